/*
 * Binds a list of CouponEntity objects to list rows. setCoupons and clear refill or empty the one
 * list the adapter owns and notify observers. getView reads the entry at a position, inflates one
 * of two coupon layouts chosen by the entry's type, and fills in the dates, rule, range and name.
 * The entry's status decides whether the amount block is drawn grayed with an extra image shown or
 * in colors, and its coupon type decides whether the amount shows as money or as a discount.
 */
package com.telvelia.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mallapi.rspentity.coupon.CouponEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
    /**
     * Owned list: setCoupons copies entries in and clear empties it, so the reference itself is
     * never replaced.
     */
    private List<CouponEntity> coupons = new ArrayList<>();

    private Context context;

    public CouponAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        int size = 0;

        size += (coupons == null ? 0 : coupons.size());

        return size;
    }

    @Override
    public Object getItem(int position) {
        int originSize = (coupons == null ? 0 : coupons.size());

        // Positions at or past the list size return null instead of throwing.
        return position < originSize ? coupons.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // The coupon's own type is used as the view type, and getView binds views only for the
        // values 1 and 2.
        return coupons.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * If the list already has entries, it is emptied first with a notification; then every element
     * of the argument is copied in and observers are notified again. The argument must be non-null
     * because addAll is called on it.
     */
    public void setCoupons(List<CouponEntity> coupons) {
        if (MiscUtils.isNotEmpty(this.coupons)) {
            this.coupons.clear();
            notifyDataSetChanged();
        }

        this.coupons.addAll(coupons);

        notifyDataSetChanged();
    }

    public void clear() {
        if (MiscUtils.isNotEmpty(coupons)) {
            coupons.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call, so convertView is not reused and each row starts
        // from its layout's defaults.
        Holder holder = null;
        int type = getItemViewType(position);
        switch (type) {
            // Type 1 uses the item_coupons layout and type 2 the item_coupon layout; both bind the
            // same view ids, so the code below works with either.
            case 1:
                holder = new Holder();

                convertView = LayoutInflater.from(context).inflate(R.layout.item_coupons, null);
                holder.numberLeft = (TextView) convertView.findViewById(R.id.tv_number_left);
                holder.numberRight = (TextView) convertView.findViewById(R.id.tv_number_right);
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_coupon_date);
                holder.ruleText = (TextView) convertView.findViewById(R.id.tv_coupon_rule);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_coupon_name);
                holder.useRangeText = (TextView) convertView.findViewById(R.id.tv_coupon_userange);
                holder.backImage = (ImageView) convertView.findViewById(R.id.iv_coupon_back);
                holder.oodImage = (ImageView) convertView.findViewById(R.id.iv_coupon_ood);
                holder.chooseImage = (ImageView) convertView.findViewById(R.id.iv_choose);
                convertView.setTag(holder);
                break;
            case 2:
                holder = new Holder();

                convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, null);
                holder.numberLeft = (TextView) convertView.findViewById(R.id.tv_number_left);
                holder.numberRight = (TextView) convertView.findViewById(R.id.tv_number_right);
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_coupon_date);
                holder.ruleText = (TextView) convertView.findViewById(R.id.tv_coupon_rule);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_coupon_name);
                holder.useRangeText = (TextView) convertView.findViewById(R.id.tv_coupon_userange);
                holder.backImage = (ImageView) convertView.findViewById(R.id.iv_coupon_back);
                holder.oodImage = (ImageView) convertView.findViewById(R.id.iv_coupon_ood);
                holder.chooseImage = (ImageView) convertView.findViewById(R.id.iv_choose);
                convertView.setTag(holder);
                break;
        }

        // The choose image is shown only when isuser() is true.
        if (coupons.get(position).isuser()) {
            holder.chooseImage.setVisibility(View.VISIBLE);
        } else {
            holder.chooseImage.setVisibility(View.GONE);
        }
        // The start and end timestamps are each formatted as yyyy-MM-dd and joined with "至", so
        // the text reads start date, then 至, then end date.
        holder.dateText.setText(MiscUtils.formatDate(new Date(coupons.get(position).getGmtStart()), "yyyy-MM-dd") + "至" + MiscUtils.formatDate(new Date(coupons.get(position).getGmtEnd()), "yyyy-MM-dd"));
        // Rule, range and name are set only when non-empty; otherwise the text the layout was
        // inflated with stays in place.
        if (!TextUtils.isEmpty(coupons.get(position).getUseRule()))
            holder.ruleText.setText(coupons.get(position).getUseRule());
        if (!TextUtils.isEmpty(coupons.get(position).getUseRange()))
            holder.useRangeText.setText(coupons.get(position).getUseRange());
        if (!TextUtils.isEmpty(coupons.get(position).getName()))
            holder.nameText.setText(coupons.get(position).getName());
        // Status 0 leaves the amount block as inflated, statuses 1, 3 and 4 draw the grayed form,
        // status 2 draws the colored form, and any other value leaves the block untouched.
        switch (coupons.get(position).getStatus()) {
            case 0:
                break;
            case 1:
            case 3:
            case 4:
                // Grayed form: gray background, dark gray amount text and the extra image made
                // visible.
                holder.backImage.setImageResource(R.mipmap.back_coupon_gray);
                holder.numberRight.setTextColor(context.getResources().getColor(R.color.text_dark_gray));
                holder.numberLeft.setTextColor(context.getResources().getColor(R.color.text_dark_gray));
                holder.oodImage.setVisibility(View.VISIBLE);
                // Coupon type 1 shows "￥" on the left and the amount on the right, so an amount of
                // 20 reads ￥ 20. Type 2 shows the amount divided by 10 on the left and "折" on the
                // right.
                switch (coupons.get(position).getCouponType()) {
                    case 1:
                        holder.numberLeft.setText("￥");
                        holder.numberRight.setText(String.valueOf(coupons.get(position).getAmount()));
                        break;
                    case 2:
                        holder.numberLeft.setText(String.valueOf(coupons.get(position).getAmount() / 10));
                        holder.numberRight.setText("折");
                        break;
                }
                break;
            case 2:
                // In the colored form the extra image is hidden, and the branch is chosen by
                // getType(), the same value that chose the layout, not by getCouponType().
                holder.oodImage.setVisibility(View.GONE);
                switch (coupons.get(position).getType()) {
                    case 1:
                        // Type 1 uses the green background with light blue text and shows the
                        // amount as money.
                        holder.backImage.setImageResource(R.mipmap.back_coupon_green);
                        holder.numberLeft.setTextColor(context.getResources().getColor(R.color.text_light_blue));
                        holder.numberRight.setTextColor(context.getResources().getColor(R.color.text_light_blue));
                        holder.numberLeft.setText("￥");
                        holder.numberRight.setText(String.valueOf(coupons.get(position).getAmount()));
                        break;
                    case 2:
                        holder.numberRight.setTextColor(context.getResources().getColor(R.color.text_red));
                        holder.numberLeft.setTextColor(context.getResources().getColor(R.color.text_red));
                        holder.backImage.setImageResource(R.mipmap.back_coupon_red);
                        // Dividing by 10.0 keeps one decimal place, so an amount of 85 shows as
                        // 8.5 followed by "折".
                        holder.numberLeft.setText(String.valueOf(coupons.get(position).getAmount() / 10.0));
                        holder.numberRight.setText("折");
                        break;
                }
                break;
        }

        return convertView;
    }

    /**
     * Holds one row's views; getView tags each inflated row with one but builds a new holder on
     * every call.
     */
    private final class Holder {
        TextView numberRight;
        TextView numberLeft;
        TextView dateText, ruleText, nameText, useRangeText;
        ImageView backImage, oodImage, chooseImage;
    }
}
