/*
 * Configures the default Realm database and writes lists of Realm objects into it;
 * initialiseRealmDB must run before executeInsertOrUpdate opens the default instance.
 */
package com.syterel.com.android.migym.realm.util;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;

import java.util.ArrayList;

public class RealmUtil {

	public static void executeInsertOrUpdate(final ArrayList<RealmObject> realmObjectList) {

        try (Realm realmLocal = Realm.getDefaultInstance()) {
            // insertOrUpdate overwrites objects whose primary key already exists, and
            // try-with-resources closes the instance afterwards.
            realmLocal.executeTransaction(transaction -> transaction.insertOrUpdate(realmObjectList));
        }

	}

	public void initialiseRealmDB(Context context)
	{
		Realm.init(context);
		RealmConfiguration config =
				new RealmConfiguration
						.Builder()
						.name(Realm.DEFAULT_REALM_NAME)
						.schemaVersion(0)
						.deleteRealmIfMigrationNeeded()
						.build();
		Realm.setDefaultConfiguration(config);
	}
}
