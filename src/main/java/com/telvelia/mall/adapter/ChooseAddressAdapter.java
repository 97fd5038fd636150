/*
 * Backs a list of saved addresses, binding each one to a ChooseAddressItem row, and attaches no
 * listeners in getView. updateAddresses replaces the held list.
 */
package com.telvelia.mall.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.activity.mineui.AddressActivity;
import com.telvelia.mall.widget.item.ChooseAddressItem;
import com.telvelia.mallapi.rspentity.user.UserAddress;
import com.telvelia.mallmanager.impl.UserManagerImpl;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressAdapter extends BaseAdapter {
    private UserManagerImpl userManager;
    private ArrayList<UserAddress> addresses = new ArrayList<>();
    private AddressActivity activity;

    public ChooseAddressAdapter(UserManagerImpl userManager, AddressActivity activity) {
        this.userManager = userManager;
        this.activity = activity;
    }

    /**
     * Clears and notifies only when items were present, then appends newList and notifies again.
     * newList must not be null.
     */
    public void updateAddresses(List<UserAddress> newList) {
        if (MiscUtils.isNotEmpty(addresses)) {
            addresses.clear();
            notifyDataSetChanged();
        }
        addresses.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    /**
     * An index at or past the end returns null.
     */
    @Override
    public Object getItem(int i) {
        return i < (addresses == null ? 0 : addresses.size())
                ? addresses.get(i)
                : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ChooseAddressItem item;
        // The item is both the row view and its own tag, so a recycled view is cast back and
        // rebound with the address at this position.
        if (view == null) {
            item = new ChooseAddressItem(activity);
            view = item;
            view.setTag(item);
        } else  {
            item = (ChooseAddressItem) view.getTag();
        }
        item.setAddress(addresses.get(position));
        return view;
    }

}
