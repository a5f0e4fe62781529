/*
 * Picks the chain id and requests the chain's configuration with a GET. In the handler, it checks
 * the answer, copies the keys the answer contains into the GymConfig singleton and some
 * preferences, starts the asynchronous save of chain features and then notifies observers. The
 * check in getSuccessfulResponse decides both what is applied and what observers see, so a
 * rejected response changes nothing in GymConfig. Observers stay registered across calls. A
 * request that cannot be started is handled like a failed one by calling the handler with null.
 */
package com.syterel.com.android.migym.service;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the chain's app configuration ("app_config?chain_id=") and applies it to GymConfig. The
 * chain features in it are saved by SaveChainFeaturesDataFromAPIAsync for the selected gym, which
 * then broadcasts "read_chainfeatures_async_completed". Observers get the configuration JSON on
 * success and null when the request failed.
 */
public class UpdateAppConfigService extends Observable {

    private static final String APP_CONFIG_API = "app_config?chain_id=";

    /**
     * JSON keys read by applyAppConfig. The keys from id to program_name and from enabled to
     * toolbar_color are looked up inside nested objects.
     */
    private static final String API_CHAIN_ID = "chain_id";
    private static final String API_CHAIN_NAME = "chain_name";
    private static final String API_DEFAULT_SCREEN = "default_screen";
    private static final String API_BRAND = "brand";
    private static final String API_ORGANIZATION = "organization";
    private static final String API_ID = "id";
    private static final String API_NAME = "name";
    private static final String API_TYPE = "type";
    private static final String API_PRIVACY_POLICY_ENABLED = "privacy_policy_enabled";
    private static final String API_PRIVACY_POLICY = "privacy_policy";
    private static final String API_NEWS_INFO_ENABLED = "news_info_enabled";
    private static final String API_TELL_A_FRIEND_ENABLED = "tell_a_friend_enabled";
    private static final String API_TELL_A_FRIEND_COPY = "tell_a_friend_copy";
    private static final String API_NAVIGATE_TO_HOME_TILES_ENABLED = "navigate_to_home_tiles_enabled";
    private static final String API_CHANGE_LOCATION_ENABLED = "change_location_enabled";
    private static final String API_CC_FEEDBACK_EMAIL = "cc_feedback_email";
    private static final String API_LOGO_TILE = "logo_tile";
    private static final String API_IMAGE_URL = "image_url";
    private static final String API_TARGET = "target";
    private static final String API_ANDROID_PAY_ENABLED = "android_pay_enabled";
    private static final String API_LOYALTY = "loyalty";
    private static final String API_ISSUER_ID = "issuer_id";
    private static final String API_CLASS_ID = "class_id";
    private static final String API_ISSUER_NAME = "issuer_name";
    private static final String API_PROGRAM_NAME = "program_name";
    private static final String API_DYNAMIC_LAUNCH_SCREEN = "dynamic_launch_screen";
    private static final String API_ENABLED = "enabled";
    private static final String API_BACKGROUND_COLOR = "background_color";
    private static final String API_TOOLBAR_COLOR = "toolbar_color";

    private final Context context;
    private final GymManager gymManager;
    private final UpdateAppConfigHandler updateAppConfigHandler;
    private MiGymNetworkService mindbodyNetworkService;

    public UpdateAppConfigService(Context context, GymManager gymManager) {
        this.context = context;
        this.gymManager = gymManager;
        updateAppConfigHandler = new UpdateAppConfigHandler();
    }

    public void getupdatedAppConfigFromAPI(boolean loadFromCache) {
        String chainId = Preferences.getCurrentChainIDFromPreference(context);
        // A missing or empty preference falls back to the chain id in GymConfig.
        if (chainId == null || chainId.equals("")) {
            chainId = GymConfig.getInstance().getChain_ID();
        }
        try {
            // Uri.encode escapes reserved characters; a null chain id is sent as an empty value,
            // so chain "12" gives app_config?chain_id=12.
            String apiUrl = ApiConstants.MIGYM_API_BASE_URL + APP_CONFIG_API + Uri.encode(chainId == null ? "" : chainId);
            mindbodyNetworkService = new MiGymNetworkService(apiUrl, context, false, false, loadFromCache);
            // Leaves the handler as the only observer of the new request.
            if (mindbodyNetworkService.countObservers() > 0) {
                mindbodyNetworkService.deleteObservers();
            }
            mindbodyNetworkService.addObserver(updateAppConfigHandler);
            mindbodyNetworkService.Execute(MiGymNetworkService.RequestMethod.GET);
        } catch (Exception e) {
            LogUtil.d(context, "UpdateAppConfigService Exception: " + e);
            // Calling the handler directly leaves GymConfig unchanged; the chain-features task
            // still runs with null, and observers receive null.
            updateAppConfigHandler.update(null, null);
        }
    }

    /**
     * Returns the parsed response only when the text is a JSON object with neither error key and a
     * status code that differs from the error value. Null data, text that is not a JSON object (a
     * JSON array, for example) and any of those error markers all give null.
     */
    private static JSONObject getSuccessfulResponse(Object data) {
        if (data == null) {
            return null;
        }
        try {
            JSONObject response = new JSONObject(data.toString());
            if (response.has(APIErrorManager.API_RESPONSE_ERROR) || response.has(APIErrorManager.API_ERROR)
                    || APIErrorManager.API_RESPONSE_ERROR.equals(response.optString(APIManager.STATUS_CODE))) {
                return null;
            }
            return response;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Only the keys present in the response change GymConfig; the rest keep the bundled settings.
     */
    private void applyAppConfig(JSONObject config) throws JSONException {
        // Each key is applied as soon as it is read. getString, getBoolean and getJSONObject throw
        // JSONException on a value of the wrong type, which skips the remaining keys while the
        // earlier ones stay applied.
        GymConfig gymConfig = GymConfig.getInstance();

        if (config.has(API_CHAIN_ID)) {
            gymConfig.chain_ID(config.getString(API_CHAIN_ID));
        }
        // An aggregate app serves the chain of the chosen club, so its name comes from here.
        if (config.has(API_CHAIN_NAME) && Preferences.isAggregateApp(context)) {
            gymConfig.currentChainName(config.getString(API_CHAIN_NAME));
        }
        if (config.has(API_DEFAULT_SCREEN)) {
            // The default screen is kept in preferences as well as in GymConfig.
            gymConfig.default_screen(config.getString(API_DEFAULT_SCREEN));
            Preferences.saveDefaultScreenFromAdmin(context, config.getString(API_DEFAULT_SCREEN));
        }
        if (config.has(API_BRAND)) {
            JSONObject brand = config.getJSONObject(API_BRAND);
            // optString returns an empty string for a missing nested key, so a brand object
            // without a type sets the stored type to empty.
            gymConfig.setBrandID(brand.optString(API_ID));
            gymConfig.setBrandName(brand.optString(API_NAME));
            gymConfig.setBrandType(brand.optString(API_TYPE));
        }
        if (config.has(API_ORGANIZATION)) {
            JSONObject organization = config.getJSONObject(API_ORGANIZATION);
            gymConfig.setOrganizationID(organization.optString(API_ID));
            gymConfig.setOrganizationName(organization.optString(API_NAME));
        }
        if (config.has(API_PRIVACY_POLICY_ENABLED)) {
            gymConfig.setPrivacyPolicyEnabled(config.getBoolean(API_PRIVACY_POLICY_ENABLED));
        }
        if (config.has(API_PRIVACY_POLICY)) {
            gymConfig.setPrivacyPolicy(config.getString(API_PRIVACY_POLICY));
        }
        if (config.has(API_NEWS_INFO_ENABLED)) {
            gymConfig.setNewsInfoEnabled(config.getBoolean(API_NEWS_INFO_ENABLED));
        }
        if (config.has(API_TELL_A_FRIEND_ENABLED)) {
            gymConfig.setTellAFriendEnabled(config.getBoolean(API_TELL_A_FRIEND_ENABLED));
        }
        if (config.has(API_TELL_A_FRIEND_COPY)) {
            gymConfig.setTellAFriendCopy(config.getString(API_TELL_A_FRIEND_COPY));
        }
        if (config.has(API_NAVIGATE_TO_HOME_TILES_ENABLED)) {
            gymConfig.setNavigateToHomeTilesEnabled(config.getBoolean(API_NAVIGATE_TO_HOME_TILES_ENABLED));
        }
        if (config.has(API_CHANGE_LOCATION_ENABLED)) {
            gymConfig.setChangeLocationEnabled(config.getBoolean(API_CHANGE_LOCATION_ENABLED));
        }
        if (config.has(API_CC_FEEDBACK_EMAIL)) {
            gymConfig.setCcFeedbackEmail(config.getString(API_CC_FEEDBACK_EMAIL));
        }
        if (config.has(API_LOGO_TILE)) {
            JSONObject logoTile = config.getJSONObject(API_LOGO_TILE);
            gymConfig.setLogoTileImageURL(logoTile.optString(API_IMAGE_URL));
            gymConfig.setLogoTileTarget(logoTile.optString(API_TARGET));
        }
        if (config.has(API_ANDROID_PAY_ENABLED)) {
            gymConfig.setAndroidPayEnabled(config.getBoolean(API_ANDROID_PAY_ENABLED));
        }
        if (config.has(API_LOYALTY)) {
            JSONObject loyalty = config.getJSONObject(API_LOYALTY);
            gymConfig.setLoyalty_issuer_id(loyalty.optString(API_ISSUER_ID));
            gymConfig.setLoyalty_class_id(loyalty.optString(API_CLASS_ID));
            gymConfig.setLoyalty_issuer_name(loyalty.optString(API_ISSUER_NAME));
            gymConfig.setLoyalty_program_name(loyalty.optString(API_PROGRAM_NAME));
        }
        if (config.has(API_DYNAMIC_LAUNCH_SCREEN)) {
            JSONObject launchScreen = config.getJSONObject(API_DYNAMIC_LAUNCH_SCREEN);
            // optBoolean defaults to false, so a launch-screen object without enabled turns the
            // dynamic launch screen off and stores false in preferences.
            boolean enabled = launchScreen.optBoolean(API_ENABLED);
            String imageUrl = launchScreen.optString(API_IMAGE_URL);
            gymConfig.setIsDynamicLaunchScreenEnabled(enabled);
            gymConfig.setDynamicLaunchScreenImageUrl(imageUrl);
            Preferences.setIsDynamicLaunchScreenEnabled(enabled, context);
            Preferences.saveDynamicLaunchScreenImageUrl(imageUrl, context);
            // optString gives an empty string when a colour is absent, so only colours that are
            // present get parsed. "#112233" becomes an int colour, while text that parseColor
            // cannot read throws IllegalArgumentException; the handler catches it, and the toolbar
            // colour after it is then skipped.
            if (!launchScreen.optString(API_BACKGROUND_COLOR).equals("")) {
                Preferences.setSplashScreenDynamicBackgroundColor(context, Color.parseColor(launchScreen.getString(API_BACKGROUND_COLOR)));
            }
            if (!launchScreen.optString(API_TOOLBAR_COLOR).equals("")) {
                Preferences.SetDynamicLaunchScreenToolbarColor(context, Color.parseColor(launchScreen.getString(API_TOOLBAR_COLOR)));
            }
        }
    }

    class UpdateAppConfigHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // config is null for any response that getSuccessfulResponse rejects, and every step
            // below branches on that.
            JSONObject config = getSuccessfulResponse(data);
            if (config != null) {
                try {
                    applyAppConfig(config);
                } catch (JSONException | IllegalArgumentException e) {
                    LogUtil.d(context, "UpdateAppConfigService parse error: " + e);
                }
            }
            // The chain features are saved for the selected gym; the task broadcasts
            // "read_chainfeatures_async_completed" whether or not the request succeeded.
            RealmGymManager.getInstance().saveChainFeaturesDataAsynchronously(context,
                    Preferences.getSelectedGymIDFromPreference(context),
                    config != null ? config.toString() : null);

            setChanged();
            // On success observers get the original response object, not the parsed JSONObject; on
            // failure they get null.
            notifyObservers(config != null ? data : null);
            clearChanged();
        }
    }
}
