/*
 * Hosts the reservation flow: onCreate picks a secondary title, and activityInitialization turns
 * intent extras plus the global GymConstants.IS_RESERVATIONS_LIST flag into a
 * ReservationParentFragment placed in mindbody_frame once. Back navigation follows two paths:
 * onBackPressed acts on the tag of the top back-stack entry, while onKeyDown and the action-bar
 * home button dispatch on GymConstants.currentFragmentName, casting GymConstants.currentFragment
 * and calling that fragment's own return method. Those two globals must be set by each fragment,
 * as PackageDetailsFragment does in onResume, for the casts to match.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.migym.memberme.R;

/********************************************************************
 * this is the parent activity of reservation flow with mindbody
 */
public class ReservationBaseActivity extends BaseSherlockActivity {
    /**
     * Extra keys read in activityInitialization; PackageDetailsFragment sends the literal
     * "isReservationList", which must keep equal to this value.
     */
    public static final String INTENT_IS_FROM_RESERVATION_LIST_PAGE = "isReservationList";
    public static final String INTENT_IS_FROM_SETTINGS_PAGE = "isSettings";
    public static final String INTENT_IS_BOOKIT_BUTTON_CLICKED = "isBookitButtonClicked";
    public static final String INTENT_IS_FROM_FAVORITES_LIST_PAGE = "isFromFavoriteListPage";
    public static final String INTENT_IS_AUTO_RECOVERY_FAILED = "autoRecoveryFailedScenario";

    /**
     * Every flag stays false when its extra is absent.
     */
    private boolean isAutoRecoveryFailed,
            isFromFavoritesListPage, isFromReservationPage,
            isFromSettingsPage, isBookitButtonClicked;

    /**
     * Called when activity is created
     *
     * @param savedInstanceState Saved state of the activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName()
                .toString();

        // Title order: the selected gym's short name when a gym is selected and the config has
        // more than one gym, else the Realm gym name in an aggregate app, else the fixed activity
        // title.
        if(selectedGym != null && selectedGym.getShortName() != null && !GymConfig.getInstance().isOnlyOneGym()) {
            secondTitle = selectedGym.getShortName();
        } else if (Preferences
                .isAggregateApp(this)) {
            final RealmGymManager realmGymManager = RealmGymManager
                    .getInstance();
            final RealmGym gym = realmGymManager
                    .getSelectedGym(Preferences
                            .getSelectedGymIDFromPreference(this));
            // If the aggregate-app lookup finds no gym or no name, secondTitle keeps its previous
            // value.
            if(gym != null && gym.getName() != null) {
                secondTitle = gym.getName();
            }
        } else {
            secondTitle = getResources().getString(R.string.title_activity_mindbody_activity);
        }
        setTitle();

    }

    /**
     * Called when an activity launch exits, giving you the requestCode you started it
     * with, the resultCode it returned, and any additional data from it.
     *
     * @param requestCode Request Code of next activity
     * @param resultCode  Result Code from next activity
     * @param data        Intent which has the next activities name
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // Returns false to the base activity for every back press.
        return false;
    }

    @Override
    public void refreshScreen() {

    }

    /**
     * Sets the layout for the current activity's view and adds the reservation fragment
     */
    @Override
    public void activityInitialization() {

        View contentView = getLayoutInflater()
                .inflate(R.layout.activity_reservation_base, mDrawerLayout, false);
        // Inserted as the first child of the drawer layout.
        mDrawerLayout.addView(contentView, 0);
        ReservationParentFragment reservationParentFragment;
        Bundle extras = getIntent().getExtras();


        // The global flag is read and reset at once so it applies to a single launch; an explicit
        // extra below overrides it, e.g. global true and extra false gives false.
        isFromReservationPage = GymConstants.IS_RESERVATIONS_LIST;
        GymConstants.IS_RESERVATIONS_LIST = false;
        if (extras != null) {

            if (extras.containsKey(INTENT_IS_FROM_RESERVATION_LIST_PAGE)) {
                isFromReservationPage = extras
                        .getBoolean(INTENT_IS_FROM_RESERVATION_LIST_PAGE);
            }

            if (extras.containsKey(INTENT_IS_FROM_SETTINGS_PAGE)) {
                isFromSettingsPage = extras
                        .getBoolean(INTENT_IS_FROM_SETTINGS_PAGE);
            }

            if (extras.containsKey(INTENT_IS_BOOKIT_BUTTON_CLICKED)) {
                isBookitButtonClicked = extras
                        .getBoolean(INTENT_IS_BOOKIT_BUTTON_CLICKED);
            }

            if (extras.containsKey(INTENT_IS_FROM_FAVORITES_LIST_PAGE)) {
                isFromFavoritesListPage = extras
                        .getBoolean(INTENT_IS_FROM_FAVORITES_LIST_PAGE);
            }

            if (extras.containsKey(INTENT_IS_AUTO_RECOVERY_FAILED)) {
                isAutoRecoveryFailed = extras
                        .getBoolean(INTENT_IS_AUTO_RECOVERY_FAILED);
            }
        }

        // Any of the four flags true selects the full constructor; isAutoRecoveryFailed on its own
        // does not, so it is dropped when the others are false.
        if (isFromReservationPage || isFromSettingsPage || isBookitButtonClicked
                || isFromFavoritesListPage) {

            reservationParentFragment = new ReservationParentFragment(isFromReservationPage,
                    isFromSettingsPage, isBookitButtonClicked,
                    isFromFavoritesListPage, isAutoRecoveryFailed);
        } else {
            reservationParentFragment = new ReservationParentFragment();
        }


        // After a recreation the fragment manager has already restored the reservation Fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.mindbody_frame) == null) {
            FragmentTransaction fragmentTransation = getSupportFragmentManager()
                    .beginTransaction();
            // Add the reservation Fragment to the layout.
            fragmentTransation
                    .add(R.id.mindbody_frame, reservationParentFragment);
            fragmentTransation.commit();
        }
    }

    /**************************************************************************
     * Method Name : getActiveFragment This will return the currently visible Fragment
     * @return Fragment This returns the currently visible fragment
     *****************************************************************************/
    public ReservationParentFragment getActiveFragment() {
        // With an empty back stack this returns null and onBackPressed does nothing, so the first
        // fragment, which is added without a back-stack entry, is not removed by it.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            return null;
        }
        // Uses the top back-stack entry's name as a fragment tag, so the lookup only finds
        // fragments pushed with the same string as both name and tag.
        String tag = getSupportFragmentManager()
                .getBackStackEntryAt(
                        getSupportFragmentManager().getBackStackEntryCount() - 1)
                .getName();
        // The cast needs every fragment on the back stack to be a ReservationParentFragment.
        return (ReservationParentFragment) getSupportFragmentManager()
                .findFragmentByTag(tag);
    }

    /*
         * (non-Javadoc)
         *
         * @see android.app.Activity#onBackPressed()
         */

    @Override
    public void onBackPressed() {
        ReservationParentFragment activeFragment = getActiveFragment();

        if (activeFragment != null) {

            // Tags compare trimmed and case-insensitively: ClassDetailsFragment goes to the
            // schedule, the confirm and membership screens only log and stay, and any other
            // fragment is removed and popped.
            if("ClassDetailsFragment".equalsIgnoreCase
                    (activeFragment.getTag().toString().trim())){
                startScheduleActivity();
            } else if("ConfirmReservationFragment".equalsIgnoreCase
                    (activeFragment.getTag().toString().trim())||
                    "MembershipRequiredMessageFragment".equalsIgnoreCase
                            (activeFragment.getTag().toString().trim())) {
                LogUtil.d("OnBack pressed", "ConfirmReservationFragment or MembershipRequiredMessageFragment ");
            } else {
                FragmentManager fman = getSupportFragmentManager();
                FragmentTransaction trans = fman.beginTransaction();
                trans.setCustomAnimations(R.anim.slide_right_in,
                        R.anim.slide_right_out);
                // Removes the fragment in its own transaction with the slide animation, then pops
                // the back-stack entry.
                trans.remove(activeFragment).commit();
                fman.popBackStack();
            }
        }
    }

    /*
             * (non-Javadoc)
             *
             * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
             */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // For the login screen the back key is handled only if the back stack is non-empty, by
            // the first LoginFragment found among the managed fragments.
            if (GymConstants.currentFragmentName.equals("LoginFragment")) {
                // check if there is any fragment available in the backstack
                if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                    // traverse the list to find the LoginFragment
                    for (int i = 0; i < getSupportFragmentManager()
                            .getFragments().size(); i++) {
                        Fragment fragment = getSupportFragmentManager()
                                .getFragments().get(i);
                        if (fragment instanceof LoginFragment) {
                            ((LoginFragment) fragment).onGoBackKeyPressed();
                            break;
                        }
                    }
                }

            } else if (GymConstants.currentFragmentName
                    .equals("ClassDetailsFragment")) {


                ClassDetailsFragment classDetailFragment;
                // The cast relies on the fragment having stored itself in
                // GymConstants.currentFragment together with the matching name.
                classDetailFragment = (ClassDetailsFragment) GymConstants.currentFragment;
                classDetailFragment.backToSchedulepage();


            } else if (GymConstants.currentFragmentName
                    .equals("PackageDetailsFragment")) {


                PackageDetailsFragment packageDetailsFragment;
                packageDetailsFragment = (PackageDetailsFragment) GymConstants.currentFragment;
                packageDetailsFragment.backToSchedulepage();
            } else if (GymConstants.currentFragmentName
                    .equals("ConfirmReservationFragment")) {
                ConfirmReservationFragment confirmReservationFragment = (ConfirmReservationFragment) GymConstants.currentFragment;
                confirmReservationFragment.backScheduleScreen();

            } else if (GymConstants.currentFragmentName
                    .equals("MembershipRequiredMessageFragment")) {
                MembershipRequiredMessageFragment membershipRequiredMessageFragment = (MembershipRequiredMessageFragment) GymConstants.currentFragment;
                membershipRequiredMessageFragment.toScheduleScreen();

            } else if (GymConstants.currentFragmentName
                    .equals("BookingsFragment")) {
                BookingsFragment bookingsFragment = (BookingsFragment) GymConstants.currentFragment;
                bookingsFragment.backToHomepage();
            }
        }

        // Always returns false, whichever branch ran.
        return false;

    }

    /*
     * (non-Javadoc)
     *
     * handles the home button of the action bar as a back key press
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // The home button reuses the back-key path; the null event is harmless because
                // onKeyDown reads only the key code.
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
                return true;
            default:
                return false;
        }
    }
}
