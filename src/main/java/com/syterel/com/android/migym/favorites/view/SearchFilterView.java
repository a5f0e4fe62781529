/*
 * Connects a search bar inside a host view to a SearchFilterListener. setupSearchFilter must run
 * before the other methods, because it looks up the edit text and the cancel label and registers
 * this object as their touch, editor-action and click handler. Touching the field shows the cancel
 * label and may hide the action bar. An editor action with non-blank text hides the keyboard and
 * reports the trimmed keyword. Cancel clears the field, restores the action bar and reports the
 * cancellation. The isCancelButtonClicked flag is shared with the optional text watcher, so live
 * searches stay muted after a cancel until the field is touched again or submitted.
 */
package com.syterel.com.android.migym.favorites.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.syterel.com.android.migym.favorites.view.interfaces.SearchFilterListener;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

/**
 * Sets up the search filter bar and forwards search and cancel actions to a listener.
 */
public class SearchFilterView implements View.OnTouchListener, TextView.OnEditorActionListener, View.OnClickListener
{


	private View mView;
	private Context mContext;
	private ActionBar actionBar;
	private boolean enableActionbarHide = false;
	private EditText searchEditText;
	private TextView filterClearText;
	/**
	 * Set by onClick and cleared by onTouch and onEditorAction; while it is true, the text watcher
	 * reports nothing.
	 */
	private boolean isCancelButtonClicked = false;
	private SearchFilterListener searchFilterlistener;

	/**
	 * Only read in setupSearchFilter, so changing it after setup has no effect.
	 */
	private boolean enableTextChangedListener = false;
	
	private String searchFilterHintText;

	public SearchFilterView(View view, Context context, ActionBar actionBarOfParentActivity,
			boolean enableActionBarHide, boolean enableTextChangedListener, String hintText)
	{
		this.mView = view;
		this.mContext = context;
		this.actionBar = actionBarOfParentActivity;
		this.enableActionbarHide = enableActionBarHide;
		this.enableTextChangedListener = enableTextChangedListener;
		this.searchFilterHintText = hintText;
	}

	/**
	 * The argument is cast straight to SearchFilterListener, so any other type throws
	 * ClassCastException here. It must be set before any search or cancel event, because those
	 * call it without a null check.
	 */
	public void setSearchFilterViewListener(Object searchFilterListener)
	{
		this.searchFilterlistener = (SearchFilterListener) searchFilterListener;
	}

	public void setupSearchFilter()
	{
		mView.findViewById(R.id.schedule_filter_layout).setVisibility(View.VISIBLE);
		searchEditText = (EditText) mView.findViewById(R.id.filter_edittext);
		// An empty or null hint keeps whatever hint the layout already defines.
		if (!TextUtils.isEmpty(searchFilterHintText))
		{
			searchEditText.setHint(searchFilterHintText);
		}
		searchEditText.setOnTouchListener(this);
		searchEditText.setOnEditorActionListener(this);
		if (enableTextChangedListener)
		{
			searchEditText.addTextChangedListener(new searchTextWatcher());
		}
		filterClearText = (TextView) mView.findViewById(R.id.filter_cancel_text);
		filterClearText.setTextColor(MiGymColorUtil.getTitleTextColor());
		filterClearText.setOnClickListener(this);

		LinearLayout search_filter_layout = (LinearLayout) mView.findViewById(R.id.filter_layout);
		search_filter_layout.setBackgroundColor(MiGymColorUtil.brandColor());
	}
	
	
	/**
	 * To Clear/Reset search input field
	 */
	public void clearSearchField()
	{
		searchEditText.setText("");
	}
	
	

	/**
	 * Acts only on ACTION_UP. Returning false lets the EditText still process the touch itself, so
	 * focus and the keyboard behave normally.
	 */
	public boolean onTouch(View view, MotionEvent event)
	{
		if (MotionEvent.ACTION_UP == event.getAction())
		{
			if (view.getId() == R.id.filter_edittext)
			{
				// Whenever you click on filter edittext, hide the action bar
				hideActionbar();
				isCancelButtonClicked = false;
				filterClearText.setVisibility(View.VISIBLE);
			}
		}
		return false;
	}

	private void hideActionbar()
	{
		if (enableActionbarHide)
		{
			actionBar.hide();
		}
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{

		// Passes for any of the four listed IME actions, for a null event, or for a key-down
		// event. For example, a hardware Enter key-down passes even when actionId is
		// IME_ACTION_UNSPECIFIED.
		if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT
				|| event == null || event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// Trimmed before checking, so "  yoga " is reported as "yoga" and input made only of
			// spaces does nothing.
			String searchKeyWord = searchEditText.getText().toString().trim();
			if (!searchKeyWord.equals(""))
			{
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				isCancelButtonClicked = false;
				searchFilterlistener.onSearchButtonClicked(searchKeyWord);
			}
		}
		// Returns false even after a search, leaving the default editor handling in place.
		return false;
	}

	public void onClick(View v)
	{
		if (v.getId() == R.id.filter_cancel_text)
		{
			// The flag stays true until the next touch or submitted search, which mutes the text
			// watcher in between.
			isCancelButtonClicked = true;
			showActionbar();
			filterClearText.setVisibility(View.GONE);
			searchEditText.setText("");
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The cancel label's window token is used because the keyboard belongs to the same
			// window.
			imm.hideSoftInputFromWindow(filterClearText.getWindowToken(), 0);
			searchFilterlistener.onCancelSearchClicked();
		}
	}

	/**
	 * Shows the action bar
	 */
	private void showActionbar()
	{

		if (enableActionbarHide)
		{
			actionBar.show();
		}

	}

	/**
	 * Reports on every change with untrimmed text, unlike onEditorAction. Typing "yo" reports "y"
	 * and then "yo".
	 */
	private class searchTextWatcher implements TextWatcher
	{
		public void onTextChanged(final CharSequence text, int start, int before, int count)
		{
			if (!text.toString().trim().equals("") && !isCancelButtonClicked)
			{
				searchFilterlistener.onSearchButtonClicked(text.toString());

			}
		}

		public void afterTextChanged(Editable s)
		{

		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}
	}
}
