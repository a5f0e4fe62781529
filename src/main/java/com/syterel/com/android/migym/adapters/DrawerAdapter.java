/*
 * Binds navigation drawer rows to list items, each showing the row's name, an optional tinted icon
 * and, on the notifications row, a badge. The constructor casts its context to both Activity and
 * ClickListenerInterface and looks up the selected gym once from preferences. A row click either
 * opens the gym's YouTube link, starts a tell-a-friend share, or finishes the current activity,
 * starts the row's activity class and closes the drawer. Long presses are passed to the host
 * through ClickListenerInterface, and the notification badge's look comes from a stored admin flag
 * and a per-gym count.
 */
package com.syterel.com.android.migym.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.model.DrawerRow;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.controller.FavoriteController;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.socialmedia.SocialShareImplementation;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;

public class DrawerAdapter extends BaseAdapter {
    /**
     * Badge text used when no gym is selected; a count equal to "0" hides the badge.
     */
    private static final String COUNT_ZERO = "0";
    private ArrayList<DrawerRow> rows = new ArrayList<>();
    private final GymManager gymManager;
    private Context context;
    private Activity activity;
    private GymConfig gymConfig;
    private DrawerLayout mDrawerLayout;
    /**
     * File name used when the constructor reads the push flag and when hideNotificationIcons
     * resets it to zero.
     */
    private String tagPushEnable = "push";
    private String fileText;
    /**
     * Looked up once in the constructor, so a gym chosen later is not seen by this adapter;
     * displayNotificationCount treats null as having no count.
     */
    private final RealmGym selectedGym;

    private ClickListenerInterface clickListener;

    /**
     * The context must be an Activity that also implements ClickListenerInterface, otherwise one
     * of the casts below throws ClassCastException.
     */
    public DrawerAdapter(ArrayList<DrawerRow> rows, Context c, DrawerLayout mDrawerLayout) {
        this.rows = rows;
        this.context = c;
        this.mDrawerLayout = mDrawerLayout;
        activity = (Activity) c;
        fileText = FileUtil.getStringFromFile(c, tagPushEnable);
        clickListener = (ClickListenerInterface) c;
        gymConfig = GymConfig.getInstance();
        gymManager = GymManager.getInstance(c);
        selectedGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(c));
    }

    /**
     * Only swaps the list reference, so the caller must call notifyDataSetChanged for the ListView
     * to redraw.
     */
    public void addRows(ArrayList<DrawerRow> rows) {
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int i) {
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable when rows are replaced.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final DrawerRow row_pos = (DrawerRow) getItem(position);

        // Recycled views are safe to reuse because every branch below sets the badge, text size
        // and icon visibility again.
        View itemView = convertView;
        if (null == itemView) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_navigation_drawer, parent, false);
        }

        itemView.setTag(getItem(position));
        LinearLayout leftlayout = (LinearLayout) itemView.findViewById(R.id.drawerLinearLayout);
        leftlayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        leftlayout.setClickable(true);
        final Button notificationIcon = (Button) itemView.findViewById(R.id.notification_icon);
        // Turns a null name into "Home" at position 0 and "" elsewhere, so the string comparisons
        // below never run on null.
        final String strName;
        if (row_pos.name != null) {
            strName = row_pos.name.toString().trim();
        } else {
            if (position == 0) {
                strName = "Home";
            } else {
                strName = "";
            }

        }
        // Returning false leaves the long press unconsumed, so Android can still fire the normal
        // click when the finger lifts.
        leftlayout.setOnLongClickListener(v -> {
            clickListener.onDrawerItemLongClickListener((DrawerRow) getItem(position));
            return false;
        });

        leftlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both list scroll states are reset on every row click, whichever branch then
                // runs.
                ScheduleController.resetSchedulesRecyclerviewScrollingState();
                FavoriteController.resetFavoriteListViewScrollingState();
                try {
                    // Rows are matched by their display name against localized string resources;
                    // the YouTube and share branches leave the drawer open.
                    if (((DrawerRow) getItem(position)).name.equals(context.getResources().getString(R.string.slider_youtube_title))) {
                        Utilities.openWebsiteInFullBrowser(selectedGym.getYoutubeUrl(), activity);
                    } else if (((DrawerRow) getItem(position)).name
                            .equals(context.getResources().getString(R.string.slider_tell_friend_title))) {
                        final SocialShareImplementation socialShareImplementation = new SocialShareImplementation(activity);
                        socialShareImplementation.shareTellAFriendData(activity, gymConfig,selectedGym);
                    } else {
                        if (((DrawerRow) getItem(position)).name.equals(context.getResources().getString(R.string.slider_my_bookings_title))) {
                            // My bookings sets a global flag and resets the selected event id to
                            // "-1" before the screen starts.
                            GymConstants.IS_RESERVATIONS_LIST = true;
                            Preferences.setSelectedEventIdToPreference(context, "-1");
                        }
                        // The target class comes from the row stored as the clicked view's tag,
                        // not from the position.
                        Class<?> newActivityClass = ((DrawerRow) view.getTag()).clss;
                        String newClassName = newActivityClass.getName();
                        // The screen is launched only when it differs from the open one and
                        // isNavigationAllowed allows it. Otherwise the drawer just closes.
                        if (newClassName != GymManager.CURRENT_OPEN_ACTIVITY && isNavigationAllowed(newClassName)) {
                            hideNotificationIcons(notificationIcon, newClassName);
                            LogUtil.d(context, "newActivityClass: " + newActivityClass.getName());
                            Intent newActivity = new Intent(context, newActivityClass);
                            // Finishing before starting takes the current screen off the back
                            // stack, so Back from the new screen does not return here.
                            activity.finish();
                            activity.startActivity(newActivity);
                            // Only the location screen uses the bottom-to-top slide transition.
                            if (((DrawerRow) getItem(position)).name.equals(context.getResources().getString(R.string.slider_location_title))) {
                                activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                            }
                        }
                        mDrawerLayout.closeDrawer(Gravity.START);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

        // On the notifications row, an "admin" file containing "true" shows a sized badge with no
        // count; otherwise the stored count is shown. Every other row hides the button.
        if (strName
                .equalsIgnoreCase(context.getResources().getString(R.string.slider_notification_title))
                && FileUtil.getStringFromFile(context, "admin"
        ).toString().trim().equalsIgnoreCase("true")) {
            setNotificationIcon(notificationIcon);
        } else if (strName.equalsIgnoreCase(context.getResources().getString(R.string.slider_notification_title))) {
            displayNotificationCount(notificationIcon);
        } else {
            notificationIcon.setVisibility(View.GONE);
        }
        TextView textTextView = (TextView) itemView.findViewById(R.id.text);
        textTextView.setText(row_pos.name);
        textTextView.setTextColor(GymConfig.getInstance().getTheme_text_color());
        // Rows whose name starts with "Version" use 12sp text, all others 14sp.
        if (strName.startsWith("Version")) {
            textTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        } else {
            textTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        }
        ImageView iconImageView = (ImageView) itemView.findViewById(R.id.icon);
        // An icon of -1 means no icon; INVISIBLE rather than GONE keeps the space so the row text
        // stays aligned.
        if (row_pos.icon != -1) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageResource(row_pos.icon);
            iconImageView.setColorFilter(gymConfig.getIconTintColor());
        } else {
            iconImageView.setVisibility(View.INVISIBLE);
        }

        return itemView;
    }

    /**
     * Reads the unread count stored for the selected gym id. For a count of 3 the button becomes a
     * 30 by 20 dp pill in the brand color with corner radius 20 and the text "3".
     */
    private void displayNotificationCount(final Button notificationIcon) {
        String notificationCount = COUNT_ZERO;
        if (selectedGym != null) {
            notificationCount = Preferences.getNotificationsCount(context, selectedGym.getId()) + "";
        }
        if (!notificationCount.equals("0")) {
            int badgeWidthDp = 30;
            int width = (int) Utilities.convertDpToPixel(badgeWidthDp, context);
            int height = (int) Utilities.convertDpToPixel(20, context);
            notificationIcon.getLayoutParams().height = height;
            notificationIcon.getLayoutParams().width = width;
            notificationIcon.setVisibility(View.VISIBLE);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(gymConfig.getBrandColor());
            float badgeCornerRadius = 20;
            shape.setCornerRadius(badgeCornerRadius);
            notificationIcon.setBackground(shape);
            notificationIcon.setText(notificationCount);
            notificationIcon.setTextColor(gymConfig.getTheme_text_color());
        } else {
            notificationIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false only when all three hold: the default screen is "schedules", the chain name
     * matches the one given here, and the target is HomeActivity. If any one fails, navigation
     * goes ahead.
     */
    private boolean isNavigationAllowed(String newClassName) {
        return !"schedules".equalsIgnoreCase(GymConfig.getInstance().getDefault_screen()) ||
                !"Jazzercise".equalsIgnoreCase(GymConfig.getInstance().getChain_name()) ||
                !newClassName.toString().trim().equalsIgnoreCase("com.syterel.com.android.migym.view.views.HomeActivity");
    }

    /**
     * Sizes and shows the badge like displayNotificationCount but sets no background, text or
     * color.
     */
    private void setNotificationIcon(final Button notificationIcon) {
        int badgeWidthDp = 30;
        int width = (int) Utilities.convertDpToPixel(badgeWidthDp, context);
        int height = (int) Utilities.convertDpToPixel(20, context);
        notificationIcon.getLayoutParams().height = height;
        notificationIcon.getLayoutParams().width = width;
        notificationIcon.setVisibility(View.VISIBLE);

    }

    /**
     * Acts only when the target is the Notifications screen: it hides the badge and writes
     * ZERO_STRING to the push file before the screen starts.
     */
    private void hideNotificationIcons(final Button notificationIcon, String newClassName) {
        if (newClassName.trim().equalsIgnoreCase("com.syterel.com.android.migym.view.views.Notifications")) {
            notificationIcon.setVisibility(View.GONE);
            FileUtil.saveStringsToFile(GymConstants.ZERO_STRING, tagPushEnable, context);
        }
    }

    /**
     * Must be implemented by the context passed to the constructor, which receives each
     * long-pressed row.
     */
    public interface ClickListenerInterface {
        void onDrawerItemLongClickListener(DrawerRow row);
    }
}
