/*
 * Shows the member's booked sessions in a list. On view creation it shows a progress dialog and
 * asks ReservationListService for the bookings, and the inner Observer receives the reply. That
 * reply is parsed from JSON into ReservationModel entries, sorted by start date and handed to
 * BookingListRecyclerAdapter. Error replies become toasts or alerts. A reply reporting an invalid
 * login clears the stored user for the selected event's gym and opens a login fragment. The
 * reservationLists field is shared by the parser, the observer and the adapter.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.BookingListRecyclerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.ReservationModel;
import com.syterel.com.android.migym.reservationflow.service.ReservationListService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.migym.memberme.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingsFragment extends ReservationParentFragment {

    private View view;
    /**
     * Replaced with a new list on each parse, so the adapter, which was built with the first
     * instance, only sees results through addReservationList.
     */
    private ArrayList<ReservationModel> reservationLists = new ArrayList<>();

    private FrameLayout reservationListviewFrame;
    ProgressBarController mProgressBarController;

    private BookingListRecyclerAdapter bookingRecyclerAdapter;

    /**
     * Stored in GymConstants.key before the request; the constants below are the JSON keys read
     * from each session object.
     */
    private static final String RESERVATION_LIST = "reservationlist";
    private static final String EVENT_BOOKING_STATUS = "event_booking_status";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "event_description";
    private static final String PRICE = "price";
    private static final String CANCELLABLE = "cancellable";
    private static final String BOOKABLE = "bookable";
    private static final String GYM_ID = "gym_id";
    private static final String GYM_RESULT_ID = "gym_result_id";
    private static final String SITE_NAME = "site_name";
    private static final String RESOURCE_NAME = "resource_name";
    private static final String EVENT_ID = "event_id";
    /**
     * Error replies may carry their text under either "Message" or "message"; parseResponse checks
     * "Message" first.
     */
    private static final String TEXT_MESSAGE_IN_SMALL_LETTERS = "message";
    private static final String TEXT_MESSAGE = "Message";
    private static final String TEXT_STATUS_MESSAGE = "status_message";
    private static final String LOCATION_FULL_NAME = "location_full_name";
    private static final String LOCATION_SHORT_NAME = "location_short_name";
    /**
     * Created in onViewCreated, before getBookedEvents registers it with the service.
     */
    private MinbodyDescriptionHandler descriptionHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its list and adapter, across configuration changes.
        setRetainInstance(true);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        super.init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container nothing is inflated, so onViewCreated, and with it the bookings
        // request, does not run.
        if (container == null) {
            return null;
        }

        View mainView = inflater.inflate(R.layout.fragment_booking, container, false);

        // Only shows an alert inside main_layoutview when offline; the bookings request is still
        // sent from onViewCreated.
        NetworkUtil.showAlertIfOffline(mainView.findViewById(R.id.main_layoutview), (BaseSherlockActivity) getActivity(),
                -1, -1);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        GymConstants.currentFragment = this;
        GymConstants.currentFragmentName = "BookingsFragment";
    }
    
    @Override
    public void onStart() {
        super.onStart();
        FlurryMetricsController.setupPageViewedMetric("View My Bookings", null, getActivity());
    }

    // Initialize the UI resources in the viewcreation life cycle
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Kept so the info alert and showPlaceHolderLayout can reach views once the asynchronous
        // reply arrives.
        this.view = view;
        reservationListviewFrame = (FrameLayout) view.findViewById(R.id.reservation_listview_frame);
        RecyclerView bookingRecyclerView = RecyclerviewUtil.initializeRecyclerView(view, R.id.booking_recyclerView, getActivity());
        bookingRecyclerAdapter = new BookingListRecyclerAdapter(getActivity(), reservationLists, getFragmentManager());
        bookingRecyclerView.setAdapter(bookingRecyclerAdapter);
        // The progress controller and the handler must exist before getBookedEvents, which shows
        // the dialog and registers the handler.
        mProgressBarController = new ProgressBarController(getActivity());
        view.findViewById(R.id.reservation_list_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        descriptionHandler = new MinbodyDescriptionHandler();
        getBookedEvents();

        // Base title; parseResponse later replaces it with the session count appended in
        // parentheses, such as " (3)" for three sessions.
        setCenterAlignedPageTitle(getString(R.string.bookings));
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * BookingList Async
     */
    private void getBookedEvents() {
        // Dismissed in MinbodyDescriptionHandler.update, and only when the fragment is still
        // attached as the reply arrives.
        mProgressBarController.show(getResources().getString(R.string.please_wait));

        GymConstants.key = RESERVATION_LIST;

        ReservationListService reservationListService = new ReservationListService(getActivity());
        // A new service is made on each call; any observers are removed so that only
        // descriptionHandler receives this reply.
        if (reservationListService.countObservers() > 0) {
            reservationListService.deleteObservers();
        }

        reservationListService.addObserver(descriptionHandler);
        reservationListService.getBookedEventsList();
    }

    /**
     * Receives the raw reply from the service; arg1 is expected to hold JSON text.
     */
    class MinbodyDescriptionHandler implements Observer {
        public void update(Observable objservale, Object arg1) {
            // Drops the reply once the fragment is detached, since everything below needs an
            // activity and resources.
            if (getActivity() == null || (!isAdded()))
                return;
            mProgressBarController.dismiss();

            // A null reply or text that is not a JSON object both fall back to the placeholder; an
            // empty list after parsing leaves the screen as parseResponse set it.
            if (arg1 != null) {
                try {
                    parseResponse(new JSONObject(arg1.toString()));
                    if (!reservationLists.isEmpty()) {
                        showInfoAlertMessage(view, getString(R.string.my_bookings_alert), "alert_my_bookings");//Show Alert
                        reservationListviewFrame.setVisibility(View.VISIBLE);
                        // Passes the list parseResponse just built, because that field is no
                        // longer the list the adapter was created with.
                        bookingRecyclerAdapter.addReservationList(reservationLists);
                        bookingRecyclerAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    showPlaceHolderLayout();
                    e.printStackTrace();
                }

            } else {
                showPlaceHolderLayout();
            }
        }
    }
    
    /**
     * Opens HomeActivity, finishes the current activity and slides in from the top.
     */
    public void backToHomepage() {
        Intent homeIntent = new Intent(getActivity(), HomeActivity.class);
        startActivity(homeIntent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
    }

    /**
     * Adds a LoginFragment for the selected event's gym over mindbody_frame and puts it on the
     * back stack, so Back returns to the bookings.
     */
    private void loginPage(){
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        final LoginFragment loginFragment = new LoginFragment(selectedEvent.getGymId(), "",true);
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
        fragmentTransaction.add(R.id.mindbody_frame, loginFragment, "LoginFragment");
        fragmentTransaction.addToBackStack("LoginFragment");
        fragmentTransaction.commit();
    }

    // Parse the response and display the reservation list
    private void parseResponse(JSONObject jObj) {
        // A fresh list, so a repeated reply does not duplicate entries.
        reservationLists = new ArrayList<>();

        try {
            // A reply flagged API_RESPONSE_FAILED is ignored here, with no list and no message
            // shown.
            if (!jObj.has("API_RESPONSE_FAILED")) {
                if (jObj.has("sessions")) {
                    JSONArray jsonArray = jObj.getJSONArray("sessions");
                    // The count is the raw array length, so it includes sessions that
                    // setReservationListData leaves out after a JSON or date error.
                    setCenterAlignedPageTitle(getString(R.string.bookings) + " (" + jsonArray.length() + ")");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        setReservationListData(jsonArray.getJSONObject(i), new ReservationModel());
                    }

                    // Sorted by start date; an entry without start_date (no date) goes last.
                    Collections.sort(reservationLists, (lhs, rhs) -> lhs.getDate() == null
                            ? (rhs.getDate() == null ? 0 : 1)
                            : (rhs.getDate() == null ? -1 : lhs.getDate().compareTo(rhs.getDate())));

                    if (!reservationLists.isEmpty()) {
                        reservationListviewFrame.setVisibility(View.VISIBLE);
                    } else {
                        showPlaceHolderLayout();
                    }
                } else {
                    // Replies without sessions are checked in order: the CONNECTION_TIMOUT status
                    // code gives a toast, then Message/message, then status_message, and otherwise
                    // a generic server error alert.
                    if (jObj.has("status_code") && jObj.get("status_code").toString().equalsIgnoreCase("CONNECTION_TIMOUT")) {
                        ToastController.showToastMessage(getActivity(), getString(R.string.mindbody_message_connection_timout));
                    } else if (jObj.has(TEXT_MESSAGE) || jObj.has(TEXT_MESSAGE_IN_SMALL_LETTERS)) {
                        String text = "";
                        if (jObj.has(TEXT_MESSAGE)) {
                            text = jObj.get(TEXT_MESSAGE).toString();
                        }else if (jObj.has(TEXT_MESSAGE_IN_SMALL_LETTERS)) {
                            text = jObj.get(TEXT_MESSAGE_IN_SMALL_LETTERS).toString();
                        }
                        // On a login failure the stored user for this gym is cleared and the login
                        // page is opened; the text is still shown as a toast.
                        if (text.contains(getString(R.string.ezfacility_invalid_login))
                            || text.contains("Login failed")) {
                            Preferences.clearEZFacilityUserFromPreference(selectedEvent.getGymId(), getActivity());
                            loginPage();
                        }
                        ToastController.showToastMessage(getActivity(), text);
                    } else if (jObj.has(TEXT_STATUS_MESSAGE)) {
                        // Unlike the message branch, an invalid login found here opens the login
                        // page without a toast.
                        if (jObj.get(TEXT_STATUS_MESSAGE).toString().contains(getString(R.string.ezfacility_invalid_login))) {
                            Preferences.clearEZFacilityUserFromPreference(selectedEvent.getGymId(), getActivity());
                            loginPage();
                        } else {
                            createAlert("", getActivity().getResources().getString(R.string.server_error));
                            FirebaseController.recordLog("Exception BookingsFragment parseResponse " + jObj.getString(TEXT_STATUS_MESSAGE));
                            reservationListviewFrame.setVisibility(View.VISIBLE);
                        }
                    } else {
                        createAlert("", getActivity().getResources().getString(R.string.server_error));
                        // status_message is known to be absent on this path; optString returns an
                        // empty string instead of throwing.
                        FirebaseController.recordLog("Exception BookingsFragment parseResponse " + jObj.optString(TEXT_STATUS_MESSAGE));
                        reservationListviewFrame.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the list frame and the info alert layout; view stays null until onViewCreated sets it.
     */
    private void showPlaceHolderLayout(){
        reservationListviewFrame.setVisibility(View.GONE);
        if (view != null) {
            view.findViewById(R.id.alert_main_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Fills one model from a session object and appends it to reservationLists. Any JSON or date
     * error skips the append, so that session is left out of the list.
     */
    private void setReservationListData(JSONObject jObj, ReservationModel reservationlist) {

        try {
            reservationlist.setEventId(jObj.has(EVENT_ID) ? jObj.getString(EVENT_ID) : "");
            // gym_result_id takes priority over gym_id; with neither key, the gym result id is not
            // set.
            if (jObj.has(GYM_RESULT_ID)) {
                reservationlist.setGymResultId(jObj.getString(GYM_RESULT_ID));
            } else if (jObj.has(GYM_ID)) {
                reservationlist.setGymResultId(jObj.getString(GYM_ID));
            }
            reservationlist.setTitle(jObj.has(TITLE) ? jObj.getString(TITLE) : "");
            // Uses the first of site_name, location_full_name and location_short_name whose text
            // is not "null" in any letter case; otherwise the site name is empty.
            if (jObj.has(SITE_NAME) && jObj.getString(SITE_NAME) != null
                && !jObj.getString(SITE_NAME).equalsIgnoreCase("Null")) {
                reservationlist.setSiteName(jObj.getString(SITE_NAME));
            } else if (jObj.has(LOCATION_FULL_NAME) && jObj.getString(LOCATION_FULL_NAME) != null
                && !jObj.getString(LOCATION_FULL_NAME).equalsIgnoreCase("Null")) {
                reservationlist.setSiteName(jObj.getString(LOCATION_FULL_NAME));
            } else if (jObj.has(LOCATION_SHORT_NAME) && jObj.getString(LOCATION_SHORT_NAME) != null
                    && !jObj.getString(LOCATION_SHORT_NAME).equalsIgnoreCase("Null")) {
                    reservationlist.setSiteName(jObj.getString(LOCATION_SHORT_NAME));
            } else {
                    reservationlist.setSiteName("");
            }

            // Start date, also used to sort the list
            if (jObj.has(START_DATE)) {
                String startTime = jObj.getString(START_DATE);
                // The formatted string must match "yyyy-MM-dd HH:mm" for the parse below. A value
                // with only a date part throws ParseException, and the session is dropped.
                startTime = DateTimeUtil.getFormattedDateStringWithTime(startTime);
                reservationlist.setStartTimeUTC(startTime);
                // Using the Date format to convert the DateString
                String dateTimeFormat = "yyyy-MM-dd HH:mm";
                SimpleDateFormat dateFormat = new SimpleDateFormat(dateTimeFormat, Locale.ENGLISH);
                // Without start_date the model's date is never set here, and the sort places
                // null-dated entries last.
                reservationlist.setDate(dateFormat.parse(startTime));
            }
            reservationlist.setEndTimeUTC(jObj.has(END_DATE) ? DateTimeUtil.getFormattedDateStringWithTime(jObj.getString(END_DATE)) : "");

            // A missing flag means false; a present value that is not a boolean throws and drops
            // the session.
            reservationlist.setBookable(jObj.has(BOOKABLE) && jObj.getBoolean(BOOKABLE));
            reservationlist.setEventBookingStatus(jObj.has(EVENT_BOOKING_STATUS) ? jObj.getString(EVENT_BOOKING_STATUS) : "");
            reservationlist.setResourceName(jObj.has(RESOURCE_NAME) ? jObj.getString(RESOURCE_NAME) : "");
            reservationlist.setCancellable(jObj.has(CANCELLABLE) && jObj.getBoolean(CANCELLABLE));
            // isNull is true both for a missing key and for JSON null, so both give a price of
            // 0.0; a non-numeric value throws and drops the session.
            reservationlist.setPrice(jObj.isNull(PRICE) ? 0.0 : jObj.getDouble(PRICE));

            reservationLists.add(reservationlist);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

}
