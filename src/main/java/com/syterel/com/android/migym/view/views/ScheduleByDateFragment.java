/*
 * Shows a gym's schedule as a list grouped by date, with sticky date headers and a paged day
 * selector above it. onCreateView attaches an empty adapter. loadAdapterWithData then picks the
 * event source for the category and stores it in events, and loadEvents copies those events into
 * the adapter, adding a separator item whenever the date part of the start date changes. The
 * filter methods clear the adapter and rebuild it from the same events list. Scroll position is
 * kept per category name in a ScheduleController, and a delayed task scrolls to today only when no
 * position was saved.
 */
package com.syterel.com.android.migym.view.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.syterel.com.android.migym.MigymException;
import com.syterel.com.android.migym.adapters.DaySelectViewPagerAdapter;
import com.syterel.com.android.migym.adapters.EventByDateRecyclerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewStickyHeaderDecoration;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ScheduleByDateFragment extends BaseScheduleFragment
		implements SwipeRefreshLayout.OnRefreshListener {

	/* Runs the delayed scroll to the current date */
	private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

	/*
	 * The recyclerview to be used
	 */
	private RecyclerView mRecyclerView;
	/**
	 * Draws sticky date headers from the adapter's items; its header cache is cleared in
	 * updateRecyclerView after every data change so old headers are not drawn.
	 */
	private RecyclerviewStickyHeaderDecoration recyclerviewStickyHeaderDecoration;

	/**
	 * Key for the saved scroll state. It is only assigned in loadCategoricalSchedule, so for the
	 * other categories it stays null and null is used as the key.
	 */
	private String categoryName;

	private ViewPager daySelectPager;

	/**
	 * Source list for the adapter; filtering walks this list again instead of reloading it.
	 */
	public List<RealmEvent> events = null;
	private SwipeRefreshLayout mSwipeRefreshLayout;

	private GymConfig gymConfig;
	/**
	 * Holds the activity between onResume and onPause; it is cleared in onPause so the delayed
	 * scroll task does nothing while the fragment is paused.
	 */
	private Context instance;
	private GymManager gymManager;

	private boolean shouldDisplayLocations = false;

	private TextView noEventsTextView;
	/**
	 * Makes the pager jump to the current week only once, even if the pager adapter is rebuilt.
	 */
	private boolean didExecuteDaySelectCurrentWeek = false;
	private int backgroundColor = -1;
	private int textColor = -1;
	private ScheduleController scheduleController;
	/**
	 * Argument key holding the parent category name read in loadCategoricalSchedule.
	 */
	public static String KEY_PARENT_CATEGORY = "subcategoryParent";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The restored gymName and tab type are replaced a few lines below by the values from the
		// fragment arguments.
		onRestoreInstanceState(savedInstanceState);

		// The assignment inside the call also stores the activity in instance, which getInstance
		// returns when the adapter is created below.
		gymManager = GymManager.getInstance(instance = getActivity());
		gymConfig = GymConfig.getInstance();
		backgroundColor = MiGymColorUtil.getBackgroundColor();
		textColor = gymConfig.getTheme_text_color();
		isTimeFilterON=gymConfig.isTimeFilterON();

		View view = inflater.inflate(R.layout.fragment_schedules_by_date, container, false);
		mRecyclerView = RecyclerviewUtil.initializeRecyclerView(view, R.id.schedule_by_date_recyclerView, getActivity());
		
			// The adapter starts with an empty list and is filled later by loadEvents.
			setEventByDateRecyclerViewAdapter(shouldDisplayLocations, mRecyclerView);
		
		view.findViewById(R.id.content_frame).setBackgroundColor(backgroundColor);
		view.findViewById(R.id.view_between_header_and_date_jump).setBackgroundColor(backgroundColor);

		gymName = getArguments().getString(getNameOfGym);
		category = (GymConstants.ScheduleCategory) getArguments().getSerializable(getCategory);
		currentScheduleTabType = getArguments().getInt(getScheduleTabType);

		textviewComingSoon = (TextView) view.findViewById(R.id.textview_schedule_coming_soon);
		textviewComingSoon.setBackgroundColor(backgroundColor);
		// Shows the placeholder when the selected gym has no stored events or while schedules are
		// still being read in the background.
		if (RealmGymManager.getInstance().getEventsCount(
				Preferences.getSelectedGymIDFromPreference(getActivity())) == 0
				|| GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
			displayPlaceHolderText(textviewComingSoon);
		}
		daySelectPager = (ViewPager) view.findViewById(R.id.day_select_pager);
		// The day selector background is the secondary theme colour at half opacity.
		daySelectPager.setBackgroundColor(MiGymColorUtil.setAlphaToColor(GymConfig.getInstance().getTheme_secondary_color(), 0.5f));

		mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		
		noEventsTextView = (TextView) view.findViewById(R.id.textview_no_events);
		noEventsTextView.setTextColor(textColor);
		noEventsTextView.setBackgroundColor(backgroundColor);

		return view;
	}

	private void onRestoreInstanceState(Bundle savedState) {

		if (savedState != null) {
			// The default arguments keep the current field values when a key is absent.
			gymName = savedState.getString("gymName", gymName);
			currentScheduleTabType = savedState.getInt("currentScheduleTabType", currentScheduleTabType);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		outState.putSerializable("gymName", gymName);
		outState.putInt("currentScheduleTabType", currentScheduleTabType);
		this.setUserVisibleHint(true);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saves the list position under categoryName. onResume restores it, and smoothScrollToDate
		// skips the automatic scroll while a saved state exists.
		scheduleController.setSchedulesRecyclerviewScrollState(categoryName,mRecyclerView.getLayoutManager().onSaveInstanceState());
		instance = null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The controller must exist before scrollToCurrentDate, onPause or onResume touch the
		// saved scroll state.
		scheduleController =new ScheduleController();
		// Scheduled before the view exists; when the task runs 800 ms later it acts only if
		// instance has been set by onCreateView or onResume.
		scrollToCurrentDate();
	}

	@Override
	public void onResume() {
		super.onResume();
		instance = getActivity();
		LogUtil.d("TEST>>>>>>", "TEST>>>>>>>onResume");
		if (scheduleController.getSchedulesRecyclerviewScrollState(categoryName)!=null){
			mRecyclerView.getLayoutManager().onRestoreInstanceState(scheduleController.getSchedulesRecyclerviewScrollState(categoryName));
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	public void refreshSchedules() {
	}

	// Scrolls to the current date after a delay of 800ms
	public void scrollToCurrentDate() {
		Runnable scrollToCurrentDateTask = new Runnable() {
			public void run() {
				// Views may only be touched on the main thread, so the scroll is handed back
				// through runOnUiThread. Any exception is printed and otherwise ignored.
				if (instance != null) {
					((Activity) instance).runOnUiThread(() -> {
						try {
							smoothScrollToDate(new Date(), false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					});
				}
			}
		};
		worker.schedule(scrollToCurrentDateTask, 800, TimeUnit.MILLISECONDS);
	}

	@Override
	protected void loadAdapterWithData(GymConstants.ScheduleCategory category) {
		// If the category matches none of the three values, events keeps its previous value and
		// loadEvents still runs on it.
		if (category == GymConstants.ScheduleCategory.BY_DATE) {
			loadByDateSchedule();
		} else if (category == GymConstants.ScheduleCategory.MY_SCHEDULE) {
			loadMyScheduleList();
		} else if (category == GymConstants.ScheduleCategory.SUBCATEGORY) {
			loadCategoricalSchedule();
		}

		// Runs for every category after the events list has been chosen.
		catchBlankScheduleEventException();

	}

	private void loadByDateSchedule() {
		events = RealmGymManager.getInstance().getAllEvents(
				Preferences.getSelectedGymIDFromPreference(getActivity()));
		// With no events the adapter is not refreshed here; loadEvents then shows the placeholder
		// and throws, and the exception is reported to Firebase.
		if (events != null && events.size() > 0) {
			// For one specific app name, events in two named categories are removed. After a
			// removal, i-- keeps the index on the element that shifted into slot i: removing index
			// 0 from [X, Y] sets i to -1, and the loop increment brings it back to 0, which is Y.
			if (getResources().getString(R.string.app_name).equalsIgnoreCase("Y of Metro Chi")) {
				for (int i = 0; i < events.size(); i++) {
					if (events.get(i).getCategory().equalsIgnoreCase("Open Gym") || events.get(i).getCategory().equalsIgnoreCase("Open Lap/Swim")) {

						events.remove(i);
						i--;
					} else {
						updateRecyclerView(false);
					}

				}
			} else {
				updateRecyclerView(false);
			}
		}
	}

	public void smoothScrollToDate(Date date, boolean forceScroll) {
		// The timed scroll passes false and yields to a saved position; day selection passes true
		// and always scrolls.
		if (eventadapter != null && (scheduleController.getSchedulesRecyclerviewScrollState(categoryName) == null || forceScroll)) {
			RecyclerviewUtil.smoothScrollRecyclerViewToDate(date, eventadapter, mRecyclerView);
		}
	}

	@Override
	public void onRefresh() {

		// The refresh only runs when the current activity is a SchedulesActivity: it sets the
		// refresh flag, requests all events from the API and shows the progress dialog, and the
		// swipe spinner is turned off 100 ms later.
		if (Utilities.currentActivity != null) {
			if (Utilities.currentActivity instanceof SchedulesActivity) {
				SchedulesActivity.refreshScheduleListFromAPI=true;
				SchedulesActivity currentActivity = (SchedulesActivity) Utilities.currentActivity;
				currentActivity.getAllEventsFromAPI(getActivity());
				currentActivity.showProgressDialog();

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Hide the refresh indicator
						mSwipeRefreshLayout.setRefreshing(false);
					}
				}, 100);
			}
		}
	}

	@Override
	public void updatePageIndicator(int previousPosition, int positionOffset) {
	}

	private void loadMyScheduleList() {
		/* Check for multiple gyms in the current chain */
		if (RealmGymManager.getInstance().getAllGymsCount(
				Preferences.getCurrentChainIDFromPreference(getActivity())) > 1) {
			// Locations are shown on favorited events only when the current chain has more than
			// one gym; nothing in this class sets the flag back to false.
			shouldDisplayLocations = true;
		}

		events = RealmGymManager.getInstance().getAllFavoritedEvents();
		if (events != null && events.size() > 0) {
			updateRecyclerView(shouldDisplayLocations);
		}
	}

	private void loadCategoricalSchedule() {
		// Only this path sets categoryName, which also becomes the key for the saved scroll state.
		categoryName = getArguments().getString(KEY_PARENT_CATEGORY);
		events = scheduleController.getMainCategoryEventList(Preferences.getSelectedGymIDFromPreference(getActivity()),
				categoryName, currentScheduleTabType);
		if (events != null && events.size() > 0) {
			updateRecyclerView(false);
		}
	}

	private void loadEvents() throws MigymException {
		// An empty query is passed, so which events are kept depends on how
		// eventContainsSearchQuery treats an empty string, plus the time filter.
		loadEventsForQuery("");
	}

	private void loadEventsExcludingQuery(String query) throws MigymException {

		if (events != null && !events.isEmpty() && !GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
			// Resets the shared date tracker, so the first event opens a new date group unless its
			// date equals this fixed value.
			GymConstants.dateDefault = "2007-10-10";

			for (RealmEvent event : events) {
				// Keeps the events whose title does not contain the query. Since every string
				// contains the empty string, an empty query keeps nothing.
				if (!event.getTitle().contains(query)) {

					// A new start date begins: add a date separator
					if (!GymConstants.dateDefault.equalsIgnoreCase(event.getStartDate().substring(0, 10))) {
						GymConstants.dateDefault = event.getStartDate().substring(0, 10);
						eventadapter.add(event);
						eventadapter.addSeparatorItem(event);
					} else {
						eventadapter.add(event);
					}
				}

			}

			// The day selector is built from what the adapter now holds, not from the unfiltered
			// events list.
			setupDaySelectViewPager(eventadapter.getEventList());

		} else {
			/* To set the message in textview when there are no events */
			textviewComingSoon.setVisibility(View.VISIBLE);
			textviewComingSoon.setTextColor(GymConfig.getInstance().getTheme_text_color());
			displayPlaceHolderText(textviewComingSoon);
			mRecyclerView.setVisibility(View.GONE);
			throw new MigymException("Events are not loaded");
		}
	}

	private void setupDaySelectViewPager(ArrayList<RealmEvent> events) {
		// With an empty list, only the no-events text is shown and the pager keeps its previous
		// adapter.
		if (events.size() > 0) {
			noEventsTextView.setVisibility(View.GONE);
			setUpDaySelectViewPager(events);
			
		} else {
			noEventsTextView.setVisibility(View.VISIBLE);
		}
	}

	private void setUpDaySelectViewPager(ArrayList<RealmEvent> events) {

		// The selector's date range runs from the start date of the first entry to that of the
		// last.
		Date startDate = DateTimeUtil.getDateFromDateString(events.get(0).getStartDate());
		Date endDate = DateTimeUtil.getDateFromDateString(events.get(events.size() - 1).getStartDate());

		DaySelectViewPagerAdapter daySelectPagerAdapter = new DaySelectViewPagerAdapter(getChildFragmentManager(),
				startDate, endDate, events);

		daySelectPagerAdapter.setDaySelectListener(new DaySelectViewPagerAdapter.DaySelectPagerInterface() {
			@Override
			public void didSelectDate(Date date) {
				smoothScrollToDate(date, true);
			}

			@Override
			public void didLocateCurrentWeekIndex(final int index) {

				// Only the first callback moves the pager. The move is posted so it runs on the
				// main thread after the current work, and it sets the flag only when it runs.
				if (!didExecuteDaySelectCurrentWeek) {
					new Handler().post(new Runnable() {
						public void run() {
							daySelectPager.setCurrentItem(index, true);
							didExecuteDaySelectCurrentWeek = true;
						}
					});
				}
			}
		});

		daySelectPager.setAdapter(daySelectPagerAdapter);
		int currentWeekIndex = daySelectPagerAdapter.getIndexForCurrentWeek();
		// Jumps to the current week right away as well, without waiting for the callback.
		daySelectPager.setCurrentItem(currentWeekIndex, true);
		showDaySelect();
	}

	private void showDaySelect() {
		daySelectPager.setVisibility(View.VISIBLE);
	}

	private void loadEventsForQuery(String query) throws MigymException {
		if (events != null && !events.isEmpty() && !GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
			GymConstants.dateDefault = "2007-10-10";
			for (RealmEvent event : events) {

				// An event is kept only if it matches the query and passes the time filter;
				// otherwise it is removed from the adapter.
				if (eventContainsSearchQuery(event, query)&& isTimFilterCheckPassed(isTimeFilterON, event, getActivity())) {
					// Set when the separator branch has already added the event, so it is not
					// added a second time.
					boolean isFilterset = false;
					// A new start date begins: add a date separator
					if (!GymConstants.dateDefault.equalsIgnoreCase(event.getStartDate().substring(0, 10))) {
						GymConstants.dateDefault = event.getStartDate().substring(0, 10);
						eventadapter.add(event);
						eventadapter.addSeparatorItem(event);
						isFilterset = true;
					}
					if (!isFilterset) {
						eventadapter.add(event);
					}
				}else{

					eventadapter.remove(event);
				}

			}
			setupDaySelectViewPager(eventadapter.getEventList());
		} else {
			/* To set the message in textview when there are no events */
			textviewComingSoon.setVisibility(View.VISIBLE);
			textviewComingSoon.setTextColor(GymConfig.getInstance().getTheme_text_color());
			displayPlaceHolderText(textviewComingSoon);
			mRecyclerView.setVisibility(View.GONE);
			throw new MigymException("Events are not loaded");
		}
	}

	/**
	 * Loads the events and reports to Firebase when they could not be loaded.
	 */
	private void catchBlankScheduleEventException() {
		try {
			// Only MigymException is caught here; it is recorded instead of being shown to the
			// user.
			loadEvents();
		} catch (MigymException e) {
			FirebaseController.recordException(e);
		}

	}

	private Context getInstance() {
		// Falls back to the current activity when instance was cleared by onPause.
		if (instance == null) {
			instance = getActivity();
		}
		return instance;
	}

	@Override
	public void filterEventsForQuery(String query) {
		// The steps run in order: clear the adapter, mark it filtered, notify, rebuild from
		// events, then check for results. An empty result shows an alert and restores the full
		// list.
		if (eventadapter != null) {
			eventadapter.clear();
			isFiltered = true;
			updateRecyclerView(shouldDisplayLocations);
			try {
				loadEventsForQuery(query);
			} catch (MigymException e) {
				LogUtil.e(ScheduleByDateFragment.class.getName(), e.toString());
			}
			checkForResults(query);
		}
	}

	private void setEventByDateRecyclerViewAdapter(boolean shouldDisplayLocations, RecyclerView recyclerView) {
		// The adapter starts with an empty list and null as its third argument; the locations flag
		// is the one passed in.
		eventadapter = new EventByDateRecyclerAdapter(getInstance(), new ArrayList<>(), null, shouldDisplayLocations);
		recyclerView.setAdapter(eventadapter);
		recyclerviewStickyHeaderDecoration = new RecyclerviewStickyHeaderDecoration(eventadapter);
		// The sticky header decoration is inserted at index 1 in the RecyclerView's decoration
		// list.
		recyclerView.addItemDecoration(recyclerviewStickyHeaderDecoration, 1);
	}

	@Override
	public void filterEventsExcludingQuery(String query) {
		if (eventadapter != null) {
			eventadapter.clear();
			// Unlike filterEventsForQuery, this leaves isFiltered unchanged and does not call
			// checkForResults.
			updateRecyclerView(shouldDisplayLocations);
			try {
				loadEventsExcludingQuery(query);
			} catch (MigymException e) {
				LogUtil.e(ScheduleByDateFragment.class.getName(), e.toString());
			}
		}
	}

	@Override
	public void unfilterEvents() {
		if (eventadapter != null) {
			// Clears the filter text and the filtered flag, then reloads the full list; it does
			// not call checkForResults, so the fallback from checkForResults cannot loop.
			eventadapter.clear();
			clearFilterText();
			isFiltered = false;
			updateRecyclerView(shouldDisplayLocations);
			try {
				loadEvents();
			} catch (MigymException e) {
				LogUtil.e(ScheduleByDateFragment.class.getName(), e.toString());
			}
		}
	}

	private void updateRecyclerView(boolean shouldDisplayLocations) {
		// The locations flag is set before notifying, so rebound rows use the new value, and the
		// header cache is dropped after the notify.
		eventadapter.updateShouldDisplayLocations(shouldDisplayLocations);
		eventadapter.notifyDataSetChanged();
		recyclerviewStickyHeaderDecoration.clearHeaderCache();
	}

	private void checkForResults(String query) {
		if (eventadapter != null) {
			// When nothing matches, an alert shows the query with the no-results message, and
			// unfilterEvents brings back the unfiltered list.
			if (eventadapter.getItemCount() < 1) {
				String errorMessage = getString(R.string.schedule_filter_none_message);
				((BaseSherlockActivity) getActivity()).showAlertDialog(query, errorMessage);
				unfilterEvents();
			}
		}
	}
	
}
