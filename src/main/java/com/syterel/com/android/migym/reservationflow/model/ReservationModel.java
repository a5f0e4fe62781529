/*
 * Serializable data holder for one bookable event: ids, title, UTC start and end strings, a date,
 * site and resource names, booking status, price and the bookable and cancellable flags.
 */
package com.syterel.com.android.migym.reservationflow.model;

import java.io.Serializable;
import java.util.Date;

public class ReservationModel implements Serializable{
	
	/**
	 * The fields are package-private, so classes in this package can set them directly, while code
	 * outside the package must use the accessors.
	 */
	String cmsEventId;
	String gymResultId;
	String title;
	String startTimeUTC;
	String endTimeUTC;
	Date   date;
	String siteName;
    boolean bookable;
    
    /**
     * price stays 0.0 until setPrice is called.
     */
    private double price = 0.0d;
	public boolean isBookable() {
		return bookable;
	}
	public void setBookable(boolean bookable) {
		this.bookable = bookable;
	}

	boolean cancellable;
	
	public boolean isCancellable() {
		return cancellable;
	}
	public void setCancellable(boolean bookable) {
		this.cancellable = bookable;
	}
	
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	
	String resourceName;
    public String getResourceName() {
		return resourceName;
	}
	public void setResourceName(String resource) {
		this.resourceName = resource;
	}
	/**
	 * The event booking status accessors are backed by the field myBookingStatus.
	 */
	public String getEventBookingStatus() {
		return myBookingStatus;
	}
	public void setEventBookingStatus(String myBookingStatus) {
		this.myBookingStatus = myBookingStatus;
	}
	String myBookingStatus;
	/**
	 * The event id accessors read and write cmsEventId.
	 */
	public String getEventId() {
		return cmsEventId;
	}
	public void setEventId(String eventId) {
		this.cmsEventId = eventId;
	}
	public String getGymResultId() {
		return gymResultId;
	}
	public void setGymResultId(String gymResultId) {
		this.gymResultId = gymResultId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public String getStartTimeUTC() {
		return startTimeUTC;
	}
	public void setStartTimeUTC(String startTimeUTC) {
		this.startTimeUTC = startTimeUTC;
	}
	public Date getDate() {
		return date;
	}
	/**
	 * The Date is stored and returned as the same object, so changing it outside this model
	 * changes the model's date too.
	 */
	public void setDate(Date date) {
		this.date = date;
	}
	public String getEndTimeUTC() {
		return endTimeUTC;
	}
	public void setEndTimeUTC(String endTimeUTC) {
		this.endTimeUTC = endTimeUTC;
	}
 
}
