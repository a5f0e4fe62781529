/*
 * Serializable holder for one legacy membership card row, built by the membership DAO from the gym
 * id, card number and name columns.
 */
package com.syterel.com.android.migym.data.model;

import java.io.Serializable;

public class MembershipCard implements Serializable {

	private static final long serialVersionUID = -7926998833044687440L;
	
	private String membershipNumber;
	private String gymResultId;
	/**
	 * Filled from the table's NAME column, which addNameColumn adds when a table lacks it.
	 */
	private String barcodeName;

	public String getMembershipNumber() {
		return membershipNumber;
	}

	public void setMembershipNumber(String membershipNumber) {
		this.membershipNumber = membershipNumber;
	}

	public String getGymResultId() {
		return gymResultId;
	}

	public void setGymResultId(String gymResultId) {
		this.gymResultId = gymResultId;
	}

	public String getBarcodeName() {
		return barcodeName;
	}

	public void setBarcodeName(String barcodeName) {
		this.barcodeName = barcodeName;
	}

}
