/*
 * Lists a member's reservations as rows showing the class, instructor, site, start time, date and,
 * optionally, the duration. Each row has a status pill whose text, icon and background depend on
 * the booking status. Colors are worked out once in the constructor from GymConfig and
 * MiGymColorUtil. Holders apply the fixed text colors when they are created, and onBindViewHolder
 * sets the state of each row. Tapping the row or the pill adds a ClassDetailsFragment for that
 * reservation over the mindbody_frame container, using the FragmentManager the caller supplied.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.reservationflow.model.ReservationModel;
import com.syterel.com.android.migym.reservationflow.view.ClassDetailsFragment;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

import java.util.List;

public class BookingListRecyclerAdapter extends RecyclerView.Adapter<BookingListRecyclerAdapter.MyViewHolder> {

    private Context context;
    /**
     * The list is held by reference, not copied, so edits to the caller's list change what the
     * adapter shows once rows are rebound.
     */
    private List<ReservationModel> reservationLists;
    private FragmentManager fm;
    private int secondaryColor = -1;
    private int brandColor = -1;
    private int appTextColorWithAlpha = 0;
    private int appTextColor = 0;
    private final int tertiaryColor;
    private GymConfig gymConfig;

    public BookingListRecyclerAdapter(Context context, List<ReservationModel> reservationLists, FragmentManager fm) {
        this.context = context;
        this.reservationLists = reservationLists;
        this.fm = fm;
        this.gymConfig = GymConfig.getInstance();
        this.appTextColor = gymConfig.getTheme_text_color();
        this.brandColor = MiGymColorUtil.brandColor();
        this.secondaryColor = MiGymColorUtil.getSecondaryColor();
        // This is the text color at 60 percent opacity, used for the secondary lines: instructor,
        // date, duration and location.
        this.appTextColorWithAlpha = MiGymColorUtil.setAlphaToColor(appTextColor, 0.6f);
        this.tertiaryColor = MiGymColorUtil.getTertiaryColor();
    }

    /**
     * Replaces the backing list without notifying the RecyclerView, so the caller has to trigger a
     * refresh before the new rows appear.
     */
    public void addReservationList(List<ReservationModel> reservationModels) {
        this.reservationLists = reservationModels;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_schedule_by_instructor, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ReservationModel reservationModel = reservationLists.get(position);
        String eventBookingStatus = reservationModel.getEventBookingStatus();

        // These defaults are reset on every bind because holders are recycled. A branch below that
        // sets no background or icon keeps these values.
        holder.lvStatus.setBackground(ScheduleUtil.getBookItButtonBackground(appTextColor));
        holder.bookIcon.setImageResource(R.drawable.schedules_clock_icon);

        // In member-assist mode every row reads as reserved with the default background, whatever
        // its status, and bookIcon visibility is left as it was.
        if (Utilities.isMemberAssist(context)) {
            holder.tvBookingStatus.setText(context.getResources().getString(R.string.reserved));
        } else {
            holder.bookIcon.setVisibility(View.VISIBLE);
            // Statuses are matched ignoring case, so "booked", "BOOKED" and "Booked" all show as
            // reserved with the checked icon. getEventBookingStatus must be non-null here, since
            // equalsIgnoreCase is called on it.
            if (eventBookingStatus.equalsIgnoreCase("scheduled") ||
                    eventBookingStatus.equalsIgnoreCase("BOOKED")) {
                holder.lvStatus.setBackground(ScheduleUtil.getBookedButtonBackground(appTextColor, tertiaryColor));
                holder.tvBookingStatus.setText(context.getResources().getString(R.string.reserved));
                holder.bookIcon.setImageResource(R.drawable.schedules_checked_icon);
            } else if ((eventBookingStatus.equalsIgnoreCase("Reschedule")) ||
                    eventBookingStatus.equalsIgnoreCase("BOOKING_CANCELLED")) {
                holder.bookIcon.setVisibility(View.GONE);
                holder.tvBookingStatus.setText(context.getResources().getString(R.string.reservation_cancelled));
                holder.lvStatus.setBackground(ScheduleUtil.getCancelledButtonBackground(appTextColor));
            } else if (eventBookingStatus.equalsIgnoreCase("WAITLISTED")) {
                holder.bookIcon.setVisibility(View.GONE);
                holder.tvBookingStatus.setText(context.getResources().getString(R.string.reservation_waitlisted));
                holder.lvStatus.setBackground(ScheduleUtil.getWaitListedButtonBackground(brandColor, secondaryColor));
            } else if (eventBookingStatus.equalsIgnoreCase("WAITLIST_AVAILABLE")) {
                holder.bookIcon.setVisibility(View.GONE);
                holder.tvBookingStatus.setText(context.getResources().getString(R.string.wait_list_available));
                holder.lvStatus.setBackground(ScheduleUtil.getWaitListedButtonBackground(brandColor, secondaryColor));
            } else {
                holder.bookIcon.setVisibility(View.GONE);
                holder.tvBookingStatus.setText("");
            }
        }
        // The row and the status pill open the same details screen for this reservation.
        holder.lvStatus.setOnClickListener(view -> callNextFragment(reservationModel.getEventId(), reservationModel));
        holder.mainLayout.setOnClickListener(view -> callNextFragment(reservationModel.getEventId(), reservationModel));

        holder.tvClassName.setText(reservationModel.getTitle());
        holder.tvInstructor.setText(reservationModel.getResourceName());
        holder.tvLocation.setText(reservationModel.getSiteName());

        holder.tvReservationTime.setText(DateTimeUtil.getTimeFromDateTimeString(reservationModel.getStartTimeUTC(), context));
        // INVISIBLE rather than GONE keeps the duration's space in the layout when durations are
        // turned off.
        if (gymConfig.isClassDurationEnabled()) {
            holder.tvTimeDuration.setVisibility(View.VISIBLE);
            // The duration is built from the UTC start and end times, with an empty string and the
            // GymConfig passed through.
            holder.tvTimeDuration.setText(DateTimeUtil.getEventDuration(reservationModel.getStartTimeUTC(), reservationModel.getEndTimeUTC(), "", true, gymConfig, context));
        } else {
            holder.tvTimeDuration.setVisibility(View.INVISIBLE);
        }
        holder.tvReservationDate.setText(DateTimeUtil.getBookingDate(reservationModel.getStartTimeUTC(), context));
    }

    @Override
    public int getItemCount() {
        return reservationLists == null ? 0 : reservationLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvReservationTime;
        private TextView tvBookingStatus;
        private TextView tvClassName;
        private TextView tvInstructor;
        private LinearLayout lvStatus;
        private TextView tvReservationDate;
        private TextView tvTimeDuration;
        private TextView tvLocation;
        private ImageView bookIcon;
        private LinearLayout mainLayout;

        /**
         * Text colors and the clock icon are set once here; onBindViewHolder then overrides the
         * icon and its visibility for each status.
         */
        public MyViewHolder(View view) {
            super(view);
            tvReservationTime = (TextView) view.findViewById(R.id.event_time_text_view);
            tvBookingStatus = (TextView) view.findViewById(R.id.event_reservation_status_text_view);
            tvClassName = (TextView) view.findViewById(R.id.event_name_text_view);
            tvInstructor = (TextView) view.findViewById(R.id.instructor_text_view);
            lvStatus = (LinearLayout) view.findViewById(R.id.reserveLayout);
            tvReservationDate = (TextView) view.findViewById(R.id.event_date_text_view);
            tvTimeDuration = (TextView) view.findViewById(R.id.event_duration_text_view);
            tvLocation = (TextView) view.findViewById(R.id.event_location);
            bookIcon = (ImageView) view.findViewById(R.id.event_calendar_image_view);
            mainLayout = (LinearLayout) view.findViewById(R.id.row);

            tvInstructor.setTextColor(appTextColorWithAlpha);
            tvReservationDate.setTextColor(appTextColorWithAlpha);
            tvTimeDuration.setTextColor(appTextColorWithAlpha);
            tvLocation.setTextColor(appTextColorWithAlpha);
            bookIcon.setColorFilter(appTextColor);

            tvBookingStatus.setTextColor(appTextColor);
            tvReservationTime.setTextColor(appTextColor);
            tvClassName.setTextColor(appTextColor);

            bookIcon.setImageResource(R.drawable.schedules_clock_icon);
            tvLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Using add rather than replace leaves the list's fragment in place beneath the details
     * screen. The back-stack entry lets Back remove the details fragment and return to the list.
     * The tag and the back-stack name are both "ReservationList".
     */
    private void callNextFragment(String eventId, ReservationModel eventModel) {
        FragmentTransaction transaction = fm
                .beginTransaction();
        transaction.add(R.id.mindbody_frame, new ClassDetailsFragment(eventId, eventModel, true),
                "ReservationList");
        transaction.addToBackStack("ReservationList");
        transaction.commit();
    }
}
