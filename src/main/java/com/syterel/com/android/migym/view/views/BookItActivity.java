/*
 * Loads the bookable services for the selected gym and shows each one as a bold title followed by
 * a row of website, email and call buttons, or a placeholder message when there are none. onCreate
 * shows a progress dialog and starts a GetBookableServices request. The request reports completion
 * to a GetBookableServicesHandler observer, which dismisses the dialog, re-reads the services from
 * RealmGymManager for the gym id that was requested, and builds the buttons. Each button carries
 * its RealmBookIt as the view tag, and its click opens an email chooser, a full browser or the
 * phone dialer.
 */
package com.syterel.com.android.migym.view.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmBookIt;
import com.syterel.com.android.migym.service.GetBookableServices;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class BookItActivity extends BaseSherlockActivity {

    /**
     * Created in onCreate, shown by getBookItDataFromAPI and dismissed either by the observer or
     * by finish().
     */
    private ProgressBarController mProgressBarController;
    /**
     * Stays null until the first response arrives and is replaced with a fresh copy on each
     * response; createBookitButtons treats null and empty the same way.
     */
    private List<RealmBookIt> bookitList;
    /**
     * Keeps the id the latest request was sent with, so the observer reads the cache for that same
     * gym even if the fallback to preferences was used.
     */
    private String mRequestedGymID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();

        // set page title
        setCenterAlignedTitle(getResources().getString(R.string.title_activity_book_it_activity));

        mProgressBarController = new ProgressBarController(this);

        // The screen stays empty apart from the progress dialog until the observer fires and
        // builds the buttons.
        LoadingBookitData();

        PushNotificationUtil.redirectToNotificationsPageIfAny(this);

        NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview),
                this, -1, -1);

    }


    @Override
    public void onStart() {
        super.onStart();
        String mFlurryID = GymConfig.getInstance().getFlurry_product_key();
        // The Flurry session and page-view metric are started only when a non-empty product key is
        // configured.
        if (mFlurryID != null && !TextUtils.isEmpty(mFlurryID)) {
            FlurryMetricsController.startSession(this, mFlurryID);
            FlurryMetricsController.setupPageViewedMetric("View Book It Services", null, this);
        }
    }

    @Override
    public void finish() {
        // ProgressBarController.dismiss() does nothing once the activity is finishing.
        if (mProgressBarController != null) {
            mProgressBarController.dismiss();
        }
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //Stop local analytics
        FlurryMetricsController.endFlurrySession(this);
    }

    public void LoadingBookitData() {
        getBookItDataFromAPI();
    }

    //show the placeholder layout
    private void displayPlaceholderLayout() {
        String placeholderText = getResources().getString(R.string.bookit_no_data);

        // Hides the list container so that only the placeholder message is visible.
        findViewById(R.id.bookIt_top_layout).setVisibility(View.GONE);
        FrameLayout placeholderLayout = (FrameLayout) findViewById(R.id.placeholder_frame);
        placeholderLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        placeholderLayout.setVisibility(View.VISIBLE);

        TextView placeholderTextView = (TextView) findViewById(R.id.textview_placeholder);
        placeholderTextView.setVisibility(View.VISIBLE);
        placeholderTextView.setTextColor(GymConfig.getInstance().getTheme_text_color());
        placeholderTextView.setText(placeholderText);
    }

    //hide the placeholder layout
    private void hidePlaceholderLayout() {
        // Reverses displayPlaceholderLayout, so a later response with data replaces an earlier
        // empty-state screen.
        findViewById(R.id.bookIt_top_layout).setVisibility(View.VISIBLE);
        View placeholderLayout = findViewById(R.id.placeholder_frame);
        placeholderLayout.setVisibility(View.GONE);
    }

    private void getBookItDataFromAPI() {
        // Uses the id of the currently selected gym; if it is null or empty, the id saved in
        // preferences is used instead.
        String mGymID = selectedGym.getId();
        if (mGymID == null || mGymID.equals("")) {
            mGymID = Preferences.getSelectedGymIDFromPreference(this);
        }
        mRequestedGymID = mGymID;
        // Shown here and dismissed in GetBookableServicesHandler.update, or in finish().
        mProgressBarController.show(getResources().getString(R.string.please_wait));
        GetBookableServices mGetBookableServicesHandler = new GetBookableServices(this, mGymID);
        // Clears any registered observers so that only this activity's handler receives the
        // result.
        if (mGetBookableServicesHandler.countObservers() > 0) {
            mGetBookableServicesHandler.deleteObservers();
        }
        mGetBookableServicesHandler.addObserver(new GetBookableServicesHandler());
        // The result is delivered through the observer's update callback, not as a return value.
        mGetBookableServicesHandler.getBookableServices();
    }

    /**
     * Creates a title and the website, email and call buttons for each bookit service.
     */
    public void createBookitButtons() {

        // Both a missing list and an empty list lead to the "no data" placeholder.
        if (bookitList == null || bookitList.isEmpty()) {
            displayPlaceholderLayout();
            return;
        }

        hidePlaceholderLayout();
        TextView bt;
        // New views are appended after any children bookItLayout already holds.
        LinearLayout bookitLayout = (LinearLayout) findViewById(R.id.bookItLayout);

        /**
         * Layout parameters for the text view and the nested layout.
         */
        final LinearLayout.LayoutParams btparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        /**
         * Layout parameters of the buttons.
         */
        final LinearLayout.LayoutParams btnparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Margin values are in pixels: 15 above each title and each button row.
        btparams.setMargins(0, 15, 0, 0);

        btnparams.setMargins(15, 10, 15, 50);
        // Weight 1 on every button gives each one an equal share of the row, so a row with two
        // buttons splits its width in half.
        btnparams.weight = 1f;


        for (int i = 0; i < bookitList.size(); i++) {
            bt = new TextView(getCurrentContext());
            // View ids are the list index, so the first service's title gets id 0.
            bt.setId(i);
            bt.setTextColor(appTextColor);
            bt.setTypeface(ResourcesCompat.getFont(this, R.font.migym_font), Typeface.BOLD);
            bt.setLayoutParams(btparams);
            bt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

            bt.setText(bookitList.get(i).getButtonName());

            // The title is added before it is known whether the service has any action; it is
            // taken out again below if it has none.
            bookitLayout.addView(bt);

            String btWeb = bookitList.get(i).getButtonWeb();
            String btEmail = bookitList.get(i).getButtonEmail();
            String btPhone = bookitList.get(i).getButtonPhone();


            LinearLayout subbookitLayout = new LinearLayout(this);

            // Check if all the index are null then remove the text view from the layout
            if (!((btWeb != null && !TextUtils.isEmpty(btWeb)) ||
                    (btEmail != null && !TextUtils.isEmpty(btEmail)) ||
                    (btPhone != null && !TextUtils.isEmpty(btPhone)))) {
                bookitLayout.removeView(bt);
            } else {
                subbookitLayout.setOrientation(LinearLayout.HORIZONTAL);
                subbookitLayout.setGravity(Gravity.CENTER);
                subbookitLayout.setLayoutParams(btparams);
                // The row goes directly under its title, giving the order title, row, title, row
                // for successive services.
                bookitLayout.addView(subbookitLayout);

                //Check if an entries exist with a textname, if yes go ahead an create the button and add to layout.
                if (btWeb != null && !TextUtils.isEmpty(btWeb)) {
                    MiGymPrimaryButton btWebBtn = new MiGymPrimaryButton(getCurrentContext());

                    btWebBtn.setText(getResources().getString(R.string.bookit_website));

                    btWebBtn.setPadding(2, 2, 2, 2);
                    btWebBtn.setTypeface(ResourcesCompat.getFont(this, R.font.migym_font), Typeface.BOLD);
                    btWebBtn.setLayoutParams(btnparams);

                    // Each listener reads the service from the clicked view's tag instead of
                    // capturing the loop index.
                    btWebBtn.setTag(bookitList.get(i));

                    btWebBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View clickedView) {
                            // The local name shadows the outer btWeb string but holds the tagged
                            // RealmBookIt.
                            RealmBookIt btWeb = (RealmBookIt) clickedView.getTag();
                            loadWebSite(btWeb);
                        }
                    });
                    subbookitLayout.addView(btWebBtn);
                }
                if (btEmail != null && !TextUtils.isEmpty(btEmail)) {
                    MiGymPrimaryButton btEmailBtn = new MiGymPrimaryButton(getCurrentContext());

                    btEmailBtn.setText(getResources().getString(R.string.bookit_email));

                    btEmailBtn.setPadding(2, 2, 2, 2);
                    btEmailBtn.setTypeface(ResourcesCompat.getFont(this, R.font.migym_font), Typeface.BOLD);
                    btEmailBtn.setLayoutParams(btnparams);

                    btEmailBtn.setTag(bookitList.get(i));
                    btEmailBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View clickedView) {
                            //send mail
                            sendMail((RealmBookIt) clickedView.getTag());
                        }
                    });

                    subbookitLayout.addView(btEmailBtn);
                }

                if (btPhone != null && !TextUtils.isEmpty(btPhone)) {
                    MiGymPrimaryButton btPhoneBtn = new MiGymPrimaryButton(getCurrentContext());

                    btPhoneBtn.setText(getResources().getString(R.string.bookit_call));

                    btPhoneBtn.setPadding(2, 2, 2, 2);
                    btPhoneBtn.setTypeface(ResourcesCompat.getFont(this, R.font.migym_font), Typeface.BOLD);
                    btPhoneBtn.setLayoutParams(btnparams);

                    btPhoneBtn.setTag(bookitList.get(i));
                    btPhoneBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View clickedView) {
                            callPhone((RealmBookIt) clickedView.getTag());
                        }
                    });
                    subbookitLayout.addView(btPhoneBtn);
                }
            }
        }
    }

    /**
     * Opens a mail chooser addressed to the service's email.
     */
    private void sendMail(RealmBookIt item) {

        // The flag is set before the external app is started.
        isLoadingExternalApplication = true;
        String mailID = item.getButtonEmail();
        // The body text is the mail-subject string, a space, the app name and then the team
        // string, with no space before the team string. The actual subject extra is the service's
        // button name.
        String subjectToSend = getResources().getString(R.string.bookit_mail_subject) + " "
                + getResources().getString(R.string.app_name) +
                getResources().getString(R.string.bookit_team);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");

        // Concatenating with "" turns a null address into the text "null". The button only exists
        // when the email is non-empty.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailID + ""});

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, item.getButtonName());
        emailIntent.putExtra(Intent.EXTRA_TEXT, subjectToSend + "");


        try {
            // If no app can handle the chooser, the exception is recorded with Firebase and
            // nothing is shown to the user.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException anfe) {
            FirebaseController.recordException(anfe);
        }
    }

    /**
     * Opens the web site link in the full browser, adding a scheme when missing.
     */
    private void loadWebSite(RealmBookIt item) {
        isLoadingExternalApplication = true;
        String webSite = item.getButtonWeb();

        if (!webSite.contains("http")) {
            webSite = "http://" + webSite;
        }
        Utilities.openWebsiteInFullBrowser(webSite, getCurrentContext());
    }

    /**
     * Calls the service's phone number.
     */
    private void callPhone(RealmBookIt item) {
        Utilities.callPhoneNumber(getCurrentContext(), item.getButtonPhone());
        // Here the flag is set after the dialer call, whereas the other two actions set it before.
        isLoadingExternalApplication = true;

    }

    /**
     * Receives the completion notification from GetBookableServices. It runs getBookItData and
     * builds the views directly, so it assumes it is called on the UI thread.
     */
    private class GetBookableServicesHandler implements Observer {
        @Override
        public void update(Observable o, Object arg) {
            // The request can finish after the user has left; skip touching views once finishing.
            // finish() has dismissed the progress dialog then.
            if (isFinishing()) return;
            mProgressBarController.dismiss();
            // The notification argument is ignored; the list is re-read from RealmGymManager for
            // the gym id the request was made with.
            ArrayList<RealmBookIt> bookItItems = RealmGymManager.getInstance().getBookItData(mRequestedGymID);
            // Copying into a new ArrayList means bookitList does not share the list returned by
            // RealmGymManager.
            bookitList = new ArrayList<>();
            bookitList.addAll(bookItItems);
            createBookitButtons();
        }
    }

    @Override
    public void activityInitialization() {
        // Inflating with the drawer as parent but attachToRoot false resolves the layout params
        // against the drawer without adding the view yet.
        View mContentView = getLayoutInflater().inflate(R.layout.activity_book_it, mDrawerLayout, false);

        // Index 0 makes the content the drawer layout's first child, so later children such as the
        // drawer panel are drawn above it.
        mDrawerLayout.addView(mContentView, 0); // (0 = first child)
        // The top layout uses the same background colour that the placeholder frame gets in
        // displayPlaceholderLayout.
        mContentView.findViewById(R.id.bookIt_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
    }

    @Override
    public void refreshScreen() {

    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }
}
