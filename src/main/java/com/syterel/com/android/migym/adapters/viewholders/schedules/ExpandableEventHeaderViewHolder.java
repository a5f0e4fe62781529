/*
 * Shows the header row of one expandable group of events, holding the group's title and an
 * indicator icon. The expand and collapse callbacks inherited from GroupViewHolder each start a
 * 300 ms quarter-turn rotation of the indicator about its centre, in opposite directions. Because
 * fill-after is set, the icon stays at the end angle until the next toggle. setHeaderText writes
 * the title only when the group is an ExpandableEventHeaderModel, so other group types leave
 * whatever text the row already showed.
 */
package com.syterel.com.android.migym.adapters.viewholders.schedules;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.recyclerview.ExpandableGroup;
import com.syterel.com.android.migym.util.recyclerview.GroupViewHolder;
import com.syterel.com.migym.memberme.R;

/**
 * The type ExpandableEventHeaderViewHolder
 */
public class ExpandableEventHeaderViewHolder extends GroupViewHolder {

    private final TextView instructorHeaderTextView;
    private final ImageView expandedIndicatorTextView;

    /**
     * Instantiates a new ExpandableEventHeaderViewHolder
     *
     * @param itemView    the item view
     * @param gymSettings the gym settings
     */
    public ExpandableEventHeaderViewHolder(View itemView, GymConfig gymSettings) {
        super(itemView);

        instructorHeaderTextView = (TextView) itemView
                .findViewById(R.id.instructor);
        expandedIndicatorTextView = (ImageView) itemView
                .findViewById(R.id.indicator);
        // The icon starts unrotated with this drawable; the collapse animation ends at 360
        // degrees, which returns it to this same orientation.
        expandedIndicatorTextView.setImageResource(R.drawable.generic_carret_left);

        MiGymButtonUtil.setSecondaryBackgroundColorSchemeForTheView(itemView, instructorHeaderTextView ,expandedIndicatorTextView, gymSettings);
    }

    /**
     * Sets the header text
     *
     * @param group group
     */
    public void setHeaderText(ExpandableGroup group) {
        if (group instanceof ExpandableEventHeaderModel) {
            instructorHeaderTextView.setText(group.getTitle());
        }
    }

    /**
     * This method used to expand
     */
    @Override
    public void expand() {
        animateExpand();
    }

    /**
     * This method used to collapse
     */
    @Override
    public void collapse() {
        animateCollapse();
    }

    private void animateExpand() {
        // Going from 360 to 270 degrees turns the icon a quarter turn anticlockwise, and both
        // pivots of 0.5 relative to self put the centre of rotation in the middle of the icon.
        RotateAnimation rotate =
                new RotateAnimation(360, 270, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        expandedIndicatorTextView.setAnimation(rotate);
    }

    private void animateCollapse() {
        RotateAnimation rotate =
                new RotateAnimation(270, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        expandedIndicatorTextView.setAnimation(rotate);
    }
}
