/*
 * Serializable holder for one legacy free trial pass row. The free-trial DAO fills it field by
 * field from the SQLite cursor, and it is then passed to the Realm layer for saving.
 */
package com.syterel.com.android.migym.data.model;

import java.io.Serializable;

public class FreeTrialPass implements Serializable{

	/**
	 * Fixed so that serialized instances stay readable after the class changes.
	 */
	private static final long serialVersionUID = 3551323236461980044L;
	
	private String gymResultId;
	private String nameOfUser;
	private String phoneNumberOfUser;
	private String locationOfGym;
	private String emailOfUser;
	/**
	 * Kept as the raw text of the table column; no date parsing happens here.
	 */
	private String freePassRequestedDate;

	public String getNameOfUser() {
		return nameOfUser;
	}
	public void setNameOfUser(String nameOfUser) {
		this.nameOfUser = nameOfUser;
	}
	public String getGymResultId() {
		return gymResultId;
	}
	public void setGymResultId(String gymResultId) {
		this.gymResultId = gymResultId;
	}
	public String getPhoneNumberOfUser() {
		return phoneNumberOfUser;
	}
	public void setPhoneNumberOfUser(String phoneNumberOfUser) {
		this.phoneNumberOfUser = phoneNumberOfUser;
	}
	public String getLocationOfGym() {
		return locationOfGym;
	}
	public void setLocationOfGym(String locationOfGym) {
		this.locationOfGym = locationOfGym;
	}
	public String getFreePassRequestedDate() {
		return freePassRequestedDate;
	}
	public void setFreePassRequestedDate(String freePassRequestedDate) {
		this.freePassRequestedDate = freePassRequestedDate;
	}
	public String getEmailOfUser() {
		return emailOfUser;
	}
	public void setEmailOfUser(String emailOfUser) {
		this.emailOfUser = emailOfUser;
	}

}
