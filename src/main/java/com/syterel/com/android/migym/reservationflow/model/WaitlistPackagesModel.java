/*
 * Carries one package as text fields and a flag, with get/set pairs and no logic; being
 * Serializable, it can travel inside a WaitListDetailsModel reply.
 */
package com.syterel.com.android.migym.reservationflow.model;

import java.io.Serializable;

/**
 * One of the member's packages offered for a waitlist place.
 */
public class WaitlistPackagesModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String price;
	/**
	 * Count and id stay as text, so nothing here parses or checks them.
	 */
	private String item_count;
	private String item_id;
	private String item_name;
	/**
	 * Defaults to false, as any primitive boolean.
	 */
	private boolean unlimited;

	public void setPrice(String price) {
		this.price = price;
	}

	public String getItem_count() {
		return item_count;
	}

	public void setItem_count(String item_count) {
		this.item_count = item_count;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public boolean isUnlimited() {
		return unlimited;
	}

	public void setUnlimited(boolean unlimited) {
		this.unlimited = unlimited;
	}
}
