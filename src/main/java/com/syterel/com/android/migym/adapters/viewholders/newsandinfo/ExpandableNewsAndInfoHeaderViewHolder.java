/*
 * Binds a group header row of an expandable list. The constructor finds the title text and
 * indicator image and applies the gym's secondary colour scheme. setHeaderText fills the title.
 * The group framework's expand and collapse callbacks turn the indicator a quarter turn one way or
 * back.
 */
package com.syterel.com.android.migym.adapters.viewholders.newsandinfo;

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

public class ExpandableNewsAndInfoHeaderViewHolder extends GroupViewHolder {

  private final TextView instructorHeaderTextView;
  private final ImageView expandedIndicatorTextView;

  public ExpandableNewsAndInfoHeaderViewHolder(View itemView, GymConfig gymConfig) {
    super(itemView);
    instructorHeaderTextView = (TextView) itemView.findViewById(R.id.instructor);
    expandedIndicatorTextView = (ImageView) itemView.findViewById(R.id.indicator);
    // The indicator starts on the left caret image, and the expand and collapse rotations below
    // are applied relative to it.
    expandedIndicatorTextView.setImageResource(R.drawable.generic_carret_left);

    MiGymButtonUtil.setSecondaryBackgroundColorSchemeForTheView(itemView, instructorHeaderTextView, expandedIndicatorTextView, gymConfig);

  }

  public void setHeaderText(ExpandableGroup group) {
    // Text is set only for the news-and-info header model; any other group type leaves the earlier
    // title in place, which on a recycled row may belong to another group.
    if (group instanceof ExpandableNewsAndInfoHeaderModel) {
      instructorHeaderTextView.setText(group.getTitle());
    }
  }

  @Override
  public void expand() {
    animateExpand();
  }

  @Override
  public void collapse() {
    animateCollapse();
  }

  private void animateExpand() {
    // Turns the indicator from 360 to 270 degrees, a 90-degree counter-clockwise turn about its
    // centre (0.5 of its own width and height).
    RotateAnimation rotate = new RotateAnimation(360, 270, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotate.setDuration(300);
    // Fill-after keeps the final angle once the 300 ms run ends; without it the image returns to
    // the unrotated caret.
    rotate.setFillAfter(true);
    expandedIndicatorTextView.setAnimation(rotate);
  }

  private void animateCollapse() {
    // Reverses the expand turn, 270 back to 360, so the indicator ends at its resting angle.
    RotateAnimation rotate = new RotateAnimation(270, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotate.setDuration(300);
    rotate.setFillAfter(true);
    expandedIndicatorTextView.setAnimation(rotate);
  }
}
