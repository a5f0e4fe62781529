/*
 * Holds one home-screen tile's layout, styling and link settings, plus settings of the screen it
 * belongs to, as a Realm-persisted object. Each public getter and setter forwards to a matching
 * realmGet$ or realmSet$ method instead of touching the field. As a result, the same calling code
 * works whether the instance is a plain in-memory object or a Realm-managed proxy that overrides
 * those methods to read and write the database. The realmGet$ and realmSet$ bodies shown here only
 * read or assign the backing field, which is how an unmanaged instance behaves. No method
 * validates, converts or defaults a value: most properties are Strings, the six flags are booleans
 * starting false, and callers parse or interpret everything themselves.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.com_syterel_com_android_migym_realm_model_RealmHomeTilesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The proxy interface declares one realmGet$/realmSet$ pair per persisted field, so adding,
 * renaming or retyping a field means changing the field, its pair and the public accessors
 * together. Otherwise the class no longer matches the interface Realm expects.
 */
public class RealmHomeTiles extends RealmObject
		implements com_syterel_com_android_migym_realm_model_RealmHomeTilesRealmProxyInterface {

	/**
	 * Every field from here down is persisted. Because none is annotated, Realm stores all Strings
	 * as nullable and enforces no primary key or index.
	 */
	private String chainId;
	/**
	 * The homeScreen-prefixed values are stored on each tile object, so several tiles of one
	 * screen each carry their own copy. Nothing here keeps those copies in step: setting one
	 * object's homeScreenBackgroundColor leaves every other object's value as it was.
	 */
	private String homeScreenBackgroundColor;
	private String tileBackgroundColor;
	/**
	 * Nothing marks homeScreenId as a primary key, so Realm accepts any number of objects with the
	 * same value. A lookup by it can return several rows, and inserting again adds a row rather
	 * than replacing one.
	 */
	private String homeScreenId;
	private String homeScreenGymId;
	private String homeScreenType;
	private String homeScreenMargin;
	private String tileType;
	/**
	 * Row and column positions are text, not numbers, so a caller must parse them and handle null
	 * or non-numeric values itself. For example, "3" parses to 3, while "" or null makes
	 * Integer.parseInt throw.
	 */
	private String tileRowNumber;
	private String tileColumnNumber;
	private String tileSocialShareText;
	private String tileSelfAccountUrl;
	/**
	 * Order is kept as text, so sorting on this field in Realm compares strings: "10" sorts before
	 * "2". Numeric order needs the values parsed first.
	 */
	private String tileOrder;
	/**
	 * Width and height carry no type or unit. Whatever unit the writer put into the text stays
	 * there, and this class does not interpret it.
	 */
	private String tileWidth;
	private String tileHeight;
	private String tileOnTapUrl;
	/**
	 * Unlike the six boolean flags, this menu setting is a String. A caller therefore compares its
	 * text, and a null value is distinct from any stored text.
	 */
	private String tileShowInMenu;
	private String tileBackgroundImageUrl;
	private String tileWeblinkUrl;
	private String tileDeeplinkUrl;
	private String tileAndroidPackageName;
	/**
	 * Boolean flags are primitives, so they are never null and read false until set. A tile whose
	 * flag was never written therefore reads as disabled, while its String fields read as null.
	 */
	private boolean tileBorderEnabled;
	/**
	 * Border colour, width and radius are stored independently of tileBorderEnabled. Setting them
	 * does not turn the border on, and clearing the flag does not erase them.
	 */
	private String tileBorderColor;
	private String tileBorderWidth;
	private String tileBorderRadius;
	/**
	 * The title block is one flag plus nine Strings. The middle-text and footer blocks below
	 * repeat the same shape, so a change to one block's layout usually needs the matching change
	 * in the other two.
	 */
	private boolean tileTitleEnabled;
	private String tileTitleText;
	private String tileTitleTextAlignment;
	private String tileTitleFontSize;
	private String tileTitlePadding;
	private String tileTitleMargin;
	private String tileTitleBackgroundColor;
	private String tileTitleFontFamily;
	private String tileTitleFontWeight;
	private String tileTitleFontColor;
	private boolean tileMiddleTextEnabled;
	private String tileMiddleText;
	private String tileMiddleTextAlignment;
	private String tileMiddleFontSize;
	private String tileMiddlePadding;
	private String tileMiddleMargin;
	private String tileMiddleBackgroundColor;
	private String tileMiddleFontFamily;
	private String tileMiddleFontWeight;
	private String tileMiddleFontColor;
	private boolean tileFooterTextEnabled;
	private String tileFooterText;
	/**
	 * The footer alignment field ends in TextAlign, while the title and middle fields end in
	 * TextAlignment. Code that builds property names from a shared pattern must special-case this
	 * one.
	 */
	private String tileFooterTextAlign;
	private String tileFooterFontSize;
	private String tileFooterPadding;
	private String tileFooterMargin;
	private String tileFooterBackgroundColor;
	private String tileFooterFontFamily;
	private String tileFooterFontWeight;
	private String tileFooterFontColor;
	/**
	 * Icon URL, size and offsets are all text with no unit. tileIconHeightInTile is a separate
	 * value from tileIconHeight, and neither is derived from the other.
	 */
	private String tileIconUrl;
	private String tileIconWidth;
	private String tileIconHeight;
	private String tileIconHeightInTile;
	private String tileIconLeft;
	private String tileIconTop;
	/**
	 * This flag is persisted under the name useDefaultTileIcon. Its public reader is
	 * shouldUseDefaultTileIcon, not an is- or get- method.
	 */
	private boolean useDefaultTileIcon;
	/**
	 * Page ids are held in a single String. Any list structure is encoded in the text by whoever
	 * writes it, and this class never splits or validates it.
	 */
	private String tilePageIds;
	/**
	 * homeTiles is a stored flag set only through setHomeTiles. It is not computed from any other
	 * field.
	 */
	private boolean homeTiles;

	/**
	 * Realm needs this public no-argument constructor to create instances. For a plain new
	 * RealmHomeTiles() the instanceof test fails, so every String starts null and every flag
	 * starts false.
	 */
	public RealmHomeTiles() {
		// Managed proxies need their Realm context attached on construction.
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * Reading through realmGet$ rather than the field lets a managed proxy's override return the
	 * stored value. Reading the field directly on a managed object would give only its Java
	 * default.
	 */
	public boolean isTileFooterTextEnabled() {
		return realmGet$tileFooterTextEnabled();
	}

	/**
	 * Writing through realmSet$ lets a managed proxy store the value in the database. For a
	 * managed object Realm requires an open write transaction and throws IllegalStateException
	 * otherwise; an unmanaged object just updates the field.
	 */
	public void setTileFooterTextEnabled(boolean tileFooterTextEnabled) {
		realmSet$tileFooterTextEnabled(tileFooterTextEnabled);
	}

	public boolean isTileMiddleTextEnabled() {
		return realmGet$tileMiddleTextEnabled();
	}

	public void setTileMiddleTextEnabled(boolean tileMiddleTextEnabled) {
		realmSet$tileMiddleTextEnabled(tileMiddleTextEnabled);
	}

	/**
	 * The text is stored as given, with no check that it is a colour. Null, empty or malformed
	 * values are kept, and callers that render it must handle them.
	 */
	public void setHomeScreenBackgroundColor(String homeScreenBackgroundColor) {
		realmSet$homeScreenBackgroundColor(homeScreenBackgroundColor);
	}

	public String getHomeScreenBackgroundColor() {
		return realmGet$homeScreenBackgroundColor();
	}

	/**
	 * chainId is stored per tile object like the homeScreen fields. Filtering tiles by chain means
	 * querying this text on each row.
	 */
	public void setChainId(String chainId) {
		realmSet$chainId(chainId);
	}

	public String getChainId() {
		return realmGet$chainId();
	}

	public void setTileBackgroundColor(String tileBackgroundColor) {
		realmSet$tileBackgroundColor(tileBackgroundColor);
	}

	public String getTileBackgroundColor() {
		return realmGet$tileBackgroundColor();
	}

	public void setHomeScreenId(String homeScreenId) {
		realmSet$homeScreenId(homeScreenId);
	}

	public String getHomeScreenId() {
		return realmGet$homeScreenId();
	}

	public void setHomeScreenGymId(String homeScreenGymId) {
		realmSet$homeScreenGymId(homeScreenGymId);
	}

	public String getHomeScreenGymId() {
		return realmGet$homeScreenGymId();
	}

	public void setHomeScreenType(String homeScreenType) {
		realmSet$homeScreenType(homeScreenType);
	}

	public String getHomeScreenType() {
		return realmGet$homeScreenType();
	}

	public void setHomeScreenMargin(String homeScreenMargin) {
		realmSet$homeScreenMargin(homeScreenMargin);
	}

	public String getHomeScreenMargin() {
		return realmGet$homeScreenMargin();
	}

	/**
	 * Tile kind is free text. Any branching on it happens in callers comparing strings, so a value
	 * differing only in case or spacing counts as a different kind.
	 */
	public void setTileType(String tileType) {
		realmSet$tileType(tileType);
	}

	public String getTileType() {
		return realmGet$tileType();
	}

	public void setTileRowNumber(String tileRowNumber) {
		realmSet$tileRowNumber(tileRowNumber);
	}

	public String getTileRowNumber() {
		return realmGet$tileRowNumber();
	}

	public void setTileColumnNumber(String tileColumnNumber) {
		realmSet$tileColumnNumber(tileColumnNumber);
	}

	public String getTileColumnNumber() {
		return realmGet$tileColumnNumber();
	}

	public void setTileSocialShareText(String tileSocialShareText) {
		realmSet$tileSocialShareText(tileSocialShareText);
	}

	public String getTileSocialShareText() {
		return realmGet$tileSocialShareText();
	}

	public void setTileSelfAccountUrl(String tileSelfAccountUrl) {
		realmSet$tileSelfAccountUrl(tileSelfAccountUrl);
	}

	public String getTileSelfAccountUrl() {
		return realmGet$tileSelfAccountUrl();
	}

	public void setTileOrder(String tileOrder) {
		realmSet$tileOrder(tileOrder);
	}

	public String getTileOrder() {
		return realmGet$tileOrder();
	}

	public void setTileWidth(String tileWidth) {
		realmSet$tileWidth(tileWidth);
	}

	public String getTileWidth() {
		return realmGet$tileWidth();
	}

	public void setTileHeight(String tileHeight) {
		realmSet$tileHeight(tileHeight);
	}

	public String getTileHeight() {
		return realmGet$tileHeight();
	}

	/**
	 * The on-tap, web link, deep link and Android package values are four independent Strings.
	 * This class never picks one of them or checks that any is present, so that choice belongs to
	 * the caller.
	 */
	public void setTileOnTapUrl(String tileOnTapUrl) {
		realmSet$tileOnTapUrl(tileOnTapUrl);
	}

	public String getTileOnTapUrl() {
		return realmGet$tileOnTapUrl();
	}

	public void setTileShowInMenu(String tileShowInMenu) {
		realmSet$tileShowInMenu(tileShowInMenu);
	}

	public String getTileShowInMenu() {
		return realmGet$tileShowInMenu();
	}

	public void setTileBackgroundImageUrl(String tileBackgroundImageUrl) {
		realmSet$tileBackgroundImageUrl(tileBackgroundImageUrl);
	}

	public String getTileBackgroundImageUrl() {
		return realmGet$tileBackgroundImageUrl();
	}

	public void setTileWeblinkUrl(String tileWeblinkUrl) {
		realmSet$tileWeblinkUrl(tileWeblinkUrl);
	}

	public String getTileWeblinkUrl() {
		return realmGet$tileWeblinkUrl();
	}

	public void setTileDeeplinkUrl(String tileDeeplinkUrl) {
		realmSet$tileDeeplinkUrl(tileDeeplinkUrl);
	}

	public String getTileDeeplinkUrl() {
		return realmGet$tileDeeplinkUrl();
	}

	public void setTileAndroidPackageName(String tileAndroidPackageName) {
		realmSet$tileAndroidPackageName(tileAndroidPackageName);
	}

	public String getTileAndroidPackageName() {
		return realmGet$tileAndroidPackageName();
	}

	public void setTileBorderColor(String tileBorderColor) {
		realmSet$tileBorderColor(tileBorderColor);
	}

	public String getTileBorderColor() {
		return realmGet$tileBorderColor();
	}

	public void setTileBorderWidth(String tileBorderWidth) {
		realmSet$tileBorderWidth(tileBorderWidth);
	}

	public String getTileBorderWidth() {
		return realmGet$tileBorderWidth();
	}

	public void setTileBorderRadius(String tileBorderRadius) {
		realmSet$tileBorderRadius(tileBorderRadius);
	}

	public String getTileBorderRadius() {
		return realmGet$tileBorderRadius();
	}

	/**
	 * This setter only stores the flag. It neither reads nor clears the border colour, width or
	 * radius.
	 */
	public void setTileBorderEnabled(boolean tileBorderEnabled) {
		realmSet$tileBorderEnabled(tileBorderEnabled);
	}

	public boolean isTileBorderEnabled() {
		return realmGet$tileBorderEnabled();
	}

	public void setTileTitleEnabled(boolean tileTitleEnabled) {
		realmSet$tileTitleEnabled(tileTitleEnabled);
	}

	public boolean isTileTitleEnabled() {
		return realmGet$tileTitleEnabled();
	}

	/**
	 * Title text may be set while tileTitleEnabled is false. The two are stored separately, and
	 * whether hidden text is shown is up to the caller.
	 */
	public void setTileTitleText(String tileTitleText) {
		realmSet$tileTitleText(tileTitleText);
	}

	public String getTileTitleText() {
		return realmGet$tileTitleText();
	}

	public void setTileTitleTextAlignment(String tileTitleTextAlignment) {
		realmSet$tileTitleTextAlignment(tileTitleTextAlignment);
	}

	public String getTileTitleTextAlignment() {
		return realmGet$tileTitleTextAlignment();
	}

	public void setTileTitleFontSize(String tileTitleFontSize) {
		realmSet$tileTitleFontSize(tileTitleFontSize);
	}

	public String getTileTitleFontSize() {
		return realmGet$tileTitleFontSize();
	}

	public void setTileTitlePadding(String tileTitlePadding) {
		realmSet$tileTitlePadding(tileTitlePadding);
	}

	public String getTileTitlePadding() {
		return realmGet$tileTitlePadding();
	}

	public void setTileTitleMargin(String tileTitleMargin) {
		realmSet$tileTitleMargin(tileTitleMargin);
	}

	public String getTileTitleMargin() {
		return realmGet$tileTitleMargin();
	}

	public void setTileTitleBackgroundColor(String tileTitleBackgroundColor) {
		realmSet$tileTitleBackgroundColor(tileTitleBackgroundColor);
	}

	public String getTileTitleBackgroundColor() {
		return realmGet$tileTitleBackgroundColor();
	}

	public void setTileTitleFontFamily(String tileTitleFontFamily) {
		realmSet$tileTitleFontFamily(tileTitleFontFamily);
	}

	public String getTileTitleFontFamily() {
		return realmGet$tileTitleFontFamily();
	}

	public void setTileTitleFontWeight(String tileTitleFontWeight) {
		realmSet$tileTitleFontWeight(tileTitleFontWeight);
	}

	public String getTileTitleFontWeight() {
		return realmGet$tileTitleFontWeight();
	}

	public void setTileTitleFontColor(String tileTitleFontColor) {
		realmSet$tileTitleFontColor(tileTitleFontColor);
	}

	public String getTileTitleFontColor() {
		return realmGet$tileTitleFontColor();
	}

	public void setTileMiddleText(String tileMiddleText) {
		realmSet$tileMiddleText(tileMiddleText);
	}

	public String getTileMiddleText() {
		return realmGet$tileMiddleText();
	}

	public void setTileMiddleTextAlignment(String tileMiddleTextAlignment) {
		realmSet$tileMiddleTextAlignment(tileMiddleTextAlignment);
	}

	public String getTileMiddleTextAlignment() {
		return realmGet$tileMiddleTextAlignment();
	}

	public void setTileMiddleFontSize(String tileMiddleFontSize) {
		realmSet$tileMiddleFontSize(tileMiddleFontSize);
	}

	public String getTileMiddleFontSize() {
		return realmGet$tileMiddleFontSize();
	}

	public void setTileMiddlePadding(String tileMiddlePadding) {
		realmSet$tileMiddlePadding(tileMiddlePadding);
	}

	public String getTileMiddlePadding() {
		return realmGet$tileMiddlePadding();
	}

	public void setTileMiddleMargin(String tileMiddleMargin) {
		realmSet$tileMiddleMargin(tileMiddleMargin);
	}

	public String getTileMiddleMargin() {
		return realmGet$tileMiddleMargin();
	}

	public void setTileMiddleBackgroundColor(String tileMiddleBackgroundColor) {
		realmSet$tileMiddleBackgroundColor(tileMiddleBackgroundColor);
	}

	public String getTileMiddleBackgroundColor() {
		return realmGet$tileMiddleBackgroundColor();
	}

	public void setTileMiddleFontFamily(String tileMiddleFontFamily) {
		realmSet$tileMiddleFontFamily(tileMiddleFontFamily);
	}

	public String getTileMiddleFontFamily() {
		return realmGet$tileMiddleFontFamily();
	}

	public void setTileMiddleFontWeight(String tileMiddleFontWeight) {
		realmSet$tileMiddleFontWeight(tileMiddleFontWeight);
	}

	public String getTileMiddleFontWeight() {
		return realmGet$tileMiddleFontWeight();
	}

	public void setTileMiddleFontColor(String tileMiddleFontColor) {
		realmSet$tileMiddleFontColor(tileMiddleFontColor);
	}

	public String getTileMiddleFontColor() {
		return realmGet$tileMiddleFontColor();
	}

	public void setTileFooterText(String tileFooterText) {
		realmSet$tileFooterText(tileFooterText);
	}

	public String getTileFooterText() {
		return realmGet$tileFooterText();
	}

	/**
	 * The setter name follows the field's TextAlign spelling, so it pairs with
	 * getTileFooterTextAlign and not with a getTileFooterTextAlignment.
	 */
	public void setTileFooterTextAlign(String tileFooterTextAlign) {
		realmSet$tileFooterTextAlign(tileFooterTextAlign);
	}

	public String getTileFooterTextAlign() {
		return realmGet$tileFooterTextAlign();
	}

	public void setTileFooterFontSize(String tileFooterFontSize) {
		realmSet$tileFooterFontSize(tileFooterFontSize);
	}

	public String getTileFooterFontSize() {
		return realmGet$tileFooterFontSize();
	}

	public void setTileFooterPadding(String tileFooterPadding) {
		realmSet$tileFooterPadding(tileFooterPadding);
	}

	public String getTileFooterPadding() {
		return realmGet$tileFooterPadding();
	}

	public void setTileFooterMargin(String tileFooterMargin) {
		realmSet$tileFooterMargin(tileFooterMargin);
	}

	public String getTileFooterMargin() {
		return realmGet$tileFooterMargin();
	}

	public void setTileFooterBackgroundColor(String tileFooterBackgroundColor) {
		realmSet$tileFooterBackgroundColor(tileFooterBackgroundColor);
	}

	public String getTileFooterBackgroundColor() {
		return realmGet$tileFooterBackgroundColor();
	}

	public void setTileFooterFontFamily(String tileFooterFontFamily) {
		realmSet$tileFooterFontFamily(tileFooterFontFamily);
	}

	public String getTileFooterFontFamily() {
		return realmGet$tileFooterFontFamily();
	}

	public void setTileFooterFontWeight(String tileFooterFontWeight) {
		realmSet$tileFooterFontWeight(tileFooterFontWeight);
	}

	public String getTileFooterFontWeight() {
		return realmGet$tileFooterFontWeight();
	}

	public void setTileFooterFontColor(String tileFooterFontColor) {
		realmSet$tileFooterFontColor(tileFooterFontColor);
	}

	public String getTileFooterFontColor() {
		return realmGet$tileFooterFontColor();
	}

	public void setTileIconUrl(String tileIconUrl) {
		realmSet$tileIconUrl(tileIconUrl);
	}

	public String getTileIconUrl() {
		return realmGet$tileIconUrl();
	}

	public void setTileIconWidth(String tileIconWidth) {
		realmSet$tileIconWidth(tileIconWidth);
	}

	public String getTileIconWidth() {
		return realmGet$tileIconWidth();
	}

	public void setTileIconHeight(String tileIconHeight) {
		realmSet$tileIconHeight(tileIconHeight);
	}

	public String getTileIconHeight() {
		return realmGet$tileIconHeight();
	}

	/**
	 * This stores the in-tile icon height independently. Setting it does not change
	 * tileIconHeight, and no proportion between the two is kept.
	 */
	public void setTileIconHeightInTile(String tileIconHeightInTile) {
		realmSet$tileIconHeightInTile(tileIconHeightInTile);
	}

	public String getTileIconHeightInTile() {
		return realmGet$tileIconHeightInTile();
	}

	public void setTileIconLeft(String tileIconLeft) {
		realmSet$tileIconLeft(tileIconLeft);
	}

	public String getTileIconLeft() {
		return realmGet$tileIconLeft();
	}

	public void setTileIconTop(String tileIconTop) {
		realmSet$tileIconTop(tileIconTop);
	}

	public String getTileIconTop() {
		return realmGet$tileIconTop();
	}

	public void setUseDefaultTileIcon(boolean useDefaultTileIcon) {
		realmSet$useDefaultTileIcon(useDefaultTileIcon);
	}

	/**
	 * This reads the same useDefaultTileIcon flag written by setUseDefaultTileIcon. It returns
	 * false until that setter has stored true.
	 */
	public boolean shouldUseDefaultTileIcon() {
		return realmGet$useDefaultTileIcon();
	}

	public void setTilePageIds(String tilePageIds) {
		realmSet$tilePageIds(tilePageIds);
	}

	/**
	 * This returns the page id text exactly as stored, or null if it was never set. Any splitting
	 * into separate ids happens in the caller.
	 */
	public String getTilePageIds() {
		return realmGet$tilePageIds();
	}

	public void setHomeTiles(boolean homeTiles) {
		realmSet$homeTiles(homeTiles);
	}

	/**
	 * This returns the stored homeTiles flag only. It does not look at how many tile objects exist
	 * or at any other field.
	 */
	public boolean hasHomeTiles() {
		return realmGet$homeTiles();
	}

	/**
	 * The realmGet$ methods below return the backing field unchanged and are used as-is only by
	 * unmanaged instances. A managed proxy overrides each one, so logic added in these bodies
	 * would not run for objects read from Realm.
	 */
	@Override
	public String realmGet$chainId() {
		return chainId;
	}

	@Override
	public String realmGet$homeScreenBackgroundColor() {
		return homeScreenBackgroundColor;
	}

	@Override
	public String realmGet$homeScreenGymId() {
		return homeScreenGymId;
	}

	@Override
	public String realmGet$homeScreenId() {
		return homeScreenId;
	}

	@Override
	public String realmGet$homeScreenMargin() {
		return homeScreenMargin;
	}

	@Override
	public String realmGet$homeScreenType() {
		return homeScreenType;
	}

	/**
	 * For an unmanaged object this primitive getter returns false when the flag was never set,
	 * never null.
	 */
	@Override
	public boolean realmGet$homeTiles() {
		return homeTiles;
	}

	@Override
	public String realmGet$tileAndroidPackageName() {
		return tileAndroidPackageName;
	}

	@Override
	public String realmGet$tileBackgroundColor() {
		return tileBackgroundColor;
	}

	@Override
	public String realmGet$tileBackgroundImageUrl() {
		return tileBackgroundImageUrl;
	}

	@Override
	public String realmGet$tileBorderColor() {
		return tileBorderColor;
	}

	/**
	 * This reads the raw border flag field, which becomes true only after
	 * realmSet$tileBorderEnabled(true) on this unmanaged instance.
	 */
	@Override
	public boolean realmGet$tileBorderEnabled() {
		return tileBorderEnabled;
	}

	@Override
	public String realmGet$tileBorderRadius() {
		return tileBorderRadius;
	}

	@Override
	public String realmGet$tileBorderWidth() {
		return tileBorderWidth;
	}

	@Override
	public String realmGet$tileColumnNumber() {
		return tileColumnNumber;
	}

	@Override
	public String realmGet$tileDeeplinkUrl() {
		return tileDeeplinkUrl;
	}

	@Override
	public String realmGet$tileFooterBackgroundColor() {
		return tileFooterBackgroundColor;
	}

	@Override
	public String realmGet$tileFooterFontColor() {
		return tileFooterFontColor;
	}

	@Override
	public String realmGet$tileFooterFontFamily() {
		return tileFooterFontFamily;
	}

	@Override
	public String realmGet$tileFooterFontSize() {
		return tileFooterFontSize;
	}

	@Override
	public String realmGet$tileFooterFontWeight() {
		return tileFooterFontWeight;
	}

	@Override
	public String realmGet$tileFooterMargin() {
		return tileFooterMargin;
	}

	@Override
	public String realmGet$tileFooterPadding() {
		return tileFooterPadding;
	}

	@Override
	public String realmGet$tileFooterText() {
		return tileFooterText;
	}

	@Override
	public String realmGet$tileFooterTextAlign() {
		return tileFooterTextAlign;
	}

	@Override
	public boolean realmGet$tileFooterTextEnabled() {
		return tileFooterTextEnabled;
	}

	@Override
	public String realmGet$tileHeight() {
		return tileHeight;
	}

	@Override
	public String realmGet$tileIconHeight() {
		return tileIconHeight;
	}

	/**
	 * This returns the in-tile icon height field, which is distinct from the one read by
	 * realmGet$tileIconHeight.
	 */
	@Override
	public String realmGet$tileIconHeightInTile() {
		return tileIconHeightInTile;
	}

	@Override
	public String realmGet$tileIconLeft() {
		return tileIconLeft;
	}

	@Override
	public String realmGet$tileIconTop() {
		return tileIconTop;
	}

	@Override
	public String realmGet$tileIconUrl() {
		return tileIconUrl;
	}

	@Override
	public String realmGet$tileIconWidth() {
		return tileIconWidth;
	}

	@Override
	public String realmGet$tileMiddleBackgroundColor() {
		return tileMiddleBackgroundColor;
	}

	@Override
	public String realmGet$tileMiddleFontColor() {
		return tileMiddleFontColor;
	}

	@Override
	public String realmGet$tileMiddleFontFamily() {
		return tileMiddleFontFamily;
	}

	@Override
	public String realmGet$tileMiddleFontSize() {
		return tileMiddleFontSize;
	}

	@Override
	public String realmGet$tileMiddleFontWeight() {
		return tileMiddleFontWeight;
	}

	@Override
	public String realmGet$tileMiddleMargin() {
		return tileMiddleMargin;
	}

	@Override
	public String realmGet$tileMiddlePadding() {
		return tileMiddlePadding;
	}

	@Override
	public String realmGet$tileMiddleText() {
		return tileMiddleText;
	}

	@Override
	public String realmGet$tileMiddleTextAlignment() {
		return tileMiddleTextAlignment;
	}

	@Override
	public boolean realmGet$tileMiddleTextEnabled() {
		return tileMiddleTextEnabled;
	}

	@Override
	public String realmGet$tileOnTapUrl() {
		return tileOnTapUrl;
	}

	@Override
	public String realmGet$tileOrder() {
		return tileOrder;
	}

	/**
	 * This returns the page id text field as a single String, with no parsing.
	 */
	@Override
	public String realmGet$tilePageIds() {
		return tilePageIds;
	}

	@Override
	public String realmGet$tileRowNumber() {
		return tileRowNumber;
	}

	@Override
	public String realmGet$tileSelfAccountUrl() {
		return tileSelfAccountUrl;
	}

	@Override
	public String realmGet$tileShowInMenu() {
		return tileShowInMenu;
	}

	@Override
	public String realmGet$tileSocialShareText() {
		return tileSocialShareText;
	}

	@Override
	public String realmGet$tileTitleBackgroundColor() {
		return tileTitleBackgroundColor;
	}

	@Override
	public boolean realmGet$tileTitleEnabled() {
		return tileTitleEnabled;
	}

	@Override
	public String realmGet$tileTitleFontColor() {
		return tileTitleFontColor;
	}

	@Override
	public String realmGet$tileTitleFontFamily() {
		return tileTitleFontFamily;
	}

	@Override
	public String realmGet$tileTitleFontSize() {
		return tileTitleFontSize;
	}

	@Override
	public String realmGet$tileTitleFontWeight() {
		return tileTitleFontWeight;
	}

	@Override
	public String realmGet$tileTitleMargin() {
		return tileTitleMargin;
	}

	@Override
	public String realmGet$tileTitlePadding() {
		return tileTitlePadding;
	}

	@Override
	public String realmGet$tileTitleText() {
		return tileTitleText;
	}

	@Override
	public String realmGet$tileTitleTextAlignment() {
		return tileTitleTextAlignment;
	}

	@Override
	public String realmGet$tileType() {
		return tileType;
	}

	@Override
	public String realmGet$tileWeblinkUrl() {
		return tileWeblinkUrl;
	}

	@Override
	public String realmGet$tileWidth() {
		return tileWidth;
	}

	/**
	 * This is the raw accessor behind shouldUseDefaultTileIcon. Its name matches the field, as the
	 * proxy interface requires.
	 */
	@Override
	public boolean realmGet$useDefaultTileIcon() {
		return useDefaultTileIcon;
	}

	/**
	 * The realmSet$ methods below assign the field directly and need no transaction on an
	 * unmanaged object. If the object is later passed to copyToRealm, these field values are what
	 * Realm copies.
	 */
	@Override
	public void realmSet$chainId(String chainId) {
		this.chainId = chainId;
	}

	@Override
	public void realmSet$homeScreenBackgroundColor(String homeScreenBackgroundColor) {
		this.homeScreenBackgroundColor = homeScreenBackgroundColor;
	}

	@Override
	public void realmSet$homeScreenGymId(String homeScreenGymId) {
		this.homeScreenGymId = homeScreenGymId;
	}

	@Override
	public void realmSet$homeScreenId(String homeScreenId) {
		this.homeScreenId = homeScreenId;
	}

	@Override
	public void realmSet$homeScreenMargin(String homeScreenMargin) {
		this.homeScreenMargin = homeScreenMargin;
	}

	@Override
	public void realmSet$homeScreenType(String homeScreenType) {
		this.homeScreenType = homeScreenType;
	}

	/**
	 * This is a plain assignment of the flag. Passing the same value again has no further effect
	 * on an unmanaged object.
	 */
	@Override
	public void realmSet$homeTiles(boolean homeTiles) {
		this.homeTiles = homeTiles;
	}

	@Override
	public void realmSet$tileAndroidPackageName(String tileAndroidPackageName) {
		this.tileAndroidPackageName = tileAndroidPackageName;
	}

	@Override
	public void realmSet$tileBackgroundColor(String tileBackgroundColor) {
		this.tileBackgroundColor = tileBackgroundColor;
	}

	@Override
	public void realmSet$tileBackgroundImageUrl(String tileBackgroundImageUrl) {
		this.tileBackgroundImageUrl = tileBackgroundImageUrl;
	}

	@Override
	public void realmSet$tileBorderColor(String tileBorderColor) {
		this.tileBorderColor = tileBorderColor;
	}

	@Override
	public void realmSet$tileBorderEnabled(boolean tileBorderEnabled) {
		this.tileBorderEnabled = tileBorderEnabled;
	}

	@Override
	public void realmSet$tileBorderRadius(String tileBorderRadius) {
		this.tileBorderRadius = tileBorderRadius;
	}

	@Override
	public void realmSet$tileBorderWidth(String tileBorderWidth) {
		this.tileBorderWidth = tileBorderWidth;
	}

	@Override
	public void realmSet$tileColumnNumber(String tileColumnNumber) {
		this.tileColumnNumber = tileColumnNumber;
	}

	@Override
	public void realmSet$tileDeeplinkUrl(String tileDeeplinkUrl) {
		this.tileDeeplinkUrl = tileDeeplinkUrl;
	}

	@Override
	public void realmSet$tileFooterBackgroundColor(String tileFooterBackgroundColor) {
		this.tileFooterBackgroundColor = tileFooterBackgroundColor;
	}

	@Override
	public void realmSet$tileFooterFontColor(String tileFooterFontColor) {
		this.tileFooterFontColor = tileFooterFontColor;
	}

	@Override
	public void realmSet$tileFooterFontFamily(String tileFooterFontFamily) {
		this.tileFooterFontFamily = tileFooterFontFamily;
	}

	@Override
	public void realmSet$tileFooterFontSize(String tileFooterFontSize) {
		this.tileFooterFontSize = tileFooterFontSize;
	}

	@Override
	public void realmSet$tileFooterFontWeight(String tileFooterFontWeight) {
		this.tileFooterFontWeight = tileFooterFontWeight;
	}

	@Override
	public void realmSet$tileFooterMargin(String tileFooterMargin) {
		this.tileFooterMargin = tileFooterMargin;
	}

	@Override
	public void realmSet$tileFooterPadding(String tileFooterPadding) {
		this.tileFooterPadding = tileFooterPadding;
	}

	@Override
	public void realmSet$tileFooterText(String tileFooterText) {
		this.tileFooterText = tileFooterText;
	}

	@Override
	public void realmSet$tileFooterTextAlign(String tileFooterTextAlign) {
		this.tileFooterTextAlign = tileFooterTextAlign;
	}

	/**
	 * This stores the footer flag only. The footer text and style fields are left untouched.
	 */
	@Override
	public void realmSet$tileFooterTextEnabled(boolean tileFooterTextEnabled) {
		this.tileFooterTextEnabled = tileFooterTextEnabled;
	}

	@Override
	public void realmSet$tileHeight(String tileHeight) {
		this.tileHeight = tileHeight;
	}

	@Override
	public void realmSet$tileIconHeight(String tileIconHeight) {
		this.tileIconHeight = tileIconHeight;
	}

	@Override
	public void realmSet$tileIconHeightInTile(String tileIconHeightInTile) {
		this.tileIconHeightInTile = tileIconHeightInTile;
	}

	@Override
	public void realmSet$tileIconLeft(String tileIconLeft) {
		this.tileIconLeft = tileIconLeft;
	}

	@Override
	public void realmSet$tileIconTop(String tileIconTop) {
		this.tileIconTop = tileIconTop;
	}

	@Override
	public void realmSet$tileIconUrl(String tileIconUrl) {
		this.tileIconUrl = tileIconUrl;
	}

	@Override
	public void realmSet$tileIconWidth(String tileIconWidth) {
		this.tileIconWidth = tileIconWidth;
	}

	@Override
	public void realmSet$tileMiddleBackgroundColor(String tileMiddleBackgroundColor) {
		this.tileMiddleBackgroundColor = tileMiddleBackgroundColor;
	}

	@Override
	public void realmSet$tileMiddleFontColor(String tileMiddleFontColor) {
		this.tileMiddleFontColor = tileMiddleFontColor;
	}

	@Override
	public void realmSet$tileMiddleFontFamily(String tileMiddleFontFamily) {
		this.tileMiddleFontFamily = tileMiddleFontFamily;
	}

	@Override
	public void realmSet$tileMiddleFontSize(String tileMiddleFontSize) {
		this.tileMiddleFontSize = tileMiddleFontSize;
	}

	@Override
	public void realmSet$tileMiddleFontWeight(String tileMiddleFontWeight) {
		this.tileMiddleFontWeight = tileMiddleFontWeight;
	}

	@Override
	public void realmSet$tileMiddleMargin(String tileMiddleMargin) {
		this.tileMiddleMargin = tileMiddleMargin;
	}

	@Override
	public void realmSet$tileMiddlePadding(String tileMiddlePadding) {
		this.tileMiddlePadding = tileMiddlePadding;
	}

	@Override
	public void realmSet$tileMiddleText(String tileMiddleText) {
		this.tileMiddleText = tileMiddleText;
	}

	@Override
	public void realmSet$tileMiddleTextAlignment(String tileMiddleTextAlignment) {
		this.tileMiddleTextAlignment = tileMiddleTextAlignment;
	}

	@Override
	public void realmSet$tileMiddleTextEnabled(boolean tileMiddleTextEnabled) {
		this.tileMiddleTextEnabled = tileMiddleTextEnabled;
	}

	@Override
	public void realmSet$tileOnTapUrl(String tileOnTapUrl) {
		this.tileOnTapUrl = tileOnTapUrl;
	}

	@Override
	public void realmSet$tileOrder(String tileOrder) {
		this.tileOrder = tileOrder;
	}

	/**
	 * This keeps the given String reference as the page ids. Null is accepted and later read back
	 * as null.
	 */
	@Override
	public void realmSet$tilePageIds(String tilePageIds) {
		this.tilePageIds = tilePageIds;
	}

	@Override
	public void realmSet$tileRowNumber(String tileRowNumber) {
		this.tileRowNumber = tileRowNumber;
	}

	@Override
	public void realmSet$tileSelfAccountUrl(String tileSelfAccountUrl) {
		this.tileSelfAccountUrl = tileSelfAccountUrl;
	}

	@Override
	public void realmSet$tileShowInMenu(String tileShowInMenu) {
		this.tileShowInMenu = tileShowInMenu;
	}

	@Override
	public void realmSet$tileSocialShareText(String tileSocialShareText) {
		this.tileSocialShareText = tileSocialShareText;
	}

	@Override
	public void realmSet$tileTitleBackgroundColor(String tileTitleBackgroundColor) {
		this.tileTitleBackgroundColor = tileTitleBackgroundColor;
	}

	@Override
	public void realmSet$tileTitleEnabled(boolean tileTitleEnabled) {
		this.tileTitleEnabled = tileTitleEnabled;
	}

	@Override
	public void realmSet$tileTitleFontColor(String tileTitleFontColor) {
		this.tileTitleFontColor = tileTitleFontColor;
	}

	@Override
	public void realmSet$tileTitleFontFamily(String tileTitleFontFamily) {
		this.tileTitleFontFamily = tileTitleFontFamily;
	}

	@Override
	public void realmSet$tileTitleFontSize(String tileTitleFontSize) {
		this.tileTitleFontSize = tileTitleFontSize;
	}

	@Override
	public void realmSet$tileTitleFontWeight(String tileTitleFontWeight) {
		this.tileTitleFontWeight = tileTitleFontWeight;
	}

	@Override
	public void realmSet$tileTitleMargin(String tileTitleMargin) {
		this.tileTitleMargin = tileTitleMargin;
	}

	@Override
	public void realmSet$tileTitlePadding(String tileTitlePadding) {
		this.tileTitlePadding = tileTitlePadding;
	}

	@Override
	public void realmSet$tileTitleText(String tileTitleText) {
		this.tileTitleText = tileTitleText;
	}

	@Override
	public void realmSet$tileTitleTextAlignment(String tileTitleTextAlignment) {
		this.tileTitleTextAlignment = tileTitleTextAlignment;
	}

	@Override
	public void realmSet$tileType(String tileType) {
		this.tileType = tileType;
	}

	@Override
	public void realmSet$tileWeblinkUrl(String tileWeblinkUrl) {
		this.tileWeblinkUrl = tileWeblinkUrl;
	}

	@Override
	public void realmSet$tileWidth(String tileWidth) {
		this.tileWidth = tileWidth;
	}

	/**
	 * This is the last of the realmSet$ pairs. Together with realmGet$useDefaultTileIcon it
	 * completes the accessor pair the proxy interface requires for this field.
	 */
	@Override
	public void realmSet$useDefaultTileIcon(boolean useDefaultTileIcon) {
		this.useDefaultTileIcon = useDefaultTileIcon;
	}

}
