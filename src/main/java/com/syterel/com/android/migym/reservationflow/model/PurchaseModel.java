/*
 * Serializable holder for one purchasable item from a waitlist response: price, count, id and name
 * as strings, plus an unlimited flag.
 */
package com.syterel.com.android.migym.reservationflow.model;

import java.io.Serializable;

public class PurchaseModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	public String price;
	public String itemCount;
	public String itemId;
	public String itemName;
	/**
	 * parseWaitListResponse never sets this for purchase items, so it stays false there.
	 */
	public boolean unlimited;
	
	public boolean isUnlimited() {
		return unlimited;
	}
	public void setUnlimited(boolean unlimited) {
		this.unlimited = unlimited;
	}
	
	/**
	 * The name, count and ID accessors read and write the public fields directly.
	 */
	public void setName(String name){
		this.itemName = name;
	}
	
	public String getName(){
		return itemName;
	}
	
	public void setCount(String count){
		this.itemCount = count;
	}
	
	public String getCount(){
		return itemCount;
	}
	
	public void setID(String id){
		this.itemId = id;
	}
	
	public String getID(){
		return itemId;
	}

}
