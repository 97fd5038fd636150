/*
 * Draws a horizontal step track: a filled connector bar between each adjacent pair of circles, a
 * progress bar from the left padding to a computed x, and one icon per step chosen by the current
 * step index. onSizeChanged does all geometry, meaning the vertical line bounds, the progress end
 * and the list of circle center x values. setStepNum and setProgressPosition rerun it with the
 * current size. onDraw only reads that geometry and chooses icons. A registered
 * OnDrawIndicatorListener is called at the end of each geometry pass and at the start of each
 * draw, and can read the centers and radius to align its own views.
 */
package com.telvelia.mall.widget.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStepsViewIndicator extends View {
    /**
     * Horizontal padding in dp on each side, converted with MiscUtils.dipToPx where used.
     */
    private static final int PADDING = 13;
    /**
     * 30dp in pixels; the factors in init make the circle radius about 4.5dp, the line height
     * about 1.5dp and the even-layout gap about 25.5dp.
     */
    private int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
            getResources().getDisplayMetrics());
    private int stepNum = 0;
    private Drawable completeIcon;
    private Drawable attentionIcon;
    private Drawable defaultIcon;
    private int unCompletedLineColor = ContextCompat.getColor(getContext(), R.color.default_divider_color);
    private int completedLineColor = ContextCompat.getColor(getContext(), R.color.default_divider_color);
    private int progressColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
    /**
     * Starts at Integer.MAX_VALUE so every index is below it and all circles draw completeIcon
     * until setComplectingPosition is called.
     */
    private int complectingIndex = Integer.MAX_VALUE;
    private float progressRatio = 0f;

    /**
     * Circle center x per step, rebuilt in onSizeChanged and handed out by reference through
     * getCircleCenterPointPositionList.
     */
    private List<Float> circleCenterXList;

    /**
     * 进度条上下边界与高度
     */
    private float lineTop, lineBottom, lineHeight;
    private float circleRadius, stepSpacing;
    private float centerY;

    private Paint dashPaint;
    private PathEffect dashEffect;
    private Paint completedLinePaint;
    private Paint progressPaint;
    private Path linePath;
    private Float progressX;

    private OnDrawIndicatorListener drawListener;

    public void setOnDrawListener(OnDrawIndicatorListener onDrawListener) {
        this.drawListener = onDrawListener;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public HorizontalStepsViewIndicator(Context context) {
        this(context, null);
    }

    public HorizontalStepsViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepsViewIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * 初始化
     */
    private void init() {
        linePath = new Path();
        dashEffect = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);
        circleCenterXList = new ArrayList<>();

        dashPaint = new Paint();
        completedLinePaint = new Paint();
        progressPaint = new Paint();

        dashPaint.setAntiAlias(true);
        dashPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(2f);

        completedLinePaint.setAntiAlias(true);
        completedLinePaint.setColor(completedLineColor);
        completedLinePaint.setStyle(Paint.Style.STROKE);
        completedLinePaint.setStrokeWidth(2f);

        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4f);

        dashPaint.setPathEffect(dashEffect);
        completedLinePaint.setStyle(Paint.Style.FILL);
        progressPaint.setStyle(Paint.Style.FILL);

        lineHeight = 0.05f * defaultSize;
        circleRadius = 0.15f * defaultSize;
        stepSpacing = 0.85f * defaultSize;
        completeIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_setp_view_complted);
        attentionIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_setp_view_complted);
        defaultIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_step_view_default);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unspecified width falls back to 2 * defaultSize, and any other mode takes the given
        // size. Height is defaultSize, capped by the given size for AT_MOST and EXACTLY alike.
        int width = 2 * defaultSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        int height;
        height = defaultSize;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerY = 0.5f * getHeight();
        lineTop = centerY - lineHeight / 2;
        lineBottom = centerY + lineHeight / 2;
        float paddingLeft = MiscUtils.dipToPx(PADDING);
        float paddingRight = MiscUtils.dipToPx(PADDING);

        // With width 400, padding 40 per side and radius 10: totalProgress = 400 - 80 - 40 = 280,
        // so a ratio of 0.5 puts progressX at 20 + 40 + 140 = 200.
        float totalProgress = getWidth() - paddingLeft - paddingRight - circleRadius * 4;
        // progressX is only computed here; setProgressPosition reruns this method to move the bar.
        progressX = circleRadius * 2 + paddingLeft + progressRatio * totalProgress;

        // 尺寸变化时重新计算圆心位置
        circleCenterXList.clear();
        // Two steps: centers at padding + r and width - padding - r, so both circles sit just
        // inside the side paddings.
        if (stepNum == 2) {
            float mLinePadding = getWidth() - paddingLeft - paddingRight - circleRadius * 4;
            for (int i = 0; i < stepNum; i++) {
                circleCenterXList.add(circleRadius + paddingLeft + i * circleRadius * 2 + (i * mLinePadding));
            }
        } else if (stepNum == 3) {
            // Three steps: the ends are placed as for two, and the middle sits at two thirds of
            // the free length, not halfway. With width 400, padding 40 and r 10: mLinePadding =
            // 400 - 80 - 60 = 260, giving centers 50, 243.3 and 350.
            float mLinePadding = getWidth() - paddingLeft - paddingRight - circleRadius * 4 - circleRadius * 2;
            circleCenterXList.add(circleRadius + paddingLeft);
            circleCenterXList.add(circleRadius * 3 + paddingLeft + (mLinePadding * 2 / 3));
            circleCenterXList.add(circleRadius * 5 + paddingLeft + mLinePadding);
        } else if (stepNum == 4) {
            // Four steps: the free length is width - 2 * padding - 8r, the inner circles sit at
            // 5/12 and 9/12 of it, and the last at width - padding - r.
            float mLinePadding = getWidth() - paddingLeft - paddingRight - circleRadius * 4 - circleRadius * 4;
            circleCenterXList.add(circleRadius + paddingLeft);
            circleCenterXList.add(circleRadius * 3 + paddingLeft + (mLinePadding * 5 / 12));
            circleCenterXList.add(circleRadius * 5 + paddingLeft + (mLinePadding * 9 / 12));
            circleCenterXList.add(circleRadius * 7 + paddingLeft + mLinePadding);
        } else {
            // Any other count, including 0, 1 and 5 or more, centers the group: each circle is 2r
            // wide with stepSpacing between them, and paddingLeft becomes half the leftover width,
            // the same value on each pass. Zero steps leaves the list empty.
            for (int i = 0; i < stepNum; i++) {
                paddingLeft = (getWidth() - stepNum * circleRadius * 2 - (stepNum - 1) * stepSpacing) / 2;
                circleCenterXList.add(circleRadius + paddingLeft + i * circleRadius * 2 + (i * stepSpacing));
            }
        }
        // Runs after the centers are rebuilt, so views the listener places match the new layout.
        if (drawListener != null) {
            drawListener.onIndicatorDraw();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawListener != null) {
            drawListener.onIndicatorDraw();
        }

        dashPaint.setColor(unCompletedLineColor);
        // Reset on every draw because the current-step branch below paints completedLinePaint
        // white.
        completedLinePaint.setColor(completedLineColor);
        progressPaint.setColor(progressColor);

        {//画步骤之间的连线
            for (int i = 0; i < circleCenterXList.size() - 1; i++) {
                float preComplectedXPosition = circleCenterXList.get(i);
                float afterComplectedXPosition = circleCenterXList.get(i + 1);
                // Each connector runs from 10px inside one circle's right edge to 10px inside the
                // next circle's left edge, so the bar reaches under both icons.
                canvas.drawRect(preComplectedXPosition + circleRadius - 10, lineTop,
                        afterComplectedXPosition - circleRadius + 10, lineBottom, completedLinePaint);
            }
        }

        // Starts at the same left offset as the first connector and ends at progressX from the
        // last geometry pass.
        canvas.drawRect(MiscUtils.dipToPx(PADDING) + circleRadius - 10, lineTop, progressX, lineBottom, progressPaint);//画进度条


        for (int i = 0; i < circleCenterXList.size(); i++) {//画圆
            float currentComplectedXPosition = circleCenterXList.get(i);
            // A 2r square centered on the circle, truncated to whole pixels.
            Rect rect = new Rect((int) (currentComplectedXPosition - circleRadius), (int) (centerY - circleRadius),
                    (int) (circleRadius + currentComplectedXPosition), (int) (centerY + circleRadius));
            // Indices before complectingIndex get completeIcon. The index itself gets a white disc
            // of 1.1 times the radius under attentionIcon, except with a single circle, where it
            // falls through to defaultIcon. Later indices get defaultIcon.
            if (i < complectingIndex) {
                completeIcon.setBounds(rect);
                completeIcon.draw(canvas);
            } else if (i == complectingIndex && circleCenterXList.size() != 1) {
                completedLinePaint.setColor(Color.WHITE);

                canvas.drawCircle(currentComplectedXPosition, centerY, circleRadius * 1.1f, completedLinePaint);
                attentionIcon.setBounds(rect);
                attentionIcon.draw(canvas);
            } else {
                defaultIcon.setBounds(rect);
                defaultIcon.draw(canvas);
            }
        }
    }

    /**
     * Returns the internal list itself, so a held reference sees every later recomputation.
     */
    public List<Float> getCircleCenterPointPositionList() {
        return circleCenterXList;
    }

    public void setStepNum(int stepNum) {
        // Before layout the current width is 0; the framework's real size pass later rebuilds the
        // centers.
        this.stepNum = stepNum;
        // Recomputes circle centers for the current size, then redraws.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    public void setComplectingPosition(int complectingPosition) {
        // Only affects icon choice in onDraw, so no geometry pass is needed.
        this.complectingIndex = complectingPosition;
        invalidate();
    }

    public void setProgressPosition(float progress) {
        this.progressRatio = progress;
        // The geometry pass reruns because progressX is derived from progressRatio there.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    public void setUnCompletedLineColor(int unCompletedLineColor) {
        // Applied to the paints at the start of the next onDraw; there is no invalidate here.
        this.unCompletedLineColor = unCompletedLineColor;
    }

    public void setCompletedLineColor(int completedLineColor) {
        this.completedLineColor = completedLineColor;
    }

    public void setDefaultIcon(Drawable defaultIcon) {
        // Only stored; it is used at the next onDraw.
        this.defaultIcon = defaultIcon;
    }

    public void setCompleteIcon(Drawable completeIcon) {
        this.completeIcon = completeIcon;
    }

    public void setAttentionIcon(Drawable attentionIcon) {
        this.attentionIcon = attentionIcon;
    }

    /**
     * Implemented by HorizontalStepView, which rebuilds its labels from the center list on every
     * call.
     */
    public interface OnDrawIndicatorListener {
        /**
         * 在HorizontalStepsViewIndicator.onSizeChanged和onDraw方法中回调
         */
        void onIndicatorDraw();
    }

}
