package com.syterel.com.android.migym.util.miscellaneous;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.plist.XMLPropertyListConfiguration;
import com.syterel.com.android.migym.util.file.FileUtil;

import java.util.Map;

/**
 * Loads the bundled app settings (see XMLPropertyListConfiguration) at start-up and whenever a
 * screen finds them missing. Besides GymConfig's values it stores:
 * <ul>
 * <li>the aggregate flag ("aggregate_app") in Preferences;</li>
 * <li>the legacy database name in the "sqlite_db" file and in Utilities.DATABASE_NAME;</li>
 * <li>the gym id in the "resultid" file: the settings' "result_id" when given, else the selected
 * gym;</li>
 * <li>GymManager.menuStatusArray, the on/off state of the settings' menu features.</li>
 * </ul>
 */
public class StartUpManager {

	/**
	 * Settings key of the aggregate flag: one app that serves many chains (find a club, my clubs).
	 */
	public static final String KEY_AGGREGATE_APP = "aggregate_app";
	/**
	 * Settings key of the gym a single-location build opens with.
	 */
	public static final String KEY_RESULT_ID = "result_id";
	/**
	 * The legacy SQLite file copied from the assets. Its tables hold the membership cards and
	 * free-trial passes of older versions.
	 */
	public static final String LEGACY_DATABASE_NAME = "MiGymUserConfig.sqlite";

	private final Context context;

	public StartUpManager(Context context) {
		this.context = context;
	}

	/**
	 * Called by the splash screen before anything else reads the configuration.
	 */
	public void selectAppSettingsFromPlist(Activity activity) {
		readGymConfigurationsFromPlist();
	}

	/**
	 * Reads the settings again into GymConfig, Preferences, the two files and GymManager.
	 */
	public void readGymConfigurationsFromPlist() {
		Map<String, Object> settings = XMLPropertyListConfiguration.readPlist(context);
		GymConfig gymConfig = GymConfig.getInstance();

		Preferences.setIsAggregateApp(context, isTrue(settings.get(KEY_AGGREGATE_APP)));

		// The chain chosen in the app (a club of an aggregate app) keeps its name over the
		// settings' one, as in BaseSherlockActivity.init.
		String storedChainName = Preferences.getCurrentChainName(context);
		if (!TextUtils.isEmpty(storedChainName)) {
			gymConfig.currentChainName(storedChainName);
		}

		Utilities.DATABASE_NAME = LEGACY_DATABASE_NAME;
		FileUtil.saveStringsToFile(LEGACY_DATABASE_NAME, "sqlite_db", context);

		String resultId = settings.get(KEY_RESULT_ID) != null ? String.valueOf(settings.get(KEY_RESULT_ID)).trim() : "";
		if (resultId.equals("")) {
			resultId = Preferences.getSelectedGymIDFromPreference(context);
		}
		if (resultId != null && !resultId.equals("")) {
			FileUtil.saveStringsToFile(resultId, "resultid", context);
		}

		GymManager.getInstance(context).menuStatusArray = new boolean[]{
				gymConfig.isPromotion_enabled(),
				gymConfig.isBarcode_enabled(),
				gymConfig.isYoutube_enabled(),
				gymConfig.isBookit_enabled(),
				gymConfig.isTrial_pass_enabled(),
				gymConfig.isContact_hours_enabled(),
				gymConfig.isFeedback_enabled(),
				gymConfig.isAdmin_notification_enabled(),
				gymConfig.isSetting_schedule_home_enabled()
		};
	}

	private static boolean isTrue(Object value) {
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		return value != null && ("true".equalsIgnoreCase(String.valueOf(value).trim())
				|| "yes".equalsIgnoreCase(String.valueOf(value).trim()));
	}
}
