/*
 * Reads, deletes and extends the legacy MembershipCard table. Reads go through the base class
 * cursor helper, hold DatabaseHandler.lockObject, and map columns by enum ordinal. Table and
 * column checks and the column addition delegate to the base class with this table's name. The
 * read query selects the NAME column, so that column must exist before reading.
 */
package com.syterel.com.android.migym.data.sqlitedao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syterel.com.android.migym.DatabaseHandler;
import com.syterel.com.android.migym.config.GymDataBaseConstants.MemberShipCardTable;
import com.syterel.com.android.migym.data.model.MembershipCard;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.ArrayList;

public class MembershipCardSqlDAO extends AbstractSqlDAO {

	static String kMembershipCardTableName = "MembershipCard";

	 /**
	  * There is no WHERE clause: every row is read, and any gym filtering happens while the rows
	  * are mapped.
	  */
	 static  String kReadGymMembershipCardSql = "SELECT " + MemberShipCardTable.GYM_RESULT_ID
	            + "," +MemberShipCardTable.MEMBERSHIP_CARD_NUMBER + "," + MemberShipCardTable.NAME
	            + " FROM MembershipCard ";
	 
	 static String kMembershipCardsCount = "SELECT COUNT(*) from " + kMembershipCardTableName;
	 /**
	  * Ends at the equals sign; deleteMembershipCard appends the quoted card number.
	  */
	 static String kMembershipCardsDelete = "DELETE FROM " + kMembershipCardTableName + " where " + MemberShipCardTable.MEMBERSHIP_CARD_NUMBER + "=";

	public MembershipCardSqlDAO(Context context) {
		super(context);
	}
	
	/**
	 * Checks whether the membership Table exist in the app in the private
	 * directory
	 * 
	 * @param db
	 * @return
	 */
	public boolean isMembershipTableExist(SQLiteDatabase db) {
		return super.isTableExists(db, kMembershipCardTableName);
	}
	
	public ArrayList<MembershipCard> readMembershipCardForGym(RealmGym selectedRealmGym,SQLiteDatabase db) {
		
		String gymAmenitiesSql = kReadGymMembershipCardSql;
		ArrayList<MembershipCard> membershipCardArrayList = new ArrayList<MembershipCard>();
		
		try {
			synchronized (DatabaseHandler.lockObject) {
				Cursor cursor = executeSqlAndMapSingleRow(gymAmenitiesSql,db);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							MembershipCard membershipCard = new MembershipCard();
							// Indexes 0, 1 and 2 assume the enum ordinals follow the SELECT order:
							// gym id, card number, then name.
							membershipCard.setGymResultId(cursor.getString(MemberShipCardTable.GYM_RESULT_ID.ordinal()));
							membershipCard.setMembershipNumber(cursor.getString(MemberShipCardTable.MEMBERSHIP_CARD_NUMBER.ordinal()));
							membershipCard.setBarcodeName(cursor.getString(MemberShipCardTable.NAME.ordinal()));


							// Aggregate apps keep only cards of the currently selected gym
							if (Preferences.isAggregateApp(myContext)) {
								// Looks up the selected gym for every row; a card is kept only
								// when its gym result id equals that gym's name.
								RealmGym gym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(myContext));
								if (membershipCard.getGymResultId().equals(gym.getName())) {
									membershipCardArrayList.add(membershipCard);
								}
							}
							else{
								membershipCardArrayList.add(membershipCard);
							}


						} while (cursor.moveToNext());
					}
					cursor.close();
				}
			}
		} catch (Exception e) {
			// Any failure is recorded and the cards collected so far are returned. This includes a
			// null gym id, or no selected gym, in aggregate mode.
			FirebaseController.recordException(e);
		}finally{
			
			LogUtil.d("Completed", "MembershipCardSqlDAO readMembershipCardForGym");
		}		
		
		
		return membershipCardArrayList;
	}

	public void deleteMembershipCard(RealmGym selectedRealmGym,SQLiteDatabase db, String membershipNumber) {
		// Single quotes are doubled so the number stays one SQL literal; for example, O'1 becomes
		// 'O''1'. A null number becomes the text null through String.valueOf.
		executeSql(kMembershipCardsDelete+"'"+String.valueOf(membershipNumber).replace("'", "''")+"'",db);
	}


	public boolean isNameColumnExist(SQLiteDatabase db) {
		// The column name is the enum constant's toString value.
		return isTableColumnExist(db,kMembershipCardTableName,MemberShipCardTable.NAME.toString());
	}

	public void addNameColumn(SQLiteDatabase db) {
		addColumn(db,kMembershipCardTableName,MemberShipCardTable.NAME.toString());
	}
}
