/*
 * Builds the home screen as a three-column GridLayout from a list of tile maps, each holding
 * string values for tile_type, tile_width and tile_height in column units. The constructor
 * measures the usable screen once. layoutForHomeTiles then sets the pixel widths for the three
 * tile sizes, optionally swaps tile types, counts rows and places each tile view left to right,
 * starting a new row when a tile overflows. A tile that fits under the previous tile, within the
 * current row's height, is stacked in that tile's grid cell and pushed down by a top margin. Tile
 * heights are multiples of the one-column width, so one-by-one tiles are square, and padding
 * choices are also recorded in static fields on GymConstants.
 */
package com.syterel.com.android.migym.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.widget.GridLayout;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.view.tiles.AbstractTile;
import com.syterel.com.android.migym.view.tiles.BlankTile;
import com.syterel.com.android.migym.view.tiles.ContentTile;
import com.syterel.com.android.migym.view.tiles.HomeScreenImageTile;
import com.syterel.com.android.migym.view.tiles.StaticTile;
import com.syterel.com.android.migym.view.tiles.TransparentTile;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A factory to render layouts from received data
 */
public class HomeTileLayoutFactory {
    /**
     * Fraction of the usable screen height used for tileHeight. Both modifiers hold 0.185, so the
     * row count does not change the result: a usable height of 1776 px gives (int)(1776 * 0.185) =
     * 328 px.
     */
    private static float ROW_HEIGHT_MODIFIER_EQUAL_LESS_THAN_5 = .185f;
    private static float ROW_HEIGHT_MODIFIER_GREATER_THAN_5 = .185f;
    /**
     * Fallback action bar height in dp, converted to pixels with the screen density when no height
     * has been stored in preferences.
     */
    private static final int DEFAULT_ACTION_BAR_HEIGHT = 48;

    /** Packed tiles styling **/
    private static int TILE_EXTRA_TRIM = 6;
    /**
     * Base tile padding in dp, scaled by density into tilePadding. In home view it is overridden
     * to zero per tile.
     */
    private static int TILE_PADDING = 2;
    private static String ID_LOGO = "logo";
    private static String ID_BLANKTILE = "blank";
    private static String ID_TRANSPARENTTILE = "transparent";
    private static String ID_MEMBERCARD = "membercard";
    private static String ID_PROMO = "promo";
    private static String ID_DAYPASS = "daypass";
    private static String ID_APP_LINK = "applink";
    private static String ID_SELF_ACCOUNT = "self_account";
    private static String ID_HOMESCREENIMAGE = "gallery";
    private static String ID_FEEDBACK = "feedback";
    private static String ID_CONTACTUS = "contactus";
    private static String ID_NOTIFICATION = "notification";
    private static String ID_SCHEDULE = "schedule";
    private static String ID_MYSCHEDULE = "myschedule";
    private static String ID_FAVORITE = "favorite";
    private static String ID_FACEBOOK = "facebook";
    private static String ID_TWITTER = "twitter";
    private static String ID_YOUTUBE = "youtube";
    private static String ID_INSTAGRAM = "instagram";
    private static String ID_WEBLINK = "weblink";
    private static String ID_ARTICLES = "articles";
    private static String ID_FREETRIAL = "freetrial";
    private static String ID_RECIPROCALPASS = "reciprocalpass";
    private static String ID_IHRSA = "ihrsa";
    private static String ID_IMAGETILE = "image";
    private static String ID_BOOKIT = "bookit";
    private static String ID_CHECKIN = "checkin";
    private static String ID_CHANGELOCATION = "changelocation";
    private static String ID_NEWSANDINFOTILE = "newsandinfo";

    /**
     * Pixel widths for tiles spanning one, two and three columns, set by
     * setTileDimensionsForWindow before each layout. smallTileWidth is also the height unit.
     */
    private int smallTileWidth;
    private int mediumTileWidth;
    private int largeTileWidth;
    private int tilePadding;
    /**
     * Usable screen area in pixels: the full display width, and the display height minus the
     * action bar. It is captured once in the constructor and reused by every layout.
     */
    private Point size;
    private int tileHeight;
    private boolean replacePromoWithNotification;
    private boolean replaceTravelPassWithReciprocalPass;
    private int extraSideTrim;
    /**
     * Running bottom edge, as height plus padding, of the last tile placed in a cell. Stacked
     * tiles use it as their top margin so each one lands below the tiles before it.
     */
    private int previousTileHeight = 0;
    private int previousTilePadding = 0;

    /**
     * Maps a tile type to a new tile view, or returns null when the tile should not be shown. A
     * null makes layoutFromTileList skip the entry without moving any column or row position. This
     * happens when a schedule, my-schedule or favorite tile has its feature switched off in
     * GymConfig, when a home screen image tile has no images stored, or when the type has no case
     * here.
     */
    private static AbstractTile tileForEnum(Context context, AbstractTile.TileType tileType, int tileWidth, Map<String, String> nextIndex, boolean isHomeLayout)
            throws ParseException {
        AbstractTile tile;
        switch (tileType) {
            case FACEBOOK:
            case INSTAGRAM_TILE:
            case SELF_ACCOUNT:
            case APP_LINK:
            case TWITTER:
            case IMAGE:
            case YOUTUBE:
            case MEMBER_CARD:
            case CHANGE_LOCATION:
            case FEEDBACK:
            case CONTACT_US:
            case FREE_TRIAL:
            case BOOK_IT:
            case CHECK_IN:
            case LOGO:
                tile = new StaticTile(context, nextIndex);
                break;

            case NOTIFICATION:
            case PROMO:
            case SCHEDULE:
            case MY_SCHEDULE:
            case FAVORITE:
            case ARTICLES:
            case WEB_LINK:
            case NEWS_INFO_TILE:
                GymConfig gymConfig = GymConfig.getInstance();
                // FAVORITE shares the my-schedule switch, so turning off my schedules also hides
                // favorites.
                if (tileType == AbstractTile.TileType.SCHEDULE && !gymConfig.isLocationFeatureSchedulesEnabled()) {
                    return null;
                } else if (tileType == AbstractTile.TileType.MY_SCHEDULE && !gymConfig.isMyScheduleEnabled()) {
                    return null;
                } else if (tileType == AbstractTile.TileType.FAVORITE && !gymConfig.isMyScheduleEnabled()) {
                    return null;
                }
                tile = new ContentTile(context, nextIndex);
                break;

            case HOME_SCREEN_IMAGE:
                // The gallery tile is shown only when at least one home screen image is stored for
                // the selected gym and chain.
                String gymID = Preferences.getSelectedGymIDFromPreference(context);
                String chainID = Preferences.getCurrentChainIDFromPreference(context);

                // A missing or empty gym ID in preferences falls back to the value saved in the
                // resultid file.
                if (gymID == null || gymID.equals("")) {
                    gymID = FileUtil.getStringFromFile(context, "resultid");
                }

                RealmGymManager realmGymManager = RealmGymManager.getInstance();
                long homeScreenImageListCount = realmGymManager.getAllHomeScreenImageListCount(gymID, chainID);
                if (homeScreenImageListCount > 0){
                    tile = new HomeScreenImageTile(context, nextIndex);
                }else{
                    tile = null;
                }
                break;

            case BLANK:
                tile = new BlankTile(context);
                break;

            case TRANSPARENT:
                tile = new TransparentTile(context);
                break;

            default:
                tile = null;
                break;
        }

        return tile;
    }

    /**
     * Screen measurements are taken here once. Both replacement flags start false, and nothing in
     * this class sets them.
     */
    public HomeTileLayoutFactory(Context context) {
        calculateMeasurementsForLayouts(context);
        replacePromoWithNotification = false;
        replaceTravelPassWithReciprocalPass = false;
    }

    private void calculateMeasurementsForLayouts(Context context){

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // A stored action bar height below 1 is treated as unset. At density 3 the fallback is
        // (int)(3 * 48) = 144 px, which is subtracted from the display height.
        int supportActionBarHeight = Preferences.getSupportActionBarHeight(context);
        int actionBarY = supportActionBarHeight;
        if (supportActionBarHeight < 1){
            actionBarY = (int) (dm.density * DEFAULT_ACTION_BAR_HEIGHT);
        }

        size = new Point();
        size.x = dm.widthPixels;
        size.y = dm.heightPixels - actionBarY;

        // Converts dp to px by truncation. At density 2, the 2 dp padding becomes 4 px and the 6
        // dp trim becomes 12 px.
        tilePadding = (int) (TILE_PADDING * dm.density);
        extraSideTrim = (int) (TILE_EXTRA_TRIM * dm.density);

    }

    /**
     * Order matters: tile widths must be set before layoutFromTileList reads them, and type
     * replacement must happen before rows are counted. The layout is always built in home view.
     */
    public GridLayout layoutForHomeTiles(Context context, List<Map<String, String>> tiles) throws ParseException {

        setTileDimensionsForWindow(size, true);

        tiles = replaceTilesForOverrideFlags(tiles);

        return layoutFromTileList(context, tiles, true);
    }

    /**
     * Works on a shallow copy of the list. Replaced entries are new maps rather than edited ones,
     * so the caller's list and maps are left as they were.
     */
    private List<Map<String, String>> replaceTilesForOverrideFlags(List<Map<String, String>> tiles) {
        List<Map<String, String>> returnValue = new ArrayList<>(tiles);

        // A promo becomes a notification tile only when the list has no notification tile yet.
        // Every promo entry is then converted.
        if (replacePromoWithNotification) {
            boolean foundNotificationTile = false;
            for (int i = 0; i < returnValue.size(); i++) {
                if (Integer.valueOf(returnValue.get(i).get("tile_type")) ==
                        AbstractTile.TileType.NOTIFICATION.getInt()) {
                    foundNotificationTile = true;
                    break;
                }
            }

            if (!foundNotificationTile) {
                for (int i = 0; i < returnValue.size(); i++) {
                    Map<String, String> oldObj = returnValue.get(i);
                    if (Integer.valueOf(oldObj.get("tile_type")) == AbstractTile.TileType.PROMO.getInt()) {
                        //there may be an integer stored that has always been a character, so try both
                        int width;
                        try {
                            width = Integer.parseInt(oldObj.get("tile_width"));
                        } catch(Exception e) {
                            width = Integer.parseInt(oldObj.get("tile_width").charAt(0) + "");
                        }
                        int height = Integer.parseInt(oldObj.get("tile_height"));

                        // The replacement map keeps only type, height and width. Other keys on the
                        // old entry, such as tiles_margin or main_homescreen_background_color, are
                        // dropped.
                        Map<String, String> newTileValue = new HashMap<>();
                        newTileValue.put("tile_type", AbstractTile.TileType.NOTIFICATION.getInt() + "");
                        newTileValue.put("tile_height", height + "");
                        newTileValue.put("tile_width", width + "");

                        returnValue.set(i, newTileValue);//replace old object with new object
                    }
                }

            }
        }

        if (replaceTravelPassWithReciprocalPass) {
            for (int i = 0; i < returnValue.size(); i++) {
                Map<String, String> oldObj = returnValue.get(i);

                if (Objects.equals(oldObj.get("tile_type"), AbstractTile.TileType.DAY_PASS.getInt())) {
                    int width = Integer.parseInt(oldObj.get("tile_width"));
                    int height = Integer.parseInt(oldObj.get("tile_height"));

                    Map<String, String> newTileValue = new HashMap<>();
                    newTileValue.put("tile_type", AbstractTile.TileType.RECIPROCAL_PASS.getInt() + "");
                    newTileValue.put("tile_height", height + "");
                    newTileValue.put("tile_width", width + "");

                    returnValue.set(i, newTileValue);//replace old object with new object
                }
            }
        }

        return returnValue;
    }

    /**
     * Divides the screen width into thirds. For 1080 px in home view the widths are 360, 719 and
     * 1080 px. Outside home view, each width also loses part of extraSideTrim: with a 12 px trim
     * they become 359 - 9 = 350, 719 - 11 = 708 and 1079 - 12 = 1067 px.
     */
    private void setTileDimensionsForWindow(Point size, boolean isHomeView) {

        int width = size.x;
        tileHeight = (int) (size.y * ROW_HEIGHT_MODIFIER_GREATER_THAN_5);

        if (isHomeView) {
            smallTileWidth = (int) (width * 0.3334f);
            mediumTileWidth = (int) (width * 0.6666f);
            largeTileWidth = width;
        } else {
            smallTileWidth = (int) (width * 0.3333f) - (extraSideTrim - 3);
            mediumTileWidth = (int) (width * 0.6666f) - (extraSideTrim - 1);
            largeTileWidth = (int) (width * 0.9999f) - extraSideTrim;
        }
    }

    /**
     * Counts rows by packing tile widths greedily into rows tilesPerRow wide, ignoring heights.
     * For widths 2, 2, 1 with three columns: the second 2 overflows, so one row is closed and the
     * 2 carries over; then the 1 fills that row exactly, closing a second one. The result is 2
     * rows.
     */
    private int getRowCountForTileList(List<Map<String, String>> tiles, int tilesPerRow) {
        int currentRowWidth = 0;
        int rowCount = 0;

        for (Map<String,String> eachTile : tiles) {
            //there may be an integer stored that has always been a character, so try both
            int width;
            try {
                width = Integer.parseInt(eachTile.get("tile_width"));
            } catch (Exception e) {
                width = Integer.parseInt(eachTile.get("tile_width").charAt(0) + "");
            }
            int newRowWidth = currentRowWidth + width;
            // On overflow the row is closed without this tile, and the tile starts the next row's
            // width.
            if (newRowWidth > tilesPerRow) {
                currentRowWidth = width;
                ++rowCount;
            } else if (newRowWidth == tilesPerRow) {
                ++rowCount;
                currentRowWidth = 0;
            } else if (newRowWidth < tilesPerRow) {
                currentRowWidth = newRowWidth;
            }
        }

        // A partly filled last row still counts as a row.
        if (currentRowWidth > 0) {
            ++rowCount;
        }

        return rowCount;
    }

    /**
     * Tiles with a null view are skipped entirely, and the rest are placed in list order. The row
     * count set on the grid comes from width packing alone, so stacking can leave fewer rows used
     * than were counted.
     */
    private GridLayout layoutFromTileList(Context context, List<Map<String, String>> tiles, boolean isHomeView) throws ParseException {
        int columns = 3;
        int rows = getRowCountForTileList(tiles, columns);

        //if there are no enough rows, reduce row height
        if (rows < 6) {
            // Recomputes tileHeight with the modifier for five or fewer rows. Both modifiers are
            // equal, so the value is the same.
            tileHeight = (int) (size.y * ROW_HEIGHT_MODIFIER_EQUAL_LESS_THAN_5);
        }

        GridLayout layout = new GridLayout(context);
        int bgColor = Color.WHITE;

        if (tiles != null && tiles.size() > 0) {
            // The background colour comes only from the first tile's map. It takes the text
            // between the first '(' and the final character, so "rgb(255, 128, 0)" gives red 255,
            // green 128 and blue 0. Any parse failure, or fewer than three parts, leaves the
            // background white.
            Map<String, String> bgData = tiles.get(0);
            if (bgData.containsKey("main_homescreen_background_color")) {
                try {
                    String colorRGB = bgData.get("main_homescreen_background_color");
                    colorRGB = colorRGB.substring(colorRGB.indexOf('(') + 1, colorRGB.length() - 1);
                    String[] eachColor = colorRGB.split(",");
                    if (eachColor.length >= 3) {
                        int red = Integer.parseInt(eachColor[0].trim());
                        int green = Integer.parseInt(eachColor[1].trim());
                        int blue = Integer.parseInt(eachColor[2].trim());
                        bgColor = Color.rgb(red, green, blue);
                    }
                } catch (NumberFormatException nse) {
                    nse.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        layout.setBackgroundColor(bgColor);
        layout.setColumnCount(columns);
        layout.setRowCount(rows);

        int currentColumn = 0;
        int currentRowHeight = 0;
        int currentRow = 0;
        int previousTileRow = 0;
        int previousTileRowHeight = 0;
        int previousColumn = 0;

        // Placement state: currentColumn is the next free column, currentRowHeight is the tallest
        // height unit in the row, and previousTileRowHeight is the height unit already used in the
        // previous tile's cell. For a 1x2 tile followed by three 1x1 tiles: the tall tile takes
        // column 0 and sets the row height to 2. The first small tile goes to column 1. The second
        // small tile stacks under it, since 1 + 1 <= 2. The third goes to column 2.
        for (Map<String, String> nextIndex : tiles) {
            int tileHeightUnit = Integer.parseInt(nextIndex.get("tile_height"));
            //there may be an integer stored that has always been a character, so try both
            int tileWidthUnit;
            try {
                tileWidthUnit = Integer.parseInt(nextIndex.get("tile_width"));
            } catch (Exception e) {
                tileWidthUnit = Integer.parseInt(nextIndex.get("tile_width").charAt(0) + "");
            }

            // Unknown type numbers reach tileForEnum with whatever valueOf returns for them. A
            // missing tile_type or tile_height throws a NumberFormatException out of the layout.
            AbstractTile.TileType tileType = AbstractTile.TileType.valueOf(Integer.parseInt(nextIndex.get("tile_type")));
            AbstractTile newTile = tileForEnum(context, tileType, tileWidthUnit, nextIndex, isHomeView);

            boolean canBeAddedInSameRow = false;
            if (newTile != null) {
                if (isHomeView) {
                    //override default tile padding set in screen
                    tilePadding = 0;
                }
                // The tile does not fit in the remaining columns. It may still be stacked under
                // the previous tile if the overflow is a single column and its height fits in the
                // row. Otherwise it moves to column 0 of a new row whose height is this tile's
                // height.
                if (currentColumn + tileWidthUnit > columns) {
                    // overflowing by at most one column: stack below the previous tile if it still fits the row height
                    if ((previousTileRowHeight + tileHeightUnit) <= currentRowHeight
                            && (currentColumn + tileWidthUnit) - columns <= 1) {
                        canBeAddedInSameRow = true;
                    } else {
                        ++currentRow;
                        currentRowHeight = tileHeightUnit;
                        canBeAddedInSameRow = false;
                        currentColumn = 0;//reset column position
                    }
                } else {
                    // Even when there is horizontal room, a tile that fits under the previous one
                    // is stacked there rather than placed to its right.
                    if ((previousTileRowHeight + tileHeightUnit) > currentRowHeight) {
                        canBeAddedInSameRow = false;
                    } else {
                        canBeAddedInSameRow = true;
                    }
                }
                // Only a tile in the same row as the previous placed tile can raise the row
                // height. The first tile of a new row has already set it.
                if (previousTileRow == currentRow && tileHeightUnit > currentRowHeight) {
                    currentRowHeight = tileHeightUnit;
                }

                //set tile padding from tiles_margin key
                if (isHomeView && newTile != null) {
                    if (nextIndex.containsKey("tiles_margin")) {
                        // The padding flag and value on GymConstants are static and shared, so
                        // whichever tile was processed last decides them.
                        GymConstants.isTilePadding = true;
                        try {
                            int tileMargin = Integer.parseInt(nextIndex.get("tiles_margin"));
                            if (tileMargin != 0) {
                                // Converts margin dp to px with rounding: a margin of 4 at density
                                // 2.5 gives (int)(10 + 0.5) = 10 px. The result is applied as view
                                // padding, not as a grid margin.
                                GymConstants.tilePadding = (int) (tileMargin * context.getResources().getDisplayMetrics().density + 0.5f);
                                final int s = GymConstants.tilePadding;
                                setTilePadding(s, newTile, currentRow, rows, currentColumn, 0);
                            } else {
                                GymConstants.tilePadding = -4;
                                setTilePadding(0, newTile, currentRow, rows, currentColumn, 0);
                            }

                        } catch (NumberFormatException nse) {
                            nse.printStackTrace();
                        }
                    } else {
                        GymConstants.isTilePadding = false;
                        GymConstants.tilePadding = 0;
                        // Without a tiles_margin key, home view tiles get no padding at all.
                        tilePadding = 0;
                    }
                } else {
                    GymConstants.isTilePadding = false;
                }

                // A stacked tile reuses the previous tile's row and column. currentColumn then
                // points just past that column, and the stacked height grows. A normal placement
                // instead records its position as the new previous tile.
                if (canBeAddedInSameRow) {
                    layout.addView(newTile,
                            layoutParamsForCurrentTileToFitInSameColumn(
                                    previousTileRow,
                                    previousColumn,
                                    tileHeightUnit,
                                    tileWidthUnit,
                                    tileType,
                                    context));
                    currentColumn = previousColumn + tileWidthUnit;
                    previousTileRowHeight += tileHeightUnit;
                } else {
                    layout.addView(newTile,
                            layoutParamsForCurrentTile(currentRow, currentColumn, tileHeightUnit, tileWidthUnit, tileType, context));
                    previousColumn = currentColumn;
                    currentColumn += tileWidthUnit;
                    previousTileRow = currentRow;
                    previousTileRowHeight = tileHeightUnit;
                }
            }
        }
        return layout;
    }

    /**
     * Sets all tile padding for all rows as per each tile
     *
     * @param tilePadding Tile padding
     * @param newTile     AbstractTile instance
     * @param currentRow  Row of tile
     * @param rowCount    Total Row count
     * @param currentColumn      Column number of tile
     */
    private void setTilePadding(int tilePadding, AbstractTile newTile, int currentRow, int rowCount, int currentColumn, int rightPadding) {
        if ((currentRow + 1) == rowCount && currentColumn == 0) {
            newTile.setPadding(tilePadding, tilePadding, tilePadding, tilePadding);
        } else if ((currentRow + 1) == rowCount) {
            newTile.setPadding(0, tilePadding, tilePadding, tilePadding);
        } else if (currentColumn == 0) {
            newTile.setPadding(tilePadding, tilePadding, tilePadding, 0);
        } else {
            newTile.setPadding(0, tilePadding, tilePadding, 0);
        }
    }

    /**
     * Spans the tile over tileWidthUnit columns and a single row. Its height is a multiple of the
     * one-column width, so a two-high tile at a 360 px unit is 720 px. It also resets the stacking
     * offsets to this tile's height and padding.
     */
    private GridLayout.LayoutParams layoutParamsForCurrentTile(int row, int column, int tileHeightUnit, int tileWidthUnit, AbstractTile.TileType tileType, Context context) {
        GridLayout.Spec columnSpec = GridLayout.spec(column, tileWidthUnit);
        GridLayout.Spec rowSpec = GridLayout.spec(row, 1);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
        params.width = getTileWidth(tileWidthUnit);
        params.height = getTileHeight(tileHeightUnit, tileWidthUnit, smallTileWidth);
        params.setMargins(tilePadding, tilePadding, tilePadding, tilePadding);

        previousTileHeight = params.height;
        previousTilePadding = tilePadding;
        return params;
    }

    /**
     * Puts a tile into the previous tile's cell, pushed down by the accumulated height and padding
     * of the tiles already there. The offsets then grow, so a further stacked tile lands below
     * this one.
     */
    private GridLayout.LayoutParams layoutParamsForCurrentTileToFitInSameColumn(int row, int column, int tileHeightUnit, int tileWidthUnit, AbstractTile.TileType tileType, Context context) {
        GridLayout.Spec columnSpec = GridLayout.spec(column, tileWidthUnit);
        GridLayout.Spec rowSpec = GridLayout.spec(row, 1);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
        params.width = getTileWidth(tileWidthUnit);
        params.height = getTileHeight(tileHeightUnit, tileWidthUnit, smallTileWidth);
        params.setMargins(tilePadding, previousTilePadding + tilePadding + previousTileHeight, tilePadding, tilePadding);

        previousTileHeight += params.height;
        previousTilePadding += tilePadding;
        return params;
    }

    /**
     * Width units outside 1 to 3 give a width of 0.
     */
    private int getTileWidth(int widthUnit) {
        int returnValue = 0;
        switch (widthUnit) {
            case 1:
                returnValue = smallTileWidth;
                break;

            case 2:
                returnValue = mediumTileWidth;
                break;

            case 3:
                returnValue = largeTileWidth;
                break;

            default:
                break;
        }

        return returnValue;
    }

    /**
     * The height is heightUnit times the given width, which callers pass as the one-column width.
     * Units outside 1 to 3 give 0.
     */
    private int getTileHeight(int heightUnit, int widthUnit, int actualTileWidth) {
        int returnValue = 0;
        switch (heightUnit) {
            case 1:
                returnValue = actualTileWidth;
                break;

            case 2:
                returnValue = actualTileWidth * 2;
                break;

            case 3:
                returnValue = actualTileWidth * 3;
                break;

            default:
                break;
        }

        return returnValue;
    }
}
