/*
 * Holds one news-and-info entry as a Realm row, either a category or a page, with id as the
 * primary key so two entries with the same id cannot both be stored. Every public getter and
 * setter goes through the matching realmGet$ or realmSet$ accessor rather than touching a field.
 * On a plain instance these accessors simply read and write the fields. A managed proxy subclass,
 * the RealmObjectProxy the constructor checks for, can override them, so callers use the same
 * getters whether or not the object is stored. Nothing here validates or converts a value.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_syterel_com_android_migym_realm_model_RealmNewsAndInfoCategoriesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Stores the news and info categories and, in the same table, their pages (isCategory tells them
 * apart). It has the members of RealmNewsAndInfoPages.
 */
public class RealmNewsAndInfoCategories extends RealmObject
    implements com_syterel_com_android_migym_realm_model_RealmNewsAndInfoCategoriesRealmProxyInterface {

  /**
   * Name of the news or page.
   */
  private String name;

  /**
   * A boolean tells if the object is category.
   */
  private boolean isCategory;

  /**
   * A boolean tells if category is opened.
   */
  private boolean isOpened;

  /**
   * Level of the category.
   */
  private int level;

  /**
   * Id of the item.
   */
  @PrimaryKey
  private int id;

  /**
   * The end date of the item.
   */
  private String endDate;

  /**
   * The gym id of the item.
   */
  private String gymId;

  /**
   * A boolean tells if notifications is to be sent.
   */
  private boolean isPushOnPublish;

  /**
   * Category Id of the item.
   */
  private int categoryId;

  /**
   * Timezone of the gym.
   */
  private String gymTimezone;

  /**
   * Title of the item.
   */
  private String title;

  /**
   * The content of the item.
   */
  private String content;

  /**
   * Starting date of the item.
   */
  private String startDate;

  /**
   * An instance built with new is not a proxy, so the check is skipped and the fields keep their
   * Java defaults: 0 for id, level and categoryId, false for the flags, null for the strings.
   */
  public RealmNewsAndInfoCategories() {
    // Realm proxies need their object context bound on creation.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  /**
   * Reads through the accessor rather than the field, so an overriding proxy's value is what
   * callers get; the same holds for every getter and setter below.
   */
  public String getName() {
    return realmGet$name();
  }

  public void setName(String name) {
    realmSet$name(name);
  }

  /**
   * Rows of both kinds share one table, so code that lists categories or pages has to filter on
   * this flag.
   */
  public boolean isCategory() {
    return realmGet$isCategory();
  }

  public void setCategory(boolean category) {
    realmSet$isCategory(category);
  }

  /**
   * A stored field like the rest, so on a saved row the open or closed state is kept with the
   * entry.
   */
  public boolean isOpened() {
    return realmGet$isOpened();
  }

  public void setOpened(boolean opened) {
    realmSet$isOpened(opened);
  }

  public int getLevel() {
    return realmGet$level();
  }

  public void setLevel(int level) {
    realmSet$level(level);
  }

  public int getId() {
    return realmGet$id();
  }

  /**
   * The primary key, so set it before the object is saved; rows are told apart by it alone, not by
   * gymId or isCategory.
   */
  public void setId(int id) {
    realmSet$id(id);
  }

  public String getEndDate() {
    return realmGet$endDate();
  }

  public void setEndDate(String endDate) {
    realmSet$endDate(endDate);
  }

  public String getGymId() {
    return realmGet$gymId();
  }

  public void setGymId(String gymId) {
    realmSet$gymId(gymId);
  }

  public boolean isPushOnPublish() {
    return realmGet$isPushOnPublish();
  }

  public void setPushOnPublish(boolean pushOnPublish) {
    realmSet$isPushOnPublish(pushOnPublish);
  }

  public int getCategoryId() {
    return realmGet$categoryId();
  }

  public void setCategoryId(int categoryId) {
    realmSet$categoryId(categoryId);
  }

  /**
   * Dates and the timezone stay as text; nothing in this class parses or compares them.
   */
  public String getGymTimezone() {
    return realmGet$gymTimezone();
  }

  public void setGymTimezone(String gymTimezone) {
    realmSet$gymTimezone(gymTimezone);
  }

  public String getTitle() {
    return realmGet$title();
  }

  public void setTitle(String title) {
    realmSet$title(title);
  }

  public String getContent() {
    return realmGet$content();
  }

  public void setContent(String content) {
    realmSet$content(content);
  }

  public String getStartDate() {
    return realmGet$startDate();
  }

  public void setStartDate(String startDate) {
    realmSet$startDate(startDate);
  }

  /**
   * On a plain instance these getters are the only code that reads the fields; a proxy's overrides
   * take their place.
   */
  @Override
  public int realmGet$categoryId() {
    return categoryId;
  }

  @Override
  public String realmGet$content() {
    return content;
  }

  @Override
  public String realmGet$endDate() {
    return endDate;
  }

  @Override
  public String realmGet$gymId() {
    return gymId;
  }

  @Override
  public String realmGet$gymTimezone() {
    return gymTimezone;
  }

  @Override
  public int realmGet$id() {
    return id;
  }

  @Override
  public boolean realmGet$isCategory() {
    return isCategory;
  }

  @Override
  public boolean realmGet$isOpened() {
    return isOpened;
  }

  @Override
  public boolean realmGet$isPushOnPublish() {
    return isPushOnPublish;
  }

  @Override
  public int realmGet$level() {
    return level;
  }

  @Override
  public String realmGet$name() {
    return name;
  }

  @Override
  public String realmGet$startDate() {
    return startDate;
  }

  @Override
  public String realmGet$title() {
    return title;
  }

  /**
   * These setters are the only code that writes the fields, so a value set through the public
   * setters on a plain instance lands here.
   */
  @Override
  public void realmSet$categoryId(int categoryId) {
    this.categoryId = categoryId;
  }

  @Override
  public void realmSet$content(String content) {
    this.content = content;
  }

  @Override
  public void realmSet$endDate(String endDate) {
    this.endDate = endDate;
  }

  @Override
  public void realmSet$gymId(String gymId) {
    this.gymId = gymId;
  }

  @Override
  public void realmSet$gymTimezone(String gymTimezone) {
    this.gymTimezone = gymTimezone;
  }

  @Override
  public void realmSet$id(int id) {
    this.id = id;
  }

  @Override
  public void realmSet$isCategory(boolean isCategory) {
    this.isCategory = isCategory;
  }

  @Override
  public void realmSet$isOpened(boolean isOpened) {
    this.isOpened = isOpened;
  }

  @Override
  public void realmSet$isPushOnPublish(boolean isPushOnPublish) {
    this.isPushOnPublish = isPushOnPublish;
  }

  @Override
  public void realmSet$level(int level) {
    this.level = level;
  }

  @Override
  public void realmSet$name(String name) {
    this.name = name;
  }

  @Override
  public void realmSet$startDate(String startDate) {
    this.startDate = startDate;
  }

  @Override
  public void realmSet$title(String title) {
    this.title = title;
  }

}
