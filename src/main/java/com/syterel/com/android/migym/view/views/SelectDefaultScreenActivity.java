/*
 * Lets the user choose which screen the app opens on. activityInitialization inflates the page
 * into the drawer and fills a recycler list with the available screens, with the saved choice
 * moved to the top. Tapping a row calls OnRecyclerViewItemSelected, which redraws the list, stores
 * the name and confirms it in a snackbar. Both the hardware back key and the action-bar arrow go
 * through onKeyDown, which reopens SettingsActivity and finishes this screen.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.DefaultScreenRecyclerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.interfaces.RecyclerViewItemListener;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.miscellaneous.DefaultScreensUtil;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.android.migym.util.snackbar.SnackbarUtil;
import com.syterel.com.migym.memberme.R;

import java.util.List;

public class SelectDefaultScreenActivity extends BaseSherlockActivity implements RecyclerViewItemListener{

    private RecyclerView defaultScreenRecyclerView;
    private DefaultScreenRecyclerAdapter defaultScreenListAdapter;
    /**
     * The value 0 is passed as the child index to mDrawerLayout.addView.
     */
    private static final int ARRAY_SECOND_INDEX = 0; //array index
    /**
     * Token inside the alert_selected_default_screen string that is replaced by the chosen screen
     * name before the snackbar is shown.
     */
    private static final String PLACEHOLDER_TEXT_DEFAULT_SCREEN = "$default_screen_name";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        super.init(this);
        // Records this class name in a static field on GymManager.
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();
        setCenterAlignedTitle(getResources().getString(R.string.slider_select_default_screen_title));
        setupTitleBackbuttonClickEvent();
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
        NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview), this, -1, -1);
        findViewById(R.id.main_layoutview).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
    }

    @Override
    public void onStart(){
        super.onStart();
        FlurryMetricsController.setupPageViewedMetric("View Set Default Screen", null, this);
    }
    
    @Override
    public void activityInitialization() {

        View view = getLayoutInflater().inflate(R.layout.activity_select_default_screen,
                mDrawerLayout, false);

        // Index 0 inserts the inflated page ahead of any children the drawer layout already holds.
        mDrawerLayout.addView(view, ARRAY_SECOND_INDEX);
        view.findViewById(R.id.main_layoutview).setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        //set up default screen recyclerView
        setupDefaultScreenRecyclerView(view);

    }

    //setup default screen recyclerView
    private void setupDefaultScreenRecyclerView(View view){
        defaultScreenRecyclerView = RecyclerviewUtil.initializeRecyclerView(view, R.id.recyclerView, this);

        String currentSelectedDefaultScreen = DefaultScreensUtil.getSavedDefaultScreenFromPreference(this);
        // A null, empty or whitespace-only saved value falls back to "Home", the same fallback
        // SettingsActivity uses, so both screens show the same current choice.
        if(currentSelectedDefaultScreen == null || currentSelectedDefaultScreen.trim().equals("")){
            currentSelectedDefaultScreen = "Home";
        }

        List<String> listOfAvailableDefaultScreens = DefaultScreensUtil.getListOfAvailableDefaultScreens(gymConfig, this);
        // Removing and then inserting at index 0 moves the current choice to the top without
        // duplicating it. For example, [Classes, Home, News] with "Home" saved becomes [Home,
        // Classes, News]. If the saved name is not in the list, remove changes nothing and the
        // name is still added at the top. Both calls need the returned list to be modifiable.
        listOfAvailableDefaultScreens.remove(currentSelectedDefaultScreen);
        listOfAvailableDefaultScreens.add(0, currentSelectedDefaultScreen);
        // The adapter gets the current choice along with the list, so it can mark that row.
        defaultScreenListAdapter = new DefaultScreenRecyclerAdapter(this, listOfAvailableDefaultScreens, currentSelectedDefaultScreen);
        defaultScreenRecyclerView.setAdapter(defaultScreenListAdapter);

    }

    @Override
    public void refreshScreen() {

    }

    @Override
    public void OnRecyclerViewItemSelected(String itemSelectedName) {
        // Redraws every row from the adapter's current state before the tapped name is saved.
        defaultScreenListAdapter.notifyDataSetChanged();
        Preferences.saveDefaultScreenToPreference(this, itemSelectedName);

        // Replaces the placeholder in the alert text with the tapped name and colours the snackbar
        // action with the title text colour.
        SnackbarUtil.showSnackbarNow(findViewById(R.id.main_layoutview), getString(R.string.alert_selected_default_screen).replace(PLACEHOLDER_TEXT_DEFAULT_SCREEN, itemSelectedName), -1)
                .setActionTextColor(MiGymColorUtil.getTitleTextColor());
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return false;
    }

    //set up title back button click event
    private void setupTitleBackbuttonClickEvent(){
        // The action bar's custom view must contain actionbar_drawer_image, or the cast and the
        // calls below fail.
        ImageView backArrowImageView = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.actionbar_drawer_image);
        backArrowImageView.setImageResource(R.drawable.generic_arrow_back);
        backArrowImageView.setVisibility(View.VISIBLE);
        backArrowImageView.setOnClickListener(view -> {
            // onKeyDown reads only the key code for back, so a null event is accepted.
            onKeyDown(KeyEvent.KEYCODE_BACK, null);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back get the base activity's handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        //redirect back to settings activity
        Intent intent = new Intent(SelectDefaultScreenActivity.this, SettingsActivity.class);
        // Opens settings explicitly and finishes this screen, so back always lands on
        // SettingsActivity. Returning true consumes the event, so the base back handling does not
        // run as well.
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
