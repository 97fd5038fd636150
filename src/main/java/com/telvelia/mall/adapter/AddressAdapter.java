/*
 * Backs a list of the user's saved addresses, one AddressItem row each, and turns row actions into
 * UserManagerImpl calls. Checking a row sends that whole address with isDefault 1 and, on a true
 * reply, moves the default flag locally. The delete icon opens the shared NormalDialog; confirming
 * sends the address id and then asks for the whole list again, with the activity as receiver. Rows
 * and callbacks read the held list by position at the moment they run.
 */
package com.telvelia.mall.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSONObject;
import com.jalnedor.core.api.exception.ApiException;
import com.jalnedor.core.ui.UIUtils;
import com.jalnedor.core.util.MiscUtils;
import com.telvelia.mall.R;
import com.telvelia.mall.activity.mineui.AddressActivity;
import com.telvelia.mall.widget.dialog.NormalDialog;
import com.telvelia.mall.widget.item.AddressItem;
import com.telvelia.mallapi.rspentity.user.UserAddress;
import com.telvelia.mallmanager.impl.UserManagerImpl;
import com.telvelia.mallmanager.uiinterface.user.DeleteUserAddressUI;
import com.telvelia.mallmanager.uiinterface.user.UpdateUserAddressUI;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private UserManagerImpl userManager;
    private ArrayList<UserAddress> addresses = new ArrayList<>();
    private AddressActivity activity;
    /**
     * One dialog serves every row. Each delete tap rebinds its click listener, so confirm acts on
     * the row tapped last.
     */
    private NormalDialog dialog;

    public AddressAdapter(UserManagerImpl userManager, AddressActivity activity, NormalDialog dialog) {
        this.userManager = userManager;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Clears and notifies only if items were held, then appends newList and notifies again.
     * newList must not be null, because ArrayList.addAll throws on null.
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
     * An index at or past the end gives null, e.g. 3 in a 3-item list.
     */
    @Override
    public Object getItem(int i) {
        return i < (addresses == null ? 0 : addresses.size())
                ? addresses.get(i)
                : null;
    }

    /**
     * Ids are row positions, so they follow list order, not address identity.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final AddressItem item;
        // The AddressItem is both the row view and its own tag, so a recycled view is cast
        // straight back.
        if (view == null) {
            item = new AddressItem(activity);
            view = item;
            view.setTag(item);
        } else  {
            item = (AddressItem) view.getTag();
        }
        // The address is bound before this row's listeners, with the recycled row's listener
        // removed, so binding a default row asks the server for nothing.
        item.setOnCheckChangeListener(null);
        item.setAddress(addresses.get(position));
        item.setOnCheckChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Only checking sends a request; unchecking sends nothing.
                if (checked) {
                    // Values are read through the captured position when the check happens, and
                    // each goes out as text from String.valueOf.
                    JSONObject json = new JSONObject();
                    json.put("isDefault", "1");
                    json.put("addressId", String.valueOf(addresses.get(position).getRid()));
                    json.put("lat", String.valueOf(addresses.get(position).getLat()));
                    json.put("lng", String.valueOf(addresses.get(position).getLng()));
                    json.put("province", String.valueOf(addresses.get(position).getProvince()));
                    json.put("city", String.valueOf(addresses.get(position).getCity()));
                    json.put("county", String.valueOf(addresses.get(position).getCounty()));
                    json.put("address", String.valueOf(addresses.get(position).getAddress()));
                    json.put("consignee", String.valueOf(addresses.get(position).getConsignee()));
                    json.put("mobile", String.valueOf(addresses.get(position).getMobile()));
                    userManager.updateUserAddress(json, new UpdateUserAddressUI() {
                        @Override
                        public void onUpdateAddressSuccess(Boolean aBoolean) {
                            // On a true reply all flags drop to 0 and only this row's rises to 1,
                            // then rows rebind. E.g. with the default at index 0 and index 2
                            // checked, the flags end as 0, 0, 1. A false reply changes nothing.
                            if (aBoolean) {
                                UIUtils.showToast("设置默认地址成功");
                                for (int i = 0; i < addresses.size(); i ++) {
                                    addresses.get(i).setIsDefault(0);
                                }
                                addresses.get(position).setIsDefault(1);
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onUpdateAddressError(ApiException e) {

                        }
                    });
                }
            }
        });
        item.getIvDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt reads 确认删除吗 (confirm delete?), and the activity is set on the dialog
                // before it shows.
                dialog.setContent("确认删除吗？");
                dialog.setActivity(activity);
                dialog.bindClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both dialog buttons share this listener and are told apart by view id;
                        // any other id is ignored.
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.tv_sure:
                                JSONObject json = new JSONObject();
                                json.put("addressId", String.valueOf(addresses.get(position).getRid()));
                                userManager.deleteUserAddress(json, new DeleteUserAddressUI() {
                                    @Override
                                    public void onDeleteAddressSuccess(Boolean aBoolean) {
                                        // The Boolean reply is not read: the dialog closes and the
                                        // list reloads for either value.
                                        dialog.dismiss();
                                        JSONObject json = new JSONObject();
                                        // After a delete the whole list is fetched again, not
                                        // patched locally.
                                        userManager.getAddressList(json, activity);
                                    }

                                    @Override
                                    public void onDeleteAddressError(ApiException e) {
                                        // On error the exception message is toasted and the dialog
                                        // closed, leaving the list unchanged.
                                        UIUtils.showToast(e.getMessage());
                                        dialog.dismiss();
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show();
            }
        });
        return view;
    }

}
