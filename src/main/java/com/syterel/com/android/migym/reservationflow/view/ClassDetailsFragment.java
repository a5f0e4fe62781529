/*
 * Shows the details of one scheduled class and runs the booking, cancelling and waitlist actions
 * for it inside a reservation flow. Each action sets the shared GymConstants.key to a request
 * name, starts a new service and registers an Observer. The Observer then reads that key to decide
 * how to handle the reply. Event details are fetched on every onResume when the user has an auth
 * token and the network is up; otherwise the stored details of the selected event are shown.
 * Replies can switch the visible buttons, push a login or package fragment onto the mindbody_frame
 * back stack, or finish the host activity and go back to the page the user came from.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmPhone;
import com.syterel.com.android.migym.reservationflow.model.BookClassModel;
import com.syterel.com.android.migym.reservationflow.model.BookingDetailsModel;
import com.syterel.com.android.migym.reservationflow.model.CancelDetailsModel;
import com.syterel.com.android.migym.reservationflow.model.ReservationModel;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;
import com.syterel.com.android.migym.reservationflow.service.BookClassService;
import com.syterel.com.android.migym.reservationflow.service.BookingDetailsService;
import com.syterel.com.android.migym.reservationflow.service.CancelClassService;
import com.syterel.com.android.migym.reservationflow.service.RemoveFromWaitListService;
import com.syterel.com.android.migym.reservationflow.service.WaitListPackagesService;
import com.syterel.com.android.migym.socialmedia.SocialShareImplementation;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.button.MiGymSecondaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.migym.memberme.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The Class ClassDetailsFragment.
 */
public class ClassDetailsFragment extends ReservationParentFragment {

    /**
     * Request names written to GymConstants.key before each call. MinbodyDescriptionHandler
     * compares the key against them case-insensitively to route the reply.
     */
    private static String cancelClass = "cancelClass";
    private static String bookDetails = "bookDetails";
    private static String bookClass = "bookClass";
    /**
     * Static, so every instance shares it and each constructor overwrites it. When true,
     * initializeViews goes straight to booking instead of drawing the details, if the class can
     * still be booked.
     */
    private static boolean isBookitButtonClicked = false;
    private boolean isFromFavoritesListPage = false;
    private boolean isFromSettingsPage = false;
    /**
     * Title used for every booking, cancel and "not available" alert raised here.
     */
    String error = "Whoops!";
    private BookingDetailsModel bookingDetailsModel;
    CancelDetailsModel cancelDetailsModel;
    private boolean isWaitlistCompleted;
    /**
     * Host activity, set in onAttach. It is used as the context for services, toasts and the
     * selected-event preference, and it is the activity finished when navigating away.
     */
    private Activity mContext;
    /**
     * Separate Observer instances for cancel replies and for detail and booking replies. Both are
     * created in onViewCreated, so they exist before onResume starts the first request.
     */
    private MinbodyDescriptionHandler cancelHandler;
    private MinbodyDescriptionHandler descriptionHandler;
    private WaitListHandler waitListHandler;
    private ProgressBarController mProgressBarController;
    /**
     * When non-empty, this id takes priority over selectedEvent's event id in every detail,
     * booking, cancel and package request.
     */
    private String eventId = "";
    private boolean isFromReservationPage = false;
    String bookingStatus = "";
    /**
     * Parsed from the reply's currentCapacity. It gates auto-booking and the spots text, and it is
     * passed to updateEventStatus.
     */
    private int currentCapacity;
    String eventTime = "";
    private String eventDateText = "";
    /**
     * Either empty or a text such as "3 of 10 spots left". It is forwarded to the success and
     * package pages.
     */
    private String spotsRemaining = "";
    /**
     * Gym of the selected event, loaded in onViewCreated and used only for sharing.
     */
    private RealmGym gym;
    private SocialShareImplementation socializeAlert;

    /**
     * Instantiates a new class details fragment.
     */
    public ClassDetailsFragment(boolean isBookitButtonClicked, boolean isFromResevationPage, boolean isFromSettingsPage, boolean isFromFavoritesListPage) {
        // Written to the static field, so this setting also applies to any other live instance.
        ClassDetailsFragment.isBookitButtonClicked = isBookitButtonClicked;
        isFromReservationPage = false;
        this.isFromReservationPage = isFromResevationPage;
        this.isFromSettingsPage = isFromSettingsPage;
        this.isFromFavoritesListPage = isFromFavoritesListPage;
    }

    /**
     * Builds a RealmEvent from a reservation row so the fragment can work without a Realm lookup.
     * The UTC start time fills the start time, the start date and the stored start date, and
     * setUniqueId is called only after the event and gym ids are set.
     */
    public ClassDetailsFragment(String eventID, ReservationModel paramReservationModel, boolean isfromResevationPage) {
        eventId = eventID;
        isFromReservationPage = isfromResevationPage;
        isBookitButtonClicked = false;
        isFromSettingsPage = false;
        RealmEvent realmEvent = new RealmEvent();
        realmEvent.setStartTime(paramReservationModel.getStartTimeUTC());
        realmEvent.setEventId(paramReservationModel.getEventId());
        realmEvent.setGymId(paramReservationModel.getGymResultId());
        realmEvent.setTitle(paramReservationModel.getTitle());
        realmEvent.setStartDate(paramReservationModel.getStartTimeUTC());
        realmEvent.setStartDateInDb(paramReservationModel.getStartTimeUTC());
        realmEvent.setEndDateInDb(paramReservationModel.getEndTimeUTC());
        realmEvent.setResourceName(paramReservationModel.getResourceName());
        realmEvent.setLocationFullName(paramReservationModel.getSiteName());
        realmEvent.setBookable(paramReservationModel.isBookable());
        realmEvent.setCancellable(paramReservationModel.isCancellable());
        realmEvent.setPrice(paramReservationModel.getPrice());
        realmEvent.setUniqueId();
        if (mContext != null) {
            Preferences.setSelectedEventIdToPreference(mContext, realmEvent.getUniqueId());
        }
        selectedEvent = realmEvent;
    }


    /**
     * No-argument form. If selectedEvent is still null in onCreate, the event is loaded from the
     * stored selected-event id.
     */
    public ClassDetailsFragment() {

    }

    /**
     * Casts the host to Activity, so this fragment can only be attached to an Activity host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    /**
     * Deprecated overload. It assigns mContext only below API 23 and leaves newer versions to the
     * Context overload.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            mContext = activity;
        }
    }

    /**
     * Resolves selectedEvent before super.init() runs. When no event was handed in, it is read
     * from Realm by the stored id. Otherwise its unique id is stored so later reloads, such as the
     * NOT_FOUND branch of serverResponse, find the same event. setRetainInstance(true) keeps this
     * instance, and with it these fields, across configuration changes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();
        if (selectedEvent == null) {
            selectedEvent = RealmGymManager.getInstance().getSelectedEvent(Preferences.getSelectedEventIDFromPreference(mContext));
        } else {
            Preferences.setSelectedEventIdToPreference(mContext, selectedEvent.getUniqueId());
        }
        setRetainInstance(true);
        super.init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Restores saved state before the container check, so it runs even when no view is made.
        // With a null container no view is inflated and onViewCreated gets nothing to bind.
        onRestoreInstanceState(savedInstanceState);
        if (container == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.fragment_class_details,
                container, false);
        mProgressBarController = new ProgressBarController(getActivity());

        rootView.findViewById(R.id.mindbody_class_deatils_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        NetworkUtil.showAlertIfOffline(rootView.findViewById(R.id.main_layoutview), (BaseSherlockActivity) getActivity(), -1, -1);

        return rootView;

    }

    /**
     * Runs on every return to the foreground, so the details are refreshed each time. A live
     * request needs both a non-empty auth token for the event's gym and a connection; an empty gym
     * id is used when no event is known. Otherwise the stored event details are drawn without a
     * request.
     */
    @Override
    public void onResume() {
        super.onResume();
        GymConstants.currentFragment = this;
        GymConstants.currentFragmentName = ClassDetailsFragment.class.getSimpleName();
        Boolean isNetOn = new CheckConnectivity().checkNow(getActivity());
        String gymId = selectedEvent != null && selectedEvent.getGymId() != null ? selectedEvent.getGymId() : "";
        String authToken = Preferences.getAuthToken(getActivity(), gymId);
        if (!(authToken).equals("") && isNetOn) {
            getTheEventDetails();
        } else {
            initializeViews(getSelectedEventDetails());
        }
    }

    /**
     * Binds every view and sets its colour. topLayout stays hidden until initializeViews or a
     * reply handler shows it. super.onViewCreated is called last, after the fields it may use are
     * bound.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        currentPageView = view;
        // Made for each view, so that a share after a rotation uses the current activity.
        socializeAlert = new SocialShareImplementation(mContext);
        // Covers the case where onCreate ran without a resolved event, for example before the
        // preference held an id.
        if (selectedEvent == null && getActivity() != null)
            selectedEvent = RealmGymManager.getInstance().getSelectedEvent(Preferences.getSelectedEventIDFromPreference(mContext));

        setupClassDetailsTitle();
        textViewBookingExplanation = (TextView) view.findViewById(R.id.text_booking_explanation);
        textViewBookingExplanation.setTextColor(appTextColor);
        goBack = (MiGymSecondaryButton) view
                .findViewById(R.id.btn_mindbody_class_desc_goback);
        addToCalendarButton = (LinearLayout) view
                .findViewById(R.id.btn_mindbody_class_desc_add_to_cal);

        addToCalendarButtonText = (TextView) view.findViewById(R.id.btn_add_to_calendar_text);

        ImageView addToCalImage = (ImageView) view.findViewById(R.id.btn_add_to_calendar_image);
        MiGymButtonUtil.setSecondaryBackgroundColorSchemeForTheView(addToCalendarButton, addToCalendarButtonText, addToCalImage, gymConfig);

        moreInfoButton = (MiGymSecondaryButton) view
                .findViewById(R.id.btn_mindbody_class_desc_moreinfo);
        tvTabToCall = (TextView) view.findViewById(R.id.tvTabToCall);
        reserveBtnLayout = (LinearLayout) view
                .findViewById(R.id.btn_mindbody_reserve);

        classNameFavoriteIcon = (ImageView) view.findViewById(R.id.imageview_classname_favorite);
        classNameFavoriteIcon.setColorFilter(appTextColor);
        // TAG_CURRENT_STATE_UNSELECTED means a click adds the favorite and
        // TAG_CURRENT_STATE_SELECTED means a click removes it. Both icons start unselected.
        classNameFavoriteIcon.setTag(TAG_CURRENT_STATE_UNSELECTED);

        instructorNameFavoriteIcon = (ImageView) view.findViewById(R.id.imageview_instructorname_favorite);
        instructorNameFavoriteIcon.setColorFilter(appTextColor);
        instructorNameFavoriteIcon.setTag(TAG_CURRENT_STATE_UNSELECTED);

        reserveBtnText = (TextView) view
                .findViewById(R.id.tv_mindbody_reserve);
        // The tag is the action code (a TAG_ constant) read by the reserve button's click switch.
        // Any other value books.
        reserveBtnText.setTag(TAG_BOOK);
        MiGymButtonUtil.setPrimaryBackgroundColorSchemeForTheView(reserveBtnLayout, reserveBtnText, gymConfig);

        reserveButtonIcon = (ImageView) view
                .findViewById(R.id.iv_mindbody_reserve);
        reserveButtonIcon.setColorFilter(appTextColor);
        reserveButtonIcon.setVisibility(View.GONE);
        informationTextView = (TextView) view.findViewById(R.id.tvWaitlist);
        textViewClassDetails = (TextView) view
                .findViewById(R.id.text_class_deatils_class_desc);
        textViewInstructorName = (TextView) view
                .findViewById(R.id.text_class_deatils_instructor_name);
        textViewClassName = (TextView) view
                .findViewById(R.id.text_class_deatils_header);
        textViewEventDate = (TextView) view.findViewById(R.id.text_event_duration_and_time);
        textViewEventDate.setTextColor(appTextColor);
        textViewClassFullWaitList = (TextView) view.findViewById(R.id.text_class_full_waitlist);
        textViewClassFullWaitList.setTextColor(appTextColor);
        textViewInstructorBioName = (TextView) view.findViewById(R.id.dialog_class_details_biotitle);
        textViewInstructorBioName.setTextColor(appTextColor);
        textViewInstructorBioDescription = (TextView) view.findViewById(R.id.dialog_class_details_bio);
        textViewInstructorBioDescription.setTextColor(appTextColor);
        imageviewInstructor = (ImageView) view.findViewById(R.id.instructor_image);
        imageViewPaidClassIndicator = (ImageView) view.findViewById(R.id.imageview_paid_class);
        textViewSpotsRemaining = (TextView) view
                .findViewById(R.id.text_spots_remain);
        textViewSpotsRemaining.setTextColor(appTextColor);
        textViewClassDetails.setTextColor(appTextColor);
        textViewInstructorName.setTextColor(appTextColor);
        textViewClassName.setTextColor(appTextColor);
        tvTabToCall.setTextColor(appTextColor);
        informationTextView.setTextColor(appTextColor);
        classDescriptionTitle = (TextView) view
                .findViewById(R.id.text_class_deatils_class_header);
        classDescriptionTitle.setTextColor(appTextColor);
        textViewResourceName = (TextView) view.findViewById(R.id.dialog_class_details_resource);
        textViewResourceName.setTextColor(appTextColor);
        topLayout = (RelativeLayout) view.findViewById(R.id.mindbody_class_deatils_layout);
        topLayout.setVisibility(View.GONE);

        // With no selected event, gym stays null and sharing receives null.
        if (null != selectedEvent) {
            gym = RealmGymManager.getInstance().getSelectedGym(selectedEvent.getGymId());
        }

        descriptionHandler = new MinbodyDescriptionHandler();
        cancelHandler = new MinbodyDescriptionHandler();

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sends a detail request whose reply reaches descriptionHandler through the bookDetails key.
     * The two guards are mutually exclusive: a non-empty eventId wins, otherwise selectedEvent's
     * id is used. When both are missing, no request is made and no progress dialog is shown.
     */
    private void getTheEventDetails() {

        GymConstants.key = bookDetails;

        BookingDetailsService getEvents = new BookingDetailsService(mContext);

        // Clears any observers on the service before adding descriptionHandler, so each reply is
        // handled once by this fragment.
        if (getEvents.countObservers() > 0) {
            getEvents.deleteObservers();
        }

        getEvents.addObserver(descriptionHandler);

        if (!eventId.equals("")) {
            mProgressBarController.show(getActivity().getResources().getString(R.string.please_wait));
            getEvents.getTheEventDetails(eventId, selectedEvent.getGymId());
        }
        if (selectedEvent != null && eventId.equals("")) {
            mProgressBarController.show(getActivity().getResources().getString(R.string.please_wait));
            getEvents.getTheEventDetails(selectedEvent.getEventId(), selectedEvent.getGymId());
        }

    }

    /**
     * Renders a detail reply, or returns early on a null model or a missing capacity, which leaves
     * topLayout hidden. A non-numeric capacity makes Integer.parseInt throw NumberFormatException.
     * When the fragment was opened by the book-it button, the class is bookable, not already
     * BOOKED or scheduled and has capacity above 0, it skips drawing and starts booking at once.
     */
    private void initializeViews(BookingDetailsModel eventList) {

        bookingDetailsModel = eventList;
        if (bookingDetailsModel == null || bookingDetailsModel.currentCapacity == null) {
            return;
        }

        String duration = "";
        // For example, a duration of "1 hr" becomes "(1 hr)". When the end-time style is "time",
        // it becomes a new line followed by "(1 hr)", so it sits under the time.
        if (gymConfig.isClassDurationEnabled()) {
            duration = "(" + DateTimeUtil.getEventDuration(bookingDetailsModel.startDate, bookingDetailsModel.endDate, selectedEvent.getTimezoneShort(), false, gymConfig, mContext) + ")";
            if (gymConfig.getLocationFeatureEventEndTimeStyle().equals("time")) {
                duration = "\n" + duration;
            }
        }

        bookingStatus = bookingDetailsModel.bookingStatus;
        eventNameText = bookingDetailsModel.className;
        eventTime = DateTimeUtil.getTime(bookingDetailsModel.startDate.split(" "), mContext);
        currentCapacity = Integer.parseInt(bookingDetailsModel.currentCapacity);
        // For example, capacity 3 with maxCapacity 10 gives "3" + the "of" string + "10" + the
        // "spots left" string. When the condition fails, the field is empty.
        spotsRemaining = "";
        if (currentCapacity > 0 && ScheduleUtil.isEventBookable(gymConfig, selectedEvent)) {
            spotsRemaining = currentCapacity
                    + getResources().getString(R.string.mindbody_class_details_of)
                    + bookingDetailsModel.maxCapacity
                    + getResources().getString(R.string.mindbody_class_details_spots_left);
        }

        // The date line combines the stored event's start date, its start time converted to the
        // device's time format, and its short timezone, such as "<date>, 6:00 PM EST".
        String currentTime = DateTimeUtil.convertScheduleTimeToCurrentDeviceTimeFormat(selectedEvent.getStartTime().trim(), mContext);
        eventDateText = DateTimeUtil.getStartDate(selectedEvent.getStartDate(), mContext) + ", " + currentTime + " " + selectedEvent.getTimezoneShort();
        eventNameText = bookingDetailsModel.className;
        bookingStatus = bookingDetailsModel.bookingStatus;
        // The reply's bookable flag is replaced with the stored event's flag, so the auto-booking
        // check below uses the locally known value.
        bookingDetailsModel.bookable = selectedEvent.isBookable();

        if (isBookitButtonClicked && bookingDetailsModel.bookable &&
                !bookingStatus.equals("BOOKED") && !bookingStatus.equalsIgnoreCase("scheduled") &&
                currentCapacity > 0) {
            checkUserAlreadylogin();
        } else {
            topLayout.setVisibility(View.VISIBLE);
            setupButtonViews(eventList);
            setupClassDetailsTitle();
            setupBookableExplanationTextView(selectedEvent);
            setOnClickListener();
            setupClassDetailsView(eventList);
            setupClassHeadingView(eventNameText, eventDateText, duration, selectedEvent, spotsRemaining, bookingDetailsModel);
            setupFavoritesIconInClassHeadingView(selectedEvent, bookingDetailsModel, iconTintColor);
            setupMoreInfoButton(selectedEvent);
            setupAddToCalendarButton(bookingDetailsModel, selectedEvent);

            // After a waitlist add or remove, the refetch lands here and turns the reserve button
            // into Done. TAG_DONE takes the user back to the schedule page.
            if (isWaitlistCompleted) {
                reserveButtonIcon.setVisibility(View.GONE);
                reserveBtnLayout.setVisibility(View.VISIBLE);
                reserveBtnText.setText(getResources().getString(R.string.done));
                reserveBtnText.setTag(TAG_DONE);
            }
        }
    }

    /**
     * Can be called more than once, from initializeViews and the reply handlers. Each call
     * replaces the earlier listeners on the same views. Favorite and reserve clicks do nothing
     * when offline.
     */
    private void setOnClickListener() {

        classNameFavoriteIcon.setOnClickListener(view -> {
            if (CheckConnectivity.internetOn(getActivity())) {
                // The tag must hold a number, because it is parsed with Integer.valueOf. Its
                // current state decides whether this click removes or adds the favorite. The flags
                // (true, false) mark the class name; the instructor icon below passes (false,
                // true).
                int actionType = Integer.valueOf(view.getTag().toString());
                if (actionType == TAG_CURRENT_STATE_SELECTED) {
                    onFavoriteUnselectedEvent(selectedEvent, true, false);
                } else if (actionType == TAG_CURRENT_STATE_UNSELECTED) {
                    onFavoriteSelectedEvent(selectedEvent, true, false);
                }
            }

        });

        instructorNameFavoriteIcon.setOnClickListener(view -> {
            if (CheckConnectivity.internetOn(getActivity())) {
                int actionType = Integer.valueOf(view.getTag().toString());
                if (actionType == TAG_CURRENT_STATE_SELECTED) {
                    onFavoriteUnselectedEvent(selectedEvent, false, true);
                } else if (actionType == TAG_CURRENT_STATE_UNSELECTED) {
                    onFavoriteSelectedEvent(selectedEvent, false, true);
                }
            }
        });

        moreInfoButton.setOnClickListener(v -> Utilities.openWebsiteInFullBrowser(selectedEvent.getMoreInfoUrl(), mContext));

        addToCalendarButton.setOnClickListener(v -> addToCalendar(isFromReservationPage));

        // The button text selects the action. The PACKAGE_REQUIRED path relabels it "add to
        // calendar", and otherwise it returns to the schedule page.
        goBack.setOnClickListener(v -> {
            if (goBack.getText().toString().equals(getResources().getString(R.string.add_to_calendar))) {
                addToCalendar(isFromReservationPage);
            } else {
                backToSchedulepage();
            }
        });

        // Looks for a phone number first in the Realm phones of selectedGym. If none are found, it
        // uses the gym's own phone list, loading the gym from the stored gym id when selectedGym
        // is null. Exceptions are recorded and the number lookup is skipped. Only the first number
        // is dialled, and a click with no numbers does nothing.
        tvTabToCall.setOnClickListener(v -> {

            List<RealmPhone> phoneNumberList = selectedGym != null
                    ? RealmGymManager.getInstance().getAllPhoneNumbers(selectedGym.getId()) : null;
            try {
                if (phoneNumberList == null || GymConstants.ZERO == phoneNumberList.size()) {
                    if (selectedGym == null) {
                        selectedGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(getActivity()));
                    }
                    phoneNumberList = selectedGym.getPhones();
                }
            } catch (Exception e) {
                FirebaseController.recordException(e);
            }

            if (null != phoneNumberList && phoneNumberList.size() > GymConstants.ZERO) {
                makeCalltoNumber(phoneNumberList.get(0).getPhoneNumber());
            }
        });

        reserveBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckConnectivity.internetOn(getActivity())) {
                    // The tag is parsed as an integer, so it must always be one of the numeric
                    // TAG_ constants.
                    int tag = Integer
                            .valueOf(reserveBtnText.getTag().toString());

                    switch (tag) {

                        // TAG_BOOK, TAG_LOGIN and any unknown tag all go through
                        // checkUserAlreadylogin. That method itself chooses between the reserve
                        // URL, booking and login.
                        case TAG_BOOK:
                            checkUserAlreadylogin();
                            break;

                        case TAG_CANCEL_BOOKING:
                            cancelClass();
                            break;

                        case TAG_ADD_TO_WAITLIST:
                            getWaitLIstPackages();
                            break;

                        case TAG_LOGIN:
                            checkUserAlreadylogin();
                            break;

                        case TAG_NO_CLICKABLE_ACTION:
                            break;

                        case TAG_REMOVE_FROM_WAITLIST:
                            removeFromWaitListAPI();
                            break;

                        case TAG_DONE:
                            backToSchedulepage();
                            break;

                        default:
                            checkUserAlreadylogin();
                            break;
                    }
                }

            }
        });

    }

    /**
     * Offline clicks are ignored. The share uses the SocialShareImplementation built for the
     * current view.
     */
    @Override
    protected void shareButtonClicked() {
        if (CheckConnectivity.internetOn(getActivity())) {
            super.shareButtonClicked();
            shareEvent(gym, selectedEvent, socializeAlert, isFromReservationPage);
        }
    }

    /**
     * Sets the key to GET_WAITLIST_PACKAGES so WaitListHandler routes the reply to
     * processGetWaitlistPackagesAPIResult. A new handler is attached to each request. This request
     * always uses selectedEvent's own event id, not eventId.
     */
    private void getWaitLIstPackages() {
        mProgressBarController.show(getActivity().getResources().getString(R.string.please_wait));
        GymConstants.key = GET_WAITLIST_PACKAGES;
        WaitListPackagesService waitListService = new WaitListPackagesService(mContext);

        if (waitListService.countObservers() > 0) {
            waitListService.deleteObservers();
        }
        waitListHandler = new WaitListHandler();
        waitListService.addObserver(waitListHandler);
        waitListService.getEZFacilityWaitlistPackages(selectedEvent.getEventId(), selectedEvent.getGymId());
    }

    /**
     * Same pattern as the package request. The REMOVE_FROM_WAITLIST key sends the reply to
     * processRemoveFromWaitListAPIResult.
     */
    private void removeFromWaitListAPI() {
        mProgressBarController.show(getActivity().getResources().getString(R.string.please_wait));
        GymConstants.key = REMOVE_FROM_WAITLIST;
        RemoveFromWaitListService removeFromWaitListService = new RemoveFromWaitListService(mContext);
        if (removeFromWaitListService.countObservers() > 0) {
            removeFromWaitListService.deleteObservers();
        }
        waitListHandler = new WaitListHandler();
        removeFromWaitListService.addObserver(waitListHandler);
        removeFromWaitListService.removeFromWaitList(selectedEvent.getEventId(), selectedEvent.getGymId());
    }

    /**
     * PAYMENT_REQUIRED takes priority. Otherwise, a non-empty package list or a non-empty item
     * list opens the package page. If both are empty or null, the server message is shown, or
     * "failed" when it is null or empty.
     */
    private void processGetWaitlistPackagesAPIResult(WaitListDetailsModel bookingWaitListModel) {
        if ("PAYMENT_REQUIRED".equalsIgnoreCase(bookingWaitListModel.status_code)) {
            goToPurchaseMessageView(eventNameText);
        } else if ((bookingWaitListModel.waitlistPackageModels != null && (!bookingWaitListModel.waitlistPackageModels.isEmpty())
                || (bookingWaitListModel.waitlistItems != null && (!bookingWaitListModel.waitlistItems.isEmpty())))) {
            goToWaitlistPackages(bookingWaitListModel);
        } else {
            String statusMessage = bookingWaitListModel.status_message != null && !bookingWaitListModel.status_message.equals("")
                    ? bookingWaitListModel.status_message : "failed";
            ToastController.showToastMessage(mContext, statusMessage);
        }
    }

    /**
     * On SUCCESS, it marks the event WAITLISTED with the capacity unchanged and substitutes the
     * class name for "{1}" in the toast. It then sets isWaitlistCompleted and refetches, so
     * initializeViews shows the Done button.
     */
    private void processAddToWaitlistAPIResult(WaitListDetailsModel bookingWaitListModel, String eventNameString) {
        if ("SUCCESS".equalsIgnoreCase(bookingWaitListModel.status_code)) {
            updateEventStatus("WAITLISTED", currentCapacity);
            ToastController.showToastMessage(mContext, getResources().getString(R.string.succesfully_added_to_waitlist).replace("{1}", eventNameString));
            isWaitlistCompleted = true;
            getTheEventDetails();
        } else {
            String statusMessage = bookingWaitListModel.status_message != null && !bookingWaitListModel.status_message.equals("")
                    ? bookingWaitListModel.status_message : getResources().getString(R.string.failed_to_add_to_waitlist).replace("{1}", eventNameString);
            ToastController.showToastMessage(mContext, statusMessage);
        }
    }

    /**
     * Mirrors the add path, except a successful removal restores the status to WAITLIST_AVAILABLE.
     */
    private void processRemoveFromWaitListAPIResult(WaitListDetailsModel bookingWaitListModel, String eventNameString) {
        if ("SUCCESS".equalsIgnoreCase(bookingWaitListModel.status_code)) {
            ToastController.showToastMessage(mContext, getResources().getString(R.string.succesfully_removed_from_waitlist).replace("{1}", eventNameString));
            updateEventStatus("WAITLIST_AVAILABLE", currentCapacity);
            isWaitlistCompleted = true;
            getTheEventDetails();
        } else {
            String statusMessage = bookingWaitListModel.status_message != null && !bookingWaitListModel.status_message.equals("")
                    ? bookingWaitListModel.status_message : getResources().getString(R.string.failed_to_remove_from_waitlist).replace("{1}", eventNameString);
            ToastController.showToastMessage(mContext, statusMessage);
        }
    }

    private void makeCalltoNumber(String phoneNumber) {
        Utilities.callPhoneNumber(mContext, phoneNumber);
    }

    /**
     * Sends a booking request with the bookClass key. descriptionHandler routes the reply through
     * its final branch, which accepts only a BookClassModel. The event id is chosen the same way
     * as in getTheEventDetails.
     */
    private void bookClass() {

        GymConstants.key = bookClass;
        BookClassService getEvents = new BookClassService(mContext);

        if (getEvents.countObservers() > 0) {
            getEvents.deleteObservers();
        }

        getEvents.addObserver(descriptionHandler);

        if (!eventId.equals("")) {
            mProgressBarController.show(getActivity().getResources().getString(R.string.please_wait));
            getEvents.bookClass(eventId, selectedEvent.getGymId());
        }
        if (selectedEvent != null && eventId.equals("")) {
            mProgressBarController.show(getActivity().getResources().getString(R.string.please_wait));
            getEvents.bookClass(selectedEvent.getEventId(), selectedEvent.getGymId());
        }

    }

    /**
     * Adds the login fragment on top of this one and places it on the back stack, so Back returns
     * to these details. It passes the event's gym id and the origin flags so the login flow knows
     * where it was started from.
     */
    @Override
    protected void gotoLoginView() {

        LoginFragment fragment = new LoginFragment(selectedEvent.getGymId(), "", isFromReservationPage, isFromSettingsPage, false, isFromFavoritesListPage, false);
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        transaction.add(R.id.mindbody_frame, fragment, "LoginFragment");
        transaction.addToBackStack("LoginFragment").commit();

    }


    /**
     * The reply goes to cancelHandler under the cancelClass key. That branch casts the data to
     * CancelDetailsModel without checking its type.
     */
    private void cancelClass() {

        GymConstants.key = cancelClass;

        CancelClassService getEvents = new CancelClassService(mContext);
        if (getEvents.countObservers() > 0) {
            getEvents.deleteObservers();
        }

        getEvents.addObserver(cancelHandler);

        if (!eventId.equals("")) {

            mProgressBarController.show(getActivity().getResources().getString(R.string.please_wait));
            getEvents.cancelClass(eventId, selectedEvent.getGymId());
        }
        if (selectedEvent != null && eventId.equals("")) {
            mProgressBarController.show(getActivity().getResources().getString(R.string.please_wait));
            getEvents.cancelClass(selectedEvent.getEventId(), selectedEvent.getGymId());
        }

    }

    /**
     * The origin flags are checked in order: reservation page first, then favorites list, then the
     * schedules screen as the default. Every branch finishes the host activity after starting the
     * next one. Only the reservation route adds the isReservationList extra and uses the top and
     * bottom slide animations.
     */
    void backToSchedulepage() {
        if (isFromReservationPage) {
            Intent intent = new Intent(mContext, ReservationBaseActivity.class);
            intent.putExtra("isReservationList", true);
            mContext.startActivity(intent);
            mContext.finish();
            mContext.overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
        } else if (isFromFavoritesListPage) {
            Intent intent = new Intent(mContext, FavoritesEventListActivity.class);
            startActivity(intent);
            mContext.finish();
            mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        } else {
            Intent intent = new Intent(mContext, SchedulesActivity.class);
            startActivity(intent);
            mContext.finish();
            mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }

    }

    /**
     * A non-empty reserve URL is opened in the browser instead of booking in the app. Otherwise,
     * an empty auth token for the event's gym means the user is not logged in, which leads to the
     * login view; any other token books directly.
     */
    @Override
    protected void checkUserAlreadylogin() {

        if(!TextUtils.isEmpty(selectedEvent.getReserveUrl())){
            Utilities.openWebsiteInFullBrowser(selectedEvent.getReserveUrl(), mContext);
        }else{
            String authToken = Preferences.getAuthToken(getActivity(), selectedEvent.getGymId());
            if (!(authToken).equals("")) {
                bookClass();
            } else {
                gotoLoginView();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryMetricsController.setupPageViewedMetric("View Event Details", null, getActivity());
    }

    /**
     * Maps the booking status code to the next step. API_RESPONSE_FAILED and any unknown code show
     * the same alert, SUCCESS opens the success page, and PAYMENT_REQUIRED opens the purchase
     * message.
     */
    private void serverResponseBookClass(BookClassModel bookingDetailsModel) {
        if ("API_RESPONSE_FAILED".equalsIgnoreCase(bookingDetailsModel.statusCode)) {
            createAlert(error, "Session is not able to be booked.");
        } else if ("SUCCESS".equalsIgnoreCase(bookingDetailsModel.statusCode)) {
            goToSuccessView(eventNameText, eventDateText, spotsRemaining, isFromFavoritesListPage, false);
        } else if ("PAYMENT_REQUIRED".equalsIgnoreCase(bookingDetailsModel.statusCode)) {
            goToPurchaseMessageView(eventNameText);
        } else if ("PACKAGE_REQUIRED".equalsIgnoreCase(bookingDetailsModel.statusCode)) {
            // When packages are required and some can be bought, the package page opens. With
            // none, the details are drawn with a disabled reserve button instead.
            if (!bookingDetailsModel.purchaseItems.isEmpty()) {
                nextPackagePage(bookingDetailsModel);
            } else {
                // Must be cleared before initializeViews. Otherwise that call would see the
                // book-it flag again, start a new booking and return here in a loop.
                isBookitButtonClicked = false;
                initializeViews(this.bookingDetailsModel);
                topLayout.setVisibility(View.VISIBLE);
                tvTabToCall.setVisibility(View.VISIBLE);

                // The spots line is shown only when the gym config allows slots and a spots text
                // was built.
                if (ScheduleController.ShouldDisplaySlots(gymConfig, mContext) && !spotsRemaining.equals("")) {
                    textViewSpotsRemaining.setVisibility(View.VISIBLE);
                } else {
                    textViewSpotsRemaining.setVisibility(View.GONE);
                }
                List<RealmPhone> phoneNumberList = RealmGymManager.getInstance().getAllPhoneNumbers(selectedGym.getId());
                try {
                    if (phoneNumberList == null || GymConstants.ZERO == phoneNumberList.size()) {
                        phoneNumberList = selectedGym.getPhones();
                    }
                } catch (Exception e) {
                    FirebaseController.recordException(e);
                }
                if (null != phoneNumberList && phoneNumberList.size() > GymConstants.ZERO) {
                    // The call label depends on whether the gym has a phone number on record. The
                    // Back button is then relabeled so it adds the event to the calendar instead.
                    tvTabToCall.setText(getResources().getString(R.string.tab_to_call));
                } else {
                    tvTabToCall.setText(getResources().getString(R.string.please_to_call));
                }
                goBack.setText(getResources().getString(R.string.add_to_calendar));
                reserveBtnText.setText(getResources().getString(R.string.no_package_remain));
                reserveBtnText.setTag(TAG_NO_CLICKABLE_ACTION);
                setOnClickListener();
            }
        } else {
            createAlert(error, "Session is not able to be booked.");
        }
    }

    /**
     * Adds a login fragment with no arguments on top of this one. It is used when a detail reply
     * reports a failed login.
     */
    private void loginPage() {
        FragmentTransaction transaction = getFragmentManager()
                .beginTransaction();
        transaction.add(R.id.mindbody_frame, new LoginFragment(),
                "LoginFragment");
        transaction.addToBackStack("LoginFragment").commit();
        mContext.overridePendingTransition(R.anim.slide_left_in,
                R.anim.slide_left_out);
    }

    /**
     * Hands the booking reply to PackageDetailsFragment under the "bookClass" key, along with the
     * name, date and spots texts. The fragment is built with eventId when it is set, otherwise
     * with selectedEvent's event id, and falls back to eventId when there is no event.
     */
    private void nextPackagePage(BookClassModel bookClass) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bookClass",
                bookClass);
        bundle.putString(PackageDetailsFragment.BUNDLE_EVENT_NAME, eventNameText);
        bundle.putString(PackageDetailsFragment.BUNDLE_EVENT_START_DATE, eventDateText);
        bundle.putString(PackageDetailsFragment.BUNDLE_EVENT_REMAINING_SPOTS, spotsRemaining);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        PackageDetailsFragment packagesDetailsFragment = null;
        if (!eventId.equals("")) {
            packagesDetailsFragment = new PackageDetailsFragment(eventId, isFromReservationPage, isBookitButtonClicked, isFromFavoritesListPage);
        } else if (selectedEvent != null) {
            packagesDetailsFragment = new PackageDetailsFragment(selectedEvent.getEventId(), isFromReservationPage, isBookitButtonClicked, isFromFavoritesListPage);
        } else {
            packagesDetailsFragment = new PackageDetailsFragment(eventId, isFromReservationPage, isBookitButtonClicked, isFromFavoritesListPage);
        }
        packagesDetailsFragment.setArguments(bundle);
        transaction.add(R.id.mindbody_frame, packagesDetailsFragment, "PackageDetailsFragment");
        transaction.addToBackStack("PackageDetailsFragment").commit();
    }

    /**
     * Same as nextPackagePage, but passes the waitlist reply under "bookWaitListClass".
     */
    private void goToWaitlistPackages(WaitListDetailsModel waitListDetailsModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bookWaitListClass", waitListDetailsModel);
        bundle.putString(PackageDetailsFragment.BUNDLE_EVENT_NAME, eventNameText);
        bundle.putString(PackageDetailsFragment.BUNDLE_EVENT_START_DATE, eventDateText);
        bundle.putString(PackageDetailsFragment.BUNDLE_EVENT_REMAINING_SPOTS, spotsRemaining);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        PackageDetailsFragment packagesDetailsFragment = null;
        if (!eventId.equals("")) {
            packagesDetailsFragment = new PackageDetailsFragment(eventId, isFromReservationPage, isBookitButtonClicked, isFromFavoritesListPage);
        } else if (selectedEvent != null) {
            packagesDetailsFragment = new PackageDetailsFragment(selectedEvent.getEventId(), isFromReservationPage, isBookitButtonClicked, isFromFavoritesListPage);
        } else {
            packagesDetailsFragment = new PackageDetailsFragment(eventId, isFromReservationPage, isBookitButtonClicked, isFromFavoritesListPage);
        }
        packagesDetailsFragment.setArguments(bundle);
        transaction.add(R.id.mindbody_frame, packagesDetailsFragment, "PackageDetailsFragment");
        transaction.addToBackStack("PackageDetailsFragment").commit();
    }

    /**
     * Routes a successful detail reply by checking status code and message in a fixed order, and
     * the first match wins. NOT_FOUND reloads the stored event and shows it only if it is still
     * bookable. A timeout or "Event not Found" shows the page without a reserve button. A login
     * failure clears the stored user for the gym and opens login. An "Internal server error" goes
     * back to the schedule page.
     */
    private void serverResponse(BookingDetailsModel eventList) {

        if ("NOT_FOUND".equalsIgnoreCase(eventList.statusCode)) {
            selectedEvent = RealmGymManager.getInstance().getSelectedEvent(Preferences.getSelectedEventIDFromPreference(mContext));
            if (ScheduleUtil.isEventBookable(gymConfig, selectedEvent)) {
                initializeViews(getSelectedEventDetails());
            } else {
                createAlert(error, getString(R.string.ezfacility_class_no_longer_available_error));
                topLayout.setVisibility(View.VISIBLE);
                reserveBtnLayout.setVisibility(View.GONE);
                classDescriptionTitle.setVisibility(View.GONE);
                setOnClickListener();
            }
        } else if ("CONNECTION_TIMOUT".equalsIgnoreCase(eventList.statusCode)) {
            ToastController.showToastMessage(mContext, getString(R.string.mindbody_message_connection_timout));
            topLayout.setVisibility(View.VISIBLE);
            reserveBtnLayout.setVisibility(View.GONE);
            classDescriptionTitle.setVisibility(View.GONE);
            setOnClickListener();
        } else if (eventList.statusMessage != null && (eventList.statusMessage.contains(getString(R.string.ezfacility_invalid_login)) ||
                eventList.statusMessage.contains("Login failed"))) {
            if (eventList.statusMessage.contains(getString(R.string.ezfacility_invalid_login)) ||
                    eventList.statusMessage.contains("Login failed")) {
                Preferences.clearEZFacilityUserFromPreference(selectedEvent.getGymId(), getActivity());
                ToastController.showToastMessage(getActivity(), eventList.statusMessage);
                loginPage();
            }
        } else if (eventList.statusMessage != null && eventList.statusMessage.contains("Internal server error")) {
            ToastController.showToastMessage(mContext, eventList.statusMessage);
            backToSchedulepage();
        } else if (eventList.statusMessage != null && eventList.statusMessage.contains("Event not Found")) {
            createAlert(error, getString(R.string.ezfacility_class_no_longer_available_error));
            topLayout.setVisibility(View.VISIBLE);
            reserveBtnLayout.setVisibility(View.GONE);
            classDescriptionTitle.setVisibility(View.GONE);
            setOnClickListener();
        } else {
            // A reply matching none of the status codes or messages above is rendered directly.
            initializeViews(eventList);
        }
    }

    /**
     * Shows a single-button alert. Pressing OK returns to the schedule page, and the neutral and
     * negative callbacks do nothing.
     */
    public void createOKAlertAndGoBackToSchedules(String header, String msg) {
        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {

            @Override
            public void onPositiveClick(int from) {
                backToSchedulepage();
            }

            @Override
            public void onNeutralClick(int from) {

            }

            @Override
            public void onNegativeClick(int from) {

            }
        };

        AlertDialogController alert = new AlertDialogController(getActivity(), alertDialogListener);
        alert.showAlertDialog(header, msg, getActivity().getResources().getString(R.string.ok));
    }

    /**
     * Observer for detail, booking and cancel replies. The reply type is chosen by
     * GymConstants.key rather than by the observable, so the key must still hold the value set
     * when the request was sent.
     */
    class MinbodyDescriptionHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {

            // Replies that arrive after the fragment is detached are dropped, and the progress
            // dialog is not dismissed for them.
            if (getActivity() != null && isAdded()) {
                mProgressBarController.dismiss();
                if (data != null) {


                    if (GymConstants.key.equalsIgnoreCase(bookDetails)) {
                        if (data instanceof BookingDetailsModel) {
                            bookingDetailsModel = (BookingDetailsModel) data;
                            if (bookingDetailsModel.isErrorResponse) {
                                // Fall back to the stored details of the selected event
                                initializeViews(getSelectedEventDetails());
                            } else {
                                serverResponse(bookingDetailsModel);
                            }
                            // Cleared only after a BookingDetailsModel arrives. A reply of another
                            // type leaves the key set.
                            GymConstants.key = "";
                        }
                    } else if (GymConstants.key.equalsIgnoreCase(cancelClass)) {

                        // The key is cleared before the cast, so it is empty even if the cast
                        // fails.
                        GymConstants.key = "";

                        cancelDetailsModel = (CancelDetailsModel) data;

                        if (!cancelDetailsModel.isErrorResponse) {

                            // On success, the reserve button goes back to booking. The local
                            // status becomes BOOKING_CANCELLED with one more free spot, so a
                            // capacity of 4 is stored as 5. The alert then returns to the schedule
                            // page.
                            if (cancelDetailsModel.statusCode.equals("SUCCESS")) {

                                reserveBtnText.setText(getResources().getString(R.string.mindbody_class_details_reserve));
                                reserveBtnText.setTag(TAG_BOOK);
                                updateEventStatus("BOOKING_CANCELLED", (currentCapacity + 1));
                                createOKAlertAndGoBackToSchedules(cancelDetailsModel.statusCode, getResources().getString(R.string.ezfacility_booking_canceled));
                            } else {
                                createAlert(error, cancelDetailsModel.statusMessage);
                            }
                        }

                    } else {
                        // Any key other than bookDetails or cancelClass falls through to here, and
                        // only a BookClassModel is acted on. An error reply shows the title and
                        // message carried by the model itself.
                        if (data instanceof BookClassModel) {
                            BookClassModel bookClassModel = (BookClassModel) data;
                            if (!bookClassModel.isErrorResponse) {
                                serverResponseBookClass(bookClassModel);
                            } else {
                                createAlert(bookClassModel.errorTitle, bookClassModel.errorMessage);
                            }
                        }
                    }
                } else {
                    // A null reply, whatever the request, shows this message and leaves the page.
                    ToastController.showToastMessage(mContext,
                            "Server error, please try again.");
                    backToSchedulepage();
                }
            }

        }

    }

    /**
     * Observer for the waitlist requests. It acts only on a non-error WaitListDetailsModel, and
     * any other reply is ignored once the progress dialog is dismissed.
     */
    class WaitListHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {

            if (getActivity() != null && isAdded()) {
                mProgressBarController.dismiss();
                if (data instanceof WaitListDetailsModel) {
                    WaitListDetailsModel bookingWaitListModel = (WaitListDetailsModel) data;
                    // Removes the localized "class full" label from the class name before it is
                    // used in the toasts. For example, a name with that label appended shows only
                    // the plain class name.
                    String eventNameString = eventNameText.replace(getResources().getString(R.string.class_full), "");

                    if (!bookingWaitListModel.isErrorResponse) {
                        // Compared with equals, so the key must match exactly. A key that matches
                        // none of the three leaves the reply unused.
                        if (GymConstants.key.equals(REMOVE_FROM_WAITLIST)) {
                            processRemoveFromWaitListAPIResult(bookingWaitListModel, eventNameString);
                        } else if (GymConstants.key.equals(ADD_TO_WAITLIST)) {
                            processAddToWaitlistAPIResult(bookingWaitListModel, eventNameString);
                        } else if (GymConstants.key.equals(GET_WAITLIST_PACKAGES)) {
                            processGetWaitlistPackagesAPIResult(bookingWaitListModel);
                        }
                    }
                }
            }
        }

    }

}
