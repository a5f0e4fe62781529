/*
 * Shows the packages that can pay for a chosen class and, when one is tapped, either books the
 * class or adds it to the waitlist through an observed service call. onViewCreated copies the
 * package items from the argument bundle into bookClassList, which backs the recycler adapter.
 * Which model arrived, a BookClassModel under "bookClass" or a WaitListDetailsModel under
 * "bookWaitListClass", decides isAddToWaitList. OnItemSelected reads the same list by position and
 * starts the matching request; its Observer dismisses the progress dialog and, on a SUCCESS
 * status, opens the success view with the event name, date and spots read from the bundle.
 * onResume registers the fragment globally so the host activity's back key can call
 * backToSchedulepage, which picks the return screen from the constructor flags.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.PackageDetailsRecyclerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.interfaces.RecyclerViewItemSelectedListener;
import com.syterel.com.android.migym.reservationflow.model.BookClassModel;
import com.syterel.com.android.migym.reservationflow.model.PurchaseModel;
import com.syterel.com.android.migym.reservationflow.model.WaitListDetailsModel;
import com.syterel.com.android.migym.reservationflow.service.AddToWaitListService;
import com.syterel.com.android.migym.reservationflow.service.PackageClassService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************************************
 * This class lists the packages that can be used to book a class or join its waitlist.
 * The class name, date and remaining slots are displayed along with the packages
 * ****************************************************************************
 */
public class PackageDetailsFragment extends  ReservationParentFragment implements RecyclerViewItemSelectedListener {

    /**
     * Bundle key under which a BookClassModel arrives; the same string is written to
     * GymConstants.key before a booking request.
     */
    private static String BOOK_CLASS = "bookClass";

    private RecyclerView packageListRecyclerView;
    private PackageDetailsRecyclerAdapter packageRecyclerAdapter;
    private TextView placeholderTextView, classDetailsHeaderTop, eventNameTextView;
    private ProgressBarController mProgressBarController;
    TextView packageCount;
    private LinearLayout totalLayout;

    public static String BUNDLE_EVENT_NAME = "eventName";
    public static String BUNDLE_EVENT_START_DATE = "eventStartDate";
    public static String BUNDLE_EVENT_REMAINING_SPOTS = "remainingSpots";

    /**
     * Set only by the four-argument constructor; together with isReservationList it decides the
     * target screen in backToSchedulepage.
     */
    private boolean isFromFavoritesListPage = false;
    private boolean isBookitButtonClicked = false;
    /**
     * Backs the adapter and is indexed by the adapter position in OnItemSelected, so its order
     * must stay the same as the rows shown.
     */
    private List<PurchaseModel> bookClassList = new ArrayList<>();
    /**
     * Created in onViewCreated and attached as the only observer of each booking request.
     */
    private  MinbodyDescriptionPackageHandler descriptionHandler;
    /**
     * JSON key read from the booking response; when it is absent the status stays empty and never
     * counts as success.
     */
    private String STATUS_CODE = "status_code";
    private String STATUS_MESSAGE = "status_message";
    /**
     * Passed as the event id of a booking request; stays empty when the no-argument constructor is
     * used.
     */
    private String eventId = "";
    private boolean isReservationList = false;
    /**
     * Starts empty so that, without a bundle, the remaining-spots text is hidden by the check in
     * onViewCreated.
     */
    private String eventRemainingPosts = "";
    private String eventName = "";
    private String eventStartDate = "";
    private WaitListHandler waitListHandler;
    /**
     * True only when the bundle holds a waitlist model and no booking model; OnItemSelected uses
     * it to choose between the waitlist and booking calls.
     */
    private boolean isAddToWaitList = false;


    /**
     * Leaves every flag false and eventId empty, so backToSchedulepage falls to its last branch.
     */
    public PackageDetailsFragment() {

    }

    public PackageDetailsFragment(String eventId, boolean isReservationList, boolean isBookitButtonClicked,
                                  boolean isFromFavoritesListPage) {
        this.eventId = eventId;
        this.isReservationList = isReservationList;
        this.isBookitButtonClicked = isBookitButtonClicked;
        this.isFromFavoritesListPage = isFromFavoritesListPage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A retained instance keeps the values set by the constructor across configuration
        // changes, since they are not stored in the arguments.
        setRetainInstance(true);
        super.init();
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Defines the xml file for the fragment

        if (container == null) {
            // Currently in a layout without a container, so no
            // reason to create our view.
            return null;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_package_details,
                container, false);


    }

    /*****
     * Override the following method to track the current fragment name.
     * ****/
    @Override
    public void onResume() {
        super.onResume();
        // Publishes this fragment so ReservationBaseActivity.onKeyDown can cast it; the name below
        // must match the string that method compares.
        GymConstants.currentFragment = this;
        GymConstants.currentFragmentName = "PackageDetailsFragment";

    }

    /**************************************************************************
     * Method Name : onViewCreated
     * Description : onViewCreated receives the bundle with package details for the selected class
     *****************************************************************************/
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupClassDetailsTitle();
        // Retrieve the data sent from the calling activity
        Bundle bundle = getArguments();

        mProgressBarController = new ProgressBarController(getActivity());
        classDetailsHeaderTop = (TextView)view.findViewById(R.id.text_class_deatils_top);
        classDetailsHeaderTop.setTextColor(appTextColor);
        eventNameTextView = (TextView)view
                .findViewById(R.id.text_event_duration_and_time);
        totalLayout = (LinearLayout) view
                .findViewById(R.id.main_layoutview);
        totalLayout.setBackgroundColor(MiGymColorUtil
                .getBackgroundColor());
        eventNameTextView.setTextColor(appTextColor);
        TextView classDetailsClassName = (TextView) view
                .findViewById(R.id.text_class_deatils_header);
        classDetailsClassName.setTextColor(appTextColor);
        TextView classDetailsStartTime = (TextView) view
                .findViewById(R.id.text_event_duration_and_time);
        classDetailsStartTime.setTextColor(appTextColor);
        final TextView classDetailsSlotCount = (TextView) view.findViewById(R.id.text_spots_remain);
        classDetailsSlotCount.setTextColor(appTextColor);
        final TextView classDetailsName =  (TextView) view
                .findViewById(R.id.text_class_deatils_class_header);
        classDetailsName.setTextColor(appTextColor);
        // Without a bundle the list stays empty, the header texts stay unset and the placeholder
        // stays visible.
        if (bundle != null) {

            BookClassModel purchaseModel = (BookClassModel) bundle.getSerializable(BOOK_CLASS);

            WaitListDetailsModel waitListDetailsModel = (WaitListDetailsModel) bundle.getSerializable("bookWaitListClass");

            // A booking model takes precedence; a waitlist model is read only when no booking
            // model arrived.
            if(purchaseModel != null){
                // Each item is copied into a new PurchaseModel holding only its name, count, ID
                // and unlimited flag.
                for (int i=0;i<purchaseModel.purchaseItems.size();i++){
                    PurchaseModel packageItem = new PurchaseModel();
                    packageItem.setName(purchaseModel.purchaseItems.get(i).getName());
                    packageItem.setCount(purchaseModel.purchaseItems.get(i).getCount());
                    packageItem.setID(purchaseModel.purchaseItems.get(i).getID());
                    packageItem.setUnlimited(purchaseModel.purchaseItems.get(i).isUnlimited());
                    bookClassList.add(packageItem);

                }
            } else if (waitListDetailsModel != null) {
                // Set before the item lists are checked, so a waitlist model switches selection
                // handling to the waitlist call even if it has no items.
                isAddToWaitList = true;
                // purchaseItems are preferred; waitlistPackageModels are read only when
                // purchaseItems is null or empty, e.g. a null purchaseItems with two package
                // models yields two rows.
                if (waitListDetailsModel.purchaseItems != null && waitListDetailsModel.purchaseItems.size() > 0) {
                    for (int i = 0; i < waitListDetailsModel.purchaseItems.size(); i++) {
                        PurchaseModel packageItem = new PurchaseModel();
                        packageItem.setName(waitListDetailsModel.purchaseItems.get(i).getName());
                        packageItem.setCount(waitListDetailsModel.purchaseItems.get(i).getCount());
                        packageItem.setID(waitListDetailsModel.purchaseItems.get(i).getID());
                        packageItem.setUnlimited(waitListDetailsModel.purchaseItems.get(i).isUnlimited());
                        bookClassList.add(packageItem);

                    }
                } else if (waitListDetailsModel.waitlistPackageModels != null && waitListDetailsModel.waitlistPackageModels.size() > 0) {
                    for (int i = 0; i < waitListDetailsModel.waitlistPackageModels.size(); i++) {
                        PurchaseModel packageItem = new PurchaseModel();
                        packageItem.setName(waitListDetailsModel.waitlistPackageModels.get(i).getItem_name());
                        packageItem.setCount(waitListDetailsModel.waitlistPackageModels.get(i).getItem_count());
                        packageItem.setID(waitListDetailsModel.waitlistPackageModels.get(i).getItem_id());
                        packageItem.setUnlimited(waitListDetailsModel.waitlistPackageModels.get(i).isUnlimited());
                        bookClassList.add(packageItem);

                    }
                }
            }

            eventNameTextView.setText(bundle.getString(BUNDLE_EVENT_NAME));
            eventName = bundle.getString(BUNDLE_EVENT_NAME);
            eventStartDate = bundle.getString(BUNDLE_EVENT_START_DATE);
            eventRemainingPosts = bundle.getString(BUNDLE_EVENT_REMAINING_SPOTS);
            classDetailsClassName.setText(eventName);
            classDetailsStartTime.setText(eventStartDate);
            classDetailsSlotCount.setText(eventRemainingPosts);
        }

        // The slot count shows only when the gym config allows slots and the remaining-spots text
        // is non-empty; for example, text "" hides it.
        if (ScheduleController.ShouldDisplaySlots(gymConfig, getActivity())&& !eventRemainingPosts.equals("")) {
            classDetailsSlotCount.setVisibility(View.VISIBLE);
        } else {
            classDetailsSlotCount.setVisibility(View.GONE);
        }
        setupClassDetailsTitle();
        placeholderTextView = (TextView) view.findViewById(R.id.empty_list_view);

        packageListRecyclerView = RecyclerviewUtil.initializeRecyclerView(view, R.id.packages_recyclerView, getActivity());

        //Set adapter for recycler view
        packageRecyclerAdapter =
                new PackageDetailsRecyclerAdapter(getActivity(), bookClassList, this);
        packageListRecyclerView.setAdapter(packageRecyclerAdapter);

        // The placeholder is hidden only when at least one package was copied; otherwise it keeps
        // the visibility set in the layout.
        if(bookClassList != null && bookClassList.size() >0){
            placeholderTextView.setVisibility(View.GONE);
        }

        descriptionHandler = new MinbodyDescriptionPackageHandler();

        // Shows the offline alert on the main layout when there is no connection at the time the
        // view is created.
        NetworkUtil.showAlertIfOffline(view.findViewById(R.id.main_layoutview), getActivity(), -1, -1);

    }

    /**************************************************************************
     * Method Name : backToSchedulePage
     * Description : Returns to the screen the reservation flow was opened from
     *****************************************************************************/
    public void backToSchedulepage() {
        // Branch order matters: isReservationList wins over isBookitButtonClicked, so with both
        // true the user returns to the reservation list.
        if (isReservationList) {
            Intent mainReservationScheduleView = new Intent(getActivity(),
                    ReservationBaseActivity.class);
            // This key equals INTENT_IS_FROM_RESERVATION_LIST_PAGE, which ReservationBaseActivity
            // reads to rebuild its fragment with the reservation flag.
            mainReservationScheduleView.putExtra("isReservationList", true);
            getActivity().startActivity(mainReservationScheduleView);
            getActivity().finish();
        } else if (isBookitButtonClicked) {
            // From the favorites list the user goes back there; otherwise back to the main
            // schedule, and both paths finish this activity with a slide-right animation.
            if (isFromFavoritesListPage) {
                Intent favoriteClassesListView = new Intent(
                        getActivity(), FavoritesEventListActivity.class);
                startActivity(favoriteClassesListView);
            } else {
                Intent mainScheduleView = new Intent(getActivity(), SchedulesActivity.class);
                startActivity(mainScheduleView);
            }
            getActivity().finish();
            getActivity().overridePendingTransition(
                    R.anim.slide_right_in, R.anim.slide_right_out);
        } else {
            // No flag set: reopens the reservation activity without extras, so it builds its
            // fragment with the no-argument constructor.
            Intent mainReservationScheduleView = new Intent(getActivity(),
                    ReservationBaseActivity.class);
            getActivity().startActivity(mainReservationScheduleView);
            getActivity().finish();
        }

    }

    /**
     * Shows the progress dialog, then sends the booking request; the dialog is dismissed by
     * MinbodyDescriptionPackageHandler when the response arrives.
     */
    private void bookClassWithSelectedPackage(String itemId){

        mProgressBarController.show(getResources().getString(
                R.string.please_wait));
        GymConstants.key = BOOK_CLASS;
        PackageClassService service = new PackageClassService(getActivity());
        // Clears any observers already on the service so only descriptionHandler handles this
        // response.
        if(service.countObservers()>0)
            service.deleteObservers();

        service.addObserver(descriptionHandler);
        // Books with eventId from the constructor, while the waitlist call takes the event id from
        // the inherited selectedEvent.
        service.bookClassWithSelectedPackage(eventId, itemId, selectedEvent.getGymId());
    }

    @Override
    public void OnItemSelected(int position) {
        // When offline the tap is ignored without any message.
        if (CheckConnectivity.internetOn(getActivity())) {
            // position indexes bookClassList, the same list instance the adapter displays.
            String selectedPackageId = bookClassList.get(position).itemId;
            if (isAddToWaitList) {
                addToWaitListAPI(selectedPackageId);
            } else {
                bookClassWithSelectedPackage(selectedPackageId);
            }
        }
    }

    /**
     * Same pattern as the booking call, but a new WaitListHandler is created for every request and
     * the key is set to the inherited ADD_TO_WAITLIST value.
     */
    private void addToWaitListAPI(String selectedPackageId) {

        mProgressBarController.show(getResources().getString(
                R.string.please_wait));
        GymConstants.key = ADD_TO_WAITLIST;
        AddToWaitListService service = new AddToWaitListService(getActivity());
        if (service.countObservers() > 0)
            service.deleteObservers();

        waitListHandler = new WaitListHandler();
        service.addObserver(waitListHandler);
        service.addToWaitList(selectedEvent.getEventId(), selectedPackageId, selectedEvent.getGymId());
    }

    /*****************************************************************
     * This method triggered once we got response from the API
     * ****************************************************************
     * @param waitListDetailsModel
     */
    private void processAddToWaitlistAPIResponse(WaitListDetailsModel waitListDetailsModel) {
        // Only a non-error response with status SUCCESS shows feedback; any other result leaves
        // the screen as it is, with the dialog already dismissed.
        if (!waitListDetailsModel.isErrorResponse) {
            if ("SUCCESS".equalsIgnoreCase(waitListDetailsModel.status_code)) {
                // The "{1}" placeholder in the message text is replaced with the event name.
                ToastController.showToastMessage(getActivity(), getResources().getString(R.string.succesfully_added_to_waitlist).replace("{1}", eventName));
                // The last argument is true here for a waitlist result, while the booking handler
                // passes false.
                goToSuccessView(eventName, eventStartDate, eventRemainingPosts, isFromFavoritesListPage, true);
            }
        }
    }

    /**************************************************************************
     * Class Name : MinbodyDescriptionPackageHandler
     * Description : Handles the response of booking a class with the selected package
     *****************************************************************************/
    class MinbodyDescriptionPackageHandler implements Observer {
        /**
         * Dismisses the dialog before checking the response, so even a null or unparsable response
         * clears the loader.
         */
        @Override
        public void update(Observable observable, Object response) {

            // Hide loader as soon as we get the booking response

            mProgressBarController.dismiss();

            if (response != null) {
                try {

                    // The response's string form is parsed as JSON; a parse failure is only logged
                    // and nothing changes on screen.
                    JSONObject resonseString = new JSONObject(response.toString());
                    LogUtil.d("Book Class Response",resonseString.toString());
                    String statusCode = "";
                    if(resonseString.has(STATUS_CODE)){
                        statusCode = resonseString.getString(STATUS_CODE).toString().trim();
                    }

                    // The presence of API_RESPONSE_FAILED marks a failure whatever status code is
                    // present.
                    if (!resonseString.has("API_RESPONSE_FAILED")) {


                        /*****************************************************************
                         * Got the status as successful, move to the success view
                         * ****************************************************************
                         */
                        if ("SUCCESS".equalsIgnoreCase(statusCode)) {
                            goToSuccessView(eventName, eventStartDate, eventRemainingPosts,
                                    isFromFavoritesListPage, false);
                        }
                    }

                } catch (JSONException e) {
                    LogUtil.d("Book Class Error",e.toString());
                }
            }
        }
    }


    /**************************************************************************
     * Class Name : WaitListHandler
     * Description : Handles the response of adding the class to the waitlist
     *****************************************************************************/
    class WaitListHandler implements Observer {
        @Override
        public void update(Observable observable, Object object) {
            // When the fragment is no longer attached the response is dropped and the dialog is
            // left as it is.
            if (getActivity() != null && isAdded()) {
                // Hide loader as soon as we get the waitlist response

                mProgressBarController.dismiss();

                // Any object other than a WaitListDetailsModel is ignored.
                if (object != null && object instanceof WaitListDetailsModel) {
                    WaitListDetailsModel waitListDetailsModel =
                            (WaitListDetailsModel) object;
                    processAddToWaitlistAPIResponse(waitListDetailsModel);
                }
            }
        }
        }

}
