/*
 * Defines a Realm-persisted notification row, keyed by the integer id, that holds a message, its
 * send date as a string, and the gym and chain it belongs to. The public getters and setters
 * delegate to the realmGet$ and realmSet$ methods. Those use the plain fields on an unmanaged copy
 * and are overridden by Realm's generated proxy on a managed one, so that reads and writes go to
 * the database.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_syterel_com_android_migym_realm_model_RealmNotificationsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Stores the list of notification.
 */
public class RealmNotifications extends RealmObject
    implements com_syterel_com_android_migym_realm_model_RealmNotificationsRealmProxyInterface {

  /**
   * id of the notification.
   */
  @PrimaryKey
  private int id;

  /**
   * Id of the gym.
   */
  private String gymId;

  /**
   * Chain Id of the gym.
   */
  private String chainId;

  /**
   * Message of the notification.
   */
  private String message;

  /**
   * Sending date of the notifications.
   */
  private String sendDate;

  public RealmNotifications() {
    // Realm proxies need their object context bound on creation.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public int getId() {
    return realmGet$id();
  }

  /**
   * Because id is the primary key, saving two notifications with the same id either fails or
   * replaces the earlier row, depending on whether an insert or an insert-or-update is used, and
   * it cannot be changed on a managed object.
   */
  public void setId(int id) {
    realmSet$id(id);
  }

  public String getGymId() {
    return realmGet$gymId();
  }

  public void setGymId(String gymId) {
    realmSet$gymId(gymId);
  }

  public String getChainId() {
    return realmGet$chainId();
  }

  public void setChainId(String chainId) {
    realmSet$chainId(chainId);
  }

  public String getMessage() {
    return realmGet$message();
  }

  public void setMessage(String message) {
    realmSet$message(message);
  }

  /**
   * The send date is a plain string with no parsing here, so sorting or comparing notifications by
   * it follows string order unless callers convert it.
   */
  public String getSendDate() {
    return realmGet$sendDate();
  }

  public void setSendDate(String sendDate) {
    realmSet$sendDate(sendDate);
  }

  /**
   * These bodies serve unmanaged instances only; a managed proxy supplies its own versions that
   * read and write the stored row.
   */
  @Override
  public String realmGet$chainId() {
    return chainId;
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
  public String realmGet$message() {
    return message;
  }

  @Override
  public String realmGet$sendDate() {
    return sendDate;
  }

  @Override
  public void realmSet$chainId(String chainId) {
    this.chainId = chainId;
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
  public void realmSet$message(String message) {
    this.message = message;
  }

  @Override
  public void realmSet$sendDate(String sendDate) {
    this.sendDate = sendDate;
  }

}
