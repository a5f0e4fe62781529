package com.syterel.com.android.migym.reservationflow.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply to the waitlist requests: the packages that can pay for a waitlist place, or the result
 * of joining or leaving a waitlist.
 */
public class WaitListDetailsModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	public boolean isErrorResponse = false;
	public String errorMessage;
	public String errorTitle;
	public String message;
	public String status_code;
	public String status_message;
	public ArrayList<PurchaseModel> purchaseItems;
	public ArrayList<WaitListItemsModel> waitlistItems;
	public ArrayList<WaitlistPackagesModel> waitlistPackageModels;
}
