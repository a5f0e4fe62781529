/*
 * Binds one schedule event row inside a RecyclerView. The constructor looks up every child view
 * and applies the colors passed in, and setupEventListRow then fills the row for one event: texts,
 * visibility, strike-through for canceled classes, and the state of the booking button. The button
 * is chosen from a booking-style number, the event's booking status string, its slot counts and
 * member-assist mode. Taps either add the event to the device calendar, open the event's reserve
 * URL in a browser, or open ReservationBaseActivity and finish the current activity. Click
 * handling reads two pieces of state left by the last bind: the data field and
 * addToCalendarShowingSet.
 */
package com.syterel.com.android.migym.adapters.viewholders.schedules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.util.datetime.CalenderEvents;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.recyclerview.ChildViewHolder;
import com.syterel.com.migym.memberme.R;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Holder for one event row; the same instance is rebound to different events as the list scrolls,
 * so each setup method resets what earlier binds may have changed.
 */
public class EventsRecyclerViewDataHolder extends ChildViewHolder {

    /**
     * Used for resources, preferences and starting activities; startMiGymClassDescView casts it to
     * Activity, so it must be one.
     */
    private final Context mContext;
    /**
     * Normal text color, restored on non-canceled rows after a canceled bind greyed them out.
     */
    private final int primaryColor;
    private final int appTextColorWithAlpha;
    /**
     * Color taken from the disableColor argument; used for canceled-row text and the booked button
     * background.
     */
    private final int tertiaryColor;
    private final int brandColor;
    private final int secondaryColor;

    private View parentView;
    private ImageView calenderImage;
    private ImageView paidClassImage;
    private ImageView childcareImage;
    private ImageView exclamationImage;
    private TextView eventTimeTextView;
    private TextView eventDateTextView;
    private TextView eventDurationTextView;
    private TextView instructorNameTextView;
    private TextView eventNameTextView;
    private TextView eventLocationTextView;
    private TextView reserveTextView;
    private TextView seeDetailsTextView;
    private TextView slotTextView;
    private TextView updatedEventTextView;
    private LinearLayout reserveLayout;
    private LinearLayout seeDetailsLayout;
    /**
     * Layout params supplied by the caller.
     */
    private  LinearLayout.LayoutParams params;
    /**
     * Event passed to the most recent setupEventListRow call, read later by checkAnyLoginFlowExist
     * when a button is tapped.
     */
    public RealmEvent data;

    /**
     * One shared span instance for every holder; each setSpan call attaches it to a different
     * row's text.
     */
    private static final StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();

    /**
     * Unique ids of events whose button should add to the calendar. The set belongs to this holder
     * instance, so it persists across rebinds.
     */
    Set<String> addToCalendarShowingSet = new HashSet<>();

    /**
     * The updated, disabled-icon and container-background colors are applied here once and not
     * stored, so later binds never change them.
     */
    public EventsRecyclerViewDataHolder(View itemView,
                                        int appTextColor,
                                        int eventUpdatedColor,
                                        int eventDisabledIconColor,
                                        int appTextColorWithAlpha,
                                        int containerBackgroundColor,
                                        int disableColor,
                                        int brandColour, int secondaryColour,
                                        Context context,LinearLayout.LayoutParams layoutParams ) {
        super(itemView);
        primaryColor = appTextColor;
        this.appTextColorWithAlpha = appTextColorWithAlpha;
        tertiaryColor = disableColor;
        mContext = context;
        brandColor = brandColour;
        secondaryColor = secondaryColour;
        params = layoutParams;

        parentView = itemView;
        eventTimeTextView = itemView.findViewById(R.id.event_time_text_view);
        eventNameTextView = itemView.findViewById(R.id.event_name_text_view);
        instructorNameTextView = itemView.findViewById(R.id.instructor_text_view);
        eventLocationTextView = itemView.findViewById(R.id.event_location_text_view);
        calenderImage = itemView.findViewById(R.id.event_calendar_image_view);
        exclamationImage = itemView.findViewById(R.id.event_exclamation_image_view);
        updatedEventTextView = itemView.findViewById(R.id.updated_event_text_view);
        reserveTextView = itemView.findViewById(R.id.event_reservation_status_text_view);
        seeDetailsTextView = itemView.findViewById(R.id.event_see_details_text_view);
        slotTextView = itemView.findViewById(R.id.event_slots_text_view);
        reserveLayout = itemView.findViewById(R.id.reserveLayout);
        seeDetailsLayout = itemView.findViewById(R.id.seeDetailsLayout);
        childcareImage = itemView.findViewById(R.id.event_childcare_indicator_image_view);
        paidClassImage = itemView.findViewById(R.id.event_price_indicator_image_view);
        eventDurationTextView = itemView.findViewById(R.id.event_duration_text_view);
        eventDateTextView = itemView.findViewById(R.id.event_date_text_view);

        //Set Color
        calenderImage.setColorFilter(appTextColor);
        reserveTextView.setTextColor(appTextColor);
        seeDetailsTextView.setTextColor(appTextColor);
        slotTextView.setTextColor(appTextColor);
        updatedEventTextView.setTextColor(eventUpdatedColor);
        exclamationImage.setColorFilter(eventUpdatedColor);
        childcareImage.setColorFilter(eventDisabledIconColor);
        paidClassImage.setColorFilter(eventDisabledIconColor);
        eventDurationTextView.setTextColor(appTextColorWithAlpha);
        parentView.setBackgroundColor(containerBackgroundColor);
        // The date line is hidden here and no method shown shows it again.
        eventDateTextView.setVisibility(View.GONE);
        instructorNameTextView.setTextColor(appTextColorWithAlpha);
        eventNameTextView.setTextColor(appTextColor);
        eventLocationTextView.setTextColor(appTextColorWithAlpha);
        eventTimeTextView.setTextColor(appTextColor);
    }

    /**
     * Main bind entry point. The helper calls run in an order that matters: instructor, location
     * and duration texts must be set before setClassNameAndTimeView, which reads the duration text
     * and adds spans to the text of the instructor, location and duration views.
     * setupUpdatedClassView runs after it and can overwrite the event name. The
     * allowUserToBookFromMigym value is passed on as the booking style.
     */
    public void setupEventListRow(RealmEvent event,
                                  GymConfig gymConfig,
                                  boolean isGymStaffDetailsAppearInSchedule,
                                  int allowUserToBookFromMigym ) {
        // Clear any button background from a previous bind; the style-specific methods set their
        // own.
        reserveLayout.setBackground(ScheduleUtil.setNoBackgroundToBookItButton());
        parentView.setClickable(true);
        // The tag carries the bound event on the reserve layout itself.
        reserveLayout.setTag(event);
        data = event;

        String apiStatus = event.getEventBookingStatus();
        int totalCount = event.getSlotsTotal();
        int availableCount = event.getSlotsAvailable();
        // Bookability is computed with the GymConfig singleton, not the gymConfig argument.
        boolean isBookable = ScheduleUtil.isEventBookable(GymConfig.getInstance(), event);

        // Both window bounds stay 0 when the event has no date string; they are epoch milliseconds
        // otherwise.
        long bookableDate = 0;
        long cancelDate = 0;
        if (event.getBookableStartDate() != null && !TextUtils.isEmpty(event.getBookableStartDate())){
            Date bookableStartDate = DateTimeUtil.getDateFromDateString(event.getBookableStartDate());
            bookableDate = bookableStartDate.getTime();
        }
        if (event.getBookableEndDate() != null && !TextUtils.isEmpty(event.getBookableEndDate())){
            Date bookableEndDate = DateTimeUtil.getDateFromDateString(event.getBookableEndDate());
            cancelDate = bookableEndDate.getTime();
        }

        setupBookButtonView(event, allowUserToBookFromMigym, availableCount, totalCount, isBookable, apiStatus, gymConfig, bookableDate, cancelDate);
        setInstructorName(event);
        setLocationName(event, isGymStaffDetailsAppearInSchedule);
        setupClassDurationView(event,gymConfig);
        setClassNameAndTimeView(event, gymConfig, isGymStaffDetailsAppearInSchedule);
        setupUpdatedClassView(event);
        setupChildCareView(event);

        setClickListeners(event);
    }


    /**
     * Shows the location only when the staff-details flag is on and the lookup returns a name;
     * only a null name hides it. The spannable buffer lets setClassNameAndTimeView strike it
     * through later.
     */
    public void setLocationName(RealmEvent event, boolean isGymStaffDetailsAppearInSchedule) {
        String eventLocationName = RealmGymManager.getInstance().getEventLocationName(event);
        if (eventLocationName != null && isGymStaffDetailsAppearInSchedule) {
            eventLocationTextView.setVisibility(View.VISIBLE);
            eventLocationTextView.setText(eventLocationName, TextView.BufferType.SPANNABLE);
        } else  {
            eventLocationTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Prefers the instructor name, falls back to the resource name, and hides the line when both
     * are null or empty.
     */
    public void setInstructorName(RealmEvent event) {
        String eventInstructor = event.getInstructorName();
        String eventResource  = event.getResourceName();
        if( eventInstructor != null && eventInstructor.length() > 0) {
            instructorNameTextView.setText(eventInstructor, TextView.BufferType.SPANNABLE);
            instructorNameTextView.setVisibility(View.VISIBLE);
        } else if (eventResource != null && eventResource.length() > 0) {
            instructorNameTextView.setText(eventResource, TextView.BufferType.SPANNABLE);
            instructorNameTextView.setVisibility(View.VISIBLE);
        } else {
            instructorNameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * For an updated event the title is shown without its first character, so a 6-character title
     * is shown as its last 5. This overwrites the name set earlier by setClassNameAndTimeView. A
     * canceled title is left alone so the canceled label set earlier stays; any other title hides
     * the notice.
     */
    public void setupUpdatedClassView(RealmEvent event) {
        String className = event.getTitle();
        if(ScheduleController.isEventUpdated(className)) {
            String name = className.substring(1);
            eventNameTextView.setText(name);

            exclamationImage.setVisibility(View.VISIBLE);
            updatedEventTextView.setVisibility(View.VISIBLE);
            updatedEventTextView.setText(mContext.getResources().getString(R.string.schedule_updated_text));
        } else if(!ScheduleController.isEventCanceled(className)){
            exclamationImage.setVisibility(View.GONE);
            updatedEventTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the formatted duration only when the gym config enables it. The spannable buffer and
     * this call running first let setClassNameAndTimeView read and strike through the text.
     */
    public void setupClassDurationView(RealmEvent event, GymConfig gymConfig) {
        if((gymConfig.isClassDurationEnabled())) {
            eventDurationTextView.setVisibility(View.VISIBLE);
            final String eventDuration = DateTimeUtil.getEventDuration(event.getStartDateInDb(),
                    event.getEndDateInDb(),
                    event.getTimezoneShort(),
                    true,
                    gymConfig,
                    mContext);
            eventDurationTextView.setText(eventDuration, TextView.BufferType.SPANNABLE);
        } else {
            eventDurationTextView.setVisibility(View.GONE);
        }
    }

    public void setupChildCareView(RealmEvent event) {
        if(event.isChildcare()) {
            childcareImage.setVisibility(View.VISIBLE);
        } else {
            childcareImage.setVisibility(View.GONE);
        }
    }

    /**
     * Canceled events get strike-through and greyed text. The name has the literal text
     * "*Canceled-" removed, so "*Canceled-Yoga" becomes "Yoga", and the span covers characters 0
     * to 4. Other events get plain text, which drops spans left from an earlier bind, and the
     * normal colors back.
     */
    public void setClassNameAndTimeView(RealmEvent event,
                                        GymConfig gymConfig,
                                        boolean isGymStaffDetailsAppearInSchedule) {

        String eventInstructor = event.getInstructorName();
        String eventLocation = RealmGymManager.getInstance().getEventLocationName(event);
        String eventName = event.getTitle();
        // Read before any span is added; its length sets the duration span's extent.
        String durationSpan = eventDurationTextView.getText().toString();

        // The event's start time, trimmed and converted to the device's current time format.
        String timeWithCurrentTimeFormat = DateTimeUtil.convertScheduleTimeToCurrentDeviceTimeFormat(event.getStartTime().trim(), mContext);
        if(isCancelledClass(event)){
            eventName = eventName.replace("*Canceled-","");
            eventNameTextView.setText(eventName, TextView.BufferType.SPANNABLE);
            ((Spannable) eventNameTextView.getText()).setSpan(STRIKE_THROUGH_SPAN, 0, eventName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            eventTimeTextView.setText(timeWithCurrentTimeFormat, TextView.BufferType.SPANNABLE);
            Spannable timeSpannable = (Spannable) eventTimeTextView.getText();
            timeSpannable.setSpan(STRIKE_THROUGH_SPAN, 0, timeWithCurrentTimeFormat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only an instructor name is struck; when setInstructorName showed the resource name
            // instead, no span is added to it.
            if(eventInstructor != null && eventInstructor.length() > 0) {
                Spannable instructorNameTextSpannable = (Spannable) instructorNameTextView.getText();
                instructorNameTextSpannable.setSpan(STRIKE_THROUGH_SPAN, 0, eventInstructor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Matches the conditions under which setLocationName made the location visible.
            if (eventLocation != null && eventLocation.length() > 0 && isGymStaffDetailsAppearInSchedule) {
                Spannable eventLocationTextSpannable = (Spannable) eventLocationTextView.getText();
                eventLocationTextSpannable.setSpan(STRIKE_THROUGH_SPAN, 0, eventLocation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if(gymConfig.isClassDurationEnabled()) {
                Spannable eventDurationSpannable = (Spannable) eventDurationTextView.getText();
                eventDurationSpannable.setSpan(STRIKE_THROUGH_SPAN, 0, durationSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The reserve button is disabled for canceled rows, and the non-canceled branch
            // enables it again.
            reserveLayout.setEnabled(false);
            exclamationImage.setVisibility(View.VISIBLE);
            updatedEventTextView.setVisibility(View.VISIBLE);
            updatedEventTextView.setText(mContext.getResources().getString(R.string.schedule_canceled_text));
            setRowTextColorToTertiaryColor();
        } else {
            exclamationImage.setVisibility(View.GONE);
            updatedEventTextView.setVisibility(View.GONE);
            reserveLayout.setEnabled(true);
            calenderImage.setEnabled(true);
            eventNameTextView.setText(eventName.trim());
            eventTimeTextView.setText(timeWithCurrentTimeFormat);
            instructorNameTextView.setTextColor(appTextColorWithAlpha);
            eventNameTextView.setTextColor(primaryColor);
            eventLocationTextView.setTextColor(appTextColorWithAlpha);
            eventTimeTextView.setTextColor(primaryColor);
        }
    }

    /**
     * The duration text keeps its own color; only the four main lines turn grey.
     */
    private void setRowTextColorToTertiaryColor() {
        instructorNameTextView.setTextColor(tertiaryColor);
        eventNameTextView.setTextColor(tertiaryColor);
        eventLocationTextView.setTextColor(tertiaryColor);
        eventTimeTextView.setTextColor(tertiaryColor);
    }

    /**
     * Reserve and see-details taps take the same path with the book-it flag true. A tap elsewhere
     * on the row skips the calendar and URL checks and opens the details screen with the flag
     * false.
     */
    public void setClickListeners(final RealmEvent event) {
        reserveLayout.setOnClickListener(view -> {
            if (mContext != null) {
                boolean isClickOnReserveButton = true;
                checkAnyLoginFlowExist(event, isClickOnReserveButton);
            }
        });

        seeDetailsLayout.setOnClickListener(view -> {
            if (mContext != null) {
                boolean isClickOnReserveButton = true;
                checkAnyLoginFlowExist(event, isClickOnReserveButton);
            }
        });

        parentView.setOnClickListener(view -> {
            if (mContext != null) {
                boolean isClickOnReserveButton = false;
                startMiGymClassDescView(event, isClickOnReserveButton);
            }
        });
    }

    private void checkAnyLoginFlowExist(final RealmEvent event, boolean isBookItButtonClicked) {
        // The test uses the id of the event last bound through setupEventListRow (data), not the
        // event passed in. An id leaves the set only when its event is bound again as bookable in
        // the calendar-icon style. Priority is: calendar mode first (paid events ask first), then an
        // external reserve URL, then the in-app details screen.
        if(addToCalendarShowingSet.contains(data.getUniqueId())) {
            if (event.getPrice() > 0) {
                showPaidClassAlert(event);
            } else {
                addEventToCalendarNow(event);
            }
        }else if (!TextUtils.isEmpty(event.getReserveUrl())) {
            Utilities.openWebsiteInFullBrowser(event.getReserveUrl(), mContext);
        }else  {
                startMiGymClassDescView(event, isBookItButtonClicked);
            }
    }

    /**
     * Only the positive button adds the event to the calendar; negative and neutral do nothing, so
     * the event is not added.
     */
    private void showPaidClassAlert(final RealmEvent event) {
        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int which) {
                addEventToCalendarNow(event);
            }

            @Override
            public void onNegativeClick(int which) {
            }

            @Override
            public void onNeutralClick(int which) {
            }
        };
        AlertDialogController alertDialogController = new AlertDialogController(mContext, alertDialogListener);
        alertDialogController.showAlertDialog(mContext.getResources().getString(R.string.paid_class_alert_title),
                mContext.getResources().getString(R.string.paid_class_alert_message),
                mContext.getResources().getString(R.string.ok));
    }

    /**
     * The false flag marks this as a member's event, not an instructor's.
     */
    private void addEventToCalendarNow(final RealmEvent event) {
        CalenderEvents calenderEvents = new CalenderEvents(mContext);
        boolean isInstructorEvent = false;
        calenderEvents.addToCalender(event,isInstructorEvent);
        calendarFlurryData(event.getTitle());
    }

    /**
     * Opens the reservation screen for the event and finishes the current activity, with a
     * slide-in animation.
     */
    private void startMiGymClassDescView(RealmEvent realmEvent, boolean isBookItButtonClicked) {

        String userAuth = Preferences.getAuthToken(mContext, realmEvent.getGymId());
        // Without a stored auth token for the event's gym, the book-it flag is cleared, so the
        // screen opens as a plain details view.
        if (userAuth.equals("")) {
            isBookItButtonClicked = false;
        }
        // Tells the next screen whether it was opened from the favorites list.
        boolean isFromFavoriteListPage = mContext instanceof FavoritesEventListActivity;

        // The intent carries no event id; the selected event's unique id is stored in preferences
        // before the launch.
        Preferences.setSelectedEventIdToPreference(mContext,realmEvent.getUniqueId());
        Intent miClassDescIntent = new Intent(mContext, ReservationBaseActivity.class);
        miClassDescIntent.putExtra("isBookitButtonClicked",isBookItButtonClicked);
        miClassDescIntent.putExtra("isFromFavoriteListPage",isFromFavoriteListPage);
        mContext.startActivity(miClassDescIntent);
        ((Activity)mContext).finish();
        ((Activity) mContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    private void openDefaultBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ((FragmentActivity) mContext).startActivity(intent);
    }

    public void calendarFlurryData(String className) {
    }

    /**
     * Only events that start in the future and are not canceled get a reserve button. Past or
     * canceled events hide it with INVISIBLE, which keeps its layout space, and hide the paid
     * icon. The data parameter shadows the field of the same name.
     */
    public void setupBookButtonView(final RealmEvent data, int bookingTypeStyle, int noOfSlotsAvailable,
                                    int noOfTotalSlots, boolean isBookable, String apiStatus,
                                    GymConfig gymConfig, long bookableStartDate, long bookableEndDate) {
        if(DateTimeUtil.isFutureDate(DateTimeUtil.getDateFromDateString(data.getStartDate())) && !isCancelledClass(data)) {
            // A price above 0 shows the paid-class icon; 0 or less hides it.
            if(data.getPrice() > 0) {
                showPaidClassView();
            } else {
                hidePaidClassView();
            }

            reserveLayout.setVisibility(View.VISIBLE);
            setupButtonsAsPerButtonStyle(bookingTypeStyle, data, noOfSlotsAvailable, noOfTotalSlots,
                    isBookable, apiStatus, gymConfig, bookableStartDate, bookableEndDate);
        } else {
            hidePaidClassView();
            reserveLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Also hides the see-details layout, whereas showPaidClassView only shows the icon and leaves
     * see-details as it was.
     */
    private void hidePaidClassView() {
        paidClassImage.setVisibility(View.INVISIBLE);
        seeDetailsLayout.setVisibility(View.GONE);
    }

    private void showPaidClassView() {
        paidClassImage.setVisibility(View.VISIBLE);
    }

    private boolean isCancelledClass(RealmEvent event) {
        return ScheduleController.isEventCanceled(event.getTitle());
    }

    // 0: calendar icon, 1: book it with slots, 2: book it without slots
    private void setupButtonsAsPerButtonStyle(int bookingTypeStyle, final RealmEvent data,
                                              int noOfSlotsAvailable, int noOfTotalSlots,
                                              boolean isBookable, String apiStatus,
                                              GymConfig gymConfig, long bookableStartDate, long bookableEndDate) {

        // Style 1 falls back to the no-slots layout in member-assist mode. Any value other than 0,
        // 1 or 2 is handled like 0.
        switch (bookingTypeStyle){
            case 0:
                showBookItButtonWithCalendarIcon(data, isBookable);
                break;
            case 1:
                if(isMemberAssist(mContext)){
                    showBookItButtonsWithoutSlots(data, noOfSlotsAvailable, isBookable,
                            noOfTotalSlots, apiStatus, gymConfig, bookableStartDate,
                            bookableEndDate);
                } else {
                    showBookItButtonsWithSlots(data, noOfSlotsAvailable, isBookable,
                            noOfTotalSlots, apiStatus, gymConfig, bookableStartDate,
                            bookableEndDate);
                }
                break;
            case 2:
                showBookItButtonsWithoutSlots(data, noOfSlotsAvailable, isBookable,
                        noOfTotalSlots, apiStatus, gymConfig, bookableStartDate,
                        bookableEndDate);
                break;
            default:   showBookItButtonWithCalendarIcon(data, isBookable);
        }
    }

    /**
     * A bookable event shows the reserve text and its id leaves the calendar set. An event that is
     * not bookable hides the text, and its id is added, so a later tap adds it to the calendar
     * instead of opening details.
     */
    private void showBookItButtonWithCalendarIcon(RealmEvent data, boolean isBookable) {

        if(isBookable){
            reserveTextView.setVisibility(View.VISIBLE);
            addToCalendarShowingSet.remove(data.getUniqueId());
        } else {
            reserveTextView.setVisibility(View.GONE);
            addToCalendarShowingSet.add(data.getUniqueId());
        }
    }

    /**
     * Checks run in a fixed order: booked or scheduled, then waitlist, UNBOOKABLE, member assist,
     * slot counts, and finally a reserve URL. The first match wins; status strings are compared
     * without regard to case.
     */
    private void showBookItButtonsWithSlots(RealmEvent data,
                                            int noOfSlotsAvailable,
                                            boolean isBookable,
                                            int noOfTotalSlots,
                                            String apiStatus,
                                            GymConfig gymConfig,
                                            long bookableStartDate,
                                            long bookableEndDate){

        // Baseline reset for a recycled row; the branches below only change what differs from this
        // state.
        reserveTextView.setVisibility(View.VISIBLE);
        calenderImage.setVisibility(View.VISIBLE);
        slotTextView.setVisibility(View.GONE);
        reserveLayout.setBackground(ScheduleUtil.getBookItButtonBackground(primaryColor));
        reserveLayout.setAlpha(1f);

        // With 3 of 10 slots left this builds "(3", then the of string, then "10)". It is shown
        // only in the booked and reservable-with-slots branches.
        String slotsString = "(" + noOfSlotsAvailable + mContext.getResources().getString(R.string.mindbody_class_details_of)
                + noOfTotalSlots + ")";

        slotTextView.setText(slotsString);
        slotTextView.setAlpha(0.5f);

        // Booked events also show the slot line, beside a checked icon.
        if (apiStatus != null && (apiStatus.equalsIgnoreCase("scheduled") || apiStatus.equalsIgnoreCase("BOOKED"))){
            reserveTextView.setText(mContext.getResources().getString(R.string.reserved));
            calenderImage.setImageResource(R.drawable.schedules_checked_icon);
            slotTextView.setVisibility(View.VISIBLE);
            reserveLayout.setBackground(ScheduleUtil.getBookedButtonBackground(primaryColor, tertiaryColor));
        } else if(ScheduleController.isEventWaitListAvailable(noOfSlotsAvailable, bookableStartDate, bookableEndDate, isBookable, apiStatus)) {
            if(!gymConfig.isLocationFeatureWaitlistEnabled()) {
                showFullButtonView();
            } else if(apiStatus != null && apiStatus.equalsIgnoreCase("WAITLIST_AVAILABLE")) {
                reserveTextView.setText(mContext.getResources().getString(R.string.fully_booked));
                calenderImage.setVisibility(View.GONE);
                // Replaces the slot count with the waitlist-available text, still under the
                // fully-booked label.
                slotTextView.setText(R.string.wait_list_available);
                slotTextView.setVisibility(View.VISIBLE);
                reserveLayout.setBackground(ScheduleUtil.getFullyBookedButtonBackground(primaryColor));
            } else if (apiStatus != null && apiStatus.equalsIgnoreCase("WAITLISTED")) {
                reserveTextView.setText(mContext.getResources().getString(R.string.on_wait_list));
                slotTextView.setVisibility(View.GONE);
                calenderImage.setVisibility(View.GONE);
                reserveLayout.setBackground(ScheduleUtil.getWaitListedButtonBackground(brandColor, secondaryColor));
            } else {
                showFullButtonView();
            }
        }else if (apiStatus != null && apiStatus.equalsIgnoreCase("UNBOOKABLE")){
            showUnavailableButtonView();
        }else if(isMemberAssist(mContext)) {
            if (!isBookable) {
                showUnavailableButtonView();
            } else {
                reserveTextView.setText(mContext.getResources().getString(R.string.reserve));
                calenderImage.setImageResource(R.drawable.schedules_clock_icon);
                slotTextView.setVisibility(View.GONE);
            }
        }
        else if(noOfTotalSlots > 0) {
            if (!isBookable) {
                showUnavailableButtonView();
            } else if (noOfSlotsAvailable > 0) {
                reserveTextView.setText(mContext.getResources().getString(R.string.reserve));
                calenderImage.setImageResource(R.drawable.schedules_clock_icon);
                slotTextView.setVisibility(View.VISIBLE);
            } else {
                showFullButtonView();
            }
        }else if(!TextUtils.isEmpty(data.getReserveUrl()) ){
            reserveTextView.setText(mContext.getResources().getString(R.string.reserve));
            calenderImage.setImageResource(R.drawable.schedules_clock_icon);
        } else {
            showUnavailableButtonView();
        }
    }

    /**
     * Shared by both button variants; it does not touch the slot line, so it keeps whatever
     * visibility the caller set.
     */
    private void showFullButtonView(){
        reserveTextView.setText(mContext.getResources().getString(R.string.fully_booked));
        calenderImage.setVisibility(View.GONE);
        reserveLayout.setBackground(ScheduleUtil.getFullyBookedButtonBackground(primaryColor));
    }

    /**
     * The parameter shadows the mContext field; the check is delegated to Utilities.
     */
    private boolean isMemberAssist(Context mContext) {
        return Utilities.isMemberAssist(mContext);
    }

    /**
     * Same decision order as showBookItButtonsWithSlots, but the slot line stays hidden in every
     * branch, including booked and waitlist-available.
     */
    private void showBookItButtonsWithoutSlots(RealmEvent data,
                                               int noOfSlotsAvailable,
                                               boolean isBookable,
                                               int noOfTotalSlots,
                                               String apiStatus,
                                               GymConfig gymConfig,
                                               long bookableStartDate,
                                               long bookableEndDate){
        reserveTextView.setVisibility(View.VISIBLE);
        calenderImage.setVisibility(View.VISIBLE);
        slotTextView.setVisibility(View.GONE);
        reserveLayout.setBackground(ScheduleUtil.getBookItButtonBackground(primaryColor));
        reserveLayout.setAlpha(1f);

        if (apiStatus != null && (apiStatus.equalsIgnoreCase("scheduled") || apiStatus.equalsIgnoreCase("BOOKED"))){
            reserveTextView.setText(mContext.getResources().getString(R.string.reserved));
            calenderImage.setImageResource(R.drawable.schedules_checked_icon);
            reserveLayout.setBackground(ScheduleUtil.getBookedButtonBackground(primaryColor, tertiaryColor));
        } else if(ScheduleController.isEventWaitListAvailable(noOfSlotsAvailable, bookableStartDate, bookableEndDate, isBookable, apiStatus)) {
            if(!gymConfig.isLocationFeatureWaitlistEnabled()) {
                showFullButtonView();
            } else if(apiStatus != null && apiStatus.equalsIgnoreCase("WAITLIST_AVAILABLE")) {
                reserveTextView.setText(mContext.getResources().getString(R.string.fully_booked));
                calenderImage.setVisibility(View.GONE);
                reserveLayout.setBackground(ScheduleUtil.getFullyBookedButtonBackground(primaryColor));
            } else if (apiStatus != null && apiStatus.equalsIgnoreCase("WAITLISTED")) {
                reserveTextView.setText(mContext.getResources().getString(R.string.on_wait_list));
                calenderImage.setVisibility(View.GONE);
                reserveLayout.setBackground(ScheduleUtil.getWaitListedButtonBackground(brandColor, secondaryColor));
            } else {
                showFullButtonView();
            }
        } else if (apiStatus != null && apiStatus.equalsIgnoreCase("UNBOOKABLE")){
            showUnavailableButtonView();
        } else if(isMemberAssist(mContext)) {

            if (!isBookable) {
                showUnavailableButtonView();
            } else {
                reserveTextView.setText(mContext.getResources().getString(R.string.reserve));
                calenderImage.setImageResource(R.drawable.schedules_clock_icon);
            }
        }else if(noOfTotalSlots > 0) {
            if (!isBookable) {
                showUnavailableButtonView();
            } else if (noOfSlotsAvailable > 0) {
                reserveTextView.setText(mContext.getResources().getString(R.string.reserve));
                calenderImage.setImageResource(R.drawable.schedules_clock_icon);
            } else {
                showFullButtonView();
            }
        } else if(!TextUtils.isEmpty(data.getReserveUrl()) ){
            reserveTextView.setText(mContext.getResources().getString(R.string.reserve));
            calenderImage.setImageResource(R.drawable.schedules_clock_icon);
        } else {
            showUnavailableButtonView();
        }
    }

    /**
     * The background is left unchanged, so an unavailable row keeps the book-it background set at
     * the start of the caller.
     */
    private void showUnavailableButtonView() {
        reserveTextView.setText(mContext.getResources().getString(R.string.unavailable));
        calenderImage.setVisibility(View.GONE);
        slotTextView.setVisibility(View.GONE);
    }

    private void showAddToCalenderView(RealmEvent data) {
        addToCalendarShowingSet.add(data.getUniqueId());
        params.gravity = Gravity.TOP;
        reserveTextView.setText(mContext.getResources().getString(R.string.add_to_cal));
        calenderImage.setImageResource(R.drawable.schedules_calendar_icon);
        calenderImage.setLayoutParams(params);
        slotTextView.setVisibility(View.GONE);
        slotTextView.setText(mContext.getResources().getString(R.string.no_bookings));
        slotTextView.setAlpha(0.5f);
        reserveLayout.setAlpha(1f);
    }


}
