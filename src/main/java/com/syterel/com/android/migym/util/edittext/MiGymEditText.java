package com.syterel.com.android.migym.util.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is responsible for widget to build a MiGym EditText view
 * EditText will have validation states so that we can inform users cleary about
 * Send validation state like setValidity and the background switches between
 * the valid and the invalid drawable.
 */
public class MiGymEditText extends AppCompatEditText {
	private Drawable validDrawable;
	private Drawable invalidDrawable;
	private boolean valid;
	/**
	 * Read in setup() and reapplied after every background swap.
	 */
	private float sidePadding;
	
	public MiGymEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public MiGymEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}

	public MiGymEditText(Context context) {
		super(context);
		setup(context);
	}
	
	/**
	 * Setup the validation state so that it can show the valid or invalid background
	 * of the view
	 * 
	 * @param valid The param from which validation state will determine
	 */
	public void setValidity(boolean valid) {
		this.valid = valid;
		updateValidity();
	}
	
	/**
	 * Checks if the entered data is valid or not
	 * 
	 * @return true if validated otherwise false
	 */
	public boolean isValid() {
		return valid;
	}
	
	/**
	 * Checks if the entered data is validated against regex
	 * 
	 * @param regex The regex string for validation
	 * 
	 * @return true if matched otherwise false
	 */
	public boolean isValidatedByRegexString(String regex) {
		// Compiled on every call. An invalid regex throws PatternSyntaxException.
		Pattern pattern = Pattern.compile(regex);
		return isValidatedByPattern(pattern);
	}
	
	/**
	 * Checks if the entered data is validated by pattern
	 * 
	 * @param pattern The regex pattern for validation
	 * 
	 * @return true if matched otherwise false
	 */
	public boolean isValidatedByPattern(Pattern pattern) {
		// matches() requires the whole text to match, not just a substring. Empty text passes only
		// if the pattern accepts "".
		Matcher matcher = pattern.matcher(getText().toString());
		if (matcher.matches()) {
			valid = true;
		} else {
			valid = false;
		}
		
		updateValidity();
		
		return valid;
	}

	public void requestFocusAndKeyboard() {
		// The keyboard is requested only when the view is on screen and actually took focus.
		if (this.isShown() == true && this.requestFocus() == true) {
			InputMethodManager mgr = (InputMethodManager) this.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	public void hideKeyboard() {
		InputMethodManager mgr = (InputMethodManager) this.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(this.getWindowToken(), 0);
	}
	
	private void setup(Context context) {
		// Starts as valid, so the view first shows the valid background.
		valid 			= true;
		sidePadding 	= context.getResources().getDimension(R.dimen.edittext_padding);
		validDrawable 	= Utilities.getDrawable(context, R.drawable.migym_edit_text_bg_valid);
		invalidDrawable = Utilities.getDrawable(context, R.drawable.migym_edit_text_bg_invalid);
		
		updateValidity();
	}
	
	private void updateValidity() {
		if (valid == true) {
			setEditTextBackground(validDrawable);
			setBackground();
		}
		else {
			setEditTextBackground(invalidDrawable);

		}
		// setBackground replaces padding with the drawable's own padding. Horizontal padding is
		// restored here and vertical padding set to 0.
		setPadding((int) sidePadding, 0, (int) sidePadding, 0);
	}

	private void setEditTextBackground(Drawable drawable) {
		setBackground(drawable);
	}

	private void setBackground() {
		// Requires the valid drawable to be a LayerDrawable whose layer selectable_kachel_shape is
		// a GradientDrawable; otherwise the casts throw. The 2 px stroke takes the theme text
		// color. It is applied only in the valid state, so the invalid drawable keeps its own
		// stroke.
		LayerDrawable layerDrawable = (LayerDrawable) validDrawable;
		GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable
				.findDrawableByLayerId(R.id.selectable_kachel_shape);

		gradientDrawable.setStroke(2,  GymConfig.getInstance().getTheme_text_color());
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Reports the current background as owned by this view, so its invalidations redraw the
		// view.
		if (valid == true && who.equals(validDrawable)) {
			return true;
		} else if (valid == false && who.equals(invalidDrawable)) {
			return true;
		} else {
			return super.verifyDrawable(who);
		}
	}
}
