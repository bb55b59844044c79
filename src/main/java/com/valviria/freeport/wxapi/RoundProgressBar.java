/*
 * Draws a circular progress ring. setProgress clamps the value to 0..100 and calls invalidate.
 * onDraw paints a faint full circle, then a white arc over it in proportion to the progress,
 * starting from the top, then the percentage text centred inside. The one Paint and RectF are
 * reused on every draw, so onDraw sets the style, width and colour again each time.
 */
package com.valviria.freeport.wxapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Ring showing an upload's progress (0..100) with the percentage in its middle. */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamping keeps the sweep within 0..360 degrees: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 3 * getResources().getDisplayMetrics().density;
        // The stroke is 3dp converted to pixels. The radius subtracts the full stroke from half
        // the smaller side, so the ring drawn on that radius stays inside the view.
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // A start angle of -90 puts zero at twelve o'clock. A progress of 25 sweeps 360 * 25 / 100
        // = 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(r / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so shifting the baseline by -(ascent + descent) / 2 centres the
        // glyphs vertically on cy.
        canvas.drawText(progress + "%", cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
