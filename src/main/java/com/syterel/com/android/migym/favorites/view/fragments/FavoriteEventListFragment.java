/*
 * Shows the user's favorited events in a list grouped by date with sticky headers, above a
 * day-select pager whose pages scroll the list to the chosen date. Events come from Realm, unless
 * the arguments ask for a refresh or a schedule read is already running. In that case the
 * inherited read is started, and the list is built when its completion broadcast calls
 * favoriteScheduleAsyncTaskCompleted, which repeats the check. The scroll position is kept in the
 * controller between onPause and onResume, and a swipe starts a new read.
 */
package com.syterel.com.android.migym.favorites.view.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.syterel.com.android.migym.adapters.DaySelectViewPagerAdapter;
import com.syterel.com.android.migym.adapters.EventByDateRecyclerAdapter;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewStickyHeaderDecoration;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Date;

/**
 * Initial screen when opening "Favs"
 * This Displays the Favorite Events List
 */

public class FavoriteEventListFragment extends FavoriteEventListParentFragment
        implements  SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "tagFavoriteEventListFragment";

    private RecyclerView mRecyclerView;
    private EventByDateRecyclerAdapter adapter;
    private AppBarLayout appbarLayout;
    private ViewPager daySelectPager;
    private static final String EXTRA_IS_REFRESH_FAVORITES_API = "refresh_favorites_api";
    /**
     * Makes the pager jump to the current week only the first time it is located, so rebuilding
     * the pager after a refresh does not move the user back.
     */
    private boolean didExecuteDaySelectCurrentWeek = false;
    /**
     * Set from the arguments and cleared once the read has been started, so the next check loads
     * from Realm.
     */
    private boolean isFavoriteEventsChanged = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerviewStickyHeaderDecoration headerItemDecoration;

    @Override
    protected void favoriteScheduleAsyncTaskCompleted() {
        // Called by the parent's broadcast receiver only while the fragment is attached.
        super.favoriteScheduleAsyncTaskCompleted();
        dismissProgressDialog();
        checkIfFavoriteLocationChanged();
    }

    public static FavoriteEventListFragment newInstance(boolean isRefreshEventsFromAPI) {
        FavoriteEventListFragment fragment = new FavoriteEventListFragment();
        Bundle bundle  = new Bundle();
        bundle.putBoolean(EXTRA_IS_REFRESH_FAVORITES_API, isRefreshEventsFromAPI);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Runs before inflation so the controller and background color exist for the code below
        // and for onPause.
        super.init(this);
        View mainView = inflater.inflate(
                R.layout.fragment_favorite_event_list,container, false);

        mainView.setBackgroundColor(backgroundColor);
        mRecyclerView = RecyclerviewUtil.initializeRecyclerView(mainView,R.id.recyclerView,getActivity());
        appbarLayout = (AppBarLayout) mainView.findViewById(R.id.app_bar_layout);
        daySelectPager = (ViewPager) mainView.findViewById(R.id.day_select_pager);
        // Uses the secondary theme color at half alpha.
        daySelectPager.setBackgroundColor(MiGymColorUtil.setAlphaToColor(GymConfig.getInstance().getTheme_secondary_color(),0.5f));

        if(getArguments()!=null) {
            // Without arguments the flag stays false and events are loaded straight from Realm.
            isFavoriteEventsChanged = getArguments().getBoolean(EXTRA_IS_REFRESH_FAVORITES_API);
        }

        mSwipeRefreshLayout = mainView.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        checkIfFavoriteLocationChanged();

        return mainView;
    }


    @Override
    public void onPause(){
        super.onPause();
        // Kept in the controller that init creates, so the state survives a pause and resume of
        // this view but not a new onCreateView.
        Parcelable state = mRecyclerView.getLayoutManager().onSaveInstanceState();
        favoriteController.setRecyclerviewScrollState(state);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores only when a state has been saved, so the first resume keeps the default
        // position.
        if(favoriteController.getRecyclerviewScrollState()!= null)
            mRecyclerView.getLayoutManager().onRestoreInstanceState(favoriteController.getRecyclerviewScrollState());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void checkIfFavoriteLocationChanged(){
        ArrayList<RealmEvent> events = RealmGymManager.getInstance().getUserFavoritedEvents(getActivity());
        // When a read is already running, startFavoriteScheduleAsyncTask starts nothing, but the
        // progress dialog is shown and the list waits for that read's completion broadcast.
        if(isFavoriteEventsChanged || GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
            isFavoriteEventsChanged = false;
            showProgressDialog();
            startFavoriteScheduleAsyncTask();
        } else {
          setClassesToAdapter(events);
        }
    }

    private void setClassesToAdapter(ArrayList<RealmEvent> events){
        // True when the current chain has more than one gym; the adapter receives it as its flag.
        boolean didSelectFavoriteLocation = RealmGymManager.getInstance().getAllGymsCount( Preferences.getCurrentChainIDFromPreference(getActivity())) > 1 ;
       if(events != null && !events.isEmpty()){
            ArrayList<Integer> seprators = RealmGymManager.getInstance().getFavoriteDateSeperators(events);
            adapter = new EventByDateRecyclerAdapter(getActivity(),events,seprators,didSelectFavoriteLocation);
            mRecyclerView.setAdapter(adapter);
            // A new adapter is built on each load, so the old decoration is removed first;
            // otherwise headers from both would be drawn.
            if (headerItemDecoration != null) {
                mRecyclerView.removeItemDecoration(headerItemDecoration);
            }
            // Bound to the new adapter so its headers follow the current separators.
            headerItemDecoration = new RecyclerviewStickyHeaderDecoration(adapter);
            mRecyclerView.addItemDecoration(headerItemDecoration,  1);
            setUpDaySelectViewPager(events);
        }
        else {
            // Hides the app bar with the day pager; the RecyclerView keeps any adapter it already
            // had.
            appbarLayout.setVisibility(View.GONE);
        }
    }
    private void setUpDaySelectViewPager(ArrayList<RealmEvent> events){
        // The pager range runs from the first event's start date to the last one's, which assumes
        // the events are ordered by start date. The caller only calls this with a non-empty list.
        Date startDate = DateTimeUtil.getDateFromDateString(events.get(0).getStartDate());
        Date endDate = DateTimeUtil.getDateFromDateString(events.get(events.size()-1).getStartDate());
        DaySelectViewPagerAdapter daySelectViewPagerAdapter = new DaySelectViewPagerAdapter(getActivity().getSupportFragmentManager(),
                startDate,endDate,events);
        daySelectViewPagerAdapter.setDaySelectListener(new DaySelectViewPagerAdapter.DaySelectPagerInterface() {
            @Override
            public void didSelectDate(Date date) {
                // The adapter field is read when a date is picked, so the scroll follows the most
                // recently built adapter.
                RecyclerviewUtil.smoothScrollRecyclerViewToDate(date, adapter, mRecyclerView);
            }

            @Override
            public void didLocateCurrentWeekIndex(int position) {
                if (!didExecuteDaySelectCurrentWeek) {
                    daySelectPager.setCurrentItem(position, true);
                    didExecuteDaySelectCurrentWeek = true;
                }
            }
        });
        daySelectPager.setAdapter(daySelectViewPagerAdapter);
        showDaySelect();
    }

    private void showDaySelect() {
        appbarLayout.setVisibility(View.VISIBLE);
        daySelectPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {

        // Starts a read without looking at the arguments flag. The list is rebuilt when the
        // completion broadcast arrives, while the spinner is hidden after a fixed 1000 ms.
        showProgressDialog();
        startFavoriteScheduleAsyncTask();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        },1000);
    }
}
