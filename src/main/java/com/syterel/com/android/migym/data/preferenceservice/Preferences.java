/*
 * Persists small settings and per-user state in named SharedPreferences files, mostly one key per
 * file, written with apply() so each setter returns before the data reaches disk. Each getter
 * supplies its own default when a key is absent, so a setter and its getter must agree on both the
 * file name and the key string. The schedule filter works differently: setMyScheduleObjects
 * serializes a map of ID arrays into a private file whose name depends on isAggregateApp and the
 * selected gym, and getMyScheduleObjects must resolve the same name to read it back. Credentials
 * and auth tokens go through EncryptedSharedPreference, and several keys are built by joining a
 * caller-supplied type, tenant or user ID to a fixed string.
 */
package com.syterel.com.android.migym.data.preferenceservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.trp.login.info.MembershipLogin;
import com.syterel.com.android.migym.util.image.ImageUtil;
import com.syterel.com.android.migym.util.securePreference.EncryptedSharedPreference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static helpers and no instance state, so values live in preference files or the
 * private schedule file and outlast process restarts; setCurrentChainName also pushes its value
 * into the GymConfig singleton.
 */
public class Preferences {

	/**
	 * Keys of the map written by setMyScheduleObjects; each maps to a String array of IDs, and
	 * callers of getMyScheduleObjects look the arrays up by these names.
	 */
	public static final String KEY_MYSCHEDULES_MAP_LOCATIONS = "location_ids";
	public static final String KEY_MYSCHEDULES_MAP_EVENTS = "events";
	public static final String KEY_MYSCHEDULES_MAP_INSTRUCTORS = "instructors";
	static final String KEY_NEW_UNVIEWED_NOTE = "there_exists_new_note";
	static final String KEY_ACTION_BAR_HEIGHT = "action_bar_height_key";
	/**
	 * Directory name passed to Context.getDir for the serialized schedule file;
	 * PREFERENCES_MYSCHEDULE is both that file's base name and the SharedPreferences file that
	 * holds the free-classes flag.
	 */
	static final String PREFERENCES_DIRECTORY = "data";
	static final String PREFERENCES_MYSCHEDULE = "myScheduleMap";
	static final String PREFERENCES_HOME = "home_screen_preferences";
	static final String PREFERENCES_NOTIFICATIONS = "notification_preferences";

	private static final String KEY_MYSCHEDULES_ONLY_FREE_CLASSES = "onlyFreeClasses";
	/**
	 * A map key, not a file name: in aggregate mode the schedule map stores the selected gym's
	 * name under it as a one-element array.
	 */
	private static final String PREFERENCES_GYM_NAME = "gym_name";
	/**
	 * Prefix of the auth token key; saveAuthToken shows how the full key is built.
	 */
	private static final String KEY_AUTH_TOKEN = "KEY_AUTH_TOKEN";

	public static String getFavoriteGymIDFromPreference(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("FavoriteGym_ID",
				Context.MODE_PRIVATE);
		// Returns an empty string when no favorite gym has been stored.
		String favoriteGymID = prefs.getString("FavoriteGymID", "");
		return favoriteGymID;
	}

	public static void setFavoriteGymIDToPreference(Context context,
			String favoriteGymID) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("FavoriteGym_ID",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString("FavoriteGymID", favoriteGymID);
		editor.apply();
	}

	public static String getLastSelectedGymIDFromPreference(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("LastSelectedGym_ID",
				Context.MODE_PRIVATE);
		String lastSelectedGymID = prefs.getString("LastSelectedGymID", "");
		return lastSelectedGymID;
	}

	public static void setLastSelectedGymIDToPreference(Context context,
			String lastSelectedGymID) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("LastSelectedGym_ID",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString("LastSelectedGymID", lastSelectedGymID);
		editor.apply();
	}

	/**
	 * The selected gym ID is what getMyScheduleObjects, setMyScheduleObjects and
	 * getMySchedulesList pass to RealmGymManager, so in aggregate mode changing it redirects them
	 * to another gym's schedule file or list.
	 */
	public static void setSelectedGymIDInPreference(Context context,
			String gymId) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("selectedGymID",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString("selectedGymID_val", gymId);
		editor.apply();
	}

	public static String getSelectedGymIDFromPreference(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("selectedGymID",
				Context.MODE_PRIVATE);
		// The default is the string "0", not an empty string, when no gym has been selected.
		String selectedGymId = prefs.getString("selectedGymID_val", "0");
		return selectedGymId;
	}

	public static void setIsFirstTime(boolean status, Context context) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("FirstTimeLoad",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putBoolean("FirstTimeLoad", status);
		editor.apply();
	}

	public static boolean isFirstTime(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("FirstTimeLoad",
				Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install reports first-time until false is stored;
		// setSearchScreen writes this same file and key.
		boolean status = prefs.getBoolean("FirstTimeLoad", true);
		return status;
	}

	public static void setIsMembershipCardExist(boolean status, Context context) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("cardExist", Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putBoolean("cardExist", status);
		editor.apply();
	}

	public static boolean isMembershipCardExist(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("cardExist", Context.MODE_PRIVATE);
		// Defaults to true when nothing has been stored.
		boolean status = prefs.getBoolean("cardExist", true);
		return status;
	}

	public static void saveVersion(int position, Context context) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("versionCode", Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putInt("version_code", position);
		editor.apply();
	}

	public static int getVersionCodeFromPreference(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("versionCode", Context.MODE_PRIVATE);
		int versionCode = prefs.getInt("version_code", 0);
		return versionCode;
	}

	/**
	 * Counts a launch as a side effect of reading: each call adds one to the stored count and
	 * returns the new value, so two calls in one launch count two. Returns 0 and writes nothing
	 * once "dontshowagain" is true in the "apprater" file; mode 0 is MODE_PRIVATE.
	 */
	public static long getLaunchCount(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
		if (prefs.getBoolean("dontshowagain", false)) {
			return 0;
		}
		SharedPreferences.Editor editor = prefs.edit();

		long launch_count = prefs.getLong("launch_count", 0);
		launch_count++;
		editor.putLong("launch_count", launch_count);
		// Only the first call stamps the current time in milliseconds, because afterwards the
		// stored value is no longer 0. Example: empty storage gives count 1 plus a timestamp; the
		// next call gives 2 and keeps the timestamp.
		long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		editor.apply();
		return launch_count;
	}

	/**
	 * Same scheme as getLaunchCount but in the separate "appupdate" file with its own counter key,
	 * so the two counters and their first-launch stamps advance independently.
	 */
	public static long getUpdatedLaunch(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("appupdate", 0);
		if (prefs.getBoolean("dontshowagain", false)) {
			return 0;
		}
		SharedPreferences.Editor editor = prefs.edit();

		long launch_count = prefs.getLong("launch_count_update", 0);
		launch_count++;
		editor.putLong("launch_count_update", launch_count);
		long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		editor.apply();
		return launch_count;
	}

	/**
	 * Overwrites the "appupdate" counter, for example with 0 to restart it, unless "dontshowagain"
	 * is set there. The int is widened to long because the counter is read with getLong, which
	 * throws ClassCastException on a stored int.
	 */
	public static void setUpgradeLaunchNumber(Context context, int count) {
		SharedPreferences prefs = context.getSharedPreferences("appupdate", 0);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();

		long launch_count_update = count;
		editor.putLong("launch_count_update", launch_count_update);
		editor.apply();
	}

	/**
	 * Same overwrite for the "apprater" counter read by getLaunchCount, with the same long
	 * widening and the same "dontshowagain" guard.
	 */
	public static void setLaunchNumber(Context context, int count) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();

		long launch_count = count;
		editor.putLong("launch_count", launch_count);
		editor.apply();
	}

	public static void setActionBarHeight(Context context, int height) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_HOME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(KEY_ACTION_BAR_HEIGHT, height);
		editor.apply();
	}

	public static int getSupportActionBarHeight(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_HOME, Context.MODE_PRIVATE);
		// Returns 0 until setActionBarHeight has stored a value in PREFERENCES_HOME.
		return prefs.getInt(KEY_ACTION_BAR_HEIGHT, 0);
	}

	public static void setNewNotificationExists(Context context, boolean doesNewExist) {
		// A null context skips the write silently; doesNewNotificationExist below has no such
		// guard.
		if (context != null) {
			SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NOTIFICATIONS, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(KEY_NEW_UNVIEWED_NOTE, doesNewExist);
			editor.apply();
		}
	}

	public static boolean doesNewNotificationExist(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NOTIFICATIONS, Context.MODE_PRIVATE);
		return prefs.getBoolean(KEY_NEW_UNVIEWED_NOTE, false);
	}

	/**
	 * This flag is not keyed by gym, so in aggregate mode one value applies to every gym, unlike
	 * the schedule file.
	 */
	public static void setOnlyViewedFreeClasses(Context context, boolean isOnlyViewedFreeClasss) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_MYSCHEDULE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(KEY_MYSCHEDULES_ONLY_FREE_CLASSES, isOnlyViewedFreeClasss);
		editor.apply();
	}

	public static boolean isOnlyShownFreeClasses(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_MYSCHEDULE, Context.MODE_PRIVATE);
		return prefs.getBoolean(KEY_MYSCHEDULES_ONLY_FREE_CLASSES, false);
	}

	/**
	 * Replaces the saved filter by serializing a fresh map, so locations, events or instructors
	 * not passed in this call are dropped. The file is chosen by the same rule as
	 * getMyScheduleObjects; the two must keep matching names or saved filters can no longer be
	 * found.
	 */
	public static void setMyScheduleObjects(Context context, List<String> locationIDs,
											List<String> instructorIds, List<String> eventsIds, boolean areOnlyFreeClasses) {
		RealmGym gym = RealmGymManager.getInstance().getSelectedGym(getSelectedGymIDFromPreference(context));
		File file;
		// In aggregate mode the gym's name is appended, e.g. gym "Downtown" gives
		// "myScheduleMapDowntown"; with no selected gym the name falls back to "myScheduleMap",
		// the same file used outside aggregate mode.
		if(isAggregateApp(context)){
			file = new File(context.getDir(PREFERENCES_DIRECTORY, Context.MODE_PRIVATE), PREFERENCES_MYSCHEDULE+(gym!=null ? gym.getName() :""));
		}else{
			file = new File(context.getDir(PREFERENCES_DIRECTORY, Context.MODE_PRIVATE), PREFERENCES_MYSCHEDULE);
		}
		Map <String,String[]> myScheduleMap = new HashMap<String, String[]>();
		// With null or empty locationIDs the map stays empty and is still written, which clears
		// the filter and makes doesMyScheduleSettingsExist return false. Events and instructors
		// are saved only alongside at least one location.
		if(locationIDs != null && locationIDs.size() > 0) {
			String gymName = "";
			gymName = gym!=null ? gym.getName() :"";

			if(isAggregateApp(context)){
				// A one-element array, because every value in the map is a String array.
				String[] gyms = new String[1];
				gyms[0] = gymName;
				myScheduleMap.put(PREFERENCES_GYM_NAME, gyms);
			}
			myScheduleMap.put(KEY_MYSCHEDULES_MAP_LOCATIONS, locationIDs.toArray(new String[locationIDs.size()]));
			if(eventsIds!= null && !eventsIds.isEmpty()) {
				myScheduleMap.put(KEY_MYSCHEDULES_MAP_EVENTS, eventsIds.toArray(new String[eventsIds.size()]));
			}
			if(instructorIds!= null && !instructorIds.isEmpty()) {
				myScheduleMap.put(KEY_MYSCHEDULES_MAP_INSTRUCTORS, instructorIds.toArray(new String[instructorIds.size()]));
			}
		}
		// The free-classes flag is stored before the file and regardless of whether the file write
		// succeeds.
		setOnlyViewedFreeClasses(context, areOnlyFreeClasses);
		FileOutputStream fos = null;
		// IO failures are printed and swallowed, so the caller cannot tell whether the map was
		// saved; the finally block closes the file stream even if building the ObjectOutputStream
		// throws.
		try {
			fos = new FileOutputStream(file);
			ObjectOutputStream out = new ObjectOutputStream(fos);
			out.writeObject(myScheduleMap);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Raises the refresh flag after every call, including one whose file write failed.
		setRefreshFavorites(true, context);
	}

	public static void setRefreshFavorites(boolean status, Context context) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("RefreshFavoritePref",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putBoolean("RefreshFavorites", status);
		editor.apply();
	}
	public static boolean isRefreshFavorites(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("RefreshFavoritePref",
				Context.MODE_PRIVATE);
		// Defaults to true, so a refresh is requested until something stores false.
		boolean status = prefs.getBoolean("RefreshFavorites", true);
		return status;
	}

	/**
	 * True only when the saved map has a non-empty locations array; a missing file, a failed read
	 * or an empty map all give false. Both branches produce the same answer for the same map.
	 */
	public static boolean doesMyScheduleSettingsExist(Context context) {
		Map<String, String[]> myScheduleSettings = getMyScheduleObjects(context);
		if(isAggregateApp(context)) {
			if(myScheduleSettings == null || myScheduleSettings.size() == 0) {
				return false;
			}
			return myScheduleSettings.containsKey(KEY_MYSCHEDULES_MAP_LOCATIONS) && myScheduleSettings.get(KEY_MYSCHEDULES_MAP_LOCATIONS).length > 0;
		} else {
			return myScheduleSettings!= null && myScheduleSettings.containsKey(KEY_MYSCHEDULES_MAP_LOCATIONS) && myScheduleSettings.get(KEY_MYSCHEDULES_MAP_LOCATIONS).length > 0;
		}
	}

	/**
	 * Returns null when the file does not exist or any read or deserialization error occurs, since
	 * errors are printed rather than thrown; otherwise returns the map written by
	 * setMyScheduleObjects.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, String[]> getMyScheduleObjects(Context context) {
		RealmGym gym = RealmGymManager.getInstance().getSelectedGym(getSelectedGymIDFromPreference(context));
		Map<String, String[]> myScheduleMap = null;
		if(context != null) {
			File file;
			// This naming rule must stay identical to setMyScheduleObjects, including the
			// empty-name fallback when no gym is selected.
			if(isAggregateApp(context)){
				String gymName = "";
				gymName = gym!=null ? gym.getName() :"";
				file = new File(context.getDir(PREFERENCES_DIRECTORY, Context.MODE_PRIVATE), PREFERENCES_MYSCHEDULE+gymName);
			}else{
				file = new File(context.getDir(PREFERENCES_DIRECTORY, Context.MODE_PRIVATE), PREFERENCES_MYSCHEDULE);
			}

			ObjectInputStream input;
			FileInputStream fis = null;
			try {
				if (file.exists()) {
					fis = new FileInputStream(file);
					input = new ObjectInputStream(fis);
					myScheduleMap = (Map<String, String[]>) input.readObject();
					input.close();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return myScheduleMap;
	}

	public static String getMemberShipNumberFromPreference(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("Memeber_Ship_Number",
				Context.MODE_PRIVATE);
		// Returns an empty string when no membership number has been stored.
		String membershipNumber = prefs.getString("memeberShipNumber", "");
		return membershipNumber;
	}

	public static void saveMemberShipNumberToPreference(Context context, String memberShipNumber) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("Memeber_Ship_Number",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString("memeberShipNumber", memberShipNumber);
		editor.apply();
	}

	public static String getMemberShipUserIdFromPreference(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("Memeber_Ship_Number_User_Id",
				Context.MODE_PRIVATE);
		String membershipUserIdNumber = prefs.getString("memeberShipNumberUserId", "");
		return membershipUserIdNumber;
	}

	public static void saveMemberShipUserIdToPreference(Context context, String memberShipNumberId) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("Memeber_Ship_Number_User_Id",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString("memeberShipNumberUserId", memberShipNumberId);
		editor.apply();
	}

	/**
	 * Stores the raw JSON text; getSavedMemberLoginObject hands it to MembershipLogin.create.
	 */
	public static void saveMemberLoginObject(Context context, String memberLoginJson) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("Member_Login", Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString("member_login", memberLoginJson);
		editor.apply();
	}

	public static MembershipLogin getSavedMemberLoginObject(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("Member_Login", Context.MODE_PRIVATE);
		// When nothing has been saved, an empty string is what MembershipLogin.create receives.
		String defaultScreenFromAdmin = prefs.getString("member_login", "");
		return MembershipLogin.create(defaultScreenFromAdmin);
	}

	public static String getDefaultScreenFromAdmin(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("Def_Screen_From_Admin",
				Context.MODE_PRIVATE);
		String defaultScreenFromAdmin = prefs.getString("default_screen_from_admin", "");
		return defaultScreenFromAdmin;
	}

	public static void saveDefaultScreenFromAdmin(Context context, String defaultScreenFromAdmin) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("Def_Screen_From_Admin",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString("default_screen_from_admin", defaultScreenFromAdmin);
		editor.apply();
	}

	public static String getDefaultScreenFromPreference(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("Def_Screen",
				Context.MODE_PRIVATE);
		String defaultScreen = prefs.getString("default_screen", "");
		return defaultScreen;
	}

	public static void saveDefaultScreenToPreference(Context context, String defaultScreen) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("Def_Screen",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString("default_screen", defaultScreen);
		editor.apply();
	}

	/**
	 * Writes the same "FirstTimeLoad" file and key as setIsFirstTime, and getSearchScreen reads
	 * that same key, so both pairs share one stored flag and setting either changes what the other
	 * reports.
	 */
	public static void setSearchScreen(boolean status, Context context) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("FirstTimeLoad",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putBoolean("FirstTimeLoad", status);
		editor.apply();
	}

	public static boolean getSearchScreen(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("FirstTimeLoad",
				Context.MODE_PRIVATE);
		boolean status = prefs.getBoolean("FirstTimeLoad", true);
		return status;
	}

	/**
	 * The first apply empties every key in the "favouriteGym" file and the second writes the JSON,
	 * so the file ends up holding only "favouriteJson".
	 */
	public static void saveMyClubsToPreference(Context context, String myClubObjects) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("favouriteGym",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.clear().apply();
		editor.putString("favouriteJson", myClubObjects);
		editor.apply();
	}

	/**
	 * Calling clear on the same editor empties the whole "favouriteGym" file, not just the removed
	 * key.
	 */
	public static void clearMyClubsFromPreference(Context context) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("favouriteGym",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.remove("favouriteJson");
		editor.clear().apply();
	}

	public static String getMyClubsFromPreference(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("favouriteGym",
				Context.MODE_PRIVATE);
		String myClubs = prefs.getString("favouriteJson", "");
		return myClubs;
	}

	/**
	 * Same clear-then-write pattern: the file keeps only the chain ID and the time string passed
	 * here.
	 */
	public static void saveMyChainGymId(Context context, String Id, String mytime) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("saveMyChain",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.clear().apply();
		editor.putString("MyChain", Id);
		editor.putString("MyTime", mytime);
		editor.apply();
	}

	public static String getMyChainGymId(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("saveMyChain",
				Context.MODE_PRIVATE);
		String myChain = prefs.getString("MyChain", "");
		return myChain;
	}

	public static long getMyChainTime(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("saveMyChain",
				Context.MODE_PRIVATE);
		// Expects saveMyChainGymId to have stored a decimal integer string; with nothing saved,
		// the default "" makes Long.parseLong throw NumberFormatException.
		long myTime = Long.parseLong(prefs.getString("MyTime", ""));
		return myTime;
	}

	public static void setDisplayMyClubsListSwipeInfo(boolean status, Context context) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("MyClubsListSwipeInfo",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putBoolean("MyClubsListSwipeInfo", status);
		editor.apply();
	}

	public static boolean shouldDisplayMyClubsListSwipeInfo(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("MyClubsListSwipeInfo",
				Context.MODE_PRIVATE);
		// Defaults to true, so the hint shows until false is stored.
		boolean status = prefs.getBoolean("MyClubsListSwipeInfo", true);
		return status;
	}

	/**
	 * Stores three values per type, each key starting with the caller's type, e.g. type "gym"
	 * gives "gym-EZFacilityUserName"; they go through EncryptedSharedPreference rather than plain
	 * SharedPreferences.
	 */
	public static void savEZFacilityUserToPreference(String type, Context context, String userName, String userPassword, String userId) {
		EncryptedSharedPreference prefs = new EncryptedSharedPreference(context);
		prefs.putString(type+"-EZFacilityUserName", userName);
		prefs.putString(type+"-EZFacilityUserPassword", userPassword);
		prefs.putString(type+"-EZFacilityUserId", userId);
	}

	public static String getEZFacilityUserId(Context context, String type) {
		EncryptedSharedPreference prefs = new EncryptedSharedPreference(context);
		// Returns an empty string when nothing is stored for that type.
		String userId = prefs.getString(type+"-EZFacilityUserId", "");
		return userId;
	}

	public static String getEZFacilityUserName(Context context, String type) {
		EncryptedSharedPreference prefs = new EncryptedSharedPreference(context);
		String userName = prefs.getString(type+"-EZFacilityUserName", "");
		return userName;
	}

	public static String getEZFacilityUserPassword(Context context, String type) {
		EncryptedSharedPreference prefs = new EncryptedSharedPreference(context);
		String userPassword = prefs.getString(type+"-EZFacilityUserPassword", "");
		return userPassword;
	}

	public static void setCurrentDevelopmentSettingInQA(Context context, boolean isQAConfiguration) {
		// This flag is also part of the auth token key, so flipping it changes which stored token
		// getAuthToken finds.
		context.getSharedPreferences("QAProductionSelection", Context.MODE_PRIVATE).edit().putBoolean("QAProductionSelectionBoolean", isQAConfiguration).apply();
	}

	public static boolean isCurrentDevelopmentSettingsInQA(Context context) {
		return context.getSharedPreferences("QAProductionSelection", Context.MODE_PRIVATE).getBoolean("QAProductionSelectionBoolean", false);
	}

	/**
	 * Clears by overwriting all three values with empty strings rather than removing the keys; the
	 * getters then return "" exactly as if nothing had been stored.
	 */
	public static void clearEZFacilityUserFromPreference(String type, Context context) {
		savEZFacilityUserToPreference(type, context, "", "", "");
	}

	public static String getCurrentChainIDFromPreference(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("Chain_ID", Context.MODE_PRIVATE);
		String chainId = prefs.getString("chainID", "");
		return chainId;
	}

	public static void saveCurrentChainIDToPreference(Context context, String chainId) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		// Null or empty IDs are ignored, so this cannot clear the stored chain ID; the previous
		// value stays.
		if(chainId == null || chainId.equals("")){
			return;
		}
		prefs = context.getSharedPreferences("Chain_ID",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString("chainID", chainId);
		editor.apply();
	}

	public static String getPreviousChainNameFromPreference(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("Previous_Chain_ID",
				Context.MODE_PRIVATE);
		String chainNames = prefs.getString("Previous_chainID", "");
		return chainNames;
	}

	public static void savePreviousChainNameToPreference(Context context, String chainName) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("Previous_Chain_ID",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString("Previous_chainID", chainName);
		editor.apply();
	}

	/**
	 * Stores the set under "Sets" in "MySchedulesList", the same file where getMySchedulesList
	 * reads per-gym JSON under cleaned gym names.
	 */
	public static void setMySchedulesGymResultIdSet(Context context, Set<String> gymListString) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("MySchedulesList", Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putStringSet("Sets", gymListString);
		editor.apply();
	}


	/**
	 * Adds the IDs of every gym in the per-gym JSON list from getMySchedulesList to gymIdsSet and,
	 * when the result is non-empty, writes it back under "Sets"; returns the same set object it
	 * was given.
	 */
	private static Set<String> getMigratedMyScheduleData(Set<String> gymIdsSet, Context context) {
		String data = getMySchedulesList(context);
		if(data != null && !data.equals("")) {
			Gson gson = new Gson();
			// The TypeToken keeps the generic list type so Gson builds RealmGym objects rather
			// than plain maps.
			Type type = new TypeToken<List<RealmGym>>(){}.getType();
			List<RealmGym> myScheduleGyms = gson.fromJson(data, type);
			if(myScheduleGyms != null && myScheduleGyms.size() > 0) {
				for(int i = 0; i < myScheduleGyms.size(); i++) {
					gymIdsSet.add(myScheduleGyms.get(i).getId());
				}
			}
		}
		// The JSON string is never removed, so this merge and write repeat on every call.
		if(gymIdsSet != null && !gymIdsSet.isEmpty()) {
			setMySchedulesGymResultIdSet(context,gymIdsSet);
		}	
		return gymIdsSet;
	}

	/**
	 * Returns a new set that the caller may modify: the IDs from the JSON list joined with the
	 * stored "Sets", with duplicates collapsed.
	 */
	public static Set<String> getMySchedulesGymResultIdSet(Context context) {
		Set<String> gymIdsSet = new HashSet<>();
		gymIdsSet = getMigratedMyScheduleData(gymIdsSet, context);
		gymIdsSet.addAll(context.getSharedPreferences("MySchedulesList", Context.MODE_PRIVATE).getStringSet("Sets", new HashSet<>()));
		return gymIdsSet;
	}

	public static String getMySchedulesList(Context context) {
		SharedPreferences prefs;
		RealmGym gym = RealmGymManager.getInstance().getSelectedGym(getSelectedGymIDFromPreference(context));
		String gymName = "";
		gymName = gym!=null ? gym.getName() :"";
		String myScheduleList = "";
		// Only letters and space separators survive, e.g. "Gym #1 North" becomes "Gym  North", and
		// that cleaned name is the key; with no selected gym or an empty name it returns ""
		// without reading.
		if(gymName != null && !gymName.equals("")) {
			// keeps only letters and space separators
			gymName = gymName.replaceAll("[^\\p{L}\\p{Z}]","");
			prefs = context.getSharedPreferences("MySchedulesList",
					Context.MODE_PRIVATE);
			myScheduleList = prefs.getString(gymName, "");
		}

		return myScheduleList;
	}

	public static void setGymLocationsList(Context context, String allGymLocations, final String type) {

		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("GymLocationsList", Context.MODE_PRIVATE);
		editor = prefs.edit();
		// The caller's type string is the key, so each type keeps its own raw string and a later
		// call with the same type replaces it.
		editor.putString(type, allGymLocations);
		editor.apply();
	}

	/**
	 * Reads the old value first; once a key has reached 2 it stays there, e.g. stored 2 with count
	 * 0 stays 2, while stored 1 with count 3 becomes 3.
	 */
	public static void setInformationAlertOption(Context context, String key, int count) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("AlertCounts", Context.MODE_PRIVATE);
		editor = prefs.edit();
		int oldCount = getCurrentInformationAlertOption(context, key);
		if(oldCount == 2) {
			count = 2;
		}
		editor.putInt("AlertCount"+key, count);
		editor.apply();
	}

	/**
	 * Resets to 0 unless the stored count is 2, which is kept, so neither this method nor
	 * setInformationAlertOption can move a key off 2.
	 */
	public static void resetInformationAlertOption(Context context, String key) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("AlertCounts", Context.MODE_PRIVATE);
		editor = prefs.edit();
		int oldCount = getCurrentInformationAlertOption(context, key);
		if(oldCount == 2) {
			oldCount = 2;
		} else {
			oldCount =0;
		}
		editor.putInt("AlertCount"+key, oldCount);
		editor.apply();
	}

	public static int getCurrentInformationAlertOption(Context context, String key) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("AlertCounts",
				Context.MODE_PRIVATE);
		// The stored key is "AlertCount" followed by the caller's key; returns 0 when never set.
		int alertCount = prefs.getInt("AlertCount"+key, 0);
		return alertCount;
	}

	public static List<RealmGym> getAllgymLocationsFromPreference(Context context) {
		SharedPreferences prefs;
		List<RealmGym> allGymLocations = new ArrayList<RealmGym>();
		// The file name is the current chain name followed by "allChainGyms", so each chain has
		// its own list; with no chain name saved it is just "allChainGyms".
		String currentChainName = getCurrentChainName(context);
		prefs = context.getSharedPreferences(currentChainName+"allChainGyms",
				Context.MODE_PRIVATE);
		String locations = prefs.getString("allChainGymLocations", "");
		// Returns null, not an empty list, when nothing is stored.
		if(!locations.equals("")){
			Gson gson = new Gson();
			Type type = new TypeToken<List<RealmGym>>() {
			}.getType();
			allGymLocations = gson.fromJson(locations, type);
			return allGymLocations;
		}
		return null;
	}

	public static void saveAuthToken(Context context, String authToken, String userId) {
		// The key is the prefix, then "true" or "false" from the QA flag, then the user ID, e.g.
		// user "42" in QA gives "KEY_AUTH_TOKENtrue42", so different users and the two
		// environments never overwrite each other's token.
		String key = KEY_AUTH_TOKEN + isCurrentDevelopmentSettingsInQA(context) + userId;
		EncryptedSharedPreference prefs = new EncryptedSharedPreference(context);
		prefs.putString(key, authToken);
	}

	public static String getAuthToken(Context context, String userId) {
		String key = KEY_AUTH_TOKEN + isCurrentDevelopmentSettingsInQA(context) + userId;
		EncryptedSharedPreference prefs = new EncryptedSharedPreference(context);
		String authToken = prefs.getString(key, "");
		return authToken;
	}

	public static void setCurrentChainName(Context context, String currentChainName) {
		SharedPreferences prefs;
		// Null or empty names are ignored; otherwise the in-memory GymConfig value is updated
		// before the name is persisted, so both report the new chain.
		if (currentChainName == null || currentChainName.equals("")) {
			return;
		}
		GymConfig.getInstance().currentChainName(currentChainName);
		prefs = context.getSharedPreferences("ChainName",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("CurrentChainName", currentChainName);
		editor.apply();
	}

	public static String getCurrentChainName(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("ChainName",
				Context.MODE_PRIVATE);
		String currentChainName = prefs.getString("CurrentChainName", "");
		return currentChainName;
	}

	/**
	 * Writes one string set per category; categories absent from the map keep whatever was stored
	 * earlier, since nothing is removed.
	 */
	public static void saveCategorySubcategoryMapToPref(Context context, HashMap<String, Set<String>> categorySubCatMap) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("categorySubcategoryList", Context.MODE_PRIVATE);
		editor = prefs.edit();
		for( String cat : categorySubCatMap.keySet()) {
			editor.putStringSet(cat, categorySubCatMap.get(cat));
		}
		editor.apply();
	}

	public static void saveCurrentUserImage(Context context, String userId, Bitmap mIcon) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		// A null or empty user ID stores nothing; otherwise the bitmap goes in as Base64 text from
		// ImageUtil under the user ID followed by "CurrentUserImage".
		if (userId == null || userId.equals("")) {
			return;
		}
		String userImage = ImageUtil.encodeTobase64(mIcon);
		prefs = context.getSharedPreferences("userImage", Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString(userId+"CurrentUserImage", userImage);
		editor.apply();
	}

	public static Bitmap getCurrentUserImage(Context context, String userId) {
		SharedPreferences prefs = context.getSharedPreferences("userImage",
				Context.MODE_PRIVATE);
		String currentUserImage = prefs.getString(userId+"CurrentUserImage", "");
		// Decoding uses Base64.DEFAULT, which must match ImageUtil's encoding;
		// BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so callers get
		// null both for a missing and for an undecodable image.
		if(!currentUserImage.equals("")){
			byte[] decodedString = Base64.decode(currentUserImage, Base64.DEFAULT);
			Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			return decodedByte;
		}
		return null;
	}

	public static int getAutoRecoveryRetryCount(Context context){
		SharedPreferences prefs = context.getSharedPreferences("autoRecoveryCount",
				Context.MODE_PRIVATE);
		// Returns 0 when no retry count has been stored.
		int currentCount = prefs.getInt("auto_recovery_count", 0);
		return currentCount;
	}

	public static void setAutoRecoveryRetryCount(int count, Context context){
		context.getSharedPreferences("autoRecoveryCount",
				Context.MODE_PRIVATE).edit().putInt("auto_recovery_count", count).apply();
	}

	public static void incrementNotificationsCount(String tenantID, String notificationID, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
		// copy: the set returned by getStringSet must not be modified in place
		Set<String> unreadNotifications = new HashSet<>(prefs.getStringSet(tenantID+"unReadNotificationsSet", new HashSet<String>()));
		// A set, so adding the same notification ID twice for one tenant counts once.
		unreadNotifications.add(notificationID);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putStringSet(tenantID+"unReadNotificationsSet", unreadNotifications);
		editor.apply();

	}

	/**
	 * Also empties the shared "allunReadNotificationsSet", which getNotificationsCount adds for
	 * every tenant, so clearing one tenant lowers the other tenants' counts too.
	 */
	public static void clearNotificationsCount(String tenantID, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("notifications", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putStringSet(tenantID+"unReadNotificationsSet",new HashSet<String>());
		editor.putStringSet("allunReadNotificationsSet",new HashSet<String>());
		editor.apply();

	}

	/**
	 * Counts the union of the tenant's set and the shared set, e.g. tenant {5,7} with shared {7,9}
	 * gives 3. Passing unique as the default means a missing key adds nothing.
	 */
	public static int getNotificationsCount(Context context, String tenantID) {
		SharedPreferences prefs = context.getSharedPreferences("notifications",
				Context.MODE_PRIVATE);
		Set<String> unique = new HashSet<>();
		unique.addAll(prefs.getStringSet(tenantID+"unReadNotificationsSet", unique));
		unique.addAll(prefs.getStringSet("allunReadNotificationsSet", unique));
		return unique.size();
	}

	public static int getLastSeenNotificationID(Context context, String tenantID) {
		SharedPreferences prefs = context.getSharedPreferences("lastSeenNotifications",
				Context.MODE_PRIVATE);
		// Returns 0 when no ID has been recorded for that tenant.
		int notificationID = prefs.getInt(tenantID+"lastSeenNotificationID", 0);
		return notificationID;
	}

	public static void setLastSeenNotificationID(Context context, String tenantID, int lastSeenNotificationID) {
		SharedPreferences prefs = context.getSharedPreferences("lastSeenNotifications", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(tenantID+"lastSeenNotificationID", lastSeenNotificationID);
		editor.apply();
	}

	/**
	 * Stored as text; the getter parses it with Double.parseDouble, so a non-numeric string makes
	 * the read throw NumberFormatException, and an absent value reads as 0.0.
	 */
	public static void setLastKnownLatitudeInPreference(String latitude,Context context ){
		SharedPreferences prefs = context.getSharedPreferences("LastKnownLatitude", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Latitude",latitude);
		editor.apply();
	}

	public static double getLastKnownLatitudeFromPreference(Context context){
		SharedPreferences prefs = context.getSharedPreferences("LastKnownLatitude",Context.MODE_PRIVATE);
		double latitude = Double.parseDouble( prefs.getString("Latitude" , "0.0"));

		return latitude;
	}

	/**
	 * Same text storage and parsing as the latitude pair, in its own file, with 0.0 when absent.
	 */
	public static void setLastKnownLongitudeInPreference(String longitude,Context context ){
		SharedPreferences prefs = context.getSharedPreferences("LastKnownLongitude", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("Longitude",longitude);
		editor.apply();
	}

	public static double getLastKnownLongitudeFromPreference(Context context){
		SharedPreferences prefs = context.getSharedPreferences("LastKnownLongitude",Context.MODE_PRIVATE);
		double longitude = Double.parseDouble( prefs.getString("Longitude" , "0.0"));

		return longitude;
	}

	/**
	 * Copies the set from getSharedClientLocations before changing it; adding an ID already
	 * present leaves the set as it was.
	 */
	public static void saveSharedClientLocationDetails(String userID, String locationID, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SharedUserClient", Context.MODE_PRIVATE);
		Set<String> locations = new HashSet<>(getSharedClientLocations(context,userID));
		locations.add(locationID);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putStringSet(userID+"SharedUserClientSet", locations);
		editor.apply();
	}

	/**
	 * Removing an ID that is not present leaves the set unchanged, but it is still written back.
	 */
	public static void removeSharedClientLocationDetails(String userID, String locationID, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SharedUserClient", Context.MODE_PRIVATE);
		Set<String> locations = new HashSet<>(getSharedClientLocations(context,userID));
		locations.remove(locationID);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putStringSet(userID+"SharedUserClientSet", locations);
		editor.apply();
	}

	public static void clearSharedClientLocations(String userId, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SharedUserClient", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putStringSet(userId+"SharedUserClientSet", new HashSet<>());
		editor.apply();
	}

	public static Set<String> getSharedClientLocations(Context context,String userID) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("SharedUserClient",
				Context.MODE_PRIVATE);
		// Returns the library's own set instance; callers that change it copy it first, as the add
		// and remove methods above do.
		Set<String> locationIds = prefs.getStringSet(userID+"SharedUserClientSet", new HashSet<>());
		return locationIds;
	}

	public static void clearInAppUpdateInvocationCountInPreference(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("InAppUpdatePref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("counter", 0);
		editor.apply();
	}

	public static void incrementInAppUpdateInvocationCountInPreference(Context context){
		// Reads the current counter, 0 when unset, and stores one more, so the first call after
		// clearInAppUpdateInvocationCountInPreference stores 1.
		int previous = getInAppUpdateInvocationCount(context);
		int count = previous + 1;
		SharedPreferences sharedPreferences = context.getSharedPreferences("InAppUpdatePref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("counter", count);
		editor.apply();
	}

	public static int getInAppUpdateInvocationCount(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("InAppUpdatePref",Context.MODE_PRIVATE);
		return sharedPreferences.getInt("counter", 0);
	}
	/**
	 * This flag decides how the schedule file is named, so changing it after saving makes
	 * getMyScheduleObjects read a different file and the saved filter appears missing until it is
	 * switched back.
	 */
	public static void setIsAggregateApp(Context context, boolean isAggregateApp) {
		context.getSharedPreferences("IsAggregateApp",
				Context.MODE_PRIVATE).edit().putBoolean("IsAggregateAppBoolean", isAggregateApp).apply();
	}

	public static boolean isAggregateApp(Context context) {
		// Defaults to false, which selects the single file name without a gym suffix.
		return context.getSharedPreferences("IsAggregateApp",
				Context.MODE_PRIVATE).getBoolean("IsAggregateAppBoolean", false);
	}

	public static void setSelectedEventIdToPreference(Context context, String eventId){
		SharedPreferences sharedPreferences = context.getSharedPreferences("selectedEventID", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("selectedEventID_val", eventId);
		editor.apply();
	}

	public static String getSelectedEventIDFromPreference(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("selectedEventID",
				Context.MODE_PRIVATE);
		// The default is the string "0" when no event has been selected.
		String selectedEventId = prefs.getString("selectedEventID_val", "0");
		return selectedEventId;
	}

	public static void saveDynamicLaunchScreenImageUrl(String urlPath, Context context) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("DynamicLaunchScreenImageUrl", Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString("CurrentDynamicLaunchScreenImageUrl", urlPath);
		editor.apply();
	}

	public static String getDynamicLaunchScreenImageUrl(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("DynamicLaunchScreenImageUrl",
				Context.MODE_PRIVATE);
		String urlPath = prefs.getString("CurrentDynamicLaunchScreenImageUrl", "");
		return urlPath;
	}

	public static void setIsDynamicLaunchScreenEnabled(boolean status, Context context) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context.getSharedPreferences("isDynamicLaunchScreen", Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putBoolean("isDynamicLaunchScreenEnabled", status);
		editor.apply();
	}

	public static boolean isDynamicLaunchScreenEnabled(Context context) {
		SharedPreferences prefs;
		prefs = context.getSharedPreferences("isDynamicLaunchScreen", Context.MODE_PRIVATE);
		// Defaults to false, so the dynamic launch screen stays off until enabled.
		boolean status = prefs.getBoolean("isDynamicLaunchScreenEnabled", false);
		return status;
	}

	public static void setSplashScreenDynamicBackgroundColor(Context context, int color){
		SharedPreferences sharedPreferences = context.getSharedPreferences("DynamicLaunchScreenBackground", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("CurrentDynamicLaunchScreenBackground", color);
		editor.apply();
	}
	public static int getSplashScreenDynamicBackgroundColor(Context context){
		SharedPreferences prefs = context.getSharedPreferences("DynamicLaunchScreenBackground",
				Context.MODE_PRIVATE);
		// Returns 0 when unset; 0 as an Android color int is fully transparent black, so callers
		// cannot tell an unset color from a stored 0.
		int colorCode = prefs.getInt("CurrentDynamicLaunchScreenBackground", 0);
		return colorCode;
	}

	public static void SetDynamicLaunchScreenToolbarColor(Context context, int color){
		SharedPreferences sharedPreferences = context.getSharedPreferences("DynamicLaunchScreenToolbarColor", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("CurrentDynamicLaunchScreenToolbarColor", color);
		editor.apply();
	}
	public static int getDynamicLaunchScreenToolbarColor(Context context){
		SharedPreferences prefs = context.getSharedPreferences("DynamicLaunchScreenToolbarColor",
				Context.MODE_PRIVATE);
		// Same default of 0 as the background color, with the same ambiguity between unset and
		// stored 0.
		int colorCode = prefs.getInt("CurrentDynamicLaunchScreenToolbarColor", 0);
		return colorCode;
	}
}
