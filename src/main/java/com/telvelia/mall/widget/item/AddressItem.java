/*
 * Renders one saved delivery address as a row inflated from item_user_address, with consignee,
 * phone, detail and region text, a default-address check box and a delete icon. A caller fills it
 * through setAddress and attaches behaviour through the two listener setters; the item reacts to
 * nothing on its own.
 */
package com.telvelia.mall.widget.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mallapi.rspentity.user.UserAddress;

public class AddressItem extends LinearLayout {

    private TextView consigneeText;
    private TextView mobileText;
    private TextView detailText;
    private TextView cityText;
    private CheckBox defaultCheck;
    private ImageView deleteIcon;

    public AddressItem(Context context) {
        this(context, null);
    }

    public AddressItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.item_user_address, this);
        this.cityText = (TextView) findViewById(R.id.tv_address_city);
        this.consigneeText = (TextView) findViewById(R.id.tv_consignee);
        this.detailText = (TextView) findViewById(R.id.tv_address_detail);
        this.mobileText = (TextView) findViewById(R.id.tv_mobile);
        this.defaultCheck = (CheckBox) findViewById(R.id.cb_default_address);
        this.deleteIcon = (ImageView) findViewById(R.id.iv_delete);
    }

    /**
     * Each text field is written only when MiscUtils.isEmpty does not report its value empty, so
     * an empty value leaves whatever text the view already holds, including text from an address
     * bound earlier to the same row.
     */
    public void setAddress(UserAddress address) {
        if (!MiscUtils.isEmpty(address.getAddress())) detailText.setText(address.getAddress());
        if (!MiscUtils.isEmpty(address.getConsignee())) consigneeText.setText(address.getConsignee());
        if (!MiscUtils.isEmpty(address.getMobile())) mobileText.setText(address.getMobile());
        // The region line joins province, city and county with two spaces each, so parts A, B and
        // C give "A  B  C"; the separators are appended even when a part is missing.
        StringBuilder b = new StringBuilder();
        b.append(address.getProvince());
        b.append("  ");
        b.append(address.getCity());
        b.append("  ");
        b.append(address.getCounty());
        if (!MiscUtils.isEmpty(b.toString())) cityText.setText(b);
        // Only flags 1 and 0 change the box, and any other value keeps its previous state; the
        // label is set only for 0, so a row showing 1 keeps the label it already had.
        if (address.getIsDefault() == 1) defaultCheck.setChecked(true);
        else if (address.getIsDefault() == 0) {
            defaultCheck.setChecked(false);
            defaultCheck.setText("设为默认");
        }

    }

    public ImageView getIvDelete() {
        return deleteIcon;
    }

    public void setOnCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        defaultCheck.setOnCheckedChangeListener(listener);
    }

    public void setOnClickListtener(OnClickListener click) {
        deleteIcon.setOnClickListener(click);
    }

}
