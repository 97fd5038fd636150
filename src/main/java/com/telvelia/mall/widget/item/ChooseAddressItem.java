/*
 * Shows one address as a selectable row inflated from list_item_choose_address, with consignee,
 * phone, detail and region text and a check box marking the chosen address. setAddress copies the
 * address into the views and ties the check box, its enabled state and the bottom section to the
 * address's default flag. Check changes reach the caller through setOnCheckChangeListener.
 */
package com.telvelia.mall.widget.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mallapi.rspentity.user.UserAddress;

public class ChooseAddressItem extends LinearLayout {

    private TextView consigneeText;
    private TextView mobileText;
    private TextView detailText;
    private TextView cityText;
    private CheckBox chooseCheck;
    private LinearLayout bottomLayout;

    public ChooseAddressItem(Context context) {
        this(context, null);
    }

    public ChooseAddressItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.list_item_choose_address, this);
        this.cityText = (TextView) findViewById(R.id.tv_address_city);
        this.consigneeText = (TextView) findViewById(R.id.tv_consignee);
        this.detailText = (TextView) findViewById(R.id.tv_address_detail);
        this.mobileText = (TextView) findViewById(R.id.tv_mobile);
        this.chooseCheck = (CheckBox) findViewById(R.id.cb_choose_address);
        this.bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
    }

    /**
     * Empty values, as judged by MiscUtils.isEmpty, are skipped and leave the earlier text in
     * place; the region line is province, city and county joined by two spaces each.
     */
    public void setAddress(UserAddress address) {
        if (!MiscUtils.isEmpty(address.getAddress())) detailText.setText(address.getAddress());
        if (!MiscUtils.isEmpty(address.getConsignee())) consigneeText.setText(address.getConsignee());
        if (!MiscUtils.isEmpty(address.getMobile())) mobileText.setText(address.getMobile());
        StringBuilder b = new StringBuilder();
        b.append(address.getProvince());
        b.append("  ");
        b.append(address.getCity());
        b.append("  ");
        b.append(address.getCounty());
        if (!MiscUtils.isEmpty(b.toString())) cityText.setText(b);
        // Flag 1 checks the box and shows the bottom section, flag 0 unchecks it and hides that
        // section; any other value changes neither, and the enabled state below then follows
        // whatever check state remains.
        if (address.getIsDefault() == 1) {
            chooseCheck.setChecked(true);
            bottomLayout.setVisibility(VISIBLE);
        } else if (address.getIsDefault() == 0) {
            bottomLayout.setVisibility(GONE);
            chooseCheck.setChecked(false);
        }
        // A checked box is disabled so it cannot be unchecked. An unchecked box is enabled again, so
        // a row rebound to another address can be chosen.
        if (chooseCheck.isChecked()) {
            chooseCheck.setEnabled(false);
        } else {
            chooseCheck.setEnabled(true);
        }
    }

    public void setOnCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        chooseCheck.setOnCheckedChangeListener(listener);
    }

}
