/*
 * Shows a gym's terms and conditions, passed in as intent extras, with the HTML text rendered into
 * a TextView. onCreate sets up a custom action bar that shows a centered gym-name title and a back
 * arrow, with the right-hand text hidden. The arrow sends a back key event.
 * shouldGoHomeOnBackPress reopens TryUsActivity, finishes this screen and returns false.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.migym.memberme.R;

public class TermsAndConditionsActivity extends BaseSherlockActivity{

	/**
	 * Both start empty, so a missing extras bundle leaves the terms view with its layout text and
	 * the title blank.
	 */
	String termsAndConditionsText = "",
		   selectedGymName = "";
	private TextView textviewTermsAndConditions,
					 textviewTermsGymName,
					 textviewTermsSubTitle;
	private ActionBar actionbar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init(this);
		GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();
		setPageTitleWithDoneText();
		PushNotificationUtil.redirectToNotificationsPageIfAny(this);
		NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview), this, -1, -1);
	}

	@Override
	public void activityInitialization() {

		View view = getLayoutInflater().inflate(R.layout.activity_terms_and_conditions, mDrawerLayout, false);
		mDrawerLayout.addView(view, 0);
		view.findViewById(R.id.terms_and_conditions_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());

		//get terms & conditions string from bundle
		Bundle extras = this.getIntent().getExtras();
		if(extras != null){
			// The default argument returns "" when a key is absent, rather than null.
			selectedGymName = extras.getString("Selected_Gym_Name", "");
			termsAndConditionsText = extras.getString("Terms_And_Conditions_Text", "");
		}

		textviewTermsAndConditions = (TextView) findViewById(R.id.text_terms_and_conditions_details);
		textviewTermsAndConditions.setTextColor(appTextColor);
		textviewTermsGymName = (TextView) findViewById(R.id.text_terms_and_conditions_gym_name);
		textviewTermsGymName.setTextColor(appTextColor);

		// Only non-empty text is parsed. Otherwise the terms view keeps whatever the layout set.
		if(termsAndConditionsText != null && !termsAndConditionsText.equals("")) {
			Spanned spTermsNcondition;
			// On API 24 and above the call takes an explicit legacy mode. Older versions only have
			// the one-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				spTermsNcondition = Html.fromHtml(termsAndConditionsText, Html.FROM_HTML_MODE_LEGACY);
			} else {
				spTermsNcondition = Html.fromHtml(termsAndConditionsText);
			}
			textviewTermsAndConditions.setText(spTermsNcondition);
		}

		// The gym-name view shows a fixed string resource, not selectedGymName.
		textviewTermsGymName.setText(getResources().getString(R.string.try_us_terms));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	//set page title with done & title text
	protected void setPageTitleWithDoneText() {

		actionbar = getSupportActionBar();

        //set title and logo button image
        actionbar.setCustomView(R.layout.actionbar_two_titles);
        actionbar.setDisplayHomeAsUpEnabled(false);
        actionbar.setHomeButtonEnabled(false);

        View customActionBarView = actionbar.getCustomView();

    	// The custom view's parent is cast to a Toolbar. Its padding and content insets are zeroed
    	// so the custom bar spans the full width.
    	Toolbar parent = (Toolbar) customActionBarView.getParent();
    	parent.setPadding(0, 0, 0, 0);
    	parent.setContentInsetsAbsolute(0, 0);
        
        //title text view
        TextView titleTextView1 = (TextView) customActionBarView.findViewById(R.id.action_bar_title1);
        // The first title is removed, so the second, centered title carries the gym name alone.
        titleTextView1.setVisibility(View.GONE);
        
        //second title text view
        TextView titleTextView2 = (TextView) customActionBarView.findViewById(R.id.action_bar_title2);
        titleTextView2.setGravity(Gravity.CENTER);
        // Shows the gym name, or an empty string when it is null or empty.
        titleTextView2.setText((selectedGymName != null && !selectedGymName.equals(""))?selectedGymName:"");
        titleTextView2.setTextColor(MiGymColorUtil.getTitleTextColor());

        //set left menu image
        ImageView leftMenuImageView = (ImageView) customActionBarView.findViewById(R.id.actionbar_drawer_image);
        leftMenuImageView.setImageResource(R.drawable.generic_arrow_back);
        // SRC_ATOP tints the arrow's drawn pixels with the title text colour.
        leftMenuImageView.setColorFilter(MiGymColorUtil.getTitleTextColor(), PorterDuff.Mode.SRC_ATOP);
        leftMenuImageView.setVisibility(View.VISIBLE);

        //handle back navigation on clicking back arrow
        leftMenuImageView.setOnClickListener(view -> {

            onKeyDown(KeyEvent.KEYCODE_BACK, null);

        });

        //right textView
        TextView tryUsActionBarTextView = (TextView) customActionBarView.findViewById(R.id.tvAddBarcode);
        // INVISIBLE hides the right-hand text but keeps its space in the bar.
        tryUsActionBarTextView.setVisibility(View.INVISIBLE);

	}

	/**
	 * Does the navigation itself: it opens TryUsActivity, finishes this screen with a slide-right
	 * animation, and then returns false.
	 */
	@Override
	protected boolean shouldGoHomeOnBackPress() {
		//redirect back to try us screen
		Intent tryUsActivity = new Intent(TermsAndConditionsActivity.this, TryUsActivity.class);
		startActivity(tryUsActivity);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

		return false;
	}

	@Override
	public void refreshScreen() {
		
	}
}
