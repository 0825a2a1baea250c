/*
 * Draws a rectangular hue field rather than the library's colour wheel, shows the picked colour
 * only as a border around it, and setInitialColor ignores its updateViews flag.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A stand-in for the com.flask.colorpicker library's ColorPickerView, which is not served here:
 * a colour field (hue across, white at the top through full colour to black at the bottom);
 * touching it picks the colour under the finger.
 */
public class ColorPickerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap field;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setInitialColor(int color, boolean updateViews) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private int colorAt(float x, float y) {
        float across = Math.max(0, Math.min(1, x / getWidth()));
        float down = Math.max(0, Math.min(1, y / getHeight()));
        float saturation = Math.min(1, down * 2);
        float value = Math.min(1, (1 - down) * 2);
        return Color.HSVToColor(new float[]{across * 359, saturation, value});
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) return;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                pixels[y * w + x] = colorAt(x, y);
        field = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (field != null) canvas.drawBitmap(field, 0, 0, null);
        paint.setColor(selectedColor);
        canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        selectedColor = colorAt(event.getX(), event.getY());
        invalidate();
        return true;
    }
}
