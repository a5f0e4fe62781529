package com.syterel.com.android.migym.reservationflow.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One event's details as shown on the class details page, from the event API or from the stored
 * event. Dates are "yyyy-MM-dd HH:mm" strings; capacities are decimal strings.
 */
public class BookingDetailsModel
{
	private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

	public boolean isErrorResponse = false;
	public String errorMessage;
	public String errorTitle;

	public String className;
	public String client_id;
	public String cmsEventId;
	public String currentWaitlist;
	public String startDate;
	public String endDate;
	public String gymName;
	public String gymResultId;
	public String instructor;
	public String maxCapacity;
	public String currentCapacity;
	public boolean waitlistEnabled;
	public String bookingStatus;
	public String bookableStartDate;
	public String bookableEndDate;
	public String cancellableEndDate;
	public String description;
	public boolean bookable;
	public String resourceName;
	public double price;

	public boolean isInstructorBioExist = false;
	public String instructorName;
	public String instructorDescription;
	public String instructorPhone;
	// Read with equals() whenever a bio exists, so it is never null.
	public String instructorPictureURL = "";

	// Stays null for a normal reply: the page is drawn only when no status message came back.
	public String statusMessage = null;
	public String statusCode;

	/**
	 * Parses a "yyyy-MM-dd HH:mm" date. A missing or unreadable date gives the current time, so
	 * the event counts as already started rather than as a future one.
	 */
	public Date getStartingDate(String dateString) {
		if (dateString != null) {
			try {
				return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH).parse(dateString.trim());
			} catch (ParseException e) {
				// falls through to the current time
			}
		}
		return new Date();
	}
}
