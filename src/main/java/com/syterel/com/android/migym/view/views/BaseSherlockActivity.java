/*
 * Provides the shared base for the app's screens. init builds a navigation drawer from the
 * selected gym's configuration and chain features, installs it as the content view, and records
 * the running activity in static fields that getCurrentActivity and getCurrentContext hand back to
 * other code. makeDrawerRows runs inside init and fills chainFeatureMap, which isFeatureExist
 * later reads, so feature checks depend on init having run. Menu and back-key handling move
 * between home, schedules, locations and barcode screens, and a long press on the version row
 * offers a switch between QA and production that restarts at GymConfigLoadingActivity. Each fetch
 * method creates an Observable service, removes any observers on it, attaches a handler where
 * needed and starts the request; the handlers chain app config into location features and then
 * home tiles.
 */
package com.syterel.com.android.migym.view.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.amazonaws.mobile.AWSMobileClient;
import com.syterel.com.android.migym.ActivityOnStart;
import com.syterel.com.android.migym.RefreshInterface;
import com.syterel.com.android.migym.adapters.DrawerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ToggleProductionQAController;
import com.syterel.com.android.migym.data.model.DrawerRow;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.notification.service.NotificationListService;
import com.syterel.com.android.migym.plist.XMLPropertyListConfiguration;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.service.EventsService;
import com.syterel.com.android.migym.service.GetHomeTilesFromAPIService;
import com.syterel.com.android.migym.service.GymContactInfoService;
import com.syterel.com.android.migym.service.HomescreenImagesService;
import com.syterel.com.android.migym.service.PromotionsService;
import com.syterel.com.android.migym.service.UpdateAppConfigService;
import com.syterel.com.android.migym.service.UpdateLocationConfigService;
import com.syterel.com.android.migym.trp.login.views.MemberShipSignInActivity;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.ToolbarUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.version.VersionUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class BaseSherlockActivity extends AppCompatActivity implements RefreshInterface, DrawerAdapter.ClickListenerInterface, ActivityOnStart {
    /**
     * Static reference to the activity most recently passed to init. getCurrentActivity and
     * getCurrentContext return it, so helpers and dialogs in any subclass act on the screen that
     * last ran init, not necessarily on this instance.
     */
    public static Activity runningActivity;
    protected static RealmGym selectedRealmGym;
    /**
     * Static and shared by all instances; init assigns it. setTitle, showInfoAlertMessage,
     * onKeyDown and toBack read it, so they depend on init having run at least once.
     */
    protected static GymConfig gymConfig;
    /**
     * init sets both titles to the activity label. The drawer toggle shows mDrawerTitle while the
     * drawer is open and restores mTitle when it closes.
     */
    public CharSequence mTitle;
    public CharSequence mDrawerTitle;
    protected GymManager gymManager;
    protected DrawerLayout mDrawerLayout;
    protected ActionBarDrawerToggle mDrawerToggle;
    protected RealmGym selectedGym;
    /**
     * When true, the next onResume skips checkForNull and resets this flag to false.
     */
    protected boolean isLoadingExternalApplication;
    /**
     * Theme text color copied from gymConfig in init and used to tint the info alert views.
     */
    protected int appTextColor;
    public static Activity getCurrentActivity() {
        return runningActivity;
    }

    /**
     * The list with id left_drawer inside the drawer layout; init fills it with a DrawerAdapter
     * over the rows from makeDrawerRows.
     */
    ListView mDrawerList;
    /**
     * Feature values for the selected gym, keyed by feature name. It is assigned only in
     * makeDrawerRows and read by isFeatureExist.
     */
    private HashMap<String, String> chainFeatureMap;
    /**
     * False until the first onResume, which lets onResume tell the resume that follows creation
     * apart from later returns to the screen.
     */
    private boolean isActivityLoaded = false;
    /**
     * Extra title text passed to each ToolbarUtil title helper; it stays empty unless a subclass
     * sets it.
     */
    protected String secondTitle = "";

    /**
     * Sets up the screen in a fixed order. It records the statics, resets time filters, picks the
     * environment, loads config and builds the drawer rows, then applies the theme, inflates and
     * installs the drawer layout, runs the subclass's activityInitialization, and wires the
     * adapter and the toggle. Any exception is reported to FirebaseController and swallowed, so
     * fields after the failing step keep their previous values.
     */
    protected void init(Activity activity) {
        try {
            // Both statics are set first because getCurrentContext, used a few lines below for
            // GymManager and the adapter, returns runningActivity.
            Utilities.currentActivity = activity;
            runningActivity = activity;

            // Time filters survive only while moving between schedules and time-filter screens.
            // Opening any other screen turns the filter off and clears the saved filter list for
            // the selected gym.
            if (!(activity instanceof SchedulesActivity) && !(activity instanceof TimeFilterBaseActivity)) {
                GymConfig.getInstance().setIsTimeFilterON(false);
                RealmGymManager.getInstance().clearTimeFiltersList(Preferences.getSelectedGymIDFromPreference(activity));
            }
            // The environment is chosen from the stored preference before any config is read or
            // service is created.
            setupCurrentDevelopmentEnvironment();

            GymConstants.SCHEDULE_LOADED = false;

            gymManager = GymManager.getInstance(getCurrentContext());

            // This is null when no stored gym matches the saved ID. That case is handled further
            // down by calling checkForNull.
            this.selectedGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(activity));

            LayoutInflater inflater = LayoutInflater.from(this);
            // The chained assignment gives both drawer titles the same starting value, the
            // activity's label.
            mTitle = mDrawerTitle = getTitle();
            gymConfig = GymConfig.getInstance();

            // A non-empty chain name saved in preferences overrides the one in gymConfig. If
            // gymConfig still has no name, checkForNull rereads the configuration from the
            // property list.
            String currentChainName = Preferences.getCurrentChainName(this);
            if (currentChainName != null && !currentChainName.equals("")) {
                gymConfig.currentChainName(currentChainName);

            }

            if (gymConfig.getCurrentChainName() == null || gymConfig.getCurrentChainName().equals("")) {
                checkForNull();
            }
            // Rows are built before the layout is inflated. Building them also fills
            // chainFeatureMap, and it reads the plist when the current chain has no stored gyms.
            ArrayList<DrawerRow> mDrawList = makeDrawerRows(gymConfig);
            appTextColor=gymConfig.getTheme_text_color();
            // The theme is applied before setContentView so the drawer layout is shown with its
            // styles.
            setTheme(R.style.Theme_Example);
            setTitle();

            // The content frame is passed only to supply layout params, since attachToRoot is
            // false. setContentView then makes the drawer layout the whole screen.
            mDrawerLayout = (DrawerLayout) inflater.inflate(R.layout.navigation_drawer_main_layout, (ViewGroup) findViewById(android.R.id.content), false);
            setContentView(mDrawerLayout);
            mDrawerLayout.setDrawerShadow(R.drawable.nav_drawer_main_shadow_bg, GravityCompat.START);

            mDrawerList = (ListView) findViewById(R.id.left_drawer);
            mDrawerList.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

            if (this.selectedGym != null) {

                // The share text depends on the chain. Two chain names checked here get the bare
                // check-in phrase. Every other chain appends the gym name and, when the website is
                // not blank, the website on a new line, e.g. "<check-in> Downtown\n <url>". This
                // branch runs only when the short name is non-null, although the text uses
                // getName.
                if (this.selectedGym.getShortName() != null) {
                    if ("World_Health".equalsIgnoreCase
                            (gymConfig.getCurrentChainName()) || "Club_Woodside".equalsIgnoreCase
                            (gymConfig.getCurrentChainName())) {
                        gymConfig.setShareMessage(getString(R.string.im_checking_in));
                    } else {
                        String checkingIn = getString(R.string.im_checking_in) + " " + this.selectedGym.getName();
                        if (!this.selectedGym.getWebsiteUrl().trim().equals("")) {
                            checkingIn += ("\n " + this.selectedGym.getWebsiteUrl());
                        }
                        gymConfig.setShareMessage(checkingIn);
                    }
                }
            } else
                checkForNull();


            // activityInitialization is the subclass hook. Its exceptions are caught here so the
            // adapter and drawer toggle are still set up afterwards.
            try {
                activityInitialization();
            } catch (Exception e) {
                e.printStackTrace();
            }
            DrawerAdapter mAdapter = new DrawerAdapter(mDrawList, getCurrentContext(), mDrawerLayout);
            mDrawerList.setAdapter(mAdapter);

            // This listener only logs the tapped position.
            mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

            // ActionBarDrawerToggle ties together the proper interactions between the sliding drawer and the action bar app icon
            mDrawerToggle = new ActionBarDrawerToggle(this,
                                                      mDrawerLayout,
                                                      new Toolbar(this),
                                                      R.string.drawer_open,
                                                      R.string.drawer_close
            ) {
                // Restores the screen title on close and rebuilds the options menu for the closed
                // state; onDrawerOpened does the same with mDrawerTitle.
                public void onDrawerClosed(View view) {
                    getSupportActionBar().setTitle(mTitle);
                    supportInvalidateOptionsMenu();
                }

                public void onDrawerOpened(View drawerView) {
                    getSupportActionBar().setTitle(mDrawerTitle);
                    supportInvalidateOptionsMenu();
                }

                // Overridden with an empty body and no super call, so the base toggle's own
                // state-change handling does not run.
                @Override
                public void onDrawerStateChanged(int newState) {

                }
            };
            // Registering the toggle lets it receive open and close events, which run the
            // overrides above.
            mDrawerLayout.addDrawerListener(mDrawerToggle);
        } catch (Exception e) {
            FirebaseController.recordException(e);
        }
    }

    /**
     * Reads the stored QA flag and applies the matching environment through
     * ToggleProductionQAController. It uses runningActivity, so init must set that field before
     * calling it.
     */
    private void setupCurrentDevelopmentEnvironment(){
        if(Preferences.isCurrentDevelopmentSettingsInQA(runningActivity)){
            ToggleProductionQAController.setCurrentEnvironmentToQA(runningActivity);
        }else{
            ToggleProductionQAController.setCurrentEnvironmentToProduction(runningActivity);
        }
    }

    /**
     * Empty by default; subclasses may override it.
     */
    public void onActionbarMenuButtonClicked() {

    }

    /**
     * The home button toggles the drawer, hides the soft keyboard and returns true. The schedule
     * and pass items start their screen and finish this one unless it is already that screen;
     * locations always restarts, with a slide-from-bottom animation. These three cases break out
     * of the switch and return false. Any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
                Utilities.hideSoftKeyboard(getCurrentContext(), mDrawerLayout);
                return true;
            case R.id.schedule:
                if (!(this instanceof SchedulesActivity)) {
                    startActivity(new Intent(this, SchedulesActivity.class));
                    this.finish();
                }
                break;
            case R.id.locations:
                startActivity(new Intent(this, LocationActivity.class));
                this.finish();
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                break;
            case R.id.pass:
                // Either barcode screen counts as already being on the pass, so tapping the pass
                // item there does nothing.
                if (!(this instanceof BarcodeCreateActivity) && !(this instanceof MultipleBarcodeActivity)) {
                    startActivity(new Intent(this, BarcodeCreateActivity.class));
                    this.finish();
                }

                break;
            default:
                return super.onOptionsItemSelected(item);
        }


        return false;
    }

    /**
     * Shows a one-time info banner inside rootView for the given alertKey, so rootView must
     * contain the alert_* views. A stored option other than 0 hides the banner. Otherwise the text
     * is tinted with appTextColor over the brand color at 0.5 alpha, and the close area stores a
     * dismissal.
     */
    public void showInfoAlertMessage(View rootView, String message, String alertKey) {
        //alert_main_layout,alert_text,alert_got_it_text
        if (Preferences.getCurrentInformationAlertOption(getCurrentActivity(), alertKey) != 0) {
            rootView.findViewById(R.id.alert_main_layout).setVisibility(View.GONE);
        } else {
            ((TextView) rootView.findViewById(R.id.alert_text)).setTextColor(appTextColor);
            ((TextView) rootView.findViewById(R.id.alert_text)).setText(message);
            ((TextView) rootView.findViewById(R.id.alert_got_it_text)).setTextColor(appTextColor);
            ((ImageView) rootView.findViewById(R.id.alert_close_imageview)).setColorFilter(appTextColor);
            rootView.findViewById(R.id.alert_main_layout).setBackgroundColor(MiGymColorUtil.setAlphaToColor(gymConfig.getBrandColor(), 0.5f));
            rootView.findViewById(R.id.alert_main_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.alert_close_layout).setOnClickListener(v -> {
                // Storing 2 makes the saved value non-zero, so each later call with this alertKey
                // takes the hide branch above.
                Preferences.setInformationAlertOption(getCurrentActivity(), alertKey, 2);
                rootView.findViewById(R.id.alert_main_layout).setVisibility(View.GONE);
            });
        }
    }

    /**
     * Each title helper builds a new ToolbarUtil bound to runningActivity and the support action
     * bar. This one also reads gymConfig, so it needs init to have assigned that field.
     */
    protected void setTitle() {
        new ToolbarUtil(runningActivity, getSupportActionBar()).setTitle(gymConfig, mDrawerLayout, secondTitle);
    }

    protected void setLeftAlignedSingleTitleForHomePage() {
        new ToolbarUtil(runningActivity, getSupportActionBar()).setLeftAlignedSingleTitle(gymConfig, mDrawerLayout, secondTitle);
    }

    protected void setTitleOfNewsDetailActivity() {
        // Passes mTitle as text, so init must have set mTitle before this is called.
        new ToolbarUtil(runningActivity, getSupportActionBar()).setTitleOfNewsDetailActivity(mDrawerLayout, mTitle.toString(), secondTitle);
    }

    /**
     * Forwards the card flag, price text and count unchanged to ToolbarUtil, together with the
     * drawer layout and secondTitle.
     */
    protected void setMemberCardTitle(boolean isFromMemberCard, String showPrice, int count) {
        new ToolbarUtil(runningActivity, getSupportActionBar()).setMemberCardTitle(isFromMemberCard, showPrice, count, mDrawerLayout, secondTitle);
    }

    protected void setTitleWithMenu(Drawable drawable, String title) {
        new ToolbarUtil(runningActivity,getSupportActionBar()).setTitleWithMenu(drawable,title,secondTitle,mDrawerLayout);
    }

    public void setCenterAlignedTitle(String title) {
        new ToolbarUtil(runningActivity, getSupportActionBar()).setCenterAlignedTitle(title, mDrawerLayout);
    }

    public void setBlankToolbar() {
        new ToolbarUtil(runningActivity, getSupportActionBar()).setBlankToolbar();
    }

    /**
     * Syncs the toggle's indicator with the drawer state after restoration. It is skipped when
     * init failed before creating the toggle.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mDrawerToggle != null) mDrawerToggle.syncState();
    }

    /**
     * Returns the static runningActivity rather than this, so the result is whichever activity
     * last ran init.
     */
    protected Context getCurrentContext() {
        return runningActivity;
    }

    /**
     * Calls the setActivityForeground hook with false before the superclass pauses.
     */
    @Override
    protected void onPause() {
        setActivityForeground(false);
        super.onPause();
    }

    /**
     * The first resume after creation only marks the activity as loaded. Trace: create, then
     * resume 1 sets isActivityLoaded to true. A subclass sets isLoadingExternalApplication, then
     * resume 2 only clears the flag. Resume 3 calls checkForNull to reload config if it was lost.
     */
    @Override
    protected void onResume() {
        setActivityForeground(true);
        if (isActivityLoaded && !isLoadingExternalApplication) {
            checkForNull();
        } else {
            isActivityLoaded = true;
            isLoadingExternalApplication = false;
        }
        super.onResume();
    }

    /**
     * Starts a metrics session only when the config has a non-empty product key. onStop ends the
     * session every time.
     */
    @Override
    public void onStart() {
        super.onStart();

        String flurryAppKey = GymConfig.getInstance().getFlurry_product_key();

        if (null != flurryAppKey && !TextUtils.isEmpty(flurryAppKey)) {
            FlurryMetricsController.startSession(this, flurryAppKey);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        FlurryMetricsController.endFlurrySession(this);

    }

    /**
     * A null menuStatusArray on GymManager is taken to mean the configuration is not loaded, so it
     * is reread from the plist through StartUpManager. Nothing happens when gymManager itself is
     * null, such as before init assigns it.
     */
    protected void checkForNull() {
        if (gymManager != null && gymManager.menuStatusArray == null) {
            LogUtil.d("check", "null checked");
            StartUpManager startUpManager = new StartUpManager(runningActivity);
            startUpManager.readGymConfigurationsFromPlist();
            LogUtil.d("check", "read configuration");
        }
    }

    /**
     * Used by onKeyDown. Returning true sends back presses to the home or schedules flow instead
     * of the handling below.
     */
    protected abstract boolean shouldGoHomeOnBackPress();

    /**
     * Empty hook, called with true from onResume and false from onPause.
     */
    public void setActivityForeground(boolean isForground) {

    }

    /**
     * Builds the drawer entries in display order from config flags, chain features and stored gym
     * data. Each DrawerRow holds a title, an icon resource (-1 for none) and a target activity
     * class or null. The version row is added last. If an exception occurs, it is reported and the
     * rows built so far are returned, possibly none.
     */
    private ArrayList<DrawerRow> makeDrawerRows(GymConfig config) {
        ArrayList<DrawerRow> drawerRowList = new ArrayList<>();

        try {

            // Looks up the selected gym again, independently of the field. A null result throws at
            // getId and lands in the catch, so the method returns an empty list.
            RealmGym selectedGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this));
            gymManager = GymManager.getInstance(getCurrentContext());

            chainFeatureMap = new HashMap<>();
            // Replaces the empty map created just above with the stored chain features for this
            // gym.
            chainFeatureMap = RealmGymManager.getInstance().getChainFeatures(selectedGym.getId());
            // The gym count for the current chain decides two things: zero triggers a plist read,
            // and a count above one adds the Locations row.
            long count = RealmGymManager.getInstance().getAllGymsCount(Preferences.getCurrentChainIDFromPreference(this));

            if (count == 0) {
                XMLPropertyListConfiguration.readPlist(getCurrentContext());
            }

            String promotionsTitle = config.getPromotion_name();

            // Falls back to the built-in promotions title when the config has no name for
            // promotions.
            if (promotionsTitle == null || TextUtils.isEmpty(promotionsTitle)) {
                promotionsTitle = getResources().getString(R.string.slider_promotion_title);
            }
            String homeTitle = getResources().getString(R.string.slider_home_title);
            // For one chain whose default screen is schedules, the home row shows the gym's short
            // name instead of the standard home title.
            if ("schedules".equalsIgnoreCase(config.getDefault_screen()) && "Jazzercise".equalsIgnoreCase(config.getChain_name())) {
                homeTitle = selectedGym.getShortName();
            }

            // Aggregate apps put a My Clubs row first, with no icon.
            if (Preferences.isAggregateApp(this)) {
                // If this is an agregrate app we should always show tile for My Clubs.
                drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_clubs_title), -1, MyClubsActivity.class));
            }

            // For that same chain the home row has no target class; every other chain targets
            // HomeActivity.
            if ("Jazzercise".equalsIgnoreCase(config.getChain_name())) {
                drawerRowList.add(new DrawerRow(homeTitle, R.drawable.nav_drawer_menu_dashboard_icon, null));
            } else {
                drawerRowList.add(new DrawerRow(homeTitle, R.drawable.nav_drawer_menu_dashboard_icon, HomeActivity.class));
            }

            if (count > 1)
                drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_location_title), R.drawable.nav_drawer_menu_location_icon, LocationActivity.class)); // Locations
            if (config.isLocationFeatureSchedulesEnabled())
                drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_schedule_title), R.drawable.nav_drawer_menu_schedules_icon, SchedulesActivity.class)); // Schedules
            if (config.isMyScheduleEnabled())
                drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_favorites_title), R.drawable.nav_drawer_menu_favorites_icon, FavoritesEventListActivity.class)); // Favorites
            // My Bookings needs both a non-empty saved auth token for this gym and the booking
            // feature enabled.
            if (!Preferences.getAuthToken(getCurrentActivity(), selectedGym.getId()).equals("") && config.isLocationFeatureBookingEnabled())
                drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_my_bookings_title), R.drawable.nav_drawer_menu_bookings_icon, ReservationBaseActivity.class)); // My Bookings
            // Member Perks depends on the chain feature map rather than a config flag; see
            // isFeatureExist.
            if (isFeatureExist("member_perks", config))
                drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_memberperks_title), R.drawable.nav_drawer_menu_greenwood_perks, MemberPerksActivity.class)); // Member Perks
            if (config.isPromotion_enabled())
                drawerRowList.add(new DrawerRow(promotionsTitle, R.drawable.nav_drawer_menu_promotion_icon, PromotionsActivity.class)); // Promotions
            // The barcode row targets LoginEnabledBarcodeActivity only when login and the
            // automatic membership card are both enabled. Otherwise it targets
            // BarcodeCreateActivity.
            if (config.isBarcode_enabled()) {
                // Determine the correct tile to show (anonymous or named barcode tile)
                if (config.isLocationFeatureLoginEnabled() && config.isAutomaticMembershipCardEnabled()) {
                    drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_barcode_title), R.drawable.nav_drawer_menu_barcode_icon,
                                                    LoginEnabledBarcodeActivity.class));
                } else {
                    drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_barcode_title), R.drawable.nav_drawer_menu_barcode_icon, BarcodeCreateActivity.class));
                }
            }
            if (config.isYoutube_enabled())
                drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_youtube_title), R.drawable.nav_drawer_menu_youtube_icon, null)); // Youtube
            if (config.isBookit_enabled())
                drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_bookit_title), R.drawable.nav_drawer_menu_services_icon, BookItActivity.class)); // Services
            if (config.isTrial_pass_enabled())
                drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_tryus_title), R.drawable.nav_drawer_menu_freetrial_icon, TryUsActivity.class)); // Free Trial
            if (config.isContact_hours_enabled())
                drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_contact_us_title), R.drawable.nav_drawer_menu_contactus_icon, ContactUsActivity.class)); // Contact Us
            if (config.isFeedback_enabled())
                drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_feedback_title), R.drawable.nav_drawer_menu_feedback_icon, FeedbackActivity.class)); // Feedback
            if (config.isAdmin_notification_enabled()) {
                drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_notification_title), R.drawable.nav_drawer_menu_notification_icon, NotificationsActivity.class));
            }
            // The membership sign-in row appears only when login on download is enabled and the
            // brand ID equals the single value checked here. A null, empty or other brand ID adds
            // nothing.
            if (config.isLogin_flow_enabled_on_download()) {
                if (config.getBrandID() != null && !config.getBrandID().equals("")) {
                    if (config.getBrandID().equals("retention_people"))
                        drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_mem_login_title), R.drawable.nav_drawer_menu_myaccount_icon, MemberShipSignInActivity.class));
                }
            }

            if (config.isNewsInfoEnabled()) {
                drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_news_title), R.drawable.nav_drawer_menu_news_icon, NewsActivity.class)); // News
            }
            if (config.isTellAFriendEnabled()) {
                drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_tell_friend_title), R.drawable.nav_drawer_menu_promotion_icon, null)); // Tell a friend
            }

            if (config.isSetting_schedule_home_enabled()) {
                drawerRowList.add(new DrawerRow(getResources().getString(R.string.slider_settings_title), R.drawable.nav_drawer_menu_dashboard_icon, SettingsActivity.class)); // Settings
            }

            // Builds the version text, e.g. "Version: 3.1 Build: 42\nAPI 2.5", with a third line
            // added in QA mode. onDrawerItemLongClickListener rebuilds the first line and matches
            // it with contains, so both places must keep the same format.
            final PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String buildVersion = "Version: " + pInfo.versionName + " Build: " + VersionUtil.getVersionCode(pInfo);
            String version = buildVersion + "\nAPI 2.5";

            if(GymConstants.isQA){
                version += "\n"+"QA mode";
            }

            // This row has icon -1 and no target class. It is the row whose long press offers the
            // environment switch.
            drawerRowList.add(new DrawerRow(version, -1, null)); // About

        } catch (Exception e) {
            FirebaseController.recordException(e);
        }
        return drawerRowList;
    }

    /**
     * Points Utilities.DATABASE_NAME at the downloaded database, then replaces this screen with
     * HomeActivity using a right-slide transition.
     */
    protected void startHomeActivity() {
        Utilities.DATABASE_NAME = Utilities.DOWNLOADEDDB_NAME;
        startActivity(new Intent(this, HomeActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Same steps as startHomeActivity, but the target is SchedulesActivity.
     */
    protected void startScheduleActivity() {
        Utilities.DATABASE_NAME = Utilities.DOWNLOADEDDB_NAME;
        startActivity(new Intent(this, SchedulesActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }


    /**
     * Reads the raw feature string for the key and lets Utilities.getBoolean decide the result,
     * passing the key and config along. It relies on makeDrawerRows having assigned
     * chainFeatureMap.
     */
    protected boolean isFeatureExist(String checkFor, GymConfig config) {
        String featureString = chainFeatureMap.get(checkFor);
        return Utilities.getBoolean(featureString, checkFor, config);
    }

    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.d("on item click", position + "");
        }
    }

    /**
     * Both int overloads resolve string resources and delegate to the String version.
     */
    protected void showAlertDialog(int title, int message) {
        showAlertDialog(getString(title), getString(message));
    }

    protected void showAlertDialog(int title, String message) {
        showAlertDialog(getString(title), message);
    }

    /**
     * Shows a dialog with a single OK button. All listener callbacks are empty, so no action
     * follows a button press.
     */
    public void showAlertDialog(final String title, final String message) {

        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {

            @Override
            public void onPositiveClick(int position) {
            }

            @Override
            public void onNegativeClick(int position) {
            }

            @Override
            public void onNeutralClick(final int position) {
            }
        };

        AlertDialogController alertDialogController = new AlertDialogController(this, alertDialogListener);
        alertDialogController.showAlertDialog(title, message, getResources().getString(R.string.ok));

    }


    /**
     * On back, if the subclass asks to go home, a config whose default screen is schedules goes
     * through toBack and any other config starts HomeActivity; the key is consumed. On
     * HomeActivity, back finishes the whole affinity stack. Every other case returns false without
     * calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (shouldGoHomeOnBackPress()) {
                if ("schedules".equalsIgnoreCase(gymConfig.getDefault_screen())) {
                    toBack();
                } else {
                    startHomeActivity();
                }

                return true;
            }

            if (this instanceof HomeActivity) {
                finishAffinity();
                return super.onKeyDown(keyCode, event);
            }

        }
        return false;
    }

    /**
     * For one chain, any screen other than schedules goes to schedules, and schedules goes to
     * locations. Other chains go to locations when there is more than one gym, or to schedules
     * otherwise. In every case the downloaded database is selected and this screen finishes.
     */
    private void toBack() {
        Utilities.DATABASE_NAME = Utilities.DOWNLOADEDDB_NAME;
        if ("Jazzercise".equalsIgnoreCase(gymConfig.getChain_name())) {

            // CURRENT_OPEN_ACTIVITY is compared against a fully qualified class name as a string,
            // so renaming or moving SchedulesActivity would change the outcome of this check.
            if (!GymManager.CURRENT_OPEN_ACTIVITY.equals("com.syterel.com.android.migym.view.views.SchedulesActivity")) {
                startActivity(new Intent(this, SchedulesActivity.class));
            } else
                startActivity(new Intent(BaseSherlockActivity.this, LocationActivity.class));
        } else {
            if (!GymConfig.getInstance().isOnlyOneGym()) {
                startActivity(new Intent(BaseSherlockActivity.this, LocationActivity.class));
            } else {
                startActivity(new Intent(BaseSherlockActivity.this, SchedulesActivity.class));
            }

        }

        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

    }

    /**
     * The row name is matched with contains against "Version: x Build: y", so only the version row
     * triggers the prompt. The message names the direction of the switch, QA to production or the
     * reverse, from GymConstants.isQA.
     */
    @Override
    public void onDrawerItemLongClickListener(DrawerRow mDrawerRow) {
        try {
            final PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version="Version: " + pInfo.versionName + " Build: " + VersionUtil.getVersionCode(pInfo);
            if(mDrawerRow.name.contains(version)){
                String message = GymConstants.isQA ? getString(R.string.qa_to_production):getString(R.string.production_to_qa);

                createAlertWithTwobuttons(String.format(getResources().getString(R.string.production_qa_toggle_alert_message),message));
            }
        } catch (Exception e) {
            FirebaseController.recordException(e);
        }

    }

    /**
     * Yes clears the default AWS mobile client, flips the stored environment, and starts
     * GymConfigLoadingActivity. No and neutral do nothing.
     */
    public void createAlertWithTwobuttons(String message) {

        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {

            @Override
            public void onPositiveClick(int position) {
                AWSMobileClient.setDefaultMobileClient(null);

                if(Preferences.isCurrentDevelopmentSettingsInQA(BaseSherlockActivity.getCurrentActivity())){
                    ToggleProductionQAController.toggleCurrentEnvironmentToProduction(getCurrentActivity());
                }else{
                    ToggleProductionQAController.toggleCurrentEnvironmentToQA(getCurrentActivity());
                }
                Intent i = new Intent(BaseSherlockActivity.this, GymConfigLoadingActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes the existing task's activities,
                // including this one, so the app restarts from the loading screen.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

            }

            @Override
            public void onNegativeClick(int position) {

            }

            @Override
            public void onNeutralClick(int position) {

            }
        };

        AlertDialogController alertDialogController = new AlertDialogController(this, alertDialogListener);
        alertDialogController.showAlertDialog("", message, getResources().getString(R.string.yes), getResources().getString(R.string.no));

    }

    /**
     * When the app config result is non-null, starts the location-features fetch and calls the
     * home-tiles refresh hook. A null result does nothing.
     */
    protected class UpdateAppConfigHandler implements Observer {

        @Override
        public void update(Observable arg0, Object arg1) {
            if (arg1 != null) {
                getLocationFeaturesFromAPI();
                refreshHomeTilesAfterLoadingConfigFromAPI();
            }
        }
    }

    /**
     * A non-null location-features result triggers the home-tiles fetch, which ends the chain
     * started by getUpdatedAppConfigFromAPI.
     */
    protected class UpdatedLocationFeaturesHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {

            if (data != null) {
                getHomeTilesFromAPI();
            }
        }
    }

    /**
     * Calls promotionsDataLoadComplete for every update, including one with null data.
     */
    private class UpdatePromotionsDataHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            promotionsDataLoadComplete();
        }
    }

    /**
     * Passes the string form of the received data to RealmGymManager for storage.
     */
    private class NotificationDescriptionHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            RealmGymManager.getInstance().saveNotificationData(data.toString());
        }
    }

    protected void promotionsDataLoadComplete() {
        // Implement the callback in child classes if you need to take action after promotions data is loaded from the API
    }

    protected void refreshHomeTilesAfterLoadingConfigFromAPI() {
        // Implement the logic to refresh the home tiles after location config is loaded in class that extends this
    }

    /**
     * Non-aggregate apps first save the config's chain ID as the current one. The request then
     * uses the saved current chain ID, so aggregate apps use the chain chosen earlier. No observer
     * is attached.
     */
    protected void getHomescreenImagesFromAPI() {
        if (!Preferences.isAggregateApp(this)) {
            Preferences.saveCurrentChainIDToPreference(runningActivity, gymConfig.getChain_ID());
        }

        HomescreenImagesService homescreenImagesService = new HomescreenImagesService(runningActivity);
        // Any observers already on the new service are removed before the request. Each fetch
        // method below repeats this step.
        if (homescreenImagesService.countObservers() > 0)
            homescreenImagesService.deleteObservers();
        homescreenImagesService.getHomescreenImages(Preferences.getCurrentChainIDFromPreference(runningActivity));
    }

    /**
     * Starts the config, then location features, then home tiles chain through
     * UpdateAppConfigHandler, after the same chain ID handling as getHomescreenImagesFromAPI.
     */
    protected void getUpdatedAppConfigFromAPI() {
        if (!Preferences.isAggregateApp(this)) {
            Preferences.saveCurrentChainIDToPreference(runningActivity, gymConfig.getChain_ID());
        }

        UpdateAppConfigService updateAppConfigService = new UpdateAppConfigService(BaseSherlockActivity.this, gymManager);
        if (updateAppConfigService.countObservers() > 0)
            updateAppConfigService.deleteObservers();
        updateAppConfigService.addObserver(new UpdateAppConfigHandler());
        updateAppConfigService.getupdatedAppConfigFromAPI(false);
    }

    /**
     * Uses GymManager.getInstance(this) instead of the gymManager field. Results arrive at
     * UpdatedLocationFeaturesHandler.
     */
    protected void getLocationFeaturesFromAPI() {

        UpdateLocationConfigService updateLocationConfigService = new UpdateLocationConfigService(this, GymManager.getInstance(this));
        if (updateLocationConfigService.countObservers() > 0)
            updateLocationConfigService.deleteObservers();
        updateLocationConfigService.addObserver(new UpdatedLocationFeaturesHandler());
        updateLocationConfigService.getupdatedLocationConfigFromAPI(false);
    }

    /**
     * No observer is added, so completion is not reported back to this activity.
     */
    protected void getHomeTilesFromAPI() {
        GetHomeTilesFromAPIService getHomeTilesFromAPIService = new GetHomeTilesFromAPIService(BaseSherlockActivity.this, GymManager.getInstance(this));
        if (getHomeTilesFromAPIService.countObservers() > 0)
            getHomeTilesFromAPIService.deleteObservers();
        getHomeTilesFromAPIService.getupdatedHomeTilesFromAPI();
    }

    /**
     * Same chain ID handling as getHomescreenImagesFromAPI. Completion reaches
     * promotionsDataLoadComplete through UpdatePromotionsDataHandler.
     */
    protected void getPromotionsDataFromAPI() {
        if (!Preferences.isAggregateApp(this)) {
            Preferences.saveCurrentChainIDToPreference(runningActivity, gymConfig.getChain_ID());
        }

        PromotionsService promotionsService = new PromotionsService(this, gymManager);
        if (promotionsService.countObservers() > 0)
            promotionsService.deleteObservers();
        promotionsService.addObserver(new UpdatePromotionsDataHandler());
        promotionsService.getPromotionsDataFromAPI(Preferences.getCurrentChainIDFromPreference(runningActivity));
    }

    /**
     * Requests contact info for the gym ID saved in preferences, not for the selectedGym field.
     */
    protected void getGymContactInfo() {
        GymContactInfoService gymContactInfoService = new GymContactInfoService(this, Preferences.getSelectedGymIDFromPreference(this));
        if (gymContactInfoService.countObservers() > 0)
            gymContactInfoService.deleteObservers();
        gymContactInfoService.getGymContactInfo();
    }

    /**
     * The global IS_READ_SCHEDULES_ASYNC_RUNNING flag acts as a guard: while it is true, calls do
     * nothing. This method sets it to true before starting the request and never clears it.
     */
    public void getAllEventsFromAPI(Context context) {

        if (!GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {

            ArrayList gymIDs = new ArrayList<>();

            // Gym IDs come from the saved my-schedule settings. When that list is non-empty, all
            // stored favorite events are deleted before the request. Without saved settings, the
            // service gets an empty list.
            if (Preferences.doesMyScheduleSettingsExist(context)) {

                Map myScheduleGymsData = Preferences.getMyScheduleObjects(context);
                if (myScheduleGymsData != null) {
                    // location_ids is cast to Object[], so a stored value of any other type throws
                    // ClassCastException. The catch does not cover this method.
                    gymIDs.addAll(Arrays.asList((Object[]) myScheduleGymsData.get("location_ids")));

                    if (!gymIDs.isEmpty()) {
                        RealmGymManager.getInstance().deleteAllFavoriteEvents();
                    }
                }
            }

            GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = true;
            EventsService eventsService = new EventsService(context, gymIDs);
            if (eventsService.countObservers() > 0)
                eventsService.deleteObservers();
            eventsService.getAllEventsfromAPI(gymIDs);
        }
    }


    /**
     * Requests notifications between the start and end dates from DateTimeUtil for the selected
     * gym, with spaces in its ID replaced by %20 (e.g. "Gym 12" becomes "Gym%2012").
     * NotificationDescriptionHandler saves the result. It needs selectedGym, which init sets.
     */
    public void getNotificationFromAPI() {
        NotificationListService notificationListService = new NotificationListService(this);
        if (notificationListService.countObservers() > 0)
            notificationListService.deleteObservers();
        notificationListService.addObserver(new NotificationDescriptionHandler());
        String endDate = DateTimeUtil.getNotificationEndDate();
        String startDate = DateTimeUtil.getnotificationStartDate();
        notificationListService.getNotificationDetails(startDate, endDate, selectedGym.getId().replace(" ", "%20"));
    }
}
