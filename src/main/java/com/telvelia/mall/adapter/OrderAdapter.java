/*
 * Shows orders as OrderItem rows and attaches a pay action to unpaid ones. That action opens
 * either the group pay desk or the ordinary pay desk. The caller sets currentTime through
 * setCurrentTime, and it is compared with each order's pay start time both when rows are drawn and
 * when pay is tapped. It stays 0 until set. addOrders replaces the list, and the click handler
 * reads orders and currentTime only when tapped.
 */
package com.telvelia.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.activity.PayDeskActivity;
import com.telvelia.mall.activity.PayGroupDeskActivity;
import com.telvelia.mall.widget.item.OrderItem;
import com.telvelia.mallapi.rspentity.order.OrderEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    /**
     * Created at declaration and never reassigned, so addOrders' null check always passes and the
     * list is always cleared first.
     */
    private ArrayList<OrderEntity> orders = new ArrayList<OrderEntity>();

    public OrderAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Compared directly with getPayStartTime, which the click handler also passes to Date, so both
     * are treated as milliseconds.
     */
    private long currentTime;

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * Always clears and notifies, even when the list is already empty, then adds the new orders
     * and notifies again.
     */
    public void addOrders(List<OrderEntity> orders) {
        if (this.orders != null) {
            this.orders.clear();
            this.notifyDataSetChanged();
        }
        this.orders.addAll(orders);
        this.notifyDataSetChanged();
    }

    public void clearOrders() {
        if (MiscUtils.isNotEmpty(this.orders)) {
            this.orders.clear();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int position) {
        int size = (orders == null ? 0 : orders.size());
        if (position < size) {
            return orders.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderItem item;
        if (convertView == null) {
            // The OrderItem is itself the row view and also its own tag. The position is passed in
            // only when the item is built, while setOrder below rebinds the data on every call.
            item = new OrderItem(context, position);
            convertView = item;
            convertView.setTag(item);
        } else {
            item = (OrderItem) convertView.getTag();
        }

        // Set in both directions because a recycled item may have been the first row before.
        if (position == 0) {
            item.setFirstItem(true);
        } else {
            item.setFirstItem(false);
        }

        item.setOrder(orders.get(position));
        // Resets the pay text colour only while the pay window has not opened yet. No branch
        // restores it once the window opens.
        if (orders.get(position).getPayStartTime() > currentTime) {
            item.resetPayTextColor();
        }

        // Only orders with status below 2 get a pay listener.
        if (orders.get(position).getOrderStatus() < 2) {
            item.setTvPayOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Group orders awaiting the balance payment go to the group pay desk once the pay window opens
                    if (orders.get(position).getOrderType() == 2 && orders.get(position).getOrderStatus() == 1) {
                        // While the pay start time is still ahead of currentTime, a tap does
                        // nothing. The values are read at click time, so a later setCurrentTime
                        // can turn the same tap into a launch.
                        if (orders.get(position).getPayStartTime() <= currentTime) {
                            Intent intent = new Intent(activity, PayGroupDeskActivity.class);
                            // "HH" is a 24-hour clock, so 14:00 and 02:00
                            // format differently.
                            String start = MiscUtils.formatDate(new Date(orders.get(position).getPayStartTime()), "yyyy/MM/dd HH:mm");
                            String end = MiscUtils.formatDate(new Date(orders.get(position).getPayEndTime()), "yyyy/MM/dd HH:mm");
                            // Passes the two formatted times joined by a hyphen as one string.
                            intent.putExtra("__intent_extra_time", start + "-" + end);
                            // The earnest amount, order id and amount due are all sent as strings
                            // made with String.valueOf.
                            intent.putExtra("__intent_extra_had_pay", String.valueOf(orders.get(position).getEarnestAmount()));
                            intent.putExtra("__intent_extra_order_id", String.valueOf(orders.get(position).getOrderId()));
                            intent.putExtra("__intent_extra_money", String.valueOf(orders.get(position).getExecuteAmount()));
                            activity.startActivity(intent);
                        }
                    } else {
                        // Every other unpaid order goes straight to the ordinary pay desk with
                        // only its amount and order id.
                        Intent intent = new Intent(activity, PayDeskActivity.class);
                        intent.putExtra("__intent_extra_money", String.valueOf(orders.get(position).getExecuteAmount()));
                        intent.putExtra("__intent_extra_order_id", String.valueOf(orders.get(position).getOrderId()));
                        activity.startActivity(intent);
                    }
                }
            });
        }

        return convertView;
    }

}
