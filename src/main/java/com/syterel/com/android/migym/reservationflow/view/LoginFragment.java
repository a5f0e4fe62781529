/*
 * Shows a login form for a gym's booking system, titled by the selected gym or by the event's
 * chain and location. On creation it sets that title and requests the forgot-password and
 * recover-username links; MinbodyForgetPasswordHandler stores them and reveals the matching text
 * views when the reply arrives. Tapping login checks connectivity and non-empty fields, then hands
 * the credentials and gym id to LoginService, whose LoginHandler dismisses the progress bar and on
 * success stores the favorite gym id, shows a toast and opens the next screen. Both observers
 * share the mProgressBarController field and return early once the fragment is detached. The
 * constructor flags decide where back, cancel and a successful login lead.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.reservationflow.model.UserModel;
import com.syterel.com.android.migym.reservationflow.service.ForgotPasswordService;
import com.syterel.com.android.migym.reservationflow.service.LoginService;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.migym.memberme.R;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends ReservationParentFragment {
    private TextView textChangepassword;
    private TextView textChangeUsername;
    private EditText edtPassword;
    private EditText edtUserName;
    private Button btnMindBodyCancel;
    /**
     * Observer for the current login attempt; a new one is created and registered for each
     * attempt.
     */
    private LoginHandler loginHandler;
    /**
     * Gym sent to LoginService; login() fills it from the selected gym when null and replaces it
     * with the event's gym when an event is selected.
     */
    private String gymResultId = null;
    /**
     * These flags come only from the constructors and choose the destination in onGoBackKeyPressed
     * and processSuccessLoginResponse.
     */
    private boolean isFromFavoritesListPage = false;
    private boolean isBookitButtonClicked = false;
    private boolean isReservationList = false;
    private boolean isSettings = false;
    /**
     * Written to the shared GymConstants.key before each request to mark which request is in
     * flight.
     */
    private static String LOGIN = "login";
    private static String RESERVATION_LIST = "reservationlist";
    String loginPageTitle = "";
    /**
     * These links stay empty until the forgot-password reply supplies them, and an empty link
     * keeps its text view hidden.
     */
    private String forgotPasswordURLFromAPI = "";
    private String resetUserNameURLFromAPI = "";
    private ProgressBarController mProgressBarController;
    private TextView textLoginPageHeading;
    private MiGymPrimaryButton btnMindBodyLogin;
    /**
     * When true, onCreateView shows the auto-recovery tooltip instead of the offline alert.
     */
    private boolean isAutoRecoveryFailed;
    private MinbodyForgetPasswordHandler forgetPasswordHandler;

    public LoginFragment() {
    }

    /**
     * Only the reservation flag and gym id are set, so the other flags stay false and back leads
     * to home or schedules.
     */
    public LoginFragment(String gymResultId, String name,
                         boolean isReservation) {
        this.isReservationList = isReservation;
        this.gymResultId = gymResultId;
    }

    public LoginFragment(String gymResultId, String classname,
                         boolean isReservationFlag, boolean isSettings,
                         boolean isBookitButtonClicked,
                         boolean isFromFavoritesListPage,
                         boolean isAutoRecoveryFailed) {
        this.isReservationList = isReservationFlag;
        this.isSettings = isSettings;
        this.isBookitButtonClicked = isBookitButtonClicked;
        this.isFromFavoritesListPage = isFromFavoritesListPage;
        this.gymResultId = gymResultId;
        this.isAutoRecoveryFailed = isAutoRecoveryFailed;

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The non-default constructors keep their values in fields rather than in arguments, so
        // the instance is retained to keep the flags and fetched links across configuration
        // changes.
        setRetainInstance(true);
        // Runs before setLoginPageTitle, which reads the inherited selectedGym, selectedEvent and
        // gymConfig fields.
        super.init();

        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName().toString();
        setLoginPageTitle();
        mProgressBarController = new ProgressBarController(getActivity());
        // Starts the link request here, before any view exists, so the reply can arrive before or
        // after initializeViews.
        getForgetPasswordDetails();
    }

    /**
     * The gym name is the default title, and a selected event replaces it. For example, chain
     * "Acme" with location "Downtown" gives "Acme Downtown", while location "Acme" gives just
     * "Acme".
     */
    private void setLoginPageTitle() {
        if (selectedGym != null && selectedGym.getName() != null) {
            loginPageTitle = selectedGym.getName();
        } else {
            // Here selectedGym is reloaded from the stored gym id, and its name becomes the title
            // unless the event branch below replaces it.
            selectedGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(getActivity()));
            if (selectedGym != null && selectedGym.getName() != null) {
                loginPageTitle = selectedGym.getName();
            }
        }
        if (selectedEvent != null) {
            String eventLocationName = RealmGymManager.getInstance().getEventLocationName(selectedEvent);
            String chainName;
            // A null or empty chain name falls back to the app name resource.
            if (gymConfig.getChain_name() != null && !gymConfig.getChain_name().equals("")) {
                chainName = gymConfig.getChain_name();
            } else {
                chainName = getActivity().getResources().getText(com.devs.vectorchildfinder.R.string.app_name).toString();
            }

            loginPageTitle = chainName;
            if (!loginPageTitle.equals(eventLocationName)) {
                loginPageTitle += " " + eventLocationName;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container == null) {
            // No container to attach to, so there is no view to create.
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        view.findViewById(R.id.mindbody_login_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        // Exactly one alert is shown: the auto-recovery tooltip when that flag is set, otherwise
        // the offline alert.
        if (isAutoRecoveryFailed) {
            showInfoAlertMessage(view, getString(R.string.auto_recovery_tool_tip_message), "alert_auto_recovery");
        } else {
            NetworkUtil.showAlertIfOffline(view.findViewById(R.id.mindbody_login_top_layout), getActivity(), -1, -1);
        }
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs a page-view metric each time the fragment starts, including on return from another
        // screen.
        FlurryMetricsController.setupPageViewedMetric("View Login Form", null, getActivity());
    }

    /**
     * Replaces the action bar with a custom layout that shows one centered title and a tinted back
     * arrow. The arrow acts like the cancel button. The host activity must be a
     * BaseSherlockActivity or the cast fails.
     */
    public void setupActionbar() {
        final ActionBar actionbar = ((BaseSherlockActivity) getActivity()).getSupportActionBar();
        actionbar.setCustomView(R.layout.actionbar_two_titles);
        actionbar.setDisplayHomeAsUpEnabled(false);
        actionbar.setHomeButtonEnabled(false);
        View customNav = actionbar.getCustomView();
        Toolbar parent = (Toolbar) customNav.getParent();
        // Removing the toolbar padding and content insets lets the custom view span the full
        // width.
        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);
        TextView title1 = (TextView) customNav.findViewById(R.id.action_bar_title1);
        title1.setVisibility(View.GONE);
        TextView title = (TextView) customNav.findViewById(R.id.action_bar_title2);
        title.setGravity(Gravity.CENTER);
        ImageView leftImage = (ImageView) customNav.findViewById(R.id.actionbar_drawer_image);
        leftImage.setImageResource(R.drawable.generic_arrow_back);
        leftImage.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
        leftImage.setVisibility(View.VISIBLE);

        leftImage.setOnClickListener(view -> {
            Utilities.hideSoftKeyboard(getActivity(), view);
            onGoBackKeyPressed();
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume so the shared current-fragment values point back here whenever this
        // screen becomes visible again.
        GymConstants.currentFragment = this;
        GymConstants.currentFragmentName = "LoginFragment";

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupActionbar();
        initializeViews(view);

    }

    private void initializeViews(View view) {
        view.findViewById(R.id.mindbody_login_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        textLoginPageHeading = (TextView) view.findViewById(R.id.loginpage_header);
        textLoginPageHeading.setVisibility(View.VISIBLE);
        // Heading is the login_page_header string, a space, then the title from setLoginPageTitle.
        String headingPageTitle = getResources().getString(R.string.login_page_header) + " " + loginPageTitle;
        textLoginPageHeading.setText(headingPageTitle);
        btnMindBodyLogin = (MiGymPrimaryButton) view.findViewById(R.id.btn_mindbody_login_login);
        btnMindBodyCancel = (Button) view.findViewById(R.id.btn_mindbody_login_cancel);
        textChangepassword = (TextView) view.findViewById(R.id.text_mindbody_login_change_password);
        // Both links start hidden, and initForgotUserNamePasswordTextviews reveals them if the
        // links were already fetched, for instance when a retained instance rebuilds its view.
        textChangepassword.setVisibility(View.INVISIBLE);
        textChangeUsername = (TextView) view.findViewById(R.id.text_mindbody_login_change_UserName);
        textChangeUsername.setVisibility(View.INVISIBLE);
        initForgotUserNamePasswordTextviews();
        edtPassword = (EditText) view.findViewById(R.id.edt_mindbody_login_password);
        edtUserName = (EditText) view.findViewById(R.id.edt_mindbody_login_username);
        edtUserName.requestFocus();
        MiGymColorUtil.setCancelButtonBackground(btnMindBodyCancel, getActivity());
        textLoginPageHeading.setTextColor(appTextColor);
        textChangepassword.setTextColor(appTextColor);
        textChangeUsername.setTextColor(appTextColor);
        TextView header = (TextView) view.findViewById(R.id.text_mindbody_login_header);
        header.setTextColor(appTextColor);
        // Member-assist builds get a fixed header; others have the "$1s" placeholder replaced by
        // the page title.
        if (Utilities.isMemberAssist(getActivity())) {
            header.setText(getResources().getString(R.string.myvolo_login_header));
        } else
            header.setText(getResources().getString(R.string.login_header).replace("$1s", loginPageTitle));

        Utilities.setCustomBorder(edtPassword);
        Utilities.setCustomBorder(edtUserName);

        setOnClickListener();

    }

    /**
     * Login and both link taps do nothing in these handlers when internetOn reports no connection,
     * while cancel always works.
     */
    private void setOnClickListener() {
        btnMindBodyLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Check if device is connected to internet or not
                if (CheckConnectivity.internetOn(getActivity())) {
                    Utilities.hideSoftKeyboard(getActivity(), arg0);
                    login();
                }
            }
        });
        textChangepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckConnectivity.internetOn(getActivity())) {
                    Utilities.hideSoftKeyboard(getActivity(), view);
                    gotoResetPasswordView(forgotPasswordURLFromAPI);
                }
            }
        });
        textChangeUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckConnectivity.internetOn(getActivity())) {
                    Utilities.hideSoftKeyboard(getActivity(), view);
                    gotoResetPasswordView(resetUserNameURLFromAPI);
                }
            }
        });

        btnMindBodyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Utilities.hideSoftKeyboard(getActivity(), arg0);
                onGoBackKeyPressed();
            }
        });
    }

    /**
     * Checks the flags in order: settings, then reservation list, then favorites, then schedules.
     * Settings only finishes the activity, and the others start their screen and then finish. The
     * slide-right transition is applied in every case.
     */
    public void onGoBackKeyPressed() {
        if (isSettings) {
            getActivity().finish();
        } else if (isReservationList) {
            backToHomeScreen();
        } else if (isFromFavoritesListPage) {
            backToFavoritesScreen();
        } else {
            backScheduleScreen();
        }
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

    }

    private void backToFavoritesScreen() {
        Intent intent = new Intent(getActivity(), FavoritesEventListActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    private void backToHomeScreen() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    private void backScheduleScreen() {
        Intent scheduleIntent = new Intent(getActivity(), SchedulesActivity.class);
        startActivity(scheduleIntent);
        getActivity().finish();
    }

    /**
     * Marks the shared key as a login request, then resolves the gym id. A constructor id "12"
     * with a selected event whose gym is "34" sends "34". A null id without an event takes
     * selectedGym's id.
     */
    private void login() {
        GymConstants.key = LOGIN;
        String userName = edtUserName.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        if (gymResultId == null) {
            gymResultId = selectedGym.getId();
        }
        if (selectedEvent != null)
            gymResultId = selectedEvent.getGymId();

        // Values are trimmed first, so a field holding only spaces fails validation.
        boolean isValidInputData = validateInput(userName, password);
        if (isValidInputData) {
            // Each attempt gets its own progress controller, which LoginHandler dismisses.
            mProgressBarController = new ProgressBarController(getActivity());
            mProgressBarController.show(getActivity().getResources().getString(R.string.please_wait));

            loginHandler = new LoginHandler();
            LoginService loginService = new LoginService(getActivity(), userName, password, gymResultId);
            // Clearing any existing observers first ensures loginHandler is the only receiver of
            // the reply.
            if (loginService.countObservers() > 0) {
                loginService.deleteObservers();
            }
            loginService.addObserver(loginHandler);
            loginService.authenticateUser(userName, password, gymResultId, true);
        }
    }

    /**
     * An error response clears the password and refocuses the user name. A non-error response acts
     * only when statusCode equals "SUCCESS" ignoring case. Any other status does nothing further,
     * though the progress bar has already been dismissed.
     */
    private void serverResponseLogin(UserModel userModel) {
        if (userModel.isErrorResponse) {
            resetEditTextField();
        } else {
            if (("SUCCESS".trim().equalsIgnoreCase(userModel.statusCode))) {
                Preferences.setFavoriteGymIDToPreference(getActivity(), userModel.favoriteResultId);
                processSuccessLoginResponse();
            }
        }
    }

    private void resetEditTextField() {
        edtPassword.setText("");
        edtUserName.requestFocus();
    }

    /**
     * The toast names the stored selected gym, or the chain name with underscores turned to spaces
     * when the gym name is blank ("city_fit" becomes "city fit"). It then routes in this order:
     * reservation list first, then settings, otherwise class details. This order differs from
     * onGoBackKeyPressed, which checks settings first.
     */
    private void processSuccessLoginResponse() {
        String logingGymName = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(getActivity())).getName();
        if (logingGymName.trim().equals("")) {
            logingGymName = GymConfig.getInstance().getCurrentChainName().replace("_", " ");
        }

        String loginToastMessage = getResources().getString(R.string.success_login) + " " + logingGymName + " " + getResources().getString(R.string.booking_system);
        ToastController.showToastMessage(getActivity(), loginToastMessage);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (isReservationList) {
            ft.setCustomAnimations(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
            // Added on top of this fragment with a back-stack entry, so back returns to the login
            // form.
            ft.add(R.id.mindbody_frame, new BookingsFragment(), "ReservationList");
            ft.addToBackStack("ReservationList").commit();
        } else if (isSettings) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

        } else {
            ft.setCustomAnimations(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
            ft.add(R.id.mindbody_frame, new ClassDetailsFragment(isBookitButtonClicked,
                    isReservationList, isSettings, isFromFavoritesListPage), "ClassDetailsFragment");
            ft.addToBackStack("ClassDetailsFragment").commit();
        }
    }

    /**
     * Returns false and shows an alert when either field is empty; otherwise returns true.
     */
    private boolean validateInput(String userName, String password) {
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(userName)) {
            new AlertDialogController(getActivity()).showAlertDialog(
                    getActivity().getResources().getString(R.string.mem_login_error_invalid_login_header),
                    getActivity().getResources().getString(R.string.login_required_fields_message),
                    getActivity().getResources().getString(R.string.ok));

            return false;
        }
        return true;
    }

    /**
     * LoginService delivers a UserModel here. Returning early when detached avoids touching views
     * or an activity that is gone. The cast assumes the payload is a UserModel.
     */
    public class LoginHandler implements Observer {
        @Override
        public void update(Observable arg0, Object arg1) {
            if (getActivity() == null || !isAdded()) {
                return;
            }
            mProgressBarController.dismiss();
            UserModel userModel = (UserModel) arg1;
            serverResponseLogin(userModel);
        }
    }

    /**
     * Opens the link in the external browser. It is reached only through the link views, which
     * stay hidden while their URL is empty.
     */
    private void gotoResetPasswordView(String url) {
        Utilities.openWebsiteInFullBrowser(url, getActivity());
    }

    /**
     * Shows the progress bar created in onCreate and marks the shared key before the request.
     * Observers are cleared so only forgetPasswordHandler receives the reply.
     */
    private void getForgetPasswordDetails() {
        mProgressBarController.show(getResources().getString(R.string.please_wait));
        forgetPasswordHandler = new MinbodyForgetPasswordHandler();
        GymConstants.key = RESERVATION_LIST;
        ForgotPasswordService forgotPasswordServiceObject = new ForgotPasswordService(getActivity());
        if (forgotPasswordServiceObject.countObservers() > 0) {
            forgotPasswordServiceObject.deleteObservers();
        }
        forgotPasswordServiceObject.addObserver(forgetPasswordHandler);
        forgotPasswordServiceObject.getForgetPasswordDetails();
    }

    /**
     * A link is kept only when its key is present and its value is not the text "null" in any
     * letter case; otherwise the field keeps its earlier value. If a JSONException occurs after
     * the first link was read, that link is still kept.
     */
    private void parseForgetPasswordResponse(JSONObject responseObject) {
        try {
            if (responseObject.has("forgot_password_url") && responseObject.getString("forgot_password_url") != null
                    && !responseObject.getString("forgot_password_url").equalsIgnoreCase("Null")) {

                forgotPasswordURLFromAPI = responseObject.getString("forgot_password_url");

            }

            if (responseObject.has("recover_username_url") && responseObject.getString("recover_username_url") != null
                    && !responseObject.getString("recover_username_url").equalsIgnoreCase("Null")) {
                resetUserNameURLFromAPI = responseObject.getString("recover_username_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the links' layout space when they are hidden.
     */
    private void initForgotUserNamePasswordTextviews() {
        if (!forgotPasswordURLFromAPI.equals("")) {
            textChangepassword.setVisibility(View.VISIBLE);
        } else {
            textChangepassword.setVisibility(View.INVISIBLE);
        }
        if (!resetUserNameURLFromAPI.equalsIgnoreCase("")) {
            textChangeUsername.setVisibility(View.VISIBLE);
        } else {
            textChangeUsername.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The reply's toString output is parsed as JSON. A null reply skips parsing and leaves the
     * links as they were. The finally block refreshes link visibility even when parsing fails.
     */
    class MinbodyForgetPasswordHandler implements Observer {
        @Override
        public void update(Observable arg0, Object arg1) {
            if (getActivity() == null || !LoginFragment.this.isAdded())
                return;
            mProgressBarController.dismiss();
            if (arg1 != null) {
                try {
                    JSONObject jsonObject = new JSONObject(arg1.toString());
                    parseForgetPasswordResponse(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    initForgotUserNamePasswordTextviews();
                }
            }
        }
    }
}
