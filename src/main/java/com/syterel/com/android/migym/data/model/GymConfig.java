package com.syterel.com.android.migym.data.model;

import com.amazonaws.regions.Regions;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This singleton class is meant to manage flags and values and check for certain features and the current gym
 * information and selection.
 */
public class GymConfig implements Serializable, Cloneable {
    /**
     * Fixes the serialized form's version so stored copies still load after compatible edits.
     * Every field is a primitive, String, HashMap or the Regions enum, all of which serialize.
     * Deserializing builds a separate object, and getInstance keeps returning the one it created
     * itself.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Returns a field-by-field copy made by Object.clone. The two HashMap fields are shared with
     * the original, so changing a map through the copy also changes it for the singleton.
     * Primitive and String fields can be reassigned on the copy without touching the original.
     */
    public Object clone()
            throws CloneNotSupportedException {
        // The cast always succeeds because super.clone keeps the runtime class.
        // CloneNotSupportedException does not occur, since this class implements Cloneable.
        return (GymConfig) super.clone();
    }

    /**
     * Description: This constant contains the default barcode type. By default a chain is assumed to
     * be code39. This value is used if barcode type is missing
     */
    private static final String DEFAULT_BARCODE_TYPE = "code39";

    /**
     * Description: These fields maintain feature and config flags applicable to chain selection
     */
    private boolean promotion_enabled;
    /**
     * Boolean flags without an initializer start false, so each of these features stays off until
     * its setter turns it on.
     */
    private boolean admin_notification_enabled;
    private boolean feedback_enabled;
    private boolean change_location_enabled;
    private boolean myScheduleEnabled;
    private boolean setting_schedule_home_enabled;
    private boolean newsInfoEnabled;
    /**
     * Starts true, unlike the other flags, so the feedback flow is on until a setter turns it off.
     */
    private boolean feedback_flow_enabled = true;
    private boolean login_flow_enabled_on_download;
    private boolean barcode_enabled;
    private boolean trial_pass_enabled;
    private boolean scheduleByDateTabEnabled = false;
    private boolean privacyPolicyEnabled;
    private boolean navigateToHomeTilesEnabled;
    private boolean contact_hours_enabled;
    private boolean automaticMembershipCardEnabled;
    private boolean androidPayEnabled;
    private boolean isDynamicLaunchScreenEnabled;
    private boolean tellAFriendEnabled;

    /**
     * Description: This field maintains if app has no location selector
     */
    private boolean isOnlyOneGym;

    /**
     * Description: This field maintains flag for text color override behavior
     */
    private boolean text_color_overrides_default_styles;

    /**
     * Description: This field maintains the flurry product key
     */
    private String flurry_product_key = "";

    /**
     * Description If the setting passed through flag is interpreted at true, then feature for bookit is enabled
     */
    private boolean bookit_enabled;

    /**
     * Description If the setting passed through flag is interpreted at true, then feature for youtube video is enabled
     */
    private boolean youtube_enabled;

    /**
     * Description: These fields maintain style of buttons for the class item in the schedule
     */
    private String classButtonStyle = "";

    /**
     * Description: This map maintains information about what chain features are enabled for a
     * particular chain during login flow.
     */
    private HashMap<String, Boolean> chainFeaturesMap;

    /**
     * Description: These fields maintain theme colors applicable to chain selection during the login flow
     */
    private int theme_primary_color = -1;
    /**
     * The theme colors start at -1 and keep that value until their setters run, so callers read -1
     * for any color never supplied. icon_tint_color follows the same rule.
     */
    private int theme_secondary_color = -1;
    private int theme_tertiary_color = -1;
    private int theme_text_color = -1;

    /**
     * Description: This field maintain firebase sender ID applicable to chain selection during the login flow
     */
    private String firebaseSenderID;

    /**
     * These three flags are stored and returned as given. Nothing here links them to the three
     * theme colors or keeps more than one of them from being true.
     */
    private boolean isPrimaryColor;
    private boolean isSecondaryColor;
    private boolean isTertiaryColor;

    /**
     * Description: This field maintains tint color for icons applicable to chain selection during the login flow
     */
    private int icon_tint_color = -1;

    /**
     * Description: This field maintain a default screen for  chain selection during the login flow
     */
    private String default_screen;

    /**
     * Description: This map maintains information about what chain features are enabled for a
     * particular chain during login flow and could be retrieved by the feature sting.
     */
    private HashMap<String, String> chainFeaturesStringMap;

    /**
     * Description: This is the object variable maintaining singleton object for all logic
     */
    private static GymConfig instance;

    /**
     * Description: This constant object is the lock guarding creation of the singleton object.
     */
    static final Object sLock1 = new Object();

    /**
     * Description: This field maintains promo name
     */
    private String promotion_name;
    /**
     * brandColor is independent. It is not computed from brand_color_red, green and blue, nor from
     * the string stored by brand_color, so each has to be set on its own.
     */
    private int brandColor;
    private boolean locationFeatureLoginEnabled;
    private boolean locationFeatureBookingEnabled;
    private boolean locationFeatureCancellationEnabled;
    private boolean locationFeatureShowClassSlots;
    private boolean locationFeatureWaitlistEnabled;
    private boolean locationFeatureSchedulesEnabled;
    private String shareMessage;
    private int brand_color_red;
    private int brand_color_green;
    private int brand_color_blue;
    /**
     * chain_name is set only through chain_name(String). getCurrentChainName and getSelectApp do
     * not read it; they return cloud_db_directory.
     */
    private String chain_name;
    private int secondaryButtonBackground;
    private int secondaryButtonForeground;
    private int primaryButtonBackground;
    private int primaryButtonForeground;
    private boolean timeFilterEnabled;

    public void setSecondaryButtonBackground(int secondaryButtonBackground) {
        this.secondaryButtonBackground = secondaryButtonBackground;
    }

    public int getSecondaryButtonBackground() {
        return secondaryButtonBackground;
    }

    public void setSecondaryButtonForeground(int secondaryButtonForeground) {
        this.secondaryButtonForeground = secondaryButtonForeground;
    }

    public int getSecondaryButtonForeground() {
        return secondaryButtonForeground;
    }

    public void setPrimaryButtonBackground(int primaryButtonBackground) {
        this.primaryButtonBackground = primaryButtonBackground;
    }

    public int getPrimaryButtonBackground() {
        return primaryButtonBackground;
    }

    public void setPrimaryButtonForeground(int primaryButtonForeground) {
        this.primaryButtonForeground = primaryButtonForeground;
    }

    public int getPrimaryButtonForeground() {
        return primaryButtonForeground;
    }

    /**
     * These categorization strings and tellAFriendCopy start as "" rather than null, so their
     * getters return "" until set. A setter can still store null.
     */
    private String scheduleActivitiesCategorization = "";
    private String scheduleResourcesCategorization = "";
    private boolean isTimeFilterON = false;
    private String scheduleInstructorsCategorization = "";
    private boolean showInstructorBio;
    private String tellAFriendCopy = "";

    private boolean buttonColorOverrideDefaultStyles;

    public void setButtonColorOverrideDefaultStyles(boolean buttonColorOverrideDefaultStyles) {
        this.buttonColorOverrideDefaultStyles = buttonColorOverrideDefaultStyles;
    }

    public boolean isButtonColorOverrideDefaultStyles() {
        return buttonColorOverrideDefaultStyles;
    }

    /**
     * Description: This field maintains database directory value for selected chain
     */
    private String cloud_db_directory;
    /**
     * Starts null, like cloud_db_directory and the other strings without an initializer. Callers
     * have to handle null until the setter runs.
     */
    private String awsMobilehubARNAndroid;

    /**
     * Description: This field maintains image url for tile logo
     */
    private String logoTileImageURL;

    /**
     * Description: This field maintains logo tile phone number or intent
     */
    private String logoTileTarget;

    /**
     * Descprition: These fields maintain organization information
     */
    private String organizationID = "";
    private String organizationName = "";
    private String brandID = "";
    private String brandName = "";
    private String brandType = "";

    /**
     * Description: This field maintains the background color
     */
    private String background_color;

    /**
     * Description: This field maintain privacy policy for a chain in html format
     */
    private String privacyPolicy = "";

    /**
     * Description: These fields maintain loyalty related information for new android pay logic
     */
    private String loyalty_issuer_id = "";
    private String loyalty_class_id = "";
    private String loyalty_issuer_name = "";
    private String loyalty_program_name = "";

    /**
     * Description: These fields maintain loyalty information provided by plist specifically for new
     * Android pay logic
     */
    private String loyalty_issuer_id_from_plist = "";
    /**
     * This plist set is separate from the loyalty fields above. It is filled only by the
     * unprefixed methods loyalty_issuer_id, loyalty_class_id, loyalty_issuer_name and
     * loyalty_program_name.
     */
    private String loyalty_class_id_from_plist = "";
    private String loyalty_issuer_name_from_plist = "";
    private String loyalty_program_name_from_plist = "";

    /**
     * Description: This field maintains the image url for the dynamic launch screen
     */
    private String dynamicLaunchScreenImageUrl = "";

    /**
     * Description: This field maintains flag for end time style of a class
     */
    private String locationFeatureEventEndTimeStyle = "";

    /**
     * Description: These fields maintain aws related configurations specifically for cognito and sns
     */
    private String awsCognitoIdentityPool = "us-west-2:00000000-0000-0000-0000-000000000000";
    /**
     * Regions.fromName runs when the object is constructed and throws IllegalArgumentException for
     * a name it does not know. A bad literal here would therefore make getInstance throw on its
     * first call.
     */
    private Regions awsSnsRegion = Regions.fromName("us-west-2");
    /**
     * The pool, region and topic prefix carry the same region in their defaults, but each setter
     * changes only its own field. The prefix ends with ':', so appending a topic name gives the
     * full SNS ARN form arn:aws:sns:region:account:topic.
     */
    private String awsSnsTopicPrefix = "arn:aws:sns:us-west-2:000000000000:";

    /**
     * Description: This field maintains feedback email address
     */
    private String ccFeedbackEmail = "";

    /**
     * Description This method returns the text colors specified by the plist file of the app,
     * It is just one color
     *
     * @return (Integer) color code for the text defined in the plist file
     */
    public int getTheme_text_color() {
        return theme_text_color;
    }

    /**
     * Description: This method replaces the text colors based on whether the field check is true
     * @param theme_text_color
     */
    public void theme_text_color(int theme_text_color) {
        // Both branches store the argument, so every value, -1 included, is kept as given.
        if (theme_text_color == -1)
            this.theme_text_color = -1;
        else
            this.theme_text_color = theme_text_color;
    }

    /**
     * Description: returns if the current color is primary one
     *
     * @return (boolean) is primary color
     */
    public boolean isPrimaryColor() {
        return isPrimaryColor;
    }

    /**
     * Description: This method returns the primary color for the app defined in the plist file
     * @return (int) color code for primary color
     */
    public int getTheme_primary_color() {
        return theme_primary_color;
    }

    /**
     * Description: This method overrides the primary color of the app as defined in the plist file
     * @param theme_primary_color
     */
    public void theme_primary_color(int theme_primary_color) {
        this.theme_primary_color = theme_primary_color;
    }

    /**
     * Description: This method returns the background color of the app that is defined in the app
     * @return (String) background color of the app
     */
    public String getBackgroundColor() {
        return background_color;
    }

    /**
     * Description: This method sets the background color used by the app
     *
     * @param background_color
     */
    public void background_color(String background_color) {
        this.background_color = background_color;
    }

    /**
     * Description: This method returns the secondary color for the app defined in the plist file
     * @return
     */
    public int getTheme_secondary_color() {
        return theme_secondary_color;
    }

    /**
     * Description: this method overrides the secondary color for the app defined in the plist file
     * @param theme_secondary_color
     */
    public void theme_secondary_color(int theme_secondary_color) {
        this.theme_secondary_color = theme_secondary_color;
    }

    /**
     * Description: This method returns the third color for the app assigned in the plist file
     * @return
     */
    public int getTheme_tertiary_color() {
        return theme_tertiary_color;
    }

    /**
     * Description: THis method overrides the tertiary color for the app that is defined in the
     * plist file
     * @param theme_tertiary_color
     */
    public void theme_tertiary_color(int theme_tertiary_color) {
        this.theme_tertiary_color = theme_tertiary_color;
    }

    public void setPrimaryColor(boolean isPrimaryColor) {
        this.isPrimaryColor = isPrimaryColor;
    }

    public boolean isTertiaryColor() {
        return isTertiaryColor;
    }

    public void setTertiaryColor(boolean isTertiaryColor) {
        this.isTertiaryColor = isTertiaryColor;
    }

    public boolean isSecondaryColor() {
        return isSecondaryColor;
    }

    public void setSecondaryColor(boolean isSecondaryColor) {
        this.isSecondaryColor = isSecondaryColor;
    }

    /**
     * Description: This method returns the singleton object, creating it on first use
     *
     * @return
     */
    public static GymConfig getInstance() {
        // The object is created under sLock1, so concurrent first calls still build only one. The
        // return reads the field after the lock is released, and a thread that passed through the
        // block sees the assigned object.
        synchronized (sLock1) {
            if (instance == null) {
                // The new object holds only its declared defaults. Nothing here loads chain
                // settings; they stay at defaults until other code calls the setters.
                instance = new GymConfig();
            }
        }
        return instance;
    }

    /**
     * Description: This method returns the current chain name for the selected chain
     *
     * @return (String) gym name for the selected chain
     */
    public String getSelectApp() {
        // Returns cloud_db_directory, the same field returned by getCurrentChainName and
        // getCloud_db_directory, not chain_name.
        return cloud_db_directory;
    }

    /**
     * Description: These method returns RGB color from the plist
     * @return
     */
    public int getBrand_color_red() {
        return brand_color_red;
    }

    public void brand_color_red(int brand_color_red) {
        this.brand_color_red = brand_color_red;
    }

    public int getBrand_color_green() {
        return brand_color_green;
    }

    public void brand_color_green(int brand_color_green) {
        this.brand_color_green = brand_color_green;
    }

    public int getBrand_color_blue() {
        return brand_color_blue;
    }

    public void brand_color_blue(int brand_color_blue) {
        this.brand_color_blue = brand_color_blue;
    }

    public void setBrandColor(int brandColor) {
        this.brandColor = brandColor;
    }

    /**
     * Description: This method returns the brand color for the app defined in the plist file
     *
     * @return (int) brand color
     */
    public int getBrandColor() {
        return brandColor;
    }

    private String brandColorPlist;

    /**
     * Keeps the raw string as given. Nothing here parses it into brandColor or the RGB parts.
     */
    public void brand_color(String brandColorPlist) {
        this.brandColorPlist = brandColorPlist;
    }

    public String getBrandColorFromPlist() {
        return brandColorPlist;
    }

    /**
     * Description: This method checks if promotion is enabled for current selected chain
     *
     * @return (boolean) promotion is enabled for current selected chain or not
     */
    public boolean isPromotion_enabled() {
        return promotion_enabled;
    }

    /**
     * Description: This methods set if promotion flag is enabled for current selected chain
     *
     * @param promotion_enabled
     */
    public void promotion_enabled(boolean promotion_enabled) {
        this.promotion_enabled = promotion_enabled;
    }

    /**
     * Description: This method checks if feature for barcode is enabled for current selected chain
     *
     * @return is enabled for current selected chain or not
     */
    public boolean isBarcode_enabled() {
        return barcode_enabled;
    }

    /**
     * Description: This method set the flag for barcode feature
     *
     * @param barcode_enabled
     */
    public void barcode_enabled(boolean barcode_enabled) {
        this.barcode_enabled = barcode_enabled;
    }

    /**
     * Descriptiony:This method checks if trial pass feature is enabled for current selected chain
     *
     * @return
     */
    public boolean isTrial_pass_enabled() {
        return trial_pass_enabled;
    }

    /**
     * Description: This method sets trial pass enabled flag for currently selected chain
     *
     * @param trial_pass_enabled
     */
    public void trial_pass_enabled(boolean trial_pass_enabled) {
        this.trial_pass_enabled = trial_pass_enabled;
    }

    /**
     * Description: This method check if feedback feature is enabled for currently selected chain
     *
     * @return
     */
    public boolean isFeedback_enabled() {
        return feedback_enabled;
    }

    /**
     * Description: This methos set the feedback flag for the currently selected chain
     *
     * @param feedback_enabled
     */
    public void feedback_enabled(boolean feedback_enabled) {
        this.feedback_enabled = feedback_enabled;
    }

    /**
     * Description: This method check if youtube vide feature is enabled for currently selected chain
     *
     * @return
     */
    public boolean isYoutube_enabled() {
        return youtube_enabled;
    }

    /**
     * Description: This methos set the youtube video flag for the currently selected chain
     *
     * @param youtube_enabled
     */
    public void youtube_enabled(boolean youtube_enabled) {
        this.youtube_enabled = youtube_enabled;
    }

    /**
     * Description: This method check if bookit feature is enabled for currently selected chain
     *
     * @return
     */
    public boolean isBookit_enabled() {
        return bookit_enabled;
    }

    /**
     * Description: This methos set the bookit flag for the currently selected chain
     *
     * @param bookit_enabled
     */
    public void bookit_enabled(boolean bookit_enabled) {
        this.bookit_enabled = bookit_enabled;
    }

    /**
     * Description: This method check if feedback feature flow is enabled for currently selected chain
     *
     * @return
     */
    public boolean isFeedback_flow_enabled() {
        return feedback_flow_enabled;
    }

    /**
     * Description: This methos set the feedback flow flag for the currently selected chain
     *
     * @param feedback_flow_enabled
     */
    public void feedback_flow_enabled(boolean feedback_flow_enabled) {
        this.feedback_flow_enabled = feedback_flow_enabled;
    }

    /**
     * Description: This methos checks if text color overrides default style for the currently
     * selected chain
     *
     * @return (boolean)
     */
    public boolean isTextColorOverridesDefaultStyles() {
        return text_color_overrides_default_styles;
    }

    /**
     * Description: This methos set the flag for text color overrides default style for the currently
     * selected chain
     *
     * @param text_color_overrides_default_styles
     */
    public void text_color_overrides_default_styles(
            boolean text_color_overrides_default_styles) {
        this.text_color_overrides_default_styles = text_color_overrides_default_styles;
    }

    /**
     * Description This methods checks if admin notifications was enabled
     *
     * @return
     */
    public boolean isAdmin_notification_enabled() {
        return admin_notification_enabled;
    }

    /**
     * Description This methods sets if admin notifications was enabled
     *
     * @param admin_notification_enabled
     */
    public void admin_notification_enabled(
            boolean admin_notification_enabled) {
        this.admin_notification_enabled = admin_notification_enabled;
    }

    /**
     * Description This method returns flurry product key
     *
     * @return
     */
    public String getFlurry_product_key() {
        return flurry_product_key;
    }

    /**
     * Description This method sets flurry product key
     *
     * @param flurry_product_key
     */
    public void flurry_product_key(String flurry_product_key) {
        this.flurry_product_key = flurry_product_key;
    }

    /**
     * Description: This method set the barcode type for selected chain, or default barcode if not
     * pulled up
     *
     * @param barcode_type
     */
    public void barcode_type(String barcode_type) {
        // Stores the value as given, including null or blanks. The default is applied only when
        // getBarcode_type is read.
        this.barcode_type = barcode_type;
    }

    /**
     * Description: This method returns the barcode type for selected chain
     *
     * @return
     */
    public String getBarcode_type() {
        // Null, empty or whitespace-only values, such as "  ", are replaced by
        // DEFAULT_BARCODE_TYPE, and the replacement is written back, so this getter changes the
        // field. A non-blank value is returned untrimmed, so " abc " keeps its spaces.
        if (barcode_type == null || barcode_type.trim().equals("")) {
            barcode_type = DEFAULT_BARCODE_TYPE;
        }
        return barcode_type;
    }

    private String barcode_type;

    /**
     * Description: This method returns the map of feature flags for the selected chain
     *
     * @return
     */
    public HashMap<String, Boolean> getChainFeaturesMap() {
        // Returns the stored map itself, which is null until setChainFeaturesMap runs. Changes
        // made through the result are seen by every later reader of the singleton.
        return chainFeaturesMap;
    }

    /**
     * Description: This method set chainFeaturesMap to define the set of feature flags for the chain
     * selected
     *
     * @param chainFeaturesMap
     */
    public void setChainFeaturesMap(HashMap<String, Boolean> chainFeaturesMap) {
        // Keeps the caller's map rather than a copy, so later edits the caller makes to it show up
        // here.
        this.chainFeaturesMap = chainFeaturesMap;
    }

    /**
     * Description: This method returns current chain name
     *
     * @return
     */
    public String getCurrentChainName() {
        return cloud_db_directory;
    }

    /**
     * Description: This method sets the current chain store directory
     *
     * @param cloud_db_directory
     */
    public void currentChainName(String cloud_db_directory) {
        // Writes the same field as cloud_db_directory(String). Whichever of the two runs last
        // decides what getSelectApp, getCurrentChainName and getCloud_db_directory return.
        this.cloud_db_directory = cloud_db_directory;
    }

    /**
     * Description This method returns the directory name for table
     *
     * @return
     */
    public String getCloud_db_directory() {
        return cloud_db_directory;
    }

    /**
     * Description This method sets the cloud_db_directory of the current chain
     *
     * @param cloud_db_directory
     */
    public void cloud_db_directory(String cloud_db_directory) {
        // Same field as currentChainName(String), so the last call to either wins.
        this.cloud_db_directory = cloud_db_directory;
    }

    /**
     * Description This method returns true if this app is build for one gym only
     *
     * @return
     */
    public boolean isOnlyOneGym() {
        return isOnlyOneGym;
    }

    /**
     * Description This method set isOnlyOneGym for this app
     *
     * @param isOnlyOneGym
     */
    public void setOnlyOneGym(boolean isOnlyOneGym) {
        this.isOnlyOneGym = isOnlyOneGym;
    }

    /**
     * Description: This method returns the share message assigned post fb or twitter posting
     *
     * @return
     */
    public String getShareMessage() {
        return shareMessage;
    }

    /**
     * Description: This method sets share message for a selected chain
     *
     * @param shareMessage
     */
    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    /**
     * Description This method returns the mapping of chain features and their string header
     *
     * @return
     */
    public HashMap<String, String> getChainFeaturesStringMap() {
        // Like getChainFeaturesMap, this returns the live map, which is null until set.
        return chainFeaturesStringMap;
    }

    /**
     * Description This method set the mapping of chain features and their string header
     *
     * @param chainFeaturesStringMap
     */
    public void setChainFeaturesStringMap(
            HashMap<String, String> chainFeaturesStringMap) {
        this.chainFeaturesStringMap = chainFeaturesStringMap;
    }

    /**
     * Description This method returns the promotion name
     *
     * @return
     */
    public String getPromotion_name() {
        return promotion_name;
    }

    /**
     * Description: This method sets the promotion name
     *
     * @param promotion_name
     */
    public void promotion_name(String promotion_name) {
        this.promotion_name = promotion_name;
    }

    /**
     * Description: This method sets if my schedule feature is enabled for the chain
     *
     * @param mySchedule
     */
    public void setMyScheduleEnabled(boolean mySchedule) {
        this.myScheduleEnabled = mySchedule;
    }

    /**
     * Description:  This method checks if my schedule feature is enabled
     *
     * @return
     */
    public boolean isMyScheduleEnabled() {
        return myScheduleEnabled;
    }

    /**
     * Description: This method sets if schedule feature is enabled for the chain
     *
     * @param schedule
     */
    public void setLocationFeatureSchedulesEnabled(boolean schedule) {
        this.locationFeatureSchedulesEnabled = schedule;
    }

    /**
     * Description: This method get if schedule feature is enabled for the chain
     *
     * @return locationFeatureSchedulesEnabled
     */
    public boolean isLocationFeatureSchedulesEnabled() {
        return locationFeatureSchedulesEnabled;
    }

    /**
     * Description:  This method checks if login flow is enabled during download
     *
     * @return
     */
    public boolean isLogin_flow_enabled_on_download() {
        return login_flow_enabled_on_download;
    }

    /**
     * Description: This method sets login flow enabled during download for the selected chain
     *
     * @param login_flow_enabled_on_download
     */
    public void login_flow_enabled_on_download(
            boolean login_flow_enabled_on_download) {
        this.login_flow_enabled_on_download = login_flow_enabled_on_download;
    }

    /**
     * Description: This method gets chain name fromt he plist file
     *
     * @return
     */
    public String getChain_name() {
        return chain_name;
    }

    /**
     * Description: This method sets the chain name info from the plist file
     *
     * @param chain_name
     */
    public void chain_name(String chain_name) {
        this.chain_name = chain_name;
    }

    /**
     * Description: This method gets chain ID from the plist file
     *
     * @return
     */
    public String getChain_ID() {
        return chain_ID;
    }

    /**
     * Description: This method sets chain ID from the plist file
     *
     * @param chain_ID
     */
    public void chain_ID(String chain_ID) {
        this.chain_ID = chain_ID;
    }

    private String chain_ID;

    /**
     * Description: This method returns default screen for the chain defined in the plist file
     *
     * @return
     */
    public String getDefault_screen() {

        return default_screen;
    }

    /**
     * Description: This method sets default screen to pull up for the chain as defined in the plist
     *
     * @return
     */
    public void default_screen(String default_screen) {

        this.default_screen = default_screen;
    }

    /**
     * Description:  This method returns if the location change feature is enabled
     *
     * @return
     */
    public boolean isChangeLocationEnabled() {

        // Reads the same field as isChange_location_enabled, so the two always agree.
        return change_location_enabled;
    }

    /**
     * Description: This method sets if location selector feature is enabled for this chain
     *
     * @return
     */
    public void setChangeLocationEnabled(boolean change_location_enabled) {

        this.change_location_enabled = change_location_enabled;
    }


    /**
     * Description: This method sets if Schedule home screen was enabled for the app
     *
     * @param setting_schedule_home_enabled
     */
    public void setting_schedule_home_enabled(boolean setting_schedule_home_enabled) {
        this.setting_schedule_home_enabled = setting_schedule_home_enabled;
    }

    private String tileLogoURL;

    /**
     * Description: This method returns the tile logo url
     *
     * @return
     */
    public String getTileLogoURL() {
        // tileLogoURL is separate from logoTileImageURL and from the value stored by logo_url.
        // Setting one leaves the other two unchanged.
        return tileLogoURL;
    }

    /**
     * Description: This method sets the tile logo url
     *
     * @param tileLogoURL
     */
    public void setTileLogoURL(String tileLogoURL) {
        this.tileLogoURL = tileLogoURL;
    }

    /**
     * Description:  This method checks if Schedule home screen is enabled
     */
    public boolean isSetting_schedule_home_enabled() {

        return setting_schedule_home_enabled;
    }

    /**
     * Description: This method checks if news and info is enabled
     *
     * @return
     */
    public boolean isNewsInfoEnabled() {
        return newsInfoEnabled;
    }

    /**
     * Description: This method sets if news and info is enabled
     */
    public void setNewsInfoEnabled(boolean enabled) {
        this.newsInfoEnabled = enabled;
    }

    /**
     * Description: This method checks if end time for class should be visible
     *
     * @return
     */
    public boolean isClassDurationEnabled() {
        // Null gives false. Only the exact, case-sensitive string "hidden" also gives false, so
        // the initial "" and values such as "Hidden" count as enabled.
        return locationFeatureEventEndTimeStyle != null && !locationFeatureEventEndTimeStyle.equals("hidden");
    }

    /**
     * Description: This method returns icon color tint
     *
     * @return
     */
    public int getIconTintColor() {
        return icon_tint_color;
    }

    /**
     * Description:  This method set the tint color for the icons provided by the plist
     *
     * @param icon_tint_color
     */
    public void icon_tint_color(int icon_tint_color) {
        this.icon_tint_color = icon_tint_color;
    }

    /**
     * Description: This method returns logo image for the tile in the plist
     *
     * @return
     */
    public String getLogoTileImageURL() {
        return logoTileImageURL;
    }

    /**
     * Description: This method returns logo target for the tile in the plist
     *
     * @return
     */
    public String getLogoTileTarget() {
        return logoTileTarget;
    }

    /**
     * Description: This method set logo image for the tile in the plist
     *
     * @param logoTileImageURL
     */
    public void setLogoTileImageURL(String logoTileImageURL) {
        this.logoTileImageURL = logoTileImageURL;
    }

    /**
     * Description: This method set logo target for the tile in the plist
     *
     * @param logoTileTarget
     */
    public void setLogoTileTarget(String logoTileTarget) {
        this.logoTileTarget = logoTileTarget;
    }


    /**
     * Description: This method sets location feature login ENABLED
     *
     * @return
     */
    public void setLocationFeatureLoginEnabled(boolean locationFeatureLoginEnabled) {
        this.locationFeatureLoginEnabled = locationFeatureLoginEnabled;

    }

    /**
     * Description: This method set location feature booking enabled
     *
     * @return
     */
    public void setLocationFeatureBookingEnabled(boolean locationFeatureBookingEnabled) {
        this.locationFeatureBookingEnabled = locationFeatureBookingEnabled;
    }

    /**
     * Description: THis method set location feature cancellation enabled
     *
     * @param locationFeatureCancellationEnabled
     */
    public void setLocationFeatureCancellationEnabled(boolean locationFeatureCancellationEnabled) {
        this.locationFeatureCancellationEnabled = locationFeatureCancellationEnabled;
    }

    /**
     * Description: This method set location feature show class slots
     *
     * @param locationFeatureShowClassSlots
     */
    public void setLocationFeatureShowClassSlots(boolean locationFeatureShowClassSlots) {
        this.locationFeatureShowClassSlots = locationFeatureShowClassSlots;
    }

    /**
     * Description: This method returns location feature login enabled
     *
     * @return
     */
    public boolean isLocationFeatureLoginEnabled() {
        return locationFeatureLoginEnabled;
    }

    /**
     * Description: This method returns locaton feature booking enabled
     * @return
     */
    public boolean isLocationFeatureBookingEnabled() {
        return locationFeatureBookingEnabled;
    }

    /**
     * Description: This method returns locaton feature cancellation enabled
     * @return
     */
    public boolean isLocationFeatureCancellationEnabled() {
        return locationFeatureCancellationEnabled;
    }

    /**
     * Description: This method returns locaton feature show class slots
     * @return
     */
    public boolean isLocationFeatureShowClassSlots() {
        return locationFeatureShowClassSlots;
    }

    /**
     * Description: This method returns location feature waitlist enabled
     *
     * @return
     */
    public boolean isLocationFeatureWaitlistEnabled() {
        return locationFeatureWaitlistEnabled;
    }

    /**
     * Description: This method set location feature waitlist enabled
     *
     * @param locationFeatureWaitlistEnabled
     */
    public void setLocationFeatureWaitlistEnabled(boolean locationFeatureWaitlistEnabled) {
        this.locationFeatureWaitlistEnabled = locationFeatureWaitlistEnabled;
    }

    /**
     * Description: This method sets if time filter feature is enabled for the app
     *
     * @param timeFilterEnabled
     */
    public void setTimeFilterEnabled(boolean timeFilterEnabled) {
        // timeFilterEnabled and isTimeFilterON are separate fields. Setting one does not change
        // the other.
        this.timeFilterEnabled = timeFilterEnabled;
    }

    /**
     * Description: This method returns if time filter is enabled
     *
     * @return
     */
    public boolean isTimeFilterEnabled() {
        return timeFilterEnabled;
    }

    /**
     * Description This method sets if time filter icon next to activity and resource and
     * instructor is enabled
     *
     * @param isTimeFilterON
     */
    public void setIsTimeFilterON(boolean isTimeFilterON) {
        this.isTimeFilterON = isTimeFilterON;
    }

    /**
     * Description This method checks if time filter icon next to activity, resource and instructor
     * is enabled
     *
     * @return
     */
    public boolean isTimeFilterON() {
        return isTimeFilterON;
    }

    /**
     * Description This method sets if Show instructor's bio under instructor detail was enabled for
     * this app
     *
     * @param showInstructorBio
     */
    public void setShowInstructorBio(boolean showInstructorBio) {
        this.showInstructorBio = showInstructorBio;
    }

    /**
     * Description This method checks if Show instructor's bio under instructor detail is enabled for
     * this app
     *
     * @return
     */
    public boolean isShowInstructorBio() {
        return showInstructorBio;
    }

    /**
     * Description This method sets if automatic membership card is enabled for this app
     *
     * @param automaticMembershipCardEnabled
     */
    public void setAutomaticMembershipCardEnabled(boolean automaticMembershipCardEnabled) {
        this.automaticMembershipCardEnabled = automaticMembershipCardEnabled;
    }

    /**
     * Description This method checks if automatic membership card is enabled for this app
     *
     * @return
     */
    public boolean isAutomaticMembershipCardEnabled() {
        return automaticMembershipCardEnabled;
    }

    /**
     * Description This method call when scheduleActivitiesCategorization get changed from plist.
     *
     * @param scheduleActivitiesCategorization
     */
    public void setScheduleActivitiesCategorization(
            String scheduleActivitiesCategorization) {
        this.scheduleActivitiesCategorization = scheduleActivitiesCategorization;
    }

    /**
     * Description This method returns scheduleActivitiesCategorization.
     *
     * @return
     */
    public String getScheduleActivitiesCategorization() {
        return scheduleActivitiesCategorization;
    }

    /**
     * Description This method call when scheduleResourcesCategorization get changed from plist.
     *
     * @param scheduleResourcesCategorization
     */
    public void setScheduleResourcesCategorization(
            String scheduleResourcesCategorization) {
        this.scheduleResourcesCategorization = scheduleResourcesCategorization;
    }

    /**
     * Description This method returns scheduleInstructorsCategorization.
     *
     * @return
     */
    public String getScheduleInstructorsCategorization() {
        return scheduleInstructorsCategorization;
    }

    /**
     * Description This method returns scheduleResourcesCategorization.
     *
     * @return
     */
    public String getScheduleResourcesCategorization() {
        return scheduleResourcesCategorization;
    }

    /**
     * Description This method set schedule tab by date enabled
     *
     * @param scheduleByDateTabEnabled
     */
    public void setScheduleTabByDateEnabled(boolean scheduleByDateTabEnabled) {
        this.scheduleByDateTabEnabled = scheduleByDateTabEnabled;
    }

    /**
     * Description: this method get if schedule tab by date was enabled
     *
     * @return scheduleByDateTabEnabled
     */
    public boolean isScheduleTabByDateTabEnabled() {
        return scheduleByDateTabEnabled;
    }

    /**
     * Description  for activities/instructors/resources
     *
     * @param scheduleInstructorsCategorization
     */
    public void setScheduleInstructorsCategorization(
            String scheduleInstructorsCategorization) {
        this.scheduleInstructorsCategorization = scheduleInstructorsCategorization;
    }

    /**
     * Description This method sets button(book/waitlisted) style for class item in schedule tab
     *
     * @param classButtonStyle
     */
    public void setClassButtonStyle(String classButtonStyle) {
        this.classButtonStyle = classButtonStyle;
    }

    /**
     * Description This method gets button(book/waitlisted) style for class item in schedule tab
     *
     * @return classButtonStyle
     */
    public String getClassButtonStyle() {
        return classButtonStyle;
    }

    /**
     * Description: This method get firebase sender ID
     *
     * @return
     */
    public String getFirebaseSenderID() {
        // Null until setFirebaseSenderID runs, because the field has no initializer.
        return firebaseSenderID;
    }

    /**
     * Description: This method set firebase sender ID
     *
     * @param firebaseSenderID
     */
    public void setFirebaseSenderID(String firebaseSenderID) {
        this.firebaseSenderID = firebaseSenderID;
    }

    /**
     * Description This method sets if Tell A Friend is enabled for this app
     *
     * @param tellAFriendEnabled
     */
    public void setTellAFriendEnabled(boolean tellAFriendEnabled) {
        this.tellAFriendEnabled = tellAFriendEnabled;
    }

    /**
     * Description This method checks if Tell A Friend is enabled for this app
     *
     * @return
     */
    public boolean isTellAFriendEnabled() {
        return tellAFriendEnabled;
    }

    /**
     * Description This method sets Tell A Friend copy from plist.
     *
     * @param tellAFriendCopy
     */
    public void setTellAFriendCopy(String tellAFriendCopy) {
        this.tellAFriendCopy = tellAFriendCopy;
    }

    /**
     * Description This method returns Tell A Friend copy.
     *
     * @return
     */
    public String getTellAFriendCopy() {
        return tellAFriendCopy;
    }

    /**
     * Description This method sets id of the org.
     *
     * @param organizationID
     */
    public void setOrganizationID(String organizationID) {
        this.organizationID = organizationID;
    }

    /**
     * Description THis method sets name of the org.
     *
     * @param organizationName
     */
    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    /**
     * Description This method sets id of the brand.
     *
     * @param brandID
     */
    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    /**
     * Description This method sets name of the brand.
     *
     * @param brandName
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Description This method sets type of the brand.
     *
     * @param brandType
     */
    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    /**
     * Description This method gets id of the org.
     *
     * @return organizationID
     */
    public String getOrganizationID() {
        return organizationID;
    }

    /**
     * Description THis method gets name of the org.
     *
     * @return organizationName
     */
    public String getOrganizationName() {
        return organizationName;
    }

    /**
     * Description This method gets id of the brand.
     *
     * @return brandID
     */
    public String getBrandID() {
        return brandID;
    }

    /**
     * Description This method gets name of the brand.
     *
     * @return brandName
     */
    public String getBrandName() {
        return brandName;
    }

    /**
     * Description This method gets type of the brand.
     *
     * @return brandType
     */
    public String getBrandType() {
        return brandType;
    }

    /**
     * Description: This method sets if privacy policy is enabled for the app
     *
     * @param privacyPolicyEnabled
     */
    public void setPrivacyPolicyEnabled(boolean privacyPolicyEnabled) {
        this.privacyPolicyEnabled = privacyPolicyEnabled;
    }

    /**
     * Description: This methos checks if privacy policy is enabled for the app
     *
     * @return
     */
    public boolean isPrivacyPolicyEnabled() {
        return privacyPolicyEnabled;
    }

    /**
     * Description This method sets privacy policy for the chain selected.
     *
     * @param privacyPolicy
     */
    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    /**
     * Description This method returns privacy policy from the plist.
     *
     * @return
     */
    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    /**
     * Description This method sets if navigate to tiles home is is displayed post log in
     * for this app
     *
     * @param isNavigateToHomeTilesEnabled
     */
    public void setNavigateToHomeTilesEnabled(boolean isNavigateToHomeTilesEnabled) {
        navigateToHomeTilesEnabled = isNavigateToHomeTilesEnabled;
    }

    /**
     * Description This method checks if navigate to home tiles is enabled for the app
     *
     * @return
     */
    public boolean isNavigateToHomeTilesEnabled() {
        return navigateToHomeTilesEnabled;
    }

    /**
     * Description This method gets loyalty issuer id.
     *
     * @return
     */
    public String getLoyalty_issuer_id() {
        return loyalty_issuer_id;
    }

    /**
     * Description This method gets loyalty class id.
     *
     * @return
     */
    public String getLoyalty_class_id() {
        return loyalty_class_id;
    }

    /**
     * Description This method sets loyalty issuer id from the plist.
     *
     * @param loyalty_issuer_id
     */
    public void loyalty_issuer_id(String
                                          loyalty_issuer_id) {
        // Writes loyalty_issuer_id_from_plist, not loyalty_issuer_id. getLoyalty_issuer_id keeps
        // returning whatever setLoyalty_issuer_id stored.
        this.loyalty_issuer_id_from_plist = loyalty_issuer_id;
    }

    /**
     * Description This method sets loyalty class id from the plist.
     *
     * @param loyaltyPassClass
     */
    public void loyalty_class_id(String loyaltyPassClass) {
        // Goes to loyalty_class_id_from_plist. Only setLoyalty_class_id changes what
        // getLoyalty_class_id returns.
        this.loyalty_class_id_from_plist = loyaltyPassClass;
    }

    /**
     * Description THis method sets  Loyalty Issuer Id.
     *
     * @param loyaltyPassId
     */
    public void setLoyalty_issuer_id(String loyaltyPassId) {
        // Fills the field read by getLoyalty_issuer_id. The plist value stored by
        // loyalty_issuer_id(String) stays untouched.
        this.loyalty_issuer_id = loyaltyPassId;
    }

    /**
     * Description THis method sets Loyalty class Id.
     *
     * @param loyaltyPassClass
     */
    public void setLoyalty_class_id(String loyaltyPassClass) {
        // Fills the field read by getLoyalty_class_id. It is separate from the plist value stored
        // by loyalty_class_id(String).
        this.loyalty_class_id = loyaltyPassClass;
    }

    /**
     * Description: This method sets loyalty_issuer_name from the payload
     *
     * @param loyalty_issuer_name
     */
    public void setLoyalty_issuer_name(String loyalty_issuer_name) {
        this.loyalty_issuer_name = loyalty_issuer_name;
    }

    /**
     * Description: This method sets loyalty_program_name from the payload
     *
     * @param loyalty_program_name
     */
    public void setLoyalty_program_name(String loyalty_program_name) {
        this.loyalty_program_name = loyalty_program_name;
    }


    /**
     * Description: This method gets loyalty_issuer_name.
     *
     * @return
     */
    public String getLoyalty_issuer_name() {
        return loyalty_issuer_name;
    }


    /**
     * Description: This method sets loyalty_issuer_name from the plist
     *
     * @param loyalty_issuer_name_from_plist
     */
    public void loyalty_issuer_name(String loyalty_issuer_name_from_plist) {
        // Goes to the _from_plist field. getLoyalty_issuer_name still returns the value from
        // setLoyalty_issuer_name.
        this.loyalty_issuer_name_from_plist = loyalty_issuer_name_from_plist;
    }

    /**
     * Description: This method gets loyalty_program_name
     *
     * @return
     */
    public String getLoyalty_program_name() {
        return loyalty_program_name;
    }


    /**
     * Description: This method sets loyalty_program_name from the plist
     *
     * @param loyalty_program_name_from_plist
     */
    public void loyalty_program_name(String loyalty_program_name_from_plist) {
        // Goes to the _from_plist field. getLoyalty_program_name still returns the value from
        // setLoyalty_program_name.
        this.loyalty_program_name_from_plist = loyalty_program_name_from_plist;
    }

    /**
     * Description This method sets if android pay is enabled for this app
     *
     * @param androidPayEnabled
     */
    public void setAndroidPayEnabled(boolean androidPayEnabled) {
        this.androidPayEnabled = androidPayEnabled;
    }

    /**
     * Description This method checks if android pay is enabled for this app
     *
     * @return
     */
    public boolean isAndroidPayEnabled() {

        return androidPayEnabled;
    }

    /**
     * Description: This method get logo tile url
     *
     * @return
     */
    public String getLogoTileURLFromPlist() {
        return logoTileImageURLFromPlist;
    }

    /**
     * Description: This method set logo tile url
     *
     * @param logoTileImageURLFromPlist
     */
    public void logo_url(String logoTileImageURLFromPlist) {
        // Stored apart from logoTileImageURL. getLogoTileImageURL does not see this value; only
        // getLogoTileURLFromPlist does.
        this.logoTileImageURLFromPlist = logoTileImageURLFromPlist;
    }

    /**
     * Starts null and is set only through logo_url.
     */
    private String logoTileImageURLFromPlist;

    /**
     * Description This method gets loyalty issuer id from plist
     *
     * @return
     */
    public String getLoyalty_issuer_id_from_plist() {
        return loyalty_issuer_id_from_plist;
    }


    /**
     * Description This method gets loyalty class id from plist
     *
     * @return
     */
    public String getLoyalty_class_id_from_plist() {
        return loyalty_class_id_from_plist;
    }

    /**
     * Description This method gets loyalty issuer name from plist
     *
     * @return
     */
    public String getLoyalty_issuer_name_from_plist() {
        return loyalty_issuer_name_from_plist;
    }


    /**
     * Description This method gets loyalty program name from plist
     *
     * @return
     */
    public String getLoyalty_program_name_from_plist() {
        return loyalty_program_name_from_plist;
    }

    /**
     * Description: This method set logo url for dynamic launch Screen as from the plist
     * @param dynamicLaunchScreenImageUrl
     */
    public void setDynamicLaunchScreenImageUrl(String dynamicLaunchScreenImageUrl) {
        this.dynamicLaunchScreenImageUrl = dynamicLaunchScreenImageUrl;
    }

    /**
     * Description This method gets dynamic launch screen image url from plist
     *
     * @return URL of the launch screen image
     */
    public String getDynamicLaunchScreenImageUrl() {
        return dynamicLaunchScreenImageUrl;
    }

    /**
     * Description: flag for dynamic launch screen from the plist
     *
     * @param isDynamicLaunchScreenEnabled
     */
    public void setIsDynamicLaunchScreenEnabled(boolean isDynamicLaunchScreenEnabled) {
        this.isDynamicLaunchScreenEnabled = isDynamicLaunchScreenEnabled;
    }

    /**
     * Description This method checks if dynamic launch screen is enabled for this app
     *
     * @return true if dynamic launch screen is enabled, false otherwise
     */
    public boolean isDynamicLaunchScreenEnabled() {
        return isDynamicLaunchScreenEnabled;
    }

    /**
     * Description This method sets if contact hours feature is enabled for this app
     *
     * @param contact_hours_enabled (boolean)
     */
    public void contacts_hours_enabled(boolean contact_hours_enabled) {
        // Sets the field read by isContact_hours_enabled.
        this.contact_hours_enabled = contact_hours_enabled;
    }

    /**
     * Description This method checks if contact hours feature is enabled for this app
     *
     * @return
     */
    public boolean isContact_hours_enabled() {
        return contact_hours_enabled;
    }

    /**
     * Description THis method checks if location change flag is enabled from user perspective
     *
     * @return
     */
    public boolean isChange_location_enabled() {
        // Same field as isChangeLocationEnabled, which is set through setChangeLocationEnabled.
        return change_location_enabled;
    }

    /**
     * Description This method sets the Regions object reference of the app for notification
     *
     * @param awsSnsRegion
     */
    public void setAwsSnsRegion(Regions awsSnsRegion) {
        // Changes only the Regions value. The region written inside the topic prefix and the
        // identity pool string stays as it was. A null argument is stored and returned as is.
        this.awsSnsRegion = awsSnsRegion;
    }

    /**
     * Description: This method gets region object reference
     *
     * @return
     */
    public Regions getAwsSnsRegion() {
        return awsSnsRegion;
    }

    /**
     * Description: This method set the awsSnsTopicPrifix for the push notifications
     *
     * @param awsSnsTopicPrefix
     */
    public void setAwsSnsTopicPrefix(String awsSnsTopicPrefix) {
        // The default ends with ':'. A replacement without it changes what appending a topic name
        // produces.
        this.awsSnsTopicPrefix = awsSnsTopicPrefix;
    }

    /**
     * Description: This method get push awsSnsTopicPrifix for the push notifications
     *
     * @return
     */
    public String getAwsSnsTopicPrefix() {
        return awsSnsTopicPrefix;
    }

    /**
     * Description: This methods returns cognito identity object from the plist
     *
     * @return
     */
    public String getAwsCognitoIdentityPool() {
        return awsCognitoIdentityPool;
    }

    /**
     * Description: THis method sets cognito identity object from the plist
     *
     * @param awsCognitoIdentityPool
     */
    public void setAwsCognitoIdentityPool(String awsCognitoIdentityPool) {
        // Only the pool string changes. awsSnsRegion is not updated to match a region written
        // inside the new value.
        this.awsCognitoIdentityPool = awsCognitoIdentityPool;
    }

    /**
     * Description: THis method get ids for push notification microapp
     *
     * @return awsMobilehubARNAndroid
     */
    public String getAwsMobilehubARNAndroid() {
        return awsMobilehubARNAndroid;
    }

    /**
     * Description: THis method set ids for push notification microapp
     *
     * @param awsMobilehubARNAndroid
     */
    public void setAwsMobilehubARNAndroid(String awsMobilehubARNAndroid) {
        this.awsMobilehubARNAndroid = awsMobilehubARNAndroid;
    }

    /**
     * Description: THis method sets the style for the end time to be displayed for a class
     *
     * @param locationFeatureEventEndTimeStyle
     */
    public void setLocationFeatureEventEndTimeStyle(String locationFeatureEventEndTimeStyle) {
        // This value drives isClassDurationEnabled. Null or exactly "hidden" turns the end time
        // off, and any other string, "" included, turns it on.
        this.locationFeatureEventEndTimeStyle = locationFeatureEventEndTimeStyle;
    }

    /**
     * Description: This method gets the styel for the end time to be displayed for a class
     *
     * @return
     */
    public String getLocationFeatureEventEndTimeStyle() {
        return locationFeatureEventEndTimeStyle;
    }

    /**
     * Description ; This method sets the feedback email address for the app while using email logic
     * for the feedback
     *
     * @param ccFeedbackEmail
     */
    public void setCcFeedbackEmail(String ccFeedbackEmail) {
        this.ccFeedbackEmail = ccFeedbackEmail;
    }

    /**
     * Description This method gets feedback email address
     *
     * @return current cc feedback email address
     */
    public String getCcFeedbackEmail() {
        return ccFeedbackEmail;
    }
}
