/*
 * Defines a Realm-persisted promotion row for a gym or chain, keyed by the integer id. It holds a
 * display position, text, target, links, and start and end dates stored as long values. Most
 * accessors delegate to realmGet$ and realmSet$, which the generated proxy overrides on managed
 * objects to use the database. The share image is the exception: it is marked @Ignore, so it has
 * no column, is read and written directly on the field, and exists only in the Java object that
 * set it.
 */
package com.syterel.com.android.migym.realm.model;

import android.graphics.Bitmap;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.com_syterel_com_android_migym_realm_model_RealmPromotionsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Table of promotions.
 */
public class RealmPromotions extends RealmObject
    implements com_syterel_com_android_migym_realm_model_RealmPromotionsRealmProxyInterface {

  /**
   * id of the promotion.
   */
  @PrimaryKey
  private int id;

  /**
   * Id of the gym.
   */
  private String gymId;

  /**
   * Id of the chain.
   */
  private String chainId;

  /**
   * Position of the promo.
   */
  private int position;

  /**
   * Text of the promo.
   */
  private String text;

  /**
   * Social share url.
   */
  private String socialShareUrl;

  /**
   * Promotion url.
   */
  private String url;

  /**
   * Promo image.
   */
  @Ignore
  private Bitmap promoShareImage;

  /**
   * Target of the promotion.
   */
  private String target;

  /**
   * Start date of the promotion.
   */
  private long startDate;

  /**
   * End date of the promotion.
   */
  private long endDate;

  public RealmPromotions() {
    // Realm proxies need their object context bound on creation.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public int getId() {
    return realmGet$id();
  }

  public void setId(int id) {
    realmSet$id(id);
  }

  public String getGymId() {
    return realmGet$gymId();
  }

  public void setGymId(String gymId) {
    realmSet$gymId(gymId);
  }

  /**
   * Unlike the string dates of the news model, promotion dates are longs, so they compare
   * numerically; their unit is whatever the writer of the row used.
   */
  public long getEndDate() {
    return realmGet$endDate();
  }

  public String getChainId() {
    return realmGet$chainId();
  }

  public void setChainId(String chainId) {
    realmSet$chainId(chainId);
  }

  public int getPosition() {
    return realmGet$position();
  }

  /**
   * position is a plain int with no uniqueness rule, so two promotions can share a value, and any
   * ordering by it comes from the query that reads them.
   */
  public void setPosition(int position) {
    realmSet$position(position);
  }

  public String getText() {
    return realmGet$text();
  }

  public void setText(String text) {
    realmSet$text(text);
  }

  public String getSocialShareUrl() {
    return realmGet$socialShareUrl();
  }

  public void setSocialShareUrl(String socialShareUrl) {
    realmSet$socialShareUrl(socialShareUrl);
  }

  public String getUrl() {
    return realmGet$url();
  }

  public void setUrl(String url) {
    realmSet$url(url);
  }

  public String getTarget() {
    return realmGet$target();
  }

  public void setTarget(String target) {
    realmSet$target(target);
  }

  public void setEndDate(long endDate) {
    realmSet$endDate(endDate);
  }

  public void setStartDate(long startDate) {
    realmSet$startDate(startDate);
  }

  public long getStartDate() {
    return realmGet$startDate();
  }

  /**
   * Bypasses Realm entirely: the bitmap is not saved, copyToRealm and copyFromRealm do not carry
   * it over, and a promotion fetched again by a query comes back with it null.
   */
  public void setPromoShareImage(Bitmap promoShareImage) {
    this.promoShareImage = promoShareImage;
  }

  public Bitmap getPromoShareImage() {
    return promoShareImage;
  }

  /**
   * Proxy-interface accessors cover only the persisted fields; promoShareImage has none because
   * Realm ignores it.
   */
  @Override
  public String realmGet$chainId() {
    return chainId;
  }

  @Override
  public long realmGet$endDate() {
    return endDate;
  }

  @Override
  public String realmGet$gymId() {
    return gymId;
  }

  @Override
  public int realmGet$id() {
    return id;
  }

  @Override
  public int realmGet$position() {
    return position;
  }

  @Override
  public String realmGet$socialShareUrl() {
    return socialShareUrl;
  }

  @Override
  public long realmGet$startDate() {
    return startDate;
  }

  @Override
  public String realmGet$target() {
    return target;
  }

  @Override
  public String realmGet$text() {
    return text;
  }

  @Override
  public String realmGet$url() {
    return url;
  }

  /**
   * On an unmanaged promotion these setters only change the field; on a managed one the proxy's
   * setter runs instead and must be called inside a write transaction.
   */
  @Override
  public void realmSet$chainId(String chainId) {
    this.chainId = chainId;
  }

  @Override
  public void realmSet$endDate(long endDate) {
    this.endDate = endDate;
  }

  @Override
  public void realmSet$gymId(String gymId) {
    this.gymId = gymId;
  }

  @Override
  public void realmSet$id(int id) {
    this.id = id;
  }

  @Override
  public void realmSet$position(int position) {
    this.position = position;
  }

  @Override
  public void realmSet$socialShareUrl(String socialShareUrl) {
    this.socialShareUrl = socialShareUrl;
  }

  @Override
  public void realmSet$startDate(long startDate) {
    this.startDate = startDate;
  }

  @Override
  public void realmSet$target(String target) {
    this.target = target;
  }

  @Override
  public void realmSet$text(String text) {
    this.text = text;
  }

  @Override
  public void realmSet$url(String url) {
    this.url = url;
  }
}
