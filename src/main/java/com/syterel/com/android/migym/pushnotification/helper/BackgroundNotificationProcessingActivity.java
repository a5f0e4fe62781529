package com.syterel.com.android.migym.pushnotification.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;
import com.syterel.com.migym.memberme.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A see-through activity that a push leads to. Opened from a tapped notification or from the
 * in-app alert's Yes, it sends the user where the push points: a News & Info page id opens that
 * page, an admin message opens the notifications list, and a push for another gym or chain first
 * reloads the configuration of that gym. Opened by PushListenerService while the app is in the
 * foreground, it hosts the in-app Yes/No alert instead. The notification's extra
 * "isFromForegroundAlert" (true) and the Yes's (false) lead to the same routing.
 */
public class BackgroundNotificationProcessingActivity extends Activity {

    private static final String LOG_TAG = BackgroundNotificationProcessingActivity.class.getSimpleName();

    public static final String INTENT_EXTRA_PUSH_JSON = "push_json";
    /**
     * Set by PushListenerService for a push that arrives while the app is in the foreground: the
     * in-app alert is shown first, and its Yes opens this activity again to route the push.
     */
    public static final String INTENT_EXTRA_SHOW_FOREGROUND_ALERT = "show_foreground_alert";
    /**
     * The value Splash's "notification" extra takes to open the notifications list.
     */
    private static final String NOTIFICATION_MESSAGE = "NotificationMessage";
    private static final String INTENT_EXTRA_NOTIFICATION = "notification";

    private static final String JSON_KEY_ALERT = "alert";
    private static final String JSON_KEY_PAGE = "page";
    private static final String JSON_KEY_GYM_ID = "gymId";
    private static final String JSON_KEY_CHAIN_ID = "chainId";
    private static final String DEFAULT_ALERT_TEXT = "New alert!";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String pushJsonString = intent != null ? intent.getStringExtra(INTENT_EXTRA_PUSH_JSON) : null;
        JSONObject pushJson = parsePushJson(pushJsonString);

        if (intent != null && intent.getBooleanExtra(INTENT_EXTRA_SHOW_FOREGROUND_ALERT, false)) {
            // Both alert buttons finish this activity.
            PushNotificationUtil.createForegroundNotificationAlert(pushJson.optString(JSON_KEY_ALERT, DEFAULT_ALERT_TEXT),
                    getString(R.string.app_name), this, pushJson.toString(), isChainMatched(pushJson));
            return;
        }

        processNotification(pushJson);
        finish();
    }

    private JSONObject parsePushJson(String pushJsonString) {
        if (!TextUtils.isEmpty(pushJsonString)) {
            try {
                return new JSONObject(pushJsonString);
            } catch (JSONException e) {
                LogUtil.d(LOG_TAG, "Push payload is not JSON: " + pushJsonString);
            }
        }
        return new JSONObject();
    }

    /**
     * A push without a chain id belongs to the current chain.
     */
    private boolean isChainMatched(JSONObject pushJson) {
        String chainId = pushJson.optString(JSON_KEY_CHAIN_ID, "");
        return chainId.equals("") || chainId.equals(Preferences.getCurrentChainIDFromPreference(this));
    }

    private void processNotification(JSONObject pushJson) {
        // The hooks the screens read: HomeActivity opens NewsActivity for a page id, which shows
        // the page; every screen opens the notifications list while adminNotification is set.
        int pageId = getPageId(pushJson);
        if (pageId != 0) {
            GymConstants.pageId = pageId;
        } else {
            GymConstants.adminNotification = NOTIFICATION_MESSAGE;
        }

        RealmGym selectedGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this));
        if (selectedGym == null) {
            // No gym is set up yet: the app starts as usual, and the splash screen goes on to the
            // notifications list for an admin message.
            Intent splashIntent = new Intent(this, SplashScreenActivity.class);
            if (pageId == 0) {
                splashIntent.putExtra(INTENT_EXTRA_NOTIFICATION, NOTIFICATION_MESSAGE);
            }
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(splashIntent);
            return;
        }

        RealmGym pushGym = getOtherGymOfPush(pushJson, selectedGym);
        if (pushGym != null && new CheckConnectivity().checkNow(this)) {
            // The push is for another gym (or chain) this device follows: select it and reload
            // its configuration. The hooks set above take effect once its screens open.
            if (!TextUtils.isEmpty(pushGym.getChainId())) {
                Preferences.saveCurrentChainIDToPreference(this, pushGym.getChainId());
            }
            Preferences.setSelectedGymIDInPreference(this, pushGym.getId());
            Preferences.setLastSelectedGymIDToPreference(this, pushGym.getId());
            PushNotificationUtil.gotoConfigLoadingActivity(this);
            return;
        }

        Intent homeIntent = new Intent(this, HomeActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
    }

    private int getPageId(JSONObject pushJson) {
        String page = pushJson.optString(JSON_KEY_PAGE, "").trim();
        if (!page.equals("")) {
            try {
                return Integer.parseInt(page);
            } catch (NumberFormatException e) {
                LogUtil.d(LOG_TAG, "Push page id is not a number: " + page);
            }
        }
        return 0;
    }

    /**
     * The gym the push names when it is a stored gym other than the selected one, else null.
     */
    private RealmGym getOtherGymOfPush(JSONObject pushJson, RealmGym selectedGym) {
        String gymId = pushJson.optString(JSON_KEY_GYM_ID, "");
        if (gymId.equals("") || gymId.equals(selectedGym.getId())) {
            return null;
        }
        return RealmGymManager.getInstance().getSelectedGym(gymId);
    }
}
