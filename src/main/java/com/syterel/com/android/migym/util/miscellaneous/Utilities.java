package com.syterel.com.android.migym.util.miscellaneous;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.prileno.helper.ServiceConnection;
import com.prileno.helper.ServiceConnectionCallback;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.model.LocationData;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.view.views.GymConfigLoadingActivity;
import com.syterel.com.migym.memberme.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the whole app: the legacy database location, the screen that is in
 * front, device details, intents for phone, mail, web and other apps, input validation, fonts,
 * vibration, brightness and the soft keyboard.
 */
public final class Utilities {

    private static final String TAG = "Utilities";

    /**
     * Version of the legacy SQLite helper (AbstractSqlDAO). Its onUpgrade does nothing.
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * Name of the legacy SQLite file the app copies from its assets on the first run. Screens that
     * leave for the home or schedule screen switch DATABASE_NAME back to it.
     */
    public static String DOWNLOADEDDB_NAME = StartUpManager.LEGACY_DATABASE_NAME;

    /**
     * File name of the legacy SQLite database inside getDataBasePath. Null until the start-up
     * settings are read (StartUpManager) or GymManager reads it from the "sqlite_db" file.
     */
    public static String DATABASE_NAME = null;

    /**
     * Product name used in the subject of free-trial requests.
     */
    public static String APPLICATIONNAME = "MiGym";

    /**
     * The screen in front, set by each screen when it opens. Late broadcasts and timers compare
     * their own screen with it before they act.
     */
    public static Activity currentActivity;

    /**
     * The step of the free-trial flow TryUsActivity shows (one of the GymConstants.TRYUS_ values).
     */
    public static int currentFreeTrailScreen = GymConstants.TRYUS_REQUEST_FREETRIAL;

    /**
     * Whether the one-time location message has been shown in this run.
     */
    public static boolean messageShown = false;

    /**
     * Name of the file (in the app's files directory) that keeps the identifier made by
     * getUniqueIdentifier.
     */
    private static final String UNIQUE_IDENTIFIER_FILE = "unique_identifier";

    /**
     * Countries (ISO 3166 codes) whose distances are shown in miles.
     */
    private static final List<String> MILES_COUNTRY_CODES = Collections.unmodifiableList(Arrays.asList(
            "US", "GB", "LR", "MM", "PR", "GU", "VI", "AS", "MP"));

    /**
     * A location fix older than this is replaced by a newer one whatever its accuracy.
     */
    private static final long TWO_MINUTES = 2 * 60 * 1000L;

    private static final String MEMBER_ASSIST_APP_NAME = "myVolo";

    private static final Pattern HTTP_EXTRA_SLASHES = Pattern.compile("^(?i)(https?:)/{3,}");

    private static final Pattern PHONE_CHARACTERS = Pattern.compile("^\\+?[0-9()\\-. ]+$");

    private static final Pattern MONETARY_VALUE = Pattern.compile(
            "^[$€£¥]?\\s*\\d{1,3}(([,.]\\d{3})*|\\d*)([.,]\\d{1,2})?\\s*[$€£¥]?$");

    /**
     * The Custom Tabs callbacks waiting for their service. ServiceConnection keeps its callback only
     * weakly, so they are held here until the page is opened.
     */
    private static final List<ServiceConnectionCallback> pendingCustomTabs = new ArrayList<>();

    private Utilities() {
    }

    /* ------------------------------------------------------------------------------------------
     * Files, database and app details
     * ---------------------------------------------------------------------------------------- */

    /**
     * The directory of the app's databases, ending with a separator. It is created when missing,
     * so a database file can be copied into it. Null without a context.
     */
    public static String getDataBasePath(Context context) {
        if (context == null) {
            return null;
        }
        File directory = new File(context.getApplicationInfo().dataDir, "databases");
        if (!directory.exists() && !directory.mkdirs()) {
            LogUtil.e(TAG, "Cannot create " + directory);
        }
        return directory.getAbsolutePath() + File.separator;
    }

    /**
     * An identifier of this installation: made once (a random UUID) and kept in the app's files,
     * so it stays the same until the app's data is cleared.
     */
    public static synchronized String getUniqueIdentifier(Context context) {
        if (context == null) {
            return null;
        }
        String identifier = FileUtil.getStringFromFile(context, UNIQUE_IDENTIFIER_FILE);
        if (TextUtils.isEmpty(identifier)) {
            identifier = UUID.randomUUID().toString();
            FileUtil.saveStringsToFile(identifier, UNIQUE_IDENTIFIER_FILE, context);
        }
        return identifier;
    }

    /**
     * The versionCode of the installed app, 0 when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            FirebaseController.recordException(e);
            return 0;
        }
    }

    private static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The lines appended to a feedback message: app, version, device, Android version, the
     * selected location and the installation's identifier.
     */
    public static String getDeviceDetails(Context context, RealmGym gym) {
        String newLine = System.getProperty("line.separator");
        StringBuilder details = new StringBuilder();
        details.append("-----").append(newLine);
        details.append("App: ").append(context.getString(R.string.app_name)).append(' ')
                .append(getAppVersionName(context)).append(" (").append(getAppVersionCode(context)).append(')')
                .append(newLine);
        details.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append(newLine);
        details.append("Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT)
                .append(')').append(newLine);
        if (gym != null) {
            details.append("Location: ").append(gym.getName()).append(" (").append(gym.getId()).append(')')
                    .append(newLine);
        }
        details.append("Device ID: ").append(getUniqueIdentifier(context));
        return details.toString();
    }

    /**
     * Whether this build is the member-assist app (myVolo), where staff book for members.
     */
    public static boolean isMemberAssist(Context context) {
        return context != null
                && MEMBER_ASSIST_APP_NAME.equalsIgnoreCase(context.getString(R.string.app_name).trim());
    }

    /**
     * A chain feature flag. The value read from the stored chain features wins; when it is missing
     * the flags of the last app configuration (GymConfig's chain features map) decide; false
     * otherwise.
     */
    public static boolean getBoolean(String featureValue, String featureKey, GymConfig gymConfig) {
        if (featureValue != null) {
            String value = featureValue.trim();
            return "true".equalsIgnoreCase(value) || "1".equals(value) || "yes".equalsIgnoreCase(value);
        }
        if (gymConfig != null && featureKey != null && gymConfig.getChainFeaturesMap() != null) {
            Boolean flag = gymConfig.getChainFeaturesMap().get(featureKey);
            return flag != null && flag;
        }
        return false;
    }

    /**
     * Country codes whose distances are shown in miles.
     */
    public static List<String> getLocalCodeArray() {
        return MILES_COUNTRY_CODES;
    }

    /**
     * Whether the first fix should replace the second: a much newer fix always does, a much
     * older one never; otherwise the more accurate one wins, or an equally accurate one from the
     * same provider, or a newer one that is not much less accurate.
     */
    public static boolean isBetterLocation(LocationData location, LocationData currentBestLocation) {
        if (location == null) {
            return false;
        }
        if (currentBestLocation == null) {
            return true;
        }

        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }

        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        boolean isFromSameProvider = TextUtils.equals(location.getProvider(), currentBestLocation.getProvider());

        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else {
            return isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
        }
    }

    /* ------------------------------------------------------------------------------------------
     * Validation
     * ---------------------------------------------------------------------------------------- */

    /**
     * A well-formed e-mail address (surrounding blanks ignored).
     */
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Same test as isValidEmail, used to classify a promotion's target.
     */
    public static boolean isEmailAddress(String target) {
        return isValidEmail(target);
    }

    /**
     * A phone number as a promotion target: only digits, blanks, "+", "-", ".", "(" and ")", with
     * 7 to 15 digits, and not an amount such as "1234.50".
     */
    public static boolean isPhoneNumber(String target) {
        if (target == null) {
            return false;
        }
        String value = target.trim();
        if (!PHONE_CHARACTERS.matcher(value).matches() || value.matches("^\\d+[.,]\\d{1,2}$")) {
            return false;
        }
        int digits = 0;
        for (int i = 0; i < value.length(); i++) {
            if (Character.isDigit(value.charAt(i))) {
                digits++;
            }
        }
        return digits >= 7 && digits <= 15;
    }

    /**
     * An amount of money, with or without a currency sign: "$25", "25.00", "1,250.99 €".
     */
    public static boolean isMonetaryValue(String target) {
        return target != null && MONETARY_VALUE.matcher(target.trim()).matches();
    }

    /**
     * A phone number as typed in a form: blanks, brackets and dashes are ignored, then the rest
     * must be a global number (optional "+", then digits).
     */
    public static boolean isGlobalPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return false;
        }
        String stripped = phoneNumber.replaceAll("[\\s()\\-]", "");
        return !TextUtils.isEmpty(stripped) && PhoneNumberUtils.isGlobalPhoneNumber(stripped);
    }

    /* ------------------------------------------------------------------------------------------
     * Device
     * ---------------------------------------------------------------------------------------- */

    /**
     * Whether a SIM card is in the device and ready (needed to send an SMS).
     */
    public static boolean isSIMAvailable(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Vibrates once for the given milliseconds, if the device has a vibrator.
     */
    @SuppressWarnings("deprecation")
    public static void setVibration(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * Sets the brightness of the activity's window: 0..1, or a negative value to follow the
     * system setting again.
     */
    public static void setScreenBrightnessTo(float brightness, Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.screenBrightness = brightness < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.min(brightness, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
        activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Hides the soft keyboard shown for the view's window (or, without a view, for the focused
     * view of the activity).
     */
    public static void hideSoftKeyboard(Context context, View view) {
        if (context == null) {
            return;
        }
        View target = view;
        if (target == null && context instanceof Activity) {
            target = ((Activity) context).getCurrentFocus();
        }
        if (target == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * Density-independent pixels to pixels for this screen.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /* ------------------------------------------------------------------------------------------
     * Fonts, drawables and styling
     * ---------------------------------------------------------------------------------------- */

    /**
     * The platform's Roboto Light ("sans-serif-light").
     */
    public static Typeface getCustomFontsRobotoLight(Context context) {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    /**
     * The icon font (res/font/fontawesome) used for glyphs such as the article row's caret; the
     * default typeface if it cannot be loaded.
     */
    public static Typeface getCustomFontAwsome(Context context) {
        try {
            Typeface typeface = ResourcesCompat.getFont(context, R.font.fontawesome);
            if (typeface != null) {
                return typeface;
            }
        } catch (Exception e) {
            FirebaseController.recordException(e);
        }
        return Typeface.DEFAULT;
    }

    /**
     * The drawable resource as the current theme resolves it.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * The toolbar's up indicator: the back arrow tinted in the title text colour.
     */
    public static Drawable getToolbarIcon(Activity activity) {
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.generic_arrow_back);
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    /**
     * Gives an edit text a white background with a thin grey border and rounded corners.
     */
    public static void setCustomBorder(EditText editText) {
        if (editText == null) {
            return;
        }
        Context context = editText.getContext();
        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setColor(Color.WHITE);
        border.setStroke(Math.max(1, Math.round(convertDpToPixel(1, context))), Color.LTGRAY);
        border.setCornerRadius(convertDpToPixel(4, context));
        int padding = Math.round(convertDpToPixel(8, context));
        editText.setBackground(border);
        editText.setPadding(padding, padding, padding, padding);
    }

    /**
     * Styles the text view as a link in the gym's link colour and returns it.
     */
    public static TextView formatTextViewAsMiGymClickableLink(TextView textView, GymConfig gymConfig) {
        if (textView == null) {
            return null;
        }
        GymConfig config = gymConfig != null ? gymConfig : GymConfig.getInstance();
        textView.setTextColor(MiGymColorUtil.getLinksTextColor(config));
        textView.setClickable(true);
        return textView;
    }

    /* ------------------------------------------------------------------------------------------
     * Intents: phone, mail, web, other apps and screens
     * ---------------------------------------------------------------------------------------- */

    /**
     * Opens the dialler with the number filled in (the user places the call). A ",extension"
     * part is kept as a pause.
     */
    public static void callPhoneNumber(Context context, String phoneNumber) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber.trim())));
        startActivitySafely(context, intent);
    }

    /**
     * Starts the given action on the URI, e.g. ACTION_VIEW on "google.navigation:q=...". Throws
     * ActivityNotFoundException when no app handles it.
     */
    public static void startIntent(Context context, String uri, String action) {
        Intent intent = new Intent(action, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a mail app with the message filled in. Several addresses in "to" or "cc" are separated
     * by "," or ";". From an activity the mail app is started for a result with requestCode.
     */
    public static void sendMail(Context context, String subject, String to, String body, String cc, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        putMailExtras(intent, subject, to, body, cc);
        startForResult(context, intent, requestCode, R.string.utilities_no_mail_app);
    }

    /**
     * Like sendMail, with the bitmap attached as a PNG (shared through the app's FileProvider). If
     * the image cannot be written the mail is sent without it.
     */
    public static void sendEmailWithAttachmentForResult(Activity activity, String subject, String to, String body,
                                                        String cc, int requestCode, Bitmap bitmap) {
        Uri attachment = null;
        if (bitmap != null) {
            try {
                attachment = FileUtil.saveTemporaryPromotionFile(activity, bitmap);
            } catch (Exception e) {
                FirebaseController.recordException(e);
            }
        }
        if (attachment == null) {
            sendMail(activity, subject, to, body, cc, requestCode);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        putMailExtras(intent, subject, to, body, cc);
        intent.putExtra(Intent.EXTRA_STREAM, attachment);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Only mail apps are offered.
        intent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        startForResult(activity, intent, requestCode, R.string.utilities_no_mail_app);
    }

    private static void putMailExtras(Intent intent, String subject, String to, String body, String cc) {
        String[] toAddresses = splitAddresses(to);
        String[] ccAddresses = splitAddresses(cc);
        if (toAddresses.length > 0) {
            intent.putExtra(Intent.EXTRA_EMAIL, toAddresses);
        }
        if (ccAddresses.length > 0) {
            intent.putExtra(Intent.EXTRA_CC, ccAddresses);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject != null ? subject : "");
        intent.putExtra(Intent.EXTRA_TEXT, body != null ? body : "");
    }

    private static String[] splitAddresses(String addresses) {
        List<String> result = new ArrayList<>();
        if (addresses != null && !"null".equalsIgnoreCase(addresses.trim())) {
            for (String address : addresses.split("[,;]")) {
                if (!address.trim().isEmpty()) {
                    result.add(address.trim());
                }
            }
        }
        return result.toArray(new String[0]);
    }

    private static void startForResult(Context context, Intent intent, int requestCode, int notFoundMessage) {
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            LogUtil.d(TAG, "No app for " + intent.getAction() + ": " + e);
            ToastController.showToastMessage(context, context.getString(notFoundMessage));
        }
    }

    private static void startActivitySafely(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.d(TAG, "No app for " + intent.getData() + ": " + e);
            ToastController.showToastMessage(context, context.getString(R.string.utilities_no_app_to_open));
        }
    }

    /**
     * Opens the page in a Custom Tab of the user's browser, bound through
     * com.prileno.helper.ServiceConnection (warmed up, with the brand colour in the toolbar). Without
     * a Custom Tabs browser, or for a link that is not http(s), it opens in any app that views the
     * link. A link without a scheme gets "http://"; an empty link only shows "Invalid URL".
     */
    public static void openWebsiteInFullBrowser(String url, Context context) {
        if (context == null) {
            return;
        }
        String link = normaliseUrl(url);
        if (link == null) {
            ToastController.showToastMessage(context, context.getString(R.string.utilities_invalid_url));
            return;
        }
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme() != null ? uri.getScheme().toLowerCase(Locale.US) : "";
        if (scheme.equals("http") || scheme.equals("https")) {
            String customTabsPackage = null;
            try {
                customTabsPackage = CustomTabsClient.getPackageName(context, null);
            } catch (Exception e) {
                FirebaseController.recordException(e);
            }
            if (customTabsPackage != null && bindAndOpenCustomTab(context, customTabsPackage, uri)) {
                return;
            }
        }
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    private static String normaliseUrl(String url) {
        if (url == null) {
            return null;
        }
        String link = url.trim();
        if (link.isEmpty() || link.equalsIgnoreCase("null")) {
            return null;
        }
        link = HTTP_EXTRA_SLASHES.matcher(link).replaceFirst("$1//");
        String lower = link.toLowerCase(Locale.US);
        if (!lower.contains("://") && !lower.startsWith("mailto:") && !lower.startsWith("tel:")
                && !lower.startsWith("market:") && !lower.startsWith("intent:")) {
            link = "http://" + link;
        }
        return link;
    }

    private static boolean bindAndOpenCustomTab(final Context context, String packageName, final Uri uri) {
        final Context appContext = context.getApplicationContext();
        final ServiceConnection[] connection = new ServiceConnection[1];
        ServiceConnectionCallback callback = new ServiceConnectionCallback() {
            @Override
            public void onServiceConnected(CustomTabsClient client) {
                try {
                    client.warmup(0L);
                    CustomTabsSession session = client.newSession(null);
                    CustomTabsIntent.Builder builder = session != null
                            ? new CustomTabsIntent.Builder(session) : new CustomTabsIntent.Builder();
                    builder.setToolbarColor(MiGymColorUtil.brandColor());
                    builder.setShowTitle(true);
                    CustomTabsIntent customTabsIntent = builder.build();
                    if (!(context instanceof Activity)) {
                        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    customTabsIntent.launchUrl(context, uri);
                } catch (Exception e) {
                    FirebaseController.recordException(e);
                    startActivitySafely(context, new Intent(Intent.ACTION_VIEW, uri));
                } finally {
                    release(this);
                }
            }

            @Override
            public void onServiceDisconnected() {
                release(this);
            }

            private void release(ServiceConnectionCallback self) {
                synchronized (pendingCustomTabs) {
                    if (!pendingCustomTabs.remove(self)) {
                        return;
                    }
                }
                try {
                    appContext.unbindService(connection[0]);
                } catch (Exception e) {
                    LogUtil.d(TAG, "Custom Tabs unbind: " + e);
                }
            }
        };
        connection[0] = new ServiceConnection(callback);
        synchronized (pendingCustomTabs) {
            pendingCustomTabs.add(callback);
        }
        boolean bound = false;
        try {
            bound = CustomTabsClient.bindCustomTabsService(appContext, packageName, connection[0]);
        } catch (Exception e) {
            FirebaseController.recordException(e);
        }
        if (!bound) {
            synchronized (pendingCustomTabs) {
                pendingCustomTabs.remove(callback);
            }
        }
        return bound;
    }

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the installed app; when it is not installed, its page in the Play Store (app or web).
     */
    public static void openApplicationIfAlreadyInstalled(String packageName, Activity activity) {
        if (activity == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        String name = packageName.trim();
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(name);
        if (launchIntent != null) {
            startActivitySafely(activity, launchIntent);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + name)));
        } catch (ActivityNotFoundException e) {
            startActivitySafely(activity,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + name)));
        }
    }

    /**
     * Opens the screen that loads the selected gym's configuration again, as a new task, and
     * closes the calling screen.
     */
    public static void startLoadingConfigActivity(Context context) {
        Intent intent = new Intent(context, GymConfigLoadingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
