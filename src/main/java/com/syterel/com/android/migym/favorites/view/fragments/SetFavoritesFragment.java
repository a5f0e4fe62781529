/*
 * Builds the screen where a member reviews their favourite locations, classes and instructors and
 * opens the matching picker for each. The three selected-item lists and the colours come from the
 * inherited FavoritesSetupParentFragment state. Each selection callback first lets that state
 * change and then calls setupListviewItems. That method rebuilds the three lists and decides
 * whether the classes and instructors rows can be tapped. Those rows are usable only while at
 * least one location is in the selected-locations list. Taps are routed to the parent fragment,
 * which must itself be a FavoritesSetupParentFragment.
 */
package com.syterel.com.android.migym.favorites.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.favorites.adapter.FavoriteClassesRecyclerAdapter;
import com.syterel.com.android.migym.favorites.adapter.FavoriteInstructorRecyclerAdapter;
import com.syterel.com.android.migym.favorites.adapter.FavoriteLocationsRecyclerAdapter;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;

public class SetFavoritesFragment extends FavoritesSetupParentFragment implements
        View.OnClickListener {

    public static final String TAG = "tagSetFavoritesFragment";
    /**
     * Argument key under which newInstance stores its boolean; nothing shown here reads it back.
     */
    private static final String EXTRA_CHOSEN_LOCATIONS = "extraValidLocationsWereChosen";
    private LinearLayout addLocationsLayout, addClassesLayout, addInstructorsLayout;
    private TextView addLocationsTextView, addInstructorsTextView, addClassesTextView;
    private ImageView addLocationsImageView, addclassesImageView, addInstructorsImageView,
            addLocationsRightArrow, addClassesRightArrow, addInstructorsRightArrow;
    /**
     * Both fields are overwritten on every favoriteLocationSelected call, so the dialog callback
     * sees the values from the most recent call.
     */
    private boolean isLocationSelected = false;
    private RealmGym currentGymSelected = null;
    private RecyclerView listViewClasses, listViewInstructors, listViewLocations;
    private FavoriteClassesRecyclerAdapter favoriteClassesRecyclerAdapter;
    private FavoriteInstructorRecyclerAdapter favoriteInstructorRecyclerAdapter;
    private FavoriteLocationsRecyclerAdapter favoriteLocationsRecyclerAdapter;


    /**
     * The boolean goes into the fragment arguments rather than a field, so it survives the system
     * recreating the fragment.
     */
    public static SetFavoritesFragment newInstance(boolean fromSideMenu) {
        SetFavoritesFragment fragment = new SetFavoritesFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_CHOSEN_LOCATIONS, fromSideMenu);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Called before any view work, presumably so the inherited colour and config fields used
        // below are ready; keep it first.
        super.init(this);
        View rootView = inflater.inflate(R.layout.fragment_set_favorites, container, false);
        rootView.setBackgroundColor(backgroundColor);
        addLocationsTextView = (TextView) rootView.findViewById(R.id.myschedule_choose_locations_button);
        addInstructorsTextView = (TextView) rootView.findViewById(R.id.myschedule_choose_instructors_button);
        addClassesTextView = (TextView) rootView.findViewById(R.id.myschedule_choose_classes_button);

        /*
        Hide the Favorite Locations setup layout if this is a single gym app
         */
        LinearLayout favoriteLocationsSetupLayout = (LinearLayout) rootView.findViewById(R.id.add_locations_mainlayout);
        // With a single-gym config the whole locations section is hidden. The classes and
        // instructors rows stay disabled unless the selected-locations list already has an entry.
        if (gymConfig.isOnlyOneGym()) {
            favoriteLocationsSetupLayout.setVisibility(View.GONE);
        }

        addLocationsLayout = (LinearLayout) rootView.findViewById(R.id.add_locations_layout);
        addClassesLayout = (LinearLayout) rootView.findViewById(R.id.add_classes_layout);
        addInstructorsLayout = (LinearLayout) rootView.findViewById(R.id.add_instructors_layout);

        addLocationsImageView = (ImageView) rootView.findViewById(R.id.iv_add_locations);
        addclassesImageView = (ImageView) rootView.findViewById(R.id.iv_add_classes);
        addInstructorsImageView = (ImageView) rootView.findViewById(R.id.iv_add_instructors);

        addLocationsRightArrow = (ImageView) rootView.findViewById(R.id.iv_add_locations_right_arrow);
        addClassesRightArrow = (ImageView) rootView.findViewById(R.id.iv_add_classes_right_arrow);
        addInstructorsRightArrow = (ImageView) rootView.findViewById(R.id.iv_add_instructor_right_arrow);

        listViewClasses = RecyclerviewUtil.initializeRecyclerView(rootView, R.id.classes_recyclerView, getActivity());
        listViewInstructors = RecyclerviewUtil.initializeRecyclerView(rootView, R.id.instructors_recyclerView, getActivity());
        listViewLocations = RecyclerviewUtil.initializeRecyclerView(rootView, R.id.locations_recyclerView, getActivity());

        // Only the locations arrow is tinted here. The classes and instructors arrows get their
        // tint from the enabled or disabled view methods.
        addLocationsRightArrow.setColorFilter(iconTintColor);

        TextView instructionsTitle = (TextView) rootView.findViewById(R.id.myschedule_choose_instructions);
        instructionsTitle.setTextColor(appTextColor);

        TextView myScheduleTitle = (TextView) rootView.findViewById(R.id.my_schedule_title);
        myScheduleTitle.setTextColor(appTextColor);

        TextView classesTitle = (TextView) rootView.findViewById(R.id.myschedule_choose_classes_title);
        classesTitle.setTextColor(appTextColor);

        TextView locationsTitle = (TextView) rootView.findViewById(R.id.myschedule_choose_locations_title);
        locationsTitle.setTextColor(appTextColor);

        // Order matters: setViewListeners attaches listeners to all three rows, then
        // setupListviewItems may detach the classes and instructors listeners. If the calls were
        // swapped, those rows would stay tappable without a location.
        setViewListeners();
        setupListviewItems();

        // check for internet connection
        NetworkUtil.showAlertIfOffline(rootView.findViewById(R.id.main_layoutview), getActivity(), -1, -1);
        return rootView;
    }

    /**
     * Re-run after every selection change. It creates new adapters each time instead of updating
     * existing ones. A list that is null or empty hides its RecyclerView, so no adapter is set and
     * the old one is kept.
     */
    private void setupListviewItems() {


        /*
        SELECTED CLASSES
         */
        if (ALL_SELECTED_CLASSES_LIST != null && ALL_SELECTED_CLASSES_LIST.size() > 0) {

            listViewClasses.setVisibility(View.VISIBLE);
            // The same list is passed for both adapter list arguments, so the adapter shows
            // exactly the items already selected.
            favoriteClassesRecyclerAdapter = new FavoriteClassesRecyclerAdapter(
                    ALL_SELECTED_CLASSES_LIST,
                    ALL_SELECTED_CLASSES_LIST,
                    this
            );
            listViewClasses.setAdapter(favoriteClassesRecyclerAdapter);


        } else {

            listViewClasses.setVisibility(View.GONE);

        }

        /*
        SELECTED INSTRUCTORS
         */
        if (ALL_SELECTED_INSTRUCTORS_LIST != null && ALL_SELECTED_INSTRUCTORS_LIST.size() > 0) {

            listViewInstructors.setVisibility(View.VISIBLE);
            favoriteInstructorRecyclerAdapter = new FavoriteInstructorRecyclerAdapter(
                    ALL_SELECTED_INSTRUCTORS_LIST,
                    ALL_SELECTED_INSTRUCTORS_LIST, this);
            listViewInstructors.setAdapter(favoriteInstructorRecyclerAdapter);


        } else {

            listViewInstructors.setVisibility(View.GONE);

        }

        /*
        SELECTED LOCATIOns
         */
        if (ALL_SELECTED_LOCATIONS_LIST != null && ALL_SELECTED_LOCATIONS_LIST.size() > 0) {

            listViewLocations.setVisibility(View.VISIBLE);
            favoriteLocationsRecyclerAdapter = new FavoriteLocationsRecyclerAdapter(getActivity(),
                    ALL_SELECTED_LOCATIONS_LIST,
                    ALL_SELECTED_LOCATIONS_LIST, this);
            listViewLocations.setAdapter(favoriteLocationsRecyclerAdapter);
        } else {

            listViewLocations.setVisibility(View.GONE);
        }

        // Uses the same test as the locations list visibility. For example, an empty or null list
        // gives false, which greys out and detaches the classes and instructors rows.
        boolean isAtleastOneLocationSelected = ALL_SELECTED_LOCATIONS_LIST != null
                && ALL_SELECTED_LOCATIONS_LIST.size() > 0 ? true : false;


        updateClassesAndInstructorsView(isAtleastOneLocationSelected);

    }

    /**
     * The gym is added to the shared list before the selected flag is checked, so this add also
     * runs when the call reports a deselection. On a selection the method stops after refreshing.
     * On a deselection it also asks for confirmation.
     */
    @Override
    public void favoriteLocationSelected(boolean isLocationSelected, RealmGym realmGym) {

        this.isLocationSelected = isLocationSelected;
        this.currentGymSelected = realmGym;

        // The contains check keeps the list free of duplicates when the same gym is reported more
        // than once. Equality is whatever RealmGym's equals gives.
        if(!ALL_SELECTED_LOCATIONS_LIST.contains(realmGym)){

            //LOCATION WAS SELECTED
            ALL_SELECTED_LOCATIONS_LIST.add(realmGym);
        }

                setupListviewItems();

        if (isLocationSelected) {
            return;
        }

        // Reached only when isLocationSelected is false. Only the positive button acts, using the
        // gym stored in currentGymSelected; the no and neutral buttons leave everything as it is.
        AlertDialogController.AlertDialogListener listener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int positiveButtonId) {
                new FavoritesSetupParentFragment().favoriteLocationSelected(isLocationSelected,
                        currentGymSelected
                );
                setupListviewItems();

            }

            @Override
            public void onNegativeClick(int negativeButtonId) {

            }

            @Override
            public void onNeutralClick(int neutralButtonId) {

            }
        };
        AlertDialogController alertDialogController = new AlertDialogController(getActivity(), listener);
        alertDialogController.showAlertDialog("Reset Favorites?", "Removing a location will reset your instructor and class type favorites", getActivity().getResources().getString(R.string.yes), getActivity().getResources().getString(R.string.no));



    }

    /**
     * The superclass updates the shared selected-classes state first, so the refresh that follows
     * shows the new list.
     */
    @Override
    public void favoriteClassSelected(boolean isSelected, String classType) {
        super.favoriteClassSelected(isSelected, classType);
        setupListviewItems();
    }

    @Override
    public void favoriteInstructorSelected(boolean isSelected, String fullName) {
        super.favoriteInstructorSelected(isSelected, fullName);
        setupListviewItems();
    }

    /**
     * Uses the fragment itself as the single click handler; onClick tells the rows apart by view
     * id.
     */
    private void setViewListeners() {

        addLocationsLayout.setOnClickListener(this);
        addInstructorsLayout.setOnClickListener(this);
        addClassesLayout.setOnClickListener(this);
    }


    /**
     * Despite the name, the parameter here is the at-least-one-location result, not the
     * isLocationSelected field. The locations row is re-coloured with the enabled colours on every
     * call.
     */
    private void updateClassesAndInstructorsView(boolean isLocationSelected) {

        addLocationsImageView.setColorFilter(iconTintColor);
        addLocationsTextView.setTextColor(appTextColor);

        if (isLocationSelected) {
            showClassesAndInstructorsEnabledView();
        } else {
            showClassesAndInstructorsDisabledView();

        }

    }

    /**
     * Greys out the classes and instructors rows and removes their click listeners, so tapping
     * them does nothing until a location exists.
     */
    private void showClassesAndInstructorsDisabledView() {


        addclassesImageView.setColorFilter(disabledColor);
        addClassesRightArrow.setColorFilter(disabledColor);

        addInstructorsImageView.setColorFilter(disabledColor);
        addInstructorsRightArrow.setColorFilter(disabledColor);

        addClassesTextView.setTextColor(disabledColor);

        addInstructorsTextView.setTextColor(disabledColor);

        addClassesLayout.setOnClickListener(null);
        addInstructorsLayout.setOnClickListener(null);


    }

    /**
     * Mirror of the disabled view: it restores the tint and text colours and reattaches this
     * fragment as the click listener.
     */
    private void showClassesAndInstructorsEnabledView() {

        addclassesImageView.setColorFilter(iconTintColor);
        addClassesRightArrow.setColorFilter(iconTintColor);

        addInstructorsImageView.setColorFilter(iconTintColor);
        addInstructorsRightArrow.setColorFilter(iconTintColor);

        addClassesTextView.setTextColor(appTextColor);

        addInstructorsTextView.setTextColor(appTextColor);

        addClassesLayout.setOnClickListener(this);
        addInstructorsLayout.setOnClickListener(this);
    }

    /**
     * Back navigation defers entirely to the inherited setFavoriteSchedule.
     */
    public void onGoBackKeyPressed() {
        setFavoriteSchedule();
    }

    @Override
    public void onClick(View view) {
        // Precondition: this fragment must be hosted inside a FavoritesSetupParentFragment. The
        // casts below throw if the parent is another type, and fail if there is no parent.
        final Fragment parentFragment = getParentFragment();

        switch (view.getId()) {

            case R.id.add_locations_layout:
                ((FavoritesSetupParentFragment) parentFragment).goToFavoriteLocationsFragment();
                break;
            case R.id.add_classes_layout:
                ((FavoritesSetupParentFragment) parentFragment).goToFavoriteClassesFragment();
                break;
            case R.id.add_instructors_layout:
                ((FavoritesSetupParentFragment) parentFragment).goToFavoriteInstructorsFragment();
                break;

        }
    }


}
