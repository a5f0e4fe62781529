/*
 * Shows the user's favorited events. onCreate first decides whether the list must be reloaded from
 * the API, which it does on an intent extra, a stored refresh preference or an empty local
 * favorites store, and then builds the screen. initializeViews inflates the layout into the
 * drawer, tints the icon and texts, and wires the setup button to open FavoritesBaseActivity. When
 * schedule settings are stored it adds FavoriteEventListParentFragment with the refresh decision;
 * otherwise it deletes the local favorite events and shows a setup placeholder. An analytics
 * session is started in onStart when a product key is configured and ended in onStop.
 */
package com.syterel.com.android.migym.favorites.view.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.fragments.FavoriteEventListParentFragment;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.migym.memberme.R;

public class FavoritesEventListActivity extends BaseSherlockActivity
{

	private int iconTintColor = Color.WHITE;
	private ProgressBar loadingProgressBar;
	private RelativeLayout blankLayout;
	private LinearLayout noFavoritesLayout;
	private boolean refreshFavoriteEventsfromAPI = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();

		// These are assigned before init and before the tint color and analytics key are read from
		// gymConfig.
		gymConfig = GymConfig.getInstance();
		gymManager = GymManager.getInstance(FavoritesEventListActivity.this);

		super.init(this);

		Bundle bundle = getIntent().getExtras();
		if (null != bundle)
		{
			// A missing "RefreshFavorites" extra defaults to false.
			refreshFavoriteEventsfromAPI = bundle.getBoolean("RefreshFavorites", false);
		}
		
		// Either condition forces a refresh, and the preference is cleared so it triggers only
		// once. For example, with the extra false but no stored favorites, the flag still becomes
		// true.
		if (Preferences.isRefreshFavorites(this) || 
				RealmGymManager.getInstance().getUserFavoritedEvents(this).size() == 0)
		{
			Preferences.setRefreshFavorites(false, this);
			refreshFavoriteEventsfromAPI = true;
		}

		// Must be read before initializeViews, which tints the star icon with it.
		iconTintColor = gymConfig.getIconTintColor();

		secondTitle = getResources().getString(R.string.title_activity_favorites_activity);
		setTitleWithMenu(null, getResources().getString(R.string.edit));

		initializeViews();

		NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview), this, -1, -1);

	}

	/**
	 * Initialization code when Actionbar menu button is clicked
	 */
	public void onActionbarMenuButtonClicked()
	{
		// Opens the same setup screen as the placeholder's setup button.
		startSetFavoritesPage();
	}

	/**
	 * Starts set favorites screen
	 */
	private void startSetFavoritesPage()
	{
		Intent favoritesSetupIntent = new Intent(this, FavoritesBaseActivity.class);
		startActivity(favoritesSetupIntent);
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Stores only the selected navigation index, under the key "tab", and only when an action
		// bar exists.
		if (getSupportActionBar() != null)
		{
			outState.putInt("tab", getSupportActionBar().getSelectedNavigationIndex());
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Flurry Analytics
		String flurryProductKey = gymConfig.getFlurry_product_key();
		// A session starts only for a non-null, non-empty product key.
		if (flurryProductKey != null && !TextUtils.isEmpty(flurryProductKey))
		{
			FlurryMetricsController.startSession(this, flurryProductKey);
			flurryForSelectedGym();
			FlurryMetricsController.setupPageViewedMetric("View Favorites List", null, this);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Called whether or not onStart started a session.
		FlurryMetricsController.endFlurrySession(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	private void initializeViews()
	{

		// The drawer is looked up here because initializeViews adds the main view to it at 548.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		View mainView = getLayoutInflater().inflate(R.layout.activity_favorite_event_list, mDrawerLayout, false);
		mainView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

		noFavoritesLayout = (LinearLayout) mainView.findViewById(R.id.no_favorites_set_layout);
		// Stays hidden until showSetFavoritesPlaceHolder runs.
		noFavoritesLayout.setVisibility(View.GONE);
		noFavoritesLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

		ImageView favIcon = (ImageView) mainView.findViewById(R.id.favorite_listview_star);
		favIcon.setColorFilter(iconTintColor);

		TextView favoritesTextview = (TextView) mainView.findViewById(R.id.textview_favorites);
		favoritesTextview.setTextColor(appTextColor);

		// Set text color to description textview and setup favorites text
		// for the custom lists view
		TextView favoritesDescriptionTextview = (TextView) mainView.findViewById(R.id.textview_favorite_description);
		favoritesDescriptionTextview.setTextColor(appTextColor);

		TextView setFavoritesTextview = (TextView) mainView.findViewById(R.id.textview_setup_favorites);
		setFavoritesTextview.setTextColor(appTextColor);

		// Layout which covers activity views and shows loading progress bar
		blankLayout = ((RelativeLayout) mainView.findViewById(R.id.blank_layout));
		// Only the overlay is hidden here; the progress bar's visibility is left as the layout
		// sets it.
		blankLayout.setVisibility(View.GONE);
		blankLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

		loadingProgressBar = ProgressBarController.generateCustomProgressBar((ProgressBar) mainView.findViewById(R.id.loading_progress));

		// Setup favorites button for custom lists
		LinearLayout setFavoritesLayout = (LinearLayout) mainView.findViewById(R.id.setup_favorites_layout);
		// The button background is derived from appTextColor, the same color used for the texts
		// above.
		setFavoritesLayout.setBackground(ScheduleUtil.getBookItButtonBackground(appTextColor));

		setFavoritesLayout.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				startSetFavoritesPage();
			}
		});

		// Added at index 0, the position DrawerLayout treats as its main content view.
		mDrawerLayout.addView(mainView, 0);

		// initialize favorites list view only if favorites settings are set
		// by user
		initializeListViewFragment();

		// Handle notifications navigation
		PushNotificationUtil.redirectToNotificationsPageIfAny(FavoritesEventListActivity.this);
	}

	/**
	 * Adds the favorites list fragment if schedule settings exist, otherwise
	 * clears local favorites and shows the setup placeholder
	 */
	private void initializeListViewFragment()
	{

		if (Preferences.doesMyScheduleSettingsExist(this))
		{
			// Receives the refresh decision from onCreate, so the fragment knows whether to reload
			// from the API.
			FavoriteEventListParentFragment favoriteEventListParentFragment = new FavoriteEventListParentFragment(refreshFavoriteEventsfromAPI);
			FragmentManager fragmentManager = FavoritesEventListActivity.this.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

			fragmentTransaction.add(R.id.frame, favoriteEventListParentFragment);

			fragmentTransaction.commit();
		}
		else
		{
			// No list fragment is created in this branch, so the refresh flag is reset and the
			// stored favorite events are wiped.
			refreshFavoriteEventsfromAPI = false;
			// Delete all local events
			RealmGymManager.getInstance().deleteAllFavoriteEvents();
			showSetFavoritesPlaceHolder();
		}
	}
	
	
	/**
	 * Show setup favorites layout if there are no favorites present
	 */
	private void showSetFavoritesPlaceHolder()
	{
		
		// Shows both the placeholder and the overlay, and leaves the progress bar untouched.
		noFavoritesLayout.setVisibility(View.VISIBLE);
		blankLayout.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Flurry for Selected Gym
	 */
	private void flurryForSelectedGym()
	{

	}

	@Override
	protected boolean shouldGoHomeOnBackPress()
	{
		return true;
	}

	@Override
	public void refreshScreen()
	{
	}

	@Override
	public void activityInitialization()
	{

	}

	// Show progress dialog
	public void showProgressDialog()
	{
		blankLayout.setVisibility(View.VISIBLE);
		loadingProgressBar.setVisibility(View.VISIBLE);
		// The placeholder is hidden so the loading overlay is not mixed with the setup prompt.
		noFavoritesLayout.setVisibility(View.GONE);

	}

	// Dismiss progress dialog
	public void dismissProgressDialog()
	{
		// Only the overlay is hidden; the visibility of the progress bar and the placeholder is
		// left as it was.
		blankLayout.setVisibility(View.GONE);
	}

}
