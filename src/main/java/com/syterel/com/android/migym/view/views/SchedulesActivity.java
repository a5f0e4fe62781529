/*
 * Shows a gym's class schedules as swipeable tabs, with search, a time filter and a location
 * switch in the action bar. onCreate records the open activity and checks whether a schedule read
 * is still running; if so it sets refreshScheduleListFromAPI and shows a progress dialog.
 * initializeOnCreateEvents sets up the toolbar and, on the first pass with no stored events, waits
 * 10 ms once before inflating the layout and building the pager. initializeCategoricalSchedules
 * fills a fresh TabsAdapter and the static title list in step, one title per tab. Text typed into
 * the action bar field goes to mTabsAdapter.search, and readSchedulesAsyncListener, registered
 * only between onStart and onStop, rebuilds the screen once the pending read finishes.
 */
package com.syterel.com.android.migym.view.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syterel.com.android.migym.adapters.TabsAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.ToolbarUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.migym.memberme.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchedulesActivity extends BaseSherlockActivity implements ViewPager.OnPageChangeListener,
		View.OnTouchListener, TextView.OnEditorActionListener, TextWatcher, View.OnClickListener,
		TabLayout.OnTabSelectedListener {

	/**
	 * The static fields here are shared by all instances, and each pager build replaces the
	 * shared titles with the newest instance's titles.
	 */
	private ViewPager mViewPager;
	/**
	 * Static, so every instance shares it; a Handler built with no Looper argument binds to the
	 * looper of the thread that first loads this class, and it only runs the delayed retry in
	 * initializeOnCreateEvents.
	 */
	private static final Handler handler = new Handler();
	private TextView actionbarSearchCancelButton;
	private EditText actionbarSearchField;
	private TabsAdapter mTabsAdapter;
	private ImageView actionbarLocationButton;
	private View alertUserTip;
	TabLayout tabLayout;
	/**
	 * Public and static; every run of initializeOnCreateEvents resets it to false.
	 */
	public static boolean isPopUpShown;
	private FrameLayout timeFilterLayout;
	private ImageView actionbarTimeFilterImage;
	/**
	 * Filled by activityInitialization from the selected gym ID and put into each by-date tab's
	 * arguments.
	 */
	private static String gymName;
	/**
	 * Rebuilt by initializeCategoricalSchedules with one entry per adapter tab, in tab order; its
	 * size sets the pager's offscreen limit, and setupTabsForViewpager receives it with the tab
	 * layout.
	 */
	private static ArrayList<String> title;
	/**
	 * Kept current by onPageSelected so scrollToCurrentDateSchedules can look up the fragment on
	 * screen.
	 */
	private int currentSelectedTabPosition = 0;
	/**
	 * True only until the first deferred retry, so an empty event store delays view building at
	 * most once.
	 */
	private boolean isFromOnCreate = false;
	/**
	 * While true, onTextChanged runs no search; touching the search field or submitting non-blank
	 * text sets it back to false.
	 */
	private boolean isCancelButtonClicked = false;
	private ScheduleController scheduleController;
	private ProgressBarController mProgressBarController;

	/**
	 * Public and static; set when a schedule read is still running at creation, and consumed
	 * (reset to false) by readSchedulesAsyncListener, which then rebuilds the screen.
	 */
	public static boolean refreshScheduleListFromAPI = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scheduleController = new ScheduleController();
		mProgressBarController = new ProgressBarController(SchedulesActivity.this);
		GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();
		this.isFromOnCreate = true;
		gymConfig = GymConfig.getInstance();
		gymManager = GymManager.getInstance(this);
		getAllEventsFromAPI(this);
		// While a read is in flight the current data may be incomplete, so the dialog stays up
		// until readSchedulesAsyncListener rebuilds and dismisses it.
		if(GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
			refreshScheduleListFromAPI = true;
			showProgressDialog();
		}
		initializeOnCreateEvents();
	}

	/**
	 * Called from onCreate, from its own delayed retry and from the broadcast receiver. Only the
	 * first call, with no stored events for the selected gym, is deferred; the retry clears
	 * isFromOnCreate, so the second call always goes on to initializeViews.
	 */
	private void initializeOnCreateEvents() {
		super.init(this);
		// secondTitle must be set before setTitle, which hands it to the toolbar.
		this.secondTitle = this.getTitleName();
		isPopUpShown = false;
		setTitle();
		getExtras();
		// Example: on a first launch where the selected gym has 0 events stored, the views are
		// built about 10 ms later instead of now.
		if (RealmGymManager.getInstance().getEventsCount(Preferences.getSelectedGymIDFromPreference(this)) == 0 && isFromOnCreate) {

			if (isFromOnCreate) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						isFromOnCreate = false;
						initializeOnCreateEvents();
					}
				}, 10);
			}
			// Returning here keeps initializeViews from running twice, since the posted retry will
			// call it.
			return;
		}
		this.initializeViews();

	}

	@Override
	protected void setTitle() {
		if (gymConfig == null) {
			gymConfig = GymConfig.getInstance();
		}
		ToolbarUtil toolbarUtil = new ToolbarUtil(this, getSupportActionBar());
		toolbarUtil.setSchedulesTitle(gymConfig, secondTitle, mDrawerLayout);
		View view = getSupportActionBar().getCustomView();
		actionbarSearchField = (EditText) view.findViewById(R.id.filter_edittext);
		actionbarSearchField.setOnTouchListener(this);
		actionbarSearchField.setOnEditorActionListener(this);
		actionbarSearchField.addTextChangedListener(this);
		actionbarSearchCancelButton = (TextView) view.findViewById(R.id.filter_cancel_text);
		actionbarSearchCancelButton.setOnClickListener(this);
		actionbarLocationButton = (ImageView) view.findViewById(R.id.actionbar_location);
		actionbarLocationButton.setOnClickListener(this);
		actionbarTimeFilterImage = (ImageView) view.findViewById(R.id.actionbar_time_filter);
		actionbarTimeFilterImage.setOnClickListener(this);
		timeFilterLayout = (FrameLayout) view.findViewById(R.id.actionbar_time_filter_layout);
		TextView searchCountText = (TextView) view.findViewById(R.id.time_filter_count_text);
		searchCountText.setTextColor(MiGymColorUtil.getTitleTextColor());
		if (gymConfig.isTimeFilterON()) {
			actionbarTimeFilterImage.setImageResource(R.drawable.schedules_time_filter_on);
			searchCountText.setVisibility(View.VISIBLE);
			// A one-digit count gets SINGLE_SPACE appended: 3 selected filters give "3" plus the
			// space, while 12 stay "12".
			String count = "" + RealmGymManager.getInstance().getSelectedTimeFiltersList(Preferences.getSelectedGymIDFromPreference(this)).size();
			if (count.length() == 1) {
				count = count + GymConstants.SINGLE_SPACE;
			}
			searchCountText.setText(count);
		} else {
			actionbarTimeFilterImage.setImageResource(R.drawable.schedules_time_filter_off);
			searchCountText.setVisibility(View.GONE);
		}
		actionbarTimeFilterImage.setColorFilter(MiGymColorUtil.getTitleTextColor());
		setTimeFilterIconVisibility();
		setLocationIconVisibility();
	}

	/**
	 * The time filter icon is shown or hidden from the gym configuration alone; onTouch and the
	 * cancel click also pass through here or hide it directly.
	 */
	private void setTimeFilterIconVisibility() {
		if (gymConfig.isTimeFilterEnabled()) {
			timeFilterLayout.setVisibility(View.VISIBLE);

		} else {
			timeFilterLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (getSupportActionBar() != null) {
			// Stores the action bar's selected navigation index under the key "tab".
			outState.putInt("tab", getSupportActionBar().getSelectedNavigationIndex());
		}
	}

	@Override
	protected boolean shouldGoHomeOnBackPress() {
		return true;
	}


	@Override
	public void onStart() {
		super.onStart();
		// The receiver is registered only between onStart and onStop, so a read that completed
		// while it was not registered is picked up here instead.
		registerReceiver(readSchedulesAsyncListener, new IntentFilter("read_schedules_async_completed"));
		// The receiver ignores its Intent, so calling it directly with null is fine; it only acts
		// when a refresh is pending and the read has finished.
		if (refreshScheduleListFromAPI && !GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
			readSchedulesAsyncListener.onReceive(this, null);
		}
		String flurryMetricKey = gymConfig.getFlurry_product_key();
		// An analytics session is started only when a product key is configured.
		if (flurryMetricKey != null && !TextUtils.isEmpty(flurryMetricKey)) {
			FlurryMetricsController.startSession(this, flurryMetricKey);
			flurryForSelectedGym();
			FlurryMetricsController.setupPageViewedMetric("View Schedule List", null, this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryMetricsController.endFlurrySession(this);
		// Pairs with the registration in onStart; a read that finishes between onStop and the next
		// onStart is caught by the check in onStart.
		unregisterReceiver(readSchedulesAsyncListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void activityInitialization() {

		gymName = RealmGymManager.getInstance().getSelectedGymName(Preferences.getSelectedGymIDFromPreference(this));
	}

	/**
	 * Inflates activity_schedule and adds it at index 0 of the drawer, so it sits below any drawer
	 * panels and is drawn first. It then finds the pager, tabs and alert bar, and builds the tabs.
	 */
	private void initializeViews() {

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		View viewClickedItem = getLayoutInflater().inflate(
				R.layout.activity_schedule, mDrawerLayout, false);

		viewClickedItem.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
		mDrawerLayout.addView(viewClickedItem, 0);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);

		tabLayout = (TabLayout) findViewById(R.id.tabsLayout);

		alertUserTip = findViewById(R.id.alert_toolbar);
		alertUserTip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SchedulesActivity.this, FavoritesEventListActivity.class));
			}
		});
		String favoritesAlertMessage = null;

		if (gymConfig.isMyScheduleEnabled()) {

			String chainName = gymConfig.getChain_name();
			// A missing or empty chain name falls back to the app name string; the cancel handler
			// in onClick uses the same fallback for the hint.
			if (chainName == null || chainName.equals("")) {
				chainName = getResources().getText(com.devs.vectorchildfinder.R.string.app_name).toString();
			}
			// The "{1}" placeholder in the favorites tip text is replaced with the chain name.
			favoritesAlertMessage = getResources().getString(R.string.tool_popup_favorite).replace("{1}", chainName);
			showInfoAlertMessage(alertUserTip, favoritesAlertMessage, "alert_on_the_favorite");
		}

		setupPagerDetails();

		PushNotificationUtil.redirectToNotificationsPageIfAny(this);

		NetworkUtil.showAlertIfOffline(alertUserTip, this, -1, -1);
	}

	private void setupPagerDetails() {

		// A new adapter is made on every build, so tabs from an earlier build are not reused.
		mTabsAdapter = new TabsAdapter(SchedulesActivity.this, mViewPager);

		mTabsAdapter.setPageChangeListener(this);
		initializeCategoricalSchedules();
		mTabsAdapter.notifyDataSetChanged();
		// Reopens the tab last stored in the controller by onPageSelected.
		mViewPager.setCurrentItem(scheduleController.getCurrentlyOpenedScheduledTab());
		// Setting the limit above the tab count keeps every page retained; for example, 4 tabs
		// give a limit of 5.
		mViewPager.setOffscreenPageLimit(title.size() + 1);
		scheduleController.setupTabsForViewpager(title, tabLayout, mViewPager, SchedulesActivity.this, gymConfig);
		tabLayout.addOnTabSelectedListener(this);


		/* Check internet availability and mark the offline message as shown when offline */

		if (Utilities.messageShown
				&& RealmGymManager.getInstance().getEventsCount(Preferences.getSelectedGymIDFromPreference(this)) != 0) {
		} else {
			if (!Boolean.valueOf(new CheckConnectivity().checkNow(this))) {
				Utilities.messageShown = true;
			}
		}
	}

	@Override
	public void refreshScreen() {
	}

	/**
	 * Does nothing unless the current tab is a ScheduleByDateFragment, which is then scrolled to
	 * today's date.
	 */
	private void scrollToCurrentDateSchedules() {
		Fragment fragment = mTabsAdapter.getExistingFragmentForPosition(currentSelectedTabPosition);
		if (fragment instanceof ScheduleByDateFragment) {
			((ScheduleByDateFragment) fragment).smoothScrollToDate(new Date(), false);
		}
	}

	/**
	 * Clears the filter text for search
	 */
	public void clearFilterText() {
		// The text change this causes reaches onTextChanged, which ignores blank text, so no
		// search runs here.
		actionbarSearchField.setText("");
	}

	/**
	 * starts the location change screen
	 */

	private void startChangeLocationScreen() {
		// This activity is finished after the location screen starts, so returning does not resume
		// it.
		Intent scheduleIntent = new Intent(this, LocationActivity.class);
		startActivity(scheduleIntent);
		overridePendingTransition(R.anim.slide_in_from_bottom,
				R.anim.slide_out_to_top);
		finish();
	}

	/**
	 * Builds the title shown at the action bar
	 *
	 * @return Current view title as string
	 */
	private String getTitleName() {
		// Example: a gym whose short name is "Central" gives "Central " followed by the schedule
		// title string; with no selected gym or no short name, the schedule title string is used
		// alone.
		if (RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this)) == null || RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this)).getShortName() == null) {
			secondTitle = getResources().getString(R.string.title_activity_schedule);
		} else {
			secondTitle = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this)).getShortName() + " " + getResources().getString(R.string.title_activity_schedule);
		}
		return secondTitle;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Adds a tab for each of the categories to be shown on the Schedule screen.
	 */
	private void initializeCategoricalSchedules() {
		// Reset together with the new adapter from setupPagerDetails, so titles and tabs stay
		// aligned by index.
		title = new ArrayList<>();
		String gymId = Preferences.getSelectedGymIDFromPreference(this);
		// Counts map entries so the analytics block at the end of the loop fires only on the first
		// entry.
		int scheduleTabTypeCount = 0;
		if (gymConfig == null) {
			gymConfig = GymConfig.getInstance();
		}

		Map<Integer, Integer> scheduleCategoriesMap = scheduleController
				.getScheduleCategorizationMap(gymConfig);

		// Each entry maps a categorization type to a tab type; tabs are added in the map's
		// iteration order.
		for (Map.Entry<Integer, Integer> entry : scheduleCategoriesMap.entrySet()) {
			scheduleTabTypeCount++;

			int scheduleCategoryItem = entry.getKey();
			int scheduleTabItem = entry.getValue();

			scheduleController.setScheduleCategorizationType(scheduleCategoryItem, scheduleTabItem);

			List<String> mainCategories = scheduleController
					.getMainCategoryNameList(gymManager, Preferences.getSelectedGymIDFromPreference(this), scheduleCategoryItem);
			String scheduleTitle = scheduleController.getScheduleTitle(scheduleTabItem, this);

			/**
			 * Determine whether to display the 'Schedule by date' layout as a separate tab */
			if (scheduleController.isDisplayScheduleByDateTab(scheduleTabItem)) {

				Bundle scheduleByDateTab = new Bundle();
				scheduleByDateTab.putString(BaseScheduleFragment.getNameOfGym, gymName);
				scheduleByDateTab.putSerializable(BaseScheduleFragment.getCategory, GymConstants.ScheduleCategory.BY_DATE);
				scheduleByDateTab.putInt(BaseScheduleFragment.getScheduleCategorization, scheduleCategoryItem);
				scheduleByDateTab.putInt(BaseScheduleFragment.getScheduleTabType, scheduleTabItem);
				mTabsAdapter.addTab(ScheduleByDateFragment.class, scheduleByDateTab);
				title.add(getString(R.string.schedule_by_date));
			} else {
				// If there are no categories and no tab yet, a by-date tab is added with an empty
				// title; the empty string keeps title aligned with the tabs and is skipped by both
				// analytics checks.
				if (mainCategories == null && title.isEmpty()) {
					Bundle scheduleByDateTab = new Bundle();
					scheduleByDateTab.putString(BaseScheduleFragment.getNameOfGym, gymName);
					scheduleByDateTab.putSerializable(BaseScheduleFragment.getCategory, GymConstants.ScheduleCategory.BY_DATE);
					scheduleByDateTab.putInt(BaseScheduleFragment.getScheduleCategorization, scheduleCategoryItem);
					scheduleByDateTab.putInt(BaseScheduleFragment.getScheduleTabType, scheduleTabItem);
					mTabsAdapter.addTab(ScheduleByDateFragment.class, scheduleByDateTab);
					title.add("");

				}
			}
			if (mainCategories != null && mainCategories.size() > 0) {
				// Either one tab holds every category, titled with scheduleTitle, or the loop
				// below adds one tab per main category.
				if (scheduleController.isDisplayFullScheduleInOneTab(scheduleTabItem)) {


					Bundle mainCategoryExtras = new Bundle();
					mainCategoryExtras.putSerializable(BaseScheduleFragment.getGym, gymId);
					mainCategoryExtras.putSerializable(BaseScheduleFragment.getCategory, GymConstants.ScheduleCategory.SUBCATEGORY);
					mainCategoryExtras.putInt(BaseScheduleFragment.getScheduleCategorization, scheduleCategoryItem);
					mainCategoryExtras.putInt(BaseScheduleFragment.getScheduleTabType, scheduleTabItem);
					mainCategoryExtras.putString(ScheduleByCategoryFragment.KEY_PARENT_CATEGORY, scheduleTitle);

					mTabsAdapter.addTab(ScheduleByCategoryFragment.class, mainCategoryExtras);
					title.add(scheduleTitle);
				} else {
					for (String mainCategory : mainCategories) {
						// Per category, the tab type chooses a category-list fragment or a by-date
						// fragment, each filtered by that category.
						if (ScheduleController.isDisplayScheduleInSubcategoricalView(scheduleTabItem)) {
							Bundle mainCategoryExtras = new Bundle();
							mainCategoryExtras.putSerializable(BaseScheduleFragment.getGym, gymId);
							mainCategoryExtras.putSerializable(BaseScheduleFragment.getCategory, GymConstants.ScheduleCategory.SUBCATEGORY);
							mainCategoryExtras.putInt(BaseScheduleFragment.getScheduleCategorization, scheduleCategoryItem);
							mainCategoryExtras.putInt(BaseScheduleFragment.getScheduleTabType, scheduleTabItem);
							mainCategoryExtras.putString(ScheduleByCategoryFragment.KEY_PARENT_CATEGORY, mainCategory);

							mTabsAdapter.addTab(ScheduleByCategoryFragment.class, mainCategoryExtras);
							title.add(mainCategory);
						} else {
							Bundle mainCategoryExtras = new Bundle();
							mainCategoryExtras.putSerializable(BaseScheduleFragment.getGym, gymId);
							mainCategoryExtras.putSerializable(BaseScheduleFragment.getCategory, GymConstants.ScheduleCategory.SUBCATEGORY);
							mainCategoryExtras.putInt(BaseScheduleFragment.getScheduleCategorization, scheduleCategoryItem);
							mainCategoryExtras.putInt(BaseScheduleFragment.getScheduleTabType, scheduleTabItem);
							mainCategoryExtras.putString(ScheduleByDateFragment.KEY_PARENT_CATEGORY, mainCategory);

							mTabsAdapter.addTab(ScheduleByDateFragment.class, mainCategoryExtras);
							title.add(mainCategory);
						}
					}
				}
			}

			/*Flurry event initiated to cut data for the first tab if it is other than schedule by date*/
			if (scheduleTabTypeCount == 1 && !title.isEmpty() && title.get(0) != null && !title.get(0).equals("")) {
				Map<String, String> flurryParams = new HashMap<String, String>();
				flurryParams.put("tab name", title.get(0));
				FlurryMetricsController.setupPageViewedMetric("View Schedule List", flurryParams, this);

			}

		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The controller also keeps the position, so a rebuild reopens this tab; the search text
		// is cleared whenever the page changes.
		currentSelectedTabPosition = position;
		scheduleController.setCurrentlyOpenedScheduledTab(position);
		clearFilterText();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On touch release over the search field, the location and time filter icons are hidden
		// and the cancel text is shown. Returning false lets the EditText still handle the touch
		// itself.
		if (MotionEvent.ACTION_UP == event.getAction()) {
			if (v.getId() == R.id.filter_edittext) {
				isCancelButtonClicked = false;
				actionbarLocationButton.setVisibility(View.GONE);
				timeFilterLayout.setVisibility(View.GONE);
				actionbarSearchCancelButton.setVisibility(View.VISIBLE);
				actionbarSearchField.setHint(getResources().getString(R.string.search));
			}
		}
		return false;
	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Listed IME actions, a null key event, or any key-down (such as a hardware Enter) count
		// as a submit. Blank text is ignored, and returning false leaves the default handling in
		// place.
		if (actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_GO
				|| actionId == EditorInfo.IME_ACTION_NEXT
				|| event == null
				|| event.getAction() == KeyEvent.ACTION_DOWN) {
			final String searchText = actionbarSearchField.getText().toString().trim();
			if (!searchText.equals("")) {
				isCancelButtonClicked = false;
				mTabsAdapter.search(searchText);
			}
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}


	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		// Searches live on each change; the blank check trims, but the untrimmed text is passed,
		// so "  yoga" is searched with its leading spaces.
		if (!charSequence.toString().trim().equals("") && !isCancelButtonClicked) {

			mTabsAdapter.search(charSequence.toString());
		}
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	@Override
	public void onClick(View view) {
		// The location and time filter actions both finish this activity after starting the next
		// screen.
		switch (view.getId()) {
			case R.id.actionbar_location:
				startChangeLocationScreen();
				break;
			case R.id.actionbar_time_filter:
				Intent timeFilterTabsActivityIntent = new Intent(SchedulesActivity.this, TimeFilterBaseActivity.class);
				startActivity(timeFilterTabsActivityIntent);
				overridePendingTransition(R.anim.slide_in_from_bottom,
						R.anim.slide_out_to_top);
				finish();
				break;
			case R.id.filter_cancel_text:
				// Set first so the search stays off until the field is touched again or a
				// non-blank search is submitted.
				isCancelButtonClicked = true;
				actionbarSearchCancelButton.setVisibility(View.GONE);
				setTimeFilterIconVisibility();
				setLocationIconVisibility();
				actionbarSearchField.setText("");
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(actionbarSearchCancelButton.getWindowToken(), 0);
				String chainName = gymConfig.getChain_name();
				if (chainName == null || chainName.equals("")) {
					chainName = getResources().getText(com.devs.vectorchildfinder.R.string.app_name).toString();
				}
				// Example: chain name "Fit" and secondTitle "Main Schedule" give the hint "Fit
				// Main Schedule"; an empty secondTitle leaves the chain name alone.
				String spaceBetweenTitle = secondTitle;
				if (!spaceBetweenTitle.equals("")) {
					spaceBetweenTitle = " " + secondTitle;
				}
				actionbarSearchField.setHint(chainName + spaceBetweenTitle);
				// An empty query resets the adapter's search, and the by-date tab is then scrolled
				// back to today.
				mTabsAdapter.search("");
				scrollToCurrentDateSchedules();
				break;
			default:
		}
	}

	private void setLocationIconVisibility() {
		if (gymConfig.isChangeLocationEnabled()) {
			actionbarLocationButton.setVisibility(View.VISIBLE);
		} else {
			actionbarLocationButton.setVisibility(View.GONE);
		}
	}

	private void getExtras() {

	}

	protected void showProgressDialog() {
		// Shows the localized please-wait text; dismissProgressDialog below closes it.
		mProgressBarController.show(getResources().getString(R.string.please_wait));
	}

	private void dismissProgressDialog() {
		mProgressBarController.dismiss();
	}

	/**
	 * Acts only while a refresh is pending, clearing the flag first so a repeat broadcast or the
	 * direct call from onStart does not rebuild twice; the Intent is never read.
	 */
	private final BroadcastReceiver readSchedulesAsyncListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (refreshScheduleListFromAPI) {
				refreshScheduleListFromAPI = false;
				initializeOnCreateEvents();
				dismissProgressDialog();
			}
		}
	};

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Treats each tab's custom view as a TextView; tabs with an empty label send no analytics
		// event.
		TextView tabChild = (TextView) tab.getCustomView();
		if (tabChild.getText() != null) {
			String flurryTabName = tabChild.getText().toString();
			if (!flurryTabName.equals("")) {
				Map<String, String> flurryParams = new HashMap<>();
				flurryParams.put("tab name", flurryTabName);
				FlurryMetricsController.setupPageViewedMetric("View Schedule List", flurryParams, this);
			}
		}

	}


	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	private void flurryForSelectedGym() {

	}
}
