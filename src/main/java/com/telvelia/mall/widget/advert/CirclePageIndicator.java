/*
 * Draws its dots itself, using the attached pager's adapter count. It tracks the selected page
 * through a listener that setViewPager adds to the pager. Colour setters change a paint and
 * redraw. Radius and stroke width setters also request a new layout, because they change the
 * measured size. Positions are reduced modulo the adapter count, so a pager whose positions run
 * past its page count still maps to the right dot, as long as its getAdapter returns the unwrapped
 * adapter.
 */
package com.telvelia.mall.widget.advert;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a pager, one per distinct page, centred. Every dot is filled with the page
 * colour and outlined with the stroke colour; the current page's dot is filled again on top with
 * the fill colour. On a looping pager, position n is page n % count.
 */
public class CirclePageIndicator extends View {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels, 3 dp by default (6 px at density 2.0). Centres sit 3 radii apart,
     * which leaves a gap of one radius between dots.
     */
    private float radius;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        // The stroke width is added to both measured width and height, so it needs a relayout as
        // well as a redraw.
        strokePaint.setStrokeWidth(strokeWidth);
        requestLayout();
        invalidate();
    }

    /**
     * Each call adds one more listener to the given pager. Taking the pager's current item right
     * away makes the dot correct before any page change happens.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentPage(position);
            }
        });
        setCurrentPage(viewPager.getCurrentItem());
    }

    private int getPageCount() {
        // The count is 0 before setViewPager is called or while the pager has no adapter. onDraw
        // then draws nothing.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter.getCount();
    }

    private void setCurrentPage(int position) {
        int count = getPageCount();
        // The count-0 branch avoids a division by zero. For example, with 4 pages, position 10
        // gives dot 10 % 4 = 2.
        currentPage = count == 0 ? 0 : position % count;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Width is count dots of diameter 2r, plus count − 1 gaps of r, plus the stroke width,
        // plus 1 px. For example, 4 dots with r = 6 and no stroke give 48 + 18 + 0 + 1 = 67 px,
        // plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * radius + strokePaint.getStrokeWidth() + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + strokePaint.getStrokeWidth() + 1);
        // resolveSize lets an EXACTLY spec from the parent replace the wanted size and an AT_MOST
        // spec cap it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float step = 3 * radius;
        // The row is centred on the full view width. For example, width 100, 4 dots and r = 6 give
        // a step of 18 and a first x of 50 − 27 = 23, so centres fall at 23, 41, 59 and 77.
        float firstX = getWidth() / 2f - (count - 1) * step / 2f;
        // The vertical centre is taken inside the top and bottom padding.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(firstX + i * step, y, radius, pagePaint);
            // A paint with stroke width 0 still draws a one-pixel hairline, so the outline is
            // skipped when the width is 0.
            if (strokePaint.getStrokeWidth() > 0) {
                canvas.drawCircle(firstX + i * step, y, radius, strokePaint);
            }
        }
        // Drawn after the row, so the current page's dot is painted over in the fill colour.
        canvas.drawCircle(firstX + currentPage * step, y, radius, fillPaint);
    }
}
