/*
 * Turns failed API responses into a flat JSON error string, shows that string to the user and
 * drives the login auto recovery flow. processAPIErrorResponse reads the raw error's code and
 * localised message and looks up a title in APIErrorUtil. It returns a JSON string whose
 * error_code, error_message and error_title keys are read back by showAPIErrorMessage and the auto
 * recovery dialog. haveToProcessAutoRecovery decides from the raw error whether a saved login
 * should be retried. processAutoRecoveryMode then either starts TryLoginAutoRecovery or, when the
 * retry count stored in Preferences is above zero, clears the saved session and asks the user to
 * log in again.
 */
package com.syterel.com.android.migym.api.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.view.views.Error404AlertActivity;
import com.syterel.com.migym.memberme.R;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type APIErrorManager.
 */
public class APIErrorManager {

    public static final String API_ERROR = "error";
    public static final String DEFAULT_ERROR_TITLE = "Whoops";
    public static final String DEFAULT_ERROR_MESSAGE = "Error";

    public static final String API_MESSAGE = "message";
    public static final String API_ERROR_CODE = "code";
    public static final String API_LOCALE_EN = "en";

    public static final String STATUS_MESSAGE = "status_message";
    public static final String STATUS_CODE = "status_code";
    public static final String STATUS_CODE_FAILURE = "FAILURE";

    public static final String ERROR_MESSAGE ="error_message";
    public static final String ERROR_TITLE ="error_title";
    public static final String ERROR_CODE ="error_code";

    public static final String API_RESPONSE_ERROR = "API_RESPONSE_FAILED";

    /**
     * A stored retry count equal to this means no recovery login has been tried yet; any larger
     * count sends processAutoRecoveryMode to the failure dialog and makes checkAutoRecoverySuccess
     * reset it.
     */
    private static final int AUTO_RECOVERY_HIT_FIRST_TIME = 0;
    /**
     * These separators include the quote that closes one value and the one that opens the next, so
     * every value in the built string ends up quoted.
     */
    private static final String PUNCTUATION_COMMA = "\",\"";
    private static final String PUNCTUATION_COLON = "\":\"";

    /**
     * Restrict instantiation using a private constructor
     */
    private APIErrorManager() {
        //Restrict instantiation
    }

    /**
     * Parse api error
     *
     * @param apiErrorResponse the api response
     * @return the string
     */
    public static String processAPIErrorResponse(JSONObject apiErrorResponse) {

        String errorMessage = "";
        String errorID = "";
        String errorTitle = "";
        String locale = Locale.getDefault().getLanguage();
        try {
            errorID = apiErrorResponse.has(API_ERROR_CODE) ? apiErrorResponse.getString(API_ERROR_CODE) : "";
            // The message field holds a JSON object encoded as a string and keyed by language. If
            // it is missing or not valid JSON, the exception skips the rest, leaving the message
            // and title empty while any code already read is kept.
            JSONObject messageObject = new JSONObject(apiErrorResponse.getString(API_MESSAGE));
            errorMessage = messageObject.has(locale) ? messageObject.getString(locale) : "";
            if (errorMessage == null || errorMessage.equals("")){
                // The text falls back from the device language to en and then to the fixed word
                // Error; for example, with a French device and message {"en":"Bad token"}, the
                // result is Bad token.
                errorMessage = messageObject.has(API_LOCALE_EN) ? messageObject.getString(API_LOCALE_EN) : DEFAULT_ERROR_MESSAGE;
            }
            // A missing code was read as an empty string, which the map lists as Server Error; a
            // code not in the map gives null and falls back to the title of mg_forbidden_request.
            errorTitle = APIErrorUtil.apiErrorTitleMap.get(errorID);

            if (errorTitle  == null){
                errorTitle = APIErrorUtil.apiErrorTitleMap.get("mg_forbidden_request");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For code mg_invalid_login and message Invalid login this builds
        // {"API_RESPONSE_FAILED":"true","status_code":"FAILURE","error_code":"mg_invalid_login","status_message":"Invalid
        // login","error_message":"Invalid login","error_title":"Invalid Login"}, with the message
        // filling both status_message and error_message.
        String json = "{"
                + "\""+ API_RESPONSE_ERROR + PUNCTUATION_COLON + "true" + PUNCTUATION_COMMA //returning this indicating the json string as error since return payload it self as json string
                + STATUS_CODE + PUNCTUATION_COLON + STATUS_CODE_FAILURE + PUNCTUATION_COMMA
                + ERROR_CODE + PUNCTUATION_COLON + escapeJsonValue(errorID) + PUNCTUATION_COMMA
                + STATUS_MESSAGE + PUNCTUATION_COLON + escapeJsonValue(errorMessage) + PUNCTUATION_COMMA
                + ERROR_MESSAGE + PUNCTUATION_COLON + escapeJsonValue(errorMessage) + PUNCTUATION_COMMA
                + ERROR_TITLE + PUNCTUATION_COLON + escapeJsonValue(errorTitle) + "\"}";
        return json;
    }

    private static String escapeJsonValue(String value) {
        // quote escapes quotes, backslashes and control characters and wraps the result in double
        // quotes; that outer pair is cut off because the template already supplies them.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Show error message.
     *
     * @param context       the context
     * @param errorResponse the error response
     * @param showAlert     the show alert
     * @param showToast     the show toast
     */
    public static void showAPIErrorMessage(Context context, String errorResponse, boolean showAlert, boolean showToast) {
        String errMsg = DEFAULT_ERROR_MESSAGE;
        String errTitle = DEFAULT_ERROR_TITLE;
        JSONObject errorResponseJSONObject = null;

        try {
            errorResponseJSONObject = new JSONObject(errorResponse);

            if (errorResponseJSONObject.has(APIErrorManager.ERROR_TITLE)) {
                errTitle = errorResponseJSONObject.getString(APIErrorManager.ERROR_TITLE);
            }

            if (errorResponseJSONObject.has(APIErrorManager.ERROR_MESSAGE)) {
                errMsg = errorResponseJSONObject.getString(APIErrorManager.ERROR_MESSAGE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //show as alert when needed a confirmation from user
        if (showAlert){
           createOkAlert(errorResponseJSONObject, errMsg, errTitle, context);
        } else {
            if (showToast) {
                ToastController.showToastMessage(context, errMsg);
            }
        }
    }

    private static void createOkAlert(JSONObject errorResponseJSONObject, String errMsg, String errTitle, Context context) {
        // The code stays 0 when the response could not be parsed or has no error_code, which leads
        // to the ordinary alert dialog.
        String errorCode = "0";
        if (errorResponseJSONObject != null) {
            try {
                if (errorResponseJSONObject.has(APIErrorManager.ERROR_CODE)) {
                    errorCode = errorResponseJSONObject.getString(APIErrorManager.ERROR_CODE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final String finalErrorCode = errorCode;
        if (finalErrorCode.equals("404")) {

            // The static flag is set before the activity starts, so while it stays true, later 404
            // errors open no second Error404AlertActivity and leave the current screen alone.
            if (!GymConstants.IS_404_ERROR_ACTIVITY_SHOWING) {

                GymConstants.IS_404_ERROR_ACTIVITY_SHOWING = true;

                // The message and title travel as extras; the context must be an Activity, since
                // it is cast and finished right after the new screen starts.
                Intent i = new Intent(context, Error404AlertActivity.class);
                i.putExtra("message", errMsg);
                i.putExtra("title", errTitle);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
                ((Activity) context).finish();
            }
        } else {
            AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
                @Override
                public void onPositiveClick(int which) {
                    if (finalErrorCode.equals("404")) {
                        ((Activity) context).finishAffinity();
                    }
                }

                @Override
                public void onNegativeClick(int which) {

                }

                @Override
                public void onNeutralClick(int which) {

                }
            };

            AlertDialogController alertDialogController = new AlertDialogController(context,
                    alertDialogListener);
            alertDialogController.showAlertDialog(errTitle, errMsg, context.getResources().getString(R.string.ok));
        }
    }

    /**
     * Checks whether the error response requires the auth auto recovery flow
     *
     * @param context       the context
     * @param jsonObject    the error response holding the codes checked to initiate auto recovery
     * @param authRequired  authRequired
     */
    protected static boolean haveToProcessAutoRecovery(Context context, boolean authRequired, JSONObject jsonObject) {
        try {
            // No gym selected (null or 0) or no saved auth token for it returns false before
            // authRequired is even checked, since there is no login to recover.
            String selectedGymId = Preferences.getSelectedGymIDFromPreference(context);
            if (selectedGymId == null || selectedGymId.equals("0")
                    || Preferences.getAuthToken(context, selectedGymId).equals("")) {
                return false;
            }

            if (!authRequired)
                return false;

            // Recovery is wanted only for these auth-related codes in the raw API error or for
            // status_code USER_NOT_FOUND; a JSONException while reading either field falls through
            // to false.
            if (jsonObject.has(APIErrorManager.API_ERROR_CODE) &&
                    jsonObject.getString(APIErrorManager.API_ERROR_CODE) != null &&
                    (jsonObject.getString(APIErrorManager.API_ERROR_CODE).equals("mg_invalid_login")
                            || jsonObject.getString(APIErrorManager.API_ERROR_CODE).equals("mg_empty_credentials")
                            || jsonObject.getString(APIErrorManager.API_ERROR_CODE).equals("mg_invalid_auth_token")
                            || jsonObject.getString(APIErrorManager.API_ERROR_CODE).equals("mg_empty_auth_token")
                            || jsonObject.getString(APIErrorManager.API_ERROR_CODE).equals("mg_forbidden_request")
                            || jsonObject.getString(APIErrorManager.API_ERROR_CODE).equals("mg_not_found_user"))) {
                return true;

            } else if (jsonObject.has(APIErrorManager.STATUS_CODE) &&
                    jsonObject.getString(APIErrorManager.STATUS_CODE) != null &&
                    jsonObject.getString(APIErrorManager.STATUS_CODE).equals("USER_NOT_FOUND")) {
                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    //Auto recovery failed show please login to settings
    private static void showLoginAutoRecoveryFailedDialog(final Context context, String errorResponse) {

        String errMsg = DEFAULT_ERROR_MESSAGE;
        String errTitle = DEFAULT_ERROR_TITLE;
        // Saved credentials are cleared before anything is shown, so the session is gone whether
        // or not the user acts on the dialog.
        clearUserDetailsFromPreference(context);  //Clear the auth token and user object

        try {
            JSONObject errorResponseJSONObject = new JSONObject(errorResponse);

            if (errorResponseJSONObject.has(APIErrorManager.ERROR_TITLE)) {
                errTitle = errorResponseJSONObject.getString(APIErrorManager.ERROR_TITLE);
            }

            if (errorResponseJSONObject.has(APIErrorManager.ERROR_MESSAGE)) {
                errMsg = errorResponseJSONObject.getString(APIErrorManager.ERROR_MESSAGE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The please-login text is joined with punctuation that suits the message: Invalid login
        // gets a full stop and a space before it, Token expired. gets only a space, and an empty
        // message is replaced by it outright.
        if (errMsg == null || errMsg.equals("")) {
            errMsg = context.getResources().getString(R.string.please_login_again);
        } else if (errMsg.endsWith(".")) {
            errMsg = errMsg + " " + context.getResources().getString(R.string.please_login_again);
        } else {
            errMsg = errMsg + ". " + context.getResources().getString(R.string.please_login_again);
        }

        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int which) {
                // OK opens ReservationBaseActivity with flags marking the settings screen and the
                // failed recovery case, sliding it in from the bottom.
                Intent intent = new Intent(context, ReservationBaseActivity.class);
                intent.putExtra("isSettings", true);
                intent.putExtra("autoRecoveryFailedScenario", true);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
            }

            @Override
            public void onNegativeClick(int which) {
            }

            @Override
            public void onNeutralClick(int which) {
            }
        };

        AlertDialogController alertDialogController = new AlertDialogController(context,
                alertDialogListener);
        alertDialogController.showAlertDialog(errTitle, errMsg, context.getResources().getString(R.string.ok));

    }

    //Resets the retry count and clears the auth token and user details of the selected gym
    private static void clearUserDetailsFromPreference(Context context) {
        // Resetting the count to zero means the next processAutoRecoveryMode call tries a recovery
        // login again.
        Preferences.setAutoRecoveryRetryCount(0, context);
        RealmGym gym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(context));
        // The user record and auth token of the selected gym are cleared, and its entry in the
        // appointments cache file is blanked only when the map was read and already holds that
        // gym's key.
        if (gym.getId() != null) {
            String gymSelectedId = gym.getId();
            Preferences.clearEZFacilityUserFromPreference(gymSelectedId, context);
            Preferences.saveAuthToken(context, "", gymSelectedId);
            Map<String, String> newAppointmentsCache = FileUtil.getMap(context);
            if (newAppointmentsCache != null && newAppointmentsCache.containsKey(gymSelectedId)) {
                newAppointmentsCache.put(gymSelectedId, "");
                FileUtil.saveHashmap(context, newAppointmentsCache);
            }
        }
    }

    static void checkAutoRecoverySuccess(Context context){
        int apiRetryCount = Preferences.getAutoRecoveryRetryCount(context);

        // Any retry count above zero when this runs is reset to zero, and a toast asks the user to
        // try again.
        if (apiRetryCount > AUTO_RECOVERY_HIT_FIRST_TIME){
            Preferences.setAutoRecoveryRetryCount(0,context);
            ToastController.showToastMessage(context, "Please try again");
        }
    }

    /**
     * Manages the auth auto recovery login when user doesn't have a session present
     *
     * @param context       the context
     * @param errorResponse the error response with reason to retry
     */
    public static void processAutoRecoveryMode(Context context, String errorResponse) {
        int apiRetryCount = Preferences.getAutoRecoveryRetryCount(context);

        // Only a count of zero starts an asynchronous recovery login; any other count takes the
        // failure path, which reads error_title and error_message from the given error string.
        if (apiRetryCount == AUTO_RECOVERY_HIT_FIRST_TIME) {
            TryLoginAutoRecovery tryLoginAutoRecovery = new TryLoginAutoRecovery(context);
            tryLoginAutoRecovery.execute();
        } else {
            //If first attempt failed, request to redirect to settings with relevant error.
            showLoginAutoRecoveryFailedDialog(context, errorResponse);
        }
    }
}
