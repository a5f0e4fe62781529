/*
 * Collects a free-text message and a feedback category, checks both plus connectivity, and passes
 * them to a mail utility addressed to the selected gym's feedback address. onCreate loads the
 * selected gym from Realm using the gym ID stored in preferences and hands it to to_feedback,
 * which wires the text field, two send buttons and the category spinner; the action bar's custom
 * view sends through the same path. The spinner shows a prompt until its first touch sets the
 * shared selected flag, and send_Feedback will not send until that flag is set and the trimmed
 * text is non-empty. When the mail request returns with EMAIL_REQ_CODE, onActivityResult clears
 * the text and shows a thanks dialog whose OK acts as a back press.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.migym.memberme.R;

/**
 * Handles user interactions on the Feedback screen and sends the feedback by e-mail
  */

public class FeedbackActivity extends BaseSherlockActivity {
    private EditText feedback_Text;
    private MiGymPrimaryButton feed_back_send_top;
    private MiGymPrimaryButton feed_back_send_bottom;
    private Spinner feedbackType;
    private String[] types;
    /**
     * Set by the spinner's selection listener to the chosen category string and placed in the
     * e-mail subject.
     */
    private String typeString;
    /**
     * Becomes true on the first touch of the spinner and is never reset; it decides both whether
     * the collapsed spinner shows the prompt and whether sending is allowed.
     */
    private boolean selected;
    /**
     * Built once in to_feedback and appended below the user's message in the e-mail body.
     */
    private String deviceDetails;
    private LayoutInflater mInflator;
    /**
     * Read by the action bar click handler when the click happens, so it must be assigned before
     * the user can tap.
     */
    private RealmGym currentGym;

    /**
     * This method is called when the activity is first created.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(this);
        // Set activity name to static variable in Gymmanager.
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();

        setupActionbarTitle();
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);

        // The gym ID comes from preferences, so this screen always reports on whichever gym is
        // currently selected.
        currentGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this));
        to_feedback(currentGym);
    }

    private void setupActionbarTitle() {
        // to Display Back/Feedback header in Action bar
        this.secondTitle = getResources().getString(R.string.feedback_header);
        setTitleWithMenu(null, getResources().getString(R.string.feedback_send_button));

        View mCustomView = getSupportActionBar().getCustomView();
        TextView tvAddBarcode = (TextView) mCustomView.findViewById(R.id.tvAddBarcode);
        // The lambda reads currentGym at click time rather than capturing it now, so the
        // assignment made after this method returns in onCreate still takes effect.
        tvAddBarcode.setOnClickListener(view -> processFeedbackButtonClickEvent(currentGym));
    }

    /**
     * Initializations when the activity is about to start.
     */
    public void onStart() {
        super.onStart();
        String flurryKey = gymConfig.getFlurry_product_key();
        // The session and the page-view metric are recorded only when a non-empty product key is
        // configured.
        if (flurryKey != null && !TextUtils.isEmpty(flurryKey)) {
            FlurryMetricsController.startSession(this, flurryKey);
            FlurryMetricsController.setupPageViewedMetric("View Feedback", null, this);
        }
    }

    protected void onStop() {
        super.onStop();
        // Ends the session on every stop, whether or not onStart started one.
        FlurryMetricsController.endFlurrySession(this);
    }

    /*
     * This method is used for initializing the Feedback screen
     */
    public void to_feedback(RealmGym gym) {
        deviceDetails = Utilities.getDeviceDetails(this, gym);
        feedback_Text = (EditText) findViewById(R.id.feedbackText);
        Utilities.setCustomBorder(feedback_Text);
        feed_back_send_top = (MiGymPrimaryButton) findViewById(R.id.feedbackSendButton_top);
        // Both buttons capture the gym passed in, while the action bar button reads the currentGym
        // field; all three end in send_Feedback.
        feed_back_send_top.setOnClickListener(view -> {
            processFeedbackButtonClickEvent(gym);
        });

        feed_back_send_bottom = (MiGymPrimaryButton) findViewById(R.id.feedbackSendButton_bottom);
        feed_back_send_bottom.setOnClickListener(view -> {
            processFeedbackButtonClickEvent(gym);
        });

        // Spinner for Feedback type.
        types = new String[4];
        // The array order fixes spinner positions 0 to 3, and the adapter's hard-coded count of 4
        // must match this length.
        types[0] = getResources().getString(R.string.feedback_spinner_classes_events_and_instructors);
        types[1] = getResources().getString(R.string.feedback_spinner_facility_and_equipment);
        types[2] = getResources().getString(R.string.feedback_spinner_the_mobile_app);
        types[3] = getResources().getString(R.string.feedback_spinner_all_other_feedback_and_suggestions);
        feedbackType = (Spinner) findViewById(R.id.feedbackType);
        feedbackType.setAdapter(typeFeedbackAdapter);
        feedbackType.setOnItemSelectedListener(typeSelectedListener);
        feedbackType.setOnTouchListener(typeSpinnerTouchListener);
        // The adapter's getView and getDropDownView dereference mInflator, so it must be assigned
        // before the spinner first asks the adapter for item views.
        mInflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * getView fills the collapsed spinner and getDropDownView fills each row of the open list;
     * only the collapsed view swaps in the prompt.
     */
    private SpinnerAdapter typeFeedbackAdapter = new BaseAdapter() {
        private TextView textView;
        // Must equal types.length, or getItem and getView would index past the array.
        private int count = 4;

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflator.inflate(R.layout.spinner_item_feedback, parent, false);
            }
            textView = (TextView) convertView.findViewById(R.id.spinnerTarget);
            textView.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.migym_font));
            textView.setText(types[position]);

            // Show a prompt until the user has touched the spinner
            if (!selected) {
                textView.setText(getResources().getString(R.string.feedback_select_type));
            } else {
                textView.setText(types[position]);
            }

            return convertView;
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Dropdown rows use the platform's simple layout, whose TextView has the id text1.
                convertView = mInflator.inflate(android.R.layout.simple_spinner_dropdown_item, null);
            }
            textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setTypeface(ResourcesCompat.getFont(FeedbackActivity.this, R.font.migym_font));
            textView.setText(types[position]);
            return convertView;
        }

        public Object getItem(int i) {
            return types[i];
        }

        public long getItemId(int i) {
            return i;
        }

        public int getCount() {
            return count;
        }
    };

    private AdapterView.OnItemSelectedListener typeSelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // Reads through the adapter's getItem, so typeString is a category string, never the
            // prompt; the spinner's automatic initial selection already sets it to types[0], which
            // is why sending checks selected rather than typeString.
            typeString = feedbackType.getSelectedItem().toString();
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private View.OnTouchListener typeSpinnerTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // Any touch event sets the flag; notifyDataSetChanged redraws the collapsed view so
            // the prompt is replaced by the current category.
            selected = true;
            ((BaseAdapter) typeFeedbackAdapter).notifyDataSetChanged();
            v.performClick();
            // Returning false leaves the event unconsumed, so the spinner still handles the touch
            // and opens its list.
            return false;
        }
    };



    /*
     *  to_feedback() OnClickListeners.
     */
    protected void processFeedbackButtonClickEvent(RealmGym gym) {
        // Trimming makes whitespace-only input count as empty in the length check of
        // send_Feedback.
        send_Feedback(gym, feedback_Text.getText().toString().trim());
    }

    /*
     *  Validates the input and sends the feedback by e-mail.
     */
    protected void send_Feedback(RealmGym gym, String feedbackMessage) {
        AlertDialogController alertDialog = new AlertDialogController(this);
        gym.getAddress();
        String currGymName = gym.getName();
        String emailToAddress = gym.getFeedbackEmailAddress();
        String brandName = gymConfig.getBrandName();
        String ccFeedbackEmail = gymConfig.getCcFeedbackEmail();
        // The brand shown in the subject falls back to the organization name when the configured
        // brand is null or empty.
        if (brandName == null || brandName.equalsIgnoreCase("")) {
            brandName = gymConfig.getOrganizationName();
        }

        final String brandNameDisplay = brandName;
        CheckConnectivity chkConnect = new CheckConnectivity();
        // With connectivity, text present and a category chosen the mail is sent; text without
        // category asks for a type, category without text asks for text, and neither asks for
        // both. Offline always shows the offline alert instead.
        if (chkConnect.checkNow(getCurrentContext())) {
            if (feedbackMessage.length() > 0 && selected == true) {
                // Third argument is the gym's feedback email address
                eMail(currGymName, brandNameDisplay, emailToAddress, feedbackMessage, ccFeedbackEmail);
            } else {
                if (feedbackMessage.length() > 0) {
                    alertDialog.showAlertDialog("",
                            getResources().getString(R.string.feedback_select_type),
                            getResources().getString(R.string.ok));
                } else {
                    if (selected == true) {
                        alertDialog.showAlertDialog("",
                                getResources().getString(R.string.feedback_enter_data),
                                getResources().getString(R.string.ok));
                    } else {
                        alertDialog.showAlertDialog("",
                                getResources().getString(R.string.feedback_enter_data_and_type),
                                getResources().getString(R.string.ok));
                    }
                }
            }
        } else {
            alertDialog.showAlertDialog("", getResources()
                            .getString(R.string.alert_text_unavailable_while_offline),
                    getResources().getString(R.string.ok));
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not examined, so the text is cleared and thanks shown whenever the mail
        // request returns to this screen.
        if (requestCode == GymConstants.EMAIL_REQ_CODE) {
            // Clear the text after send has been clicked
            feedback_Text.setText("");

            // Display pop up thanks dialog
            displayFeedbackThanksDialog();
        }
    }

    private void displayFeedbackThanksDialog() {
        AlertDialogController.AlertDialogListener dialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int from) {
                // Then performs a back press through this activity's own onKeyDown with a null
                // event, the same method a hardware back key reaches.
                shouldGoHomeOnBackPress();
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
            }

            @Override
            public void onNegativeClick(int from) {

            }

            @Override
            public void onNeutralClick(int from) {

            }
        };
        AlertDialogController controller = new AlertDialogController(this, dialogListener);
        controller.showAlertDialog("",
                getResources().getString(R.string.feedback_thanks),
                getResources().getString(R.string.ok));
    }

    private void eMail(String gym_name, String brand_name, String email_to_adresses, String feedback_message, String cc_adresses) {
        // For a gym named Gym A, category Facility and brand B the subject reads feedback_for
        // text, "::", the app name, "--", then "Gym A ((for: Facility)) B".
        String emailsubject = getResources()
                .getString(R.string.feedback_for)
                + ":: "
                + getResources().getString(com.devs.vectorchildfinder.R.string.app_name)
                + " -- "
                + gym_name + " ((for: " + typeString + ")) " + brand_name;
        // The platform line separator keeps the device details on their own line below the user's
        // text.
        String message = feedback_message
                + System.getProperty("line.separator") + deviceDetails;


        // The request code is the one onActivityResult matches to clear the text and thank the
        // user.
        Utilities.sendMail(this.getCurrentContext(), emailsubject, email_to_adresses, message, cc_adresses, GymConstants.EMAIL_REQ_CODE);
    }

    public void activityInitialization() {
        // Inserted at index 0 so the screen becomes the first child of the drawer layout.
        View view = this.getLayoutInflater().inflate(R.layout.activity_feedback, mDrawerLayout, false);
        mDrawerLayout.addView(view, 0);

        view.findViewById(R.id.feedback_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        String chainName = gymConfig.getChain_name();
        // The instructions text is formatted with the chain name, or the app name when the chain
        // name is null or empty.
        if (TextUtils.isEmpty(chainName)) {
            chainName = getResources().getString(com.devs.vectorchildfinder.R.string.app_name);
        }
        String feedbackInstructions = String.format(getResources().getString(R.string.feedback_instructions), chainName);
        TextView instructionsTextView = (TextView) findViewById(R.id.feedbackInstructions);
        instructionsTextView.setText(feedbackInstructions);
        TextView headerTextView = (TextView) findViewById(R.id.feedbackHeader);
        headerTextView.setTextColor(appTextColor);
        instructionsTextView.setTextColor(appTextColor);
        // Shows an offline notice on the main layout when there is no connection at setup time.
        NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview), this, -1, -1);

    }

    public void refreshScreen() {
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }
}
