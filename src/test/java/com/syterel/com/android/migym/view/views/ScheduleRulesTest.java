/*
 * Robolectric tests of the rules behind the schedule's lists. The time filter and the search are
 * called as plain methods on a ScheduleByDateFragment that is never attached to a screen; the day
 * and week pagers are hosted on a bare FragmentActivity. setUp selects gym 6421 because the time
 * filter reads the slots chosen for that gym through RealmGymManager. Events are built in memory
 * by event() with 5 free places, so the rule for full classes stays off until a test sets it.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.testsupport.AppTestSupport;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the schedule's lists rest on: the time filter's hour slots against a class's start,
 * the search text against a class's title, instructor and description, and today on the day pager.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleRulesTest {

    /**
     * JUnit creates a new test object for each test, so each test gets its own fragment; it is
     * never added to an activity, and only its filter methods are called.
     */
    private final ScheduleByDateFragment tab = new ScheduleByDateFragment();
    private Context context;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepare();
        context = RuntimeEnvironment.getApplication();
        // Must be the same gym id that setSelectedTimeFilterList uses below, or the filter would
        // read another gym's slots.
        Preferences.setSelectedGymIDInPreference(context, "6421");
    }

    @Test
    public void aClassPassesTheTimeFilterOnlyInTheSlotOfItsStartHour() {
        // Start times are given as "yyyy-MM-dd HH:mm" strings, the form setStartDateInDb takes.
        RealmEvent nineThirty = event("Vinyasa Flow", "Maya Patel", "Flowing sequences.", "2026-03-07 09:30");
        RealmEvent midnightSlot = event("Night Ride", "Carlos Romero", "", "2026-03-07 23:30");
        // A class passes when the slot of its start hour is chosen: 09:30 falls in "09:00 -
        // 10:00", and 23:30 in "23:00 - 00:00", whose end is written as midnight.
        RealmGymManager.getInstance().setSelectedTimeFilterList("6421", Arrays.asList("09:00 - 10:00", "23:00 - 00:00"));
        assertTrue(tab.isTimFilterCheckPassed(true, nineThirty, context));
        assertTrue(tab.isTimFilterCheckPassed(true, midnightSlot, context));

        // With only 10:00 - 11:00 chosen, the 09:30 class fails: the slot is picked by start hour,
        // not by overlap with the class's length.
        RealmGymManager.getInstance().setSelectedTimeFilterList("6421", Arrays.asList("10:00 - 11:00"));
        assertFalse(tab.isTimFilterCheckPassed(true, nineThirty, context));
        // With the filter off every class passes.
        assertTrue(tab.isTimFilterCheckPassed(false, nineThirty, context));
    }

    @Test
    public void searchMatchesTitleInstructorOrDescriptionIgnoringCaseAndHidesFullHiddenClasses() {
        RealmEvent yoga = event("Morning Yoga", "Maya Patel", "A gentle start to the day.", "2026-03-07 07:00");
        // Title, instructor and description are searched regardless of case; the empty text
        // matches any class that is not hidden.
        assertTrue(tab.eventContainsSearchQuery(yoga, "YOGA"));
        assertTrue(tab.eventContainsSearchQuery(yoga, "patel"));
        assertTrue(tab.eventContainsSearchQuery(yoga, "gentle"));
        assertFalse(tab.eventContainsSearchQuery(yoga, "cycling"));
        assertTrue(tab.eventContainsSearchQuery(yoga, ""));

        // A full class whose sessions hide when full matches nothing, not even the empty text.
        yoga.setHideFullSessions(true);
        yoga.setSlotsAvailable(0);
        assertFalse(tab.eventContainsSearchQuery(yoga, "yoga"));
        assertFalse(tab.eventContainsSearchQuery(yoga, ""));
    }

    @Test
    public void theDayPagerMarksTodayOnlyInTodaysWeekNotOnTheSameDayOfAnotherMonth() {
        // One month ahead lands on the same day of the month, so the week check must compare more
        // than the day number.
        java.util.Calendar nextMonth = java.util.Calendar.getInstance();
        nextMonth.add(java.util.Calendar.MONTH, 1);
        assertFalse(hostWeek(nextMonth.getTime()).isCurrentWeek());
        // A week seeded with now contains today and must report being the current week.
        assertTrue(hostWeek(new java.util.Date()).isCurrentWeek());
    }

    @Test
    public void theWeekPagerOpensOnTodaysWeek() {
        java.util.Calendar saturday = java.util.Calendar.getInstance();
        // Calendar.SATURDAY is 7, so from a Wednesday (4) this adds 3 days and on a Saturday it
        // adds 0, landing on this week's Saturday.
        saturday.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SATURDAY - saturday.get(java.util.Calendar.DAY_OF_WEEK));
        java.util.Calendar start = (java.util.Calendar) saturday.clone();
        // Thirteen days before that Saturday is the Sunday of the week before, so the range covers
        // exactly two Sunday-to-Saturday weeks, with today in the last one.
        start.add(java.util.Calendar.DAY_OF_MONTH, -13);
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.syterel.com.android.migym.adapters.DaySelectViewPagerAdapter pager = new com.syterel.com.android.migym.adapters.DaySelectViewPagerAdapter(
                host.getSupportFragmentManager(), start.getTime(), saturday.getTime(), new java.util.ArrayList<RealmEvent>());
        // Today's week is the last page, so the pager must report index count − 1.
        assertEquals(pager.getCount() - 1, pager.getIndexForCurrentWeek());
    }

    /** A week of the day pager, shown on a screen, seeded with the given day. */
    private static DaySelectFragment hostWeek(java.util.Date seed) {
        // The listener does nothing; these tests only read isCurrentWeek.
        DaySelectFragment.DaySelectInterface listener = new DaySelectFragment.DaySelectInterface() {
            @Override
            public void didSelectLabelForDate(android.widget.TextView theLabel, java.util.Date forDate) {
            }

            @Override
            public void firstSelectedLabelForDate(android.widget.TextView theLabel, java.util.Date forDate) {
            }
        };
        DaySelectFragment week = DaySelectFragment.newInstance(seed, DaySelectFragment.DayRelation.NoStartNoEnd, listener,
                new java.util.HashSet<>(), false);
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // commitNow adds the week to the screen at once, so its view exists before isCurrentWeek
        // is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, week).commitNow();
        return week;
    }

    /**
     * Builds an in-memory event with 5 free places, so full-class hiding does not apply unless a
     * test changes it.
     */
    private static RealmEvent event(String title, String instructor, String description, String start) {
        RealmEvent event = new RealmEvent();
        event.setTitle(title);
        event.setInstructorName(instructor);
        event.setEventDescription(description);
        event.setStartDateInDb(start);
        event.setSlotsAvailable(5);
        return event;
    }
}
