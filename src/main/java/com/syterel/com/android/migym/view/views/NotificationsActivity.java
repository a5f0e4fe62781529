package com.syterel.com.android.migym.view.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.notification.service.NotificationListService;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmNotifications;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.ToolbarUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.migym.memberme.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class NotificationsActivity extends BaseSherlockActivity {

    private static final String NOTIFICATION_LIST = "notificationlist";
    private LinearLayout notificationLayout;
    private TextView notificationTextOne, date;
    private List<RealmNotifications> notificationLists;

    ProgressBarController mProgressBarController;
    private NotificationDescriptionHandler descriptionHandler;
    private String gymResultId;
    private int lastSeenNotificationIdFromPrefs; // retrieved from shared prefs
    private int unreadMessageCount = 0;
    private static final String TEXT_UNREAD = " unread";
    private static final String TEXT_CHECK = "check";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();

        descriptionHandler = new NotificationDescriptionHandler();
        LogUtil.d("oncreate", "oncreate Adminnotification Activity");
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);  // check If we have any notifications in the shared prefs
        GymConstants.adminNotification = null;
        if (selectedGym != null && selectedGym.getId() != null) {
            gymResultId = selectedGym.getId();
        } else {
            RealmGym gym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(NotificationsActivity.this));
            if (gym != null) {
                if (gymManager == null) gymManager = GymManager.getInstance(NotificationsActivity.this);
                selectedGym = gym;
                gymResultId = gym.getId();
            }
        }
        lastSeenNotificationIdFromPrefs = Preferences.getLastSeenNotificationID(this, gymResultId);
        Preferences.clearNotificationsCount(gymResultId, this);
        getNotificationDetails();
    }

    private void setNotificationsPageTitle(String subTitle) {
        ToolbarUtil toolbarUtil = new ToolbarUtil(this, getSupportActionBar());
        toolbarUtil.setNotificationsPageTitle(subTitle);
    }

    @Override
    public void activityInitialization() {
        LogUtil.d("activityInitialization", "activityInitialization Adminnotification Activity");
        View contentView = getLayoutInflater().inflate(R.layout.activity_notification, mDrawerLayout, false);
        LogUtil.d("mDrawerLayout -->", "mDrawerLayout -->" + mDrawerLayout + "view -->" + contentView);
        mDrawerLayout.addView(contentView, 0);
        contentView.findViewById(R.id.admin_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        FileUtil.saveStringsToFile("false", "admin", getApplicationContext());
        mProgressBarController = new ProgressBarController(this);

        FileUtil.saveStringsToFile(GymConstants.ZERO_STRING, "noPush", getCurrentContext());
        notificationLayout = (LinearLayout) findViewById(R.id.notificationLayout);
        FileUtil.saveStringsToFile("" + "0", "adminNotificationNumber", getCurrentContext());
        setCenterAlignedTitle(getResources().getString(R.string.recent_notification));
        NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview), this, -1, -1);
    }

    @Override
    protected void onPause() {
        //Clearing this flag becoz we have shown the new notifications in NotificationsActivity
        Preferences.setNewNotificationExists(getCurrentContext(), false);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void refreshScreen() {
    }

    private void getNotificationDetails() {
        GymConstants.key = NOTIFICATION_LIST;
        String endDate = DateTimeUtil.getNotificationEndDate();
        String startDate = DateTimeUtil.getnotificationStartDate();
        if (gymResultId == null || gymResultId.equals("")) {
            RealmGym gym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(NotificationsActivity.this));
            if (gym != null) {
                 if (gymManager == null) gymManager = GymManager.getInstance(NotificationsActivity.this);
                 gymResultId = gym.getId();
            }
        }
        mProgressBarController.show(getResources().getString(R.string.please_wait));

        NotificationListService notificationListService = new NotificationListService(this);
        if (notificationListService.countObservers() > 0) {
            notificationListService.deleteObservers();
        }
        notificationListService.addObserver(descriptionHandler);
        notificationListService.getNotificationDetails(startDate, endDate, gymResultId);
    }

    private class NotificationDescriptionHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            mProgressBarController.dismiss();
            if (data != null) {
                List<RealmNotifications> realmNotificationLists = new ArrayList<>();
                if (Preferences.isAggregateApp(NotificationsActivity.this))
                    realmNotificationLists = RealmGymManager.getInstance().getAllAggregateAppNotifications(Preferences.getCurrentChainIDFromPreference(NotificationsActivity.this));
                else
                    realmNotificationLists = RealmGymManager.getInstance().getAllNotifications(gymResultId);

                notificationLists = new ArrayList<>();
                notificationLists.addAll(realmNotificationLists);
                populateNotificationsList();
            }
        }

        // Adds a row for every notification with a message, marks the unread ones
        // and stores the highest notification id as the last seen one.
        private void populateNotificationsList() {
            LogUtil.d("detailedHistory", "loadNotifications function ");
            runOnUiThread(() -> {
                LayoutInflater inflater = (LayoutInflater) getCurrentContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                Calendar cal = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                int latestIdOfNotification = 0;//latest notification Id obtained from the notificationLists

                if (notificationLists != null && !notificationLists.isEmpty()) {
                    for (int i = 0; i < notificationLists.size(); i++) {  //Loop through whole notification list
                        String message = notificationLists.get(i).getMessage();
                        int notificationId = notificationLists.get(i).getId();
                        if (!TextUtils.isEmpty(message)) {
                            View notificationLayoutInflater = inflater.inflate(
                                    R.layout.list_item_notifications,
                                    (ViewGroup) findViewById(android.R.id.content), false);
                            notificationTextOne = (TextView) notificationLayoutInflater.findViewById(R.id.notification_text_one);
                            notificationTextOne.setTextColor(gymConfig.getTheme_text_color());
                            date = (TextView) notificationLayoutInflater.findViewById(R.id.notification_date);
                            date.setTextColor(gymConfig.getTheme_text_color());
                            final ImageView ivCircle = (ImageView) notificationLayoutInflater.findViewById(R.id.ivCircle);
                            ivCircle.setColorFilter(gymConfig.getBrandColor());
                            try {
                                cal.setTime(simpleDateFormat.parse(notificationLists.get(i).getSendDate()));
                            } catch (ParseException e) {
                                ivCircle.setVisibility(View.INVISIBLE);
                                e.printStackTrace();
                            }

                            //Highlight the latest Event with the Highlighter circle
                            if (lastSeenNotificationIdFromPrefs == 0) {
                                //show bubble atleat for 5 secs and disappear
                                unreadMessageCount++;
                                new Handler().postDelayed(() -> {
                                    unreadMessageCount = 0;
                                    ivCircle.setVisibility(View.INVISIBLE);
                                    setNotificationsPageTitle(" (" +unreadMessageCount + TEXT_UNREAD + ")");
                                }, 5000);

                            } else {
                                if (notificationId > lastSeenNotificationIdFromPrefs) {
                                    unreadMessageCount++;
                                    ivCircle.setVisibility(View.VISIBLE);
                                    new Handler().postDelayed(() -> {
                                        unreadMessageCount = 0;
                                        ivCircle.setVisibility(View.INVISIBLE);
                                        setNotificationsPageTitle(" (" + unreadMessageCount + TEXT_UNREAD + ")");
                                    }, 5000);
                                } else {
                                    ivCircle.setVisibility(View.INVISIBLE);
                                }
                            }

                            String dateString = formatNotificationDate(notificationLists.get(i).getSendDate());
                            date.setText(dateString);
                            notificationTextOne.setText(message);
                            notificationTextOne.setLinkTextColor(Color.BLUE);
                            Linkify.addLinks(notificationTextOne, Linkify.WEB_URLS);
                            notificationLayout.addView(notificationLayoutInflater);
                        }
                        if (notificationId > latestIdOfNotification) {
                            latestIdOfNotification = notificationId;
                            Preferences.setLastSeenNotificationID(NotificationsActivity.this, gymResultId, notificationId);
                        }
                    }
                    setNotificationsPageTitle(" (" + unreadMessageCount + TEXT_UNREAD + ")");
                } else {
                    displayPlaceholderLayout(getResources().getString(R.string.admin_notification_no_message));
                }
            });
        }
    }

    private static String formatNotificationDate(String dateString) {
        String reformattedStr = "";
        SimpleDateFormat sdfReceived = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        SimpleDateFormat sdfReqFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
        try {
            reformattedStr = sdfReqFormat.format(sdfReceived.parse(dateString));

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return reformattedStr;
    }


    // Replaces the regular notification layout by a placeholder layout showing the given message
    private void displayPlaceholderLayout(String message) {
        // hide notifications layout
        findViewById(R.id.notificationLayout).setVisibility(View.GONE);

        //set background of placeholder frame layout and display it
        FrameLayout placeholderLayout = (FrameLayout) findViewById(R.id.placeholder_frame);
        placeholderLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        placeholderLayout.setVisibility(View.VISIBLE);

        //set the placeholder text color and display it
        TextView placeholderText = (TextView) findViewById(R.id.textview_placeholder);
        placeholderText.setVisibility(View.VISIBLE);
        placeholderText.setTextColor(GymConfig.getInstance().getTheme_text_color());

        //set message
        placeholderText.setText(message);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flurry Meteric View Start
        CheckConnectivity con = new CheckConnectivity();
        boolean isconnectionPresent = con.checkNow(getCurrentContext());
        if (isconnectionPresent) {
            String flurryKey;
            if (gymConfig != null) {
                flurryKey = gymConfig.getFlurry_product_key();
            } else {
                checkForNull();
                flurryKey = null;
            }
            if (flurryKey != null && !TextUtils.isEmpty(flurryKey)) {
                FlurryMetricsController.startSession(getCurrentContext(), flurryKey);
                FlurryMetricsController.setupPageViewedMetric("View Notifications", null, this);
            }
        } else {
            LogUtil.d(TEXT_CHECK, "no network");

        }

    }

    protected void checkForNull() {
        if (gymManager.menuStatusArray == null) {
            LogUtil.d(TEXT_CHECK, "null checked");
            StartUpManager manager = new StartUpManager(this);
            manager.readGymConfigurationsFromPlist();
            LogUtil.d(TEXT_CHECK, "read configuration");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // flurry end view session
        FlurryMetricsController.endFlurrySession(getCurrentContext());
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }
}
