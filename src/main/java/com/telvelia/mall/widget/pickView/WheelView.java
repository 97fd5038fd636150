/*
 * Draws a wheel of adapter items and moves it with touch and timed tasks. Every touch event goes
 * to a GestureDetector with a LoopViewGestureListener. ACTION_MOVE adds whole-pixel deltas to
 * totalScrollY, clamped to the first and last item unless the wheel is cyclic. Other actions start
 * smoothScroll unless the detector handled the event. scrollBy and smoothScroll each schedule one
 * task, holding this view, on a single shared executor thread. onItemSelected posts the listener
 * call through handler. onDraw works out the rows from initPosition and totalScrollY.
 */
package com.telvelia.mall.widget.pickView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Vertical wheel of items. The selected item sits in the middle row between two lines.
 * totalScrollY is the scroll offset in pixels from initPosition, the item set with
 * setCurrentItem; the current item is initPosition plus that offset in whole rows (wrapped on a
 * cyclic wheel). A drag moves the wheel, a fling runs InertiaTimerTask, and either ends in
 * SmoothScrollTimerTask settling on the nearest row, after which the listener is told the item.
 */
public class WheelView extends View {

    public enum ACTION {
        /** Settling after a fling. */
        FLING,
        /** Settling after a drag is let go. */
        DAGGLE
    }

    /**
     * Sets the measured height to five rows; onDraw also draws one extra row beyond each edge.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * A row is twice the text height (descent minus ascent).
     */
    private static final float LINE_SPACING = 2.0F;
    /**
     * All wheels share one daemon thread, so their scroll tasks run in turn, and the thread does
     * not keep the process alive.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "WheelView");
            thread.setDaemon(true);
            return thread;
        }
    });

    Handler handler;
    OnItemSelectedListener onItemSelectedListener;
    /**
     * Volatile because the scroll tasks run on the executor thread while drawing and touch
     * handling run on the UI thread.
     */
    volatile int totalScrollY;
    boolean isLoop;
    float itemHeight;
    int initPosition;

    private final GestureDetector gestureDetector;
    /**
     * At most one task per wheel; every new schedule cancels the previous one first.
     */
    private ScheduledFuture<?> future;
    private WheelAdapter adapter;
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private float lastY;
    private String label;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        // With long press off, holding a finger still and then dragging is still treated as a
        // scroll.
        gestureDetector.setIsLongpressEnabled(false);
        outerPaint.setColor(0xffa8a8a8);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xff2a2a2a);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffd5d5d5);
        // Gives itemHeight its first value; it is 0 until then, and getCurrentItem and
        // smoothScroll divide by it.
        setTextSize(16);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Text drawn at the right end of the middle row, e.g. ":" after an hour wheel.
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    /**
     * Text size in sp; the row height follows it.
     */
    public void setTextSize(float size) {
        if (size > 0) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            outerPaint.setTextSize(px);
            centerPaint.setTextSize(px);
            Paint.FontMetrics metrics = centerPaint.getFontMetrics();
            // Example: descent minus ascent of 20 px gives a 40 px row; the floor of 1 keeps the
            // divisor non-zero.
            itemHeight = Math.max(1, Math.round((metrics.descent - metrics.ascent) * LINE_SPACING));
            requestLayout();
            invalidate();
        }
    }

    public void setCurrentItem(int currentItem) {
        // Cancelled so that a running task cannot keep moving the wheel away from the new base.
        cancelFuture();
        initPosition = currentItem;
        // With the offset reset, getCurrentItem returns currentItem exactly.
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        // Example: itemHeight 40, initPosition 2, totalScrollY 70 gives round(1.75) = 2 and index
        // 4; on a cyclic wheel of 3 items that wraps to 1. totalScrollY -130 gives round(-3.25) =
        // -3, index -1, wrapped to 2.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        int count = getItemsCount();
        if (isLoop && count > 0) {
            index = (index % count + count) % count;
        }
        return index;
    }

    int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // Passing true interrupts the task if it is running at that moment.
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Starts the inertial scroll of a fling.
     */
    void scrollBy(float velocityY) {
        cancelFuture();
        // No initial delay, then 5 ms between runs.
        future = EXECUTOR.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /**
     * Moves the wheel by whatever part of a row it stands off, to the nearer row.
     */
    void smoothScroll(ACTION action) {
        cancelFuture();
        // Java's % keeps the sign, so adding itemHeight first gives a positive remainder:
        // itemHeight 40 and totalScrollY -50 give (-10 + 40) % 40 = 30.
        int offset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
        // A remainder of 30 is past half a row, so the move is +10 to the next row; a remainder of
        // 15 gives -15 back to the previous one.
        offset = offset > itemHeight / 2 ? (int) (itemHeight - offset) : -offset;
        future = EXECUTOR.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    void onItemSelected() {
        if (onItemSelectedListener != null) {
            // Posted through handler, so the listener runs on that handler's thread instead of the
            // calling thread.
            handler.post(new OnItemSelectedRunnable(this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // True when the gesture listener handled the event, so on release the wheel skips the
        // settle that a plain drag would get.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling or settle.
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Truncated to whole pixels, and lastY moves by that same amount, so the fraction
                // carries over: lastY 100 and rawY 97.6 give dy 2 and lastY 98.
                int dy = (int) (lastY - event.getRawY());
                lastY -= dy;
                int scrollY = totalScrollY + dy;
                if (!isLoop) {
                    // Keeps the offset between item 0 and the last item: initPosition 2, 5 items
                    // and itemHeight 40 allow -80 to 80.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    scrollY = (int) Math.max(top, Math.min(bottom, scrollY));
                }
                totalScrollY = scrollY;
                invalidate();
                break;
            // Covers ACTION_UP, ACTION_CANCEL and any other action, such as a second pointer.
            default:
                if (!flung) {
                    smoothScroll(ACTION.DAGGLE);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            // Measures every item's text on each measure pass to find the widest; one row height
            // is added to that width.
            textWidth = Math.max(textWidth, centerPaint.measureText(String.valueOf(adapter.getItem(i))));
        }
        int width = (int) (textWidth + itemHeight) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        // The cast truncates toward zero, so the offset keeps the sign of totalScrollY: 70 gives
        // row +1 and offset 30, while -50 gives row -1 and offset -10.
        int centerIndex = initPosition + (int) (totalScrollY / itemHeight);
        float offset = totalScrollY % itemHeight;
        // With five visible rows, i runs from -3 to 3, so rows sliding in at either edge are
        // drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = centerIndex + i;
            if (isLoop) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            // Only the row within half a row of the centre uses the dark centre paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : outerPaint;
            // Shifting the baseline by half of (descent + ascent) centres the text vertically on
            // y.
            canvas.drawText(String.valueOf(adapter.getItem(index)), centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        if (label != null) {
            // The paint is centre-aligned, so the label is centred one label width in from the
            // right edge.
            canvas.drawText(label, getWidth() - centerPaint.measureText(label), centerY - (centerPaint.descent() + centerPaint.ascent()) / 2, centerPaint);
        }
    }
}
