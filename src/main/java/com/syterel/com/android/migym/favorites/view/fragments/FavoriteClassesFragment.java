/*
 * Lets the user pick favorite classes from the class names stored in Realm, with a search filter
 * and swipe to refresh. The selected names arrive through the arguments bundle and go into the
 * inherited shared ALL_SELECTED_CLASSES_LIST, and a copy is kept so that leaving without saving
 * can restore it. When the inherited refresh flag is set, the parent's schedule read starts first,
 * and the list is drawn only after its completion broadcast reaches
 * favoriteScheduleAsyncTaskCompleted. Each redraw goes through setClassesToAdapter, which also
 * reports the selected count to the listener given to setClassesListener.
 */
package com.syterel.com.android.migym.favorites.view.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syterel.com.android.migym.favorites.adapter.FavoriteClassesRecyclerAdapter;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteClassesListener;
import com.syterel.com.android.migym.favorites.view.interfaces.SearchFilterListener;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This Displays Favorite Classes List based on current selected location
 *
 */

public class FavoriteClassesFragment extends FavoritesSetupParentFragment implements SearchFilterListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "tagFavoriteClassesFragment";
    private TextView placeholderTextView;
    private RecyclerView classListRecyclerView;
    private FavoriteClassesRecyclerAdapter adapter;
    private FavoriteClassesListener favoriteClassesListener;
    private static final String EXTRA_SELECTED_CLASSES = "selectedClassNames";
    /**
     * Snapshot of the selections as they were when the screen opened; stays empty when none were
     * passed in.
     */
    private ArrayList<String> temporaryClassesList = new ArrayList();
    /**
     * Unfiltered list read from Realm, reused when a search is cancelled.
     */
    private List<String> allClassesList;
    private SwipeRefreshLayout mSwipeRefreshLayout;



    /**
     * onCreateView reads the list back under the same key without a null check on the arguments,
     * so the fragment must be created here.
     */
    public static FavoriteClassesFragment newInstance(ArrayList<String> selectedClasses) {
        FavoriteClassesFragment fragment = new FavoriteClassesFragment();
        Bundle bundle  = new Bundle();
        bundle.putStringArrayList(EXTRA_SELECTED_CLASSES, selectedClasses);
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
        // Runs first so the inherited colors used just below are set.
        super.init(this);

        View mainView = inflater.inflate(R.layout.fragment_favorite_selcection_layout, container, false);
        mainView.setBackgroundColor(backgroundColor);
        mSwipeRefreshLayout = mainView.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        classListRecyclerView = RecyclerviewUtil.initializeRecyclerView(mainView, R.id.recyclerView, getActivity());
        // Starts empty so the RecyclerView has an adapter before the data is loaded.
        adapter = new FavoriteClassesRecyclerAdapter(new ArrayList<>(), new ArrayList<>(),null);
        classListRecyclerView.setAdapter(adapter);

        placeholderTextView = mainView.findViewById(R.id.favorite_placeholder_text);
        placeholderTextView.setText(getResources().getString( R.string.myschedule_no_classes_placeholder));
        placeholderTextView.setTextColor(iconTintColor);

        ALL_SELECTED_CLASSES_LIST = this.getArguments().getStringArrayList(EXTRA_SELECTED_CLASSES);
        if (ALL_SELECTED_CLASSES_LIST != null && ALL_SELECTED_CLASSES_LIST.size() > 0) {
            // A separate copy, so later edits to the shared selected list do not change the
            // snapshot.
            temporaryClassesList = new ArrayList<>(this.getArguments().getStringArrayList(EXTRA_SELECTED_CLASSES));
        }

        checkIfFavoriteLocationChanged();
        setupSearchFilter(mainView);
        NetworkUtil.showAlertIfOffline(mainView.findViewById(R.id.main_layoutview), getActivity(), - 1, -1);

        return mainView;
    }


    private void checkIfFavoriteLocationChanged(){
        if(REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API){
            // Cleared before the task starts, so the call repeated from
            // favoriteScheduleAsyncTaskCompleted takes the else branch and reads Realm instead of
            // starting the task again.
            REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API = false;
            showProgressDialog();
            startFavoriteScheduleAsyncTask();

        } else {
            allClassesList = readAllClassesForLocation("");
            setClassesToAdapter(ALL_SELECTED_CLASSES_LIST, allClassesList);
        }

    }

    @Override
    protected void favoriteScheduleAsyncTaskCompleted(){
        super.favoriteScheduleAsyncTaskCompleted();
        dismissProgressDialog();
        checkIfFavoriteLocationChanged();
    }

    public void setClassesListener(Object listener){
        favoriteClassesListener = (FavoriteClassesListener) listener;
    }




    /**
     * An empty title returns the Realm list unfiltered, possibly null. Any other title keeps the
     * names that contain it, ignoring case: "yo" keeps "Yoga Flow" and "POWER YOGA". With a title
     * and a null or empty Realm list the result is an empty list. The title must not be null.
     */
    private List<String> readAllClassesForLocation(String classTitle) {
        List<String> classes = RealmGymManager.getInstance().getAllFavoriteCategorySubcategoryList();
        List<String> filteredClasses = new ArrayList<>();
        if(!classTitle.equals("")){
            if(classes != null && classes.size() > 0){
                for(int i=0;i<classes.size();i++){
                    if(classes.get(i).toLowerCase().contains(classTitle.toLowerCase())){
                        filteredClasses.add(classes.get(i)); }
                        }
                    }
            classes = filteredClasses;
                }


        return classes;

    }





    /**
     * Shows the placeholder for a null or empty list. The listener must be set through
     * setClassesListener before this runs, because it is called without a check. The count sent is
     * the size of the selected list, not of the shown one, so a search does not change it.
     */
    private void setClassesToAdapter(ArrayList<String> selectedClasses, List<String> classes){
        if(classes == null || classes.size() == 0) {
            placeholderTextView.setVisibility(View.VISIBLE);
            
        } else {
            placeholderTextView.setVisibility(View.GONE);
        }
        adapter.addClassesList(classes);
        adapter.addTotalSelectedClasses(selectedClasses);
        adapter.setListener(favoriteClassesListener);
        adapter.notifyDataSetChanged();
        favoriteClassesListener.selectedClassesCount(selectedClasses != null ? selectedClasses.size() : 0);
    }

    public void onGoBackKeyPressed(boolean saveUserChanges ){
        dismissProgressDialog();
        if (!saveUserChanges) { //if user back press resets the temporarily added classes without saving.
            ALL_SELECTED_CLASSES_LIST = temporaryClassesList ;
        }
        // The listener is told in both cases, after the shared list has been settled.
        favoriteClassesListener.onFavoriteClassesSelected();
    }

    @Override
    public void onCancelSearchClicked() {
        // Redraws from the cached full list without reading Realm again, keeping the current
        // selections.
        setClassesToAdapter(ALL_SELECTED_CLASSES_LIST, allClassesList);
    }

    @Override
    public void onSearchButtonClicked(String classTitle) {
        List<String> filteredClasses = readAllClassesForLocation(classTitle);
        setClassesToAdapter(ALL_SELECTED_CLASSES_LIST,filteredClasses );
    }

    @Override
    public void onRefresh() {
        // Starts the read directly; the list is reloaded when the completion broadcast reaches
        // favoriteScheduleAsyncTaskCompleted.
        REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API= false;
        showProgressDialog();
        startFavoriteScheduleAsyncTask();
        // The swipe spinner is hidden after a fixed 1000 ms whatever the state of the read; the
        // progress dialog stays until the completion broadcast dismisses it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        },1000);
    }
}
