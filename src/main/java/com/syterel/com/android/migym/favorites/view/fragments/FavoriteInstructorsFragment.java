/*
 * Lets the user pick favourite instructors from the instructor names stored in Realm, with a
 * search filter and swipe-to-refresh. onCreateView takes the earlier selections from the fragment
 * arguments and keeps a separate copy of them. It then calls checkIfFavoriteLocationChanged, which
 * either starts the parent's schedule task and runs again when that task completes, or reads the
 * names and binds them to the adapter. The search callbacks filter the names and bind them again.
 * onGoBackKeyPressed can put back the saved copy before telling the listener.
 * setInstructorsListener must be called before the view is created, because every bind calls the
 * listener without a null check.
 */
package com.syterel.com.android.migym.favorites.view.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syterel.com.android.migym.favorites.adapter.FavoriteInstructorRecyclerAdapter;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteInstructorsListener;
import com.syterel.com.android.migym.favorites.view.interfaces.SearchFilterListener;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

public class FavoriteInstructorsFragment extends FavoritesSetupParentFragment
        implements SearchFilterListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "tagFavoriteInstructorsFragment";

    private static final String EXTRA_SELECTED_INSTRUCTORS = "selectedInstructorNames";

    private FavoriteInstructorsListener instructorsListener;
    /**
     * Snapshot of the selections passed in, used by onGoBackKeyPressed to discard changes; it
     * stays empty when nothing was selected.
     */
    private ArrayList<String> temporaryInstructorsList = new ArrayList<>();
    private FavoriteInstructorRecyclerAdapter adapter;
    private RecyclerView instructorsListRecyclerView;
    private TextView placeholderTextView;
    private List<String> allInstructorsList;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The selections may be null; both the copy in onCreateView and the count reported to the
     * listener handle null.
     */
    public static FavoriteInstructorsFragment newInstance(ArrayList<String> selections) {
        FavoriteInstructorsFragment fragment = new FavoriteInstructorsFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_SELECTED_INSTRUCTORS, selections);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.init(this);
        View view = inflater.inflate(R.layout.fragment_favorite_selcection_layout, container, false);
        view.setBackgroundColor(backgroundColor);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        instructorsListRecyclerView = RecyclerviewUtil.initializeRecyclerView(view, R.id.recyclerView, getActivity());
        // Starts empty with no listener; setInstructorsToAdapter fills in the lists and the
        // listener on every bind.
        adapter = new FavoriteInstructorRecyclerAdapter(new ArrayList<String>(), new ArrayList<String>(), null);
        instructorsListRecyclerView.setAdapter(adapter);

        placeholderTextView = view.findViewById(R.id.favorite_placeholder_text);
        placeholderTextView.setText(getResources().getString(R.string.myschedule_no_instructors_placeholder));
        placeholderTextView.setTextColor(iconTintColor);

        // Instructors selected earlier; a copy is kept to restore them if the changes are discarded.
        ALL_SELECTED_INSTRUCTORS_LIST = getArguments().getStringArrayList(EXTRA_SELECTED_INSTRUCTORS);

        if (null != ALL_SELECTED_INSTRUCTORS_LIST && ALL_SELECTED_INSTRUCTORS_LIST.size() > 0) {
            // A new ArrayList, so the snapshot is a different object from
            // ALL_SELECTED_INSTRUCTORS_LIST.
            temporaryInstructorsList = new ArrayList<>(getArguments().getStringArrayList(EXTRA_SELECTED_INSTRUCTORS));
        }
        checkIfFavoriteLocationChanged();

        setupSearchFilter(view);

        // Show an alert if offline.
        NetworkUtil.showAlertIfOffline(view.findViewById(R.id.main_layoutview), getActivity(), -1, -1);

        return view;
    }

    /**
     * The flag is cleared before the task starts because the task's completion calls this method
     * again; with the flag still set, each completion would start another task.
     */
    private void checkIfFavoriteLocationChanged() {
        if (REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API) {
            REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API = false;
            showProgressDialog();
            startFavoriteScheduleAsyncTask();
            return;
        }

        allInstructorsList = readAllInstructorsForLocation("");
        setInstructorsToAdapter(ALL_SELECTED_INSTRUCTORS_LIST, allInstructorsList);
    }

    /**
     * Runs when the parent's schedule task finishes: it hides the progress dialog, then takes the
     * non-API branch of checkIfFavoriteLocationChanged to bind the freshly stored names.
     */
    @Override
    protected void favoriteScheduleAsyncTaskCompleted() {
        super.favoriteScheduleAsyncTaskCompleted();
        dismissProgressDialog();
        checkIfFavoriteLocationChanged();
    }

    /**
     * Throws ClassCastException if the object does not implement FavoriteInstructorsListener.
     */
    public void setInstructorsListener(Object instructorListener) {
        this.instructorsListener = (FavoriteInstructorsListener) instructorListener;
    }

    /**
     * A blank or whitespace-only query returns a copy of every name. Any other query keeps the
     * names that contain it, ignoring case; for example, "an" keeps "Dana" and "ANNA".
     */
    private List<String> readAllInstructorsForLocation(String charSequence) {
        List<String> allInstructors = RealmGymManager.getInstance().getAllFavoriteInstructorList();
        List<String> temporaryAllInstructors = new ArrayList<>();

        if (charSequence.trim().equals("")) {
            temporaryAllInstructors.addAll(allInstructors);
        } else {
            for (int i = 0; i < allInstructors.size(); i++) {
                if (allInstructors.get(i).toLowerCase().contains(charSequence.toLowerCase())) {
                    temporaryAllInstructors.add(allInstructors.get(i));
                }
            }
        }

        return temporaryAllInstructors;
    }

    /**
     * The placeholder shows when the list is null or empty. The count sent to the listener is the
     * size of all selections, not of the filtered rows; for example, 3 selections with a search
     * that matches 1 name still reports 3.
     */
    private void setInstructorsToAdapter(ArrayList<String> selections, List<String> allInstructors) {
        if (null != allInstructors && allInstructors.size() != 0) {
            placeholderTextView.setVisibility(View.GONE);
        } else {
            placeholderTextView.setVisibility(View.VISIBLE);
        }

        adapter.addInstructorsList(allInstructors);
        adapter.addTotalSelectedUsers(selections);
        adapter.setListener(this.instructorsListener);
        adapter.notifyDataSetChanged();
        instructorsListener.selectedInstructorsCount((null != selections ? selections.size() : 0));
    }

    /**
     * false means the changes are discarded, so the snapshot taken in onCreateView becomes the
     * selected list again.
     */
    public void onGoBackKeyPressed(boolean canChangeSelections) {
        dismissProgressDialog();
        if (!canChangeSelections) {
            ALL_SELECTED_INSTRUCTORS_LIST = temporaryInstructorsList;
        }
        instructorsListener.onFavoriteInstructorsSelected();
    }

    @Override
    public void onCancelSearchClicked() {
        // Rebinds the full list read at load time, not a fresh Realm read.
        setInstructorsToAdapter(ALL_SELECTED_INSTRUCTORS_LIST, allInstructorsList);
    }

    @Override
    public void onSearchButtonClicked(String query) {
        List<String> filteredList = readAllInstructorsForLocation(query);
        setInstructorsToAdapter(ALL_SELECTED_INSTRUCTORS_LIST, filteredList);
    }

    @Override
    public void onRefresh() {
        // The task is started directly here, so the flag is cleared to keep the completion
        // callback from starting a second task.
        REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API = false;
        showProgressDialog();
        startFavoriteScheduleAsyncTask();
        // The swipe spinner is hidden after 1000 ms whether or not the task has finished; the
        // progress dialog stays until completion.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }
}
