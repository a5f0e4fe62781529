/*
 * Binds one child row of the news-and-info list to a stored category record and opens a detail
 * screen when the row is tapped. The constructor colours the row once. setupNewsAndInfoListRow
 * must then be called on each bind to set the text, tag and data field, and to attach click
 * listeners that capture that record. A tap on either the inner layout or the whole row puts the
 * record's name, content and start date into an intent for NewsDetailActivity and starts it with a
 * slide transition.
 */
package com.syterel.com.android.migym.adapters.viewholders.newsandinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.recyclerview.ChildViewHolder;
import com.syterel.com.android.migym.view.views.NewsDetailActivity;
import com.syterel.com.migym.memberme.R;

public class NewsAndInfoRecyclerViewDataHolder extends ChildViewHolder {

  private TextView textViewNewsAndInfoName;
  private RelativeLayout mainLayout;
  private final Context mContext;
  private View parentView;

  /**
   * Holds the record from the latest setupNewsAndInfoListRow call, and is null before the first
   * call.
   */
  public RealmNewsAndInfoCategories data;

  public NewsAndInfoRecyclerViewDataHolder(View view, int textColorPrimaryTextColor, int accentColor,
                                           int secondaryColor, Context context) {
    super(view);
    mContext = context;
    parentView = view;
    textViewNewsAndInfoName = (TextView) view.findViewById(R.id.instructor);
    mainLayout = (RelativeLayout) view.findViewById(R.id.rowHeader);
    // Colours that stay fixed for this holder are applied here once, not on each bind.
    parentView.setBackgroundColor(secondaryColor);

    textViewNewsAndInfoName.setTextColor(textColorPrimaryTextColor);
  }

  /**
   * Sets up a news and info row: background, tag, name text and click listeners.
   * @param newsAndInfo - NewsAndInfo Data.
   */
  public void setupNewsAndInfoListRow(RealmNewsAndInfoCategories newsAndInfo) {


      mainLayout.setBackground(ScheduleUtil.setNoBackgroundToBookItButton());
      parentView.setClickable(true);
      // The layout's tag is set to the bound record, so anything holding only the view can read
      // it.
      mainLayout.setTag(newsAndInfo);

      data = newsAndInfo;
    textViewNewsAndInfoName.setText(newsAndInfo.getName());

    // Listeners are rebuilt on every bind, and each new listener replaces the old one, so a
    // recycled holder opens the record it now shows.
    setClickListeners(newsAndInfo);
  }

  /**
   * Sets click listeners on the row that open the news details screen.
   * @param newsAndInfo - NewsAndInfo Object containing data to be shown.
   */
  private void setClickListeners(final RealmNewsAndInfoCategories newsAndInfo) {
    // The inner layout and the outer row get the same handler, so a tap anywhere on the row opens
    // the details.
    mainLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              if (mContext != null) {
                  startNewsDetailsActivity(newsAndInfo);
              }
          }
      });
      parentView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              if (mContext != null) {
                  startNewsDetailsActivity(newsAndInfo);
              }
          }
      });
  }

    private void startNewsDetailsActivity(RealmNewsAndInfoCategories newsAndInfo) {
        Intent intent = new Intent(mContext, NewsDetailActivity.class);
        // These keys must match the ones the detail screen reads; note that the record's content
        // is sent under the NewsAndInfoTitle key.
        intent.putExtra("NewsAndInfoName", newsAndInfo.getName());
        intent.putExtra("NewsAndInfoTitle", newsAndInfo.getContent());
        intent.putExtra("NewsAndInfoStartDate", newsAndInfo.getStartDate());
        // The context must be an Activity, because the transition call that follows casts it and
        // throws ClassCastException for any other context.
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
