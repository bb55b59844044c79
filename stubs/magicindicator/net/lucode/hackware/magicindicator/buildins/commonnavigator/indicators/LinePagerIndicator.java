// Stand-in for MagicIndicator LinePagerIndicator: a rounded line under the selected title that follows the pager's scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0; // line as wide as the title
    /**
     * This stub has no MODE_WRAP_CONTENT (1) as the library has, so a mode of 1 is drawn like
     * MODE_MATCH_EDGE.
     */
    public static final int MODE_EXACTLY = 2; // line of lineWidth, centred under the title

    private int mode;
    private float lineHeight, lineWidth, roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator(), endInterpolator = new LinearInterpolator();
    private int[] colors;
    private List<Rect> titles = new ArrayList<>();
    private int position;
    private float offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) { this.mode = mode; }
    public void setLineHeight(float lineHeight) { this.lineHeight = lineHeight; }
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    public void setRoundRadius(float roundRadius) { this.roundRadius = roundRadius; }
    public void setStartInterpolator(Interpolator interpolator) { startInterpolator = interpolator == null ? new LinearInterpolator() : interpolator; }
    public void setEndInterpolator(Interpolator interpolator) { endInterpolator = interpolator == null ? new LinearInterpolator() : interpolator; }
    public void setColors(int... colors) { this.colors = colors; }
    private float left(Rect r) { return mode == MODE_EXACTLY ? r.exactCenterX() - lineWidth / 2 : r.left; }
    private float right(Rect r) { return mode == MODE_EXACTLY ? r.exactCenterX() + lineWidth / 2 : r.right; }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) return;
        Rect cur = titles.get(Math.min(position, titles.size() - 1));
        Rect next = titles.get(Math.min(position + 1, titles.size() - 1));
        line.left = left(cur) + (left(next) - left(cur)) * startInterpolator.getInterpolation(offset);
        line.right = right(cur) + (right(next) - right(cur)) * endInterpolator.getInterpolation(offset);
        line.top = getHeight() - lineHeight;
        line.bottom = getHeight();
        // The colour jumps from one entry to the next per page here, whereas the library blends
        // between the two colours as the pager scrolls.
        paint.setColor(colors == null || colors.length == 0 ? 0xFF000000 : colors[position % colors.length]);
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (offset == 0) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) { titles = titleBounds; invalidate(); }
}
