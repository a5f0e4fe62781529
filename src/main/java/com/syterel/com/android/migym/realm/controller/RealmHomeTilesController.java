/*
 * Turns a home-screen layout received as JSON into stored tile records, and turns stored tile
 * records back into ordered string maps for display. getHomeTilesObjectListFromJson reads the
 * screen-level values once and copies them into one RealmHomeTiles per entry of the tiles array.
 * It converts each tile's text type name to an integer code and drops tiles whose name is not
 * recognised. getHomeTilesMap flattens records into key/value maps, filters out unknown types
 * again, sorts by row number, then regroups row by row through sortTilesAccordingToRowNumber.
 * getTileType maps a stored integer code back to an AbstractTile.TileType.
 */
package com.syterel.com.android.migym.realm.controller;

import com.syterel.com.android.migym.realm.model.RealmHomeTiles;
import com.syterel.com.android.migym.view.tiles.AbstractTile;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and keeps no state between calls, so every method works solely on its
 * arguments.
 */
public class RealmHomeTilesController {

    /**
     * Tile type names as they arrive in the tile_type field. tileTypeAsIntFromConfigString
     * compares them without regard to case, and several of them are aliases that resolve to the
     * same tile type.
     */
    private final static String ID_BOOKIT = "bookit";
    private final static String ID_FAVORITE = "favorite";
    /**
     * Second spelling of the favourite tile name. It maps to the same FAVORITE code as
     * ID_FAVORITE.
     */
    private final static String ID_FAVORITES = "favorites";
    private final static String ID_IHRSA = "ihrsa";
    private final static String ID_DAYPASS = "daypass";
    private final static String ID_CHECKIN = "checkin";
    private final static String ID_LOGO = "logo";
    private final static String ID_MEMBERCARD = "membercard";
    private final static String ID_CARD = "card";
    private final static String ID_PROMO = "promo";
    private final static String ID_ANNOUNCEMENT = "announcement";
    private final static String ID_SCHEDULE = "schedule";
    private final static String ID_WEBLINK = "weblink";
    private final static String ID_YOUTUBE = "youtube";
    private final static String ID_NOTIFICATION = "notification";
    private final static String ID_TWITTER = "twitter";
    private final static String ID_FACEBOOK = "facebook";
    private final static String ID_RECIPROCALPASS = "reciprocalpass";
    private final static String ID_FREETRIAL = "freetrial";
    private final static String ID_CONTACTUS = "contactus";
    private final static String ID_FEEDBACK = "feedback";
    private final static String ID_MYSCHEDULE = "myschedule";
    private final static String ID_CHANGELOCATION = "changelocation";
    private final static String ID_HOMESCREENGALLERY = "homescreengallery";
    private final static String ID_HOMESCREENIMAGE = "gallery";
    private final static String ID_ARTICLES = "articles";
    private final static String ID_BLANKTILE = "blank";
    private final static String ID_NEWSANDINFOTILE = "newsandinfo";

    private final static String ID_IMAGETILE = "image";

    private final static String ID_INSTAGRAM = "instagram";
    private final static String ID_APP_LINK = "applink";
    private final static String ID_SELF_ACCOUNT = "self_account";
    /**
     * Per-tile key for the self-account address. It is read from each tile object, not from the
     * screen object.
     */
    private final static String KEY_HOME_TILE_API_SELF_ACCOUNT_URL = "self_account_url";

    /**
     * Key of the array that holds one JSON object per tile. Without it, or with an empty array, no
     * tiles are produced.
     */
    private final static String HOME_TILES = "home_tiles";

    /**
     * Screen-level keys read from the outer JSON object. Their values are copied unchanged into
     * every tile record.
     */
    private final static String HOME_TILE_API_ID = "id";
    private final static String HOME_TILE_API_CHAIN_ID = "chain_id";
    private final static String HOME_TILE_API_GYM_ID = "gym_id";
    private final static String HOME_TILE_API_TYPE = "type";

    /**
     * Screen-level spacing value. It is stored as a string and copied into every tile, with "0"
     * when absent.
     */
    private final static String HOME_TILE_API_TILE_MARGIN = "tiles_margin";
    private final static String HOME_TILE_API_MAIN_BACKGROUND_COLOR = "background_color";
    private final static String HOME_TILE_API_TILE_TYPE = "tile_type";
    private final static String HOME_TILE_API_ROW_NUMBER = "row_number";
    private final static String HOME_TILE_API_COLUMN_NUMBER = "col_number";
    private final static String HOME_TILE_API_SOCIAL_SHARE_TEXT = "social_share_text";
    private final static String HOME_TILE_API_TILE_ORDER = "tile_order";
    private final static String HOME_TILE_API_TILE_WIDTH = "tile_width";
    private final static String HOME_TILE_API_TILE_HEIGHT = "tile_height";
    /**
     * Same key text as the screen background colour, but it is looked up on each tile object, so
     * the two values stay separate.
     */
    private final static String HOME_TILE_API_BACKGROUND_COLOR = HOME_TILE_API_MAIN_BACKGROUND_COLOR;
    private final static String HOME_TILE_API_ON_TAP_URL = "on_tap_url";
    private final static String HOME_TILE_API_SHOW_IN_MENU = "show_in_menu";
    private final static String HOME_TILE_API_BACKGROUND_IMAGE_URL = "background_image_url";
    private final static String HOME_TILE_API_WEBLINK_URL = "weblink_url";
    private final static String HOME_TILE_API_DEEPLINK_URL = "deep_link_uri";
    private final static String HOME_TILE_API_ANDROID_PACKAGE_NAME = "android_package_name";

    /**
     * Keys inside a tile's optional border object. The enabled key is reused by the three caption
     * sections below.
     */
    private final static String HOME_TILE_API_BORDER = "border";
    private final static String HOME_TILE_API_BORDER_ENABLED = "enabled";
    private final static String HOME_TILE_API_BORDER_COLOR = "color";
    private final static String HOME_TILE_API_BORDER_WIDTH = "width";
    private final static String HOME_TILE_API_BORDER_RADIUS = "radius";

    /**
     * A tile's captions object can hold three independent sub-objects: title, middle and footer.
     */
    private final static String HOME_TILE_API_CAPTIONS = "captions";
    private final static String HOME_TILE_API_TITLE = "title";
    /**
     * Caption sections are separate JSON objects, so they share the same key names. Many of the
     * constants below are aliases of one another.
     */
    private final static String HOME_TILE_API_TITLE_ENABLED = HOME_TILE_API_BORDER_ENABLED;
    private final static String HOME_TILE_API_TITLE_TEXT = "text";
    private final static String HOME_TILE_API_TITLE_TEXT_ALIGN = "text_align";
    private final static String HOME_TILE_API_TITLE_FONT_SIZE = "font_size";
    private final static String HOME_TILE_API_TITLE_PADDING = "padding";
    private final static String HOME_TILE_API_TITLE_MARGIN = "margin";
    private final static String HOME_TILE_API_TITLE_BACKGROUND_COLOR = HOME_TILE_API_MAIN_BACKGROUND_COLOR;
    private final static String HOME_TILE_API_TITLE_FONT_FAMILY = "font_family";
    private final static String HOME_TILE_API_TITLE_FONT_WEIGHT = "font_weight";
    private final static String HOME_TILE_API_TITLE_FONT_COLOR = "font_color";

    private final static String HOME_TILE_API_MIDDLE = "middle";
    private final static String HOME_TILE_API_MIDDLE_ENABLED = HOME_TILE_API_BORDER_ENABLED;
    private final static String HOME_TILE_API_MIDDLE_TEXT = HOME_TILE_API_TITLE_TEXT;
    private final static String HOME_TILE_API_MIDDLE_TEXT_ALIGN = "text_align";
    private final static String HOME_TILE_API_MIDDLE_FONT_SIZE = "font_size";
    private final static String HOME_TILE_API_MIDDLE_PADDING = HOME_TILE_API_TITLE_PADDING;
    private final static String HOME_TILE_API_MIDDLE_MARGIN = "margin";
    private final static String HOME_TILE_API_MIDDLE_BACKGROUND_COLOR = HOME_TILE_API_MAIN_BACKGROUND_COLOR;
    private final static String HOME_TILE_API_MIDDLE_FONT_FAMILY = "font_family";
    private final static String HOME_TILE_API_MIDDLE_FONT_WEIGHT = "font_weight";
    private final static String HOME_TILE_API_MIDDLE_FONT_COLOR = "font_color";

    private final static String HOME_TILE_API_FOOTER = "footer";
    private final static String HOME_TILE_API_FOOTER_ENABLED = HOME_TILE_API_BORDER_ENABLED;
    private final static String HOME_TILE_API_FOOTER_TEXT = HOME_TILE_API_MIDDLE_TEXT;
    private final static String HOME_TILE_API_FOOTER_TEXT_ALIGN = "text_align";
    private final static String HOME_TILE_API_FOOTER_FONT_SIZE = "font_size";
    private final static String HOME_TILE_API_FOOTER_PADDING = "padding";
    private final static String HOME_TILE_API_FOOTER_MARGIN = "margin";
    private final static String HOME_TILE_API_FOOTER_BACKGROUND_COLOR = "background_color";
    private final static String HOME_TILE_API_FOOTER_FONT_FAMILY = HOME_TILE_API_MIDDLE_FONT_FAMILY;
    private final static String HOME_TILE_API_FOOTER_FONT_WEIGHT = "font_weight";
    private final static String HOME_TILE_API_FOOTER_FONT_COLOR = "font_color";

    /**
     * Keys inside a tile's optional icon object. When the object is missing, the parser writes the
     * same defaults it uses for absent keys.
     */
    private final static String HOME_TILE_API_TILE_ICON = "tile_icon";
    private final static String HOME_TILE_API_TILE_ICON_USE_DEFAULT = "use_default";
    private final static String HOME_TILE_API_TILE_ICON_URL = "url";
    private final static String HOME_TILE_API_TILE_ICON_WIDTH = "width";
    private final static String HOME_TILE_API_TILE_ICON_HEIGHT = "height";
    private final static String HOME_TILE_API_TILE_ICON_HEIGHT_IN_TILE = "height_in_tile";
    private final static String HOME_TILE_API_TILE_ICON_LEFT = "left";
    private final static String HOME_TILE_API_TILE_ICON_TOP = "top";

    /**
     * Key of a tile's array of page ids. It is flattened into a query-string style value.
     */
    private final static String HOME_TILE_API_PAGES = "pages";

    /**
     * Defaults for keys that are absent. Numeric fields fall back to the string "0" and text
     * fields to the empty string, because every stored value here is a string.
     */
    private final static String VALUE_BLANK = "", VALUE_ZERO = "0";
    private final static boolean VALUE_TRUE = true, VALUE_FALSE = false;

    /**
     * Package-private and empty, since every operation is static.
     */
    RealmHomeTilesController() {

    }

    /**
     * Builds one RealmHomeTiles per element of the tiles array and returns them as RealmObjects
     * ready to be stored. Input that is not valid JSON gives an empty list. A JSONException during
     * tile parsing stops the loop, but the tiles already added are still returned.
     */
    public static ArrayList<RealmObject> getHomeTilesObjectListFromJson(String jsonString) {
        ArrayList<RealmObject> realmObjectList = new ArrayList<>();

        JSONObject jsonObject;
        try {
            // A string that is not a JSON object ends the method here, with the empty list.
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            return realmObjectList;
        }

        // One try block covers every tile. A single malformed field, such as a captions value that
        // is not an object, stops processing of that tile and of all tiles after it.
        try {
            // Screen-level values are read once, outside the loop, so every tile from the same
            // response carries identical screen id, chain id, gym id, type, margin and background
            // colour.
            String homeScreenId = jsonObject.has(HOME_TILE_API_ID) ? jsonObject.getString(HOME_TILE_API_ID)
                    : VALUE_ZERO;
            String chainId = jsonObject.has(HOME_TILE_API_CHAIN_ID) ? jsonObject.getString(HOME_TILE_API_CHAIN_ID)
                    : VALUE_ZERO;
            String homeScreenGymId = jsonObject.has(HOME_TILE_API_GYM_ID) ? jsonObject.getString(HOME_TILE_API_GYM_ID)
                    : VALUE_ZERO;
            String homeScreenType = jsonObject.has(HOME_TILE_API_TYPE) ? jsonObject.getString(HOME_TILE_API_TYPE)
                    : VALUE_BLANK;
            String homeScreenMargin = jsonObject.has(HOME_TILE_API_TILE_MARGIN) ? jsonObject.getString(HOME_TILE_API_TILE_MARGIN)
                    : VALUE_ZERO;
            String homeScreenBackgroundColor = jsonObject.has(HOME_TILE_API_MAIN_BACKGROUND_COLOR) ?
                    jsonObject.getString(HOME_TILE_API_MAIN_BACKGROUND_COLOR) : VALUE_ZERO;
            JSONArray jsonTilesArray;
            // A missing key or an empty array skips the loop, and the method returns an empty
            // list.
            if (jsonObject.has(HOME_TILES) && (jsonTilesArray = jsonObject.getJSONArray(HOME_TILES)) != null
                    && jsonTilesArray.length() > 0) {

                JSONObject tilesObject;
                for (int i = 0; i < jsonTilesArray.length(); i++) {
                    // Each array element gets a fresh record. Fields not set below keep whatever
                    // RealmHomeTiles holds by default.
                    RealmHomeTiles homeTiles = new RealmHomeTiles();
                    tilesObject = jsonTilesArray.getJSONObject(i);

                    // getAllHomeTilesList converts only records with this flag set, so it must be
                    // true for parsed tiles to reach the map list.
                    homeTiles.setHomeTiles(VALUE_TRUE);
                    homeTiles.setHomeScreenBackgroundColor(homeScreenBackgroundColor);
                    homeTiles.setChainId(chainId);
                    homeTiles.setTileBackgroundColor(tilesObject.has(HOME_TILE_API_BACKGROUND_COLOR) ?
                            tilesObject.getString(HOME_TILE_API_BACKGROUND_COLOR) : VALUE_ZERO);
                    homeTiles.setHomeScreenId(homeScreenId);
                    homeTiles.setHomeScreenGymId(homeScreenGymId);
                    homeTiles.setHomeScreenType(homeScreenType);
                    homeTiles.setHomeScreenMargin(homeScreenMargin);
                    // The text name is turned into an integer code and stored as its decimal
                    // string. A missing tile_type passes the empty string, which maps to -1, so
                    // the tile is dropped at the final check.
                    homeTiles.setTileType("" + tileTypeAsIntFromConfigString(tilesObject.has(HOME_TILE_API_TILE_TYPE) ?
                            tilesObject.getString(HOME_TILE_API_TILE_TYPE) : VALUE_BLANK));
                    // A missing row number becomes "0". sortTilesAccordingToRowNumber only places
                    // rows counted from 1, so such a tile is left out of its successful result.
                    homeTiles.setTileRowNumber(tilesObject.has(HOME_TILE_API_ROW_NUMBER) ? tilesObject.getString(
                            HOME_TILE_API_ROW_NUMBER) : VALUE_ZERO);
                    homeTiles.setTileColumnNumber(tilesObject.has(HOME_TILE_API_COLUMN_NUMBER) ?
                            tilesObject.getString(HOME_TILE_API_COLUMN_NUMBER) : VALUE_ZERO);
                    homeTiles.setTileSocialShareText(tilesObject.has(HOME_TILE_API_SOCIAL_SHARE_TEXT) ?
                            tilesObject.getString(HOME_TILE_API_SOCIAL_SHARE_TEXT) : VALUE_BLANK);
                    homeTiles.setTileSelfAccountUrl(tilesObject.has(KEY_HOME_TILE_API_SELF_ACCOUNT_URL) ?
                            tilesObject.getString(KEY_HOME_TILE_API_SELF_ACCOUNT_URL) : VALUE_BLANK);
                    homeTiles.setTileOrder(tilesObject.has(HOME_TILE_API_TILE_ORDER) ? tilesObject.getString(
                            HOME_TILE_API_TILE_ORDER) : VALUE_BLANK);
                    homeTiles.setTileWidth(tilesObject.has(HOME_TILE_API_TILE_WIDTH) ? tilesObject.getString(
                            HOME_TILE_API_TILE_WIDTH) : VALUE_BLANK);
                    homeTiles.setTileHeight(tilesObject.has(HOME_TILE_API_TILE_HEIGHT) ? tilesObject.getString(
                            HOME_TILE_API_TILE_HEIGHT) : VALUE_BLANK);
                    // URL fields pass through getEncodedURL, which only turns spaces into %20
                    // before the value is stored.
                    homeTiles.setTileOnTapUrl(tilesObject.has(HOME_TILE_API_ON_TAP_URL) ?
                            getEncodedURL(tilesObject.getString(HOME_TILE_API_ON_TAP_URL)) : VALUE_BLANK);
                    homeTiles.setTileShowInMenu(tilesObject.has(HOME_TILE_API_SHOW_IN_MENU) ?
                            tilesObject.getString(HOME_TILE_API_SHOW_IN_MENU) : VALUE_BLANK);
                    homeTiles.setTileBackgroundImageUrl(tilesObject.has(HOME_TILE_API_BACKGROUND_IMAGE_URL) ?
                            getEncodedURL(tilesObject.getString(HOME_TILE_API_BACKGROUND_IMAGE_URL)) : VALUE_BLANK);
                    homeTiles.setTileWeblinkUrl(tilesObject.has(HOME_TILE_API_WEBLINK_URL) ? getEncodedURL(tilesObject.getString(
                            HOME_TILE_API_WEBLINK_URL)) : VALUE_BLANK);

                    homeTiles.setTileDeeplinkUrl(tilesObject.has(HOME_TILE_API_DEEPLINK_URL) ? getEncodedURL(tilesObject.getString(HOME_TILE_API_DEEPLINK_URL)) : VALUE_BLANK);
                    // The package name is also passed through getEncodedURL, so any space in it
                    // becomes %20, like in the URL fields.
                    homeTiles.setTileAndroidPackageName(tilesObject.has(HOME_TILE_API_ANDROID_PACKAGE_NAME) ? getEncodedURL(tilesObject.getString(HOME_TILE_API_ANDROID_PACKAGE_NAME)) : VALUE_BLANK);

                    JSONObject borderObject;
                    // When there is no border object, none of the border setters run, and the
                    // record keeps its default border values.
                    if (tilesObject.has(HOME_TILE_API_BORDER) && (borderObject = tilesObject.getJSONObject(HOME_TILE_API_BORDER)) != null) {
                        // getBoolean throws for a value that is neither a boolean nor the text
                        // true/false. That exception ends parsing of this and all later tiles.
                        homeTiles.setTileBorderEnabled(borderObject.has(HOME_TILE_API_BORDER_ENABLED) ? borderObject.getBoolean(HOME_TILE_API_BORDER_ENABLED) : VALUE_FALSE);
                        homeTiles.setTileBorderColor(borderObject.has(HOME_TILE_API_BORDER_COLOR) ? borderObject.getString(HOME_TILE_API_BORDER_COLOR) : VALUE_BLANK);
                        homeTiles.setTileBorderWidth(borderObject.has(HOME_TILE_API_BORDER_WIDTH) ? borderObject.getString(HOME_TILE_API_BORDER_WIDTH) : VALUE_BLANK);
                        homeTiles.setTileBorderRadius(borderObject.has(HOME_TILE_API_BORDER_RADIUS) ? borderObject.getString(HOME_TILE_API_BORDER_RADIUS) : VALUE_BLANK);
                    }

                    JSONObject captionsObject;
                    JSONObject titleObject;
                    JSONObject middleObject;
                    JSONObject footerObject;
                    // Title, middle and footer are each optional. A missing section leaves its
                    // fields unset, while the others are still read.
                    if (tilesObject.has(HOME_TILE_API_CAPTIONS) && (captionsObject = tilesObject.getJSONObject(HOME_TILE_API_CAPTIONS)) != null) {
                        if (captionsObject.has(HOME_TILE_API_TITLE) && (titleObject = captionsObject.getJSONObject(HOME_TILE_API_TITLE)) != null) {

                            // Enabled defaults to false. getAllHomeTilesList exports a caption
                            // section's keys only when its flag is true, so a section without this
                            // key never reaches the display maps.
                            homeTiles.setTileTitleEnabled(titleObject.has(HOME_TILE_API_TITLE_ENABLED) ? titleObject.getBoolean(HOME_TILE_API_TITLE_ENABLED) : VALUE_FALSE);
                            homeTiles.setTileTitleText(titleObject.has(HOME_TILE_API_TITLE_TEXT) ? titleObject.getString(HOME_TILE_API_TITLE_TEXT) : VALUE_BLANK);
                            homeTiles.setTileTitleTextAlignment(titleObject.has(HOME_TILE_API_TITLE_TEXT_ALIGN) ? titleObject.getString(HOME_TILE_API_TITLE_TEXT_ALIGN) : VALUE_BLANK);
                            // Size, padding and margin default to "0", while text, alignment,
                            // colour and font fields default to the empty string.
                            homeTiles.setTileTitleFontSize(titleObject.has(HOME_TILE_API_TITLE_FONT_SIZE) ? titleObject.getString(HOME_TILE_API_TITLE_FONT_SIZE) : VALUE_ZERO);
                            homeTiles.setTileTitlePadding(titleObject.has(HOME_TILE_API_TITLE_PADDING) ? titleObject.getString(HOME_TILE_API_TITLE_PADDING) : VALUE_ZERO);
                            homeTiles.setTileTitleMargin(titleObject.has(HOME_TILE_API_TITLE_MARGIN) ? titleObject.getString(HOME_TILE_API_TITLE_MARGIN) : VALUE_ZERO);
                            homeTiles.setTileTitleBackgroundColor(titleObject.has(HOME_TILE_API_TITLE_BACKGROUND_COLOR) ? titleObject.getString(HOME_TILE_API_TITLE_BACKGROUND_COLOR) : VALUE_BLANK);
                            homeTiles.setTileTitleFontFamily(titleObject.has(HOME_TILE_API_TITLE_FONT_FAMILY) ? titleObject.getString(HOME_TILE_API_TITLE_FONT_FAMILY) : VALUE_BLANK);
                            homeTiles.setTileTitleFontWeight(titleObject.has(HOME_TILE_API_TITLE_FONT_WEIGHT) ? titleObject.getString(HOME_TILE_API_TITLE_FONT_WEIGHT) : VALUE_BLANK);
                            homeTiles.setTileTitleFontColor(titleObject.has(HOME_TILE_API_TITLE_FONT_COLOR) ? titleObject.getString(HOME_TILE_API_TITLE_FONT_COLOR) : VALUE_BLANK);
                        }

                        if (captionsObject.has(HOME_TILE_API_MIDDLE) && (middleObject = captionsObject.getJSONObject(HOME_TILE_API_MIDDLE)) != null) {

                            // Same pattern as the title section. Absent numeric fields become "0",
                            // absent text fields become blank, and an absent flag becomes false.
                            homeTiles.setTileMiddleTextEnabled(middleObject.has(HOME_TILE_API_MIDDLE_ENABLED) ? middleObject.getBoolean(HOME_TILE_API_MIDDLE_ENABLED) : VALUE_FALSE);
                            homeTiles.setTileMiddleText(middleObject.has(HOME_TILE_API_MIDDLE_TEXT) ? middleObject.getString(HOME_TILE_API_MIDDLE_TEXT) : VALUE_BLANK);
                            homeTiles.setTileMiddleTextAlignment(middleObject.has(HOME_TILE_API_MIDDLE_TEXT_ALIGN) ? middleObject.getString(HOME_TILE_API_MIDDLE_TEXT_ALIGN) : VALUE_BLANK);
                            homeTiles.setTileMiddleFontSize(middleObject.has(HOME_TILE_API_MIDDLE_FONT_SIZE) ? middleObject.getString(HOME_TILE_API_MIDDLE_FONT_SIZE) : VALUE_ZERO);
                            homeTiles.setTileMiddlePadding(middleObject.has(HOME_TILE_API_MIDDLE_PADDING) ? middleObject.getString(HOME_TILE_API_MIDDLE_PADDING) : VALUE_ZERO);
                            homeTiles.setTileMiddleMargin(middleObject.has(HOME_TILE_API_MIDDLE_MARGIN) ? middleObject.getString(HOME_TILE_API_MIDDLE_MARGIN) : VALUE_ZERO);
                            homeTiles.setTileMiddleBackgroundColor(middleObject.has(HOME_TILE_API_MIDDLE_BACKGROUND_COLOR) ? middleObject.getString(HOME_TILE_API_MIDDLE_BACKGROUND_COLOR) : VALUE_BLANK);
                            homeTiles.setTileMiddleFontFamily(middleObject.has(HOME_TILE_API_MIDDLE_FONT_FAMILY) ? middleObject.getString(HOME_TILE_API_MIDDLE_FONT_FAMILY) : VALUE_BLANK);
                            homeTiles.setTileMiddleFontWeight(middleObject.has(HOME_TILE_API_MIDDLE_FONT_WEIGHT) ? middleObject.getString(HOME_TILE_API_MIDDLE_FONT_WEIGHT) : VALUE_BLANK);
                            homeTiles.setTileMiddleFontColor(middleObject.has(HOME_TILE_API_MIDDLE_FONT_COLOR) ? middleObject.getString(HOME_TILE_API_MIDDLE_FONT_COLOR) : VALUE_BLANK);
                        }

                        if (captionsObject.has(HOME_TILE_API_FOOTER) && (footerObject = captionsObject.getJSONObject(HOME_TILE_API_FOOTER)) != null) {

                            // Same pattern again for the footer. The footer setters use slightly
                            // different names from the other two sections (TextAlign instead of
                            // TextAlignment).
                            homeTiles.setTileFooterTextEnabled(footerObject.has(HOME_TILE_API_FOOTER_ENABLED) ? footerObject.getBoolean(HOME_TILE_API_FOOTER_ENABLED) : VALUE_FALSE);
                            homeTiles.setTileFooterText(footerObject.has(HOME_TILE_API_FOOTER_TEXT) ? footerObject.getString(HOME_TILE_API_FOOTER_TEXT) : VALUE_BLANK);
                            homeTiles.setTileFooterTextAlign(footerObject.has(HOME_TILE_API_FOOTER_TEXT_ALIGN) ? footerObject.getString(HOME_TILE_API_FOOTER_TEXT_ALIGN) : VALUE_BLANK);
                            homeTiles.setTileFooterFontSize(footerObject.has(HOME_TILE_API_FOOTER_FONT_SIZE) ? footerObject.getString(HOME_TILE_API_FOOTER_FONT_SIZE) : VALUE_ZERO);
                            homeTiles.setTileFooterPadding(footerObject.has(HOME_TILE_API_FOOTER_PADDING) ? footerObject.getString(HOME_TILE_API_FOOTER_PADDING) : VALUE_ZERO);
                            homeTiles.setTileFooterMargin(footerObject.has(HOME_TILE_API_FOOTER_MARGIN) ? footerObject.getString(HOME_TILE_API_FOOTER_MARGIN) : VALUE_ZERO);
                            homeTiles.setTileFooterBackgroundColor(footerObject.has(HOME_TILE_API_FOOTER_BACKGROUND_COLOR) ? footerObject.getString(HOME_TILE_API_FOOTER_BACKGROUND_COLOR) : VALUE_BLANK);
                            homeTiles.setTileFooterFontFamily(footerObject.has(HOME_TILE_API_FOOTER_FONT_FAMILY) ? footerObject.getString(HOME_TILE_API_FOOTER_FONT_FAMILY) : VALUE_BLANK);
                            homeTiles.setTileFooterFontWeight(footerObject.has(HOME_TILE_API_FOOTER_FONT_WEIGHT) ? footerObject.getString(HOME_TILE_API_FOOTER_FONT_WEIGHT) : VALUE_BLANK);
                            homeTiles.setTileFooterFontColor(footerObject.has(HOME_TILE_API_FOOTER_FONT_COLOR) ? footerObject.getString(HOME_TILE_API_FOOTER_FONT_COLOR) : VALUE_BLANK);
                        }
                    }

                    JSONObject tileIconObject;
                    if (tilesObject.has(HOME_TILE_API_TILE_ICON) && (tileIconObject = tilesObject.getJSONObject(HOME_TILE_API_TILE_ICON)) != null) {

                        // Unlike the caption flags, use_default falls back to true, so a tile
                        // shows its default icon unless the JSON explicitly turns this off.
                        homeTiles.setUseDefaultTileIcon(tileIconObject.has(HOME_TILE_API_TILE_ICON_USE_DEFAULT) ? tileIconObject.getBoolean(HOME_TILE_API_TILE_ICON_USE_DEFAULT) : VALUE_TRUE);
                        homeTiles.setTileIconUrl(tileIconObject.has(HOME_TILE_API_TILE_ICON_URL) ? getEncodedURL(tileIconObject.getString(HOME_TILE_API_TILE_ICON_URL)) : VALUE_BLANK);
                        homeTiles.setTileIconWidth(tileIconObject.has(HOME_TILE_API_TILE_ICON_WIDTH) ? tileIconObject.getString(HOME_TILE_API_TILE_ICON_WIDTH) : VALUE_ZERO);
                        homeTiles.setTileIconHeight(tileIconObject.has(HOME_TILE_API_TILE_ICON_HEIGHT) ? tileIconObject.getString(HOME_TILE_API_TILE_ICON_HEIGHT) : VALUE_ZERO);
                        homeTiles.setTileIconHeightInTile(tileIconObject.has(HOME_TILE_API_TILE_ICON_HEIGHT_IN_TILE) ? tileIconObject.getString(HOME_TILE_API_TILE_ICON_HEIGHT_IN_TILE) : VALUE_ZERO);
                        homeTiles.setTileIconLeft(tileIconObject.has(HOME_TILE_API_TILE_ICON_LEFT) ? tileIconObject.getString(HOME_TILE_API_TILE_ICON_LEFT) : VALUE_ZERO);
                        homeTiles.setTileIconTop(tileIconObject.has(HOME_TILE_API_TILE_ICON_TOP) ? tileIconObject.getString(HOME_TILE_API_TILE_ICON_TOP) : VALUE_ZERO);
                    } else {
                        homeTiles.setUseDefaultTileIcon(VALUE_TRUE);
                        homeTiles.setTileIconUrl(VALUE_BLANK);
                        homeTiles.setTileIconWidth(VALUE_ZERO);
                        homeTiles.setTileIconHeight(VALUE_ZERO);
                        homeTiles.setTileIconHeightInTile(VALUE_ZERO);
                        homeTiles.setTileIconLeft(VALUE_ZERO);
                        homeTiles.setTileIconTop(VALUE_ZERO);
                    }

                    JSONArray pagesArray;

                    // Page ids are set only when the key is present. Otherwise the field stays
                    // unset, which getAllHomeTilesList treats like an empty value by checking for
                    // null.
                    if (tilesObject.has(HOME_TILE_API_PAGES) && (pagesArray = tilesObject.getJSONArray(HOME_TILE_API_PAGES)) != null) {

                        String page_ids = "";

                        // Joins the page ids into a query string: page_id=1&page_id=2...
                        if (pagesArray.length() > 0) {
                            for (int index = 0; index < pagesArray.length(); index++) {
                                if (page_ids.equals("")) {
                                    // Each element is turned to text by concatenation, so numbers
                                    // and strings both work. For example, [4, 9] becomes
                                    // "page_id=4" and then "page_id=4&page_id=9".
                                    page_ids = "page_id=" + pagesArray.get(index);
                                } else {
                                    page_ids = (page_ids + "&page_id=" + pagesArray.get(index));
                                }
                            }
                        }
                        // An empty pages array stores the empty string, which getAllHomeTilesList
                        // then leaves out of the map.
                        homeTiles.setTilePageIds(page_ids);
                    }
                    // tileTypeAsIntFromConfigString returns -1 for unrecognised names, and its
                    // result was stored as text. Comparing with "-1" here removes those tiles from
                    // the returned list.
                    if (!homeTiles.getTileType().equals("-1")) {
                        realmObjectList.add(homeTiles);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return realmObjectList;
    }

    /**
     * Converts a stored decimal type code back to the matching TileType by comparing it with each
     * constant's getInt value in turn. The first match wins, and codes matching none of the listed
     * constants give TRANSPARENT.
     */
    public static AbstractTile.TileType getTileType(String tileTypeString) {
        // A null string becomes -1. A non-numeric string makes Integer.parseInt throw
        // NumberFormatException, which this method does not catch.
        int tileTypeInt = (tileTypeString != null) ? Integer.parseInt(tileTypeString) : -1;
        if (tileTypeInt == AbstractTile.TileType.FAVORITE.getInt()) {
            return AbstractTile.TileType.FAVORITE;
        } else if (tileTypeInt == AbstractTile.TileType.APP_LINK.getInt()) {
            return AbstractTile.TileType.APP_LINK;
        } else if (tileTypeInt == AbstractTile.TileType.BOOK_IT.getInt()) {
            return AbstractTile.TileType.BOOK_IT;
        } else if (tileTypeInt == AbstractTile.TileType.DAY_PASS.getInt()) {
            return AbstractTile.TileType.DAY_PASS;
        } else if (tileTypeInt == AbstractTile.TileType.CHECK_IN.getInt()) {
            return AbstractTile.TileType.CHECK_IN;
        } else if (tileTypeInt == AbstractTile.TileType.LOGO.getInt()) {
            return AbstractTile.TileType.LOGO;
        } else if (tileTypeInt == AbstractTile.TileType.MEMBER_CARD.getInt()) {
            return AbstractTile.TileType.MEMBER_CARD;
        } else if (tileTypeInt == AbstractTile.TileType.PROMO.getInt()) {
            return AbstractTile.TileType.PROMO;
        } else if (tileTypeInt == AbstractTile.TileType.CHANGE_LOCATION.getInt()) {
            return AbstractTile.TileType.CHANGE_LOCATION;
        } else if (tileTypeInt == AbstractTile.TileType.MY_SCHEDULE.getInt()) {
            return AbstractTile.TileType.MY_SCHEDULE;
        } else if (tileTypeInt == AbstractTile.TileType.FEEDBACK.getInt()) {
            return AbstractTile.TileType.FEEDBACK;
        } else if (tileTypeInt == AbstractTile.TileType.CONTACT_US.getInt()) {
            return AbstractTile.TileType.CONTACT_US;
        } else if (tileTypeInt == AbstractTile.TileType.FREE_TRIAL.getInt()) {
            return AbstractTile.TileType.FREE_TRIAL;
        } else if (tileTypeInt == AbstractTile.TileType.RECIPROCAL_PASS.getInt()) {
            return AbstractTile.TileType.RECIPROCAL_PASS;
        } else if (tileTypeInt == AbstractTile.TileType.TWITTER.getInt()) {
            return AbstractTile.TileType.TWITTER;
        } else if (tileTypeInt == AbstractTile.TileType.FACEBOOK.getInt()) {
            return AbstractTile.TileType.FACEBOOK;
        } else if (tileTypeInt == AbstractTile.TileType.NOTIFICATION.getInt()) {
            return AbstractTile.TileType.NOTIFICATION;
        } else if (tileTypeInt == AbstractTile.TileType.YOUTUBE.getInt()) {
            return AbstractTile.TileType.YOUTUBE;
        } else if (tileTypeInt == AbstractTile.TileType.WEB_LINK.getInt()) {
            return AbstractTile.TileType.WEB_LINK;
        } else if (tileTypeInt == AbstractTile.TileType.SCHEDULE.getInt()) {
            return AbstractTile.TileType.SCHEDULE;
        } else if (tileTypeInt == AbstractTile.TileType.HOME_SCREEN_IMAGE.getInt()) {
            return AbstractTile.TileType.HOME_SCREEN_IMAGE;
        } else if (tileTypeInt == AbstractTile.TileType.ARTICLES.getInt()) {
            return AbstractTile.TileType.ARTICLES;
        } else if (tileTypeInt == AbstractTile.TileType.BLANK.getInt()) {
            return AbstractTile.TileType.BLANK;
        } else if (tileTypeInt == AbstractTile.TileType.NEWS_INFO_TILE.getInt()) {
            return AbstractTile.TileType.NEWS_INFO_TILE;
        } else if (tileTypeInt == AbstractTile.TileType.IMAGE.getInt()) {
            return AbstractTile.TileType.IMAGE;
        } else if (tileTypeInt == AbstractTile.TileType.INSTAGRAM_TILE.getInt()) {
            return AbstractTile.TileType.INSTAGRAM_TILE;
        } else if (tileTypeInt == AbstractTile.TileType.SELF_ACCOUNT.getInt()) {
            return AbstractTile.TileType.SELF_ACCOUNT;
        } else {
            // Reached for -1, for any code not listed above, and for a code of a constant that has
            // no branch here.
            return AbstractTile.TileType.TRANSPARENT;
        }
    }

    /**
     * Produces display maps from stored tiles, ordered by row and then by column. The input list
     * must not be null. An empty list gives an empty result without sorting.
     */
    public static List<Map<String, String>> getHomeTilesMap(ArrayList<RealmHomeTiles> tilesList) {
        List<Map<String, String>> tilesMapList = new ArrayList<>();
        if (!tilesList.isEmpty()) {
            tilesMapList = RealmHomeTilesController.getAllHomeTilesList(tilesList);
        }
        if (tilesMapList != null && !tilesMapList.isEmpty()) {
            try {
                // MapComparator parses row_number as an integer, so a non-numeric row throws
                // NumberFormatException. The exception is caught and the list goes on to row
                // grouping as it stands.
                Collections.sort(tilesMapList, new MapComparator("row_number"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // This step relies on the previous sort having put the highest row last. The list
            // passed in is modified, and a new list is returned.
            tilesMapList = sortTilesAccordingToRowNumber(tilesMapList);
        }
        return tilesMapList;
    }

    /**
     * Flattens each record into a string map whose keys mostly match the JSON keys. Optional
     * sections are added only when enabled. Records without the home-tile flag, or with type "-1",
     * are skipped.
     */
    private static List<Map<String, String>> getAllHomeTilesList(ArrayList<RealmHomeTiles> tilesList) {
        List<Map<String, String>> tilesMapList = new ArrayList<>();
        for (RealmHomeTiles realmHomeTile : tilesList) {

            String homeScreenId = realmHomeTile.getHomeScreenId();
            String chainId = realmHomeTile.getChainId();
            String homeScreenGymId = realmHomeTile.getHomeScreenGymId();
            String homeScreenType = realmHomeTile.getHomeScreenType();
            String homeScreenMargin = realmHomeTile.getHomeScreenMargin();
            String homeScreenBackgroundColor = realmHomeTile.getHomeScreenBackgroundColor();

            // Only records marked as tiles by the parser are converted. Other records produce no
            // map.
            if (realmHomeTile.hasHomeTiles()) {

                Map<String, String> tilesMap = new HashMap<>();
                // The screen background uses its own key, because "background_color" in the map
                // holds the tile's colour.
                tilesMap.put("main_homescreen_background_color", homeScreenBackgroundColor);
                tilesMap.put("chain_id", chainId);
                tilesMap.put("background_color", realmHomeTile.getTileBackgroundColor());
                tilesMap.put("id", homeScreenId);
                tilesMap.put("gym_id", homeScreenGymId);
                tilesMap.put("type", homeScreenType);
                tilesMap.put("tiles_margin", homeScreenMargin);
                // Concatenation keeps this a string even if the getter returns something else. A
                // null type becomes "null", which passes the "-1" filter below.
                tilesMap.put("tile_type", "" + realmHomeTile.getTileType());
                tilesMap.put("row_number", realmHomeTile.getTileRowNumber());
                tilesMap.put("col_number", realmHomeTile.getTileColumnNumber());
                tilesMap.put("social_share_text", realmHomeTile.getTileSocialShareText());
                tilesMap.put("self_account_url", realmHomeTile.getTileSelfAccountUrl());
                tilesMap.put("tile_order", realmHomeTile.getTileOrder());
                tilesMap.put("tile_width", realmHomeTile.getTileWidth());
                tilesMap.put("tile_height", realmHomeTile.getTileHeight());
                tilesMap.put("on_tap_url", realmHomeTile.getTileOnTapUrl());
                tilesMap.put("show_in_menu", realmHomeTile.getTileShowInMenu());
                tilesMap.put("background_image_url", realmHomeTile.getTileBackgroundImageUrl());
                tilesMap.put("weblink_url", realmHomeTile.getTileWeblinkUrl());
                tilesMap.put("deep_link_uri", realmHomeTile.getTileDeeplinkUrl());
                tilesMap.put("android_package_name", realmHomeTile.getTileAndroidPackageName());

                // Border, title, middle and footer keys exist only when their flag is true.
                // Consumers must treat a missing key as a disabled section, not read a false
                // value.
                if (realmHomeTile.isTileBorderEnabled()) {
                    tilesMap.put("border_enabled", "" + realmHomeTile.isTileBorderEnabled());
                    tilesMap.put("border_color", realmHomeTile.getTileBorderColor());
                    tilesMap.put("border_width", realmHomeTile.getTileBorderWidth());
                    tilesMap.put("border_radius", realmHomeTile.getTileBorderRadius());
                }
                if (realmHomeTile.isTileTitleEnabled()) {
                    tilesMap.put("title_enabled", "" + realmHomeTile.isTileTitleEnabled());
                    tilesMap.put("title_text", realmHomeTile.getTileTitleText());
                    tilesMap.put("title_text_align", realmHomeTile.getTileTitleTextAlignment());
                    tilesMap.put("title_font_size", realmHomeTile.getTileTitleFontSize());
                    tilesMap.put("title_padding", realmHomeTile.getTileTitlePadding());
                    tilesMap.put("title_margin", realmHomeTile.getTileTitleMargin());
                    tilesMap.put("title_background_color", realmHomeTile.getTileTitleBackgroundColor());
                    tilesMap.put("title_font_family", realmHomeTile.getTileTitleFontFamily());
                    tilesMap.put("title_font_weight", realmHomeTile.getTileTitleFontWeight());
                    tilesMap.put("title_font_color", realmHomeTile.getTileTitleFontColor());
                }
                if (realmHomeTile.isTileMiddleTextEnabled()) {
                    tilesMap.put("middle_enabled", "" + realmHomeTile.isTileMiddleTextEnabled());
                    tilesMap.put("middle_text", realmHomeTile.getTileMiddleText());
                    tilesMap.put("middle_text_align", realmHomeTile.getTileMiddleTextAlignment());
                    tilesMap.put("middle_font_size", realmHomeTile.getTileMiddleFontSize());
                    tilesMap.put("middle_padding", realmHomeTile.getTileMiddlePadding());
                    tilesMap.put("middle_margin", realmHomeTile.getTileMiddleMargin());
                    tilesMap.put("middle_background_color", realmHomeTile.getTileMiddleBackgroundColor());
                    tilesMap.put("middle_font_family", realmHomeTile.getTileMiddleFontFamily());
                    tilesMap.put("middle_font_weight", realmHomeTile.getTileMiddleFontWeight());
                    tilesMap.put("middle_font_color", realmHomeTile.getTileMiddleFontColor());
                }
                if (realmHomeTile.isTileFooterTextEnabled()) {
                    tilesMap.put("footer_enabled", "" + realmHomeTile.isTileFooterTextEnabled());
                    tilesMap.put("footer_text", realmHomeTile.getTileFooterText());
                    tilesMap.put("footer_text_align", realmHomeTile.getTileFooterTextAlign());
                    tilesMap.put("footer_font_size", realmHomeTile.getTileFooterFontSize());
                    tilesMap.put("footer_padding", realmHomeTile.getTileFooterPadding());
                    tilesMap.put("footer_margin", realmHomeTile.getTileFooterMargin());
                    tilesMap.put("footer_background_color", realmHomeTile.getTileFooterBackgroundColor());
                    tilesMap.put("footer_font_family", realmHomeTile.getTileFooterFontFamily());
                    tilesMap.put("footer_font_weight", realmHomeTile.getTileFooterFontWeight());
                    tilesMap.put("footer_font_color", realmHomeTile.getTileFooterFontColor());
                }
                // Icon keys are written for every tile, because the parser always sets them,
                // either from the icon object or from its defaults.
                tilesMap.put("tile_icon_use_default", "" + realmHomeTile.shouldUseDefaultTileIcon());
                tilesMap.put("tile_icon_url", realmHomeTile.getTileIconUrl());
                tilesMap.put("tile_icon_width", realmHomeTile.getTileIconWidth());
                tilesMap.put("tile_icon_height", realmHomeTile.getTileIconHeight());
                tilesMap.put("tile_icon_height_in_tile", realmHomeTile.getTileIconHeightInTile());
                tilesMap.put("tile_icon_left", realmHomeTile.getTileIconLeft());
                tilesMap.put("tile_icon_top", realmHomeTile.getTileIconTop());
                // The pages key is added only for a non-empty id string, so a tile without pages
                // has no pages entry at all.
                if ((realmHomeTile.getTilePageIds() != null) && !realmHomeTile.getTilePageIds().equals("")) {
                    tilesMap.put("pages", realmHomeTile.getTilePageIds());
                }
                // A second filter on the type code, applied to records read from storage, which
                // did not necessarily come through the parser's own check.
                if (tilesMap.containsKey("tile_type") && !tilesMap.get("tile_type").equals("-1")) {
                    tilesMapList.add(tilesMap);
                }
            }
        }
        return tilesMapList;
    }

    /**
     * Orders maps by the integer value stored under one key, so "10" sorts after "9", unlike a
     * text comparison.
     */
    static class MapComparator implements Comparator<Map<String, String>> {
        private final String key;

        MapComparator(String key) {
            this.key = key;
        }

        @Override
        public int compare(Map<String, String> first, Map<String, String> second) {
            // Integer.valueOf throws NumberFormatException when the key is missing (null) or holds
            // non-numeric text, such as a blank width. That exception leaves the sort early.
            Integer firstValue = Integer.valueOf(first.get(key));
            Integer secondValue = Integer.valueOf(second.get(key));
            return firstValue.compareTo(secondValue);
        }
    }

    /**
     * Regroups a row-sorted list row by row, moving matching maps out of the input list into a new
     * result. The input must be non-empty and sorted by row_number ascending. Tiles whose row is
     * below 1 or above the last row are not in the returned list, except on the
     * NumberFormatException path.
     */
    private static List<Map<String, String>> sortTilesAccordingToRowNumber(List<Map<String, String>> mapList) {
        List<Map<String, String>> resultList = new ArrayList<>();
        // The last element is taken as the highest row number, which holds only because the caller
        // sorted by row_number first.
        Map<String, String> tileLastMap = mapList.get(mapList.size() - 1);
        try {
            int lastRowNumber = Integer.parseInt(tileLastMap.get("row_number"));
            // Scans the whole remaining list once per row, for rows 1 up to lastRowNumber. If the
            // last row is 0 or negative, no row is scanned and the result is empty.
            for (int i = 0; i < lastRowNumber; i++) {
                for (int j = 0; j < mapList.size(); j++) {
                    if (i + 1 == Integer.parseInt(mapList.get(j).get("row_number"))) {
                        resultList.add(mapList.get(j));
                        // Removing the match shrinks the list. Stepping j back by one makes the
                        // loop's increment land on the element that slid into this index, so it is
                        // not skipped.
                        mapList.remove(j);
                        j -= 1;
                        // After each move, the remaining tiles are re-sorted by column, so later
                        // rows are appended in column order. Example: A(row1,col2), B(row1,col1),
                        // C(row2,col1) yields B, A, C.
                        Collections.sort(mapList, new MapComparator("col_number"));
                        // Only during row 1 is the result itself re-sorted by column. From then
                        // on, rows are appended after it without sorting the whole result again.
                        if ((i + 1) == 1) {
                            Collections.sort(resultList, new MapComparator("col_number"));
                        }
                    }
                }
            }
            // Returned when every row value parsed. Tiles still left in mapList, such as those
            // with row "0", are not included.
            return resultList;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // After a parse failure, the result holds the tiles moved so far, followed by the rest of
        // the input in its current order.
        resultList.addAll(mapList);
        return resultList;
    }

    /**
     * Maps a tile type name to its integer code, ignoring case, by testing each known name in
     * turn. Aliases such as card for membercard share a code. An unknown or empty name returns -1,
     * which the parser uses to drop the tile.
     */
    private static Integer tileTypeAsIntFromConfigString(String configString) {
        if (configString.equalsIgnoreCase(ID_BOOKIT)) {
            return AbstractTile.TileType.BOOK_IT.getInt();
        } else if (configString.equalsIgnoreCase(ID_FAVORITE)) {
            return AbstractTile.TileType.FAVORITE.getInt();
        } else if (configString.equalsIgnoreCase(ID_IHRSA) || configString.equalsIgnoreCase(ID_DAYPASS)) {
            return AbstractTile.TileType.DAY_PASS.getInt();
        } else if (configString.equalsIgnoreCase(ID_CHECKIN)) {
            return AbstractTile.TileType.CHECK_IN.getInt();
        } else if (configString.equalsIgnoreCase(ID_LOGO)) {
            return AbstractTile.TileType.LOGO.getInt();
        } else if (configString.equalsIgnoreCase(ID_MEMBERCARD) || configString.equalsIgnoreCase(ID_CARD)) {
            return AbstractTile.TileType.MEMBER_CARD.getInt();
        } else if (configString.equalsIgnoreCase(ID_PROMO) || configString.equalsIgnoreCase(ID_ANNOUNCEMENT)) {
            return AbstractTile.TileType.PROMO.getInt();
        } else if (configString.equalsIgnoreCase(ID_SCHEDULE)) {
            return AbstractTile.TileType.SCHEDULE.getInt();
        } else if (configString.equalsIgnoreCase(ID_WEBLINK)) {
            return AbstractTile.TileType.WEB_LINK.getInt();
        } else if (configString.equalsIgnoreCase(ID_YOUTUBE)) {
            return AbstractTile.TileType.YOUTUBE.getInt();
        } else if (configString.equalsIgnoreCase(ID_NOTIFICATION)) {
            return AbstractTile.TileType.NOTIFICATION.getInt();
        } else if (configString.equalsIgnoreCase(ID_TWITTER)) {
            return AbstractTile.TileType.TWITTER.getInt();
        } else if (configString.equalsIgnoreCase(ID_FACEBOOK)) {
            return AbstractTile.TileType.FACEBOOK.getInt();
        } else if (configString.equalsIgnoreCase(ID_RECIPROCALPASS)) {
            return AbstractTile.TileType.RECIPROCAL_PASS.getInt();
        } else if (configString.equalsIgnoreCase(ID_FREETRIAL)) {
            return AbstractTile.TileType.FREE_TRIAL.getInt();
        } else if (configString.equalsIgnoreCase(ID_CONTACTUS)) {
            return AbstractTile.TileType.CONTACT_US.getInt();
        } else if (configString.equalsIgnoreCase(ID_FEEDBACK)) {
            return AbstractTile.TileType.FEEDBACK.getInt();
        } else if (configString.equalsIgnoreCase(ID_MYSCHEDULE)) {
            return AbstractTile.TileType.MY_SCHEDULE.getInt();
        } else if (configString.equalsIgnoreCase(ID_CHANGELOCATION)) {
            return AbstractTile.TileType.CHANGE_LOCATION.getInt();
        } else if (configString.equalsIgnoreCase(ID_HOMESCREENGALLERY) || configString.equalsIgnoreCase(ID_HOMESCREENIMAGE)) {
            return AbstractTile.TileType.HOME_SCREEN_IMAGE.getInt();
        } else if (configString.equalsIgnoreCase(ID_ARTICLES)) {
            return AbstractTile.TileType.ARTICLES.getInt();
        } else if (configString.equalsIgnoreCase(ID_BLANKTILE)) {
            return AbstractTile.TileType.BLANK.getInt();
        } else if (configString.equalsIgnoreCase(ID_NEWSANDINFOTILE)) {
            return AbstractTile.TileType.NEWS_INFO_TILE.getInt();
        } else if (configString.equalsIgnoreCase(ID_IMAGETILE)) {
            return AbstractTile.TileType.IMAGE.getInt();
        } else if (configString.equalsIgnoreCase(ID_INSTAGRAM)) {
            return AbstractTile.TileType.INSTAGRAM_TILE.getInt();
        } else if (configString.equalsIgnoreCase(ID_APP_LINK)) {
            return AbstractTile.TileType.APP_LINK.getInt();
        } else if (configString.equalsIgnoreCase(ID_SELF_ACCOUNT)) {
            return AbstractTile.TileType.SELF_ACCOUNT.getInt();
        }else if (configString.equalsIgnoreCase(ID_FAVORITES)) {
            return AbstractTile.TileType.FAVORITE.getInt();
        } else {
            // The code used throughout this class to mark a tile for removal.
            return -1;
        }
    }

    /**
     * Replaces only spaces with %20 and leaves all other characters as they are. For example, "a
     * b.png" becomes "a%20b.png". Null and the empty string are returned unchanged.
     */
    private static String getEncodedURL(String url) {
        return (url != null && !url.equals("")) ? url.replace(" ","%20")  : url;
    }
}
