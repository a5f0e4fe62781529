/*
 * Lets the user pick time filters for the gym whose ID is stored in preferences, then saves or
 * discards that choice. onViewCreated builds the recycler view and an empty adapter.
 * initializeListView then loads every filter and the saved selection from RealmGymManager into the
 * adapter and keeps a second copy of the saved selection as a snapshot. The custom action bar
 * offers Done, which stores the adapter's selection and sets the time-filter flag in GymConfig,
 * and Cancel, which stores the snapshot again. Both actions then open SchedulesActivity and finish
 * the host activity.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.TimeFilterRecyclerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.android.migym.view.TimeFilterListener;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

public class TimeFilterListFragment extends Fragment implements
		TimeFilterListener {

	private FrameLayout reservationListviewFrame;
	private View view;
	private RecyclerView timeFilterListView;

	private TimeFilterRecyclerAdapter timeFilterListAdapter;
	private GymManager gymManager;
	private ActionBar actionBar;

	/**
	 * Saved selection as read when the list was loaded; Cancel writes it back so the stored
	 * selection ends as it began.
	 */
	List<String> previouslySelectedTimeFiltersList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment object and its fields are kept when the host activity is recreated, though
		// onViewCreated still rebuilds the adapter and reloads the snapshot whenever a new view is
		// made.
		setRetainInstance(true);
		GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container the fragment shows no view, so onViewCreated and the action bar setup
		// do not run.
		if (container == null) {
			return null;
		}
		// Records this fragment in shared static fields as the current one.
		GymConstants.currentFragment = this;
		GymConstants.currentFragmentName = "TimeFilterListFragment";

		View rootView = inflater.inflate(R.layout.fragment_time_filter_list,
				container, false);
		// The action bar is set up before the view is returned, which requires the host to be a
		// TimeFilterBaseActivity.
		setPageTitleWithDoneCancelText();

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		this.view = view;
		timeFilterListView = RecyclerviewUtil.initializeRecyclerView(this.view, R.id.recyclerView, getActivity());

		// The adapter starts with empty lists; initializeListView fills it later, so it must run
		// after the adapter exists.
		List<String> timeFilterList = new ArrayList<>();
		List<String> totalSelectedTimeFilterList = new ArrayList<>();
		timeFilterListAdapter = new TimeFilterRecyclerAdapter(getActivity(), timeFilterList,totalSelectedTimeFilterList, this);
		timeFilterListView.setAdapter(timeFilterListAdapter);

		reservationListviewFrame = (FrameLayout) view.findViewById(R.id.timefilter_listview_frame);
		reservationListviewFrame.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

		gymManager = GymManager.getInstance(this.getActivity());
		initializeListView();
		super.onViewCreated(view, savedInstanceState);
	}

	private void initializeListView() {
		String selectedGymId = Preferences.getSelectedGymIDFromPreference(getActivity());
		List<String> timeFilterListFromGym = RealmGymManager.getInstance().getAllTimeFiltersList(selectedGymId);
		// The saved selection is read twice: one result marks the adapter's checked rows, the
		// other is kept as the Cancel snapshot.
		List<String> prevSelectedTimeFilterList = RealmGymManager.getInstance().getSelectedTimeFiltersList(selectedGymId);
		previouslySelectedTimeFiltersList = RealmGymManager.getInstance().getSelectedTimeFiltersList(selectedGymId);

		timeFilterListAdapter.addTimeFilterList(timeFilterListFromGym);
		timeFilterListAdapter.addTotalSelectedTimeFilters(prevSelectedTimeFilterList);
		// A single notify after both lists are added redraws every row with its checked state.
		timeFilterListAdapter.notifyDataSetChanged();
	}

	/**
	 * Opens HomeActivity and finishes the host, using the same slide animation as the schedules
	 * screen.
	 */
	public void backToHomepage() {
		startActivity(new Intent(getActivity(), HomeActivity.class));
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.slide_in_from_top,R.anim.slide_out_to_bottom);
	}
	
	protected void setPageTitleWithDoneCancelText() {
		actionBar = ((TimeFilterBaseActivity) getActivity()).getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.actionbar_with_done_cancel_text);
		
		actionBar.setSplitBackgroundDrawable(new ColorDrawable(MiGymColorUtil.getSupportActionBarBackground()));
		actionBar.setBackgroundDrawable(new ColorDrawable(MiGymColorUtil.brandColor()));
		View v = actionBar.getCustomView();
		// The custom view's parent is cast to a Toolbar; zeroing its padding and content insets
		// lets the done/cancel bar span the full width.
		Toolbar parent = (Toolbar)v.getParent();
		parent.setPadding(0, 0, 0, 0);
		parent.setContentInsetsAbsolute(0, 0);
		
		// Up/home is turned off, in line with the host activity ignoring back navigation.
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(false);

		TextView titleTextview = (TextView) v.findViewById(R.id.action_bar_main_title);
		titleTextview.setText(getActivity().getResources().getString(R.string.timefilters_title));
		titleTextview.setTextColor(MiGymColorUtil.getTitleTextColor());

		// Sub title 2 acts as Done and its text is not set here; sub title 1 is relabelled Cancel.
		TextView subTitle2TextView = (TextView) v.findViewById(R.id.action_bar_sub_title_2);
		subTitle2TextView.setVisibility(View.VISIBLE);
		subTitle2TextView.setTextColor(MiGymColorUtil.getTitleTextColor());

		TextView subTitle1TextView = (TextView) v.findViewById(R.id.action_bar_sub_title_1);
		subTitle1TextView.setVisibility(View.VISIBLE);
		subTitle1TextView.setText(getActivity().getResources().getString(R.string.cancel));
		subTitle1TextView.setTextColor(MiGymColorUtil.getTitleTextColor());

		subTitle2TextView.setOnClickListener(v1 -> processDoneTextClickedEvent());

		subTitle1TextView.setOnClickListener(v12 -> goToSchedulesActivity(true));

	}

	private void processDoneTextClickedEvent() {
		
		// The selection is stored first and then read back, so the flag follows what was stored.
		// For example, two saved filters turn it on, and an empty list turns it off.
		RealmGymManager.getInstance().setSelectedTimeFilterList(Preferences.getSelectedGymIDFromPreference(getActivity()),
				timeFilterListAdapter.getSelectedTimeFilterList());

		List<String> selectedTimeFilterList = RealmGymManager.getInstance().getSelectedTimeFiltersList(Preferences.getSelectedGymIDFromPreference(getActivity()));
		if(selectedTimeFilterList.size() > 0)
			GymConfig.getInstance().setIsTimeFilterON(true);
		else
			GymConfig.getInstance().setIsTimeFilterON(false);

		goToSchedulesActivity(false);
	}

	private void goToSchedulesActivity(boolean revertModifiedTimeFilterList) {
		
		// On Cancel the snapshot overwrites whatever is stored, restoring the selection from when
		// the list was loaded.
		if(revertModifiedTimeFilterList){
			RealmGymManager.getInstance().setSelectedTimeFilterList(Preferences.getSelectedGymIDFromPreference(getActivity()),
					previouslySelectedTimeFiltersList);
		}
		
		Intent intent =  new Intent(getActivity(),SchedulesActivity.class);
		// The RefreshFavorites extra is true after Cancel and false after Done.
		intent.putExtra("RefreshFavorites", revertModifiedTimeFilterList);
		startActivity(intent);
		getActivity().finish();
		// The slide animation is applied as this screen closes and SchedulesActivity appears.
		getActivity().overridePendingTransition(R.anim.slide_in_from_top,R.anim.slide_out_to_bottom);
	}

	@Override
	public void timeFilterSelected(List<String> totalTimeFilterList) {
		
	}
}
