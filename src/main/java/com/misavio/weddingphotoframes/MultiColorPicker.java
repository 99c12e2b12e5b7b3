package com.misavio.weddingphotoframes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour picker view: the upper part holds the hues from left to right, full saturation at the
 * top fading to white at the bottom; the strip below sets the brightness from black on the left.
 * A touch or drag picks from either part, and a ring marks the current colour.
 */
public class MultiColorPicker extends View {
    private static final int[] HUES = new int[7];

    static {
        for (int i = 0; i < HUES.length; i++) {
            HUES[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
    }

    private final float[] hsv = {0f, 1f, 1f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The hue gradient and the fade to white over it; they change only with the view's size. */
    private Shader hues, fade;

    public MultiColorPicker(Context context) {
        super(context);
        setMinimumHeight((int) (240 * getResources().getDisplayMetrics().density));
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    /**
     * The height of the hue and saturation part; the brightness strip takes the rest.
     */
    private float areaHeight() {
        return getHeight() * 0.8f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        hues = new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP);
        fade = new LinearGradient(0, 0, 0, areaHeight(), 0x00FFFFFF, Color.WHITE, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), area = areaHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(hues);
        canvas.drawRect(0, 0, w, area, paint);
        paint.setShader(fade);
        canvas.drawRect(0, 0, w, area, paint);
        int bright = Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f});
        paint.setShader(new LinearGradient(0, 0, w, 0, Color.BLACK, bright, Shader.TileMode.CLAMP));
        canvas.drawRect(0, area, w, getHeight(), paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        float x = hsv[0] / 360f * w, y = (1f - hsv[1]) * area, r = getHeight() / 30f;
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(x, y, r, paint);
        canvas.drawRect(hsv[2] * w - r / 2, area, hsv[2] * w + r / 2, getHeight(), paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(r / 4);
        canvas.drawCircle(x, y, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        if (event.getY() < areaHeight()) {
            hsv[0] = x * 360f;
            hsv[1] = Math.max(0f, Math.min(1f, 1f - event.getY() / areaHeight()));
        } else {
            hsv[2] = x;
        }
        invalidate();
        return true;
    }
}
