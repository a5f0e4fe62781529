/*
 * Shows the confirmation page after a class is booked or waitlisted: the class name, its start
 * time and the remaining places when the gym config allows, with buttons for more info,
 * add-to-calendar and done. Its data comes from the constructor arguments and from the
 * selectedEvent held by the parent fragment. On view creation it saves the booking status for the
 * event id stored in preferences through RealmGymManager, and it loads the gym that sharing needs.
 * Done returns to the favorites list or to the schedules screen, depending on where the flow
 * started.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.socialmedia.SocialShareImplementation;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.button.MiGymSecondaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.migym.memberme.R;

public class ConfirmReservationFragment extends ReservationParentFragment {

    private LinearLayout addToCalendar;
    private MiGymPrimaryButton done;
    private RealmGym gym;
    private MiGymSecondaryButton moreInfoButton;
    /**
     * Decides which screen backScheduleScreen opens.
     */
    private boolean isFromFavoritesListPage = false;
    private String classStartDate = "";
    private String classRemainingPosts = "";
    private String className;
    private SocialShareImplementation socializeAlert;
    // True on the waitlist path (PackageDetailsFragment): the place is a waitlist one, not a booking.
    private boolean isWaitlist = false;


    /**
     * The disableAddtoCalendar argument is stored as isWaitlist, where it only selects the booking
     * status saved in onViewCreated.
     */
    public ConfirmReservationFragment(String className, String classStartDate, String classRemainingPosts, boolean isMultipleBooking, boolean isFromFavoritesListPage, boolean disableAddtoCalendar) {
        this.className = className;
        this.classStartDate = classStartDate;
        this.classRemainingPosts = classRemainingPosts;
        this.isFromFavoritesListPage = isFromFavoritesListPage;
        this.isWaitlist = disableAddtoCalendar;
    }

    /**
     * Leaves className unset and the other strings at their empty defaults.
     */
    public ConfirmReservationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the constructor fields, retaining the instance keeps the class details
        // across configuration changes.
        setRetainInstance(true);
        super.init();
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_complete, container, false);
        view.findViewById(R.id.mindbody_purchase_complete_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        GymConstants.currentFragment = this;
        GymConstants.currentFragmentName = "ConfirmReservationFragment";
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Made for each view, so that a share after a rotation uses the current activity.
        socializeAlert = new SocialShareImplementation(getActivity());

        done = (MiGymPrimaryButton) v.findViewById(R.id.btn_purchase_complete_done);

        TextView bookedclassName = (TextView) v.findViewById(R.id.mindbody_book_success_class_name);
        bookedclassName.setText(getResources().getString(R.string.mindbody_book_successfully_booked) + className);
        bookedclassName.setTextColor(appTextColor);

        setupClassDetailsTitle();

        // Showing the classDetails
        TextView classDetails = (TextView) v.findViewById(R.id.text_class_deatils_header);
        TextView classDatetime = (TextView) v.findViewById(R.id.text_class_deatils_datetime);
        TextView classSpotsRemaining = (TextView) v.findViewById(R.id.text_spots_remain);
        TextView classBooked = (TextView) v.findViewById(R.id.text_class_booking_confirmed);

        // The spots line appears only when the schedule settings allow slots and a
        // remaining-places text was passed in.
        if (ScheduleController.ShouldDisplaySlots(gymConfig, getActivity()) && !classRemainingPosts.equals(""))
            classSpotsRemaining.setVisibility(View.VISIBLE);
        else
            classSpotsRemaining.setVisibility(View.GONE);

        classDetails.setText(className);
        classDatetime.setText(classStartDate);
        classSpotsRemaining.setText(classRemainingPosts);
        classDetails.setTextColor(appTextColor);
        classDatetime.setTextColor(appTextColor);
        classSpotsRemaining.setTextColor(appTextColor);
        classBooked.setTextColor(appTextColor);

        addToCalendar = (LinearLayout) v.findViewById(R.id.btn_purchase_complete_add_calendar);
        addToCalendarButtonText = (TextView) v.findViewById(R.id.btn_add_to_calendar_text);
        ImageView addToCalendarImage = (ImageView) v.findViewById(R.id.btn_add_to_calendar_image);
        MiGymButtonUtil.setSecondaryBackgroundColorSchemeForTheView(addToCalendar, addToCalendarButtonText, addToCalendarImage, gymConfig);

        moreInfoButton = (MiGymSecondaryButton) v.findViewById(R.id.btn_purchase_complete_more_info);
        // Hides the more-info button when the URL is null or contains only whitespace; the two
        // checks cover each case.
        if (selectedEvent.getMoreInfoUrl() != null && TextUtils.isEmpty(selectedEvent.getMoreInfoUrl().trim()))
            moreInfoButton.setVisibility(View.GONE);
        if (selectedEvent.getMoreInfoUrl() == null)
            moreInfoButton.setVisibility(View.GONE);

        // Loaded here for shareButtonClicked, which passes it to shareEvent.
        gym = RealmGymManager.getInstance().getSelectedGym(selectedEvent.getGymId());

        // The event id is read from preferences, not from selectedEvent.
        String eventId = Preferences.getSelectedEventIDFromPreference(getActivity());
        // Marks the stored event as "scheduled" with one fewer slot; for example, 10 available
        // saves 9. A waitlist place is stored as "WAITLISTED" and takes no slot.
        if (isWaitlist) {
            RealmGymManager.getInstance().saveEventBookingStatus(eventId, "WAITLISTED", selectedEvent.getSlotsAvailable());
        } else {
            RealmGymManager.getInstance().saveEventBookingStatus(eventId, "scheduled", selectedEvent.getSlotsAvailable() - 1);
        }

        // Runs last, so that every button it wires has already been looked up.
        setOnClickListener();
    }

    @Override
    protected void shareButtonClicked() {
        // When offline, share does nothing and shows no message.
        if (CheckConnectivity.internetOn(getActivity())) {
            super.shareButtonClicked();
            shareEvent(gym, selectedEvent, socializeAlert, false);
        }
    }

    private void setOnClickListener() {
        moreInfoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utilities.openWebsiteInFullBrowser(selectedEvent.getMoreInfoUrl(), getActivity());
            }
        });

        addToCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCalendar(false);
            }
        });

        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                backScheduleScreen();
            }
        });
    }

    // Return to the favorites list or the schedules screen
    public void backScheduleScreen() {
        // Opens the list the flow started from.
        if (isFromFavoritesListPage) {
            Intent newScheduleIntent = new Intent(getActivity(), FavoritesEventListActivity.class);
            startActivity(newScheduleIntent);
        } else {
            Intent newScheduleIntent = new Intent(getActivity(), SchedulesActivity.class);
            startActivity(newScheduleIntent);
        }
        // Finishing the current activity keeps Back from returning to this confirmation.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

}
