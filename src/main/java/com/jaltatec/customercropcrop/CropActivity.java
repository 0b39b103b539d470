/*
 * Shows an image given by path and either lets the user crop it or just confirm it, then returns a
 * path under "cropImagePath". onCreate reads the extras and picks one of three setup methods, each
 * wiring the save and cancel buttons. Save runs on a new thread that writes or passes the image,
 * sets the result and finishes. onDestroy clears the loader cache and recycles the bitmaps held in
 * fields.
 */
package com.jaltatec.customercropcrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jaltatec.R;
import com.jaltatec.image.ImageUtil;
import com.jaltatec.image.ImageUtilFactory;
import com.jaltatec.utils.DebugLog;

public class CropActivity extends Activity {

    private CropImageView mCropImage;
    private ImageView mUncropImg;
    private ImageUtil util = ImageUtilFactory
            .get();
    /**
     * Passed to getCropImage; replaced by the "quality" extra, which defaults to 2.
     */
    private int mQuality = 2;
    private Bitmap bitmap;
    private Bitmap bitmapPath;
    /**
     * Fallback crop size, replaced in onCreate by the "hight" and "width" extras, each defaulting
     * to 300.
     */
    private int setHight = 300;
    private int setWidth = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cropimage);
        mCropImage = (CropImageView) findViewById(R.id.cropImg);
        mUncropImg = (ImageView) findViewById(R.id.uncropImg);
        Intent intent = getIntent();
        String path = intent.getStringExtra("path_uri");
        setHight = intent.getIntExtra("hight", 300);
        setWidth = intent.getIntExtra("width", 300);
        boolean isCrop = intent.getBooleanExtra("is_crop", false);
        // Without "is_crop" the crop view is hidden. One device model, matched exactly on
        // Build.MODEL, takes a separate path that neither decodes nor rewrites the file.
        if (!isCrop) {
            mCropImage.setVisibility(View.GONE);
            String model = Build.MODEL;
            if ("HM 2A".equals(model)) {
                HM2AunCrop(path);
            } else {
                unCrop(path);
            }
        } else {
            mUncropImg.setVisibility(View.GONE);
            Crop(path);
        }
    }

    private void unCrop(final String path) {
        DebugLog.e("正常不裁剪");
        util.load("file://" + path,
                mUncropImg);
        BitmapFactory.Options opt = new BitmapFactory.Options();

        // 只读取图片尺寸
        opt.inJustDecodeBounds = true;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, opt);

        // 计算图片缩放比例
        opt.inSampleSize = Math.max(opt.outWidth, opt.outHeight) / 1000;

        opt.inJustDecodeBounds = false;
        // This local shadows the field, so onDestroy does not recycle it.
        final Bitmap bitmapPath = BitmapFactory.decodeFile(path, opt);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtil fileUtil = new FileUtil();
                        // Rewrites the source file in place at quality 75 and returns that same
                        // path; -1 equals RESULT_OK.
                        fileUtil.writeImage(bitmapPath, path, 75);
                        Intent mIntent = new Intent();
                        mIntent.putExtra("cropImagePath", path);
                        setResult(-1, mIntent);
                        finish();
                    }
                }).start();
            }
        });
        findViewById(R.id.cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void HM2AunCrop(final String path) {
        DebugLog.e("HM2不裁剪" + path);
        util.load(path, mUncropImg);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Intent mIntent = new Intent();
                        String path_uri = path.replace("file://", "");
                        mIntent.putExtra("cropImagePath", path_uri);
                        setResult(-1, mIntent);
                        finish();
                    }
                }).start();
            }
        });
        findViewById(R.id.cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void Crop(String path) {
        DebugLog.e("裁剪");
        final String path_uri = path.replace("file://", "");
        bitmapPath = BitmapFactory.decodeFile(path);
        if (bitmapPath == null) {
            bitmapPath = BitmapFactory.decodeFile(path_uri);
        }
        int wight = getIntent().getIntExtra("set_wight", -1);
        int hight = getIntent().getIntExtra("set_hight", -1);
        mQuality = getIntent().getIntExtra("quality", 2);
        // The "set_wight"/"set_hight" pair is used only when "set_wight" is present; otherwise the
        // size read in onCreate applies.
        if (-1 != wight) {
            mCropImage.setDrawable(new BitmapDrawable(bitmapPath), wight, hight);
        } else {
            mCropImage.setDrawable(new BitmapDrawable(bitmapPath), setWidth, setHight);
        }

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The crop is taken off the UI thread and stored in the field so onDestroy
                        // can recycle it, then written over the stripped source path.
                        bitmap = mCropImage.getCropImage(mQuality);
                        FileUtil fileUtil = new FileUtil();
                        fileUtil.writeImage(bitmap, path_uri, 75);

                        Intent mIntent = new Intent();
                        mIntent.putExtra("cropImagePath", path_uri);
                        setResult(-1, mIntent);
                        finish();
                    }
                }).start();
            }
        });
        findViewById(R.id.cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        util.clearAllCache();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (bitmapPath != null) {
            bitmapPath.recycle();
            bitmapPath = null;
        }
        super.onDestroy();
    }
}
