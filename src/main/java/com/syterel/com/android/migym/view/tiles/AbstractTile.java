/*
 * A RelativeLayout base for home-screen tiles that wraps a front content view, either inflated
 * from a layout or passed in, plus a back view inflated from tile_abstract. setup wires the
 * hosting Context as click, long-click and data listener, builds the press/release padding
 * animations and two flip animator sets. onTouchEvent drives the press inset and simulates a click
 * when a touch is released inside the tile. The remaining helpers read a String map of tile
 * settings (sizes, colors, captions, icon placement, link targets) and apply them to child views.
 * Subclasses supply getType and startTimer and may run periodic work through setUpdateTimer and
 * cancelTimer.
 */
package com.syterel.com.android.migym.view.tiles;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.hometiles.HomeTileUtil;
import com.syterel.com.android.migym.util.image.ImageLoadingUtil;
import com.syterel.com.migym.memberme.R;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class AbstractTile extends RelativeLayout {
    /**
     * Caption kind codes, passed to setupTextviewAlignment to choose gravity-only alignment (top,
     * bottom) or gravity plus constraints (middle).
     */
    private static final int TOP_CAPTION = 110;
    private static final int MIDDLE_CAPTION = 111;
    private static final int BOTTOM_CAPTION = 112;

    /**
     * Each constant carries an int code. The codes run 0 to 27 in declaration order and are looked
     * up by valueOf(int).
     */
    public enum TileType {
        DAY_PASS(0),
        LOGO(1),
        PROMO(2),
        SCHEDULE(3),
        WEB_LINK(4),
        YOUTUBE(5),
        MEMBER_CARD(6),
        CHECK_IN(7),
        NOTIFICATION(8),
        FACEBOOK(9),
        TWITTER(10),
        BOOK_IT(11),
        RECIPROCAL_PASS(12),
        CHANGE_LOCATION(13),
        CONTACT_US(14),
        FREE_TRIAL(15),
        FEEDBACK(16),
        MY_SCHEDULE(17),
        HOME_SCREEN_IMAGE(18),
        BLANK(19),
        NEWS_INFO_TILE(20),
        IMAGE(21),
        INSTAGRAM_TILE(22),
        FAVORITE(23),
        TRANSPARENT(24),
        SELF_ACCOUNT(25),
        APP_LINK(26),
        ARTICLES(27);


        /**
         * Filled once in the static block below. An enum's static initializer runs after all
         * constants exist, so every code is present before any lookup.
         */
        private static Map<Integer, TileType> map = new HashMap<Integer, TileType>();

        static {
            for (TileType tileType : TileType.values()) {
                map.put(tileType.getInt(), tileType);
            }
        }

        private final int number;

        TileType(int value) {
            this.number = value;
        }

        /**
         * Overloads Enum.valueOf(String) with an int lookup. A code with no constant, e.g. 30,
         * returns null instead of throwing.
         */
        public static TileType valueOf(int number) {
            return map.get(number);
        }

        public int getInt() {
            return this.number;
        }

    }

    /**
     * Marker substring: a caption whose text contains it is treated as dynamic, and
     * displayDynamicTextsInTile replaces every occurrence of it with live data.
     */
    protected static final String DYNAMIC_TEXT_IDENTIFIER = "{dynamic_text}";
    /**
     * Largest inset, in raw pixels, that DownAnimation reaches at the end of a press. UpAnimation
     * shrinks the padding back from it.
     */
    private static final int BUTTON_PADDING = 12;
    /**
     * Delay used by startLongClickHandler before longClickRunnable runs.
     */
    private static final int LONG_CLICK_MILLIS = 7000;
    private View backView;
    private DownAnimation down;
    /**
     * The visible front of the tile. Press animations and the flip animators target it, and
     * inflateNewLayout replaces it in place.
     */
    protected ViewGroup contentView;
    /**
     * Holds the theme text color once setup has run; it is 0 before that.
     */
    protected int textColor = 0;
    private UpAnimation up;
    /**
     * Keeps repeated ACTION_DOWN events from restarting the down animation; releaseTile clears it.
     */
    private boolean isPressed;
    private AnimatorSet flipToFrontAnimation;
    private AnimatorSet flipToBackAnimation;

    /**
     * Non-null only while a task scheduled through setUpdateTimer is active; cancelTimer sets it
     * back to null.
     */
    protected Timer updateTimer = null;

    /**
     * Posted with a LONG_CLICK_MILLIS delay by startLongClickHandler and removed by
     * stopLongClickHandler on release or cancel.
     */
    private Runnable longClickRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the tile, so tiles
     * must be created on a thread that has one, such as the main thread.
     */
    private Handler longClickHandler = new Handler();
    /**
     * Link and share fields start empty. Their setters overwrite them only with a non-null,
     * non-empty map value, so an earlier value survives a later map that lacks the key.
     */
    private String webLinkURL = "";
    private String socialShareText = "";
    private String selfAccountUrl = "";
    private String pageIDs = "";
    private String deepLinkURL = "";
    private String androidPackageName="";
    /**
     * Subclasses report which kind of tile they are.
     */
    public abstract TileType getType();

    // Data source update listener
    protected DataRequestListener dataListener;

    /**
     * Subclass hook; the base class offers setUpdateTimer and cancelTimer for any periodic work it
     * needs.
     */
    public abstract void startTimer();

    /**
     * Inflating with this as root attaches the layout and returns this, so child 0 is the layout's
     * top view. setup then inflates the back view, which must land at index 1.
     */
    public AbstractTile(Context context, int layoutID) {

        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup newRoot = (ViewGroup) mInflater.inflate(layoutID, this);
        contentView = (ViewGroup) newRoot.getChildAt(0);
        setup(context);
    }

    /**
     * viewToWrap must not already have a parent, because addView throws IllegalStateException for
     * a view that is attached elsewhere.
     */
    public AbstractTile(Context context, ViewGroup viewToWrap) {
        super(context);

        contentView = viewToWrap;
        addView(contentView);

        setup(context);
    }

    /**
     * Resolves the tile_type value through RealmGymManager. MY_SCHEDULE stays MY_SCHEDULE only
     * when the user has saved schedule settings; otherwise it becomes SCHEDULE. Other types pass
     * through unchanged.
     */
    protected static TileType getCurrentTileType(Context context, Map<String, String> tileData) {
        TileType tileType = RealmGymManager.getInstance().getTileType(tileData.get("tile_type"));
        if (tileType == TileType.MY_SCHEDULE) {
            boolean userSettingsExist = Preferences.doesMyScheduleSettingsExist(context);
            if (userSettingsExist) {
                tileType = TileType.MY_SCHEDULE;
            } else {
                tileType = TileType.SCHEDULE;
            }
        }
        return tileType;
    }

    /**
     * Only a non-blank background_image_url has an effect: the progress bar is shown and
     * ImageLoadingUtil loads the image with a width-based placeholder and corners rounded by
     * border_radius (0 when absent). A null or blank URL leaves every view untouched. tile_width
     * must be numeric, because tilePlaceholderImage parses it.
     */
    protected static void setupTileBackgroundImage(Context context, Map<String, String> tileData, ImageView tileBackgroundImageImageView, ImageView tileIconImageView, ProgressBar tileLoadingProgressBar) {
        String url = tileData.get("background_image_url");
        if (url != null && !url.trim().equals("")) {
            tileLoadingProgressBar.setVisibility(VISIBLE);
            int tileBorderWidth = 0;
            if (tileData.containsKey("border_width")) {
                tileBorderWidth = HomeTileUtil.getConvertedPixels(tileData.get("border_width"), context);
            }
            int tileBorderRadius = 0;
            if (tileData.containsKey("border_radius")) {
                tileBorderRadius = HomeTileUtil.getConvertedPixels(tileData.get("border_radius"), context);
            }
            ImageLoadingUtil.displayImage(context, url, tileBackgroundImageImageView, tilePlaceholderImage(tileData.get("tile_width")), tileLoadingProgressBar, tileBorderRadius);
        } else {
            if (url != null && !url.trim().equals("")) {
                byte[] decodedString = Base64.decode(url, Base64.DEFAULT);
                Bitmap tileBoxIconBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                tileIconImageView.setImageBitmap(tileBoxIconBitmap);
                tileIconImageView.setColorFilter(GymConfig.getInstance().getIconTintColor());
            }
        }
    }

    /**
     * Forwards clicks on a child view to the tile through callOnClick, so the hosting context's
     * OnClickListener set in setup handles them the same way as taps on the tile.
     */
    protected static void setClickListener(View view, final AbstractTile mainTile) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mainTile.callOnClick();
            }
        });
    }

    /**
     * When the top caption is dynamic, puts a fixed string resource in the title: one for
     * MY_SCHEDULE and another for SCHEDULE. Other types and disabled captions leave the text as it
     * is.
     */
    protected static void setupTopCaptionDynamicText(Context context, TileType tileType, boolean isTopCaptionEnabled, TextView titleTextView) {
        if (isTopCaptionEnabled) {
            if (tileType == TileType.MY_SCHEDULE) {
                titleTextView.setText(context.getResources().getString(R.string.dynamic_text_for_myschedules_tile_top_not_null));
            } else if (tileType == TileType.SCHEDULE) {
                titleTextView.setText(context.getResources().getString(R.string.dynamic_text_for_myschedules_tile_top_null));
            }
        }
    }

    /**
     * True only when the map is non-null and its title_text contains the marker. A missing key or
     * a null map gives false, and the two checks below follow the same rule.
     */
    protected static boolean isDynamicTopCaptionEnabled(Map<String, String> tileData) {
        return tileData != null && tileData.get("title_text") != null && tileData.get("title_text").contains(DYNAMIC_TEXT_IDENTIFIER);
    }

    protected static boolean isDynamicMiddleCaptionEnabled(Map<String, String> tileData) {
        return tileData != null && tileData.get("middle_text") != null && tileData.get("middle_text").contains(DYNAMIC_TEXT_IDENTIFIER);
    }

    protected static boolean isDynamicFooterCaptionEnabled(Map<String, String> tileData) {
        return tileData != null && tileData.get("footer_text") != null && tileData.get("footer_text").contains(DYNAMIC_TEXT_IDENTIFIER);
    }

    /**
     * Hides the middle caption only on 2-wide, 1-high tiles; e.g. width "2" and height "2" stays
     * VISIBLE. Both keys must be present, since equals is called on their values.
     */
    protected static int getMiddleCaptionTextVisibility(Map<String, String> tileData) {
        int visibilityInt = VISIBLE;
        if (tileData.get("tile_width").equals("2") && tileData.get("tile_height").equals("1")) {
            visibilityInt = GONE;
        } else {
            visibilityInt = VISIBLE;
        }
        return visibilityInt;
    }

    protected static String getMiddleCaptionText(Map<String, String> tileData) {
        return tileData.get("middle_text");
    }

    protected static String getFooterCaptionText(Map<String, String> tileData) {
        return tileData.get("footer_text");
    }


    /**
     * Colors the content view rather than this wrapper, so the inset that the press animation
     * exposes around the content keeps the wrapper's own background.
     */
    @Override
    public void setBackgroundColor(int color) {
        contentView.setBackgroundColor(color);
    }

    /**
     * When GymConstants.isTilePadding is set, default RelativeLayout handling runs and the press
     * animation is skipped. Returning true for ACTION_DOWN is what keeps the later UP or CANCEL of
     * the same gesture coming to this view. Moves fall through to super.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (GymConstants.isTilePadding) {
            return super.onTouchEvent(event);
        }
        boolean eventUp = false;
        boolean eventDown = false;

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            eventUp = true;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            eventDown = true;
        }

        // Release order: start the up animation, drop any pending long-click post, then test for a
        // click. CANCEL releases the tile without a click because determineIfClickedForEvent
        // checks for ACTION_UP.
        if (eventUp) {
            releaseTile();
            stopLongClickHandler();
            determineIfClickedForEvent(event);
            return true;
        } else if (eventDown) {
            pressTileDown();
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Plays the set built in setup: the back view turns out while the content turns in, together.
     * flipOutView plays the reverse set.
     */
    public void flipInView() {
        flipToFrontAnimation.start();
    }

    public void flipOutView() {
        flipToBackAnimation.start();
    }

    /**
     * Does nothing when no timer exists. Clearing the field lets setUpdateTimer make a fresh
     * Timer, since a cancelled java.util.Timer cannot schedule again.
     */
    public void cancelTimer() {

        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
    }

    /**
     * Runs only when background_color is present. Without it the border and radius keys are
     * ignored too. The background is reset to the home_tiles_layout_main_bg drawable, whose
     * current drawable must be a GradientDrawable for the cast to hold.
     */
    public void setTileBackgroundColor(RelativeLayout containersRelativeLayout, Map<String, String> tileData, Context context) {
        if (tileData.containsKey("background_color")) {
            containersRelativeLayout.setBackgroundResource(R.drawable.home_tiles_layout_main_bg);
            GradientDrawable gradDrawable = (GradientDrawable) containersRelativeLayout.getBackground().getCurrent();
            String RGBAValue = tileData.get("background_color");
            // Keeps the text after '(' and drops the final character. For example, "rgba(12, 34,
            // 56, 0.5)" becomes "12, 34, 56, 0.5", which splits into 4 parts and gives
            // rgb(12,34,56); the alpha is ignored here. With no '(' the index is -1, so the cut
            // starts at 0.
            RGBAValue = RGBAValue.substring(RGBAValue.indexOf('(') + 1, RGBAValue.length() - 1);
            String[] RGBAParts = RGBAValue.split(",");
            // Fewer than three parts leave the fill color unchanged. A non-numeric part is caught
            // and printed, and the rest of the method continues.
            if (RGBAParts.length >= 3) {
                try {
                    gradDrawable.setColor(Color.rgb(Integer.parseInt(RGBAParts[0].trim()), Integer.parseInt(RGBAParts[1].trim()), Integer.parseInt(RGBAParts[2].trim())));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The border color is parsed the same way. Any exception in this block is caught and
            // printed, so a bad border leaves the fill already applied.
            if (tileData.containsKey("border_color")) {
                RGBAValue = tileData.get("border_color");
                try {
                    RGBAValue = RGBAValue.substring(RGBAValue.indexOf('(') + 1, RGBAValue.length() - 1);
                    RGBAParts = RGBAValue.split(",");
                    if (RGBAParts.length >= 3) {
                        int tileBorderWidth = HomeTileUtil.getConvertedPixels(tileData.get("border_width"), context);
                        gradDrawable.setStroke(tileBorderWidth, Color.rgb(Integer.parseInt(RGBAParts[0].trim()), Integer.parseInt(RGBAParts[1].trim()), Integer.parseInt(RGBAParts[2].trim())));

                        //When there exists border, add padding to avoid overlapping border with tile content
                        if (tileBorderWidth > 0) {
                            int padding = tileBorderWidth;
                            containersRelativeLayout.setPadding(padding, padding, padding, padding);
                        }
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The corner radius comes from border_radius converted to pixels; a failure keeps
            // square corners and the settings applied so far.
            if (tileData.containsKey("border_radius")) {
                try {
                    int tileBorderRadius = HomeTileUtil.getConvertedPixels(tileData.get("border_radius"), context);
                    gradDrawable.setCornerRadius(tileBorderRadius);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Uses the default icon when tile_icon_use_default is missing or equals "true" in any case. A
     * custom URL is loaded only when the flag is some other value and the URL is non-blank; e.g.
     * flag "false" with a blank URL still gets the default icon. tile_width must parse as an int.
     */
    public void setupTileIconViewImage(ImageView tileIconImageView, Map<String, String> tileData, Context context, TileType tileType) {
        boolean isDefaultIcon = (tileData.get("tile_icon_use_default") == null) || (tileData.get("tile_icon_use_default") != null && tileData.get("tile_icon_use_default").equalsIgnoreCase("true"));

        String tileIconUrlString = "";

        if (tileData.get("tile_icon_url") != null) {
            tileIconUrlString = tileData.get("tile_icon_url");
        }

        int tileWidth = Integer.parseInt(tileData.get("tile_width"));

        if (isDefaultIcon == false && tileIconUrlString != null && !tileIconUrlString.trim().equals("")) {
            // The width goes back to a String for tilePlaceholderImage, so "3" picks the
            // three-width placeholder. No progress bar or corner radius is used for icons.
            ImageLoadingUtil.displayImage(context, tileIconUrlString, tileIconImageView, tilePlaceholderImage("" + tileWidth),
                    null, 0);
        } else {
            HomeTileUtil.setupDefaultTileIcons(tileType, tileIconImageView);
        }
    }

    /**
     * Settings are percentages turned into fractions. For example, height "40" makes the icon 0.4
     * of the constraint height, top "25" gives vertical bias 0.25 and left "50" centers it
     * horizontally. The icon's layout params must be ConstraintLayout.LayoutParams.
     */
    public void setupTileIconViewPosition(ImageView tileIconImageView, Map<String, String> tileData) {

        try {
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) tileIconImageView.getLayoutParams();

            // A missing key makes Float.valueOf throw NullPointerException before any field is
            // assigned, so the catch below leaves all three params unchanged. A non-numeric value
            // throws NumberFormatException, which is not caught here.
            float heightConstraint = Float.valueOf(tileData.get("tile_icon_height_in_tile")) / 100f;
            float topConstraint = Float.valueOf(tileData.get("tile_icon_top")) / 100f;
            float leftConstraint = Float.valueOf(tileData.get("tile_icon_left")) / 100f;

            constraintLayoutParams.matchConstraintPercentHeight = heightConstraint;
            constraintLayoutParams.verticalBias = topConstraint;
            constraintLayoutParams.horizontalBias = leftConstraint;

            tileIconImageView.requestLayout();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * The caption shows only when title_enabled is "true" (any case) and title_text is non-blank;
     * otherwise the TextView is hidden. Each style key is applied only when present and non-blank,
     * and the text is set last.
     */
    public void setTopCaptionProperties(TextView titleTextView, View desc_title_separator, View tile_caption_layout, Map<String, String> tileData, Context context) {

        if (tileData != null && tileData.containsKey("title_enabled") && (tileData.get("title_enabled").equalsIgnoreCase("true"))) {

            if (tileData.containsKey("title_text") && tileData.get("title_text") != null && !tileData.get("title_text").trim().equals("")) {
                String textValue = "";

                titleTextView.setVisibility(VISIBLE);

                // Any visible caption reveals the shared caption container and hides the
                // separator; nothing in this method hides the container again.
                makeCaptionsLayoutVisible(tile_caption_layout);
                if (desc_title_separator != null) {
                    desc_title_separator.setVisibility(GONE);
                }

                textValue = tileData.get("title_text");

                if (tileData.containsKey("title_text_align") && tileData.get("title_text_align") != null && !tileData.get("title_text_align").trim().equals("")) {
                    setupTextviewAlignment(titleTextView, tileData.get("title_text_align"), tileData.get("tile_width"), TOP_CAPTION);
                }
                if (tileData.containsKey("title_font_size") && tileData.get("title_font_size") != null && !tileData.get("title_font_size").trim().equals("")) {
                    // Strips a "px" suffix before conversion, e.g. " 14px " becomes "14"; padding
                    // and margin below are handled the same way.
                    String fontSize = tileData.get("title_font_size").trim().replace("px", "");
                    setupTextFontSize(titleTextView, fontSize, context);
                }
                if (tileData.containsKey("title_padding") && tileData.get("title_padding") != null && !tileData.get("title_padding").trim().equals("")) {
                    String textPadding = tileData.get("title_padding").trim().replace("px", "");
                    setupTextviewPadding(textPadding, titleTextView, context);
                }
                if (tileData.containsKey("title_margin") && tileData.get("title_margin") != null && !tileData.get("title_margin").trim().equals("")) {
                    String textMargin = tileData.get("title_margin").trim().replace("px", "");
                    setupTextviewMargin(textMargin, titleTextView, context);
                }
                if (tileData.containsKey("title_background_color") && tileData.get("title_background_color") != null && !tileData.get("title_background_color").trim().equals("")) {
                    setupTextViewBackground(tileData.get("title_background_color"), titleTextView);
                }
                if (tileData.containsKey("title_font_weight") && tileData.get("title_font_weight") != null && !tileData.get("title_font_weight").trim().equals("")) {
                    String fontWeight = tileData.get("title_font_weight");
                    setupTextviewFontWeight(fontWeight, titleTextView, context);
                }
                if (tileData.containsKey("title_font_family") && tileData.get("title_font_family") != null && !tileData.get("title_font_family").trim().equals("")) {
                    setupFontFamily(tileData.get("title_font_family").trim(), titleTextView);
                }
                if (tileData.containsKey("title_font_color") && tileData.get("title_font_color") != null && !tileData.get("title_font_color").trim().equals("")) {
                    String fontColor = tileData.get("title_font_color");
                    setupTextviewColor(fontColor, titleTextView);
                }
                titleTextView.setText(textValue);


            } else {
                titleTextView.setVisibility(GONE);
            }
        } else {
            titleTextView.setVisibility(GONE);
        }
    }

    /**
     * Same rules as the top caption, except that it tests middle_text directly and its alignment
     * also sets horizontal constraints and a width share.
     */
    public void setMiddleCaptionProperties(TextView middle_caption_TextView, View desc_title_separator, View tile_caption_layout, Map<String, String> tileData, Context context) {
        if (tileData != null && tileData.containsKey("middle_enabled") && (tileData.get("middle_enabled").equalsIgnoreCase("true"))) {

            if (tileData.get("middle_text") != null && !tileData.get("middle_text").trim().equals("")) {

                String textValue = tileData.get("middle_text");

                middle_caption_TextView.setVisibility(VISIBLE);

                makeCaptionsLayoutVisible(tile_caption_layout);
                if (desc_title_separator != null) {
                    desc_title_separator.setVisibility(GONE);
                }
                if (tileData.containsKey("middle_text_align") && tileData.get("middle_text_align") != null && !tileData.get("middle_text_align").trim().equals("")) {
                    setupTextviewAlignment(middle_caption_TextView, tileData.get("middle_text_align"), tileData.get("tile_width"), MIDDLE_CAPTION);
                }
                if (tileData.containsKey("middle_font_size") && tileData.get("middle_font_size") != null && !tileData.get("middle_font_size").trim().equals("")) {
                    String fontSize = tileData.get("middle_font_size").trim().replace("px", "");
                    setupTextFontSize(middle_caption_TextView, fontSize, context);
                }
                if (tileData.containsKey("middle_padding") && tileData.get("middle_padding") != null && !tileData.get("middle_padding").trim().equals("")) {
                    String textPadding = tileData.get("middle_padding").trim().replace("px", "");
                    setupTextviewPadding(textPadding, middle_caption_TextView, context);
                }
                if (tileData.containsKey("middle_margin") && tileData.get("middle_margin") != null && !tileData.get("middle_margin").trim().equals("")) {
                    String textMargin = tileData.get("middle_margin").trim().replace("px", "");
                    setupTextviewMargin(textMargin, middle_caption_TextView, context);
                }
                if (tileData.containsKey("middle_background_color") && tileData.get("middle_background_color") != null && !tileData.get("middle_background_color").trim().equals("")) {
                    setupTextViewBackground(tileData.get("middle_background_color"), middle_caption_TextView);
                }
                if (tileData.containsKey("middle_font_weight") && tileData.get("middle_font_weight") != null && !tileData.get("middle_font_weight").trim().equals("")) {
                    String fontWeight = tileData.get("middle_font_weight");
                    setupTextviewFontWeight(fontWeight, middle_caption_TextView, context);
                }
                if (tileData.containsKey("middle_font_family") && tileData.get("middle_font_family") != null && !tileData.get("middle_font_family").trim().equals("")) {
                    setupFontFamily(tileData.get("middle_font_family").trim(), middle_caption_TextView);
                }
                if (tileData.containsKey("middle_font_color") && tileData.get("middle_font_color") != null && !tileData.get("middle_font_color").trim().equals("")) {
                    String fontColor = tileData.get("middle_font_color");
                    setupTextviewColor(fontColor, middle_caption_TextView);
                }
                middle_caption_TextView.setText(textValue);


            } else {
                middle_caption_TextView.setVisibility(GONE);
            }
        } else {
            middle_caption_TextView.setVisibility(GONE);
        }
    }


    /**
     * Same rules as the top caption for the footer keys; it has no separator to hide.
     */
    public void setBottomCaptionProperties(TextView footer_caption_TextView, View tile_caption_layout, Map<String, String> tileData, Context context) {

        if (tileData != null && tileData.containsKey("footer_enabled") && (tileData.get("footer_enabled").equalsIgnoreCase("true"))) {

            if (tileData.get("footer_text") != null && !tileData.get("footer_text").trim().equals("")) {
                String textValue = "";

                footer_caption_TextView.setVisibility(VISIBLE);

                makeCaptionsLayoutVisible(tile_caption_layout);

                textValue = tileData.get("footer_text");

                if (tileData.containsKey("footer_text_align") && tileData.get("footer_text_align") != null && !tileData.get("footer_text_align").trim().equals("")) {
                    setupTextviewAlignment(footer_caption_TextView, tileData.get("footer_text_align"), tileData.get("tile_width"), BOTTOM_CAPTION);
                }
                if (tileData.containsKey("footer_font_size") && tileData.get("footer_font_size") != null && !tileData.get("footer_font_size").trim().equals("")) {
                    String fontSize = tileData.get("footer_font_size").trim().replace("px", "");
                    setupTextFontSize(footer_caption_TextView, fontSize, context);
                }
                if (tileData.containsKey("footer_padding") && tileData.get("footer_padding") != null && !tileData.get("footer_padding").trim().equals("")) {
                    String textPadding = tileData.get("footer_padding").trim().replace("px", "");
                    setupTextviewPadding(textPadding, footer_caption_TextView, context);
                }
                if (tileData.containsKey("footer_margin") && tileData.get("footer_margin") != null && !tileData.get("footer_margin").trim().equals("")) {
                    String textMargin = tileData.get("footer_margin").trim().replace("px", "");
                    setupTextviewMargin(textMargin, footer_caption_TextView, context);
                }
                if (tileData.containsKey("footer_background_color") && tileData.get("footer_background_color") != null && !tileData.get("footer_background_color").trim().equals("")) {
                    setupTextViewBackground(tileData.get("footer_background_color"), footer_caption_TextView);
                }
                if (tileData.containsKey("footer_font_weight") && tileData.get("footer_font_weight") != null && !tileData.get("footer_font_weight").trim().equals("")) {
                    String fontWeight = tileData.get("footer_font_weight");
                    setupTextviewFontWeight(fontWeight, footer_caption_TextView, context);
                }
                if (tileData.containsKey("footer_font_family") && tileData.get("footer_font_family") != null && !tileData.get("footer_font_family").trim().equals("")) {
                    setupFontFamily(tileData.get("footer_font_family").trim(), footer_caption_TextView);
                }
                if (tileData.containsKey("footer_font_color") && tileData.get("footer_font_color") != null && !tileData.get("footer_font_color").trim().equals("")) {
                    String fontColor = tileData.get("footer_font_color");
                    setupTextviewColor(fontColor, footer_caption_TextView);
                }
                footer_caption_TextView.setText(textValue);


            } else {
                footer_caption_TextView.setVisibility(GONE);
            }
        } else {
            footer_caption_TextView.setVisibility(GONE);
        }
    }


    /**
     * Leaves the current typeface when HomeTileUtil returns none for the weight string.
     */
    private void setupTextviewFontWeight(String fontWeight, TextView textView, Context context) {
        Typeface fontTypeFace = HomeTileUtil.getFontTypeFace(fontWeight, context);
        if (fontTypeFace != null) {
            textView.setTypeface(fontTypeFace);
        }
    }

    /**
     * Opaque text color only: for example, "rgba(255,0,0,0.3)" gives solid red, since the fourth
     * part is not read. Fewer than three parts leave the color unchanged.
     */
    private void setupTextviewColor(String color, TextView textView) {
        String RGBAValue = color;
        RGBAValue = RGBAValue.substring(RGBAValue.indexOf('(') + 1, RGBAValue.length() - 1);
        String[] RGBAParts = RGBAValue.split(",");
        if (RGBAParts.length >= 3) {
            try {
                textView.setTextColor(Color.rgb(Integer.parseInt(RGBAParts[0].trim()), Integer.parseInt(RGBAParts[1].trim()), Integer.parseInt(RGBAParts[2].trim())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void setupFontFamily(String trim, TextView textView) {
    }


    /**
     * Reads an optional fourth part as an alpha fraction. For example, "rgba(0,0,0,0.5)" gives
     * alpha round(127.5) = 128, and three parts give 255 (opaque).
     */
    private void setupTextViewBackground(String color, TextView textView) {
        String RGBAValue = color;
        RGBAValue = RGBAValue.substring(RGBAValue.indexOf('(') + 1, RGBAValue.length() - 1);
        String[] RGBAParts = RGBAValue.split(",");
        if (RGBAParts.length >= 3) {
            try {
                int alpha = 255;
                if (RGBAParts.length > 3) {
                    alpha = Math.round(Float.parseFloat(RGBAParts[3].trim()) * 255);
                }
                textView.setBackgroundColor(Color.argb(alpha, Integer.parseInt(RGBAParts[0].trim()), Integer.parseInt(RGBAParts[1].trim()), Integer.parseInt(RGBAParts[2].trim())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same margin goes on all four sides, and an empty value gives 0. The TextView's params
     * must be ConstraintLayout.LayoutParams; setLayoutParams applies the change.
     */
    private void setupTextviewMargin(String textMargin, TextView textView, Context context) {
        int margin = 0;
        if (textMargin != null && !textMargin.trim().equals("")) {
            margin = HomeTileUtil.getConvertedPixels(textMargin, context);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.setMargins(margin, margin, margin, margin);
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Uniform padding on all sides; an empty value resets it to 0.
     */
    private void setupTextviewPadding(String textPadding, TextView textView, Context context) {
        int padding = 0;
        if (textPadding != null && !textPadding.trim().equals("")) {
            padding = HomeTileUtil.getConvertedPixels(textPadding, context);
        }
        textView.setPadding(padding, padding, padding, padding);
    }

    /**
     * HomeTileUtil converts the size, and the result is set as raw pixels so Android does not
     * scale it a second time.
     */
    private void setupTextFontSize(TextView textView, String fontSize, Context context) {
        float pxSize = HomeTileUtil.getConvertedTextSize(fontSize, context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxSize);
    }

    /**
     * Top and bottom captions get gravity only. The middle caption also gets its horizontal
     * constraints and a width share.
     */
    private void setupTextviewAlignment(TextView textView, String textAlign, String tileWidth, int captionType) {

        switch (captionType) {

            // Top and bottom captions share one gravity rule: "center" centers both ways, "right"
            // aligns right and vertically centered, and anything else falls back to left.
            case TOP_CAPTION:
            case BOTTOM_CAPTION: {
                if (textAlign.equalsIgnoreCase("center")) {
                    textView.setGravity(Gravity.CENTER);
                } else if (textAlign.equalsIgnoreCase("right")) {
                    textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                } else {
                    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                break;
            }
            case MIDDLE_CAPTION: {
                ConstraintLayout.LayoutParams textViewParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
                // Constraints are tied to the id of the view hierarchy's root. Right and left use
                // PARENT_ID on one side and that root id on the other.
                View parentLayout = textView.getRootView();
                if (textAlign.equalsIgnoreCase("center")) {
                    textView.setGravity(Gravity.CENTER);
                    textViewParams.startToStart = parentLayout.getId();
                    textViewParams.endToEnd = parentLayout.getId();
                } else if (textAlign.equalsIgnoreCase("right")) {
                    textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    textViewParams.startToStart = parentLayout.getId();
                    textViewParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

                } else {
                    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    textViewParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    textViewParams.endToEnd = parentLayout.getId();
                }

                //Width of text view changes based on the tile width
                if (Integer.valueOf(tileWidth) == 3) {
                    // For example, tile_width "3" gives 0.75 of the constrained width; "1" or "2"
                    // give 0.5. tile_width must be numeric for Integer.valueOf.
                    textViewParams.matchConstraintPercentWidth = 0.75f;
                } else {
                    textViewParams.matchConstraintPercentWidth = 0.5f;
                }

                break;
            }
        }
        // Requests a new layout so the changed gravity and layout params take effect.
        textView.requestLayout();
    }

    /**
     * Shows the caption container when the view passed in is non-null.
     */
    private void makeCaptionsLayoutVisible(View tile_caption_layout) {
        if (tile_caption_layout != null) {
            tile_caption_layout.setVisibility(VISIBLE);
        }
    }

    /**
     * The setters below follow one rule: take the map value only when it is non-null and
     * non-empty, otherwise keep the current field.
     */
    public void setWebLinkTargetURL(Map<String, String> data) {

        String webLinkURLToSet = data.get("weblink_url");

        if (webLinkURLToSet != null && !webLinkURLToSet.equals("")) {

            webLinkURL = webLinkURLToSet;
        }
    }

    public void setAndroidPackageName(Map<String, String> data){
        String setandroidPackageName=data.get("android_package_name");
        if (setandroidPackageName != null && !setandroidPackageName.equals("")) {

            androidPackageName = setandroidPackageName;
        }
    }
    public String getAndroidPackageName(){
        return androidPackageName;
    }

    public void setDeepLinkTargetURL(Map<String, String> data) {

        String deepLinkURLToSet = data.get("deep_link_uri");

        if (deepLinkURLToSet != null && !deepLinkURLToSet.equals("")) {

            deepLinkURL = deepLinkURLToSet;
        }
    }

    public String getDeepLinkURL() {
        return deepLinkURL;
    }

    public String getWebLinkURL() {
        return webLinkURL;
    }

    public void setSocialShareText(Map<String, String> data) {

        String shareText = data.get("social_share_text");

        if (shareText != null && !shareText.equals("")) {

            socialShareText = shareText;
        }
    }

    public void setPageIDs(Map<String, String> data) {

        String pageIDString = data.get("pages");

        if (pageIDString != null && !pageIDString.equals("")) {

            pageIDs = pageIDString;
        }
    }

    public String getPageIDs() {

        return pageIDs;
    }

    public void setSelfAccountURL(Map<String, String> data) {

        String selfAccountURLString = data.get("self_account_url");

        if (selfAccountURLString != null && !selfAccountURLString.equals("")) {

            selfAccountUrl = selfAccountURLString;
        }
    }

    public String getSelfAccountUrl() {
        return selfAccountUrl;
    }

    public String getSocialShareText() {
        return socialShareText;
    }

    /**
     * Only the first call while no timer exists takes effect; later calls ignore their task. The
     * task runs first after 500 ms and then every periodMillis on the Timer's own background
     * thread, so any view changes it makes must be posted to the main thread.
     */
    protected void setUpdateTimer(TimerTask task, int periodMillis) {

        if (updateTimer == null) {

            updateTimer = new Timer();

            updateTimer.scheduleAtFixedRate(task, 500, periodMillis);
        }
    }

    /**
     * Swaps in a new front at the same child index, so the back view keeps its position. Inflating
     * with attach false returns the layout's own root for addView. The theme background is set
     * again because the new view starts without it.
     */
    protected void inflateNewLayout(int layoutID) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int index = indexOfChild(contentView);
        removeView(contentView);

        contentView = (ViewGroup) inflater.inflate(layoutID, this, false);

        addView(contentView, index);
        // Match the new content to the defined background color
        contentView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
    }

    //Private methods
    private void setup(Context context) {
        // The tile starts with no inset; the press animation grows its padding from here.
        setPadding(0, 0, 0, 0);
        setFocusable(true);
        setOnClickListener((OnClickListener) context);         // The hosting context handles clicks on this view
        setOnLongClickListener((OnLongClickListener) context); // The hosting context handles long clicks on this view
        // The hosting context must implement OnClickListener, OnLongClickListener and
        // DataRequestListener, or these casts throw ClassCastException.
        setDataRequestListener((DataRequestListener) context);

        contentView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        textColor = GymConfig.getInstance().getTheme_text_color();

        // Back side of the tile used by the flip animations
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating attaches tile_abstract after the content, so its view sits at index 1 only
        // because the content is child 0 at this point.
        ViewGroup newRoot = (ViewGroup) mInflater.inflate(R.layout.tile_abstract, this);
        backView = newRoot.getChildAt(1);

        isPressed = false;

        // Press and release animations
        down = new DownAnimation(this);
        // A press reaches the full inset in 100 ms; a release eases back in 50 ms.
        down.setDuration(100);
        up = new UpAnimation(this);
        up.setDuration(50);

        // These locals shadow the down and up animation fields, which stay unchanged; the locals
        // only hold animator sets for the flips.
        AnimatorSet down = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.tile_flip_down_out);
        down.setTarget(backView);

        AnimatorSet up = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.tile_flip_up_in);
        up.setTarget(contentView);

        // The front flip runs the back view's out animator and the content's in animator together.
        flipToFrontAnimation = new AnimatorSet();
        flipToFrontAnimation.playTogether(down, up);

        // Separate animator sets are loaded for the reverse flip: the back view turns in while the
        // content turns out.
        down = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.tile_flip_down_in);
        down.setTarget(backView);

        up = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.tile_flip_up_out);
        up.setTarget(contentView);
        flipToBackAnimation = new AnimatorSet();
        flipToBackAnimation.playTogether(down, up);

    }


    //Animation methods
    private void pressTileDown() {

        // Starts the inset animation only on the first down of a press.
        if (isPressed == false) {
            isPressed = true;

            // Inset the view
            contentView.startAnimation(down);
        }
    }

    /**
     * Cancels an unfinished press animation, then runs the release animation that shrinks the
     * padding. When GymConstants.isTilePadding is set, the fixed tilePadding is then applied to
     * all sides.
     */
    private void releaseTile() {
        // Animate
        down.cancel();
        contentView.startAnimation(up);
        isPressed = false;
        if (GymConstants.isTilePadding)
            setPadding(GymConstants.tilePadding, GymConstants.tilePadding, GymConstants.tilePadding, GymConstants.tilePadding);
    }

    private void determineIfClickedForEvent(MotionEvent event) {
        // When released within the button, call click on the view
        float height = getHeight();
        float width = getWidth();
        float x = event.getX();
        float y = event.getY();

        // Bounds are strict. For example, on a tile 200 px wide, x = 0 or x = 200 is not a click
        // and x = 199.5 is. Only ACTION_UP clicks, so a cancelled gesture never does.
        if (x > 0 && y > 0 && y < height && x < width) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Simulate a click event
                performClick();
            }
        }
    }

    private void startLongClickHandler() {
        // Each call adds another delayed post; stopLongClickHandler removes all pending ones.
        longClickHandler.postDelayed(longClickRunnable, LONG_CLICK_MILLIS);
    }

    private void stopLongClickHandler() {
        longClickHandler.removeCallbacks(longClickRunnable);
    }

    // Data request update listener
    private void setDataRequestListener(DataRequestListener listener) {
        dataListener = listener;
    }

    /**
     * Widths 1, 2 and 3 get matching placeholders, and any other integer falls back to the
     * one-width image. A null or non-numeric width throws NumberFormatException from
     * Integer.valueOf.
     */
    protected static int tilePlaceholderImage(String tileWidth) {

        int placeholderImage = R.drawable.generic_placeholder_image_one_width;
        switch (Integer.valueOf(tileWidth)) {
            case 1:
                placeholderImage = R.drawable.generic_placeholder_image_one_width;
                break;
            case 2:
                placeholderImage = R.drawable.generic_placeholder_image_two_width;
                break;
            case 3:
                placeholderImage = R.drawable.generic_placeholder_image_three_width;
                break;


        }
        return placeholderImage;
    }

    //Inner classes
    private class UpAnimation extends Animation {

        private ViewGroup container;

        public UpAnimation(ViewGroup container) {

            this.container = container;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Padding can only shrink: it becomes min(current, 12 × (1 − t)), truncated. For
            // example, released at padding 6, t = 0.25 gives a limit of 9 so 6 stays, t = 0.75
            // gives 3, and t = 1 gives 0.
            int padding = container.getPaddingLeft();
            int margin = (int) (BUTTON_PADDING * (1 - interpolatedTime));
            margin = margin < 0 ? 0 : margin;
            padding = padding < margin ? padding : margin;
            container.setPadding(padding, padding, padding, padding);
        }
    }

    private class DownAnimation extends Animation {

        private ViewGroup container;

        public DownAnimation(ViewGroup container) {

            this.container = container;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Padding grows linearly from 0 to BUTTON_PADDING, truncated to whole pixels; e.g. t =
            // 0.55 gives 6.6, which becomes 6 px.
            int margin = (int) (BUTTON_PADDING * interpolatedTime);
            container.setPadding(margin, margin, margin, margin);
        }
    }


    /**
     * Splits primaryString on '|' (escaped because split takes a regex) and puts segments into the
     * static texts at every occurrence of identifier. For example, PROMO, SCHEDULE or FAVORITE
     * with "Yoga|6:00 PM" put "Yoga" in the top text and "6:00 PM" in the middle text. A null
     * string becomes "", which splits to one empty segment, and a missing second segment gives "".
     * Types with no case leave both TextViews unchanged.
     */
    protected void displayDynamicTextsInTile(TileType tileType, String primaryString, String identifier, boolean isTopDynamic, boolean isMiddleDynamic, TextView titleTextView,
                                             TextView descriptionTextView, String topStaticText, String middleStaticText) {

        if (primaryString == null) {
            primaryString = "";
        }

        switch (tileType) {
            case PROMO:
                String[] promoAry = primaryString.split("\\|");
                if (isTopDynamic) {
                    titleTextView.setText(topStaticText.replace(identifier, promoAry[0]));
                }
                if (isMiddleDynamic) {
                    if (promoAry.length > 1) {
                        descriptionTextView.setText(middleStaticText.replace(identifier, promoAry[1]));
                    } else {
                        descriptionTextView.setText(middleStaticText.replace(identifier, ""));
                    }
                }

                break;
            case SCHEDULE:
                String[] classAry = primaryString.split("\\|");

                if (isTopDynamic) {
                    titleTextView.setText(topStaticText.replace(identifier, classAry[0]));
                }
                //Set description text
                if (isMiddleDynamic) {
                    if (classAry.length > 1) {
                        descriptionTextView.setText(middleStaticText.replace(identifier, classAry[1]));
                    } else {
                        descriptionTextView.setText(middleStaticText.replace(identifier, ""));
                    }
                }
                break;

            case FAVORITE:
                String[] favoriteClassAry = primaryString.split("\\|");

                if (isTopDynamic) {
                    titleTextView.setText(topStaticText.replace(identifier, favoriteClassAry[0]));
                }
                if (isMiddleDynamic) {
                    if (favoriteClassAry.length > 1) {
                        descriptionTextView.setText(middleStaticText.replace(identifier, favoriteClassAry[1]));
                    } else {
                        descriptionTextView.setText(middleStaticText.replace(identifier, ""));
                    }
                }
                break;

            // MY_SCHEDULE fills only the top caption, and it uses the second segment, not the
            // first.
            case MY_SCHEDULE:
                String[] classAry2 = primaryString.split("\\|");
                if (isTopDynamic) {
                    if (classAry2.length > 1) {
                        titleTextView.setText(topStaticText.replace(identifier, classAry2[1]));
                    } else {
                        titleTextView.setText(topStaticText.replace(identifier, ""));
                    }
                }
                break;

            case NOTIFICATION:
                if (isTopDynamic) {
                    // NOTIFICATION inserts the whole string without splitting.
                    titleTextView.setText(topStaticText.replace(identifier, primaryString));
                }
                break;
        }
    }

    /**
     * Implemented by the hosting context, which setup casts and stores in dataListener for
     * subclasses to call; primaryStringForTile may throw ParseException.
     */
    public interface DataRequestListener {

        String primaryStringForTile(TileType type, int width) throws ParseException;
        void tileRequestsUpdate(AbstractTile tile);
    }

    /**
     * Subclasses may override; the base version leaves the layout as it is, as do the two hooks
     * below.
     */
    public void setTilePadding(RelativeLayout containersRelativeLayout, Map<String, String> tileData) {

    }

    public void setTileBackgroundAlpha(RelativeLayout containersRelativeLayout, Map<String, String> tileData) {

    }

    public void setDefaultIconAndTextVisibility(View bottom_shadow_bar, TextView top_caption_TextView, TextView middle_caption_TextView, Map<String, String> tileData) {

    }
}
