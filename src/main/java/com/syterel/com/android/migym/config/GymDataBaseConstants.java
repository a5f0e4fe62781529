package com.syterel.com.android.migym.config;

/**
 * Columns of the legacy SQLite tables: the names are the column names and the ordinals the cursor
 * indexes of the DAOs' SELECTs.
 */
public class GymDataBaseConstants {

    public enum MemberShipCardTable {
        GYM_RESULT_ID, MEMBERSHIP_CARD_NUMBER, NAME
    }

    public enum FreeTrialPassTable {
        GYM_RESULT_ID, NAME_OF_USER, PHONENUMBER_OF_USE, LOCATION_OF_GYM, EMAIL_OF_USER, DATE_REQ_BY_USE
    }
}
