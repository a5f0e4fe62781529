package com.syterel.com.android.migym.view.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syterel.com.android.migym.adapters.EventByDateRecyclerAdapter;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.migym.memberme.R;

import java.util.List;

/**
 * Base for schedule tabs. It reads the gym name and category from the arguments, and subclasses
 * supply loading, filtering and the page indicator.
 */
public abstract class BaseScheduleFragment extends Fragment {
	/**
	 * Argument keys, so senders must put values under these exact strings.
	 */
	static String getNameOfGym = "getNameOfGym", getScheduleCategorization = "getScheduleCategorization",
			getScheduleTabType = "getScheduleTabType",getCategory="getCategory",getGym="getGym";
	/**
	 * Static, so it is shared by every instance. Each onCreateView overwrites it, and
	 * onViewCreated loads with whatever value was set last.
	 */
	protected static GymConstants.ScheduleCategory category;
	ScheduleController scheduleController;
	TextView textviewComingSoon;
	/**
	 * Static and overwritten on each onCreateView. It becomes null if the argument is missing.
	 */
	public static String gymName = "";
	int currentScheduleTabType;
	EventByDateRecyclerAdapter eventadapter;
	boolean isFiltered = false;
	boolean isTimeFilterON = false;

	/**
	 * set current fragment visible, 
	 * before it goes to background. 
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		setUserVisibleHint(true);
		super.onSaveInstanceState(outState);
	}

	/**
	 * load events and initialize data of fragment. 
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		scheduleController =new ScheduleController();
		View view = inflater.inflate(R.layout.fragment_base_schedule, container, false);
		View contentFramelayout = view.findViewById(R.id.content_frame);
		contentFramelayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
		// Arguments must be set before this view is created, or getArguments() is null here.
		gymName = getArguments().getString(getNameOfGym);
		category = (GymConstants.ScheduleCategory) getArguments().getSerializable(getCategory);
		textviewComingSoon = (TextView) view.findViewById(R.id.textview_schedule_coming_soon);
		long eventsCount=RealmGymManager.getInstance().getEventsCount(Preferences.getSelectedGymIDFromPreference(getActivity()));
		// The placeholder shows when the selected gym has no events or a schedule read is still
		// running, even if events already exist.
		if (eventsCount == 0 || GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
			displayPlaceHolderText(textviewComingSoon);
		}
		return view;
	}

	/**
	 * set activity to fragment. 
	 * @param activity
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * load data with in the view. 
	 * @param view
	 * @param savedInstanceState
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadAdapterWithData(category);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

	}

	/**
	 * filter events according to the user text. 
	 * @param searchText
	 */
	public abstract void filterEventsForQuery(String searchText);

	/**
	 * filtered events return normal. 
	 */
	public abstract void unfilterEvents();
	
	/**Filter events to exclude based on User query. 
	 * @param searchText
	 */
	public abstract void filterEventsExcludingQuery(String searchText);

	/**
	 * update page indicator.
	 * @param currentScheduleTab
	 * @param totalCount
	 */
	public abstract void updatePageIndicator(int currentScheduleTab, int totalCount);

	/**
	 * load data with the view.
	 * @param category
	 */
	protected abstract void loadAdapterWithData(GymConstants.ScheduleCategory category);

	/**
	 * displays place holders on the screen.
	 * @param textviewSchedulePlaceHolder
	 */
	void displayPlaceHolderText(TextView textviewSchedulePlaceHolder) {
		CheckConnectivity checkConnectivity=new CheckConnectivity();

		if (checkConnectivity.checkNow(getActivity())) {
			if (GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
				textviewSchedulePlaceHolder.setText(R.string.placeholder_loading_text);
			} else {
				textviewSchedulePlaceHolder.setText(R.string.placeholder_text_coming_soon);
			}
			textviewSchedulePlaceHolder.setVisibility(View.VISIBLE);
		} else {
			// When offline, the text is cleared and visibility is left as it was.
			textviewSchedulePlaceHolder.setText("");

		}
	}

	/**
	 * Clears the filtered text; does nothing by default.
	 */
	public void clearFilterText() {
	}

	/**
	 * checks events is filtered or not.
	 * 
	 * @return true if filtered ,false otherwise.
	 */
	public boolean isFiltered() {
		return isFiltered;
	}

	/** Check if the given event contains the given search text. If the search text is null or empty, this method returns true
	 * unless the event is under Hide Full Sessions category.
	 * @param event
	 * @param searchText
	 * @return true if event contain the searchText, false otherwise.
	 */
	boolean eventContainsSearchQuery(RealmEvent event, String searchText) {
		// An empty or null query matches every event except full ones hidden by the Hide Full
		// Sessions rule.
		if (TextUtils.isEmpty(searchText)) {
			if (isEventUnderHideFullSessionsCategory(event)) {
				return false;
			} else {
				return true;
			}
		}
		boolean matchFound = false;
		// Description, instructor and title must be non-null. Matching is a case-insensitive
		// substring test in the default locale.
		String eventDescription = event.getEventDescription().toLowerCase();
		String eventInstructor = event.getInstructorName().toLowerCase();
		String eventTitle = event.getTitle().toLowerCase();
		searchText = searchText.toLowerCase();
		if (eventDescription.contains(searchText) || eventInstructor.contains(searchText) || eventTitle.contains(searchText)) {
			matchFound = true;
		}
		// Being hidden as full overrides any text match.
		if (isEventUnderHideFullSessionsCategory(event)) {
			matchFound = false;
		}
		return matchFound;
	}

	/** Check if the given event is under Hide Full Sessions category.
	 * @param event
	 * @return true if the given event is under Hide Full Sessions category
	 */
	private boolean isEventUnderHideFullSessionsCategory(RealmEvent event) {
		// An event counts as full at zero or negative slots, and only when its hide flag is set.
		if (event.isHideFullSessions() && event.getSlotsAvailable() <= 0) {
			return true;
		}
		return false;
	}


	/**
	 * Passes when the time filter is off or the event's start time is among the selected time filters.
	 */
	boolean isTimFilterCheckPassed(boolean isTimeFilterON, RealmEvent event, Context context) {
		if (isTimeFilterON) {
			// The event start is formatted to the filter's string form and must equal one of the
			// selected gym's stored filter entries exactly.
			String eventStartDate = DateTimeUtil.getFormattedStringForTimeFilterStartTime(event.getStartDateInDb()) + " - " + DateTimeUtil.getFormattedStringForTimeFilterAfterOneHour(event.getStartDateInDb());
			List<String> listOfTimeFilterDates = RealmGymManager.getInstance().getSelectedTimeFiltersList(Preferences.getSelectedGymIDFromPreference(context));
			return listOfTimeFilterDates.contains(eventStartDate);
		}
		return true;
	}

	
}
