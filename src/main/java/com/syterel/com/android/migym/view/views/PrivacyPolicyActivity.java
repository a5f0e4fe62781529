package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.migym.memberme.R;

//Activity to show "Privacy Policy" Page
public class PrivacyPolicyActivity extends BaseSherlockActivity {

    private ActionBar actionBar;
    private TextView privacyPolicyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();

        setPageTitleWithDoneText();
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);  // check If we have any notifications in the shared prefs
        NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview), this, -1, -1);

    }

    @Override
    public void activityInitialization() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_privacy_policy, mDrawerLayout, false);
        mDrawerLayout.addView(contentView, 0);
        contentView.findViewById(R.id.privacy_policy_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        privacyPolicyText = (TextView) findViewById(R.id.text_privacy_policy_details);
        privacyPolicyText.setTextColor(appTextColor);
        //Display the Privacy Policy from the Gym Config object
        if (gymConfig.getPrivacyPolicy() != null && !gymConfig.getPrivacyPolicy().equals("")) {
            String htmlString = gymConfig.getPrivacyPolicy();
            Spanned sp = htmlString == null ? new SpannableString("") : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(htmlString.replace("\n", "<br />"), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(htmlString.replace("\n", "<br />")));
            privacyPolicyText.setText(sp);
        }
    }

    @Override
    public void refreshScreen() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Sets a Custom Actionbar with "Done" button
    protected void setPageTitleWithDoneText() {
        String stringCancelText = getResources().getString(R.string.done);
        String mainTitle = getResources().getString(R.string.title_text_privacy_policy);
        actionBar = getSupportActionBar();   //Set the default actionbar to this
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_with_done_cancel_text);
        actionBar.setSplitBackgroundDrawable(new ColorDrawable(MiGymColorUtil.getSupportActionBarBackground()));
        actionBar.setBackgroundDrawable(new ColorDrawable(MiGymColorUtil.brandColor()));

        //This removes the default actionbar white space
        View view = actionBar.getCustomView();
        Toolbar parent = (Toolbar) view.getParent();
        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);

        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        //Sets the Main Title
        TextView tv = (TextView) view.findViewById(R.id.action_bar_main_title);
        tv.setText(mainTitle);
        tv.setTextColor(MiGymColorUtil.getTitleTextColor());

        //sets the Done button
        TextView tv2 = (TextView) view.findViewById(R.id.action_bar_sub_title_2);
        tv2.setVisibility(View.VISIBLE);
        tv2.setText(stringCancelText);
        tv2.setTextColor(MiGymColorUtil.getTitleTextColor());

        //hides the second text
        TextView tv3 = (TextView) view.findViewById(R.id.action_bar_sub_title_1);
        tv3.setVisibility(View.GONE);

        //Done button goes back to settings page
        tv2.setOnClickListener(v -> {
            Intent intentClosePlan = new Intent(PrivacyPolicyActivity.this, SettingsActivity.class);
            startActivity(intentClosePlan);
            finish();
            overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
        });

    }

    //on hitting back button from the phone
    @Override
    protected boolean shouldGoHomeOnBackPress() {
        Intent intentClosePlan = new Intent(this, SettingsActivity.class);
        startActivity(intentClosePlan);
        finish();
        overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
        return false;
    }
}
