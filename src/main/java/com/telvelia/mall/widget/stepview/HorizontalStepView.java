/*
 * Shows a row of discount levels: a HorizontalStepsViewIndicator draws the step circles and
 * progress bar, and two RelativeLayouts hold, for each level, a discount label and a count label.
 * The indicator calls back onIndicatorDraw from its onSizeChanged and onDraw. Each callback clears
 * both containers and rebuilds one label pair per level, placed at the circle center x positions
 * the indicator computed. No labels appear until setStepData is called, because the callback does
 * nothing while the level list is null; setStepData also sets the indicator's step count to the
 * list size, so each level has a matching center. The setters return this so calls can be chained.
 */
package com.telvelia.mall.widget.stepview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mallapi.rspentity.goods.LevelDtoEntity;

import java.text.DecimalFormat;
import java.util.List;

public class HorizontalStepView extends LinearLayout implements HorizontalStepsViewIndicator.OnDrawIndicatorListener {
    private HorizontalStepsViewIndicator stepsIndicator;
    private RelativeLayout priceContainer;
    private RelativeLayout textContainer;
    /**
     * Levels from setStepData; level i is drawn at the indicator's i-th circle center, so its
     * length must match the indicator's step count.
     */
    private List<LevelDtoEntity> stepLevels;
    private float progress;
    /**
     * Starts at 0, so until setComplectingPosition is called only the first level's labels use
     * the completed color.
     */
    private int complectingPosition;
    /**
     * Used for labels whose index is greater than complectingPosition; completedTextColor is used
     * for those at or below it.
     */
    private int unCompletedTextColor = ContextCompat.getColor(getContext(), R.color.text_other_color);
    private int completedTextColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化子控件
     */
    private void initViews() {
        // Passing this as root attaches the inflated children directly to this LinearLayout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_horizontal_stepsview, this);
        stepsIndicator = (HorizontalStepsViewIndicator) rootView.findViewById(R.id.steps_indicator);
        stepsIndicator.setOnDrawListener(this);
        priceContainer = (RelativeLayout) rootView.findViewById(R.id.rl_price_container);
        // Clears any children declared in the layout, so the containers hold only labels generated
        // in onIndicatorDraw.
        priceContainer.removeAllViews();
        textContainer = (RelativeLayout) rootView.findViewById(R.id.rl_text_container);
        textContainer.removeAllViews();
    }

    /**
     * The list is read for its size, so it must not be null. stepLevels is assigned before
     * setStepNum because setStepNum makes the indicator rerun its size pass, which calls back
     * onIndicatorDraw and builds labels from stepLevels.
     */
    public HorizontalStepView setStepData(List<LevelDtoEntity> list) {
        stepLevels = list;
        stepsIndicator.setStepNum(list.size());
        return this;
    }

    /**
     * 设置完成和正在进行时的step位置
     *
     * @param complectingPosition 索引值
     * @return 当前控件
     */
    public HorizontalStepView setComplectingPosition(int complectingPosition) {
        // Kept here for label colors and forwarded for icon choice; e.g. position 1 colors labels
        // 0 and 1 with completedTextColor and draws circle 1 with the attention icon.
        this.complectingPosition = complectingPosition;
        stepsIndicator.setComplectingPosition(complectingPosition);
        return this;
    }

    public HorizontalStepView setProgress(float progress) {
        // Stored and passed on as the fraction of the track the indicator fills; the indicator
        // recomputes its bar end at once.
        this.progress = progress;
        stepsIndicator.setProgressPosition(progress);
        return this;
    }

    /**
     * 设置未完成字体颜色
     *
     * @param unComplectedTextColor 颜色值
     * @return 当前控件
     */
    public HorizontalStepView setUnCompletedTextColor(int unComplectedTextColor) {
        // Only stored; the new color appears when onIndicatorDraw next rebuilds the labels.
        unCompletedTextColor = unComplectedTextColor;
        return this;
    }

    /**
     * 设置完成和正在进行中字体颜色
     *
     * @param complectedTextColor 颜色值
     * @return 当前控件
     */
    public HorizontalStepView setCompletedTextColor(int complectedTextColor) {
        completedTextColor = complectedTextColor;
        return this;
    }

    /**
     * 设置未完成进度条颜色
     *
     * @param unCompletedLineColor 颜色值
     * @return 当前控件
     */
    public HorizontalStepView setUnCompletedLineColor(int unCompletedLineColor) {
        // The indicator reads this at its next onDraw and does not invalidate itself, so it shows
        // on the next redraw.
        stepsIndicator.setUnCompletedLineColor(unCompletedLineColor);
        return this;
    }


    /**
     * 设置完成进度条颜色
     *
     * @param completedLineColor 颜色值
     * @return 当前控件
     */
    public HorizontalStepView setCompletedLineColor(int completedLineColor) {
        stepsIndicator.setCompletedLineColor(completedLineColor);
        return this;
    }


    /**
     * 设置默认图片
     *
     * @param defaultIcon 图标
     * @return 当前控件
     */
    public HorizontalStepView setDefaultIcon(Drawable defaultIcon) {
        // Like the line colors, the new icon is only used at the indicator's next onDraw.
        stepsIndicator.setDefaultIcon(defaultIcon);
        return this;
    }


    /**
     * 设置完成图片
     *
     * @param completeIcon 图标
     * @return 当前控件
     */
    public HorizontalStepView setCompleteIcon(Drawable completeIcon) {
        stepsIndicator.setCompleteIcon(completeIcon);
        return this;
    }


    /**
     * 设置正在进行中的图标
     *
     * @param attentionIcon 图标
     * @return 当前控件
     */
    public HorizontalStepView setAttentionIcon(Drawable attentionIcon) {
        stepsIndicator.setAttentionIcon(attentionIcon);
        return this;
    }

    /**
     * 绘制指示器回调
     */
    @Override
    public void onIndicatorDraw() {
        // The indicator's own list; its size equals the step count taken from stepLevels, so
        // get(i) below lines up with level i.
        List<Float> complectedXPosition = stepsIndicator.getCircleCenterPointPositionList();
        if (stepLevels != null) {
            // 每次回调都重新生成标签，先清除上一次的
            priceContainer.removeAllViews();
            textContainer.removeAllViews();
            for (int i = 0; i < stepLevels.size(); i++) {
                //标签控件
                final TextView price = new TextView(getContext());
                // The first level always shows the fixed no-discount label, whatever its discount
                // value.
                if (i == 0) {
                    price.setText("无优惠");
                } else {
                    // The discount is divided by 10 and shown with one decimal plus the 折 suffix;
                    // e.g. 85 gives 8.5 and shows 8.5折, and 90 shows 9.0折.
                    DecimalFormat df = new DecimalFormat("#0.0");
                    final String format = df.format(stepLevels.get(i).getDiscount() / 10.0);
                    price.setText(format + "折");
                }
                price.setTextSize(12.0f);
                price.setIncludeFontPadding(false);
                price.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // Levels up to and including complectingPosition count as reached.
                if (i <= complectingPosition) {
                    price.setTextColor(completedTextColor);
                } else {
                    price.setTextColor(unCompletedTextColor);
                }
                // The last discount label is always red, overriding the color above, and sits 23dp
                // left of its circle's left edge instead of 3dp.
                if (i == stepLevels.size() - 1) {
                    price.setTextColor(AlaConfig.getContext().getResources().getColor(R.color.text_red_color));
                    price.setX(complectedXPosition.get(i) - stepsIndicator.getCircleRadius() - MiscUtils.dipToPx(23));
                } else {
                    price.setX(complectedXPosition.get(i) - stepsIndicator.getCircleRadius() - MiscUtils.dipToPx(3));
                }
                priceContainer.addView(price);

                //数量控件
                TextView textView = new TextView(getContext());
                // Appending an empty string turns the count into text.
                textView.setText(stepLevels.get(i).getCount() + "");
                textView.setTextSize(12.0f);

                textView.setIncludeFontPadding(false);
                // Count labels are offset from the circle center rather than its left edge: 18dp
                // for the last level and 4dp for the others.
                if (i == stepLevels.size() - 1) {
                    textView.setX(complectedXPosition.get(i) - MiscUtils.dipToPx(18));
                } else {
                    textView.setX(complectedXPosition.get(i) - MiscUtils.dipToPx(4));
                }
                textView.setIncludeFontPadding(false);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // Same reached rule as the discount label, without the red override for the last
                // level.
                if (i <= complectingPosition) {
                    textView.setTextColor(completedTextColor);
                } else {
                    textView.setTextColor(unCompletedTextColor);
                }
                textContainer.addView(textView);
            }
        }
    }
}
