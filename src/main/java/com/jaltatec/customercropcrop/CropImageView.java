/*
 * Lets the user choose a fixed-ratio region of an image. setDrawable sizes the largest centered
 * frame in image pixels. onDraw scales the image to fit inside the view and maps the frame to the
 * screen with the same factor. onTouchEvent turns finger movement back into image pixels and keeps
 * the frame inside the image. getCropImage then cuts the frame from the bitmap and scales it to
 * the output size. setDrawable must come first, since touches are ignored and drawing is skipped
 * until a drawable exists.
 */
package com.jaltatec.customercropcrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪框：图片居中铺满，上面一个宽高比为 width:height 的框，拖动手指移动它；
 * getCropImage 取框内的图。
 */
public class CropImageView extends View {
    private Drawable drawable;
    private int cropWidth, cropHeight;
    /** 裁剪框在图片像素中的位置 */
    private final Rect crop = new Rect();
    /**
     * The screen rectangle of the fitted image, recomputed on every draw.
     */
    private final Rect shown = new Rect();
    private final Paint frame = new Paint();
    /**
     * The last finger position in view pixels. During a move it advances only by the distance
     * converted into whole image pixels.
     */
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.WHITE);
        frame.setStrokeWidth(3);
    }

    /** 要裁的图和输出的宽高（决定框的比例）；框先取居中、尽量大。 */
    public void setDrawable(Drawable drawable, int width, int height) {
        this.drawable = drawable;
        cropWidth = width;
        cropHeight = height;
        int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        // The frame starts at full image width and takes its height from the ratio. For example, a
        // 1000x800 image with 4:3 gives fw 1000 and fh 750, and the frame is placed at (0,25).
        int fw = w, fh = w * height / width;
        // If full width would be too tall, the frame uses full height instead. For example, a
        // 1000x500 image at 1:1 gives fh 500, fw 500 and left 250.
        if (fh > h) {
            fh = h;
            fw = h * width / height;
        }
        crop.set((w - fw) / 2, (h - fh) / 2, (w - fw) / 2 + fw, (h - fh) / 2 + fh);
        invalidate();
    }

    private float scale() {
        // This is the fit-inside factor, the smaller of the two axis ratios, so the whole image
        // shows with bars. For example, a 1000x500 image in a 500x500 view gives min(0.5, 1.0) =
        // 0.5.
        return Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing is skipped before layout, because with width 0 the scale would be 0.
        if (drawable == null || getWidth() == 0) {
            return;
        }
        float s = scale();
        int dw = (int) (drawable.getIntrinsicWidth() * s), dh = (int) (drawable.getIntrinsicHeight() * s);
        // The image is centered, so the leftover space is split evenly on both sides.
        int left = (getWidth() - dw) / 2, top = (getHeight() - dh) / 2;
        shown.set(left, top, left + dw, top + dh);
        drawable.setBounds(shown);
        drawable.draw(canvas);
        // The frame is stored in image pixels, so each edge is scaled by s and shifted by the
        // image's screen offset.
        canvas.drawRect(left + crop.left * s, top + crop.top * s, left + crop.right * s, top + crop.bottom * s, frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawable == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float s = scale();
            // The delta is truncated to whole image pixels, and lastX moves only by that amount,
            // so the remainder carries into the next event. For example, with s=2 a 3-pixel finger
            // move gives dx=1 and moves lastX by 2.
            int dx = (int) ((event.getX() - lastX) / s), dy = (int) ((event.getY() - lastY) / s);
            lastX += dx * s;
            lastY += dy * s;
            // The frame's edges are clamped to the image, so dx lies between -crop.left and width
            // minus crop.right. The frame size never changes.
            dx = Math.max(-crop.left, Math.min(dx, drawable.getIntrinsicWidth() - crop.right));
            dy = Math.max(-crop.top, Math.min(dy, drawable.getIntrinsicHeight() - crop.bottom));
            crop.offset(dx, dy);
            invalidate();
            return true;
        }
        // Every non-move action, such as down, up or cancel, resets the reference point. Returning
        // true on down is what lets the following moves arrive.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** 框内的图，缩放为 (宽/quality)×(高/quality)：quality 为 1 时就是设定的宽高，越大图越小（同 inSampleSize）。 */
    public Bitmap getCropImage(int quality) {
        // The drawable must be a BitmapDrawable, or this cast throws. The region taken is the
        // frame in image pixels.
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        Bitmap part = Bitmap.createBitmap(source, crop.left, crop.top, crop.width(), crop.height());
        // A quality below 1 counts as 1, and each side is at least 1 pixel. For example, a 600x400
        // output with quality 3 gives 200x133.
        int q = Math.max(1, quality);
        return Bitmap.createScaledBitmap(part, Math.max(1, cropWidth / q), Math.max(1, cropHeight / q), true);
    }
}
