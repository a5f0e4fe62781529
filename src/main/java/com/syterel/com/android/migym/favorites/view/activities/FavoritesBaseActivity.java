/*
 * Hosts the favorites setup flow. activityInitialization inflates a parent layout into the drawer,
 * wires a full-screen loading overlay and adds FavoritesSetupParentFragment to the favorites frame
 * unless the fragment manager already holds one there. The home button reads the static
 * CURRENT_FRAGMENT_NAME and CURRENT_FRAGMENT_OBJECT pair to choose which fragment's
 * onGoBackKeyPressed to call. The back key instead uses the top of the fragment back stack: at the
 * set-favorites fragment it starts the schedule activity, and otherwise it removes and pops the
 * top fragment.
 */
package com.syterel.com.android.migym.favorites.view.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.favorites.view.fragments.FavoriteClassesFragment;
import com.syterel.com.android.migym.favorites.view.fragments.FavoriteInstructorsFragment;
import com.syterel.com.android.migym.favorites.view.fragments.FavoriteLocationsFragment;
import com.syterel.com.android.migym.favorites.view.fragments.FavoritesSetupParentFragment;
import com.syterel.com.android.migym.favorites.view.fragments.SetFavoritesFragment;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.migym.memberme.R;

public class FavoritesBaseActivity extends BaseSherlockActivity
{

	// Tags for Set Favorites Fragments
	public static String TAG_SET_FAVORITES_FRAGMENT = "SetFavoritesFragment";
	/**
	 * These tags are matched exactly against CURRENT_FRAGMENT_NAME. TAG_SET_FAVORITES_FRAGMENT is
	 * also compared case-insensitively with the back-stack fragment's tag in onBackPressed.
	 */
	public static String TAG_SELECT_FAVORITE_CLASSES_FRAGMENT = "FavoriteClassesFragment";
	public static String TAG_SELECT_FAVORITE_INSTRUCTORS_FRAGMENT = "FavoriteInstructorsFragment";
	public static String TAG_SELECT_FAVORITE_LOCATIONS_FRAGMENT = "FavoriteLocationsFragment";

	// Progress Dialog view holder
	private ProgressBar loadingProgressBar;
	private RelativeLayout blankLayout;

	// Track Current Fragments in Setup Favorites Parent Fragment Frames
	public static String CURRENT_FRAGMENT_NAME = "";
	/**
	 * Static, so the pair is shared by every instance of this activity. The cast in
	 * onOptionsItemSelected requires this object to be of the type named by CURRENT_FRAGMENT_NAME.
	 */
	public static Object CURRENT_FRAGMENT_OBJECT = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.init(this);
		// Records this activity's class name as the currently open activity.
		GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			// If the name matches no tag, for example the initial "", the home press is still
			// consumed with no action.
			if (CURRENT_FRAGMENT_NAME.equals(TAG_SELECT_FAVORITE_CLASSES_FRAGMENT))
			{
				((FavoriteClassesFragment) CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed(true);
			}
			else if (CURRENT_FRAGMENT_NAME.equals(TAG_SELECT_FAVORITE_INSTRUCTORS_FRAGMENT))
			{
				((FavoriteInstructorsFragment) CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed(true);
			}
			else if (CURRENT_FRAGMENT_NAME.equals(TAG_SELECT_FAVORITE_LOCATIONS_FRAGMENT))
			{
				((FavoriteLocationsFragment) CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed(true);
			}
			else if (CURRENT_FRAGMENT_NAME.equals(TAG_SET_FAVORITES_FRAGMENT))
			{
				((SetFavoritesFragment) CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed();
			}
			return true;
		}
		// Only the home item is handled here; every other item reports false.
		return false;
	}

	@Override
	protected boolean shouldGoHomeOnBackPress()
	{
		// Returning false keeps back presses on this screen from going to home.
		return false;
	}

	/**
	 * Basic screen initialization
	 */
	public void activityInitialization()
	{

		// Inflated without attaching. It is then added at index 0, the position DrawerLayout
		// treats as its main content view.
		View mainView = getLayoutInflater().inflate(R.layout.fragment_favorites_setup_parent, mDrawerLayout, false);

		loadingProgressBar = ProgressBarController.generateCustomProgressBar((ProgressBar) mainView.findViewById(R.id.loading_progress));
		blankLayout = ((RelativeLayout) mainView.findViewById(R.id.blank_layout));
		blankLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
		// The overlay starts hidden. The show and dismiss methods rely on these two fields, so
		// they only work after this method has run.
		dismissCircularProgressDialog();
		mDrawerLayout.addView(mainView, 0);

		// attach parent fragment and load the set favorites fragment
		// After a recreation the fragment manager has already restored it.
		if (getSupportFragmentManager().findFragmentById(R.id.favorites_frame) == null) {
			// Added without a back-stack entry, so getActiveFragment never returns this parent
			// fragment.
			FavoritesSetupParentFragment fragment = new FavoritesSetupParentFragment();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.favorites_frame, fragment);
			transaction.commit();
		}

	}

	/**
	 * Returns the top fragment on the fragment back stack.
	 */
	public FavoritesSetupParentFragment getActiveFragment()
	{
		// With an empty back stack this returns null, and onBackPressed then does nothing.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0)
		{
			return null;
		}
		// Uses the top entry's name as a fragment tag. The cast assumes the fragment found is a
		// FavoritesSetupParentFragment, and a missing tag gives null.
		String tag = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
		FavoritesSetupParentFragment fragment = (FavoritesSetupParentFragment) getSupportFragmentManager().findFragmentByTag(tag);
		return fragment;
	}

	@Override
	public void onBackPressed()
	{
		FavoritesSetupParentFragment fragment = getActiveFragment();
		if (null != fragment)
		{
			FragmentManager fm = null;
			FragmentTransaction ft = null;
			// The back-stack fragment must have a tag, because getTag() is dereferenced.
			if (TAG_SET_FAVORITES_FRAGMENT.equalsIgnoreCase(fragment.getTag().toString().trim()))
			{
				startScheduleActivity();
			}
			else
			{
				// Otherwise dismiss the fragment
				fm = getSupportFragmentManager();
				ft = fm.beginTransaction();
				ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
				// The remove is committed with a slide-out animation, and popBackStack then drops
				// the matching entry asynchronously.
				ft.remove(fragment).commit();
				fm.popBackStack();
			}
		}
	}

	@Override
	public void refreshScreen()
	{

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Reports every key as unhandled and skips the superclass handling.
		return false;
	}

	// Show progress dialog
	public void showCircularProgressDialog()
	{
		// Shows the overlay and spinner that cover the screen while work is in progress.
		blankLayout.setVisibility(View.VISIBLE);
		loadingProgressBar.setVisibility(View.VISIBLE);
	}

	// Dismiss progress dialog
	public void dismissCircularProgressDialog()
	{
		blankLayout.setVisibility(View.GONE);
		loadingProgressBar.setVisibility(View.GONE);
	}
}
