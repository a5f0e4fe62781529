/*
 * Robolectric tests of the gym's admin notifications screen. The first test seeds the notification
 * preferences (the last seen message id and unread push counts) and checks the drawer badge
 * against them. It then opens the list from the Home tile and checks each row's message, date and
 * unread mark. Finally it checks that opening the list moved the last seen id forward, zeroed the
 * count, and later hid the marks. The second test checks the placeholder for gym 6423, which has
 * no messages.
 */
package com.syterel.com.android.migym.view.views;

import static com.syterel.com.android.migym.view.views.ContentTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.syterel.com.android.migym.data.model.DrawerRow;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.migym.memberme.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gym's admin notifications of the last month. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Closes every screen after each test, passed or failed, so the next test starts from Home
     * again.
     */
    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void theLastMonthsMessagesWithDatesUnreadMarkedAndCountsCleared() throws Exception {
        HomeActivity home = startAtHome("6421");
        // Seen before: everything up to message 502; two pushes are still counted as unread.
        Preferences.setLastSeenNotificationID(app(), "6421", 502);
        // Counts are keyed by a gym id or "all" and by a message id; the badge check below
        // compares with getNotificationsCount rather than a fixed number.
        Preferences.incrementNotificationsCount("6421", "503", app());
        Preferences.incrementNotificationsCount("all", "502", app());
        // The drawer's Notifications row shows the unread count on a badge wide enough for it.
        android.widget.ListView drawer = home.findViewById(R.id.left_drawer);
        int row = 0;
        // Walks the drawer's adapter items until the one named Notifications; if no row has that
        // name the index runs off the end and the test errors.
        while (!"Notifications".equals(((DrawerRow) drawer.getAdapter().getItem(row)).name)) {
            row++;
        }
        // getView with a null convertView inflates a fresh row outside the screen's layout, so its
        // badge can be read without scrolling the drawer.
        android.widget.Button badge = drawer.getAdapter().getView(row, null, drawer).findViewById(R.id.notification_icon);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(Preferences.getNotificationsCount(app(), "6421")), badge.getText().toString());
        // The badge must be at least as wide as its left and right padding plus the measured width
        // of its text, so a count with more digits is not clipped.
        assertTrue(badge.getLayoutParams().width >= badge.getPaddingLeft() + badge.getPaddingRight()
                + badge.getPaint().measureText(badge.getText().toString()));
        // The Home tile labelled "News Alerts" starts the notifications screen; its intent is used
        // to build it.
        tap(home, "News Alerts");
        NotificationsActivity list = open(NotificationsActivity.class, nextStarted());
        ViewGroup rows = list.findViewById(R.id.notificationLayout);
        // Rows are added only once the messages have loaded, so the test polls the child count
        // instead of reading at once.
        AppTestSupport.waitUntil("messages", 20000, () -> rows.getChildCount() > 0);

        // Newest first: today's gym message, the one for two gyms, the gym's older one; the one
        // older than a month and the other gym's are not shown.
        DateTimeFormatter day = DateTimeFormatter.ofPattern("MMMM dd, yyyy");
        List<String> shown = new ArrayList<>();
        List<Boolean> marked = new ArrayList<>();
        // Each row adds its message and then its date to shown, and one flag to marked, so both
        // lists stay in row order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.addAll(texts(rows.getChildAt(i)));
            marked.add(rows.getChildAt(i).findViewById(R.id.ivCircle).getVisibility() == View.VISIBLE);
        }
        // Message and date alternate per row, newest first, at 0, 3 and 10 days back; messages
        // older than a month or meant for another gym do not appear.
        assertEquals(List.of(
                "Studio 2 is closed for cleaning today.", LocalDate.now().format(day),
                "Our new app is here: see www.examplegym.example/app", LocalDate.now().minusDays(3).format(day),
                "Pool heating repaired.", LocalDate.now().minusDays(10).format(day)), shown);
        // Only the third row has its ivCircle unread mark visible; the list's summary then reports
        // 1 unread.
        assertEquals(List.of(false, false, true), marked);
        assertTrue(texts(list).toString(), texts(list).stream().anyMatch(t -> t.contains("1 unread")));

        // Opening the list raised the last seen id from 502 to 503 and cleared the gym's push
        // count.
        assertEquals(503, Preferences.getLastSeenNotificationID(app(), "6421"));
        assertEquals(0, Preferences.getNotificationsCount(app(), "6421"));
        // The marks go after a while.
        AppTestSupport.settle(5500);
        assertFalse(rows.getChildAt(2).findViewById(R.id.ivCircle).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aGymWithoutMessagesShowsThePlaceholder() throws Exception {
        // Gym 6423 has no messages in the fixtures, so the list ends on the
        // admin_notification_no_message string.
        startAtHome("6423");
        NotificationsActivity list = open(NotificationsActivity.class, null);
        String none = list.getString(R.string.admin_notification_no_message);
        AppTestSupport.waitUntil("placeholder", 20000, () -> withText(list, none) != null);
    }
}
