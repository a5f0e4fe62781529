package com.syterel.com.android.migym.reservationflow.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply to a booking request. statusCode is SUCCESS, PAYMENT_REQUIRED, PACKAGE_REQUIRED (with
 * purchaseItems) or the server's own code.
 */
public class BookClassModel implements Serializable
{
	private static final long serialVersionUID = 1L;

	public boolean isErrorResponse = false;
	public String errorMessage;
	public String errorTitle;
	public String statusCode;
	public String statusMessage;
	// Never null: callers read it without a check.
	public ArrayList<PurchaseModel> purchaseItems = new ArrayList<>();
}
