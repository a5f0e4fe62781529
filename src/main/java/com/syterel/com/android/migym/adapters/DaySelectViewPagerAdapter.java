/*
 * Splits a date range into week pages for a ViewPager, each page a DaySelectFragment, and marks
 * which days have events and which page holds today. The constructor collects the event days and
 * then builds every page up front. The fragments call back into this adapter when a day label is
 * picked. The adapter then restyles the previous label and forwards either the date or the
 * current-week index to the listener set with setDaySelectListener.
 */
package com.syterel.com.android.migym.adapters;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.view.views.DaySelectFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DaySelectViewPagerAdapter extends FragmentStatePagerAdapter implements DaySelectFragment.DaySelectInterface {

    public interface DaySelectPagerInterface {
        void didLocateCurrentWeekIndex(int position);
        void didSelectDate(Date date);
    }

    private static final int SECONDS_PER_DAY = 86400;
    private static final int DAYS_PER_WEEK = 7;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private List<DaySelectFragment> fragments;
    private TextView selectedLabel;
    private DaySelectPagerInterface listener;

    public DaySelectViewPagerAdapter(FragmentManager fm, Date startDate, Date endDate, List<RealmEvent> eventList) {
        super(fm);
        Set<String> daysOfEventSet = new HashSet<>();
        // Keys hold the day of the month only, with no leading zero. An event on the 5th of any
        // month adds "5", so events in different months on the same day number share one key.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d");
        if (eventList != null && eventList.size() > 0) {
            for (int i = 0; i < eventList.size(); i++) {
                RealmEvent currentEvent = eventList.get(i);
                daysOfEventSet.add(simpleDateFormat.format(DateTimeUtil.getDateFromDateString(currentEvent.getStartDate())));
            }
        }
        generateDaySelectFragmentsForDateRange(startDate, endDate, daysOfEventSet);
    }

    @Override
    public Fragment getItem(final int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    /**
     * Returns the first page flagged as the current week, or 0 when today falls outside the range.
     */
    public int getIndexForCurrentWeek() {
        int index = 0;
        for (int i = 0; i < fragments.size(); i++) {
            DaySelectFragment fragment = fragments.get(i);
            if (fragment.isCurrentWeek()) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void setDaySelectListener(DaySelectPagerInterface mListener)  {
        this.listener = mListener;
    }

    private void generateDaySelectFragmentsForDateRange(Date startDate, Date endDate, Set<String> daysOfEventSet) {
        Calendar calendar = Calendar.getInstance();
        // Milliseconds are turned into days and rounded up, so a range of 20.5 days counts as 21.
        double dateDiffTime = endDate.getTime() - startDate.getTime();
        double numberOfDaysInRange = Math.ceil((dateDiffTime / 1000) / SECONDS_PER_DAY);
        calendar.setTime(startDate);

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so a Wednesday start (4) gives 7 - 3 =
        // 4 days to the next Sunday.
        int daysUntilNextSunday = DAYS_PER_WEEK - (calendar.get(Calendar.DAY_OF_WEEK) - 1);
        // The first partial week is removed before whole weeks are counted. With 20 days from that
        // Wednesday, ceil((20 - 4) / 7) = 3 weeks, and adding the first page gives 4 fragments.
        int numberOfWeeks = (int) Math.ceil((numberOfDaysInRange - daysUntilNextSunday) / DAYS_PER_WEEK);
        int numberOfFrags = numberOfWeeks + 1;
        fragments = new ArrayList<>(numberOfFrags);
        DaySelectFragment.DayRelation relation;
        Date date;

        for (int i = 0; i < numberOfFrags; i++) {
            boolean isLast = i == numberOfFrags - 1;
            if (i == 0) {
                date = startDate;
                relation = DaySelectFragment.DayRelation.StartingDate;
            } else if (isLast) {
                date = endDate;
                relation = DaySelectFragment.DayRelation.EndingDate;
            } else {
                // The calendar is reset from startDate on every pass because
                // isTodayIncludedInCurrentWeek moves the shared calendar each time it runs.
                calendar.setTime(startDate);
                calendar.add(Calendar.WEEK_OF_YEAR, i);
                date = calendar.getTime();
                relation = DaySelectFragment.DayRelation.NoStartNoEnd;
            }

            boolean isCurrentWeek = isTodayIncludedInCurrentWeek(date, calendar);
            DaySelectFragment fragment = DaySelectFragment.newInstance(date, relation, this, daysOfEventSet, isCurrentWeek);
            fragments.add(fragment);
        }
    }

    /**
     * Walks the seven days from the Sunday on or before the seed date to the following Saturday.
     */
    private boolean isTodayIncludedInCurrentWeek(Date startDate, Calendar calendar) {
        final Date today = new Date();
        boolean isCurrentWeek = false;
        // isToday compares year, month and day, so a week spanning two months is handled.
        calendar.setTime(startDate);
        // Subtracting DAY_OF_WEEK lands on the Saturday before the week, and the first add in the
        // loop then steps to Sunday. For a Wednesday (4), going 4 days back reaches Saturday, and
        // the loop checks Sunday through Saturday.
        calendar.add(Calendar.DAY_OF_MONTH, -calendar.get(Calendar.DAY_OF_WEEK));

        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            if (isToday(calendar.getTime(), today)) {
                isCurrentWeek = true;
                break;
            }
        }
        return isCurrentWeek;
    }

    private boolean isToday(Date day, Date today) {
        return dateFormat.format(today).equals(dateFormat.format(day));
    }

    /**
     * Clears the styling of the last selected label before recording the new one. The listener
     * must be set before any day is tapped.
     */
    @Override
    public void didSelectLabelForDate(TextView selectedDayLabel, Date selectedDate) {
        DaySelectFragment.styleDeselectedLabel(selectedLabel);
        selectedLabel = selectedDayLabel;
        listener.didSelectDate(selectedDate);
    }

    @Override
    public void firstSelectedLabelForDate(TextView selectedDayLabel, Date selectedDate) {
        selectedLabel = selectedDayLabel;
        int pos = getIndexForCurrentWeek();
        listener.didLocateCurrentWeekIndex(pos);
    }

}
