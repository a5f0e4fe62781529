/*
 * Gives one shared access point to an older SQLite gym database and keeps the last known location.
 * Callers get the single instance through getInstance, which also reloads the database name from a
 * stored file when the name or the path is missing. Each legacy operation holds
 * DatabaseHandler.lockObject, opens MiGymUserConfig.sqlite at the Utilities path, makes one
 * MasterDAO call and closes the handle, so the shared db field is only touched inside that lock.
 * The barcode check runs the legacy table check and read, then looks at the gym's Realm cards.
 */
package com.syterel.com.android.migym.business;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syterel.com.android.migym.DatabaseHandler;
import com.syterel.com.android.migym.async.ProcessEventcategoriesAPIResultAsync;
import com.syterel.com.android.migym.data.dao.MasterDAO;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that gives access to the legacy SQLite gym data and keeps the
 * current location.
 */
public class GymManager {

	public static String CURRENT_OPEN_ACTIVITY = "";
	public static String packageName = "";
	private static GymManager gymManager;
	private Context myContext;
	/**
	 * Boxed Double starting at 0.0, so the getter returns 0.0 until a setter runs, and a setter
	 * may store null.
	 */
	private Double latitude = 0.0;
	private Double longitude = 0.0;

	private SQLiteDatabase db;
	public boolean[] menuStatusArray;

	private MasterDAO masterDAO;
	private static final Object sLock = new Object();

	/**
	 * Private so that instances come only from getInstance; the first context passed there is the
	 * one kept for all later database paths.
	 */
	private GymManager(Context myContext) {
		this.myContext = myContext;
		masterDAO = MasterDAO.getInstance(this.myContext);
	}

	/**
	 * Creation is guarded by sLock so two threads cannot build two instances; a later call with
	 * another context still returns the first instance.
	 */
	public static GymManager getInstance(Context myContext) {
		synchronized (sLock) {
			if (gymManager == null) {
				gymManager = new GymManager(myContext);
			}
		}
		// This check runs on every call, outside sLock, so the database name is read again
		// whenever it is null or the path lookup returns null.
		if (Utilities.DATABASE_NAME == null
				|| Utilities.getDataBasePath(myContext) == null) {
			readDataBaseNameAndPath(myContext);
		}

		return gymManager;
	}

	private static void readDataBaseNameAndPath(Context context) {
		// Only the name is assigned here; the path is still worked out by
		// Utilities.getDataBasePath from the context.
		Utilities.DATABASE_NAME = FileUtil.getStringFromFile(context, "sqlite_db");
	}


	/**
	 * Declared to throw Exception, unlike the other legacy readers.
	 */
	public void readLegacyFreeTrialPassDataForMigration(RealmGym realmGym) throws Exception{
		synchronized (DatabaseHandler.lockObject) {
			masterDAO = MasterDAO.getInstance(myContext);
			db = masterDAO.openDataBase(Utilities.getDataBasePath(this.myContext), "MiGymUserConfig.sqlite");
			masterDAO.readTrialPassForGym(realmGym, db);
			masterDAO.closeDataBase(db);
		}
	}

	/**
	 * The parsing of the response is left to ProcessEventcategoriesAPIResultAsync, so this returns
	 * once that task has been started with execute.
	 */
	public void saveCategoriesAsynchronously(Context context, String response) {
		ProcessEventcategoriesAPIResultAsync processEventCategoriesAPIResultAsync = new ProcessEventcategoriesAPIResultAsync(
				context, response);
		processEventCategoriesAPIResultAsync.execute();
	}

	/**
	 * Uses the masterDAO set in the constructor or by an earlier call, rather than fetching it
	 * again.
	 */
	public void readLegacyMembershipCardsForMigration(RealmGym realmGym) {
		synchronized (DatabaseHandler.lockObject) {
			db = masterDAO.openDataBase(Utilities.getDataBasePath(this.myContext), "MiGymUserConfig.sqlite");
			masterDAO.readLegacyMembershipCardsForMigration(realmGym, db);
			masterDAO.closeDataBase(db);
		}
	}

	public void deleteLegacyMembershipCard(RealmGym realmGym, String membershipCardNumber) {
		synchronized (DatabaseHandler.lockObject) {
			masterDAO = MasterDAO.getInstance(myContext);
			db = masterDAO.openDataBase(Utilities.getDataBasePath(this.myContext), "MiGymUserConfig.sqlite");
			masterDAO.deleteMembershipCard(realmGym, db, membershipCardNumber);
			masterDAO.closeDataBase(db);
		}
	}

	/**
	 * Both this and the column check open and close the database once per call, so calling them
	 * together costs two opens.
	 */
	public boolean isLegacyMemberShipTableExist() {
		synchronized (DatabaseHandler.lockObject) {
			masterDAO = MasterDAO.getInstance(myContext);
			db = masterDAO.openDataBase(Utilities.getDataBasePath(this.myContext), "MiGymUserConfig.sqlite");
			boolean result = masterDAO.memberShipTableExist(db);
			masterDAO.closeDataBase(db);
			return result;
		}
	}

	public boolean isLegacyNameColumnExistInMemberShipTable() {
		synchronized (DatabaseHandler.lockObject) {
			masterDAO = MasterDAO.getInstance(myContext);
			db = masterDAO.openDataBase(Utilities.getDataBasePath(this.myContext), "MiGymUserConfig.sqlite");
			boolean result = masterDAO.isNameColumnExistInMemberShipTable(db);
			masterDAO.closeDataBase(db);
			return result;
		}
	}

	public void createLegacyNameColumn() {
		synchronized (DatabaseHandler.lockObject) {
			masterDAO = MasterDAO.getInstance(myContext);
			db = masterDAO.openDataBase(Utilities.getDataBasePath(this.myContext), "MiGymUserConfig.sqlite");
			masterDAO.createNameColumn(db);
			masterDAO.closeDataBase(db);
		}
	}

	public boolean isBarcodeAlreadyExist(String barcode, RealmGym realmGym) {
		// When the legacy table exists, the legacy cards are read first; the barcode is then
		// matched exactly against the gym's Realm card numbers.
		List<String> membershipCardNumbers = new ArrayList<String>();
		if(isLegacyMemberShipTableExist()){
			readLegacyMembershipCardsForMigration(realmGym);
		}
		for (RealmMembershipCard membershipCard : RealmGymManager.getInstance().getAllMembershipCards(realmGym.getId())) {
			membershipCardNumbers.add(membershipCard.getMembershipCardNumber());
		}
		// List.contains uses equals, so the match is exact and case-sensitive: with cards "123"
		// and "456", "123" gives true and "0123" gives false.
		if(membershipCardNumbers.contains(barcode)){
			return true;
		}
		return false;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
}
