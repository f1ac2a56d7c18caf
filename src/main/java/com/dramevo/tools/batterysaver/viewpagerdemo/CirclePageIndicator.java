/*
 * Draws a row of page dots for a ViewPager. setViewPager registers this view for page-change and
 * adapter-change callbacks. Every callback and colour setter only invalidates, so onDraw
 * recomputes the dots from the pager each time. onMeasure sizes the view to fit the dots plus
 * padding and stroke, and the setters that change radius or stroke width also request a new
 * layout. Nothing is drawn until a pager with an adapter is set.
 */
package com.dramevo.tools.batterysaver.viewpagerdemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one dot per page of the given ViewPager and fills the current one. The page count and the
 * current item are read at draw time, so a new adapter set on the pager shows at once.
 */
public class CirclePageIndicator extends View implements PageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * This is the dot radius in pixels. Dot centres sit three radii apart, which leaves one radius
     * of gap between neighbouring dots.
     */
    private float radius = 3;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagePaint.setStyle(Paint.Style.FILL);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        // A new adapter (one per battery broadcast) puts the pager back on page 0.
        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                invalidate();
            }
        });
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        requestLayout();
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    private int getCount() {
        // Returns zero when there is no pager or no adapter. onDraw then draws nothing, and
        // onMeasure leaves out the width of the dots.
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float spacing = 3 * radius;
        // cy centres the dots vertically within the padded area.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The row is centred horizontally. For 3 dots with radius 3 the spacing is 9, so the first
        // centre sits 9 left of the middle and the last sits 9 right of it.
        float firstX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f
                - (count - 1) * spacing / 2f;
        int current = pager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            float cx = firstX + i * spacing;
            canvas.drawCircle(cx, cy, radius, i == current ? fillPaint : pagePaint);
            // The outline is drawn over each dot only when a stroke width is set. A new Paint
            // starts with stroke width 0.
            if (strokePaint.getStrokeWidth() > 0) {
                canvas.drawCircle(cx, cy, radius, strokePaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        float stroke = strokePaint.getStrokeWidth();
        // The width covers the outer edges of the first and last dot. With 3 dots and radius 3
        // that is 2*9 + 6 = 24 pixels, plus stroke and padding. resolveSize then fits the result
        // to the parent's measure spec.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + (count > 0 ? (count - 1) * 3 * radius + 2 * radius : 0) + stroke);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * radius + stroke);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * The scroll, selection and state callbacks all just redraw. The filled dot follows
     * getCurrentItem, so it moves when the pager changes its current item, not with the drag
     * offset.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        invalidate();
    }
}
