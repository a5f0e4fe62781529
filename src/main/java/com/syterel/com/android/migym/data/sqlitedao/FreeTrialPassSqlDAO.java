/*
 * Reads one gym's legacy free trial pass rows from SQLite into FreeTrialPass objects. The query
 * prefix ends with an open quote; the gym id is appended and the quote closed. The rows are then
 * mapped by enum ordinal while holding the shared database lock.
 */
package com.syterel.com.android.migym.data.sqlitedao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syterel.com.android.migym.DatabaseHandler;
import com.syterel.com.android.migym.config.GymDataBaseConstants.FreeTrialPassTable;
import com.syterel.com.android.migym.data.model.FreeTrialPass;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FreeTrialPassSqlDAO extends AbstractSqlDAO{

	private String tableName = "FreeTrialPass";
	
	/**
	 * Ends with an opening quote so the caller can append the id and a closing quote; for example,
	 * id 42 yields a WHERE clause ending in = '42'.
	 */
	private String kReadGymFreeTrialPassSql = "SELECT " + FreeTrialPassTable.GYM_RESULT_ID
            + "," +FreeTrialPassTable.NAME_OF_USER+"," + FreeTrialPassTable.PHONENUMBER_OF_USE
            + "," +FreeTrialPassTable.LOCATION_OF_GYM+"," + FreeTrialPassTable.EMAIL_OF_USER
            + "," +FreeTrialPassTable.DATE_REQ_BY_USE + " FROM FreeTrialPass WHERE " + FreeTrialPassTable.GYM_RESULT_ID + " = " + "'";
	
	public FreeTrialPassSqlDAO(Context context) {
		super(context);
	}

	public List<FreeTrialPass> readFreeTrailPassForGym(RealmGym selectedRealmGym,SQLiteDatabase db) {
		
		List<FreeTrialPass> freeTrialPassList = new ArrayList<FreeTrialPass>();
		
		// A null gym yields an empty list without running a query.
		if (selectedRealmGym != null) {
			String gymAmenitiesSql = kReadGymFreeTrialPassSql + selectedRealmGym.getId() + "'";
	
			try {
				synchronized (DatabaseHandler.lockObject) {
					Cursor cursor = executeSqlAndMapSingleRow(gymAmenitiesSql,db);
					if (cursor != null && cursor.moveToFirst()) {
						do {
							FreeTrialPass freeTrialPass = new FreeTrialPass();
	
							// The column index is the enum's ordinal. This works only while the
							// enum's declaration order matches the SELECT order, from
							// GYM_RESULT_ID at 0 through DATE_REQ_BY_USE at 5.
							freeTrialPass.setGymResultId(cursor.getString(FreeTrialPassTable.GYM_RESULT_ID.ordinal()));
							freeTrialPass.setNameOfUser(cursor.getString(FreeTrialPassTable.NAME_OF_USER.ordinal()));
							freeTrialPass.setPhoneNumberOfUser(cursor.getString(FreeTrialPassTable.PHONENUMBER_OF_USE.ordinal()));
							freeTrialPass.setLocationOfGym(cursor.getString(FreeTrialPassTable.LOCATION_OF_GYM.ordinal()));
							freeTrialPass.setEmailOfUser(cursor.getString(FreeTrialPassTable.EMAIL_OF_USER.ordinal()));
							freeTrialPass.setFreePassRequestedDate(cursor.getString(FreeTrialPassTable.DATE_REQ_BY_USE.ordinal()));
	
							freeTrialPassList.add(freeTrialPass);
	
						} while (cursor.moveToNext());
					}
					if (cursor != null) {
						cursor.close();
					}
				}
	
			} catch (Exception e) {
				// A failure is recorded and the rows mapped so far are returned, so the result is
				// never null.
				FirebaseController.recordException(e);
			}finally{
				LogUtil.d("Completed", "FreeTrialPassSqlDAO readFreeTrailPassForGym");
			}
		}
		
		return freeTrialPassList;
	}
	
}
