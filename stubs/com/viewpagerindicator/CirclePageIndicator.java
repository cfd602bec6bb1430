/* Stand-in for ViewPagerIndicator's CirclePageIndicator: a circle a page, the current one filled. */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius = 10;
    private ViewPager pager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        stroke.setStyle(Paint.Style.STROKE);
    }

    public void setStrokeColor(int color) { stroke.setColor(color); invalidate(); }
    public void setFillColor(int color) { fill.setColor(color); invalidate(); }
    public void setRadius(float radius) { this.radius = radius; invalidate(); }

    public void setViewPager(ViewPager pager) {
        // ViewPagerIndicator throws IllegalStateException when the pager has no adapter; this stub
        // accepts such a pager and draws nothing until it has one.
        if (pager != null && pager != this.pager) {
            pager.addOnPageChangeListener(position -> invalidate());
        }
        this.pager = pager;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, resolveSize((int) (radius * 2 + 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        float step = radius * 3;
        float x = (getWidth() - step * (count - 1)) / 2;
        for (int page = 0; page < count; page++, x += step) {
            canvas.drawCircle(x, getHeight() / 2f, radius, page == pager.getCurrentItem() ? fill : stroke);
        }
    }
}
