/*
 * Shows one Sunday-to-Saturday week as seven tappable columns, each with a day label, a date label
 * and an event dot, anchored on a seed date. newInstance stores the seed, listener, event set and
 * week flag. onCreateView then loads theme colors into static fields, wires the views in
 * setupViews and fills the dates in setDaysForWeek; that order matters because setDaysForWeek
 * indexes the lists setupViews builds. Columns whose day number is absent from the event set lose
 * their dot and click handlers, and columns before a starting seed or after an ending seed are
 * greyed out. Today's column is auto-selected through firstSelectedLabelForDate, while taps report
 * through didSelectLabelForDate.
 */
package com.syterel.com.android.migym.view.views;

import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DaySelectFragment extends Fragment implements View.OnClickListener {

    /**
     * Tag values on each date label; styleDeselectedLabel reads them to decide whether a
     * deselected date goes back to the brand color (today) or the plain text color.
     */
    private static final String TAG_DATE_IS_NOT_TODAY = "tag_date_is_not_today";
    private static final String TAG_DATE_IS_TODAY = "tag_date_is_today";
    /**
     * Static, so it is shared by every instance, and setEventDateSet on any fragment replaces it
     * for all of them. It holds day-of-month strings such as "15", built in
     * displayOrHideEventDotsView, so matching ignores month and year.
     */
    private static Set<String> eventDateSet;
    /**
     * Static colors overwritten in each onCreateView; highlightColor is -1 until the first view is
     * created, and setupViews reads it to tint the dots.
     */
    private static int highlightColor = -1;
    private static int highLightedTextColor, appTextColor, appTertiaryColor;
    /**
     * Parallel lists indexed 0 for Sunday through 6 for Saturday; monthLabels holds a single
     * label.
     */
    private List<TextView> dayLabels, dateLabels, monthLabels;
    private List<ImageView> eventDotImages;
    /**
     * Date shown in each column, same indexing as the label lists; onClick reads it to report the
     * tapped date.
     */
    private List<Date> dates;
    /**
     * Date label currently drawn with the oval highlight; null until the first selection.
     */
    private TextView selectedDateLabel;
    private DaySelectInterface listener;
    private Date seedDate;
    private DayRelation seedRelation;
    /**
     * Passed in by the caller, and also set to true by selectLabelIfToday when today falls inside
     * the built week.
     */
    private boolean isCurrentWeek;

    /**
     * seedDate and the event set must be non-null before the view is created, since setDaysForWeek
     * hands the seed to Calendar.setTime and displayOrHideEventDotsView queries the set.
     */
    public static DaySelectFragment newInstance(Date seedDate, DayRelation seedRelation, DaySelectInterface listener, Set<String> eventDateSet, boolean isCurrentWeek) {
        DaySelectFragment fragment = new DaySelectFragment();
        fragment.setSeedDate(seedDate, seedRelation);
        fragment.setListener(listener);
        fragment.setEventDateSet(eventDateSet);
        fragment.isCurrentWeek = isCurrentWeek;
        return fragment;
    }

    public void setEventDateSet(Set<String> eventDateSet) {
        DaySelectFragment.eventDateSet = eventDateSet;
    }

    /**
     * A null label, meaning nothing was selected yet, is ignored. The method relies on the label
     * having a tag, which setupViews gives every date label. Removing the background drops the
     * oval that styleSelectedLabel adds.
     */
    public static void styleDeselectedLabel(TextView deselectedLabel) {
        if (deselectedLabel != null) {
            if (deselectedLabel.getTag().equals(TAG_DATE_IS_TODAY))
                deselectedLabel.setTextColor(highlightColor);
            else
                deselectedLabel.setTextColor(appTextColor);
            deselectedLabel.setBackground(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_day_select, container, false);

        GymConfig gymConfig = GymConfig.getInstance();
        appTextColor = gymConfig.getTheme_text_color();
        highLightedTextColor = MiGymColorUtil.getTitleTextColor();
        // Tertiary color is the text color at 60% alpha; disableDateIndex uses it for dates
        // outside the allowed range.
        appTertiaryColor = MiGymColorUtil.setAlphaToColor(appTextColor, .6f);
        highlightColor = gymConfig.getBrandColor();
        // setupViews must run first: setDaysForWeek writes into dateLabels, dayLabels and
        // eventDotImages.
        setupViews(rootView);
        setDaysForWeek();

        return rootView;
    }

    public void setListener(DaySelectInterface listener) {
        this.listener = listener;
    }

    public void setSeedDate(Date seedDate, DayRelation seedRelation) {
        this.seedDate = seedDate;
        this.seedRelation = seedRelation;
    }

    public boolean isCurrentWeek() {
        return isCurrentWeek;
    }

    /**
     * Lists are filled Sunday first so that index = DAY_OF_WEEK - 1. SRC_ATOP tints each dot
     * drawable with the brand color. All fourteen labels start with this fragment as click
     * listener; displayOrHideEventDotsView and disableDateIndex later remove it per column.
     */
    private void setupViews(ViewGroup rootView) {
        TextView sunDayLabel = (TextView) rootView.findViewById(R.id.day_select_sunday_day);
        TextView monDayLabel = (TextView) rootView.findViewById(R.id.day_select_monday_day);
        TextView tueDayLabel = (TextView) rootView.findViewById(R.id.day_select_tuesday_day);
        TextView wedDayLabel = (TextView) rootView.findViewById(R.id.day_select_wednesday_day);
        TextView thuDayLabel = (TextView) rootView.findViewById(R.id.day_select_thursday_day);
        TextView friDayLabel = (TextView) rootView.findViewById(R.id.day_select_friday_day);
        TextView satDayLabel = (TextView) rootView.findViewById(R.id.day_select_saturday_day);
        ImageView sunDayImage = (ImageView) rootView.findViewById(R.id.event_dot_sunday);
        sunDayImage.setColorFilter(highlightColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        ImageView monDayImage = (ImageView) rootView.findViewById(R.id.event_dot_monday);
        monDayImage.setColorFilter(highlightColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        ImageView tueDayImage = (ImageView) rootView.findViewById(R.id.event_dot_tuesday);
        tueDayImage.setColorFilter(highlightColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        ImageView wedDayImage = (ImageView) rootView.findViewById(R.id.event_dot_wednesday);
        wedDayImage.setColorFilter(highlightColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        ImageView thuDayImage = (ImageView) rootView.findViewById(R.id.event_dot_thursday);
        thuDayImage.setColorFilter(highlightColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        ImageView friDayImage = (ImageView) rootView.findViewById(R.id.event_dot_friday);
        friDayImage.setColorFilter(highlightColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        ImageView satDayImage = (ImageView) rootView.findViewById(R.id.event_dot_saturday);
        satDayImage.setColorFilter(highlightColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        eventDotImages = new ArrayList<>();
        eventDotImages.add(sunDayImage);
        eventDotImages.add(monDayImage);
        eventDotImages.add(tueDayImage);
        eventDotImages.add(wedDayImage);
        eventDotImages.add(thuDayImage);
        eventDotImages.add(friDayImage);
        eventDotImages.add(satDayImage);

        TextView displayMonthLabel = (TextView) rootView.findViewById(R.id.display_month);
        displayMonthLabel.setTextColor(appTextColor);
        monthLabels = new ArrayList<>();
        monthLabels.add(displayMonthLabel);

        dayLabels = new ArrayList<>(7);
        dayLabels.add(sunDayLabel);
        dayLabels.add(monDayLabel);
        dayLabels.add(tueDayLabel);
        dayLabels.add(wedDayLabel);
        dayLabels.add(thuDayLabel);
        dayLabels.add(friDayLabel);
        dayLabels.add(satDayLabel);

        for (TextView label : dayLabels) {
            label.setOnClickListener(this);
            label.setTextColor(appTextColor);
        }

        TextView sunDateLabel = (TextView) rootView.findViewById(R.id.day_select_sunday_date);
        // Every date label starts as not-today; selectedFirstDateForIndex retags the one matching
        // the current date.
        sunDateLabel.setTag(TAG_DATE_IS_NOT_TODAY);
        TextView monDateLabel = (TextView) rootView.findViewById(R.id.day_select_monday_date);
        monDateLabel.setTag(TAG_DATE_IS_NOT_TODAY);
        TextView tueDateLabel = (TextView) rootView.findViewById(R.id.day_select_tuesday_date);
        tueDateLabel.setTag(TAG_DATE_IS_NOT_TODAY);
        TextView wedDateLabel = (TextView) rootView.findViewById(R.id.day_select_wednesday_date);
        wedDateLabel.setTag(TAG_DATE_IS_NOT_TODAY);
        TextView thuDateLabel = (TextView) rootView.findViewById(R.id.day_select_thursday_date);
        thuDateLabel.setTag(TAG_DATE_IS_NOT_TODAY);
        TextView friDateLabel = (TextView) rootView.findViewById(R.id.day_select_friday_date);
        friDateLabel.setTag(TAG_DATE_IS_NOT_TODAY);
        TextView satDateLabel = (TextView) rootView.findViewById(R.id.day_select_saturday_date);
        satDateLabel.setTag(TAG_DATE_IS_NOT_TODAY);

        dateLabels = new ArrayList<>(7);
        dateLabels.add(sunDateLabel);
        dateLabels.add(monDateLabel);
        dateLabels.add(tueDateLabel);
        dateLabels.add(wedDateLabel);
        dateLabels.add(thuDateLabel);
        dateLabels.add(friDateLabel);
        dateLabels.add(satDateLabel);

        for (TextView label : dateLabels) {
            label.setOnClickListener(this);
            label.setTextColor(appTextColor);
        }
    }

    /**
     * Places the seed in its weekday column, then walks backward and forward one day at a time.
     * This fills the labels and the dates list, decides each column's dot and clickability, and
     * auto-selects today.
     */
    private void setDaysForWeek() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(seedDate);

        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so seedPos is 0 to 6; a Wednesday seed on
        // the 15th gives seedPos 3.
        final int seedPos = cal.get(Calendar.DAY_OF_WEEK) - 1;

        // Pre-filled with seven nulls so set(index) works in any order.
        dates = new ArrayList<>(7);

        for (int i = 0; i < 7; i++) {
            dates.add(null);
        }

        dates.set(seedPos, seedDate);
        dateLabels.get(seedPos).setText(String.valueOf(cal.get(Calendar.DATE)));
        displayOrHideEventDotsView(cal, seedPos);
        selectLabelIfToday(seedPos, seedDate);

        // Backward walk: from that Wednesday the 15th, columns 2, 1 and 0 get 14, 13 and 12. With
        // StartingDate these earlier days are disabled and never auto-selected.
        if (seedPos > -1) {
            // The calendar is reset because the seed branch moved nothing, but the forward walk
            // below needs the same starting point.
            cal.setTime(seedDate);
            for (int i = seedPos - 1; i > -1; i--) {
                cal.add(Calendar.DATE, -1);
                dateLabels.get(i).setText(String.valueOf(cal.get(Calendar.DATE)));
                dates.set(i, cal.getTime());
                displayOrHideEventDotsView(cal, i);
                if (seedRelation == DayRelation.StartingDate) {
                    disableDateIndex(i);
                } else {
                    selectLabelIfToday(i, cal.getTime());
                }
            }
        }

        // Forward walk: columns 4, 5 and 6 get 16, 17 and 18, and they are disabled when the seed
        // is an EndingDate.
        if (seedPos < 7) {
            cal.setTime(seedDate);
            for (int i = seedPos + 1; i < 7; i++) {
                cal.add(Calendar.DATE, 1);
                dateLabels.get(i).setText(String.valueOf(cal.get(Calendar.DATE)));
                dates.set(i, cal.getTime());
                displayOrHideEventDotsView(cal, i);
                if (seedRelation == DayRelation.EndingDate) {
                    disableDateIndex(i);
                } else {
                    selectLabelIfToday(i, cal.getTime());
                }
            }
        }
    }

    /**
     * A column keeps its dot and listeners only when its day number is in the event set; otherwise
     * the dot is hidden (INVISIBLE keeps its space) and both labels stop responding. Listeners are
     * only removed here, never re-added.
     */
    private void displayOrHideEventDotsView(Calendar calendar, int i) {
        ImageView dotImage = eventDotImages.get(i);
        String date = calendar.get(Calendar.DATE) + "";
        setupMonthTextView(calendar);
        if (!eventDateSet.contains(date)) {
            TextView dayLabel = dayLabels.get(i);
            TextView dateLabel = dateLabels.get(i);
            dayLabel.setOnClickListener(null);
            dateLabel.setOnClickListener(null);
            dotImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Compares the column date with the current clock; on a match it marks the week current and
     * selects the column, notifying the listener. Disabled columns never reach this call.
     */
    private void selectLabelIfToday(int pos, Date date) {
        Date todayDate = new Date();
        if (isToday(date, todayDate)){
            isCurrentWeek = true;
            selectedFirstDateForIndex(pos);
        }
    }

    /**
     * Only the Wednesday column, the middle of the Sunday-to-Saturday row, writes the month name.
     * A week spanning two months therefore shows Wednesday's month, set once per build.
     */
    private void setupMonthTextView(Calendar calendar) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.WEDNESDAY) {
            String month_name = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            monthLabels.get(0).setText(month_name);
        }
    }

    /**
     * Same calendar day when both day and year-month text match; the time of day is ignored.
     */
    private boolean isToday(Date date1, Date date2) {
        if ((DateFormat.format("dd", date2).equals(DateFormat.format("dd", date1)))
                && (DateFormat.format("yyyyMM", date2).equals(DateFormat.format("yyyyMM", date1)))) {
            return true;
        }
        return false;
    }

    /**
     * The date text switches to the 60% alpha tertiary color.
     */
    private void disableDateIndex(int pos) {
        TextView dayLabel = dayLabels.get(pos);
        TextView dateLabel = dateLabels.get(pos);
        ImageView dateEventDot = eventDotImages.get(pos);
        dayLabel.setOnClickListener(null);
        dateLabel.setOnClickListener(null);
        dayLabel.setTextColor(appTextColor);
        dateLabel.setTextColor(appTertiaryColor);
        dateEventDot.setVisibility(View.INVISIBLE);
    }

    private void styleSelectedLabel(TextView selectedLabel) {
        // The previous label is deselected before the new one is stored, so only one date keeps
        // the oval highlight.
        styleDeselectedLabel(selectedDateLabel);
        selectedDateLabel = selectedLabel;
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        shape.getPaint().setColor(highlightColor);
        selectedLabel.setTextColor(highLightedTextColor);
        selectedLabel.setBackground(shape);
    }

    /**
     * The listener is notified before restyling and must be non-null.
     */
    private void selectedDate(TextView dateLabel, Date date) {
        listener.didSelectLabelForDate(dateLabel, date);
        styleSelectedLabel(dateLabel);
    }

    private void selectedFirstDateForIndex(int pos) {
        TextView dateLabel = dateLabels.get(pos);
        // The today tag makes styleDeselectedLabel keep this date in the brand color after another
        // day is chosen.
        dateLabel.setTag(TAG_DATE_IS_TODAY);
        Date date = dates.get(pos);
        listener.firstSelectedLabelForDate(dateLabel, date);
        styleSelectedLabel(dateLabel);
    }

    @Override
    public void onClick(View v) {
        // A column's day and date labels map to the same index, and the date label is always
        // passed, so the highlight lands on the date row whichever label was tapped.
        switch (v.getId()) {
            case R.id.day_select_sunday_date:
            case R.id.day_select_sunday_day:
                selectedDate(dateLabels.get(0), dates.get(0));
                break;
            case R.id.day_select_monday_date:
            case R.id.day_select_monday_day:
                selectedDate(dateLabels.get(1), dates.get(1));
                break;
            case R.id.day_select_tuesday_date:
            case R.id.day_select_tuesday_day:
                selectedDate(dateLabels.get(2), dates.get(2));
                break;
            case R.id.day_select_wednesday_date:
            case R.id.day_select_wednesday_day:
                selectedDate(dateLabels.get(3), dates.get(3));
                break;
            case R.id.day_select_thursday_date:
            case R.id.day_select_thursday_day:
                selectedDate(dateLabels.get(4), dates.get(4));
                break;
            case R.id.day_select_friday_date:
            case R.id.day_select_friday_day:
                selectedDate(dateLabels.get(5), dates.get(5));
                break;
            case R.id.day_select_saturday_date:
            case R.id.day_select_saturday_day:
                selectedDate(dateLabels.get(6), dates.get(6));
                break;
        }
    }


    /**
     * firstSelectedLabelForDate fires while the week is built, for today's column only;
     * didSelectLabelForDate fires on taps.
     */
    public static interface DaySelectInterface {
        public void didSelectLabelForDate(TextView theLabel, Date forDate);

        public void firstSelectedLabelForDate(TextView theLabel, Date forDate);
    }

    /**
     * StartingDate disables the days before the seed, EndingDate the days after it, and
     * NoStartNoEnd neither.
     */
    public static enum DayRelation {
        StartingDate, EndingDate, NoStartNoEnd
    }

}
