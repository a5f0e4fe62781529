/*
 * Runs the reservation flow for one class event. On first start it uses the entry flags and the
 * stored auth token to decide which screen to stack into the shared frame: a login screen, a
 * bookings list or a class-details screen. It also holds the helpers that those child screens
 * share. init loads the selected gym and event from ids kept in Preferences. Most view helpers
 * read selectedEvent, gymConfig and view fields that must be assigned before they are called. The
 * button, explanation and calendar helpers turn the event's status string and its bookable,
 * cancellable and start times into which button, label and message appear, and the favorite
 * helpers rewrite the stored My Schedule lists.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.reservationflow.model.BookingDetailsModel;
import com.syterel.com.android.migym.socialmedia.SocialShareImplementation;
import com.syterel.com.android.migym.util.button.MiGymSecondaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.RoundedCornersTransformation;
import com.syterel.com.android.migym.util.datetime.CalenderEvents;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.migym.memberme.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class ReservationParentFragment extends Fragment {

    /**
     * These five entry flags steer checkUserAlreadylogin and are passed on to the login and
     * details screens; onSaveInstanceState and onRestoreInstanceState keep them across recreation.
     */
    private boolean isFromFavoritesListPage = false;
    private boolean isFromReservationListPage = false;
    private boolean isFromSettingsPage = false;
    private boolean isBookitButtonClicked = false;
    /**
     * This flag is only carried through: it is saved, restored and handed to LoginFragment by
     * gotoLoginView.
     */
    private boolean isAutoRecoveryFailed;

    /**
     * init fills these from the gym and event ids stored in Preferences; selectedEvent must be
     * non-null before addToCalendar, isUserLoggedIn, setupButtonViews or getSelectedEventDetails
     * run, since each dereferences it.
     */
    protected RealmGym selectedGym;
    protected RealmEvent selectedEvent;
    protected GymManager gymManager;
    protected int appTextColor;
    protected GymConfig gymConfig;

    /**
     * Nothing in this class assigns these view fields; the setup and show helpers below write into
     * them, so they must be bound before those helpers are called.
     */
    View currentPageView;
    RelativeLayout topLayout;
    TextView informationTextView;
    LinearLayout reserveBtnLayout;
    ImageView reserveButtonIcon;
    ActionBar actionBar;
    TextView reserveBtnText;
    TextView textViewClassName;
    TextView textViewInstructorName;
    MiGymSecondaryButton moreInfoButton;


    /**
     * Only showCancelledEventView rewrites this, stripping the "*Canceled-" marker from it.
     */
    String eventNameText = "";

    String eventTitle = "";
    String ADD_TO_WAITLIST = "add_to_waitlist";
    String REMOVE_FROM_WAITLIST = "remove_from_waitlist";
    String GET_WAITLIST_PACKAGES = "get_waitlist_packages";


    TextView textViewResourceName;
    TextView textViewEventDate;
    TextView textViewSpotsRemaining;
    TextView textViewClassFullWaitList;
    TextView textViewBookingExplanation;

    TextView tvTabToCall;
    TextView textViewClassDetails;
    TextView textViewInstructorBioName;
    TextView textViewInstructorBioDescription;
    ImageView imageviewInstructor;
    TextView shareButton;
    MiGymSecondaryButton goBack;
    LinearLayout addToCalendarButton;
    TextView addToCalendarButtonText;
    ImageView classNameFavoriteIcon, imageViewPaidClassIndicator, instructorNameFavoriteIcon;
    TextView classDescriptionTitle;
    /**
     * This holds -1 until init copies in the configured icon tint; the paid-class indicator and
     * the filled favorite stars are tinted with it.
     */
    int iconTintColor = -1;
    int buttonTextColor;

    /**
     * These values are stored as the tag of reserveBtnText so that code reading the tag can tell
     * which action the single reserve button currently stands for; the show helpers below set the
     * book, cancel, login, add-to-waitlist and remove-from-waitlist values.
     */
    static final int TAG_BOOK = 0;
    static final int TAG_CANCEL_BOOKING = 1;
    static final int TAG_ADD_TO_WAITLIST = 2;
    static final int TAG_LOGIN = 3;
    static final int TAG_NO_CLICKABLE_ACTION = 4;
    static final int TAG_REMOVE_FROM_WAITLIST = 5;
    static final int TAG_DONE = 6;
    /**
     * These are tags on the two favorite star icons that record whether the class or the
     * instructor is currently a favorite; the select and unselect paths write them.
     */
    static final int TAG_CURRENT_STATE_SELECTED = 110;
    static final int TAG_CURRENT_STATE_UNSELECTED = 111;

    public ReservationParentFragment() {
    }

    /**
     * Only the reservation-list flag is set here; with no auth token checkUserAlreadylogin then
     * shows login, and otherwise it shows the bookings list.
     */
    public ReservationParentFragment(boolean fromReservationListPage) {
        this.isFromReservationListPage = fromReservationListPage;
    }


    /**
     * This constructor carries every entry flag; they reach child screens through gotoLoginView
     * and the ClassDetailsFragment created in checkUserAlreadylogin.
     */
    ReservationParentFragment(boolean isFromReservationListPage, boolean isFromSettingsPage, boolean isBookitButtonClicked, boolean isFromFavoritesListPage, boolean isAutoRecoveryFailed) {
        super();
        this.isFromReservationListPage = isFromReservationListPage;
        this.isFromSettingsPage = isFromSettingsPage;
        this.isBookitButtonClicked = isBookitButtonClicked;
        this.isFromFavoritesListPage = isFromFavoritesListPage;
        this.isAutoRecoveryFailed = isAutoRecoveryFailed;
    }

    /**
     * Call this before any helper that reads gymManager, gymConfig, selectedGym, selectedEvent or
     * the colors. Every value comes from singletons and stored ids, so calling it again picks up a
     * changed selection.
     */
    protected void init() {
        gymManager = GymManager.getInstance(getActivity());
        gymConfig = GymConfig.getInstance();
        selectedGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(getActivity()));
        selectedEvent = RealmGymManager.getInstance().getSelectedEvent(Preferences.getSelectedEventIDFromPreference(getActivity()));
        appTextColor = gymConfig.getTheme_text_color();
        iconTintColor = gymConfig.getIconTintColor();
        buttonTextColor = MiGymColorUtil.getTitleTextColor();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the constructor-set flags on the same object across
        // configuration changes; the saved-state bundle covers the case where the fragment is
        // rebuilt through the no-argument constructor.
        setRetainInstance(true);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Flags come back from the saved state. Child screens are added only on a first start;
        // after a recreation the fragment manager restores them.
        onRestoreInstanceState(savedInstanceState);
        inflater.inflate(R.layout.activity_reservation_base, container, false);
        if (savedInstanceState == null) {
            checkUserAlreadylogin();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Each key falls back to the current field value, so a bundle that lacks a key leaves that
     * flag as the constructor set it; a null bundle changes nothing.
     */
    protected void onRestoreInstanceState(Bundle inState) {
        if (inState != null) {
            isBookitButtonClicked = inState.getBoolean("isBookitButtonClicked", isBookitButtonClicked);
            isFromReservationListPage = inState.getBoolean("isFromReservationListPage", isFromReservationListPage);
            isFromSettingsPage = inState.getBoolean("isFromSettingsPage", isFromSettingsPage);
            isFromFavoritesListPage = inState.getBoolean("isFromFavoritesListPage", isFromFavoritesListPage);
            isAutoRecoveryFailed = inState.getBoolean("isAutoRecoveryFailed", isAutoRecoveryFailed);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the names read in onRestoreInstanceState exactly, or the restored
        // flag silently keeps its current value.
        outState.putBoolean("isBookitButtonClicked", isBookitButtonClicked);
        outState.putBoolean("isFromReservationListPage", isFromReservationListPage);
        outState.putBoolean("isFromSettingsPage", isFromSettingsPage);
        outState.putBoolean("isFromFavoritesListPage", isFromFavoritesListPage);
        outState.putBoolean("isAutoRecoveryFailed", isAutoRecoveryFailed);
        super.onSaveInstanceState(outState);
    }

    /**
     * Check user already login?
     * If user is login will be redirect to booking page
     * If user is not login will be redirect to login page
     */
    @SuppressWarnings("ConstantConditions")
    protected void checkUserAlreadylogin() {
        // The singletons are fetched here as well because this runs from onCreateView, which can
        // be before init has been called.
        gymConfig = GymConfig.getInstance();
        gymManager = GymManager.getInstance(getActivity());
        //user not login
        if (isFromSettingsPage || Preferences.getAuthToken(getActivity(), Preferences.getSelectedGymIDFromPreference(getActivity())).equals("") && isFromReservationListPage) {
            gotoLoginView();
        }
        //user already login
        else {
            if (isFromReservationListPage) {
                // Each child is added, not replaced, into mindbody_frame and put on the back stack
                // under its own tag. A back press then pops it, and onCancelButtonPressed can
                // remove it.
                FragmentTransaction fragment = getFragmentManager().beginTransaction();
                fragment.add(R.id.mindbody_frame, new BookingsFragment(), "ReservationList");
                fragment.addToBackStack("ReservationList").commit();
            } else {
                FragmentTransaction fragment = getFragmentManager().beginTransaction();
                fragment.add(R.id.mindbody_frame, new ClassDetailsFragment(isBookitButtonClicked, isFromReservationListPage, isFromSettingsPage, isFromFavoritesListPage), "ClassDetailsFragment");
                fragment.addToBackStack("ClassDetailsFragment").commit();
            }
        }
    }

    protected void gotoLoginView() {
        // Login receives all five flags so it can continue down the same path afterwards; its
        // slide-from-top animation pair is the same one onCancelButtonPressed uses to remove it.
        Fragment loginFragment = new LoginFragment(null, "", isFromReservationListPage, isFromSettingsPage, isBookitButtonClicked, isFromFavoritesListPage, isAutoRecoveryFailed);
        FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
        fragmentManager.setCustomAnimations(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
        fragmentManager.add(R.id.mindbody_frame, loginFragment, "LoginFragment");
        fragmentManager.addToBackStack("LoginFragment").commit();
    }

    /**
     * Reads a string key/value map through FileUtil for the hosting activity.
     */
    private Map<String, String> getHashMapFRomFile() {
        return FileUtil.getMap(getActivity());
    }

    /**
     * Removes the given child with an animation that matches how it entered (top/bottom for login,
     * right slide for the rest), then pops its back stack entry; a null fragment does nothing.
     */
    public void onCancelButtonPressed(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTrans = fm.beginTransaction();
            if (fragment instanceof LoginFragment)
                fragmentTrans.setCustomAnimations(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
            else
                fragmentTrans.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
            fragmentTrans.remove(fragment).commit(); // remove fragment
            fm.popBackStack();
            // Leaving the reset-password screen sets the shared current-screen name back to
            // LoginFragment, so other code reading GymConstants.currentFragmentName sees the login
            // screen again.
            if (GymConstants.currentFragmentName.equals("ResetPasswordFragment")) {
                GymConstants.currentFragmentName = "LoginFragment";
            }
        }
    }

    /**
     * Shows a single-button alert labelled with the localized OK string.
     */
    protected void createAlert(String title, String message) {
        new AlertDialogController(getActivity()).showAlertDialog(title, message, getActivity().getResources().getString(R.string.ok));
    }

    /**
     * Stacks the membership-required message screen over the current one with a left-slide
     * animation and its own back stack entry.
     */
    protected void goToPurchaseMessageView(String message) {
        Fragment membershipRequiredScreenFragment = new MembershipRequiredMessageFragment(message);
        FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
        fragmentManager.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        fragmentManager.add(R.id.mindbody_frame, membershipRequiredScreenFragment, "MembershipRequiredMessageFragment");
        fragmentManager.addToBackStack("MembershipRequiredMessageFragment").commit();
    }

    protected void goToSuccessView(String title, String message, String message2, boolean isCalenderGray, boolean isShareGray) {
        // The reservation-list flag and the two gray flags are passed straight through to
        // ConfirmReservationFragment, which is stacked with a left-slide animation.
        Fragment confirmationScreenFragment = new ConfirmReservationFragment(title, message, message2, isFromReservationListPage, isCalenderGray, isShareGray);
        FragmentTransaction fragmentManager = getFragmentManager().beginTransaction();
        fragmentManager.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        fragmentManager.add(R.id.mindbody_frame, confirmationScreenFragment, "ConfirmReservationFragment");
        fragmentManager.addToBackStack("ConfirmReservationFragment").commit();
    }


    /**
     * Go to schedule screen
     */
    @SuppressWarnings("ConstantConditions")
    protected void toScheduleScreen() {
        // The entry flag picks the list to return to. The hosting activity is then finished so the
        // reservation flow leaves the stack, and the slide-right transition is applied after
        // finish.
        if (isFromFavoritesListPage) {
            startActivity(new Intent(getActivity(), FavoritesEventListActivity.class));
        } else {
            startActivity(new Intent(getActivity(), SchedulesActivity.class));
        }
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /**
     * Add event to calender
     */
    protected void addToCalendar(boolean isFromReservationPage) {
        // A positive price marks a paid class, and the user must accept the paid-class alert
        // before the event is added. An event priced 0 or below is added at once.
        if(selectedEvent.getPrice() > 0) {
            showPaidClassAlert(selectedEvent, isFromReservationPage);
        } else {
            addEventToCalendarNow(selectedEvent, isFromReservationPage);
        }
    }

    private void showPaidClassAlert(final RealmEvent event, final boolean isFromReservationPage) {
        // Only the positive button adds the event to the calendar; the negative and neutral clicks
        // leave everything unchanged.
        AlertDialogController.AlertDialogListener listener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int index) {
                addEventToCalendarNow(event, isFromReservationPage);
            }

            @Override
            public void onNegativeClick(int index) {

            }

            @Override
            public void onNeutralClick(int index) {

            }
        };
        AlertDialogController dialog = new AlertDialogController(getActivity(), listener);
        dialog.showAlertDialog(getActivity().getResources().getString(R.string.paid_class_alert_title),
                getActivity().getResources().getString(R.string.paid_class_alert_message),
                getActivity().getResources().getString(R.string.ok));
    }

    private void addEventToCalendarNow(final RealmEvent event, final boolean isFromReservationPage) {
        // Adds the event through CalenderEvents, then passes its title to the calendarFlurryData
        // hook, which does nothing unless a subclass overrides it.
        new CalenderEvents(getActivity()).addToCalender(event, isFromReservationPage);
        calendarFlurryData(event.getTitle());
    }


    protected void calendarFlurryData(String eventTitle) {
        // Empty by default; subclasses may override
    }

    /**
     * Share event
     */
    @SuppressWarnings("ConstantConditions")
    protected void shareEvent(RealmGym gym, RealmEvent event, SocialShareImplementation shareInstance, boolean isFromReservationPage) {
        // Delegates entirely to the supplied share implementation, which must be non-null.
        shareInstance.shareScheduleData(gym, event, isFromReservationPage);
    }

    public void setupClassDetailsTitle() {
        // Requires the host to be a BaseSherlockActivity with a support action bar; installs the
        // two-title custom view, hides the first title and centers the second.
        actionBar = ((BaseSherlockActivity) getActivity()).getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar_two_titles);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        View view = actionBar.getCustomView();
        Toolbar parent = (Toolbar) view.getParent();
        // Zeroing the padding and the content insets lets the custom view span the whole toolbar.
        parent.setPadding(0, 0, 0, 0);//for tab paddings
        parent.setContentInsetsAbsolute(0, 0);
        TextView title1 = (TextView) view.findViewById(R.id.action_bar_title1);
        title1.setVisibility(View.GONE);
        TextView tvTitle2 = (TextView) view.findViewById(R.id.action_bar_title2);
        tvTitle2.setGravity(Gravity.CENTER);

        // The gym name is only the fallback title, and the gym is reloaded from its stored id when
        // the field is missing; whenever an event is selected, the title is replaced below.
        String gymTitle = "";
        if (selectedGym != null && selectedGym.getName() != null) {
            gymTitle = selectedGym.getName();
        } else {
            selectedGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(getActivity()));
            if (selectedGym != null && selectedGym.getName() != null) {
                gymTitle = selectedGym.getName();
            }
        }

        // With an event, the title is the chain name (or the app name when the chain name is null
        // or empty), a space, then the event's location name; for example, chain "Fit" and
        // location "Downtown" give "Fit Downtown".
        if (selectedEvent != null) {
            String eventLocation = RealmGymManager.getInstance().getEventLocationName(selectedEvent);
            String app_name = getActivity().getResources().getText(R.string.app_name).toString();
            if (gymConfig.getChain_name() != null && !gymConfig.getChain_name().equals("")) {
                app_name = gymConfig.getChain_name();
            }
            gymTitle = app_name + " " + eventLocation;
        }
        tvTitle2.setText(gymTitle);
        tvTitle2.setTextColor(MiGymColorUtil.getTitleTextColor());
        // The drawer image becomes a back arrow tinted with the title color. Tapping it calls the
        // activity's onKeyDown with the back key code, so the activity's own back handling decides
        // what happens.
        ImageView imgDrawer = (ImageView) view.findViewById(R.id.actionbar_drawer_image);
        imgDrawer.setImageResource(R.drawable.generic_arrow_back);
        imgDrawer.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
        imgDrawer.setVisibility(View.VISIBLE);
        //set back button click on back arrow
        imgDrawer.setOnClickListener(v -> getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, null));

        // The tvAddBarcode view in the custom bar is reused as a share button tinted like the
        // title; taps go to shareButtonClicked, which is empty unless overridden.
        shareButton = (TextView) view.findViewById(R.id.tvAddBarcode);
        shareButton.setBackground(Utilities.getDrawable(getActivity(), R.drawable.generic_share_icon));
        shareButton.getBackground().setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(view1 -> shareButtonClicked());
    }

    /**
     * After user click the action bar share button should override this method in child class
     */
    protected void shareButtonClicked() {
    }

    /**
     * set action bar page title with center alignment
     */
    protected void setCenterAlignedPageTitle(String gymName){
        // Casts the host to BaseSherlockActivity, so the fragment must sit in one.
        BaseSherlockActivity sherlockActivity = (BaseSherlockActivity)getActivity();
        sherlockActivity.setCenterAlignedTitle(gymName);
    }

    /**
     * Shows the host activity's info alert on the given view, then lets
     * NetworkUtil.showAlertIfOffline act on the same view.
     */
    protected void showInfoAlertMessage(View view, String infoMsg, String infoName) {
        ((BaseSherlockActivity)getActivity()).showInfoAlertMessage(view, infoMsg, infoName);
        NetworkUtil.showAlertIfOffline(view, getActivity(), -1, -1);
    }


    protected void openDefaultBrowser(String url) {
        // The URL is handed to whichever app handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        getActivity().startActivity(intent);
    }

    /**
     * Returns true unless one of three blocking cases holds, where a time of 0 means that limit is
     * unset. The cases are: booking not yet open, booking closed (both only for BOOKABLE or
     * AVAILABLE), or cancelling closed (only for BOOKED or scheduled). BOOKABLE and BOOKED must
     * match case exactly, while AVAILABLE and scheduled match any case. Example: BOOKED with
     * cancellable end 1000 and now 2000 gives false, but BOOKABLE with the same times gives true.
     */
    protected boolean isEventAvailableForBookingOrCancelling(long
                                                                     currentTimeInMilliseconds, long bookableStartTimeInMilliseconds, long
                                                                     bookableEndTimeInMilliseconds, long cancellableEndTimeInMilliseconds, String eventBookingStatus) {
        return (!(bookableStartTimeInMilliseconds != 0 && bookableStartTimeInMilliseconds
                > currentTimeInMilliseconds
                && (eventBookingStatus.equals("BOOKABLE") || eventBookingStatus.equalsIgnoreCase("AVAILABLE"))))
                && !(bookableEndTimeInMilliseconds != 0 && currentTimeInMilliseconds
                > bookableEndTimeInMilliseconds
                && (eventBookingStatus.equals("BOOKABLE") || eventBookingStatus.equalsIgnoreCase("AVAILABLE")))
                && !(cancellableEndTimeInMilliseconds != 0 && currentTimeInMilliseconds
                > cancellableEndTimeInMilliseconds
                && (eventBookingStatus.equals("BOOKED") || eventBookingStatus.equalsIgnoreCase("scheduled")));
    }

    /**
     * User is login or not
     *
     * @return user login status
     */
    @SuppressWarnings("ConstantConditions")
    protected boolean isUserLoggedIn() {
        // The user counts as logged in when a non-empty auth token is stored for the event's own
        // gym id; this is not necessarily the preference gym id that checkUserAlreadylogin uses.
        return !Preferences.getAuthToken(getActivity(), selectedEvent.getGymId()).equals("");
    }

    /**
     * @param bookingDetailsModel is the object model which holds all details related to current Event.
     */
    void setupClassDetailsView(BookingDetailsModel bookingDetailsModel) {
        // The class description is always rendered. The bio block needs both bio data on the event
        // and the configured bio switch; otherwise its name, text and picture are all hidden.
        setupHTMLBasedText(textViewClassDetails, bookingDetailsModel.description);

        if (bookingDetailsModel.isInstructorBioExist && gymConfig.isShowInstructorBio()) {
            textViewInstructorBioName.setText(bookingDetailsModel.instructorName);
            textViewInstructorBioName.setMovementMethod(new ScrollingMovementMethod());
            setupHTMLBasedText(textViewInstructorBioDescription, bookingDetailsModel.instructorDescription);
            // getSelectedEventDetails sets instructorPictureURL only when a bio exists, and that
            // is also the only case that reaches this check.
            if (!bookingDetailsModel.instructorPictureURL.equals("")) {
                loadImageUsingGlide(bookingDetailsModel.instructorPictureURL, imageviewInstructor, bookingDetailsModel.instructorDescription);
            } else {
                imageviewInstructor.setVisibility(View.GONE);
            }
        } else {
            textViewInstructorBioName.setVisibility(View.GONE);
            textViewInstructorBioDescription.setVisibility(View.GONE);
            imageviewInstructor.setVisibility(View.GONE);
        }
    }

    /**
     * @param textView will be the view who's text has to be changed.
     * @param htmlText contains the html based text which has to be converted to Spannable.
     */
    private void setupHTMLBasedText(TextView textView, String htmlText) {
        // A null value, an empty string and the literal "(NULL)" in any case all clear the view.
        if (htmlText != null && !htmlText.equals("") && !htmlText.equalsIgnoreCase("(NULL)")) {
            // make sure HTML is displayed
            Spanned sp;
            // FROM_HTML_MODE_LEGACY exists from API 24 on, so older versions use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= 24) {
                sp = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);
            } else {
                sp = Html.fromHtml(htmlText);
            }

            // Linkify.addLinks with a nonzero mask removes URLSpans already on the text. The HTML
            // anchors are therefore captured first and re-applied at their original positions
            // after bare URLs, emails and phone numbers have been linked.
            URLSpan[] currentSpans = sp.getSpans(0, sp.length(), URLSpan.class);
            SpannableString buffer = new SpannableString(sp);
            Linkify.addLinks(buffer, Linkify.ALL);
            for (URLSpan span : currentSpans) {
                int end = sp.getSpanEnd(span);
                int start = sp.getSpanStart(span);
                buffer.setSpan(span, start, end, 0);
            }

            textView.setText(buffer);
            // LinkMovementMethod makes the spans respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            textView.setText("");
        }
    }

    /**
     * Function will call glide after width and height for an image is selected
     *
     * @param receivedIconURL    is the incoming icon from the server which has to be loaded.
     * @param imageview          is the target view where image will get loaded.
     * @param description is the description of the imageview.
     */
    private void loadImageUsingGlide(String receivedIconURL, final ImageView imageview, String description) {
        // Loads the URL scaled into a 200 by 200 box with fitCenter and a placeholder shown while
        // loading, then applies a rounded-corners transformation; Glide.with(this) ties the
        // request to this fragment's lifecycle.
        RequestBuilder<Drawable> builder = Glide.with(this).load(receivedIconURL);
        RequestOptions requestOptions = new RequestOptions().override(200,
                200).fitCenter().
                placeholder(Utilities.getDrawable(getActivity(), R.drawable.generic_placeholder_image_one_width));
        builder.apply(requestOptions).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(getActivity(), 5,
                2))).
                into(imageview);
    }

    /**
     * Set up views in class Heading
     */
    protected void setupClassHeadingView(String eventName, String eventDate, String eventTime, RealmEvent selectedEvent,
                                         String formattedSpotsAvailable, BookingDetailsModel bookingDetailsModel) {

        // Class Name and Instructor Name
        // an updated class's name carries a leading marker character, which is dropped here
        String startingText;
        // ScheduleController decides whether the name counts as updated; only then is the first
        // character removed, so an updated name of length one becomes empty.
        if (ScheduleController.isEventUpdated(eventName)) {
            startingText = eventName.substring(1);
        } else {
            startingText = eventName;
        }
        textViewClassName.setText(startingText);

        // The instructor name and its favorite star are shown or hidden together;
        // TextUtils.isEmpty treats null and empty alike.
        if (TextUtils.isEmpty(bookingDetailsModel.instructor)) {
            textViewInstructorName.setVisibility(View.GONE);
            instructorNameFavoriteIcon.setVisibility(View.GONE);
        } else {
            textViewInstructorName.setVisibility(View.VISIBLE);
            textViewInstructorName.setText(bookingDetailsModel.instructor);
            instructorNameFavoriteIcon.setVisibility(View.VISIBLE);
        }

        // Class has price more than 0 then show the paid class indicator
        if(selectedEvent.getPrice() > 0) {
            // The paid indicator is tinted with the configured icon color read by init.
            imageViewPaidClassIndicator.setVisibility(View.VISIBLE);
            imageViewPaidClassIndicator.setColorFilter(iconTintColor);
        } else {
            imageViewPaidClassIndicator.setVisibility(View.GONE);
        }

        // Resource Name
        // show resource name except same as instructor name
        if (TextUtils.isEmpty(bookingDetailsModel.resourceName) || bookingDetailsModel.resourceName.equals(bookingDetailsModel.instructor)) {
            // INVISIBLE keeps the row's space so the views below do not shift, unlike the GONE
            // used elsewhere.
            textViewResourceName.setVisibility(View.INVISIBLE);
        } else {
            textViewResourceName.setVisibility(View.VISIBLE);
            String resource = getActivity().getResources().getString(R.string.class_details_resource_label)
                    + " " + bookingDetailsModel.resourceName;

            textViewResourceName.setText(resource);
        }

        // Date and time
        String date_time;
        // Shows the date alone when the time is null or empty, and otherwise the date, a space,
        // then the time.
        if (eventTime == null || eventTime.equals("")) {
            date_time = eventDate;
        } else {
            date_time = eventDate + " " + eventTime;
        }
        textViewEventDate.setText(date_time);

        // Spots remaining
        if (ScheduleController.ShouldDisplaySlots(gymConfig, getActivity()) && !formattedSpotsAvailable.equals("")) {
            // Shown only when ScheduleController allows slot display for this config and the
            // formatted text is non-empty.
            textViewSpotsRemaining.setVisibility(View.VISIBLE);
            textViewSpotsRemaining.setText(formattedSpotsAvailable);
        } else {
            textViewSpotsRemaining.setVisibility(View.GONE);
        }
    }

    protected void setupFavoritesIconInClassHeadingView(RealmEvent selectedEvent, BookingDetailsModel bookingDetailsModel, int iconTintColor) {
        // Both lists start empty, so with no stored My Schedule settings, or without the events or
        // instructors key, no star is filled.
        ArrayList<String> selectedLocationInstructors =  new ArrayList<>();
        ArrayList<String> selectedLocationClassNames =  new ArrayList<>();

        if(Preferences.doesMyScheduleSettingsExist(getActivity())) {

            Map<String, String[]> scheduleMap = Preferences.getMyScheduleObjects(getActivity());
            if (scheduleMap != null) {
                if (scheduleMap.containsKey("events")) {
                    selectedLocationClassNames = new ArrayList<>(Arrays.asList(scheduleMap.get("events")));
                }
                if(scheduleMap.containsKey("instructors")) {
                    selectedLocationInstructors = new ArrayList<>(Arrays.asList(scheduleMap.get("instructors")));

                }
            }



        }
        // Favorites store a class as its category, plus a newline and the subcategory when one
        // exists; for example, "Yoga" and "Hot" give "Yoga\nHot". updateFavoriteListInPreference
        // builds the same format, so the two must stay in step.
        String formatedClassName =  selectedEvent.getCategory();
        if(selectedEvent.getSubcategory() != null && !selectedEvent.getSubcategory().equals(""))
            formatedClassName = formatedClassName + "\n" + selectedEvent.getSubcategory();


        //Check is this Class is in My Schedule data
        if(selectedLocationClassNames.size() > 0 && (selectedLocationClassNames.contains(formatedClassName))) {
            // Only the filled state is set here; a class that is not a favorite keeps whatever
            // image and tag its view already had.
            classNameFavoriteIcon.setImageResource(R.drawable.favorite_star_filled);
            classNameFavoriteIcon.setTag(TAG_CURRENT_STATE_SELECTED);
            classNameFavoriteIcon.setColorFilter(iconTintColor);
        }
        //Check is this Instructor is in My Schedule data
        if(selectedLocationInstructors.size() > 0 && selectedLocationInstructors.contains(bookingDetailsModel.instructor)) {
            instructorNameFavoriteIcon.setImageResource(R.drawable.favorite_star_filled);
            instructorNameFavoriteIcon.setTag(TAG_CURRENT_STATE_SELECTED);
            instructorNameFavoriteIcon.setColorFilter(iconTintColor);
        }


    }

    /*
                    Hide 'Add To Calander' button in Class Details page if
                        1. Event date is in past
                        2. Event is not in one of the states listed below
                  Show in all other case or when location login is disabled
     */
    protected void setupAddToCalendarButton(BookingDetailsModel bookingDetailsModel, RealmEvent selectedEvent) {
        //hide by default and need to unhidden in all condition and hide the condition one by one
        addToCalendarButton.setVisibility(View.GONE);

        // show button only if
        // future event
        // event is bookable and booked, or is scheduled, waitlisted or unbookable
        if (DateTimeUtil.isFutureDate(bookingDetailsModel.getStartingDate(bookingDetailsModel.startDate))) {

            String eventBookingStatus = bookingDetailsModel.bookingStatus;
            // Bookability under the config only matters for BOOKED; the scheduled, WAITLISTED and
            // UNBOOKABLE statuses, or login being disabled, show the button regardless.
            boolean isEventBookable = ScheduleUtil.isEventBookable(gymConfig, selectedEvent);
            if ((isEventBookable && eventBookingStatus.equals("BOOKED"))
                    || eventBookingStatus.equalsIgnoreCase("scheduled")
                    || eventBookingStatus.equals("WAITLISTED")
                    || eventBookingStatus.equals("UNBOOKABLE")
                    || !gymConfig.isLocationFeatureLoginEnabled()) {
                addToCalendarButton.setVisibility(View.VISIBLE);
                // Every other status keeps the button's label from the layout.
                if(eventBookingStatus.equals("WAITLISTED")) {
                    addToCalendarButtonText.setText(getResources().getString(R.string.add_waitlist_class_to_calendar));
                }
            }
        }
    }




    protected void setupMoreInfoButton(RealmEvent event) {
        String moreInfoUrlText = event.getMoreInfoUrl();

        // Covers null, empty and whitespace-only URLs, so a value of only spaces also hides the
        // button.
        if (TextUtils.isEmpty(moreInfoUrlText) || (moreInfoUrlText != null && TextUtils.isEmpty(moreInfoUrlText.trim()))) {
            // hide more info button if content is empty
            moreInfoButton.setVisibility(View.GONE);
        } else {
            // show more info button
            moreInfoButton.setVisibility(View.VISIBLE);
        }

    }

    //Setup the Booking Explanation Text view. Make it visible only if explanation is needed.
    protected void setupBookableExplanationTextView(RealmEvent realmEvent) {

        // The explanation is hidden first, so a bookable event that matches no branch below ends
        // up with no explanation at all.
        textViewBookingExplanation.setVisibility(View.GONE);

        // An empty or unparseable date string leaves its time at 0, which every check below reads
        // as an unset limit.
        long currentTimeInMilliseconds = System.currentTimeMillis();
        long bookableStartTimeInMilliseconds = 0;
        long bookableEndTimeInMilliseconds = 0;
        long cancellableEndTimeInMilliseconds = 0;

        //convert bookableEndDate time into milliseconds time stamp
        if (DateTimeUtil.getDateFromDateString(realmEvent.getBookableEndDate()) != null &&
                !realmEvent.getBookableEndDate().equals("")) {
            bookableEndTimeInMilliseconds = DateTimeUtil.getDateFromDateString(realmEvent.getBookableEndDate()).getTime();
        }

        //convert bookableStartDate time into milliseconds time stamp
        if (DateTimeUtil.getDateFromDateString(realmEvent.getBookableStartDate()) != null &&
                !realmEvent.getBookableStartDate().equals("")) {
            bookableStartTimeInMilliseconds = DateTimeUtil.getDateFromDateString(realmEvent.getBookableStartDate()).getTime();
        }
        //convert cancellableEndDate time into milliseconds time stamp
        if (DateTimeUtil.getDateFromDateString(realmEvent.getCancellableEndDate()) != null &&
                !realmEvent.getCancellableEndDate().equals("")) {
            cancellableEndTimeInMilliseconds = DateTimeUtil.getDateFromDateString(realmEvent.getCancellableEndDate()).getTime();
        }
        // Branches run in order and the first match wins. For example, UNBOOKABLE with booking
        // closed, 10 total slots and 0 available shows the no-longer-available text, not class
        // full, because the closed-window branch comes first.
        String eventBookingStatus = realmEvent.getEventBookingStatus();

        //Event can be booked
        if (ScheduleUtil.isEventBookable(gymConfig, realmEvent)) {
            // event is bookable and event also has a reserve url

            if (!TextUtils.isEmpty(realmEvent.getReserveUrl())) {
                // A reserve URL on a bookable event overrides every status check below.
                textViewBookingExplanation.setVisibility(View.VISIBLE);
                textViewBookingExplanation.setText(getActivity().getResources()
                        .getString(R.string.explanation_booking_may_be_available));
            }

            /*  event is bookable and event booking status is pointed to Unbookable and
            bookable end time is not zero and also current time is after the bookable end time so booking
            for the event is no longer available  */

            else if (eventBookingStatus.equals("UNBOOKABLE") && bookableEndTimeInMilliseconds != 0 && currentTimeInMilliseconds > bookableEndTimeInMilliseconds) {
                textViewBookingExplanation.setVisibility(View.VISIBLE);
                textViewBookingExplanation.setText(getActivity().getResources()
                        .getString(R.string.explanation_booking_no_longer_available));
            }
            // event is bookable and event booking status is pointed to Unbookable and total number of slots/spot is greater than 0 and total slots available is 0 so class is full
            else if (eventBookingStatus.equals("UNBOOKABLE") && realmEvent.getSlotsTotal() > 0 && realmEvent.getSlotsAvailable() == 0) {
                textViewBookingExplanation.setVisibility(View.VISIBLE);
                textViewBookingExplanation.setText(getActivity().getResources()
                        .getString(R.string.explanation_class_full));
            }
            // event is bookable and event booking status is pointer to Unbookable and total number of slots/spot is 0 and total slots available is 0 so booking for event is not available
            else if (eventBookingStatus.equals("UNBOOKABLE") && realmEvent.getSlotsTotal() == 0 && realmEvent.getSlotsAvailable() == 0) {
                textViewBookingExplanation.setVisibility(View.VISIBLE);
                textViewBookingExplanation.setText(getActivity().getResources()
                        .getString(R.string.explanation_booking_unavailable));
            }
            //Event has waitlist option available and total slots available is 0
            else if (eventBookingStatus.equals("WAITLIST_AVAILABLE") && realmEvent.getSlotsTotal() > 0 && realmEvent.getSlotsAvailable() == 0) {
                // WAITLIST_AVAILABLE gets its explanation only when the class has slots and none
                // are left.
                textViewBookingExplanation.setVisibility(View.VISIBLE);
                textViewBookingExplanation.setText(getActivity().getResources()
                        .getString(R.string.explanation_waitlist_available));
            }
            /* event is bookable and event booking status is pointed to Unbookable and
            bookable start time is not zero and also current time is between the bookable start time and bookable end time so booking
            for the event is currently unavailable */

            else if (eventBookingStatus.equals("UNBOOKABLE") && bookableStartTimeInMilliseconds != 0 && bookableStartTimeInMilliseconds < currentTimeInMilliseconds && bookableEndTimeInMilliseconds != 0 && currentTimeInMilliseconds < bookableEndTimeInMilliseconds) {
                // Both window limits must be set, and the current time must lie strictly between
                // them.
                textViewBookingExplanation.setVisibility(View.VISIBLE);
                textViewBookingExplanation.setText(getActivity().getResources()
                        .getString(R.string.explanation_booking_unavailable));

            }
            // a future event , that is mark booked or for which booking is available
            else if (isEventAvailableForBookingOrCancelling(currentTimeInMilliseconds, bookableStartTimeInMilliseconds, bookableEndTimeInMilliseconds, cancellableEndTimeInMilliseconds, eventBookingStatus)) {

                // BOOKED must match exactly, while scheduled matches any case; any other status
                // that passes the window check counts as open for booking.
                textViewBookingExplanation.setVisibility(View.VISIBLE);
                //Event is already Booked already
                if (eventBookingStatus.equals("BOOKED") || eventBookingStatus.equalsIgnoreCase("scheduled")) {

                    //Check if the Event is cancellable for booking
                    if (realmEvent.isCancellable()) {
                        // isCancellable chooses between the two booked messages.
                        textViewBookingExplanation.setText(getActivity().getResources()
                                .getString(R.string.explanation_booked_cancellation_available));
                    } else {
                        textViewBookingExplanation.setText(getActivity().getResources()
                                .getString(R.string.explanation_booked_cancellation_unavailable));
                    }
                } else
                    //Event is open for booking
                    textViewBookingExplanation.setText(getActivity().getResources()
                            .getString(R.string.explanation_booking_available));
            }
        }
        //Booking is not available for this event
        else {
            // An event the config treats as not bookable always gets the unavailable message,
            // whatever its status.
            textViewBookingExplanation.setVisibility(View.VISIBLE);
            textViewBookingExplanation.setText(getActivity().getResources()
                    .getString(R.string.explanation_booking_unavailable));
        }
    }

    /**
     * Starts from a default state: the reserve button is hidden, the info text is shown and the
     * waitlist label is hidden. The branches below then reveal only what applies.
     */
    protected void setupButtonViews(BookingDetailsModel bookingDetailsModel) {
        reserveBtnLayout.setVisibility(View.GONE);
        informationTextView.setVisibility(View.VISIBLE);
        textViewClassFullWaitList.setVisibility(View.GONE);

        // if the date has passed, always show the past events view
        if (DateTimeUtil.isFutureDate(bookingDetailsModel.getStartingDate(bookingDetailsModel.startDate))) {

            // currentCapacity holds the available-slot count as a string (see
            // getSelectedEventDetails) and is parsed back here; null or empty counts as 0, which
            // later leads to the class-full path.
            int totalSpotsAvailable = 0;
            if (bookingDetailsModel.currentCapacity != null && !bookingDetailsModel.currentCapacity.equals("")) {
                totalSpotsAvailable = Integer.parseInt(bookingDetailsModel.currentCapacity);
            }
            boolean isEventBookable = ScheduleUtil.isEventBookable(gymConfig, selectedEvent);


            // Uses the same conversion as setupBookableExplanationTextView but reads the model's
            // date strings; an unset or unparseable date stays 0.
            long currentTimeInMilliseconds = System.currentTimeMillis(),
                    bookableEnd = 0, cancellableEnd = 0, bookableStart = 0;
            //convert bookableEnd date time into milliseconds time stamp
            if (DateTimeUtil.getDateFromDateString(bookingDetailsModel.bookableEndDate) != null &&
                    !bookingDetailsModel.bookableEndDate.equals("")) {
                bookableEnd = DateTimeUtil.getDateFromDateString(bookingDetailsModel.bookableEndDate).getTime();
            }
            //convert cancellableEndDate into milliseconds time stamp
            if (DateTimeUtil.getDateFromDateString(bookingDetailsModel.cancellableEndDate) != null &&
                    !bookingDetailsModel.cancellableEndDate.equals("")) {
                cancellableEnd = DateTimeUtil.getDateFromDateString(bookingDetailsModel.cancellableEndDate).getTime();
            }
            //convert bookableStartDate into milliseconds time stamp
            if (DateTimeUtil.getDateFromDateString(bookingDetailsModel.bookableStartDate) != null &&
                    !bookingDetailsModel.bookableStartDate.equals("")) {
                bookableStart = DateTimeUtil.getDateFromDateString(bookingDetailsModel.bookableStartDate).getTime();
            }


            boolean isLoggedIn = isUserLoggedIn();

            // ScheduleController decides waitlist eligibility from the spots, the booking window,
            // bookability and the status; it only takes effect for a logged-in user.
            boolean isWaitListEvent =
                    ScheduleController.isEventWaitListAvailable(totalSpotsAvailable, bookableStart, bookableEnd, isEventBookable, bookingDetailsModel.bookingStatus);

            //class schedule bookingStatus value
            String bookingStatus = bookingDetailsModel.bookingStatus;

            /*
             * Check whether the class is canceled or not. If canceled then show canceled message on the screen.
             */
            if (isEventCanceled(bookingDetailsModel)) {
                // The cancelled check runs first, so a cancelled class never reaches any booking
                // action.
                showCancelledEventView();
            } else if (isLoggedIn && isWaitListEvent) {
                showWaitListView(bookingDetailsModel, reserveBtnLayout, reserveBtnText, informationTextView, currentPageView, reserveButtonIcon);
            } else {
                // booking or cancellation is no longer possible for the logged in user
                if (isLoggedIn && !isEventAvailableForBookingOrCancelling(currentTimeInMilliseconds,
                        bookableStart, bookableEnd, cancellableEnd, bookingStatus)) {
                    // Returns early so none of the remaining button logic runs; the info text
                    // stays visible and shows the message set here.
                    showBookingUnavailableOrCancellationUnavailableView(bookableStart, bookableEnd, currentTimeInMilliseconds, cancellableEnd, bookingStatus);
                    return;
                }
                // Since && binds tighter than ||, a scheduled status (any case) reaches the cancel
                // path even without a login, while BOOKED needs one.
                if (isLoggedIn && bookingDetailsModel.bookingStatus.equals("BOOKED")
                        || bookingDetailsModel.bookingStatus.equalsIgnoreCase("scheduled")) {
                    showCancelBookingButtonOrAlreadyBookedView();
                } else if (!isLoggedIn && isEventBookable) {
                    // For a logged-out user on a bookable event, a reserve URL brings the reserve
                    // button and its absence brings the login button.
                    showBookingButtonOrLoginButtonView();
                } else if (bookingDetailsModel.bookingStatus.equals("UNBOOKABLE")) {
                    // UNBOOKABLE keeps the reserve button hidden; the info text also goes for
                    // logged-out users.
                    showUnbookableEventView(isLoggedIn);
                } else if (totalSpotsAvailable == 0) {
                    // no spots left: show the 'Class Full' message
                    showBookingButtonOrClassFullView();
                } else {
                    // This fallback runs when spots remain and no earlier case matched.
                    showBookingButtonView();
                }
            }
        } else {
            showPastEventsView();
        }
    }

    private void showBookingButtonOrClassFullView() {
        // In member-assist mode a full class still shows the reserve button.
        if (Utilities.isMemberAssist(getActivity())) {
            showBookingButtonView();
        } else {
            showClassFullView();
        }
    }

    private void showBookingButtonOrLoginButtonView() {
        // An external reserve URL allows booking without an app login.
        if (!TextUtils.isEmpty(selectedEvent.getReserveUrl())) {
            showBookingButtonView();
        } else {
            showLoginButtonView();
        }
    }

    private void showBookingUnavailableOrCancellationUnavailableView(long bookableStart, long bookableEnd, long currentTimeInMilliseconds, long cancellableEnd, String bookingStatus) {
        String messageText = "";
        // Shows the booking message for BOOKABLE or AVAILABLE outside the booking window, and the
        // cancellation message for BOOKED or scheduled past the cancellable end. Any other
        // combination leaves the text empty. Example: BOOKABLE, start 0, end 1000, now 2000 gives
        // the booking message.
        if ((bookableStart != 0 && bookableStart > currentTimeInMilliseconds || bookableEnd != 0 && currentTimeInMilliseconds > bookableEnd)
                && (bookingStatus.equals("BOOKABLE") || bookingStatus.equalsIgnoreCase("AVAILABLE"))) {

            messageText = getActivity().getResources().getString(R.string.bookings_no_longer_available);
        } else if (cancellableEnd != 0 && currentTimeInMilliseconds > cancellableEnd && (bookingStatus.equals("BOOKED") || bookingStatus.equalsIgnoreCase("scheduled"))) {
            messageText = getActivity().getResources().getString(R.string.cancellation_no_longer_available);
        }
        informationTextView.setText(messageText);
    }

    private void showPastEventsView() {
        // The info text is hidden only when the booking feature is off and there is no reserve
        // URL; its text is not set here.
        if (!gymConfig.isLocationFeatureBookingEnabled() && TextUtils.isEmpty(selectedEvent.getReserveUrl())) {
            informationTextView.setVisibility(View.GONE);
        } else {
            informationTextView.setVisibility(View.VISIBLE);
        }
        shareButton.setVisibility(View.GONE);
    }

    private void showAlreadyBookedView() {
        informationTextView.setText(getActivity().getResources().getString(R.string.mindbody_already_booked));
        informationTextView.setVisibility(View.VISIBLE);
    }

    private void showUnbookableEventView(boolean isLoggedIn) {
        reserveBtnLayout.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        if (!isLoggedIn) {
            informationTextView.setVisibility(View.GONE);
        }
    }

    private void showCancelledEventView() {
        // The info text stays visible from the reset in setupButtonViews and now carries the
        // cancellation message.
        eventNameText = eventNameText.replace("*Canceled-", "");
        shareButton.setVisibility(View.GONE);
        String cancelMessage = getActivity().getResources().getString(R.string.class_has_been_cancelled);
        informationTextView.setText(cancelMessage);
    }

    /**
     * Reached for a full class outside member assist, and from showWaitListView when the waitlist
     * feature is off.
     */
    private void showClassFullView() {
        String notificationMessage = getActivity().getResources().getString(R.string.contact_for_waitlist);
        informationTextView.setText(notificationMessage);
        textViewClassFullWaitList.setVisibility(View.VISIBLE);
        textViewClassFullWaitList.setText(getResources().getString(R.string.class_full));
        shareButton.setVisibility(View.GONE);
    }

    private void showInfoView() {
        // Shows the waitlist string in the info text. This happens when the login feature is off,
        // or when booking is off and there is no reserve URL.
        informationTextView.setText(getActivity().getResources().getString(R.string.waitlist));
        informationTextView.setVisibility(View.VISIBLE);
    }

    private void showLoginButtonView() {
        // When location login is enabled, the reserve button becomes a login button tagged
        // TAG_LOGIN.
        if (gymConfig.isLocationFeatureLoginEnabled()) {
            informationTextView.setVisibility(View.GONE);
            reserveBtnLayout.setVisibility(View.VISIBLE);
            reserveBtnText.setText(getResources().getString(R.string.log_in_to_book));
            reserveBtnText.setTag(TAG_LOGIN);
        } else {
            showInfoView();
        }
    }

    private void showBookingButtonView() {
        // Uses the same feature and URL test as showPastEventsView; otherwise the clock icon is
        // tinted with the app text color and the button is tagged TAG_BOOK.
        if (!gymConfig.isLocationFeatureBookingEnabled() && TextUtils.isEmpty(selectedEvent.getReserveUrl())) {
            showInfoView();
        } else {
            reserveBtnLayout.setVisibility(View.VISIBLE);
            reserveButtonIcon.setImageResource(R.drawable.schedules_clock_icon);
            reserveButtonIcon.setVisibility(View.VISIBLE);
            reserveButtonIcon.getDrawable().setColorFilter(appTextColor, PorterDuff.Mode.SRC_ATOP);
            informationTextView.setVisibility(View.GONE);
            reserveBtnText.setText(getResources().getString(R.string.reserve));
            reserveBtnText.setTag(TAG_BOOK);
        }
    }

    private void showCancelBookingButtonOrAlreadyBookedView() {
        // The cancel button needs both a cancellable event and the cancellation feature; otherwise
        // only the already-booked text is shown.
        if (selectedEvent.isCancellable() && gymConfig.isLocationFeatureCancellationEnabled()) {
            reserveBtnLayout.setVisibility(View.VISIBLE);
            informationTextView.setVisibility(View.GONE);
            reserveBtnText.setText(getResources().getString(R.string.cancel_booking));
            reserveBtnText.setTag(TAG_CANCEL_BOOKING);
        } else {
            showAlreadyBookedView();
        }
    }

    private boolean isWaitListAvailable(BookingDetailsModel bookingDetailsModel) {
        // True for WAITLIST_AVAILABLE or WAITLISTED, matched exactly.
        return (bookingDetailsModel.bookingStatus.equals("WAITLIST_AVAILABLE")
                || bookingDetailsModel.bookingStatus.equals("WAITLISTED"));
    }

    private boolean isEventCanceled(BookingDetailsModel bookingDetailsModel) {
        // ScheduleController decides cancellation from the class name alone.
        return ScheduleController.isEventCanceled(bookingDetailsModel.className);

    }

    private void showWaitListView(BookingDetailsModel bookingDetailsModel, LinearLayout reserveBtnLayout, TextView reserveBtnText,
                                  TextView informationTextView, View currentPageView, ImageView reserveButtonIcon) {

        // setupButtonViews passes this fragment's own view fields as the arguments. WAITLISTED
        // gets a remove button and the on-waitlist label, while WAITLIST_AVAILABLE gets an add
        // button and the class-full label. Each also shows its info alert.
        if (gymConfig.isLocationFeatureWaitlistEnabled()) {
            if (bookingDetailsModel.bookingStatus.equals("WAITLISTED")) {
                showInfoAlertMessage(currentPageView, getResources().getString(R.string.alert_text_on_waitlist), "alert_on_the_waitlist");
                reserveButtonIcon.setImageResource(R.drawable.schedules_remove_from_waitlist);
                reserveBtnText.setText(getResources().getString(R.string.remove_from_waitlist));
                reserveBtnText.setTag(TAG_REMOVE_FROM_WAITLIST);
                textViewClassFullWaitList.setVisibility(View.VISIBLE);
                textViewClassFullWaitList.setText(getResources().getString(R.string.on_wait_list));
            } else if (bookingDetailsModel.bookingStatus.equals("WAITLIST_AVAILABLE")) {
                showInfoAlertMessage(currentPageView, getResources().getString(R.string.alert_text_add_to_waitlist), "alert_add_to_waitlist");
                reserveButtonIcon.setImageResource(R.drawable.schedules_add_to_waitlist);
                reserveBtnText.setText(getResources().getString(R.string.add_to_waitlist));
                reserveBtnText.setTag(TAG_ADD_TO_WAITLIST);
                textViewClassFullWaitList.setVisibility(View.VISIBLE);
                textViewClassFullWaitList.setText(getResources().getString(R.string.class_full));
            }
            // Runs for any status once the waitlist feature is on: the info text is hidden and the
            // tinted button is shown.
            informationTextView.setVisibility(View.GONE);
            reserveBtnLayout.setVisibility(View.VISIBLE);
            reserveButtonIcon.setVisibility(View.VISIBLE);
            reserveButtonIcon.getDrawable().setColorFilter(appTextColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            showClassFullView();
        }
    }

    /**
     * Update the stored booking status of the selected event
     */
    @SuppressWarnings("ConstantConditions")
    protected void updateEventStatus(String status, int capacity) {
        // The event id comes from Preferences, not from selectedEvent. The shared map keys the
        // event object by that id, and RealmGymManager then stores the new status and capacity for
        // it.
        String eventId = Preferences.getSelectedEventIDFromPreference(getActivity());
        // remember the booked / cancelled event
        GymConstants.bookedOrCancelledClassList.put(eventId, selectedEvent);

        RealmGymManager.getInstance().saveEventBookingStatus(eventId, status, capacity);
    }

    protected BookingDetailsModel getSelectedEventDetails() {

        BookingDetailsModel bookingDetailsModel = new BookingDetailsModel();

        // Slot counts are stored as strings; for example, 20 total and 3 available give "20" and
        // "3", and setupButtonViews parses currentCapacity back.
        bookingDetailsModel.maxCapacity = String.valueOf(selectedEvent.getSlotsTotal());
        bookingDetailsModel.currentCapacity = String.valueOf(selectedEvent.getSlotsAvailable());
        bookingDetailsModel.startDate = selectedEvent.getStartDateInDb();
        bookingDetailsModel.endDate = selectedEvent.getEndDateInDb();
        bookingDetailsModel.bookable = selectedEvent.isBookable();
        bookingDetailsModel.className = selectedEvent.getTitle();
        bookingDetailsModel.description = selectedEvent.getEventDescription();
        bookingDetailsModel.instructor = selectedEvent.getInstructorName();
        bookingDetailsModel.bookingStatus = selectedEvent.getEventBookingStatus();
        bookingDetailsModel.resourceName = selectedEvent.getResourceName();
        bookingDetailsModel.bookableEndDate = selectedEvent.getBookableEndDate();
        bookingDetailsModel.bookableStartDate = selectedEvent.getBookableStartDate();
        bookingDetailsModel.cancellableEndDate = selectedEvent.getCancellableEndDate();
        bookingDetailsModel.price = selectedEvent.getPrice();
        // Instructor Bio
        if (selectedEvent.isInstructorBioExist()) {
            // if instructor Bio is available set all information in bookingDetailsModel
            bookingDetailsModel.instructorName = selectedEvent.getInstructorName();
            bookingDetailsModel.instructorDescription = selectedEvent.getInstructorDescription();
            bookingDetailsModel.instructorPhone = selectedEvent.getInstructorPhone();
            bookingDetailsModel.instructorPictureURL = selectedEvent.getInstructorPictureUrl();

            // The instructor fields are set only when a bio exists, and setupClassDetailsView
            // reads them only when this flag is true.
            bookingDetailsModel.isInstructorBioExist = true;
        } else {
            bookingDetailsModel.isInstructorBioExist = false;
        }
        return bookingDetailsModel;
    }

    protected void onFavoriteSelectedEvent(RealmEvent realmEvent, boolean isClassClicked, boolean isInstructorClicked) {
        // The stored lists are updated before the icon changes. A class click takes precedence
        // over an instructor click, and with neither only the generic message is shown.
        updateFavoriteListInPreference(realmEvent, isClassClicked, isInstructorClicked, true);

        String toastMessageText = "added to Favorites";
        int currentState = TAG_CURRENT_STATE_SELECTED;

        if(isClassClicked) {
            classNameFavoriteIcon.setImageResource(R.drawable.favorite_star_filled);
            classNameFavoriteIcon.setTag(currentState);
            toastMessageText = realmEvent.getTitle() + " " + getActivity().getResources().getString(R.string.myschedule_class) + " added to Favorites";
            classNameFavoriteIcon.setColorFilter(iconTintColor);
        } else if(isInstructorClicked) {
            instructorNameFavoriteIcon.setImageResource(R.drawable.favorite_star_filled);
            instructorNameFavoriteIcon.setTag(currentState);
            toastMessageText = realmEvent.getInstructorName() + " " + getActivity().getResources().getString(R.string.myschedule_instructor) + " added to Favorites";
            instructorNameFavoriteIcon.setColorFilter(iconTintColor);
        }

        showToastMessage(toastMessageText);
    }


    private void showToastMessage(String toastMessageText) {
        ToastController.showToastMessage(getActivity(), toastMessageText);
    }


    protected void onFavoriteUnselectedEvent(RealmEvent realmEvent, boolean isClassClicked, boolean isInstructorClicked) {

        // Mirrors onFavoriteSelectedEvent, except the star reverts to the unfilled image tinted
        // with the app text color.
        updateFavoriteListInPreference(realmEvent, isClassClicked, isInstructorClicked, false);

        String toastMessageText = "removed from Favorites";
        int currentState = TAG_CURRENT_STATE_UNSELECTED;

        if(isClassClicked) {
            classNameFavoriteIcon.setImageResource(R.drawable.favorite_star_unfilled_depressed);
            classNameFavoriteIcon.setTag(currentState);
            toastMessageText =  realmEvent.getTitle()  + " " + getActivity().getResources().getString(R.string.myschedule_class) + " removed from Favorites";
            classNameFavoriteIcon.setColorFilter(appTextColor);
        } else if(isInstructorClicked) {
            instructorNameFavoriteIcon.setImageResource(R.drawable.favorite_star_unfilled_depressed);
            instructorNameFavoriteIcon.setTag(currentState);
            toastMessageText = realmEvent.getInstructorName() + " " + getActivity().getResources().getString(R.string.myschedule_instructor) + " removed from Favorites";
            instructorNameFavoriteIcon.setColorFilter(appTextColor);
        }

        showToastMessage(toastMessageText);
    }

    private void updateFavoriteListInPreference(RealmEvent realmEvent, boolean isClassClicked, boolean isInstructorClicked, boolean calledFromOnSelectedFavorites) {

        // Each list starts empty and is filled from the stored My Schedule settings when they
        // exist.
        ArrayList<String> locationIds = new ArrayList<>();
        ArrayList<String> selectedLocationInstructors = new ArrayList<>();
        ArrayList<String> selectedLocationClassNames = new ArrayList<>();

        if (Preferences.doesMyScheduleSettingsExist(getActivity())) {

            Map<String, String[]> scheduleMap = Preferences.getMyScheduleObjects(getActivity());

            if(scheduleMap != null) {
                locationIds.addAll(Arrays.asList(scheduleMap.get("location_ids")));
                if (scheduleMap.containsKey("events")) {
                    selectedLocationClassNames = new ArrayList<>(Arrays.asList(scheduleMap.get("events")));
                }
                if (scheduleMap.containsKey("instructors")) {
                    selectedLocationInstructors = new ArrayList<>(Arrays.asList(scheduleMap.get("instructors")));
                }
            }
        }

        // Uses the same class-name format as setupFavoritesIconInClassHeadingView, so stored names
        // match what the heading view looks up.
        String formatedClassName= realmEvent.getCategory();

        if(realmEvent.getSubcategory() != null && !realmEvent.getSubcategory().equals(""))
            formatedClassName =  formatedClassName + "\n" + realmEvent.getSubcategory();

        //If the call has started from onSelected favourite then add the location, class and instructor details into my schedule data
        if(calledFromOnSelectedFavorites) {
            // Adding keeps every list free of duplicates; favoriting a class at a new gym adds
            // that gym id and the class name once each.
            if(!locationIds.contains(realmEvent.getGymId())) {
                locationIds.add(realmEvent.getGymId());
            }

            if(isClassClicked && !selectedLocationClassNames.contains(formatedClassName)) {
                selectedLocationClassNames.add(formatedClassName);
            }
            if(isInstructorClicked && !selectedLocationInstructors.contains(realmEvent.getInstructorName())) {
                selectedLocationInstructors.add(realmEvent.getInstructorName());
            }
        } else {
            // Removing drops only the class name or the instructor; the gym id stays in
            // locationIds.
            if(isClassClicked) {
                selectedLocationClassNames.remove(formatedClassName);
            }
            if(isInstructorClicked) {
                selectedLocationInstructors.remove(realmEvent.getInstructorName());
            }
        }

        // All three lists are written back together, so entries not touched here are kept; the
        // final false is passed through to Preferences.
        Preferences.setMyScheduleObjects(getActivity(), locationIds, selectedLocationInstructors,selectedLocationClassNames, false);
    }
}
