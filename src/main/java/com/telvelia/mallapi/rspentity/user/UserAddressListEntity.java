/*
 * Wraps a list of UserAddress for GetAddressListUI.onGetAddressListSuccess; the setter and getter
 * pass the same list reference without copying it.
 */
package com.telvelia.mallapi.rspentity.user;

import com.jalnedor.core.db.IdEntity;

import java.util.List;

@SuppressWarnings("serial")
public class UserAddressListEntity extends IdEntity {
    private List<UserAddress> addressList;

    public List<UserAddress> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<UserAddress> addressList) {
        this.addressList = addressList;
    }
}
