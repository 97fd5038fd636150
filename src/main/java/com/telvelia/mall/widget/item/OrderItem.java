/*
 * Draws one row of an order timeline inflated from item_order_content. A row is either a year
 * header, when the order entity reports isNull, or an order entry showing month, day, goods count,
 * paid amount, goods image, a status label and, for early statuses, a pay action. Rows are linked
 * by vertical line images that setFirstItem hides on the first row, and the dot colour cycles with
 * the position given to the constructor. Callers bind data through setOrder and attach the pay
 * click through setTvPayOnClickListener.
 */
package com.telvelia.mall.widget.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnedor.core.util.ImageLoaderUtils;
import com.telvelia.mall.R;
import com.telvelia.mallapi.rspentity.order.OrderEntity;

import java.util.Calendar;
import java.util.Date;

public class OrderItem extends LinearLayout {


    LinearLayout placeholderLayout;
    ImageView lineUp;
    TextView yearText;
    ImageView lineBottom;
    ImageView lineCenter;
    LinearLayout topLayout;

    ImageView circleIcon;
    TextView monthText;
    TextView dayText;
    TextView totalPriceText;
    TextView totalUnitText;
    TextView statusText;
    ImageView goodsImage;
    LinearLayout bottomLayout;
    LinearLayout payLayout;
    TextView payText;
    View dividerView;


    /**
     * List index used only to pick the dot colour; it stays 0, and the dot pink, unless the
     * (Context, int) constructor sets it.
     */
    private int position;
    private Context context;

    public OrderItem(Context context) {
        this(context, null);
        // setOrder reads this context. Every constructor sets it, including the
        // (Context, AttributeSet) one.
        this.context = context;
    }

    public OrderItem(Context context, int postion) {
        this(context, null);
        this.context = context;
        this.position = postion;
    }

    public OrderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View.inflate(context, R.layout.item_order_content, this);
        lineUp = (ImageView) findViewById(R.id.line_up);
        yearText = (TextView) findViewById(R.id.tv_year);
        lineBottom = (ImageView) findViewById(R.id.line_bottom);
        lineCenter = (ImageView) findViewById(R.id.line_center);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        circleIcon = (ImageView) findViewById(R.id.iv_circle);
        monthText = (TextView) findViewById(R.id.tv_month);
        dayText = (TextView) findViewById(R.id.tv_day);
        totalPriceText = (TextView) findViewById(R.id.tv_total_price);
        totalUnitText = (TextView) findViewById(R.id.tv_total_unit);
        statusText = (TextView) findViewById(R.id.tv_order_status);
        goodsImage = (ImageView) findViewById(R.id.iv_goods_img);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        payLayout = (LinearLayout) findViewById(R.id.ll_pay);
        payText = (TextView) findViewById(R.id.tv_pay);
        dividerView = findViewById(R.id.line_divider);

    }

    /**
     * The first row has nothing above it, so the upper and centre connector lines are hidden;
     * INVISIBLE keeps their space, and a reused row gets them back through the else branch.
     */
    public void setFirstItem(boolean isFirst) {
        if (isFirst) {
            lineUp.setVisibility(INVISIBLE);
            lineCenter.setVisibility(INVISIBLE);
        } else {
            lineUp.setVisibility(VISIBLE);
            lineCenter.setVisibility(VISIBLE);
        }
    }

    public void setOrder(OrderEntity order) {
        // The order time goes to Date(long), so it is read as milliseconds since the epoch and
        // split into fields in the device's default time zone.
        Calendar date = Calendar.getInstance();
        date.setTime(new Date(order.getOrderTime()));
        // A placeholder entity becomes a year header: the order body is hidden and only the year
        // of its time is shown.
        if (order.isNull()) {
            bottomLayout.setVisibility(GONE);
            yearText.setText(String.valueOf(date.get(Calendar.YEAR)));
            topLayout.setVisibility(VISIBLE);
        } else {
            // Statuses 0 and 1 (awaiting payment and deposit paid) show the pay area and its
            // divider; every later status hides both.
            if (order.getOrderStatus() < 2) {
                payLayout.setVisibility(VISIBLE);
                dividerView.setVisibility(VISIBLE);
            } else {
                payLayout.setVisibility(GONE);
                dividerView.setVisibility(GONE);
            }
            topLayout.setVisibility(GONE);
            bottomLayout.setVisibility(VISIBLE);
            // Calendar months start at 0, so one is added; a March date gives 2, shown as 3月.
            monthText.setText(String.valueOf(date.get(Calendar.MONTH) + 1) + "月");
            dayText.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
            // The goods count and the actual amount are each turned into strings and put into the
            // order_total_goods_number and order_total_price templates through String.format.
            totalUnitText.setText(String.format(context.getResources().getString(R.string.order_total_goods_number), String.valueOf(order.getGoodsCount())));
            totalPriceText.setText(String.format(context.getResources().getString(R.string.order_total_price), String.valueOf(order.getActualAmount())));
            ImageLoaderUtils.getImageLoader().displayImage(order.getGoodsIcon(), goodsImage);
            // Dot colour repeats every three rows: position 0 is pink, 4 gives 4 % 3 = 1 and
            // purple, 5 gives light blue. A negative position gives a negative remainder and falls
            // to default, leaving the earlier image.
            switch (position % 3) {
                case 0:
                    circleIcon.setImageResource(R.drawable.circle_pink);
                    break;
                case 1:
                    circleIcon.setImageResource(R.drawable.circle_purple);
                    break;
                case 2:
                    circleIcon.setImageResource(R.drawable.circle_light_blue);
                    break;
                default:
                    break;
            }
            // Status codes 0 to 13 each map to a fixed label; an unknown code leaves the label
            // unchanged, which on a reused row is the previous order's status.
            switch (order.getOrderStatus()) {
                case 0:
                    statusText.setText("待支付");
                    break;
                case 1:
                    statusText.setText("定金已支付");
                    break;
                case 2:
                    statusText.setText("已支付");
                    break;
                case 3:
                    statusText.setText("退款中");
                    break;
                case 4:
                    statusText.setText("退款成功");
                    break;
                case 5:
                    statusText.setText("派单中");
                    break;
                case 6:
                    statusText.setText("派单成功");
                    break;
                case 7:
                    statusText.setText("已发车");
                    break;
                case 8:
                    statusText.setText("服务已完成");
                    break;
                case 9:
                    statusText.setText("待评价");
                    break;
                case 10:
                    statusText.setText("订单已完成");
                    break;
                case 11:
                    statusText.setText("订单已关闭");
                    break;
                case 12:
                    statusText.setText("订单已取消");
                    break;
                case 13:
                    statusText.setText("退款失败");
                    break;
                default:
                    break;
            }
        }
    }

    public void setTvPayOnClickListener(OnClickListener click) {
        payText.setOnClickListener(click);
    }

    public void resetPayTextColor() {
        payText.setTextColor(getResources().getColor(R.color.text_other_color));
    }

}
