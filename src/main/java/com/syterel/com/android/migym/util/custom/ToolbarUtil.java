/*
 * Builds the branded support action bar for each screen by loading one of several custom layouts
 * into the ActionBar and wiring its title, drawer icon and right-hand text button. The constructor
 * colors the action bar and the status bar once. Each public setter then replaces the custom view,
 * tints its texts and icons with the title text color, and attaches click handlers that toggle the
 * start drawer or open another activity. Most setters end by calling
 * setNavigateBackToHomeTilesFeatureIfEnabled, which, when the config enables it, turns the drawer
 * icon into a back arrow to HomeActivity. The setters depend on the actionBar, mRunningActivity
 * and mGymConfig fields that the constructor sets.
 */
package com.syterel.com.android.migym.util.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.view.views.BarcodeCreateActivity;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.MultipleBarcodeActivity;
import com.syterel.com.migym.memberme.R;

/**
 * One instance belongs to one activity and its action bar; every setter rebuilds the same
 * ActionBar's custom view, so the most recent call decides what is shown.
 */
public class ToolbarUtil {
    
    /**
     * Every setter writes to this bar; the constructor calls methods on it directly, so it must be
     * non-null when the object is built.
     */
    private final ActionBar actionBar;
    /**
     * Label of the tvAddBarcode button when a member card already has a barcode and more can still
     * be added; tapping it leaves for MultipleBarcodeActivity.
     */
    private static final String TEXT_CANCEL = "Cancel";
    /**
     * Label of the tvAddBarcode button when there is no barcode yet; tapping it opens
     * BarcodeCreateActivity.
     */
    private static final String TEXT_ADD = "Add";

    /**
     * Singleton config read once at construction; only the back-to-home check reads it, not the
     * mConfig arguments that some setters take.
     */
    private GymConfig mGymConfig;

    /**
     * Source of resources, the window for status bar coloring, and the context for starting and
     * finishing activities from click handlers.
     */
    private Activity mRunningActivity;

    /**
     * Turns on home-as-up with the custom indicator and applies the brand backgrounds; many
     * setters later turn home-as-up off again because their layouts draw their own drawer image.
     * mGymConfig is assigned last, but the status bar call before it reads GymConfig on its own,
     * so the order does not matter to it.
     */
    public ToolbarUtil(Activity activity ,ActionBar actionBar) {
        mRunningActivity = activity;
        this.actionBar = actionBar;
        this.actionBar.setDisplayHomeAsUpEnabled(true);
        this.actionBar.setDisplayUseLogoEnabled(true);
        this.actionBar.setDisplayShowCustomEnabled(true);
        this.actionBar.setHomeAsUpIndicator(Utilities.getToolbarIcon(mRunningActivity));
        // The split bar gets the support action bar background color, while the main bar gets the
        // brand color.
        actionBar.setSplitBackgroundDrawable(new ColorDrawable(MiGymColorUtil.getSupportActionBarBackground()));
        actionBar.setBackgroundDrawable(new ColorDrawable(MiGymColorUtil.brandColor()));
        setStatusbarcolorToBrandcolor(activity);
        mGymConfig = GymConfig.getInstance();
    }

    /**
     * Convenience overload that takes the color from the config singleton at call time.
     */
    public static void setStatusbarcolorToBrandcolor(Activity activity) {
        setStatusbarcolorToBrandcolor(activity, GymConfig.getInstance().getBrandColor());
    }
    public static void setStatusbarcolorToBrandcolor(Activity activity, int color) {
        // only apply the new color for android versions greater than/equal to 6
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar backgrounds
            // and the status bar is not translucent, so both flags are set first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);

            // dark status bar icons on a white status bar
            if (color == Color.WHITE) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // Resetting to 0 clears the light-status-bar flag left by an earlier call with
                // white, so a later dark color gets light icons again; it also clears any other
                // system UI flags.
                window.getDecorView().setSystemUiVisibility(0);
            }
        }
    }
    /**
     * The title text is the chain name, or app_name when the chain name is null or empty, plus " -
     * " and lastActivty when that is non-empty. For example, chain "Downtown" and lastActivty
     * "Classes" give "Downtown - Classes". lastActivty must not be null. Tapping the title opens
     * or closes the start drawer and hides the keyboard.
     */
    public void setTitle(GymConfig mConfig,final DrawerLayout mDrawerLayout,String lastActivty) {
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.actionbar_two_titles);
            View actionBarView = actionBar.getCustomView();
            // A null argument falls back to the singleton, so callers may pass null.
            if (mConfig == null) {
                mConfig = GymConfig.getInstance();
            }
            String chainName;
            if (mConfig.getChain_name() != null && !mConfig.getChain_name().equals("")) {
                chainName = mConfig.getChain_name();
            } else {
                chainName = mRunningActivity.getResources().getText(R.string.app_name).toString();
            }
            // The separator is added only for non-empty text, so an empty lastActivty shows the
            // chain name alone, with no trailing dash.
            if (!lastActivty.equals("")) {
                lastActivty = " - " + lastActivty;
            }
            final TextView singleTitle = (TextView)actionBarView.findViewById(R.id.action_bar_title1);
            singleTitle.setText(chainName + lastActivty);
            singleTitle.setTextColor(MiGymColorUtil.getTitleTextColor());
            singleTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no drawer the tap only hides the keyboard; otherwise it toggles the
                    // drawer: a visible drawer closes and a hidden one opens.
                    if (mDrawerLayout != null) {
                        if (mDrawerLayout.isDrawerVisible(Gravity.START)) {
                            mDrawerLayout.closeDrawer(Gravity.START);
                        } else {
                            mDrawerLayout.openDrawer(Gravity.START);
                        }
                    }
                    Utilities.hideSoftKeyboard(mRunningActivity,singleTitle);
                }
            });
            TextView addBarcode = (TextView) actionBarView.findViewById(R.id.tvAddBarcode);
            addBarcode.setTextColor(MiGymColorUtil.getTitleTextColor());
            // GONE instead of INVISIBLE, so the unused button takes up no space next to the
            // titles.
            addBarcode.setVisibility(View.GONE);

            // Runs last because it overrides the home-as-up settings and the drawer image that the
            // steps above leave in place.
            setNavigateBackToHomeTilesFeatureIfEnabled(actionBarView);
        }
    }

    /**
     * Does nothing unless the config enables navigation to home tiles. When enabled, it disables
     * the bar's own home button, zeroes the toolbar padding, turns the layout's drawer image into
     * a tinted back arrow, and makes a tap start HomeActivity, finish this activity and slide to
     * the right. Every layout passed in must contain actionbar_drawer_image, and its custom view's
     * parent must be a Toolbar.
     */
    private void setNavigateBackToHomeTilesFeatureIfEnabled(View actionBarView) {
        if (mGymConfig.isNavigateToHomeTilesEnabled()) {
            // hide ActionBar toggle
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);

            // adjusting toolbar paddings, to fit an Arrow Back Button to it
            Toolbar toolbar = (Toolbar) actionBarView.getParent();
            // Zero padding and content insets let the arrow image sit flush at the left edge
            // instead of after the toolbar's default inset.
            toolbar.setPadding(0, 0, 0, 0);
            toolbar.setContentInsetsAbsolute(0, 0);

            ImageView drawerImage = (ImageView) actionBarView.findViewById(R.id.actionbar_drawer_image);
            drawerImage.setImageResource(R.drawable.generic_arrow_back);
            drawerImage.setColorFilter(MiGymColorUtil.getTitleTextColor(), Mode.SRC_ATOP);
            drawerImage.setVisibility(View.VISIBLE);
            drawerImage.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        //back to home
                        mRunningActivity.startActivity(new Intent(mRunningActivity, HomeActivity.class));
                        // Finishing removes the current screen, so Back from home does not return
                        // to it; the transition override after these calls gives the slide-right
                        // animation.
                        mRunningActivity.finish();
                        mRunningActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                    }

                }

            );
        }
    }

    /**
     * Like setTitle but with the one-title layout, zeroed toolbar insets and a visible drawer
     * image, both of which toggle the drawer. When the device is offline, the offline alert text
     * and a space go before the chain name: with chain "Downtown" and lastActivty "Shop" the title
     * reads "<offline text> Downtown - Shop". It does not apply the back-to-home feature.
     */
    public void setLeftAlignedSingleTitle(GymConfig mConfig,final DrawerLayout mDrawerLayout,String lastActivty) {
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.actionbar_one_title);
            View actionBarView = actionBar.getCustomView();
            Toolbar toolbar = (Toolbar) actionBarView.getParent();
            toolbar.setPadding(0, 0, 0, 0);
            toolbar.setContentInsetsAbsolute(0, 0);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            if (mConfig == null) {
                mConfig = GymConfig.getInstance();
            }
            String chainName;
            // Connectivity is checked once, while the title is built, so the offline prefix
            // reflects that moment and is not updated by this method later.
            CheckConnectivity mCheckConnectivity = new CheckConnectivity();
            if (mConfig.getChain_name() != null && !mConfig.getChain_name().equals("")) {
                chainName = mConfig.getChain_name();
            } else {
                chainName = mRunningActivity.getResources().getText(R.string.app_name)
                        .toString();
            }
            if (!lastActivty.equals("")) {
                lastActivty = " - " + lastActivty;
            }
            // Runs after the chain name is resolved and before the suffix is joined, so the
            // offline text always comes first.
            if (!mCheckConnectivity.checkNow(mRunningActivity)) {
                chainName = mRunningActivity.getResources()
                        .getText(R.string.alert_text_network_offline).toString()
                        + " "
                        + chainName;
            }
            final TextView singleTitle = (TextView)actionBarView.findViewById(R.id.action_bar_title1);
            singleTitle.setText(chainName + lastActivty);
            singleTitle.setTextColor(MiGymColorUtil.getTitleTextColor());
            singleTitle.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (mDrawerLayout != null) {
                       if (mDrawerLayout.isDrawerVisible(Gravity.START)) {
                           mDrawerLayout.closeDrawer(Gravity.START);
                       } else {
                           mDrawerLayout.openDrawer(Gravity.START);
                       }
                   }
                   Utilities.hideSoftKeyboard(mRunningActivity,singleTitle);
               }
            });
            // The drawer image keeps the icon from its layout, only tinted, and uses the same
            // toggle as the title. The title view is passed to the keyboard helper.
            final ImageView drawerImage = (ImageView)actionBarView.findViewById(R.id.actionbar_drawer_image);
            drawerImage.setColorFilter(MiGymColorUtil.getTitleTextColor(),Mode.SRC_ATOP);
            drawerImage.setVisibility(View.VISIBLE);
            drawerImage.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDrawerLayout!=null){
                            if(mDrawerLayout.isDrawerVisible(Gravity.START)) {
                                mDrawerLayout.closeDrawer(Gravity.START);
                            }else
                                mDrawerLayout.openDrawer(Gravity.START);
                        }
                        Utilities.hideSoftKeyboard(mRunningActivity,singleTitle);
                    }

            }

            );
        }
    }


    /**
     * Uses the two-titles layout: title1 toggles the drawer on tap, and title2 is centered
     * vertically beside it. The add button is hidden, home-as-up is turned off, and the drawer
     * image shows a tinted back arrow. actionBar is used without a null check.
     */
    public void setTitleOfNewsDetailActivity(final DrawerLayout mDrawerLayout,String title1,String title2) {
        actionBar.setCustomView(R.layout.actionbar_two_titles);
        View actionBarView = actionBar.getCustomView();
        final TextView firstTitle = (TextView) actionBarView.findViewById(R.id.action_bar_title1);
        firstTitle.setText(title1);
        firstTitle.setTextColor(MiGymColorUtil.getTitleTextColor());
        firstTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) {
                    if (mDrawerLayout.isDrawerVisible(Gravity.START)) {
                        mDrawerLayout.closeDrawer(Gravity.START);
                    } else {
                        mDrawerLayout.openDrawer(Gravity.START);
                    }
                }
                Utilities.hideSoftKeyboard(mRunningActivity,firstTitle);
            }
           });

        TextView secondTitle = (TextView) actionBarView.findViewById(R.id.action_bar_title2);
        secondTitle.setGravity(Gravity.CENTER_VERTICAL);
        secondTitle.setText(title2);
        secondTitle.setTextColor(MiGymColorUtil.getTitleTextColor());
        TextView addBarcode = (TextView) actionBarView.findViewById(R.id.tvAddBarcode);
        addBarcode.setTextColor(MiGymColorUtil.getTitleTextColor());
        addBarcode.setVisibility(View.GONE);
        // Turning off home-as-up hides the bar's own indicator, so only the layout's image appears
        // at the left.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);


        Toolbar toolbar = (Toolbar) actionBarView.getParent();
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);

        ImageView drawerImage = (ImageView) actionBarView.findViewById(R.id.actionbar_drawer_image);
        drawerImage.setImageResource(R.drawable.generic_arrow_back);
        drawerImage.setColorFilter(MiGymColorUtil.getTitleTextColor(),Mode.SRC_ATOP);
        drawerImage.setVisibility(View.VISIBLE);
    }

    /**
     * The first title is hidden and barcodeLeft is centered in the second. The button depends on
     * hasBarcode and count: without a barcode it reads "Add" and opens BarcodeCreateActivity. With
     * a barcode and count 0 or at least 9, it is invisible. Any other count shows "Cancel": count
     * 3 gives Cancel, count 9 hides it, and a negative count also gives Cancel.
     */
    public void setMemberCardTitle(boolean hasBarcode,String call,int count, final DrawerLayout mDrawerLayout, String barcodeLeft) {
        actionBar.setCustomView(R.layout.actionbar_two_titles);
        View actionBarView = actionBar.getCustomView();
        Toolbar toolbar = (Toolbar) actionBarView.getParent();
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        TextView firstTitle = (TextView) actionBarView.findViewById(R.id.action_bar_title1);
        firstTitle.setVisibility(View.GONE);
        TextView secondTitle = (TextView) actionBarView.findViewById(R.id.action_bar_title2);
        secondTitle.setGravity(Gravity.CENTER);
        secondTitle.setText(barcodeLeft);
        secondTitle.setTextColor(MiGymColorUtil.getTitleTextColor());
        TextView addBarcode = (TextView) actionBarView.findViewById(R.id.tvAddBarcode);
        addBarcode.setTextColor(MiGymColorUtil.getTitleTextColor());

        if (hasBarcode) {
            if (count == 0 || count >= 9) {
                // INVISIBLE still takes up its space in the layout, unlike GONE.
                addBarcode.setVisibility(View.INVISIBLE);
            } else {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setHomeButtonEnabled(false);
                actionBar.setHomeButtonEnabled(false);
                // The drawer stays locked closed while Cancel is shown; no method in this class
                // unlocks it again.
                if (mDrawerLayout != null) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                addBarcode.setVisibility(View.VISIBLE);
                addBarcode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                           // Finishes the card screen and slides to the right to the multiple
                           // barcode screen.
                           mRunningActivity.startActivity(new Intent(mRunningActivity,
                                MultipleBarcodeActivity.class));
                        mRunningActivity.finish();
                        mRunningActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                    }
                });
                addBarcode.setText(TEXT_CANCEL);
            }
        } else {
            addBarcode.setText(TEXT_ADD);
            addBarcode.setVisibility(View.VISIBLE);
            addBarcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mRunningActivity,
                            BarcodeCreateActivity.class);
                    // The caller's call string goes along under the key "from"; the activity
                    // finishes and slides to the left.
                    intent.putExtra("from", call);
                    mRunningActivity.startActivity(intent);
                    mRunningActivity.finish();
                    mRunningActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                }
                    });
        }

        // When the feature is enabled, the drawer image becomes the back arrow here as well,
        // regardless of the barcode branch.
        setNavigateBackToHomeTilesFeatureIfEnabled(actionBarView);
    }

    /**
     * The first title is always app_name, not the chain name, and neither title gets a click
     * listener. The toolbar padding is only zeroed if the back-to-home feature is enabled.
     */
    public void setTitleWithoutClick(String title) {
        actionBar.setCustomView(R.layout.actionbar_two_titles);
        View actionBarView = actionBar.getCustomView();
        final TextView firstTitle = (TextView) actionBarView.findViewById(R.id.action_bar_title1);
        firstTitle.setText(mRunningActivity.getResources().getText(R.string.app_name));
        firstTitle.setTextColor(MiGymColorUtil.getTitleTextColor());
        TextView secondTitle = (TextView) actionBarView.findViewById(R.id.action_bar_title2);
        secondTitle.setText(title);
        secondTitle.setTextColor(MiGymColorUtil.getTitleTextColor());

        setNavigateBackToHomeTilesFeatureIfEnabled(actionBarView);
    }

    /**
     * tvAddBarcode becomes a menu button: a non-null drawable is set as its tinted background, and
     * non-empty text replaces the layout text. The mRunningActivity must be a
     * BaseSherlockActivity, because the button click casts it to call
     * onActionbarMenuButtonClicked. The drawer image toggles the drawer and hides the keyboard.
     */
    public void setTitleWithMenu(Drawable drawable,String text ,String title, final DrawerLayout mDrawerLayout) {
        actionBar.setCustomView(R.layout.actionbar_with_menu);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        View actionBarView = actionBar.getCustomView();
        Toolbar toolbar = (Toolbar) actionBarView.getParent();
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);
        final TextView headingTitle = (TextView) actionBarView.findViewById(R.id.action_bar_title2);
        headingTitle.setText(title);
        headingTitle.setTextColor(MiGymColorUtil.getTitleTextColor());

        final ImageView drawerImage = (ImageView) actionBarView.findViewById(R.id.actionbar_drawer_image);
        drawerImage.setColorFilter(MiGymColorUtil.getTitleTextColor(),Mode.SRC_ATOP);
        drawerImage.setVisibility(View.VISIBLE);
        drawerImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) {
                    if (mDrawerLayout.isDrawerVisible(Gravity.START)) {
                        mDrawerLayout.closeDrawer(Gravity.START);
                    } else {
                        mDrawerLayout.openDrawer(Gravity.START);
                    }
                }
                Utilities.hideSoftKeyboard(mRunningActivity, headingTitle);
            }

        });

        final TextView addBarcode = (TextView) actionBarView.findViewById(R.id.tvAddBarcode);
        addBarcode.setTextColor(MiGymColorUtil.getTitleTextColor());
        if (drawable != null) {
            addBarcode.setBackground(drawable);
            addBarcode.getBackground().setColorFilter(MiGymColorUtil.getTitleTextColor(), Mode.SRC_ATOP);
        }
        // Null or empty text leaves whatever text the layout defines.
        if (text != null && !text.equals("")) {
            addBarcode.setText(text);
        }

        // hide the menu button when it has neither an icon nor a text
        if (drawable == null && (text == null || text.equals(""))) {
            addBarcode.setVisibility(View.GONE);
        } else {
            addBarcode.setVisibility(View.VISIBLE);
            addBarcode.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseSherlockActivity baseSherlockActivity = (BaseSherlockActivity) mRunningActivity;
                    baseSherlockActivity.onActionbarMenuButtonClicked();
                }

            });
        }

        setNavigateBackToHomeTilesFeatureIfEnabled(actionBarView);
    }

    public void setCenterAlignedTitle(String titleOfPage, final DrawerLayout mDrawerLayout) {
        // show() comes first so a bar hidden earlier, for example by another setter, is visible
        // again.
        actionBar.show();
        actionBar.setCustomView(R.layout.actionbar_with_title_center);
        View actionBarView = actionBar.getCustomView();
        Toolbar toolbar = (Toolbar) actionBarView.getParent();
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);

        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        final ImageView drawerImage = (ImageView) actionBarView.findViewById(R.id.actionbar_drawer_image);
        drawerImage.setColorFilter(MiGymColorUtil.getTitleTextColor(), Mode.SRC_ATOP);

        // *** center aligned title ***//
        final TextView headingTitle = (TextView) actionBarView.findViewById(R.id.actionbar_title1);
        headingTitle.setText(titleOfPage);
        headingTitle.setTextColor(MiGymColorUtil.getTitleTextColor());
        // Long titles are shifted right by the drawer image width so they do not overlap it; this
        // must run after the title text is set.
        setLeftMarginToTextViewView(drawerImage, headingTitle, titleOfPage);

        drawerImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) {
                    if (mDrawerLayout.isDrawerVisible(Gravity.START)) {
                        mDrawerLayout.closeDrawer(Gravity.START);
                    } else {
                        mDrawerLayout.openDrawer(Gravity.START);
                    }
                }
                Utilities.hideSoftKeyboard(mRunningActivity, headingTitle);
            }

        });
        setNavigateBackToHomeTilesFeatureIfEnabled(actionBarView);
    }

    /**
     * A title of 29 characters is left alone. From 30 characters up, the title gets a left margin
     * equal to the drawer image's width, for example 48 px. The width is 0 until layout, so it is
     * read in the first global layout callback. titleOfPage must not be null.
     */
    private void setLeftMarginToTextViewView(final ImageView drawerImage, final TextView headingTitle, String titleOfPage) {
        if (titleOfPage.length() >= 30) {
            // shift long titles right by the drawer image width once it has been laid out
            ViewTreeObserver vto = drawerImage.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the margin is applied only once and not
                    // on every later layout pass.
                    drawerImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int imageWidth = drawerImage.getWidth();
                    // New MATCH_PARENT RelativeLayout params replace the title's existing ones,
                    // dropping any rules from the XML; the title's parent must be a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(imageWidth, 0, 0, 0);
                    headingTitle.setLayoutParams(layoutParams);
                    }
                });
            }
        }

    /**
     * The count is appended straight after the notification title resource with no added
     * separator, so any spacing must come from the resource or from notificationCount. The first
     * title is hidden.
     */
    public void setNotificationsPageTitle(String notificationCount) {
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.actionbar_two_titles);
            View actionBarView = actionBar.getCustomView();
            actionBar.show();
            TextView firstTitle = (TextView) actionBarView.findViewById(R.id.action_bar_title1);
            firstTitle.setVisibility(View.GONE);
            String titleText = mRunningActivity.getResources().getString(R.string.slider_notification_title) + notificationCount;
            TextView secondTitle = (TextView) actionBarView.findViewById(R.id.action_bar_title2);
            secondTitle.setTextColor(MiGymColorUtil.getTitleTextColor());
            secondTitle.setText(titleText);

            setNavigateBackToHomeTilesFeatureIfEnabled(actionBarView);
        }
    }

    public void setSchedulesTitle(GymConfig mConfig,String Hint,final DrawerLayout mDrawerLayout) {
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setCustomView(R.layout.actionbar_with_search_field);
        View actionBarView = actionBar.getCustomView();
        Toolbar toolbar = (Toolbar) actionBarView.getParent();
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);

        // A non-empty hint gets a leading space; Hint must not be null. An empty hint stays empty.
        if (!Hint.equals("")) {
            Hint = " " + Hint;
        }
        final EditText editText = (EditText) actionBarView
                .findViewById(R.id.filter_edittext);
        editText.setHint(Hint);

        TextView cancelText = (TextView) actionBarView.findViewById(R.id.filter_cancel_text);
        cancelText.setTextColor(MiGymColorUtil.getTitleTextColor());

        // The cancel text and the time and location icons are only tinted here; their click
        // behavior is set elsewhere.
        ImageView drawerTime = (ImageView) actionBarView.findViewById(R.id.actionbar_time_filter);
        drawerTime.setColorFilter(MiGymColorUtil.getTitleTextColor(),Mode.SRC_ATOP);

        ImageView drawerLocation = (ImageView) actionBarView.findViewById(R.id.actionbar_location);
        drawerLocation.setColorFilter(MiGymColorUtil.getTitleTextColor(),Mode.SRC_ATOP);

        ImageView drawerImage = (ImageView) actionBarView.findViewById(R.id.actionbar_drawer_image);
        drawerImage.setColorFilter(MiGymColorUtil.getTitleTextColor(), Mode.SRC_ATOP);
        drawerImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) {
                    if (mDrawerLayout.isDrawerVisible(Gravity.START)) {
                        mDrawerLayout.closeDrawer(Gravity.START);
                    } else {
                        mDrawerLayout.openDrawer(Gravity.START);
                    }
                }
                // The search field is passed to the keyboard helper, so opening the drawer also
                // hides its keyboard.
                Utilities.hideSoftKeyboard(mRunningActivity, editText);
            }

        });
        setNavigateBackToHomeTilesFeatureIfEnabled(actionBarView);
    }

    /**
     * Shows the fixed location screen title with a tinted back arrow at the left; no click
     * listener is attached here.
     */
    public void setLocationPageTitle() {
        actionBar.setCustomView(R.layout.actionbar_with_title_center);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        View actionBarView = actionBar.getCustomView();

        Toolbar toolbar = (Toolbar) actionBarView.getParent();
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);

        final TextView headingTitle = (TextView) actionBarView.findViewById(R.id.actionbar_title1);
        headingTitle.setText(mRunningActivity.getResources().getText(R.string.title_activity_location_screen));
        headingTitle.setTextColor(MiGymColorUtil.getTitleTextColor());

        // *** add left arrow for toolbar ***//
        final ImageView drawerImage = (ImageView) actionBarView.findViewById(R.id.actionbar_drawer_image);
        drawerImage.setImageResource(R.drawable.generic_arrow_back);
        drawerImage.setColorFilter(MiGymColorUtil.getTitleTextColor(), Mode.SRC_ATOP);
        drawerImage.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves a visible, brand-colored bar with no content: the drawer image is GONE and the
     * centered title is emptied.
     */
    public void setBlankToolbar() {
       actionBar.show();
       actionBar.setCustomView(R.layout.actionbar_with_title_center);
       View actionBarView = actionBar.getCustomView();

        Toolbar toolbar = (Toolbar) actionBarView.getParent();
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);

        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);


        final ImageView drawerImage = (ImageView) actionBarView.findViewById(R.id.actionbar_drawer_image);
        drawerImage.setVisibility(View.GONE);

        // *** center aligned title ***//
        final TextView headingTitle = (TextView) actionBarView.findViewById(R.id.actionbar_title1);
        headingTitle.setText("");
    }

}
