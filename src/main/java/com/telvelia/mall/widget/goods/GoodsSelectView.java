/*
 * Builds a bottom sheet for choosing a goods specification and quantity, then hands the choice to
 * a confirm listener. Construction inflates the sheet into the host Activity's content view
 * without attaching it, fills the header with the minimum price and image, and lists one property
 * group per row through GoodsSelectViewAdapter, which reports each tag choice back to
 * onPropertySelected. That method turns the chosen property ids into a key, finds the matching
 * price entry, and fills the shared selectEntity and counter. show() attaches the root and plays
 * the enter animation. dismiss() plays the exit animation, whose end callback detaches the root in
 * onHidden.
 */
package com.telvelia.mall.widget.goods;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.ImageLoaderUtils;
import com.jalnedor.core.util.MiscUtils;
import com.jalnedor.core.view.alertview.AlertAnimateUtil;
import com.telvelia.mall.R;
import com.telvelia.mall.tools.AppUtils;
import com.telvelia.mall.widget.GoodsCounter;
import com.telvelia.mall.widget.MoneyTextView;
import com.telvelia.mallapi.rspentity.goods.GoodsPropertyEntity;

import java.lang.ref.WeakReference;

/**
 * 弹出选择规格提Dialog
 */


public class GoodsSelectView implements GoodsSelectViewAdapter.Callback {

    /**
     * Position passed to the confirm listener when the sheet's own confirm button is pressed
     * rather than a list row.
     */
    public final static int NO_POSITION = -1;

    /**
     * Held weakly; every method that needs the context returns early (or returns null) once it has
     * been cleared, leaving the views it would have built unset.
     */
    private WeakReference<Context> contextRef;
    private GoodsPropertyEntity propertyData;

    private OnConfirmClickListener confirmClickListener;
    private MoneyTextView priceText;
    private GoodsCounter goodsCounter;
    private ImageView logoImage;
    /**
     * Shared result object, filled by onPropertySelected and read and completed by the confirm
     * click handler.
     */
    private SelectEntity selectEntity;
    /**
     * One slot per property group, indexed by adapter row position; unchosen groups keep 0 here
     * and null in propertyValues.
     */
    private long[] propertyIds;
    private String[] propertyValues;
    private int saleType;
    private String goodsName;
    private int goodsStatus;

    /**
     * Paired with the root's parent check in isShowing(); set before the view is attached and
     * cleared only in onHidden.
     */
    private boolean isShowing;

    private Animation inAnimation;

    private Animation outAnimation;

    private ViewGroup rootView;

    private ViewGroup contentParent;

    private ViewGroup headContainer;

    private ViewGroup contentContainer;
    private final FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    /**
     * Selects the enter and exit animation resources; initView sets it to BOTTOM, so
     * initAnimations must run after initView for the sheet to slide from the bottom.
     */
    private int gravity = Gravity.CENTER;

    private OnDismissListener dismissListener;

    public static class Builder {
        private Context context;
        private GoodsPropertyEntity data;
        private OnConfirmClickListener confirmClickListener;

        public Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public void setData(GoodsPropertyEntity data) {
            this.data = data;
        }

        public Builder setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
            this.confirmClickListener = confirmClickListener;
            return this;
        }

        public GoodsSelectView build() {
            return new GoodsSelectView(this);
        }

    }

    /**
     * Sizes the id and value arrays from the property list before building views, so propertyData
     * and its property list must be non-null.
     */
    public GoodsSelectView(Context context, GoodsPropertyEntity propertyData, int saleType, int goodsStatus, String goodsName, OnConfirmClickListener confirmClickListener) {
        contextRef = new WeakReference<>(context);
        this.confirmClickListener = confirmClickListener;
        this.propertyData = propertyData;
        this.saleType = saleType;
        this.goodsStatus = goodsStatus;
        this.goodsName = goodsName;
        selectEntity = new SelectEntity();
        propertyIds = new long[this.propertyData.getGoodsPropertyList().size()];
        propertyValues = new String[this.propertyData.getGoodsPropertyList().size()];

        initView();
        initAnimations();

    }

    /**
     * Builder path leaves saleType and goodsStatus at 0.
     */
    public GoodsSelectView(Builder builder) {

        contextRef = new WeakReference<>(builder.context);
        this.propertyData = builder.data;
        this.confirmClickListener = builder.confirmClickListener;
        selectEntity = new SelectEntity();
        propertyIds = new long[this.propertyData.getGoodsPropertyList().size()];
        propertyValues = new String[this.propertyData.getGoodsPropertyList().size()];

        initView();
        initAnimations();

    }

    /**
     * Casts the context to Activity to reach its content view. The root is inflated with attach
     * set to false so that show() can add and remove it later.
     */
    protected void initView() {
        Context context = contextRef.get();

        if (context == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        contentParent = (ViewGroup) ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);

        rootView = (ViewGroup) layoutInflater.inflate(R.layout.layout_goods_select_view, contentParent,
                false);

        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 内容
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        contentLayoutParams.gravity = Gravity.BOTTOM;

        contentContainer.setLayoutParams(contentLayoutParams);

        gravity = Gravity.BOTTOM;
        // Inflating the action sheet last lets it bind into contentContainer, which must already
        // have its bottom-gravity layout params.
        inflateActionSheet(layoutInflater);
    }

    /**
     * Header price uses the entity's minimum price until a full combination is chosen. For
     * example, min price "12.5" with unit "kg" gives "￥" + formatMoney(12.5) + "/kg", while a
     * blank min price gives "￥ 0/" followed by the unit name if there is one.
     */
    protected void bindHeaderViews(ViewGroup container) {

        headContainer = (ViewGroup) container.findViewById(R.id.rl_head);
        priceText = (MoneyTextView) container.findViewById(R.id.tv_price);
        logoImage = (ImageView) container.findViewById(R.id.iv_goods_logo);
        if (propertyData != null) {
            if (MiscUtils.isBlank(propertyData.getMinPrice())) {
                if (MiscUtils.isEmpty(propertyData.getMinPriceUnitName())) {
                    priceText.setText("￥ 0/");
                } else {
                    priceText.setText("￥ 0/" + propertyData.getMinPriceUnitName());
                }
            } else {
                // Double.valueOf parses the price string here, so only the non-blank branch
                // reaches it.
                String actualAmountStr = AppUtils.formatMoney(Double.valueOf(propertyData.getMinPrice()));
                if (MiscUtils.isEmpty(propertyData.getMinPriceUnitName())) {
                    priceText.setText("￥" + actualAmountStr);
                } else {
                    priceText.setText("￥" + actualAmountStr + "/" + propertyData.getMinPriceUnitName());
                }
            }

            ImageLoaderUtils.getImageLoader().displayImage(propertyData.getImageUrl(), logoImage, ImageLoaderUtils.getDefaultOptions());
        }
    }

    /**
     * The footer holds the quantity counter and is added before setAdapter. The adapter's callback
     * is this view, so tag choices in any row reach onPropertySelected.
     */
    protected void initListView() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        ListView listView = (ListView) contentContainer.findViewById(R.id.list_view_select);
        View footer = LayoutInflater.from(context).inflate(R.layout.list_item_goods_select_view_footer, null);

        goodsCounter = (GoodsCounter) footer.findViewById(R.id.gc_counter);

        listView.addFooterView(footer);
        GoodsSelectViewAdapter goodsSelectViewAdapter = new GoodsSelectViewAdapter(
                propertyData.getGoodsPropertyList());
        goodsSelectViewAdapter.setCallback(this);
        listView.setAdapter(goodsSelectViewAdapter);

    }


    /**
     * Inflating with contentContainer as the root attaches the layout and returns contentContainer
     * itself, so header lookups search the whole sheet.
     */
    protected void inflateActionSheet(LayoutInflater inflater) {
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.layout_goods_select_actionsheet,
                contentContainer);

        bindHeaderViews(container);

        this.initListView();

        TextView confirmText = (TextView) contentContainer.findViewById(R.id.tv_confirm);

        // When saleType is 2, confirm is enabled only if goodsStatus is also 2; any other sale
        // type always enables it. The Builder path leaves both at 0 and so always enables it.
        if (saleType == 2) {

            if (goodsStatus == 2) {
                confirmText.setEnabled(true);
            } else {
                confirmText.setEnabled(false);
            }
        } else {
            confirmText.setEnabled(true);
        }

        confirmText.setOnClickListener(new OnTextClickListener(NO_POSITION));
    }

    protected void initAnimations() {
        inAnimation = createInAnimation();
        outAnimation = createOutAnimation();
    }

    public GoodsSelectView addHeadView(View view) {
        headContainer.addView(view);
        return this;
    }

    /**
     * Only the content container animates in; the full-screen root appears at once.
     */
    private void showView(View view) {
        isShowing = true;
        contentParent.addView(view);
        contentContainer.startAnimation(inAnimation);
    }

    public void show() {
        if (!isShowing()) {
            showView(rootView);
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null && isShowing;
    }

    /**
     * The exit animation's end callback calls onHidden, so the root stays attached and isShowing()
     * stays true until the animation finishes.
     */
    public void dismiss() {
        outAnimation.setAnimationListener(animationListener);
        contentContainer.startAnimation(outAnimation);
    }

    /**
     * Detaches the root, clears the flag, then notifies the dismiss listener with this view as the
     * argument.
     */
    public void onHidden() {
        contentParent.removeView(rootView);
        isShowing = false;
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    /**
     * Returns null when the context has been released; show and dismiss then pass that null to
     * startAnimation.
     */
    public Animation createInAnimation() {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }

        int res = AlertAnimateUtil.getAnimationResource(gravity, true);

        return AnimationUtils.loadAnimation(context, res);
    }

    public Animation createOutAnimation() {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }

        int res = AlertAnimateUtil.getAnimationResource(gravity, false);

        return AnimationUtils.loadAnimation(context, res);
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            onHidden();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    public GoodsSelectView setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    class OnTextClickListener implements View.OnClickListener {

        private int position;

        public OnTextClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (confirmClickListener != null) {
                if (!MiscUtils.isEmpty(propertyData.getGoodsPropertyList()) && !selectEntity.isSelect()) {
                    UIUtils.showToast("请选择商品规格");
                } else {
                    if (Long.valueOf(selectEntity.getCount()) < selectEntity.getMinCount()) {//购买数量低于最小限购数量
                        UIUtils.showToast("您选购的" + selectEntity.getGoodsName() + selectEntity.getSelectRule() +
                                "，选购数量应不低于" + selectEntity.getMinCount() + selectEntity.getUnit());
                        return;
                    }
                    selectEntity.setCount(goodsCounter.getNumber());
                    selectEntity.setIsSelect(true);
                    confirmClickListener.onConfirmClick(selectEntity, position);
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onPropertySelected(int position, GoodsPropertyEntity.GoodsPropert.Values values) {
        // Builds a key of every group's chosen id framed by commas. For example, ids 3 and 7 give
        // ",3,7,", while an unchosen second group gives ",3,0,". The key is compared with each
        // price entry's propertyIdGroup. selectSB collects the non-empty chosen values as
        // "Red,XL,".
        StringBuilder gidStringBuilder = new StringBuilder();
        StringBuilder selectSB = new StringBuilder();
        propertyIds[position] = values.getRid();
        propertyValues[position] = values.getPropertyValue();

        for (int i = 0; i < propertyData.getGoodsPropertyList().size(); i++) {
            gidStringBuilder.append(",").append(propertyIds[i]);
            if (MiscUtils.isNotEmpty(propertyValues[i])) {
                selectSB.append(propertyValues[i]).append(",");
            }
        }
        gidStringBuilder.append(",");
        // On a match, the loop updates the image, price, counter and selectEntity, then breaks.
        // Entries checked before the match reset the rule and selected flag, but the match sets
        // them again. With no match, the entity ends unselected with an empty rule.
        for (GoodsPropertyEntity.GoodsPrice goodsPrice : propertyData.getGoodsPriceList()) {
            if (gidStringBuilder.toString().equals(goodsPrice.getPropertyIdGroup())) {
                ImageLoaderUtils.getImageLoader().displayImage(goodsPrice.getIconUrl(), logoImage, ImageLoaderUtils.getDefaultOptions());
                String actualAmountStr = AppUtils.formatMoney(goodsPrice.getActualAmount());
                if (MiscUtils.isEmpty(goodsPrice.getUnitName())) {
                    priceText.setText("￥" + actualAmountStr);
                } else {
                    priceText.setText("￥" + actualAmountStr + "/" + goodsPrice.getUnitName());
                }

                goodsCounter.setMinNumber(goodsPrice.getMinCount());
                // Resetting the counter to the price's minimum on each new combination means the
                // confirm check starts at the lowest allowed quantity.
                goodsCounter.setNumber(goodsPrice.getMinCount());
                selectEntity.setGoodsName(goodsName);
                selectEntity.setMinCount(goodsPrice.getMinCount());
                selectEntity.setUnit(goodsPrice.getUnitName());
                selectEntity.setAmount(goodsPrice.getActualAmount());
                selectEntity.setCount(goodsCounter.getNumber());
                selectEntity.setIsSelect(true);
                selectEntity.setPropertyPriceId(String.valueOf(goodsPrice.getRid()));

                //拼接选择的字符串
                if (MiscUtils.isNotEmpty(selectSB.toString())) {
                    // Drops the trailing comma, so "Red,XL," becomes the rule "Red,XL".
                    selectSB.deleteCharAt(selectSB.toString().length() - 1);
                    selectEntity.setSelectRule(selectSB.toString());
                }

                goodsCounter.setNumChangeListener(new GoodsCounter.OnNumChangeListener() {
                    @Override
                    public void onNumIncrease(String num) {

                    }

                    @Override
                    public void onNumDecrease(String num) {
                        // Warns only for items whose minimum exceeds 1, once the stored count is
                        // at or below that minimum.
                        if (selectEntity.getMinCount() > 1 && Long.valueOf(selectEntity.getCount()) <= selectEntity.getMinCount()) {
                            UIUtils.showToast("该商品数量不能小于" + selectEntity.getMinCount());
                        }
                    }
                });
                break;

            } else {
                selectEntity.setSelectRule("");
                selectEntity.setIsSelect(false);
            }
        }
    }

    /**
     * When cancelable, a touch on the outer area dismisses the sheet; passing false removes that
     * listener.
     */
    public GoodsSelectView setCancelable(boolean cancelable) {
        View outmost = rootView.findViewById(R.id.outmost_container);

        if (cancelable) {
            outmost.setOnTouchListener(outsideTouchListener);
        } else {
            outmost.setOnTouchListener(null);
        }
        return this;
    }

    private final View.OnTouchListener outsideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Reacts only to ACTION_DOWN and returns false either way, so the touch is not
            // consumed and the dismiss starts once per gesture.
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }

            dismiss();
            return false;
        }
    };
}
