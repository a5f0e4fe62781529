/*
 * Shows one schedule category's events as an expandable list in which each group is a subcategory,
 * built from the gym's stored events. Arguments supply the gym, tab type, category and name;
 * onCreateView must run before anything else, because it fills the recycler view and category
 * fields that the later steps use. Each load rebuilds mExpandableEventList from the schedule
 * controller and then updateCategoryAdapter decides between showing the list and a placeholder.
 * Search, exclusion and unfilter calls rerun that same build-then-display pair. Scroll position is
 * kept in the controller per category across pause and resume.
 */
package com.syterel.com.android.migym.view.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.EventByCategoryExpandableRecyclerAdapter;
import com.syterel.com.android.migym.adapters.viewholders.schedules.ExpandableEventHeaderModel;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScheduleByCategoryFragment extends BaseScheduleFragment implements ExpandableListView.OnGroupExpandListener {
    /* String Constants */
    public static String KEY_PARENT_CATEGORY = "subcategoryParent";
    /**
     * Replaced with a new instance on every display pass rather than updated in place.
     */
    private EventByCategoryExpandableRecyclerAdapter adapter;
    TextView textviewComingSoon;
    /**
     * Groups shown by the adapter, one per subcategory that has at least one matching event;
     * reassigned by each build method before updateCategoryAdapter reads it.
     */
    List<ExpandableEventHeaderModel> mExpandableEventList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private String selectedGymId;
    private GymManager gymManager;
    private GymConfig gymConfig;
    private RecyclerView recyclerView;
    /**
     * Key for the saved scroll state and the category used for every controller query; set only in
     * onCreateView.
     */
    private String categoryName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set when the fragment was created; without them getArguments() is
        // null and this throws.
        selectedGymId = getArguments().getString(getGym);
        gymManager = GymManager.getInstance(getActivity());
        scheduleController = new ScheduleController();
        currentScheduleTabType = getArguments().getInt(getScheduleTabType);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Saved values win over the argument values read in onCreate, which stay as the
            // defaults.
            selectedGymId = savedInstanceState.getString("selectedGymId", selectedGymId);
            currentScheduleTabType = savedInstanceState.getInt("currentScheduleTabType", currentScheduleTabType);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the layout manager's state under this category so onResume can put the list back
        // at the same scroll position.
        scheduleController.setExpandableListViewScrollState(this.categoryName, recyclerView.getLayoutManager().onSaveInstanceState());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is restored for a category that has never been paused.
        if (scheduleController.getExpandableListViewScrollState(this.categoryName) != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(scheduleController.getExpandableListViewScrollState(this.categoryName));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("selectedGymId", selectedGymId);
        outState.putInt("currentScheduleTabType", currentScheduleTabType);
        setUserVisibleHint(true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflating so the saved gym and tab type are in place before any query.
        onRestoreInstanceState(savedInstanceState);
        layoutInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_schedule_by_category, container, false);

        recyclerView = RecyclerviewUtil.initializeRecyclerView(view, R.id.recyclerView, getActivity());

        gymConfig = GymConfig.getInstance();

        recyclerView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        int textColor = gymConfig.getTheme_text_color();
        isTimeFilterON = gymConfig.isTimeFilterON();
        textviewComingSoon = view.findViewById(R.id.textview_schedule_coming_soon);
        textviewComingSoon.setTextColor(textColor);
        // These fields are read later by the build methods, so loading must wait until this method
        // has finished.
        categoryName = getArguments().getString(KEY_PARENT_CATEGORY);
        gymName = getArguments().getString(getNameOfGym);
        category = (GymConstants.ScheduleCategory) getArguments().getSerializable(getCategory);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading happens here, once the recycler view exists, because updateCategoryAdapter sets
        // its adapter and visibility.
        loadAdapterWithData(category);
    }

    @Override
    protected void loadAdapterWithData(GymConstants.ScheduleCategory category) {
        // The build must come first: updateCategoryAdapter only displays whatever
        // mExpandableEventList holds.
        buildEventMap();
        updateCategoryAdapter();
    }

    protected void buildEventMap() {
        // Passing an empty query is the unfiltered build; the time filter check still applies to
        // each event.
        buildEventMapForQuery("");
    }

    protected void updateCategoryAdapter() {
        // Uses the gym id stored in preferences, not selectedGymId, to decide whether any schedule
        // data exists at all.
        List<RealmEvent> allEvents = RealmGymManager.getInstance().getAllEvents(Preferences.getSelectedGymIDFromPreference(getActivity()));
        // A placeholder is shown when no events are stored or the schedule read is still running,
        // even if groups were built.
        if (allEvents != null && !allEvents.isEmpty() && !GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
            if (mExpandableEventList != null && mExpandableEventList.size() > 0) {
                // Case-insensitive order by group title, so "spin" sorts before "Yoga".
                Collections.sort(mExpandableEventList, new Comparator<ExpandableEventHeaderModel>() {
                    @Override
                    public int compare(ExpandableEventHeaderModel o1, ExpandableEventHeaderModel o2) {
                        return o1.getTitle().compareToIgnoreCase(o2.getTitle());
                    }
                });
                recyclerView.setVisibility(View.VISIBLE);
                adapter = new EventByCategoryExpandableRecyclerAdapter(mExpandableEventList, getActivity());
                recyclerView.setAdapter(adapter);
            } else {
                // Events exist but no group matched, so the list is hidden without showing the
                // placeholder text.
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            displayPlaceHolderText(textviewComingSoon);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Groups events based on the context category and its sub-categories.
     */

    protected void buildEventMapForQuery(String title) {
        try {
            // Each subcategory becomes one candidate group; a null or empty list leaves
            // mExpandableEventList empty.
            List<String> subcategories = scheduleController.getSubcategoriesForCategory(selectedGymId, categoryName, currentScheduleTabType);
            mExpandableEventList = new ArrayList<>();
            List<RealmEvent> realmEvents = new ArrayList<>();
            if (subcategories != null && subcategories.size() > 0) {
                for (String sub : subcategories) {
                    List<RealmEvent> events = (List<RealmEvent>) scheduleController.getEventsBySubcategoryAndCategory(selectedGymId, sub, categoryName, currentScheduleTabType);
                    // A fresh list per subcategory keeps each group from sharing events with the
                    // groups before it.
                    realmEvents = new ArrayList<>();
                    for (RealmEvent event : events) {
                        // An event is kept only if it matches the query and passes the time filter
                        // when that filter is on.
                        if (eventContainsSearchQuery(event, title) && isTimFilterCheckPassed(isTimeFilterON, event, getActivity())) {
                            realmEvents.add(event);
                        }
                    }
                    if (realmEvents.size() > 0) {
                        String subTitle = sub;
                        // An empty subcategory name is shown as "Others"; a null name is passed on
                        // unchanged.
                        if (subTitle != null && subTitle.equals("")) {
                            subTitle = "Others";
                        }
                        mExpandableEventList.add(new ExpandableEventHeaderModel(subTitle, realmEvents));
                    }
                }
            }
        } catch (Exception e) {
            FirebaseController.recordException(e);
        }
    }

    public void buildEventMapExcludingClassQuery(String title) {
        try {
            List<String> subcategories = scheduleController.getSubcategoriesForCategory(selectedGymId, categoryName, currentScheduleTabType);
            mExpandableEventList = new ArrayList<>();
            List<RealmEvent> realmEvents = new ArrayList<>();
            if (subcategories != null && subcategories.size() > 0) {
                for (String sub : subcategories) {
                    List<RealmEvent> events = (List<RealmEvent>) scheduleController.getEventsBySubcategoryAndCategory(selectedGymId, sub, categoryName, currentScheduleTabType);
                    realmEvents = new ArrayList<>();
                    for (RealmEvent event : events) {
                        // Drops events whose title contains the text, with case-sensitive
                        // matching; unlike the query build, no time filter or "Others" renaming is
                        // applied.
                        if (!event.getTitle().contains(title)) {
                            realmEvents.add(event);
                        }
                    }
                    if (realmEvents.size() > 0) {
                        mExpandableEventList.add(new ExpandableEventHeaderModel(sub, realmEvents));
                    }
                }
            }
        } catch (Exception e) {
            FirebaseController.recordException(e);
        }
    }

    @Override
    public void onGroupExpand(int i) {

    }

    @Override
    public void updatePageIndicator(int arg0, int arg1) {

    }

    @Override
    public void filterEventsForQuery(String title) {
        // Marks the fragment as filtered before rebuilding, so the base class can tell a search
        // result from the full list.
        isFiltered = true;
        buildEventMapForQuery(title);
        updateCategoryAdapter();
        // Runs after display so an empty result can be reported and reset.
        checkForResults(title);
    }

    @Override
    public void filterEventsExcludingQuery(String title) {
        // Leaves isFiltered as it was, unlike filterEventsForQuery.
        buildEventMapExcludingClassQuery(title);
        updateCategoryAdapter();
    }

    @Override
    public void unfilterEvents() {
        // Clears the search text first, then rebuilds the full list with an empty query.
        clearFilterText();
        isFiltered = false;
        buildEventMap();
        updateCategoryAdapter();
    }

    private void checkForResults(String title) {
        // Only an empty result triggers this: the user is shown an alert titled with the query,
        // and the full list is restored.
        if (mExpandableEventList != null && mExpandableEventList.size() < 1) {
            String message = getString(R.string.schedule_filter_none_message);
            ((BaseSherlockActivity) getActivity()).showAlertDialog(title, message);
            unfilterEvents();
        }
    }
}
