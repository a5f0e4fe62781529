/*
 * Fetches the details of one event with a POST request and delivers them to this Observable's
 * observers as a BookingDetailsModel. getTheEventDetails builds the URL from the gym's stored
 * credentials and hands it to MiGymNetworkService; the inner handler parses the reply with
 * parseResponse. A successful reply holding class_name is read as event data covering times,
 * capacity, booking state and instructor, and any other successful reply is read as a status
 * message and code. After every notification the handler removes all observers, so callers must
 * register again before the next request.
 */
package com.syterel.com.android.migym.reservationflow.dao;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.MiGymNetworkService;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.model.BookingDetailsModel;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.UTFEncoding;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingDetailsDAO extends Observable {
    private Context context;
    private MindbodyBookingDetailsDAOHandler bookingDetailsDAOHandler;

    /**
     * These instance fields hold JSON key names read by parseResponse, alongside the static
     * constants below.
     */
    private String gymResultId="gym_result_id";
    private String className="class_name";
    private String clientId="client_id";
    private String eventId="event_id";
    private static final String GYM_ID="gym_id";
    private String currentWaitlist="current_waitlist";
    private String endDate="end_date";
    private String gymName="gym_name";
    private String startDate="start_date";
    private String statusMessage="status_message";
    private String statusCode="status_code";
    /**
     * Capital-M key, tried before the lower-case "message" key when no status_message is present.
     */
    private String message="Message";

    /**
     * Keys inside the nested instructor object.
     */
    private static final String API_INSTRUCTOR="instructor";
    private static final String API_INSTRUCTOR_NAME="name";
    private static final String API_INSTRUCTOR_DESCRIPTION="description";
    private static final String API_INSTRUCTOR_PICTURE_URL="picture_url";
    private static final String API_INSTRUCTOR_PHONE="phone";

    private static final String CLASS_DESCRIPTION="event_description";
    /**
     * BOOKING_STATUS below holds the same key text.
     */
    private static final String EVENT_BOOKING_STATUS="event_booking_status";
    private static final String CANCELABLE_END_DATE="cancellable_end_date";
    private static final String BOOKABLE_END_DATE="bookable_end_date";
    private static final String IS_BOOKED = "isBooked";

    private static final String SLOTS_TOTAL = "slots_total";
    private static final String SLOTS_AVAILABLE = "slots_available";
    private static final String WAITLIST_ENABLED = "waitlist_enabled";
    private static final String BOOKING_STATUS = "event_booking_status";

    private static final String SITE_NAME = "site_name";

    /**
     * Same key text as API_INSTRUCTOR_NAME; the first instructor pass in parseResponse reads this
     * one.
     */
    private static final String INSTRUCTOR_NAME = "name";

    private static final String RESOURCE_NAME = "resource_name";
    private static final String LOCATION_SHORT_NAME = "location_short_name";

    private static final String BOOKABLE = "bookable";



    public BookingDetailsDAO(Context context) {
        this.context = context;
        bookingDetailsDAOHandler = new MindbodyBookingDetailsDAOHandler();
    }

    /**
     * Needs an observer registered on this DAO beforehand, since the handler clears all observers
     * after each reply.
     */
    public void getTheEventDetails(String eventId, String gymId){

        String authToken = Preferences.getAuthToken(context,gymId);
        String userName=Preferences.getEZFacilityUserName(context,gymId);
        String password=Preferences.getEZFacilityUserPassword(context,gymId);
        String ezfacUserId=Preferences.getEZFacilityUserId(context,gymId);

        try {
            MiGymNetworkService miGymNetworkService;
            String eventDetailsUrl = String.format(ApiConstants.MIGYM_API_BASE_URL+ "event?event_id=%1s&gym_id=%2s", eventId, gymId);
            // Removing whitespace makes e.g. an event id "ab 1" become "ab1" in the URL.
            eventDetailsUrl=eventDetailsUrl.replaceAll("\\s+", "");
            // A token wins over username and password. The pair is sent only when the token is
            // null or "Null", so an empty token sends neither.
            if (authToken != null && !authToken.equals("") && !authToken.equalsIgnoreCase("Null")) {
                eventDetailsUrl += "&auth_token=" + authToken;

            } else if ((authToken == null || authToken.equalsIgnoreCase("Null")) && userName != null && !userName.equals("") && !userName.equalsIgnoreCase("Null") && password != null && !password.equals("") && !password.equalsIgnoreCase("Null")) {
                eventDetailsUrl+="&username="+UTFEncoding.encode(userName)+"&password="+UTFEncoding.encode(password);
            }
            // Member-assist mode plays no part here. The id is dereferenced without a null check,
            // so a null stored id throws NullPointerException, which the catch below only logs.
            if (!ezfacUserId.equals("")&&!ezfacUserId.equalsIgnoreCase("Null")) {
                eventDetailsUrl += "&user_id=" + ezfacUserId;
            }

            miGymNetworkService = new MiGymNetworkService(eventDetailsUrl, context, false, false);
            // remove all old observer before adding
            if (miGymNetworkService.countObservers() > 0)
                miGymNetworkService.deleteObservers();
            miGymNetworkService.addObserver(bookingDetailsDAOHandler);
            miGymNetworkService.Execute(MiGymNetworkService.RequestMethod.POST);
        } catch (Exception e) {
            // No error model is published on this path, so observers receive nothing for a failed
            // request setup.
            LogUtil.d(context, "MindbodyBookingDetailsDAO getBookedEventsList Exception: " + e);
        }
    }




    /**
     * Parses each reply, publishes the model, then detaches every observer of the DAO.
     */
    class MindbodyBookingDetailsDAOHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            try {
                JSONObject jsonObj = new JSONObject(data.toString());
                LogUtil.d("Booking Details Response", jsonObj.toString());
                setChanged();
                BookingDetailsModel DescriptionModel = parseResponse(jsonObj);

                notifyObservers(DescriptionModel);
                clearChanged();
                // Every listener is dropped after one delivery, so a screen must call addObserver
                // again before calling getTheEventDetails.
                deleteObservers();
            } catch (JSONException je) {
                LogUtil.d("Booking Details Error", je.toString());
                // An unparseable reply still reaches observers as an error model with empty texts,
                // and then the observers are cleared as well.
                BookingDetailsModel errorModel = new BookingDetailsModel();
                errorModel.isErrorResponse = true;
                errorModel.errorMessage = "";
                errorModel.errorTitle = "";
                setChanged();
                notifyObservers(errorModel);
                clearChanged();
                deleteObservers();
            }
        }

    }

    /**
     * Builds the model in one of three shapes: error texts, full event details, or a bare status.
     * It returns a partly filled model when a step throws.
     */
    private BookingDetailsModel parseResponse(JSONObject jsonObject){
        BookingDetailsModel bookingDetailsModel = new BookingDetailsModel();

        try {
            boolean isErrorResponse = jsonObject.has("API_RESPONSE_FAILED");
            if (isErrorResponse) {
                bookingDetailsModel.isErrorResponse = true;
                bookingDetailsModel.errorMessage = jsonObject.has("error_message") ? jsonObject.getString("error_message") : "";
                bookingDetailsModel.errorTitle = jsonObject.has("error_title") ? jsonObject.getString("error_title") : "";

            }else {
                // The presence of class_name is what separates event details from a status-only
                // reply.
                if (jsonObject.has(className)) {
                    bookingDetailsModel.className = jsonObject.has(className) ? jsonObject.getString(className) : "";
                    bookingDetailsModel.client_id = jsonObject.has(clientId) ? jsonObject.getString(clientId) : "";
                    bookingDetailsModel.cmsEventId = jsonObject.has(eventId) ? jsonObject.getString(eventId) : "";
                    bookingDetailsModel.currentWaitlist = jsonObject.has(currentWaitlist) ? jsonObject.getString(currentWaitlist) : "";
                    // Dates pass through DateTimeUtil for display; a missing key leaves an empty
                    // string.
                    bookingDetailsModel.endDate = jsonObject.has(endDate) ? DateTimeUtil.getFormattedDateStringWithTime(jsonObject.getString(endDate)) : "";
                    // gym_name falls back to site_name and gym_result_id to gym_id. When both keys
                    // of a pair are missing, getString throws and every field after this point
                    // stays unset.
                    bookingDetailsModel.gymName = jsonObject.has(gymName) ? jsonObject.getString(gymName) : jsonObject.getString(SITE_NAME);
                    bookingDetailsModel.gymResultId = jsonObject.has(gymResultId) ? jsonObject.getString(gymResultId) : jsonObject.getString(GYM_ID);
                    // The instructor value is read as text and parsed again as an object. This
                    // first pass requires a name key, otherwise the JSONException ends parsing
                    // here.
                    if (jsonObject.has(API_INSTRUCTOR)) {
                        String instructorContent = jsonObject.getString(API_INSTRUCTOR);
                        JSONObject instructorObject = new JSONObject(instructorContent);
                        bookingDetailsModel.instructor = instructorObject.getString(INSTRUCTOR_NAME);
                    }
                    // Both capacities default to "0"; maxCapacity takes the total slots and
                    // currentCapacity the available ones.
                    bookingDetailsModel.maxCapacity = jsonObject.has(SLOTS_TOTAL) ? jsonObject.getString(SLOTS_TOTAL) : "0";
                    bookingDetailsModel.startDate = jsonObject.has(startDate) ? DateTimeUtil.getFormattedDateStringWithTime(jsonObject.getString(startDate)) : "";
                    bookingDetailsModel.currentCapacity = jsonObject.has(SLOTS_AVAILABLE) ? jsonObject.getString(SLOTS_AVAILABLE) : "0";
                    bookingDetailsModel.waitlistEnabled = jsonObject.has(WAITLIST_ENABLED) ? jsonObject.getBoolean(WAITLIST_ENABLED) : false;
                    // Unlike its neighbours, this key is required, and its absence skips every
                    // field below.
                    bookingDetailsModel.bookingStatus = jsonObject.getString(EVENT_BOOKING_STATUS);

                    bookingDetailsModel.bookableEndDate = jsonObject.has(BOOKABLE_END_DATE) ? DateTimeUtil.getFormattedDateStringWithTime(jsonObject.getString(BOOKABLE_END_DATE)) : "";
                    bookingDetailsModel.cancellableEndDate = jsonObject.has(CANCELABLE_END_DATE) ? DateTimeUtil.getFormattedDateStringWithTime(jsonObject.getString(CANCELABLE_END_DATE)) : "";
                    bookingDetailsModel.description = jsonObject.has(CLASS_DESCRIPTION) ? jsonObject.getString(CLASS_DESCRIPTION) : "";
                    bookingDetailsModel.bookable = jsonObject.has(BOOKABLE) ? jsonObject.getBoolean(BOOKABLE) : false;
                    bookingDetailsModel.resourceName = jsonObject.has(RESOURCE_NAME) ? jsonObject.getString(RESOURCE_NAME) : "";
                    // A second pass over the instructor sets the same name again plus the bio
                    // fields. These are filled, and isInstructorBioExist set, only when a
                    // description or picture URL is present; e.g. a name and phone alone leave the
                    // phone empty.
                    if (jsonObject.has(API_INSTRUCTOR)) {
                        String instructorContent = jsonObject.getString(API_INSTRUCTOR);
                        JSONObject instructorObject = new JSONObject(instructorContent);
                        bookingDetailsModel.instructorName = instructorObject.has(API_INSTRUCTOR_NAME) ? instructorObject.getString(API_INSTRUCTOR_NAME) : "";
                        bookingDetailsModel.instructor = instructorObject.has(API_INSTRUCTOR_NAME) ? instructorObject.getString(API_INSTRUCTOR_NAME) : "";
                        String description = instructorObject.has(API_INSTRUCTOR_DESCRIPTION) ? instructorObject.getString(API_INSTRUCTOR_DESCRIPTION) : "";
                        String picture = instructorObject.has(API_INSTRUCTOR_PICTURE_URL) ? instructorObject.getString(API_INSTRUCTOR_PICTURE_URL) : "";
                        if (!description.equals("") || !picture.equals("")) {
                            bookingDetailsModel.instructorDescription = description;
                            bookingDetailsModel.instructorPhone = instructorObject.has(API_INSTRUCTOR_PHONE) ? instructorObject.getString(API_INSTRUCTOR_PHONE) : "";
                            bookingDetailsModel.instructorPictureURL = picture;
                            bookingDetailsModel.isInstructorBioExist = true;
                        }


                    }

                } else {
                    // Message keys are tried in the order status_message, Message, message, and
                    // the first one present wins.
                    if (jsonObject.has(statusMessage)) {
                        bookingDetailsModel.statusMessage = jsonObject.getString(statusMessage);
                    } else if (jsonObject.has(message)) {
                        bookingDetailsModel.statusMessage = jsonObject.getString(message);
                    } else if (jsonObject.has("message")) {
                        bookingDetailsModel.statusMessage = jsonObject.getString("message");
                    }
                    if (jsonObject.has(statusCode)) {
                        bookingDetailsModel.statusCode = jsonObject.getString(statusCode);
                    }

                }
            }

            }catch (JSONException je){
            je.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return  bookingDetailsModel;
    }





}
