/*
 * Shows the launch screen while a chain of start-up requests runs, then decides which screen
 * follows. onCreate loads settings and the database and registers four broadcast receivers. For
 * non-aggregate apps, each finished step's broadcast or Observer callback starts the next request:
 * chain gyms, location config, home tiles, promotions, then homescreen images. After a timer, an
 * optional rate dialog runs, then onNewIntent picks a gym and fetches event categories and contact
 * info before redirecting to the default home page. Aggregate apps skip the config fetch and,
 * after a fixed delay, go to search or saved clubs. Most callbacks go on only while
 * Utilities.currentActivity still refers to this activity.
 */
package com.syterel.com.android.migym.view.views;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ToggleProductionQAController;
import com.syterel.com.android.migym.data.dao.MasterDAO;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.service.ChainGymsService;
import com.syterel.com.android.migym.service.EventCategorySubcategoryAPIService;
import com.syterel.com.android.migym.service.GetHomeTilesFromAPIService;
import com.syterel.com.android.migym.service.GymContactInfoService;
import com.syterel.com.android.migym.service.HomescreenImagesService;
import com.syterel.com.android.migym.service.PromotionsService;
import com.syterel.com.android.migym.service.UpdateAppConfigService;
import com.syterel.com.android.migym.service.UpdateLocationConfigService;
import com.syterel.com.android.migym.trp.login.service.TRPLoginService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.ToolbarUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.image.ImageLoadingUtil;
import com.syterel.com.android.migym.util.miscellaneous.DefaultScreensUtil;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;
import com.syterel.com.android.migym.util.miscellaneous.TestUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.migym.memberme.R;
import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 
 * 
 * This is the splash screen activity which is displayed
 * while the application is launching.
 * 
 * 
 */
public class SplashScreenActivity extends BaseSherlockActivity {
	private RelativeLayout splashMainLayout;
	private String favoriteGymID;
	private GymManager gymManager;
	/**
	 * Raw last-selected gym ID as read from preferences; initActivity merges it with favoriteGymID
	 * into lastSelectedGymId.
	 */
	private String lastSelectedGymID;
	/**
	 * Set to this in onCreate and compared with Utilities.currentActivity, so callbacks act only
	 * while this activity is still the current one.
	 */
	private SplashScreenActivity instance;	
	private ProgressBar progressBar;

	private int backgroundColor;
	/**
	 * Delay in milliseconds before an aggregate app leaves the splash through startNextScreen.
	 */
	private static int SPLASH_TIME_OUT = 3000;
	/**
	 * Gym ID used to choose the selected gym: the favorite if set, else the last-selected one,
	 * else null.
	 */
	private String lastSelectedGymId;
	private GymConfig gymConfig;
	
	private ImageView splashImageview;
	
	/**
	 * Replaced with the real package name in showRateAlertDialog before startPlayRater builds the
	 * store links from it.
	 */
	private String APPPNAME = "YOUR-PACKAGE-NAME";
	private String APPTITLE = "YOUR-APP-NAME";
	private String TAG = "Migym";
	/**
	 * Request code of the store launch; onActivityResult matches it to resume start-up once the
	 * user returns.
	 */
	private int REQ_CODE = 1; 
	private Button contactUsButton;
	private Button appStoreRateButton;
	private Button askMeLaterButton;
	private TextView feedBackContent;
	private int versionCodePreference = 0;
	/**
	 * Stored as the upgrade launch number when the user chooses contact or rate in the dialog.
	 */
	private int UPGRADE_LAUNCH_NUMBER = 3; // Change this launch number for upgrading app
	/**
	 * Stored as the launch number when the user chooses contact or rate in the dialog.
	 */
	private int TOTAL_APP_LAUNCH = 6; // Change this launch number for playstore app
	private int messageCount = 0;
	private CheckConnectivity connectivity;
	AsyncTask<Void, Void, Void> mRegisterTask;
	private boolean isEventListAPICallInitiated = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init(this);
		// Read before the layout exists; initActivity paints the root layout with it unless a
		// dynamic launch screen repaints it.
		backgroundColor = MiGymColorUtil.getBackgroundColor();
		// Runs before any later step, so the app settings and the config database are prepared
		// before they are read.
		selectApp();
		getSupportActionBar().hide();
		// Resets shared static state that an earlier session may have left behind.
		GymConstants.pageId = 0;
		GymConstants.adminNotification = null;
		setContentView(R.layout.activity_splash_screen);
		instance = this;
		// Static marker checked by most receivers and handlers below; once it points elsewhere,
		// those steps stop.
		Utilities.currentActivity = this;
		// The broadcasts that drive the start-up chain are received until onDestroy, so a step that
		// ends while the user is away still leads to the next one.
		registerReceiver(readChainFeaturesAsyncListener,
				new IntentFilter(
						"read_chainfeatures_async_completed"));
		registerReceiver(readChainGymsListAsyncListener,
				new IntentFilter(
						"read_chain_gyms_async_task_finished"));
		registerReceiver(readLocationFeaturesAsyncListener,
				new IntentFilter(
						"read_location_features_async_completed"));
		registerReceiver(readHomeTilesAsyncListener,
				new IntentFilter(
						"read_hometiles_async_completed"));

		// Under tests, initialisation starts 2000 ms later; otherwise it runs at once.
		if(TestUtil.isRunningTest()){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					resumeActivityInitialisationTask();
				}
			}, 2000);
		} else{
			resumeActivityInitialisationTask();
		}
	}

	/**
	 * Starts the app-config request for non-aggregate apps and subscribes both the chain name and
	 * the selected gym ID as push topics. For aggregate apps it schedules startNextScreen after
	 * SPLASH_TIME_OUT.
	 */
	private void resumeActivityInitialisationTask(){
		initActivity();
		initialServices();
		subscribeLocationToPushNotification(GymConfig.getInstance().getCurrentChainName());
		subscribeLocationToPushNotification(Preferences.getSelectedGymIDFromPreference(this));
		GymConstants.isNeedToRefreshSearch = true ;
		if(Preferences.isAggregateApp(this)){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startNextScreen();          
				}
			}, SPLASH_TIME_OUT);
		}

	}

	/**
	 * Method to subscribe location id with the push notification
	 * @param locationID
	 */
	private void subscribeLocationToPushNotification(String locationID) {
		PushNotificationUtil.subscribeToAWSTopic(instance, locationID);
	}

	/**
	 * Chooses the aggregate app's next screen. A pending search flag wins and is cleared, so it
	 * applies once. Otherwise saved clubs, stored as one string joined by "///", open
	 * MyClubsActivity. Example: "12///34" splits into two entries with a non-empty first, so clubs
	 * open; an empty string splits into [""], whose first entry is empty, so the search screen
	 * opens.
	 */
	private void startNextScreen(){
		String myclubs="";
		String[] MyClubs;
		myclubs = Preferences.getMyClubsFromPreference(this);
		MyClubs=myclubs.split("///");
		if(Preferences.getSearchScreen(instance)){
			Preferences.setSearchScreen(false, instance);
			startActivity(new Intent(instance, SearchScreenActivity.class));
			// Each branch finishes this activity, so back does not return to the splash.
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
		else if(MyClubs.length>=1&&!"".equals(MyClubs[0])){
			Intent intent =new Intent(instance, MyClubsActivity.class);
			intent.putExtra("My_Clubs", "My_Clubs");
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}
		else {
			startActivity(new Intent(instance, SearchScreenActivity.class));
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		}	
	}

	/**
	 * Loads app settings from the bundled property list and creates the user-config SQLite
	 * database at the app database path. An IOException is only printed and start-up continues.
	 */
	private void selectApp() {
		StartUpManager startUpManager = new StartUpManager(this);
		startUpManager.selectAppSettingsFromPlist(this);

		String dbPath = Utilities.getDataBasePath(this);

		MasterDAO masterDBManager = MasterDAO.getInstance(this);
		try {
			masterDBManager.createDataBase(dbPath,
					"MiGymUserConfig.sqlite");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the shared manager, config and gym IDs, sets up the layout and spinner, and switches
	 * the service environment to QA or production from the saved developer setting.
	 */
	private void initActivity() {
		GymManager.packageName = instance.getApplicationInfo().packageName;
		gymManager = GymManager.getInstance(instance);
		gymConfig = GymConfig.getInstance();
		GymConstants.key = "FIRST_TIME";

		favoriteGymID = Preferences
				.getFavoriteGymIDFromPreference(instance);

		lastSelectedGymID = Preferences
				.getLastSelectedGymIDFromPreference(instance);
		FileUtil.setLanguageToFiles(instance);

		// Favorite takes precedence: favorite "7" with last-selected "3" gives "7"; both empty
		// leaves lastSelectedGymId null.
		if (!TextUtils.isEmpty(favoriteGymID)) {
			lastSelectedGymId = favoriteGymID;
		} else if (!TextUtils.isEmpty(lastSelectedGymID)) {
			lastSelectedGymId = lastSelectedGymID;
		}

		splashMainLayout = (RelativeLayout) findViewById(R.id.splash_screen_main_layout);
		splashMainLayout.setBackgroundColor(backgroundColor);
		// Called after the default background is set, so a dynamic launch screen can paint over
		// it.
		setupDynamicLaunchScreen();
		progressBar = (ProgressBar) findViewById(R.id.splashProgress);
		progressBar = ProgressBarController.generateCustomProgressBar(progressBar);
		// The spinner stays hidden under tests.
		if(!TestUtil.isRunningTest()){
			progressBar.setVisibility(View.VISIBLE);
		}
		
		if (Preferences.isCurrentDevelopmentSettingsInQA(this)) {
			ToggleProductionQAController.setCurrentEnvironmentToQA(this);
		} else {
			ToggleProductionQAController.setCurrentEnvironmentToProduction(this);
		}
	}

	/**
	 * Method to set configuration if Dynamic launch screen API is executed
	 */
	private void setupDynamicLaunchScreen() {
		boolean isDynamicLaunchScreenEnabled = Preferences.isDynamicLaunchScreenEnabled(this);
		String launchScreenUrl = Preferences.getDynamicLaunchScreenImageUrl(this);
		int bgDynamicColor = Preferences.getSplashScreenDynamicBackgroundColor(this);
		int toolbarDynamicColor = Preferences.getDynamicLaunchScreenToolbarColor(this);
		// Applies only when the feature is enabled and a URL is stored; otherwise the default
		// layout and colour remain.
		if(isDynamicLaunchScreenEnabled && !launchScreenUrl.equals("")){
			setBlankToolbar();
			ToolbarUtil.setStatusbarcolorToBrandcolor(this, toolbarDynamicColor);
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(toolbarDynamicColor));
			splashMainLayout.setBackgroundColor(bgDynamicColor);
			splashImageview = (ImageView) findViewById(R.id.launch_imageview);
			splashImageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			ImageLoadingUtil.displayImage(this, launchScreenUrl, splashImageview, 0, null, 0);
		}
	}

	private void initialServices() {
		try {
			// Only non-aggregate apps start the chain here; any exception is recorded in Firebase
			// instead of stopping the splash.
			if(!Preferences.isAggregateApp(this)){
				getUpdatedAppConfigFromAPI();
			}

		}catch (Exception ex) {
			FirebaseController.recordException(ex);
		}

	}

	@Override
	public void onNewIntent(Intent intent) {
		// Also called directly with getIntent() from the timer, the rate dialog and the store
		// result, as the step after the feedback check. A "notification" extra waits on the
		// notification timer and then opens that view. Otherwise a non-aggregate app with at least
		// one stored gym for the current chain goes on to choose a gym.
		Bundle extras = intent.getExtras();

		/* It is executed when notification is clicked */
		if(extras != null && extras.containsKey("notification")) {
			String notificationNumber = extras.getString("notification");
			startTimer(GymConstants.MILLIS_IN_FUTURE_NOTIFICATION, GymConstants.INTERVAL_NOTIFICATION, false, notificationNumber);
		}
		else if(!Preferences.isAggregateApp(this)){
			List<RealmGym> allGyms = RealmGymManager.getInstance().getAllGyms(Preferences.getCurrentChainIDFromPreference(this));
			if (allGyms != null && allGyms.size() > GymConstants.ZERO) {
				checkforFavorite(allGyms);
			}

		}
	}   

	/**
	 * CheckForFavorite status and deligating actions after that
	 * @param gyms
	 */
	private void checkforFavorite(List<RealmGym> gyms) {

		try {
			// For the retention_people brand with login-on-download enabled, a first launch
			// selects the first gym and hands over to TRPLoginService instead of the normal chain.
			if (gymConfig.isLogin_flow_enabled_on_download()
					&& gymConfig.getBrandID() != null && !gymConfig.getBrandID().equals("")
					&& gymConfig.getBrandID().equals("retention_people")
					&& Preferences.isFirstTime(instance)) {
				dismissProgressBar();
				Preferences.setSelectedGymIDInPreference(this, gyms.get(GymConstants.ZERO).getId());
				new TRPLoginService(instance);
			} else {
				// One gym, or any remembered gym ID, lets the app choose a gym itself; several
				// gyms with none remembered send the user to LocationActivity.
				if (gyms != null
						&& (gyms.size() == 1 || lastSelectedGymId != null)) {
					Preferences.setCurrentChainName(this,
							gymConfig.getCurrentChainName());
					int index = 0;
					RealmGym selectedGym = gyms.get(0);
					// The match uses lastSelectedGymId: the favorite, else the last-selected gym.
					// With no match, the first gym stays selected.
					if (lastSelectedGymId != null && gyms.size() > 1) {
						for (index = 0; index < gyms.size(); index++) {
							// Example: gyms A, B, C with lastSelectedGymId "B" select B and stop
							// the search there.
							if (gyms.get(index).getId().equals(lastSelectedGymId)) {
								selectedGym = gyms.get(index);
								break;
							}
						}
					}

					Preferences.setSelectedGymIDInPreference(instance, selectedGym.getId());

					// The selected ID saved just above is the one the event categories request
					// reads from preferences.
					getEventCategoriesListFromAPI();
				} else {
					dismissProgressBar();
					startActivity(new Intent(instance, LocationActivity.class));
					finish();
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				}				
			}

		} catch (Exception ex) {
			FirebaseController.recordException(ex);

		}

	}

	private void getEventCategoriesListFromAPI(){
		// A fresh service per call; existing observers are cleared so only
		// eventCategoryListHandler reacts, and that handler starts the contact-info request.
		EventCategorySubcategoryAPIService service = new EventCategorySubcategoryAPIService(this);
		if(service.countObservers() > 0)	{
			service.deleteObservers();
		}
		service.addObserver(new eventCategoryListHandler());
		service.getEventCategories(Preferences.getSelectedGymIDFromPreference(this));
	}

	private void getGymContactInfoFromAPI(){
		// Its handler is the last step for non-aggregate apps: GymContactInfoDataHandler redirects
		// to the default home page.
		GymContactInfoService service = new GymContactInfoService(this,Preferences.getSelectedGymIDFromPreference(this));
		if(service.countObservers() > 0)	{
			service.deleteObservers();
		}
		service.addObserver(new GymContactInfoDataHandler());
		service.getGymContactInfo();
	}


	/**
	 * The broadcasts registered in onCreate drive the next API step of the start-up chain: chain
	 * features lead to chain gyms, then location features, then home tiles, then promotions.
	 * Promotions and the later steps continue through Observer handlers instead. The receivers
	 * are unregistered in onDestroy.
	 */
	@Override
	public void onStart() {
		super.onStart();
		String flurryProductKey = GymConfig.getInstance().getFlurry_product_key();
		// A Flurry session starts only when a product key is configured, with location reporting
		// off; onStop ends the session.
		if(flurryProductKey != null && !TextUtils.isEmpty(flurryProductKey)){
			FlurryAgent.setReportLocation(false);
			FlurryMetricsController.startSession(this, flurryProductKey);	
		}
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryMetricsController.endFlurrySession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the four registrations in onCreate, so the receivers do not outlive the
		// activity.
		unregisterReceiver(readChainFeaturesAsyncListener);
		unregisterReceiver(readChainGymsListAsyncListener);
		unregisterReceiver(readLocationFeaturesAsyncListener);
		unregisterReceiver(readHomeTilesAsyncListener);
	}

	@Override
	public void activityInitialization() {
	}

	@Override
	public void refreshScreen() {
	}

	@Override
	protected void getUpdatedAppConfigFromAPI() {
		// Stores the configured chain ID first, so later steps read the same ID from preferences.
		if(!Preferences.isAggregateApp(this)){
			Preferences.saveCurrentChainIDToPreference(this,gymConfig.getChain_ID());
		}
		UpdateAppConfigService updateAppConfigInService = new UpdateAppConfigService(
				this, gymManager);
		if (updateAppConfigInService.countObservers() > 0) {
			updateAppConfigInService.deleteObservers();
		}
		// UpdateAppConfigHandler does nothing, so completion of this request starts no step in
		// this activity.
		updateAppConfigInService.addObserver(new UpdateAppConfigHandler());
		updateAppConfigInService.getupdatedAppConfigFromAPI(false);
	}

	private final BroadcastReceiver readChainFeaturesAsyncListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			gymConfig = GymConfig.getInstance();
			// Unlike the other receivers, this one continues without checking
			// Utilities.currentActivity.
			proceedToRetrieveChainGymsAPI();
		}

	};

	private void proceedToRetrieveChainGymsAPI() {
		// Static flag marking the chain-gyms request as running; it is set before the request
		// starts.
		GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING = true;
		ChainGymsService chainGymsService = new ChainGymsService(this);
		if (chainGymsService.countObservers() > 0) {
			chainGymsService.deleteObservers();
		}
		// Empty filters, and no observer is added, so this activity reacts only through
		// readChainGymsListAsyncListener.
		chainGymsService.getGymsListForChain("", "", "","");
	}

	private final BroadcastReceiver readChainGymsListAsyncListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Utilities.currentActivity == instance) {
				getLocationFeaturesFromAPI();
			}
		}

	};

	private final BroadcastReceiver readLocationFeaturesAsyncListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Utilities.currentActivity == instance) {
				getHomeTilesFromAPI();
			}
		}

	};

	@Override
	protected void getLocationFeaturesFromAPI() {
		// Obtains gymManager again if initActivity has not set it.
		if (this.gymManager == null) {
			this.gymManager = GymManager.getInstance(instance);
		}
		List<RealmGym> gyms = RealmGymManager.getInstance().getAllGyms(Preferences.getCurrentChainIDFromPreference(this));
		// With exactly one gym, that gym becomes the selected one before location config is
		// requested; with several, the saved selection is kept.
		if (gyms != null && gyms.size() == 1) {
			Preferences.setSelectedGymIDInPreference(this,
					gyms.get(0).getId());
		}

		UpdateLocationConfigService locationConfigAPIService = new UpdateLocationConfigService(
				this, gymManager);
		if (locationConfigAPIService.countObservers() > 0) {
			locationConfigAPIService.deleteObservers();
		}

		// No observer is added; the location-features broadcast leads to the home tiles request.
		locationConfigAPIService.getupdatedLocationConfigFromAPI(false);
	}

	private final BroadcastReceiver readHomeTilesAsyncListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Utilities.currentActivity == instance) {
				getPromotionsDataFromAPI();
			}
		}

	};

	@Override
	protected void getHomeTilesFromAPI() {
		GetHomeTilesFromAPIService homeTiles = new GetHomeTilesFromAPIService(
				this, GymManager.getInstance(this));
		if (homeTiles.countObservers() > 0) {
			homeTiles.deleteObservers();
		}
		// No observer is added; the home-tiles broadcast leads to the promotions request.
		homeTiles.getupdatedHomeTilesFromAPI();
	}

	@Override
	protected void getPromotionsDataFromAPI() {
		// Same chain-ID save as in getUpdatedAppConfigFromAPI, so for non-aggregate apps the ID
		// read for the request is the configured one.
		if(!Preferences.isAggregateApp(this)){
			Preferences.saveCurrentChainIDToPreference(this,gymConfig.getChain_ID());
		}
		PromotionsService promotionsInService = new PromotionsService(this,
				gymManager);
		if (promotionsInService.countObservers() > 0) {
			promotionsInService.deleteObservers();
		}
		promotionsInService.addObserver(new UpdatePromotionsDataHandler());
		promotionsInService.getPromotionsDataFromAPI(Preferences.getCurrentChainIDFromPreference(this));
	}

	@Override
	protected void getHomescreenImagesFromAPI() {
		if(!Preferences.isAggregateApp(this)){
			Preferences.saveCurrentChainIDToPreference(this,gymConfig.getChain_ID());
		}
		// Its handler ends the API chain by starting the splash timer (non-aggregate) or choosing
		// a gym (aggregate).
		HomescreenImagesService promotionsInService = new HomescreenImagesService(
				this);
		if (promotionsInService.countObservers() > 0) {
			promotionsInService.deleteObservers();
		}
		promotionsInService.addObserver(new HomescreenImagesDataHandler());
		promotionsInService.getHomescreenImages(Preferences.getCurrentChainIDFromPreference(this));
	}

	/**
	 * Method to check feedback flow 
	 */
	private void checkFeedbackFlowExist() {
		// With feedback disabled, the rate dialog is skipped and start-up goes straight to
		// onNewIntent with the launch intent.
		if(GymConfig.getInstance().isFeedback_flow_enabled()) {
			checkForUpdate();
		} else {
			onNewIntent(getIntent());
		}
	}

	/* Runs the next step (rate dialog, feedback check or notification screen) once the timer finishes */
	private void startTimer(long millisInFuture,long countDownInterval, final boolean isFromApplaunch, final String value) {

		// Only onFinish acts; ticks are ignored. Example: value "" with isFromApplaunch true shows
		// the rate dialog, value "" with false runs the feedback check, and any other value is
		// handled as a notification type.
		new CountDownTimer(millisInFuture, countDownInterval) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				// Posts the step to the UI thread, where the dialog and the activity starts below
				// run.
				SplashScreenActivity.this.runOnUiThread(new Runnable()
				{
					public void run() {

						if ("".equalsIgnoreCase(value)) {
							if(isFromApplaunch) {
								dismissProgressBar();
								try {
									showRateAlertDialog(instance);
								} catch (Exception e) {
									FirebaseController.recordException(e);
								}
							} else {
								checkFeedbackFlowExist();   
							}   
						} else {
							startNotificationViews(value);
						}
					}
				});
			}
		}.start();
	}

	/*Notification Click Starts */
	private void startNotificationViews(String notificationNumber) {
		// Resets both stored notification counters to zero first; only the "NotificationMessage"
		// type then opens NotificationsActivity.
		FileUtil.saveStringsToFile(String.valueOf(GymConstants.ZERO), "notificationnumber", instance);
		FileUtil.saveStringsToFile(String.valueOf(GymConstants.ZERO), "adminNotificationNumber", instance);
		if("NotificationMessage".equalsIgnoreCase(notificationNumber)) {
			startActivity(new Intent(instance, NotificationsActivity.class));
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} 
	}

	private void dismissProgressBar(){
		// Does nothing when the spinner was never found or is already hidden.
		if(progressBar != null && progressBar.isShown()){
			progressBar.setVisibility(View.GONE);
		}
	}

	/* Feedback flow Starts */
	private void checkForUpdate() {
		versionCodePreference = Preferences
				.getVersionCodeFromPreference(instance);
		// A saved version code of zero takes the ordinary launch-count path; showRateAlertDialog
		// stores the current code for later launches.
		if (versionCodePreference == GymConstants.ZERO) {
			long launchCount = Preferences.getLaunchCount(instance);
			app_launched(instance, GymConstants.APP_LAUNCH_COUNT, launchCount);
		} else {
			checkVersionCodeDiffrence();
		}
	}

	// Feedback screen Intent
	private void startFeedBackActivity(Context context) {
		final Intent emailIntent = new Intent(context, FeedbackActivity.class);
		context.startActivity(emailIntent);
	}

	// play store Intent
	private void startPlayRater(Context context) {
		try {
			// Opens the store app's page; if no app handles the market scheme, the web page opens
			// instead. Both use REQ_CODE, so returning continues start-up.
			startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+APPPNAME)),REQ_CODE);
		} catch (ActivityNotFoundException e) {
			startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+APPPNAME)),REQ_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The store returning, with any result code, resumes start-up through
		// onNewIntent(getIntent()).
		if (requestCode == REQ_CODE) {
			onNewIntent(getIntent());
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void checkVersionCodeDiffrence() {
		// An installed version newer than the saved one counts launches since the upgrade.
		// Example: saved 5, installed 6 compares the upgrade count with UPDATE_APP_LAUNCH_COUNT,
		// and a stored count above that limit is first reset to zero and read again.
		if (Utilities.getAppVersionCode(instance) > versionCodePreference) {
			long upgradeLaunchNumber = Preferences.getUpdatedLaunch(instance);
			if (upgradeLaunchNumber > GymConstants.UPDATE_APP_LAUNCH_COUNT) {
				Preferences.setUpgradeLaunchNumber(instance, GymConstants.ZERO);
				upgradeLaunchNumber = Preferences.getUpdatedLaunch(instance);
			}
			app_launched(instance, GymConstants.UPDATE_APP_LAUNCH_COUNT,
					upgradeLaunchNumber);
		} else {
			long launchCount = Preferences.getLaunchCount(instance);
			app_launched(instance, GymConstants.APP_LAUNCH_COUNT, launchCount);
		}
	}

	public void app_launched(Context context, int requiredLaunchCount,
			long launchCount) {
		// Show the rate dialog when the launch count is reached, unless the member card is the default screen.
		String defaultScreen = DefaultScreensUtil.getSavedDefaultScreenFromPreference(this);
		// Compares for equality only: with requiredLaunchCount 5, a count of 5 starts the
		// rate-dialog timer, while 4 or 6 go straight to onNewIntent.
		if (launchCount == requiredLaunchCount && !defaultScreen.equalsIgnoreCase("MemberCard")) {
			startTimer(GymConstants.MILLIS_IN_FUTURE_RATE_DIALOG, GymConstants.INTERVAL_RATE_DIALOG, true, "");
		} else {
			onNewIntent(getIntent());
		}
	}

	/**
	 * 
	 * This method is used to load the view of Rate dialog
	 * 
	 * @param mContext
	 * @throws Exception
	 */
	private void showRateAlertDialog(final Context mContext) throws Exception {
		// A null context fails with an Exception, which the timer's callback records in Firebase.
		if (mContext == null) {
			throw new Exception("Window bad token exception in Splash rate dialog");
		}
		try {
			// Saves the current version code first, so the next launch compares against this
			// version in checkVersionCodeDiffrence.
			Preferences.saveVersion(Utilities.getAppVersionCode(mContext),mContext);
			String chainName = gymConfig.getChain_name();
			if (TextUtils.isEmpty(chainName)) {
				// Without a chain name, the current chain name is shown with underscores as
				// spaces, so "city_fit" becomes "city fit".
				APPTITLE = gymConfig.getCurrentChainName().replace("_", " ");
			} else {
				APPTITLE = chainName;
			}
			android.content.pm.PackageInfo info = getPackageManager()
					.getPackageInfo(getPackageName(), GymConstants.ZERO);
			APPPNAME = info.packageName;
			View dialogView = null;
			LayoutInflater layoutInflater = (LayoutInflater) mContext
					.getApplicationContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
			dialogView = layoutInflater.inflate(R.layout.dialog_feedback_flow,
					(ViewGroup) findViewById(android.R.id.content), false);

			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					mContext);
			dialogBuilder.setView(dialogView);
			final AlertDialog alert = dialogBuilder.create();
			alert.setCanceledOnTouchOutside(false);
			// Shown only while the activity is not finishing; the views below are set up either
			// way.
			if(!isFinishing()) {
				AlertDialogController.setCustomFontToAlertDialog(alert,this);
				alert.show();
			}
   
			alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface arg0, int keyCode,
						KeyEvent event) {

					// Back and search are consumed, and outside touches do not cancel, so the
					// dialog closes only through one of its three buttons.
					if ((event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
							|| (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
						return true;
					}
					return false;
				}
			});

			int textColor = gymConfig.getTheme_text_color();
			int dialogColor = MiGymColorUtil.getBackgroundColor();

			LinearLayout dialoglayout = (LinearLayout) dialogView
					.findViewById(R.id.feedback_flow_dialog);
			dialoglayout.setBackgroundColor(dialogColor);

			feedBackContent = (TextView) dialogView
					.findViewById(R.id.text_feedback_content);
			feedBackContent.setTextColor(textColor);
			contactUsButton = (Button) dialogView
					.findViewById(R.id.btn_contact_us);
			appStoreRateButton = (Button) dialogView
					.findViewById(R.id.btn_app_rater);
			askMeLaterButton = (Button) dialogView
					.findViewById(R.id.btn_ask_later);

			String content = APPTITLE
					+ " "
					+ getResources().getString(
							R.string.feedback_flow_content);
			feedBackContent.setText(content);
			contactUsButton.setText(getResources().getString(
					R.string.feedback_flow_contact_us));
			appStoreRateButton.setText(getResources().getString(
					R.string.feedback_flow_play));
			askMeLaterButton.setText(getResources().getString(
					R.string.feedback_flow_ask_me_later));

			contactUsButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Finishes the splash and opens the feedback screen, then stores
					// TOTAL_APP_LAUNCH and UPGRADE_LAUNCH_NUMBER as the launch counts.
					finish();
					startFeedBackActivity(mContext);
					dismissDialog(alert);
					setLaunchCountInPreference(TOTAL_APP_LAUNCH,UPGRADE_LAUNCH_NUMBER, mContext);
				}
			});

			appStoreRateButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Start-up continues in onActivityResult once the store returns, not in this
					// listener.
					startPlayRater(mContext);
					dismissDialog(alert);
					setLaunchCountInPreference(TOTAL_APP_LAUNCH,UPGRADE_LAUNCH_NUMBER, mContext);
				}
			});

			askMeLaterButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismissDialog(alert);
					// Continues start-up at once and stores ASK_ME_LATER_COUNT with an upgrade
					// launch number of zero.
					onNewIntent(getIntent());
					setLaunchCountInPreference(
							GymConstants.ASK_ME_LATER_COUNT, GymConstants.ZERO,
							mContext);
					Utilities.getAppVersionCode(mContext);
				}
			});
		} catch (PackageManager.NameNotFoundException e) {
			FirebaseController.recordException(e);
		}
	}

	/**
	 * This method set the Launch count in preference
	 * 
	 * @param launchnumber
	 * @param updatelaunch
	 * @param context
	 */
	private void setLaunchCountInPreference(int launchnumber, int updatelaunch,
			Context context) {
		Preferences.setLaunchNumber(context, launchnumber);
		Preferences.setUpgradeLaunchNumber(context, updatelaunch);
	}

	/**
	 * Method to dismiss the alert dialog
	 * 
	 * @param alert
	 */
	private void dismissDialog(AlertDialog alert) {
		// Does nothing if the dialog is null or already dismissed.
		if (alert != null && alert.isShowing()) {
			alert.dismiss();
		}
	}
	/* Feedback Flow Ends */

	@Override
	protected boolean shouldGoHomeOnBackPress() {
		return false;
	}

	/**
	 * Its update is empty, so completion of the app-config request starts no step in this
	 * activity.
	 */
	protected class UpdateAppConfigHandler implements Observer {

		@Override
		public void update(Observable observable, Object data) {

		}
	}


	/**
	 * Final step of the API chain, reached from UpdatePromotionsDataHandler. Non-aggregate apps
	 * start the splash timer that leads to the feedback check; aggregate apps choose a gym
	 * directly from the stored chain gyms.
	 */
	private class HomescreenImagesDataHandler implements Observer {

		@Override
		public void update(Observable observable, Object data) {
			if(Utilities.currentActivity == instance){
				if(!Preferences.isAggregateApp(SplashScreenActivity.this))	{
					startTimer(GymConstants.MILLIS_IN_FUTURE_SPLASH, GymConstants.INTERVAL_SPLASH, false, "");
				}else{
					List<RealmGym> allGyms = RealmGymManager.getInstance().getAllGyms(Preferences.getCurrentChainIDFromPreference(SplashScreenActivity.this));
					if (allGyms != null && allGyms.size() > GymConstants.ZERO) {
						checkforFavorite(allGyms);
					}
				}

			}

		}
	}

	/**
	 * This class handles the response of promotions data API that is received
	 * from the activity
	 */

	private class UpdatePromotionsDataHandler implements Observer {

		@Override
		public void update(Observable observable, Object data) {
			if (Utilities.currentActivity == instance) {
				// Call homescreen images API to get launch screen image URL
				getHomescreenImagesFromAPI();
			}

		}
	}

	/**
	 * Last step for non-aggregate apps: redirects to the configured default home page and passes
	 * the spinner along.
	 */
	private class GymContactInfoDataHandler implements Observer {

		@Override
		public void update(Observable observable, Object data) {
			if (Utilities.currentActivity == instance && !Preferences.isAggregateApp(SplashScreenActivity.this)) {
				DefaultScreensUtil.redirectToDefaultHomePage(SplashScreenActivity.this,gymConfig,progressBar);
			}

		}
	}

	/**
	 * Reacts to the event categories result by requesting contact info for the selected gym.
	 */
	private class eventCategoryListHandler implements Observer{

		@Override
		public void update(Observable observable, Object data) {
			if(Utilities.currentActivity == instance){
				getGymContactInfoFromAPI();
			}
		}

	}

}
