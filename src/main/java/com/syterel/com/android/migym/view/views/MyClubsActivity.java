/*
 * Shows the user's saved clubs. They are read from one preference string of JSON objects joined by
 * "///", parsed into RealmGym objects in realmGymList, and handed to MyClubsRecyclerAdapter.
 * Choosing a club stores its ids in preferences and GymConfig, then opens GymConfigLoadingActivity
 * or shows an offline alert. Swipe deletes and reverts come back from the adapter through the
 * listener callbacks. Those callbacks edit realmGymList, change push topic subscriptions and
 * rewrite the stored string. init(View) has to run before parsing because it creates the adapter
 * and every view the rest of the code touches.
 */
package com.syterel.com.android.migym.view.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.MyClubsRecyclerAdapter;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.android.migym.util.swipe.to.delete.recyclerview.SwipeToDeleteCallback;
import com.syterel.com.android.migym.util.swipe.to.delete.recyclerview.SwipeToDeleteRecyclerViewListener;
import com.syterel.com.migym.memberme.R;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClubsActivity extends BaseSherlockActivity implements SwipeToDeleteRecyclerViewListener {
    /**
     * Holds only the club most recently parsed, because each loop pass replaces it.
     */
    private JSONObject myClubJson = null;
    /**
     * Holds the clubs on screen. Delete and revert callbacks change it, updateMyClubsInPreference
     * writes it back to preferences, and positions from the adapter are used as indexes into it.
     */
    private List<RealmGym> realmGymList = new ArrayList<>();
    private RecyclerView clubsRecyclerList;
    private MyClubsRecyclerAdapter myClubsRecyclerAdapter;
    /**
     * Counts the "///" segments before any parsing, so a segment that fails to parse still counts.
     * An empty stored string splits into one empty segment, which gives 1 here while the list
     * stays empty.
     */
    private int gymCount = 0;
    private TextView emptyListView;
    private TextView addTitle;
    private TextView editTitle;
    /**
     * While true, taps on items are ignored; the edit/done title toggles it.
     */
    private boolean isEdit = false;
    /**
     * Self-reference set in init(View) and used by the click lambdas and the finish calls after
     * navigation.
     */
    private MyClubsActivity myClubsActivity;
    private RelativeLayout swipeListInfoLayout;
    private RelativeLayout totalLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passes the activity itself, so this resolves to an init overload taking the activity,
        // not the private init(View) below.
        init(this);

    }

    @Override
    public void activityInitialization() {

        LayoutInflater inflater = this.getLayoutInflater();
        // The drawer is used only for layout params (attachToRoot is false); adding at index 0
        // puts this content beneath the drawer's other children.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.activity_my_clubs, mDrawerLayout, false);
        mDrawerLayout.addView(view, 0);
        initializeViews(view);
        //show offline alert msg
        NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview), this, Color.DKGRAY, Color.WHITE);
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryMetricsController.setupPageViewedMetric("View My Clubs", null, this);
    }

    private void initializeViews(View view) {
        try {
            // Any exception from hiding the action bar is printed and setup continues.
            getSupportActionBar().hide();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Creates the adapter, placeholder, overlay and totalLayout that the parsing and
        // visibility steps below depend on.
        init(view);
        String myClubs = Preferences.getMyClubsFromPreference(this);
        // String.split drops trailing empty segments, so "{A}///{B}///" gives 2 segments. An empty
        // string gives one segment "", which fails JSON parsing.
        String[] myClubDetail = myClubs.split("///");

        gymCount = myClubDetail.length;
        // One try wraps the whole loop, so a bad segment ends parsing. For "{A}///bad///{C}",
        // gymCount is 3 but the list holds only A.
        try {
            for (int index = 0; index < myClubDetail.length; index++) {
                myClubJson = new JSONObject(myClubDetail[index]);
                RealmGym realmGym = new RealmGym();
                // getString throws when address, city, state or name is missing, which also ends
                // the loop.
                realmGym.setAddress(myClubJson.getString("address"));
                realmGym.setCity(myClubJson.getString("city"));
                realmGym.setState(myClubJson.getString("state"));

                // Snake_case keys are read first, and the camelCase key is the fallback when the
                // snake_case one is absent or empty. updateMyClubsInPreference writes only
                // camelCase, so both spellings must stay readable.
                String resultId = "";
                if (myClubJson.has("result_id")) {
                    resultId = myClubJson.getString("result_id");
                }

                if (resultId == null || resultId.equals("")) {
                    if (myClubJson.has("resultId")) {
                        resultId = myClubJson.getString("resultId");
                    }
                }

                String chainName = "";
                if (myClubJson.has("chain_name")) {
                    chainName = myClubJson.getString("chain_name");
                }

                if (chainName == null || chainName.equals("")) {
                    if (myClubJson.has("chainName")) {
                        chainName = myClubJson.getString("chainName");
                    }
                }

                realmGym.setId(resultId);
                realmGym.setName(myClubJson.getString("name"));
                realmGym.setChainName(chainName);
                // isQA is optional and defaults to false.
                if (myClubJson.has("isQA")) {
                    realmGym.setIsQA(myClubJson.getBoolean("isQA"));
                } else {
                    realmGym.setIsQA(false);
                }

                //Register for push notifications
                subscribeLocationToPushNotification(chainName);
                subscribeLocationToPushNotification(resultId);
                // Follows the same two-spelling lookup as result_id and chain_name; an empty
                // string stays if neither key is present.
                String chainId = "";
                if (myClubJson.has("chain_id")) {
                    chainId = myClubJson.getString("chain_id");
                }

                if (chainId == null || chainId.equals("")) {
                    if (myClubJson.has("chainId")) {
                        chainId = myClubJson.getString("chainId");
                    }
                }

                realmGym.setChainId(chainId);
                realmGymList.add(realmGym);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showPlaceholderViewIfRequired();
        // The adapter was created with an empty list in init, so this is the point where the
        // parsed clubs reach it.
        myClubsRecyclerAdapter.addClubs(realmGymList);
        myClubsRecyclerAdapter.notifyDataSetChanged();

        showPlaceholderViewIfRequired();

        //recyclerview and swipe information layout
        swipeListInfoLayout.setOnTouchListener((v, event) -> {
            Preferences.setDisplayMyClubsListSwipeInfo(false, this);
            swipeListInfoLayout.setVisibility(View.GONE);
            return false;
        });

        if (getIntent() != null) {
            String myClubsData = getIntent().getStringExtra("My_Clubs");
            // Auto-forward happens only when the screen was opened with the "My_Clubs" extra and
            // exactly one club parsed. The list layout is hidden so it does not show behind the
            // next screen; it stays when the next screen does not open (offline).
            if (gymCount == 1 && !realmGymList.isEmpty() && myClubsData != null && myClubsData.equals("My_Clubs")) {
                showNextPage(realmGymList.get(0));
                // showNextPage calls finish only when it starts the next screen. isFinishing
                // therefore hides the list in that case and keeps it visible when the offline
                // alert was shown instead.
                totalLayout.setVisibility(isFinishing() ? View.INVISIBLE : View.VISIBLE);
            } else {
                totalLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showPlaceholderViewIfRequired() {
        // An empty list shows the placeholder, and any club hides it.
        if (realmGymList != null && realmGymList.size() != 0) {
            emptyListView.setVisibility(View.GONE);
        } else {
            emptyListView.setVisibility(View.VISIBLE);
        }
    }

    public void onClubItemSelected(int position) {
        // Position indexes realmGymList directly, so the adapter's order must match this list.
        if (!isEdit) {
            RealmGym realmGym = realmGymList.get(position);
            // saveGymRelatedData runs again inside showNextPage, so the preferences end up holding
            // this club either way.
            RealmGymManager.getInstance().saveCurrentGymData(realmGym);
            saveGymRelatedData(realmGym);
            showNextPage(realmGym);
        }
    }

    @Override
    public void recyclerViewListItemSelected(int position, RealmObject object) {
        if (!isEdit) {
            RealmGym realmGym = (RealmGym) object;

            //We save the current gym data
            RealmGymManager.getInstance().saveCurrentGymData(realmGym);

            saveGymRelatedData(realmGym);
            showNextPage(realmGym);
        }
    }

    @Override
    public void recyclerviewEditButtonClicked(final int position, RealmObject object) {
        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int from) {
                myClubsRecyclerAdapter.deleteSelectedRecyclerViewItem(position);
            }

            @Override
            public void onNegativeClick(int from) {
            }

            @Override
            public void onNeutralClick(int from) {
            }
        };

        RealmGym realmGym = (RealmGym) object;
        // The dialog message embeds the club's name.
        String title = "You are about to remove the \"" + realmGym.getName() + "\"  from My Clubs. Do you want to continue?";
        AlertDialogController alertDialogController = new AlertDialogController(this, alertDialogListener);
        alertDialogController.showAlertDialog(getResources().getString(R.string.title_alert), title, getResources().getString(R.string.yes), getResources().getString(R.string.no));
    }

    @Override
    public void recyclerviewItemReverted(int position, RealmObject object) {
        RealmGym realmGym = (RealmGym) object;
        // The contains check stops a club from being inserted twice. Position must lie between 0
        // and the list size, or add throws.
        if (!realmGymList.contains(realmGym)) {
            realmGymList.add(position, realmGym);
            //Re-register for the chain's and the gym's push notifications
            subscribeLocationToPushNotification(realmGym.getChainName());

            subscribeLocationToPushNotification(realmGym.getId());
            showPlaceholderViewIfRequired();
            updateMyClubsInPreference();
        }
    }

    @Override
    public void recyclerviewItemDeleted(int position, RealmObject object) {
        RealmGym realmGym = (RealmGym) object;
        try {
            // Removal comes before unsubscribing so isChainExist sees only the remaining clubs. In
            // the other order, the deleted club would match its own chain and the chain topic
            // would never be dropped.
            realmGymList.remove(realmGym);

            //Unregister the push notifications
            unsubscribeFromPushNotification(realmGym.getChainName(), realmGym.getId());

            showPlaceholderViewIfRequired();
            updateMyClubsInPreference();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshScreen() {

    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return false;
    }

    private void saveGymRelatedData(RealmGym realmGym) {
        // Stores the gym id, chain name and chain id, and pushes the chain id into the GymConfig
        // singleton before any navigation.
        Preferences.setSelectedGymIDInPreference(this, realmGym.getId());
        Preferences.setCurrentChainName(this, realmGym.getChainName());
        String chainId = realmGym.getChainId();
        Preferences.saveCurrentChainIDToPreference(this, chainId);
        GymConfig.getInstance().chain_ID(chainId);
    }

    private void unsubscribeFromPushNotification(String chainName, String gymId) {
        /*Push subscriptions are not changed for member assist*/
        if (!Utilities.isMemberAssist(this)) {
            cancelSubscriptionOfPushNotification(gymId);
            // The chain topic is dropped only when no remaining club shares the chain name,
            // compared without case.
            if (!isChainExist(chainName)) { // No other gyms from this chain.
                cancelSubscriptionOfPushNotification(chainName);

            }
        }
    }

    private void cancelSubscriptionOfPushNotification(String gymId) {

        PushNotificationUtil.cancelSubscriptionOfAWSTopic(this, gymId);
    }

    private boolean isChainExist(String chainName) {
        for (int i = 0; i < realmGymList.size(); i++) {
            RealmGym realmGym = realmGymList.get(i);
            // Compared without case, so "Fit" and "FIT" count as one chain.
            if (chainName.equalsIgnoreCase(realmGym.getChainName())) {
                return true;
            }
        }
        return false;
    }

    private void showNextPage(RealmGym realmGym) {
        saveGymRelatedData(realmGym);
        // The stored chain gym id is written by goToSelectedApp. If the user reopens that same gym
        // and GymConfig already has a chain name, the loading screen opens without a connectivity
        // check. Any other gym, or a missing chain name, goes through the online check.
        if (Preferences.getMyChainGymId(this).equals(realmGym.getId())) {
            if (GymConfig.getInstance().getChain_name() == null) {
                goToSelectedApp();
            } else {

                Intent intent = new Intent(this, GymConfigLoadingActivity.class);
                // The new-task flag plus finish takes this list out of the back stack once the
                // next screen opens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                myClubsActivity.finish();
            }
        } else {
            goToSelectedApp();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The overlay flag is cleared at once unless exactly one segment was stored. With one club
        // the overlay keeps coming back until it is touched, and with two clubs it shows once.
        if (Preferences.shouldDisplayMyClubsListSwipeInfo(this)) {
            swipeListInfoLayout.setVisibility(View.VISIBLE);
            // Focus and clicks are turned off on the list while the overlay is visible, and turned
            // back on in the else branch.
            clubsRecyclerList.setFocusable(false);
            clubsRecyclerList.setClickable(false);
            clubsRecyclerList.setOnLongClickListener(null);
            if (gymCount != 1) {
                Preferences.setDisplayMyClubsListSwipeInfo(false, this);
            }
        } else {
            clubsRecyclerList.setFocusable(true);
            clubsRecyclerList.setClickable(true);
            swipeListInfoLayout.setVisibility(View.GONE);
        }
    }

    public void goToSelectedApp() {

        CheckConnectivity checkConnectivity = new CheckConnectivity();
        // When online, the selected gym id and the current time in milliseconds are saved as the
        // chain gym id that showNextPage checks later. When offline, only an alert is shown and
        // the activity stays.
        if (checkConnectivity.checkNow(this)) {

            Preferences.saveMyChainGymId(this, Preferences.getSelectedGymIDFromPreference(this), String.valueOf(Calendar.getInstance().getTimeInMillis()));
            Intent intent = new Intent(this, GymConfigLoadingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            myClubsActivity.finish();
        } else {
            AlertDialogController alertDialogController = new AlertDialogController(MyClubsActivity.this);
            alertDialogController.showAlertDialog("", getResources().getString(R.string.alert_text_unavailable_while_offline), getResources().getString(R.string.ok));
        }
    }

    private void init(View view) {
        emptyListView = (TextView) findViewById(R.id.empty_list_view);
        // Each call builds a fresh adapter seeded with an empty list and sets it on the recycler
        // view.
        clubsRecyclerList = RecyclerviewUtil.initializeRecyclerView(view, R.id.clubs_recyclerView, this);
        myClubsRecyclerAdapter = new MyClubsRecyclerAdapter(new ArrayList<>(), isEdit, this);
        clubsRecyclerList.setAdapter(myClubsRecyclerAdapter);
        clubsRecyclerList.setLayoutManager(new LinearLayoutManager(this));

        // Swipes go through the adapter, which reports deletes and reverts back to this activity
        // as the listener.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeToDeleteCallback(myClubsRecyclerAdapter));
        itemTouchHelper.attachToRecyclerView(clubsRecyclerList);
        swipeListInfoLayout = (RelativeLayout) findViewById(R.id.rlt_overlay);
        totalLayout = (RelativeLayout) findViewById(R.id.totalLayout);
        // Set here, before any click lambda can run, because those lambdas and showNextPage use
        // it.
        myClubsActivity = this;


        TextView title = (TextView) findViewById(R.id.action_bar_title1);
        title.setText(getResources().getText(R.string.title_activity_my_clubs));
        title.setTextColor(ContextCompat.getColor(this, R.color.white));

        addTitle = (TextView) findViewById(R.id.add_my_club);
        // Adding a club opens search and closes this screen, so the list is rebuilt from
        // preferences on return.
        addTitle.setOnClickListener(v -> {
            Intent intent = new Intent(myClubsActivity, SearchScreenActivity.class);
            startActivity(intent);
            finish();

        });

        editTitle = (TextView) findViewById(R.id.edit_my_club);
        editTitle.setOnClickListener(v -> {
            // The mode is chosen by the title's current text, so the edit and done strings must
            // differ. Both branches hand the adapter the current list again along with the new
            // mode.
            if (editTitle.getText().toString().equals(getResources().getString(R.string.edit))) {
                isEdit = true;
                editTitle.setText(getResources().getString(R.string.done));
                myClubsRecyclerAdapter.addClubs(realmGymList);
                myClubsRecyclerAdapter.setIsEdit(true);
                myClubsRecyclerAdapter.notifyDataSetChanged();
                showPlaceholderViewIfRequired();
            } else {
                isEdit = false;
                editTitle.setText(getResources().getString(R.string.edit));
                myClubsRecyclerAdapter.addClubs(realmGymList);
                myClubsRecyclerAdapter.setIsEdit(false);
                myClubsRecyclerAdapter.notifyDataSetChanged();
                showPlaceholderViewIfRequired();
            }
        });
        // Starts every setup outside edit mode; on the first call the list is still empty, so the
        // placeholder shows until parsing finishes.
        isEdit = false;
        myClubsRecyclerAdapter.addClubs(realmGymList);
        myClubsRecyclerAdapter.setIsEdit(false);
        myClubsRecyclerAdapter.notifyDataSetChanged();
        showPlaceholderViewIfRequired();
    }

    /**
     * @param eventLocation It can be chain name or related gymId
     */
    private void subscribeLocationToPushNotification(String eventLocation) {
        PushNotificationUtil.subscribeToAWSTopic(this, eventLocation);
    }

    public void updateMyClubsInPreference() {
        // Builds a JSON array of the clubs.
        JSONArray myClubs = new JSONArray();
        // Clearing first means an empty list leaves nothing stored.
        Preferences.clearMyClubsFromPreference(this);
        String clubPref = "";
        for (int index = 0; index < realmGymList.size(); index++) {
            JSONObject club = new JSONObject();

            try {
                club.put("address", realmGymList.get(index).getAddress());
                club.put("city", realmGymList.get(index).getCity());
                club.put("state", realmGymList.get(index).getState());
                club.put("resultId", realmGymList.get(index).getId());
                club.put("name", realmGymList.get(index).getName());
                club.put("chainName", realmGymList.get(index).getChainName());
                club.put("chainId", realmGymList.get(index).getChainId());
                club.put("isQA", realmGymList.get(index).getIsQA());

                myClubs.put(club);

                // Each club is followed by "///". Two clubs give "{A}///{B}///", and the trailing
                // separator disappears when the string is split on load. The string is saved after
                // every club, so the last save holds the whole list.
                clubPref = clubPref + club.toString() + "///";
                Preferences.saveMyClubsToPreference(this, clubPref);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
