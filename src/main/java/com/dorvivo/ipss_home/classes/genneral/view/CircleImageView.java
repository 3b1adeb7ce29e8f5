/*
 * onDraw replaces ImageView's own drawing and never calls super. It turns the drawable into a
 * bitmap, scales it to cover the padded area, and paints a circle through a shader.
 */
package com.dorvivo.ipss_home.classes.genneral.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image cut to the largest circle that fits the view, centre-cropped (avatars). */
public class CircleImageView extends ImageView {

    /**
     * Anti-aliasing smooths the circle's edge.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw; setScale resets it before the translation is added.
     */
    private final Matrix matrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = bitmap(getDrawable());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable or no room inside the padding, nothing is drawn.
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        // The larger ratio makes the bitmap cover the area: a 200x100 bitmap in a 100x100 view
        // gets scale 1.0, and the translate of (100 - 200) / 2 = -50 keeps its middle 100 px.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2,
                getPaddingTop() + (height - bitmap.getHeight() * scale) / 2);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The radius is half the shorter side, so the circle fits inside the padding.
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, paint);
    }

    private static Bitmap bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, so they get at least a 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        // Non-bitmap drawables are rendered into a new bitmap on every draw.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
