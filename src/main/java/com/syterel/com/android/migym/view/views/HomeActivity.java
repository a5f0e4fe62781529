/*
 * Shows the home screen: a grid of tiles built from the selected gym's stored home-tile list,
 * flipped into view one at a time, with live text for the schedule, promotion, notification and
 * favourites tiles and a destination for each tile tap. Nearly all setup lives in
 * activityOnCreateTasks, which onResume calls, so every resume re-reads preferences, rebuilds the
 * tiles and starts the data fetches, while onPause saves the action bar height, stops location
 * updates, unregisters the update listener and cancels every timer. It also drives the Play in-app
 * update flow: onCreate creates the manager, onResume registers this activity as listener and asks
 * for update info, and the callbacks either start a flexible update or offer a restart once a
 * download is done. The tile layout and its scroll view are static fields, so they are shared by
 * every instance of the activity.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.dao.MasterDAO;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.controller.FavoriteController;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.gps.service.GPSLocationServiceImpl;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmNotifications;
import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.android.migym.socialmedia.SocialShareImplementation;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.snackbar.SnackbarUtil;
import com.syterel.com.android.migym.view.HomeTileLayoutFactory;
import com.syterel.com.android.migym.view.tiles.AbstractTile;
import com.syterel.com.migym.memberme.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The same instance acts as click listener for tiles, as the text source tiles ask for their
 * dynamic strings, and as both Play update callbacks.
 */
public class HomeActivity extends BaseSherlockActivity implements View.OnClickListener,
        View.OnLongClickListener, AbstractTile.DataRequestListener,
        OnSuccessListener<AppUpdateInfo>, InstallStateUpdatedListener {

    /**
     * Animation timing in milliseconds: the first tile flips after 800 ms, then one more every 75
     * ms, so with 5 tiles the last flip comes at 800 + 4 × 75 = 1100 ms.
     */
    private static final int ANIMATE_IN_PERIOD = 75;
    private static final int ANIMATE_IN_DELAY = 800;
    /**
     * Compared with the event title after lowercasing, so a title such as "No Classes" also
     * matches.
     */
    private static final String IDENTIFIER_NO_CLASSES = "no classes";
    /**
     * Static, so these views outlive any one activity instance; createTilesAndAnimate tears down
     * an existing layout before building a new one.
     */
    private static ScrollView tileScrollView;
    private static GridLayout tileLayout;
    /**
     * Replaced on each animateTiles call; a cancelled Timer cannot schedule again, so a fresh one
     * is made each time.
     */
    private Timer animateTimer;
    /**
     * Set when no usable action bar height is stored yet (below 1); onPause then saves the real
     * height once and clears the flag.
     */
    private boolean storeActionBarHeight = false;
    private List<AbstractTile> tiles;
    private GPSLocationServiceImpl locationProvider;
    private String currentChainId;
    private MasterDAO masterDAO;
    private SocialShareImplementation socializeAlert;
    RealmGym selectedGym;
    String gymResultId;
    List<Map<String, String>> homeTiles = null;
    /**
     * Flexible type is passed to every start call in onSuccess, so the invocation-count gate in
     * inAppUpdateManagerStartUpdate always applies.
     */
    private static final int IN_APP_UPDATE_TYPE = AppUpdateType.FLEXIBLE;
    /**
     * Lets onActivityResult tell the update flow's result apart from other results, which go to
     * the base class.
     */
    private static final int IN_APP_UPDATE_MANAGER_REQUEST_CODE = 12321;
    private AppUpdateManager appUpdateManager;

    @Override
    protected void refreshHomeTilesAfterLoadingConfigFromAPI() {
        super.refreshHomeTilesAfterLoadingConfigFromAPI();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The update manager is created only here; onResume dereferences it in
        // inAppUpdateRegisterListeners, relying on onCreate having run first in the activity
        // lifecycle.
        inAppUpdateManagerInitialise();
    }

    /**
     * Runs on every resume: reads the selected gym and chain from preferences, works out the page
     * titles, rebuilds the tiles, may redirect to news or notifications, subscribes to push topics
     * and shows the location snackbar.
     */
    private void activityOnCreateTasks(){

        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();
        gymResultId = Preferences.getSelectedGymIDFromPreference(this);
        currentChainId = Preferences.getCurrentChainIDFromPreference(this);
        // May yield null when no gym matches the stored ID; the title code below and
        // showSnackBarMessage check for that.
        selectedGym = RealmGymManager.getInstance().getSelectedGym(gymResultId);
        homeTiles = new ArrayList<>();
        masterDAO = MasterDAO.getInstance(this);

        if (Preferences.isAggregateApp(this))
            Preferences.savePreviousChainNameToPreference(this, GymConfig.getInstance().getCurrentChainName());

        // Overwrites the empty list from above with the stored tile definitions for the selected
        // gym; createTilesAndAnimate builds the grid from this list.
        homeTiles = RealmGymManager.getInstance().getAllHomeTileList(Preferences.getSelectedGymIDFromPreference(this));

        // The second title is the gym's full name in an aggregate app, otherwise its short name
        // falling back to the full name; it is blanked when it equals the chain title, so a chain
        // "Downtown" with gym short name "Downtown" shows only one title.
        if((selectedGym != null) && (selectedGym.getShortName() != null)){

            String chainName;
            // Chain title comes from the gym config when set, otherwise from the app-name string
            // resource.
            if(gymConfig.getChain_name() != null && !gymConfig.getChain_name().equals(""))
                chainName = gymConfig.getChain_name();
            else {
                chainName = getResources().getText(com.devs.vectorchildfinder.R.string.app_name).toString();
            }
            if (Preferences.isAggregateApp(this)) {
                secondTitle = selectedGym.getName();
            }else {
                secondTitle = selectedGym.getShortName() != null && !selectedGym.getShortName().equals("") ? selectedGym.getShortName() : selectedGym.getName();
                Preferences.setSelectedGymIDInPreference(this, gymResultId);
            }
            if(chainName.equals(secondTitle)){
                secondTitle="";
            }

        }else{
            secondTitle = "";
        }
        setLeftAlignedSingleTitleForHomePage();

        if(Preferences.getSelectedGymIDFromPreference(this).equals("0")){
            if(this.selectedGym != null){
                Preferences.setSelectedGymIDInPreference(this, this.gymResultId);
            }
        }
        // The drawer layout must be looked up before createTilesAndAnimate, which inserts the tile
        // scroll view into it.
        mDrawerLayout = findViewById(R.id.drawer_layout);
        tileLayout = null;
        socializeAlert = new SocialShareImplementation(getCurrentContext());
        createTilesAndAnimate();

        // A nonzero page ID leads straight to the news screen; startActivityForClass also finishes
        // this activity.
        if (GymConstants.pageId != 0) {
            startActivityForClass(NewsActivity.class);
        }
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);

        // Subscribes the device to push topics named after both the chain name and the selected
        // gym ID.
        subscribeLocationToPushNotification(GymConfig.getInstance().getCurrentChainName());
        subscribeLocationToPushNotification(Preferences.getSelectedGymIDFromPreference(this));
        ScheduleController.resetSchedulesRecyclerviewScrollingState();
        FavoriteController.resetFavoriteListViewScrollingState();

        showSnackBarMessage();
    }

    private void subscribeLocationToPushNotification(String name) {
        PushNotificationUtil.subscribeToAWSTopic(this, name);
    }

    private void showSnackBarMessage() {

        // Option 0 means the "new location selected" alert has not been shown; it is set to 1
        // after showing, so later resumes skip it while the stored option stays 1.
        int alertOption = Preferences.getCurrentInformationAlertOption(this, "alert_new_location_selected");

        if(alertOption == 0) {

            // Name fallback: full name, then short name, else an empty string, which then replaces
            // the "$gym_name" placeholder in the message.
            String gymName = "";
            if(selectedGym != null){
                gymName = selectedGym.getName() != null ? selectedGym.getName() : "";

                if (gymName.equals("")){
                    gymName = selectedGym.getShortName() != null ? selectedGym.getShortName() : "";
                }
            }

            Snackbar snackbar = SnackbarUtil.showSnackbarNow(findViewById(R.id.home_activity), getString(R.string.alert_selected_location).replace("$gym_name", gymName), Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(MiGymColorUtil.getTitleTextColor());

            Preferences.setInformationAlertOption(this, "alert_new_location_selected", 1);
        }
    }

    @Override
    protected void onPause() {
        // Saves the action bar height only while the flag set in createTilesAndAnimate is on, so
        // the write happens once.
        if (storeActionBarHeight) {
            Preferences.setActionBarHeight(this,
                    getSupportActionBar().getHeight());
            storeActionBarHeight = false;
        }
        if(locationProvider != null)
            locationProvider.removeLocationUpdates();
        if (appUpdateManager != null)
            appUpdateManager.unregisterListener(this);

        // Stops the animation and per-tile timers before the base pause, so no timer keeps posting
        // tile work while the screen is hidden.
        stopAllTileTimers();
        super.onPause();
    }

    @Override
    protected void onResume() {

        // Rebuilding the tiles already starts the flip animation; the second animateTiles call
        // below cancels that timer first, so only one animation runs at a time.
        activityOnCreateTasks();
        getUpdatedAppConfigFromAPI();
        getGymContactInfo();
        getAllEventsFromAPI(this);
        getPromotionsDataFromAPI();
        getHomescreenImagesFromAPI();

        // Notifications are fetched only when preferences flag that a new one exists.
        if (Preferences.doesNewNotificationExist(this))
            getNotificationFromAPI();

        // Whenever tileLayout is set, tiles was filled from it in createTilesAndAnimate, so
        // startAllTileTimers has a list to walk.
        if (tileLayout != null) {
            startAllTileTimers();
            animateTiles();
        }
        // Registered on each resume and unregistered in onPause, keeping one registration while
        // the screen is visible.
        inAppUpdateRegisterListeners();

        super.onResume();
    }

    private void inAppUpdateManagerInitialise() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
    }

    private void inAppUpdateRegisterListeners() {
        appUpdateManager.registerListener(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this);
    }

    /**
     * Immediate updates always start; flexible ones start only when the stored count is a multiple
     * of 4, and the count rises on every call either way, so counts 0 through 8 start the flow at
     * 0, 4 and 8. The flow is started on a separate thread.
     */
    private void inAppUpdateManagerStartUpdate(AppUpdateInfo appUpdateInfo, int appUpdateType) {

        // Flexible updates are only offered on every fourth invocation
        if (appUpdateType == AppUpdateType.IMMEDIATE ||
                (Preferences.getInAppUpdateInvocationCount(this) % 4 == 0)) {
            HomeActivity homeActivity = this;
            new Thread(() -> {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo, appUpdateType, homeActivity, IN_APP_UPDATE_MANAGER_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }).start();
        }

        Preferences.incrementInAppUpdateInvocationCountInPreference(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the update flow's outcome; other request codes go to the base class.
        if (requestCode == IN_APP_UPDATE_MANAGER_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                LogUtil.i(HomeActivity.class.getSimpleName(), "Update flow completed! Result code: " + resultCode);
            }
            else {
                LogUtil.e(HomeActivity.class.getSimpleName(), "Update flow failed! Result code: " + resultCode);
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        // Order matters: an update already in progress resumes its flow first, a finished download
        // gets the restart prompt next, and only then is a new available update started.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            inAppUpdateManagerStartUpdate(appUpdateInfo, IN_APP_UPDATE_TYPE);
        }
        else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            inAppUpdateManagerPopupSnackbarAfterUpdate();
        }
        else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            inAppUpdateManagerStartUpdate(appUpdateInfo, IN_APP_UPDATE_TYPE);
        }
    }

    @Override
    public void onStateUpdate(InstallState installState) {
        // Called while a flexible download progresses; once it reports DOWNLOADED the user is
        // offered a restart.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            inAppUpdateManagerPopupSnackbarAfterUpdate();
        }
    }

    private void inAppUpdateManagerPopupSnackbarAfterUpdate() {
        // The snackbar stays until acted on; its RESTART action calls completeUpdate, which asks
        // Play to install the downloaded update.
        Snackbar snackbar = SnackbarUtil.showSnackbarNow(findViewById(R.id.home_activity), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RESTART", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(MiGymColorUtil.getTitleTextColor());
    }

    /**
     * Assumes tiles is non-null; it is called only when tileLayout is set.
     */
    private void startAllTileTimers() {
        for (AbstractTile tile : tiles) {
            tile.startTimer();
        }
    }

    /**
     * Handles a null animation timer or tile list, so it is fine to call before any tiles exist.
     */
    private void stopAllTileTimers() {
        if (animateTimer != null)
            animateTimer.cancel();
        if (tiles != null) {
            for (AbstractTile tile : tiles) {
                tile.cancelTimer();
            }
        }
    }

    /**
     * Schedules AnimateTilesTask in the "in" direction, which flips tiles from the first index
     * upward and cancels itself after the last one.
     */
    private void animateTiles() {
        if (tiles != null && tiles.size() > 0) {
            if (animateTimer != null)
                animateTimer.cancel();
            animateTimer = new Timer();
            animateTimer
                    .scheduleAtFixedRate(new AnimateTilesTask(tiles, true), ANIMATE_IN_DELAY,
                            ANIMATE_IN_PERIOD);
        }
    }

    /**
     * Marks the action bar height for saving when none is stored, removes any earlier layout,
     * builds a new grid from homeTiles, wraps it in a freshly inflated scroll view and puts that
     * at index 0 of the drawer layout, so later drawer children draw above it.
     */
    private void createTilesAndAnimate() {
        if (Preferences.getSupportActionBarHeight(this) < 1)
            storeActionBarHeight = true;

        if (tileLayout != null) {

            stopAllTileTimers();
            tileLayout.removeAllViews();
            // Removes the old scroll view (the layout's parent) from the drawer, then detaches the
            // layout from that scroll view before dropping the reference.
            mDrawerLayout.removeView((View) tileLayout.getParent());
            ((ViewGroup) tileLayout.getParent()).removeView(tileLayout);
            tileLayout = null;

        }

        HomeTileLayoutFactory tileLayoutFactory = new HomeTileLayoutFactory(this);
        try {
            // If the factory throws, the error is only printed and tileLayout stays null, so no
            // scroll view is added and no tiles are listed.
            tileLayout = tileLayoutFactory.layoutForHomeTiles(this, homeTiles);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Inflated with attachToRoot false so it can be added to the drawer layout by hand below.
        tileScrollView = (ScrollView) getLayoutInflater().inflate(
                R.layout.activity_home, (ViewGroup) findViewById(android.R.id.content),
                false);
        if (tileLayout != null) {
            tileScrollView.addView(tileLayout);

            mDrawerLayout.addView(tileScrollView, 0);
            tiles = getListOfTiles(tileLayout);
            animateTiles();
        }
    }

    @Override
    public void onClick(View v) {
        // Only tile views are handled; targets opened with startActivityForClass finish this
        // activity, while browser and app links leave it open.
        if (v instanceof AbstractTile) {
            AbstractTile tile = (AbstractTile) v;
            LogUtil.i("Clicked Tile", tile.getType().toString());
            switch (tile.getType()) {
                case SELF_ACCOUNT:
                    // A null URL turns into an empty string, so both null and empty end in the
                    // "Invalid URL" toast.
                    String url = "";
                    if (tile.getSelfAccountUrl() != null)
                        url = tile.getSelfAccountUrl();
                    if (url != null && !TextUtils.isEmpty(url)) {
                        Utilities.openWebsiteInFullBrowser(url, getCurrentContext());
                    } else {
                        ToastController.showToastMessage(this, "Invalid URL");
                    }
                    break;
                case WEB_LINK:
                    String link = "";
                    if (tile.getWebLinkURL() != null)
                        link = tile.getWebLinkURL();
                    // An empty or missing web link falls back to the selected gym's website.
                    if (TextUtils.isEmpty(link)) {
                        Utilities.openWebsiteInFullBrowser(selectedGym.getWebsiteUrl(), getCurrentContext());
                    } else {
                        Utilities.openWebsiteInFullBrowser(link, getCurrentContext());
                    }
                    break;
                case ARTICLES:
                    // Built by hand rather than via startActivityForClass so the page IDs can be
                    // passed as an extra; it finishes this activity just the same.
                    Intent intent = new Intent(this, ArticlesActivity.class);
                    if(tile.getPageIDs() != null)
                    intent.putExtra("ARTICLE_IDS_LIST", tile.getPageIDs());
                    startActivity(intent);
                    finish();
                    break;
                case INSTAGRAM_TILE:
                    Utilities.openWebsiteInFullBrowser(selectedGym.getInstagramUrl(), getCurrentContext());
                    break;
                case BOOK_IT:
                    startActivityForClass(BookItActivity.class);
                    break;
                case NEWS_INFO_TILE:
                    startActivityForClass(NewsActivity.class);
                    break;
                case YOUTUBE:
                    Utilities.openWebsiteInFullBrowser(selectedGym.getYoutubeUrl(), getCurrentContext());
                    break;
                case CHECK_IN:
                    socializeAlert.shareCheckInData(gymConfig, v, selectedGym);
                    break;
                case FACEBOOK:
                    Utilities.openWebsiteInFullBrowser(selectedGym.getFacebookUrl(), getCurrentContext());
                    break;
                case TWITTER:
                    Utilities.openWebsiteInFullBrowser(selectedGym.getTwitterUrl(), getCurrentContext());
                    break;
                case APP_LINK:
                    // A null or empty package name does nothing.
                    String packageName = "";
                    if(tile.getAndroidPackageName() != null)
                        packageName =tile.getAndroidPackageName();
                    if ((packageName != null) && !packageName.equals(""))
                        Utilities.openApplicationIfAlreadyInstalled(packageName, this);
                    break;
                case PROMO:
                    startActivityForClass(PromotionsActivity.class);
                    break;
                case NOTIFICATION:
                    startActivityForClass(NotificationsActivity.class);
                    break;
                case CONTACT_US:
                    startActivityForClass(ContactUsActivity.class);
                    break;
                case FEEDBACK:
                    startActivityForClass(FeedbackActivity.class);
                    break;
                case CHANGE_LOCATION:
                    startActivityForClass(LocationActivity.class);
                    break;
                case LOGO:

                    // The logo tile opens the config's target URL when one is set, otherwise the
                    // gym's website.
                    String targetURLWebsite = gymConfig.getLogoTileTarget();
                    String targetURL;

                    if (targetURLWebsite != null && !targetURLWebsite.equals("")) {
                        targetURL = gymConfig.getLogoTileTarget();
                    }else {
                        targetURL = selectedGym.getWebsiteUrl();
                    }

                    Utilities.openWebsiteInFullBrowser(targetURL, getCurrentContext());

                    break;
                case MEMBER_CARD:
                    // The login-enabled barcode screen opens only when both location login and
                    // automatic membership cards are enabled.
                    if(gymConfig.isLocationFeatureLoginEnabled() && gymConfig.isAutomaticMembershipCardEnabled())
                        startActivityForClass(LoginEnabledBarcodeActivity.class);
                    else
                        startActivityForClass(BarcodeCreateActivity.class);
                    break;
                case SCHEDULE:
                    startActivityForClass(SchedulesActivity.class);
                    break;
                case MY_SCHEDULE:
                    // Opens the favourites list when my-schedule settings exist, otherwise the
                    // full schedule.
                    if (Preferences.doesMyScheduleSettingsExist(this)) {
                        startActivityForClass(FavoritesEventListActivity.class);
                    } else {
                        startActivityForClass(SchedulesActivity.class);
                    }
                    break;
                case FAVORITE:
                    startActivityForClass(FavoritesEventListActivity.class);
                    break;
                case FREE_TRIAL:
                    startActivityForClass(TryUsActivity.class);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Builds each dynamic tile's text, joining parts with "|". While schedules are being read
     * asynchronously the schedule, favourite and my-schedule tiles get an empty string;
     * notification text can be null when none exist, and unhandled types get "".
     */
    @Override
    public String primaryStringForTile(AbstractTile.TileType type, int index) throws ParseException {
        switch (type) {
            case NOTIFICATION:
                return currentNotificationText(index);
            case SCHEDULE:
                    String scheduleText = "";
                    if (!GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
                        String scheduleStr = nextEventStringForDynamicTile();
                        // An empty result, the "unknown" label or the multi-location "none" label
                        // all become the unknown label with the no-class suffix; anything else is
                        // the event text with the normal suffix.
                        if ((!GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) && ((scheduleStr == null) || (scheduleStr.equals("")) || (scheduleStr.equals(getString(R.string.tile_schedule_class_unknown))) || (scheduleStr.equals(getString(R.string.tile_myschedule_class_none_for_multilocation_chain)))))
                            scheduleText = getString(R.string.tile_schedule_class_unknown) + "|" + getString(R.string.dynamic_text_for_schedule_tile_null);
                        else
                            scheduleText = scheduleStr + "|" + getString(R.string.dynamic_text_for_schedule_tile_not_null);
                    }
                    return scheduleText;
            case PROMO:
                // With no promotions the tile gets the empty-state label and an empty second part
                // after "|".
                String promoRet = currentPromotionText(index);
                if (promoRet == null)
                    return getResources().getString(R.string.dynamic_text_for_announcements_tile_null) + "|";
                else
                    return promoRet + "|" + getResources().getString(R.string.dynamic_text_for_announcements_tile_not_null);
            case FAVORITE:
                String favoriteText = "";
                if (!GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
                    String favStr = nextMyFavoriteEventString();
                    // The favourites text fills {1} with the next favourited event or, when there
                    // is none, with the chain name, falling back to the app name.
                    if ((favStr != null) && !(favStr.equals("")))
                        favoriteText = getResources().getString(R.string.dynamic_text_for_favorites_tile_not_null).replace("{1}", favStr);
                    else
                        favoriteText = getResources().getString(R.string.dynamic_text_for_favorites_tile_null).replace("{1}", gymConfig.getChain_name() != null && !gymConfig.getChain_name().equals("") ? gymConfig.getChain_name() : getResources().getText(com.devs.vectorchildfinder.R.string.app_name).toString());
                }
                return favoriteText;
            case MY_SCHEDULE:
                String myScheduleText = "";
                if (!GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
                    // A favourited event fills the top and middle parts; otherwise the empty-state
                    // top text is used, followed by the next gym event only when one is really
                    // known.
                    String myScheduleStr = nextMyFavoriteEventString();
                    if ((myScheduleStr != null) && !(myScheduleStr.equals("")))
                        myScheduleText = getResources().getString(R.string.dynamic_text_for_myschedules_tile_top_not_null) + "|" + getResources().getString(R.string.dynamic_text_for_myschedules_tile_middle_not_null).replace("{1}", myScheduleStr);
                    else {
                        myScheduleText = getResources().getString(R.string.dynamic_text_for_myschedules_tile_top_null);

                        String nextEventStr = nextEventStringForDynamicTile();
                        if ((nextEventStr == null) || (nextEventStr.equals("")) || (nextEventStr.equals(getString(R.string.tile_schedule_class_unknown))) || (nextEventStr.equals(getString(R.string.tile_myschedule_class_none_for_multilocation_chain)))) {
                            nextEventStr = "";
                        }
                        if (!nextEventStr.equals("")) {
                            myScheduleText = myScheduleText + "|" + getResources().getString(R.string.dynamic_text_for_myschedules_tile_middle_null).replace("{1}", nextEventStr);
                        }
                    }
                }
                return myScheduleText;
        }
        return "";
    }

    /**
     * The tile index wraps around the list, so with 5 promotions index 7 shows 7 % 5 = 2, the
     * third; a promotion without text shows the count instead, e.g. "5 " plus the count label.
     */
    private String currentPromotionText(int idx) {
        List<RealmPromotions> promotionsList = RealmGymManager.getInstance()
                .getAllPromotionsData(gymResultId);
        int promotionsCount = 0;
        if (promotionsList != null)
            promotionsCount = promotionsList.size();
        if (promotionsCount == 0) {
            return null;
        } else {
            RealmPromotions promotion = promotionsList.get((idx % promotionsCount));
            String text = promotion.getText();
            if (TextUtils.isEmpty(text)) {
                text = String.valueOf(promotionsCount) + " " +
                        getString(R.string.tile_promotion_count);
            }
            return text;
        }
    }

    /**
     * Aggregate apps read notifications by chain ID, others by gym ID; the index wraps like the
     * promotion index, and null is returned when the list is empty.
     */
    private String currentNotificationText(int idx) {
        List<RealmNotifications> notificationsList = new ArrayList<>();
        if (Preferences.isAggregateApp(this)) {
            notificationsList = RealmGymManager.getInstance().getAllAggregateAppNotifications(currentChainId);
        } else {
            notificationsList = RealmGymManager.getInstance()
                    .getAllNotifications(gymResultId);
        }
        int notificationsCount = notificationsList.size();
        if (notificationsCount == 0) {
            return null;
        } else {
            return notificationsList.get((idx % notificationsCount)).getMessage();
        }

    }

    /**
     * Returns the formatted next event for the selected gym; with no usable event it returns ""
     * while schedules are still being read, otherwise the "unknown" label.
     */
    private String nextEventStringForDynamicTile() throws ParseException {
        RealmEvent event = RealmGymManager.getInstance().getNextEvent(Preferences.getSelectedGymIDFromPreference(this));
        if (event == null || TextUtils.isEmpty(event.getTitle()) ||
                TextUtils.isEmpty(DateTimeUtil.convertScheduleTimeToCurrentDeviceTimeFormat(event.getStartTime(), this))) {
            if(GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING){
                return "";
            }
            return getString(R.string.tile_schedule_class_unknown);
        } else {
            return formatEventStringForTile(event);
        }
    }

    /**
     * Returns "" unless my-schedule settings exist and a favourited event has both a title and a
     * start time.
     */
    private String nextMyFavoriteEventString() throws ParseException {
        if (Preferences.doesMyScheduleSettingsExist(this)) {
            RealmEvent favoritedEvent = RealmGymManager.getInstance().getNextFavoritedEvent(this);
            if (favoritedEvent != null && !TextUtils.isEmpty(favoritedEvent.getTitle()) &&
                    !TextUtils.isEmpty(favoritedEvent.getStartTime())) {
                return formatEventStringForTile(favoritedEvent);
            }
        }
        return "";
    }

    /**
     * Fills the events template with {1} title, {2} start time and {3} instructor, e.g. start time
     * "07:30 PM" becomes "7:30 PM" because the first zero is dropped when the time begins with
     * one.
     */
    private String formatEventStringForTile(RealmEvent event) throws ParseException {
        String eventText;

        String startTime = DateTimeUtil.convertScheduleTimeToCurrentDeviceTimeFormat(event.getStartTime(), this);

        if (event.getTitle().toLowerCase().equals(IDENTIFIER_NO_CLASSES)) {
            eventText = getString(R.string.tile_schedule_class_none);
        } else {
            String className = event.getTitle();
            eventText = getString(R.string.dynamic_text_for_events).replace("{1}", className);
            if (startTime.startsWith("0"))
                eventText = eventText.replace("{2}", startTime.replaceFirst("0", ""));
            else
                eventText = eventText.replace("{2}", startTime);

            if (TextUtils.isEmpty(event.getInstructorName())) {
                // With no instructor the whole " with {3}" part is removed; otherwise a doubled
                // period, as when the name ends in one, collapses to one.
                eventText = eventText.replace(" with {3}", "");
            } else {
                eventText = eventText.replace("{3}", event.getInstructorName()).replace("..", ".");
            }
        }

        return eventText;
    }

    /**
     * Finishes this activity after starting the target, so the home screen is rebuilt when it is
     * opened again.
     */
    protected void startActivityForClass(Class<?> whichClass) {
        startActivity(new Intent(this, whichClass));
        finish();
    }

    /**
     * Collects only direct children that are tiles, in child order, which is the order the
     * animation flips them in.
     */
    protected List<AbstractTile> getListOfTiles(ViewGroup group) {
        List<AbstractTile> tileList = new ArrayList<AbstractTile>();
        for (int index = 0; index < group.getChildCount(); index++) {
            if (group.getChildAt(index) instanceof AbstractTile) {
                tileList.add((AbstractTile) group.getChildAt(index));
            }
        }
        return tileList;
    }

    /**
     * Tells the base activity not to navigate home on back press from this screen.
     */
    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return false;
    }

    @Override
    public void activityInitialization() {
    }

    /**
     * Returning false keeps the options menu from being shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Long presses are not consumed, so no long-click action follows.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    public void tileRequestsUpdate(AbstractTile tile) {

    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryMetricsController.setupPageViewedMetric("View Home Tiles", null, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Runs on the timer's thread and posts each step to the UI thread, since views must only be
     * changed there; "in" flips tiles 0, 1, 2… and "out" starts at the last tile and moves down.
     * With 3 tiles going in, the third step leaves iteration at 3, equal to the size, and the task
     * cancels itself.
     */
    class AnimateTilesTask extends TimerTask {

        List<AbstractTile> tileList = null;
        boolean animatesIn;
        int iteration = 0;

        public AnimateTilesTask(List<AbstractTile> tileList, boolean animatesIn) {
            this.tileList = tileList;
            this.animatesIn = animatesIn;
            if (!animatesIn)
                iteration = tileList.size() - 1;
        }

        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (animatesIn) {
                        tileList.get(iteration).flipInView();
                        iteration++;
                    } else {
                        tileList.get(iteration).flipOutView();
                        iteration--;
                    }
                    if ((iteration == tileList.size()) || (iteration < 0))
                        cancel();
                }
            });
        }

        /**
         * Resets the step counter to 0 before stopping further scheduled runs; the base result
         * reports whether any future runs were prevented.
         */
        @Override
        public boolean cancel() {
            iteration = 0;
            return super.cancel();
        }
    }

}
