package com.syterel.com.android.migym.util.hometiles;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.syterel.com.android.migym.view.tiles.AbstractTile;
import com.syterel.com.migym.memberme.R;

import java.util.Locale;

/**
 * Turns the home tile settings of the API (CSS-like sizes and font weights) into Android values,
 * and supplies the built-in tile icons.
 */
public class HomeTileUtil {

    /** Text size used when a tile's font size cannot be read. */
    private static final float DEFAULT_TEXT_SIZE_SP = 14f;

    /**
     * A size such as "2", "2px" or "1.5dp" in device pixels. The API's px are CSS pixels, so the
     * number is taken as density-independent pixels. Null, blank or unreadable values give 0.
     */
    public static int getConvertedPixels(String value, Context context) {
        Float number = parseSize(value);
        if (number == null) {
            return 0;
        }
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, number,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * A font size such as "14" or "14px" in device pixels, scaled like sp so it follows the
     * user's font size setting. Unreadable values give the default 14sp.
     */
    public static float getConvertedTextSize(String value, Context context) {
        Float number = parseSize(value);
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                number != null ? number : DEFAULT_TEXT_SIZE_SP, context.getResources().getDisplayMetrics());
    }

    /**
     * The typeface for a CSS font-weight: "normal", "bold", "bolder", "lighter", "light",
     * "medium" or a number from 100 to 900. Returns null for an unknown weight, so the caller
     * keeps its typeface.
     */
    @Nullable
    public static Typeface getFontTypeFace(String fontWeight, Context context) {
        if (fontWeight == null) {
            return null;
        }
        int weight;
        switch (fontWeight.trim().toLowerCase(Locale.US)) {
            case "normal":
            case "regular":
                weight = 400;
                break;
            case "bold":
            case "bolder":
                weight = 700;
                break;
            case "light":
            case "lighter":
                weight = 300;
                break;
            case "thin":
                weight = 100;
                break;
            case "medium":
                weight = 500;
                break;
            default:
                try {
                    weight = Integer.parseInt(fontWeight.trim());
                } catch (NumberFormatException e) {
                    return null;
                }
                if (weight < 1 || weight > 1000) {
                    return null;
                }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Typeface.create(Typeface.DEFAULT, weight, false);
        }
        if (weight >= 600) {
            return Typeface.DEFAULT_BOLD;
        }
        if (weight >= 500) {
            return Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        if (weight <= 300) {
            return Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        return Typeface.DEFAULT;
    }

    /**
     * Shows the built-in icon of the tile type. Tile types without an icon (blank, transparent
     * and home screen image tiles) clear the view.
     */
    public static void setupDefaultTileIcons(AbstractTile.TileType tileType, ImageView imageView) {
        int icon = defaultIconFor(tileType);
        if (icon != 0) {
            imageView.setImageResource(icon);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    private static int defaultIconFor(AbstractTile.TileType tileType) {
        if (tileType == null) {
            return 0;
        }
        switch (tileType) {
            case DAY_PASS:
                return R.drawable.home_tile_icon_day_pass;
            case LOGO:
                return R.drawable.home_tile_icon_logo;
            case PROMO:
                return R.drawable.home_tile_icon_promo;
            case SCHEDULE:
                return R.drawable.home_tile_icon_schedule;
            case WEB_LINK:
                return R.drawable.home_tile_icon_web_link;
            case YOUTUBE:
                return R.drawable.home_tile_icon_youtube;
            case MEMBER_CARD:
                return R.drawable.home_tile_icon_member_card;
            case CHECK_IN:
                return R.drawable.home_tile_icon_check_in;
            case NOTIFICATION:
                return R.drawable.home_tile_icon_notification;
            case FACEBOOK:
                return R.drawable.home_tile_icon_facebook;
            case TWITTER:
                return R.drawable.home_tile_icon_twitter;
            case BOOK_IT:
                return R.drawable.home_tile_icon_book_it;
            case RECIPROCAL_PASS:
                return R.drawable.home_tile_icon_reciprocal_pass;
            case CHANGE_LOCATION:
                return R.drawable.home_tile_icon_change_location;
            case CONTACT_US:
                return R.drawable.home_tile_icon_contact_us;
            case FREE_TRIAL:
                return R.drawable.home_tile_icon_free_trial;
            case FEEDBACK:
                return R.drawable.home_tile_icon_feedback;
            case MY_SCHEDULE:
                return R.drawable.home_tile_icon_my_schedule;
            case NEWS_INFO_TILE:
                return R.drawable.home_tile_icon_news_info;
            case IMAGE:
                return R.drawable.home_tile_icon_image;
            case INSTAGRAM_TILE:
                return R.drawable.home_tile_icon_instagram;
            case FAVORITE:
                return R.drawable.home_tile_icon_favorite;
            case SELF_ACCOUNT:
                return R.drawable.home_tile_icon_self_account;
            case APP_LINK:
                return R.drawable.home_tile_icon_app_link;
            case ARTICLES:
                return R.drawable.home_tile_icon_articles;
            default:
                return 0;
        }
    }

    /** The number in "12", "12px", "12dp" or "12sp", or null when there is none. */
    @Nullable
    private static Float parseSize(String value) {
        if (value == null) {
            return null;
        }
        String number = value.trim().toLowerCase(Locale.US).replaceAll("(px|dp|dip|sp|pt)$", "").trim();
        if (number.isEmpty()) {
            return null;
        }
        try {
            float parsed = Float.parseFloat(number);
            return Float.isNaN(parsed) || Float.isInfinite(parsed) ? null : parsed;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
