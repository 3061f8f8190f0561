/*
 * Draws a progress arc: setProgress stores the value and invalidates the view, and onDraw sweeps a
 * share of 270 degrees in proportion to it.
 */
package com.dalvetix.wifianalyzer.wifi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270 degree arc that fills with the progress, 0 to 100.
 */
public class ArcProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(16);
        paint.setColor(Color.parseColor("#27ae60"));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by the stroke width, so the 16-pixel stroke, centred on the path, stays
        // inside the view.
        oval.set(16, 16, getWidth() - 16, getHeight() - 16);
        // Starts at 135 degrees, measured clockwise from 3 o'clock, so the gap sits at the bottom;
        // progress 50 sweeps 135 degrees.
        canvas.drawArc(oval, 135, 270 * progress / 100f, false, paint);
    }
}
