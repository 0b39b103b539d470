/*
 * Drives the crop screen through the Host test harness. picture writes a solid red 400x200 PNG to
 * a temp file. start launches CropActivity with an intent that carries that path and any crop
 * extras. saved presses a button, waits for the screen to finish and decodes the JPEG whose path
 * comes back in the result. The tests check the output size with and without cropping, and that
 * cancelling returns no result.
 */
package com.jaltatec.customercropcrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.jaltatec.run.AppRunner;
import com.jaltatec.run.Host;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The crop screen, started with a picked image as its callers would: crop or keep, save over the file, return its path. */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /**
     * A single colour lets the pixel check pass wherever the crop lands. PNG at quality 100 is
     * lossless, so the input the screen reads is exactly this bitmap.
     */
    private static File picture() throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        File f = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static Activity start(Host host, Intent intent) throws Exception {
        // setClass points the intent at CropActivity, started from whatever activity is on top.
        // settle runs the pending work so that host.top() then returns the new crop screen.
        host.top().startActivity(intent.setClass(host.top(), CropActivity.class));
        host.settle();
        return host.top();
    }

    private static Bitmap saved(Host host, Activity crop, String click) throws Exception {
        host.click(click);
        // Polls up to 500 times at 10 ms (about five seconds) because finishing may not happen at
        // once. If the screen never finishes, the assertTrue below fails.
        for (int i = 0; i < 500 && !crop.isFinishing(); i++) {
            Thread.sleep(10);
        }
        host.settle();
        assertTrue(crop.isFinishing());
        Intent result = shadowOf(crop).getResultIntent();
        // A missing result intent means the screen finished without handing back a path, which is
        // what cancelling produces here.
        if (result == null) {
            return null;
        }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        byte[] jpeg = Files.readAllBytes(new File(result.getStringExtra("cropImagePath")).toPath());
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void cropsToTheAskedSizeAndSavesOverThePicture() throws Exception {
        Host host = Host.launch();
        File f = picture();
        Activity crop = start(host, new Intent().putExtra("path_uri", "file://" + f.getPath()).putExtra("is_crop", true)
                .putExtra("set_wight", 120).putExtra("set_hight", 90));
        assertEquals(View.GONE, host.find("uncropImg").getVisibility());
        Bitmap out = saved(host, crop, "确定");
        // quality 2 by default: half the asked size
        assertEquals(60, out.getWidth());
        assertEquals(45, out.getHeight());
        // Checks a pixel inside the 60x45 output for strong red and little green, so the saved
        // picture really came from the red input.
        assertTrue(Color.red(out.getPixel(30, 20)) > 200 && Color.green(out.getPixel(30, 20)) < 50);
    }

    @Test
    public void keepsTheWholePictureOrCancels() throws Exception {
        Host host = Host.launch();
        File f = picture();
        Activity keep = start(host, new Intent().putExtra("path_uri", f.getPath()));
        // Without the crop flag the crop control is hidden, and the saved picture keeps the full
        // 400x200.
        assertEquals(View.GONE, host.find("cropImg").getVisibility());
        Bitmap out = saved(host, keep, "确定");
        assertEquals(400, out.getWidth());
        assertEquals(200, out.getHeight());

        Activity cancel = start(host, new Intent().putExtra("path_uri", f.getPath()));
        // A fresh screen over the same file is cancelled, so saved gets no result intent and
        // returns null.
        assertEquals(null, saved(host, cancel, "取消"));
    }
}
