/*
 * Hosts the time-filter screen. onCreate picks the secondary title and then calls setTitle.
 * activityInitialization inflates the screen layout as the first child of the drawer layout and
 * places a single TimeFilterListFragment in its frame. The back key, back press and home button
 * all do nothing here, so the screen is left through the fragment's Done and Cancel actions.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.migym.memberme.R;

public class TimeFilterBaseActivity extends BaseSherlockActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init(this);
		GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();

		// The gym's short name is used only when a selected gym with a short name exists and the
		// config allows more than one gym. Otherwise, aggregate apps show the full name of the gym
		// whose ID is stored in preferences, and other apps show a fixed string resource.
		if (selectedGym != null && selectedGym.getShortName() != null
				&& !GymConfig.getInstance().isOnlyOneGym()) {
			secondTitle = selectedGym.getShortName();
		} else {
			if (Preferences.isAggregateApp(this)) {
				secondTitle = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this))
						.getName();
			} else {
				secondTitle = getResources()
						.getString(R.string.title_activity_mindbody_activity);
			}
		}

		setTitle();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void activityInitialization() {
		View view = getLayoutInflater().inflate(R.layout.activity_time_filter_base,mDrawerLayout, false);
        mDrawerLayout.addView(view, 0);

		// Checking the frame first avoids adding a second list fragment when the activity is
		// recreated and the fragment manager has already restored the earlier one.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_frame) == null) {
			TimeFilterListFragment timeFilterListFragment = new TimeFilterListFragment();
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.fragment_frame, timeFilterListFragment);
			transaction.commit();
		}
	}
	
	/**
	 * Looks up the fragment whose tag equals the name of the topmost back stack entry, and returns
	 * null when the back stack is empty.
	 */
	public TimeFilterListFragment getActiveFragment() {
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			return null;
		}
		int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
		FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(index);
		String tag = backEntry.getName();
		Fragment fragment = (TimeFilterListFragment)getSupportFragmentManager().findFragmentByTag(tag);
		return (TimeFilterListFragment)fragment;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = false;
		int itemId = item.getItemId();

		// The home item is routed to onKeyDown, which returns false without acting, so the tap is
		// reported as handled and nothing else happens.
		if (itemId == android.R.id.home) {
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
			returnValue = true;
			
		}

		return returnValue;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	protected boolean shouldGoHomeOnBackPress() {
		return false;
	}
	
	/**
	 * Left empty so a system back press neither finishes the activity nor pops fragments.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	@Override
	public void refreshScreen() {
		
	}
}
