/*
 * Carries the id, as a long, that comes back for a newly added delivery address.
 */
package com.telvelia.mallapi.rspentity.user;

import com.jalnedor.core.db.IdEntity;

public class AddAddressEntity extends IdEntity{
	private long addressId;

	public long getAddressId() {
		return addressId;
	}

	public void setAddressId(long addressId) {
		this.addressId = addressId;
	}
	
}
