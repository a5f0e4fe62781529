/*
 * Robolectric tests that open the schedule screen for a gym served by the GymApiServer stub and
 * use it as a member would. openSchedule starts at Home, builds SchedulesActivity, waits until the
 * by-date list has class rows and then clears the started intents, so each test reads only the
 * intents its own taps cause. Tests that edit the stub's class JSON do so before opening or before
 * refreshing, so the screen loads the changed data. futureRow finds a class row through the
 * by-date adapter and forces it into layout. leaveFor follows a screen that finished itself to the
 * screen it started and keeps both controllers in static fields for the next hop.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.syterel.com.android.migym.adapters.EventByDateRecyclerAdapter;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.migym.memberme.R;
import com.syterel.stubs.gymapi.GymApiServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The schedule screen from the app's start (gym Downtown, 6421, chosen on the location picker):
 * browsing, refresh, search, the time filter, the day pager, the calendar and the reserve URL.
 */
@RunWith(RobolectricTestRunner.class)
public class SchedulesActivityTest {

    /**
     * Gym ids in the stub: 6421 takes bookings, 6423 takes none, so its buttons add classes to the
     * calendar.
     */
    private static final String DOWNTOWN = "6421";
    private static final String LAKESIDE = "6423";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepare();
    }

    // ------------------------------------------------------------------ jobs from the screen

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void browseShowsTabsAndRowsWithTheBookButtonOfEachClass() {
        SchedulesActivity screen = openSchedule(DOWNTOWN);
        TabLayout tabs = screen.findViewById(R.id.tabsLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The tabs use custom views, so each custom view must be a TextView or this cast
            // fails.
            titles.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        assertEquals(Arrays.asList(text(R.string.schedule_by_date), text(R.string.schedule_by_activity),
                text(R.string.schedule_by_resource), text(R.string.schedule_by_instructor)), titles);

        View yoga = futureRow(screen, "Morning Yoga");
        // The start time is shown in 12-hour form with AM or PM.
        assertEquals("7:00 AM", textOf(yoga, R.id.event_time_text_view));
        assertEquals("Maya Patel", textOf(yoga, R.id.instructor_text_view));
        assertEquals(text(R.string.reserve), textOf(yoga, R.id.event_reservation_status_text_view));
        // The place count is written as "(" + free + mindbody_class_details_of + total + ")": here
        // 14 places free of 20.
        assertEquals("(14" + text(R.string.mindbody_class_details_of) + "20)", textOf(yoga, R.id.event_slots_text_view));
        // Lunch Ride's 16 places are all taken and it keeps a waitlist.
        View ride = futureRow(screen, "Lunch Ride");
        // A full class with a waitlist shows fully_booked on its button and wait_list_available in
        // place of the place count.
        assertEquals(text(R.string.fully_booked), textOf(ride, R.id.event_reservation_status_text_view));
        assertEquals(text(R.string.wait_list_available), textOf(ride, R.id.event_slots_text_view));
    }

    @Test
    public void pullToRefreshReloadsTheClassesFromTheApi() throws Exception {
        SchedulesActivity screen = openSchedule(DOWNTOWN);
        // The first class is renamed in the stub after the screen has loaded, so the new title can
        // appear only if refresh fetches the classes again; the old title's absence then shows the
        // rows were replaced, not merged.
        JSONObject template = GymApiServer.state().gym(DOWNTOWN).getJSONArray("classes").getJSONObject(0);
        template.put("title", "Sunrise Yoga");
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeToRefresh);
        // The swipe layout belongs to one of the tab fragments; matching its view finds the
        // fragment that handles refresh, and onRefresh is called directly because no swipe gesture
        // is performed.
        for (androidx.fragment.app.Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (tab.getView() != null && tab.getView().findViewById(R.id.swipeToRefresh) == swipe) {
                ((SwipeRefreshLayout.OnRefreshListener) tab).onRefresh(); // what the swipe calls
            }
        }
        AppTestSupport.waitUntil("the reloaded list", 30000, () -> titlesOfList(screen).contains("Sunrise Yoga"));
        assertFalse(titlesOfList(screen).contains("Morning Yoga"));
    }

    @Test
    public void searchFiltersByInstructorAndAnUnknownTextAlertsAndRestores() {
        SchedulesActivity screen = openSchedule(DOWNTOWN);
        // Row count before any search, headers included, compared after the failed search.
        int all = adapterOf(screen).getItemCount();
        EditText field = screen.getSupportActionBar().getCustomView().findViewById(R.id.filter_edittext);
        field.setText("maya");
        // settle(300) runs the queued work so the list reflects the new text before it is read.
        AppTestSupport.settle(300);
        AppTestSupport.assertReadable(field);
        // Compared as sets because each class can appear on several days; only these two classes
        // have this instructor.
        assertEquals(new java.util.TreeSet<>(Arrays.asList("Morning Yoga", "Vinyasa Flow")),
                new java.util.TreeSet<>(titlesOfList(screen)));

        field.setText("aquarobics");
        AppTestSupport.settle(300);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals(text(R.string.schedule_filter_none_message), shadowOf(alert).getMessage().toString());
        // When nothing matches, an alert appears and the list keeps all of its rows.
        assertEquals(all, adapterOf(screen).getItemCount());
    }

    @Test
    public void timeFilterDoneKeepsOnlyClassesOfTheChosenHourAndCancelRestoresIt() {
        SchedulesActivity screen = openSchedule(DOWNTOWN);
        screen.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_time_filter).performClick();
        // Tapping the filter finished the schedule and started the filter screen; leaveFor tears
        // the schedule down and builds the filter from that intent.
        TimeFilterBaseActivity filter = (TimeFilterBaseActivity) leaveFor(lastSchedule);
        chooseSlot(filter, "07:00 - 08:00");
        // The second subtitle of the filter's action bar is the Done action; the first, used
        // below, cancels.
        filter.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_sub_title_2).performClick();

        // Done finishes the filter and starts a new schedule screen, which reloads its list.
        SchedulesActivity filtered = (SchedulesActivity) leaveFor(lastFilter);
        AppTestSupport.waitUntil("the filtered list", 20000, () -> !titlesOfList(filtered).isEmpty());
        // The TreeSet drops a class's repeats across days; only Morning Yoga starts between 07:00
        // and 08:00 at this gym.
        assertEquals(Arrays.asList("Morning Yoga"), new ArrayList<>(new TreeSet<>(titlesOfList(filtered))));
        // The count label shows the number of chosen slots followed by a space.
        assertEquals("1 ", ((TextView) filtered.getSupportActionBar().getCustomView().findViewById(R.id.time_filter_count_text)).getText().toString());

        // Cancel after choosing another slot keeps the earlier choice.
        filtered.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_time_filter).performClick();
        filter = (TimeFilterBaseActivity) leaveFor(lastSchedule);
        chooseSlot(filter, "18:00 - 19:00");
        // Cancel drops the 18:00 choice, so the list is still filtered to the 07:00 slot.
        filter.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_sub_title_1).performClick();
        SchedulesActivity restored = (SchedulesActivity) leaveFor(lastFilter);
        AppTestSupport.waitUntil("the list", 20000, () -> !titlesOfList(restored).isEmpty());
        assertEquals(Arrays.asList("Morning Yoga"), new ArrayList<>(new TreeSet<>(titlesOfList(restored))));
    }

    @Test
    public void tappingADayOfThePagerScrollsTheListToThatDay() {
        // Wall-clock time, because the screen's jump to today runs on a worker after 800 ms of
        // real time.
        long opened = java.time.Instant.now().toEpochMilli();
        SchedulesActivity screen = openSchedule(DOWNTOWN);
        // The screen's own jump to today (a worker task 800 ms of real time after it is created) lands first.
        AppTestSupport.waitUntil("the jump to today", 60000, () -> java.time.Instant.now().toEpochMilli() - opened > 1500);
        AppTestSupport.settle(500);
        EventByDateRecyclerAdapter adapter = adapterOf(screen);
        // The last day with classes in the schedule (two weeks ahead) on the pager's last week.
        RealmEvent last = adapter.getItem(adapter.getItemCount() - 1);
        Date day = com.syterel.com.android.migym.util.datetime.DateTimeUtil.getDateFromDateString(last.getStartDate());
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.day_select_pager);
        // The pager's last page holds the last week of the schedule; the page changes without
        // animation.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        AppTestSupport.settle(500);
        // Label ids are named after the weekday in English lower case, e.g.
        // "day_select_friday_date", so the name is built with Locale.US whatever the device
        // locale.
        String weekday = new SimpleDateFormat("EEEE", Locale.US).format(day).toLowerCase(Locale.US);
        int labelId = screen.getResources().getIdentifier("day_select_" + weekday + "_date", "id", screen.getPackageName());
        View label = null;
        // Views of neighbouring weeks can exist at once; isShown keeps only the label on the
        // visible page, and the last shown match wins.
        for (View v : allViews(pager)) {
            if (v.getId() == labelId && v.isShown()) {
                label = v;
            }
        }
        assertNotNull(label);
        label.performClick();
        AppTestSupport.settle(1500);
        RecyclerView list = screen.findViewById(R.id.schedule_by_date_recyclerView);
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        // Only the date part (first 10 characters) of the first visible row must match the last
        // class's day.
        assertEquals(last.getStartDate().substring(0, 10), adapter.getItem(first).getStartDate().substring(0, 10));
    }

    @Test
    public void aPaidUnbookableClassIsAddedToTheCalendarAfterTheConfirmation() throws Exception {
        // Lakeside takes no bookings: its buttons add the class to the device calendar.
        GymApiServer.state().gym(LAKESIDE).getJSONArray("classes").getJSONObject(0).put("price", 4.0);
        SchedulesActivity screen = openSchedule(LAKESIDE);
        View row = futureRow(screen, "Aqua Fit");
        RealmEvent event = eventOfRow(screen, row);
        row.findViewById(R.id.reserveLayout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.paid_class_alert_message), shadowOf(confirm).getMessage().toString());
        // Nothing has been started before the confirmation.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(200);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.getData());
        assertEquals("Aqua Fit", intent.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(event.getStartDateInMillis(), intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // The end time is the start plus 45 × 60000 ms = 2,700,000 ms, the length of this class.
        assertEquals(event.getStartDateInMillis() + 45 * 60000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertTrue(intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION).contains("Lakeside"));
    }

    @Test
    public void theBookButtonOfAClassWithAReserveUrlOpensItInTheBrowser() throws Exception {
        // A class the app cannot book carries the gym's reserve URL.
        GymApiServer.state().gym(DOWNTOWN).getJSONArray("classes").getJSONObject(0).put("bookable", false);
        SchedulesActivity screen = openSchedule(DOWNTOWN);
        View row = futureRow(screen, "Morning Yoga");
        assertEquals(text(R.string.unavailable), textOf(row, R.id.event_reservation_status_text_view));
        String url = eventOfRow(screen, row).getReserveUrl();
        row.findViewById(R.id.reserveLayout).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(intent.toString(), Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        assertTrue(url.endsWith("/classes/yoga-am"));
    }

    // ------------------------------------------------------------------ helpers

    private static ActivityController<? extends Activity> lastSchedule;
    /**
     * Controllers of the latest schedule and filter screens; leaveFor stores them here and a later
     * call uses them to tear the screen down. openSchedule resets lastSchedule.
     */
    private static ActivityController<? extends Activity> lastFilter;

    /**
     * The screen that finished itself goes through pause, stop and destroy as on a device (its
     * receivers are unregistered), and the screen it started is created and resumed.
     */
    @SuppressWarnings("unchecked")
    private static Activity leaveFor(ActivityController<? extends Activity> finished) {
        // The screen must have finished itself; the intent it started is taken before its
        // teardown.
        assertTrue(finished.get().isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        finished.pause().stop().destroy();
        try {
            // The next screen's class is read from the intent's component; an unknown class fails
            // the test as an AssertionError.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            // Any screen that is not the schedule is kept as lastFilter.
            if (controller.get() instanceof SchedulesActivity) {
                lastSchedule = controller;
            } else {
                lastFilter = controller;
            }
            AppTestSupport.settle(300);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static SchedulesActivity openSchedule(String gymId) {
        AppTestSupport.startAtHome(gymId);
        // Drops the intents left by startAtHome, so they are not taken for the schedule's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        lastSchedule = Robolectric.buildActivity(SchedulesActivity.class).setup();
        SchedulesActivity screen = (SchedulesActivity) lastSchedule.get();
        AppTestSupport.waitUntil("the schedule", 30000, () -> !titlesOfList(screen).isEmpty());
        // Cleared again after loading, so intents started while the list loaded do not reach the
        // test's checks.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return screen;
    }

    static EventByDateRecyclerAdapter adapterOf(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.schedule_by_date_recyclerView);
        // Null when the by-date list is not in the layout; titlesOfList then returns an empty
        // list, so the waits keep polling.
        return list == null ? null : (EventByDateRecyclerAdapter) list.getAdapter();
    }

    /** The class titles of the list's rows (headers left out). */
    static List<String> titlesOfList(Activity screen) {
        List<String> titles = new ArrayList<>();
        EventByDateRecyclerAdapter adapter = adapterOf(screen);
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // View type 0 marks a class row; other types are left out.
            if (adapter.getItemViewType(i) == 0) {
                titles.add(adapter.getItem(i).getTitle());
            }
        }
        return titles;
    }

    /** A laid-out row of the class on a later day than today (its button is active). */
    static View futureRow(Activity screen, String title) {
        RecyclerView list = screen.findViewById(R.id.schedule_by_date_recyclerView);
        EventByDateRecyclerAdapter adapter = adapterOf(screen);
        // Today as "yyyy-MM-dd"; dates in this form sort as strings in date order, so compareTo >
        // 0 means a later day.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RealmEvent event = adapter.getItem(i);
            if (adapter.getItemViewType(i) == 0 && title.equals(event.getTitle()) && event.getStartDate().substring(0, 10).compareTo(today) > 0) {
                ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1800);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                assertNotNull("row of " + title, holder);
                return holder.itemView;
            }
        }
        throw new AssertionError("No later row of " + title);
    }

    static RealmEvent eventOfRow(Activity screen, View row) {
        RecyclerView list = screen.findViewById(R.id.schedule_by_date_recyclerView);
        // getChildAdapterPosition maps the row view back to its adapter index, so the row must
        // still be attached to the list.
        return adapterOf(screen).getItem(list.getChildAdapterPosition(row));
    }

    private static void chooseSlot(TimeFilterBaseActivity filter, String slot) {
        RecyclerView list = filter.findViewById(R.id.recyclerView);
        // A slot's index in the gym's full slot list is taken as its row position in the filter's
        // list.
        List<String> slots = RealmGymManager.getInstance().getAllTimeFiltersList(Preferences.getSelectedGymIDFromPreference(filter));
        int index = slots.indexOf(slot);
        assertTrue(slot + " in " + slots, index >= 0);
        AppTestSupport.laidOut(list).findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.time_filter_row).performClick();
        AppTestSupport.settle(100);
    }

    static String textOf(View row, int id) {
        TextView view = row.findViewById(id);
        // A hidden label gives "(hidden)", so checks can tell a hidden label from an empty one.
        return view.isShown() ? view.getText().toString() : "(hidden)";
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Collects the tree depth-first, each view before its children.
     */
    static List<View> allViews(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(allViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }
}
