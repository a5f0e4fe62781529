/*
 * Helpers for a date-ordered event list. One finds the adapter row for a chosen date, scrolls to
 * it and records that date in ScheduleController. The other finds a RecyclerView in a parent view
 * and gives it a fixed size, a smooth-scrolling linear layout manager and a divider.
 */
package com.syterel.com.android.migym.util.recyclerview;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.EventByDateRecyclerAdapter;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.migym.memberme.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecyclerviewUtil {

    private static final String SIMPLE_DATE_FORMAT = "yyyyMMdd";

    /**
     * Finds the target row in one pass. It then picks how to scroll from that row's view type and
     * from how far the date moved since the last selection.
     */
    public static void smoothScrollRecyclerViewToDate(Date date, EventByDateRecyclerAdapter adapter,
                                                      RecyclerView recyclerView) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(SIMPLE_DATE_FORMAT);
        String dateStr = dateFormat.format(date);
        Date todaysDate = new Date();
        long todaysTimestamp = todaysDate.getTime();
        // Stays 0 when no row matches, so the list then scrolls to the top.
        int dateInt = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RealmEvent item = adapter.getItem(i);
            // This test gives the same answer for every row. When the chosen date is today, the
            // first event starting after now wins: at 10:00 with events at 09:00 and 11:00, 10:00
            // minus 11:00 is negative, so the 11:00 row is picked.
            if (dateStr.equals(dateFormat.format(todaysDate))) {
                long dayToHourTimestamp = todaysTimestamp - item.getStartDateInMillis();
                if (dayToHourTimestamp < 0) {
                    dateInt = i;
                    break;
                }
            } else if (adapter.getItemViewType(i) == 0 &&
                    (dateStr.equals(dateFormat.format(DateTimeUtil.getDateFromDateString(item.getStartDate()))) ||
                    DateTimeUtil.getDateFromDateString(item.getStartDate()).after(date))) {
                // Otherwise the first row of view type 0 that starts on the chosen day or later is
                // used, so a day with no events lands on the next one.
                dateInt = i;
                break;
            }
        }
        // This is the absolute gap to the stored selection, taken before the setter below
        // overwrites it.
        long currentTimeSelection = date.getTime() - ScheduleController.getCurrentlySelectedScheduleDate();
        if (currentTimeSelection < 0) {
            currentTimeSelection = -currentTimeSelection;
        }
        ScheduleController.setCurrentlySelectedScheduleDate(date.getTime());
        // A row of view type 1 is placed headerViewHeight below the top, and the cast requires a
        // LinearLayoutManager.
        if (adapter.getItemViewType(dateInt) == 1) {
            int headerViewHeight = adapter.getHeaderViewHeight();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(dateInt, headerViewHeight);
        } else if (currentTimeSelection > 2) {
            // For a larger change it jumps there at once, then smooth-scrolls 150 ms later through
            // a Handler on the calling thread's looper. finalDateInt exists because the lambda may
            // only capture an effectively final value.
            recyclerView.scrollToPosition(dateInt);
            int finalDateInt = dateInt;
            new Handler().postDelayed(() -> recyclerView.smoothScrollToPosition(finalDateInt), 150);
        } else {
            recyclerView.smoothScrollToPosition(dateInt);
        }
    }

    public static RecyclerView initializeRecyclerView(View parentView, @IdRes int recyclerViewId,
                                                       Context context) {
        RecyclerView recyclerView = parentView.findViewById(recyclerViewId);
        RecyclerviewDividerDecoration tempRecyclerviewDividerDecoration = new RecyclerviewDividerDecoration.Builder(context)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColor(MiGymColorUtil.getSecondaryColor())
                .build();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(context));
        recyclerView.addItemDecoration(tempRecyclerviewDividerDecoration);
        return recyclerView;
    }
}
