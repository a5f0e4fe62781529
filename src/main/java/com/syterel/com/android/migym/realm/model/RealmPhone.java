/*
 * Defines a Realm-persisted phone entry for a gym, with a department name and an extension. Unlike
 * the other models, the primary key here is the phoneNumber string rather than the integer id.
 * Phone rows are therefore unique by number, and the same number cannot be stored twice, even for
 * different gyms or departments. Accessors use the same realmGet$ and realmSet$ delegation, with
 * the plain fields used only while the object is unmanaged.
 */
package com.syterel.com.android.migym.realm.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Stores the list of phone number.
 */
public class RealmPhone extends RealmObject
    implements com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxyInterface {

  /**
   * id of the phone entry.
   */
  private int id;

  /**
   * Id of the gym.
   */
  private String gymId;

  /**
   * Phone number of the gym.
   */
  @PrimaryKey
  private String phoneNumber;

  /**
   * Department name.
   */
  private String departmentName;

  /**
   * Extension.
   */
  private String extension;

  public RealmPhone() {
    // Realm proxies need their object context bound on creation.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public int getId() {
    return realmGet$id();
  }

  /**
   * id has no primary-key annotation, so Realm enforces no uniqueness on it and several phone rows
   * can share the same id.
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

  public String getPhoneNumber() {
    return realmGet$phoneNumber();
  }

  /**
   * Changing the number on a managed object would change its primary key, which Realm rejects
   * after creation; moving an entry to a new number needs a new object stored under that number.
   */
  public void setPhoneNumber(String phoneNumber) {
    realmSet$phoneNumber(phoneNumber);
  }

  public String getDepartmentName() {
    return realmGet$departmentName();
  }

  public void setDepartmentName(String departmentName) {
    realmSet$departmentName(departmentName);
  }

  public String getExtension() {
    return realmGet$extension();
  }

  public void setExtension(String extension) {
    realmSet$extension(extension);
  }

  @Override
  public String realmGet$departmentName() {
    return departmentName;
  }

  @Override
  public String realmGet$extension() {
    return extension;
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
  public String realmGet$phoneNumber() {
    return phoneNumber;
  }

  @Override
  public void realmSet$departmentName(String departmentName) {
    this.departmentName = departmentName;
  }

  @Override
  public void realmSet$extension(String extension) {
    this.extension = extension;
  }

  @Override
  public void realmSet$gymId(String gymId) {
    this.gymId = gymId;
  }

  @Override
  public void realmSet$id(int id) {
    this.id = id;
  }

  /**
   * Uniqueness of the number is checked only when the object is stored in a Realm, not by this
   * setter.
   */
  @Override
  public void realmSet$phoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }
}
