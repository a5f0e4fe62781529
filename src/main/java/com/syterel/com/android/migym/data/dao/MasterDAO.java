/*
 * Moves legacy SQLite gym data into the Realm store and manages the membership table's schema. One
 * shared instance wraps a membership-card DAO and a free-trial-pass DAO. Each reader method pulls
 * rows through its DAO using the caller's open database, then hands the list to RealmGymManager
 * for saving. The membership query selects the name column, so callers check for that column, and
 * add it if needed, before reading cards.
 */
package com.syterel.com.android.migym.data.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syterel.com.android.migym.data.model.FreeTrialPass;
import com.syterel.com.android.migym.data.model.MembershipCard;
import com.syterel.com.android.migym.data.sqlitedao.AbstractSqlDAO;
import com.syterel.com.android.migym.data.sqlitedao.FreeTrialPassSqlDAO;
import com.syterel.com.android.migym.data.sqlitedao.MembershipCardSqlDAO;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;

import java.util.ArrayList;
import java.util.List;

public class MasterDAO extends AbstractSqlDAO{

	/**
	 * Lazily created singleton; it keeps whichever context the first getInstance call passed.
	 */
	private static MasterDAO masterDAO;

	private MembershipCardSqlDAO membershipCardSqlDAO;

	private FreeTrialPassSqlDAO freeTrialPassSqlDAO;

	public MasterDAO(Context context) {
		super(context);
		membershipCardSqlDAO = new MembershipCardSqlDAO(context);
		freeTrialPassSqlDAO = new FreeTrialPassSqlDAO(context);
	}
	
	/**
	 * Synchronized so that two threads calling first at once cannot build two instances. Contexts
	 * passed on later calls are ignored.
	 */
	public static synchronized MasterDAO getInstance(Context context) {
        if (masterDAO == null)
            masterDAO = new MasterDAO(context);

        return masterDAO;
    }
	
	public boolean memberShipTableExist(SQLiteDatabase db) {
		return membershipCardSqlDAO.isMembershipTableExist(db);
	}
	
	public void readLegacyMembershipCardsForMigration(RealmGym selectedRealmGym,SQLiteDatabase db) {
		// The DAO returns an empty list rather than null when reading fails, so an empty list is
		// still passed on to be saved.
		ArrayList<MembershipCard> membershipCardList = membershipCardSqlDAO.readMembershipCardForGym(selectedRealmGym,db);
		RealmGymManager.getInstance().saveAllLegacyMemberShipCardData(membershipCardList);
	}

	public void readTrialPassForGym(RealmGym selectedRealmGym,SQLiteDatabase db) throws Exception {
		List<FreeTrialPass> freeTrialPassList = freeTrialPassSqlDAO.readFreeTrailPassForGym(selectedRealmGym, db);
		if (freeTrialPassList != null) {
			RealmGymManager.getInstance().saveAllLegacyFreeTrialPassData(freeTrialPassList);
		}
		else {
			throw new Exception("Empty Free trial pass array.");
		}
	}

	public void deleteMembershipCard(RealmGym selectedRealmGym,SQLiteDatabase db, String membershipNumber) {
		membershipCardSqlDAO.deleteMembershipCard(selectedRealmGym,db, membershipNumber);
	}

	public boolean isNameColumnExistInMemberShipTable(SQLiteDatabase db)
	{
		return membershipCardSqlDAO.isNameColumnExist(db);
	}
	
	/**
	 * Adds the column without checking. SQLite rejects a duplicate column, so call
	 * isNameColumnExistInMemberShipTable first.
	 */
	public void createNameColumn(SQLiteDatabase db)
	{
		membershipCardSqlDAO.addNameColumn(db);
	}
	
}
