package com.syterel.com.android.migym.reservationflow.model;

/**
 * Reply to a cancel request. statusCode is SUCCESS when the booking was cancelled.
 */
public class CancelDetailsModel
{
	public boolean isErrorResponse = false;
	public String errorMessage;
	public String errorTitle;
	public String statusCode;
	public String statusMessage;
}
