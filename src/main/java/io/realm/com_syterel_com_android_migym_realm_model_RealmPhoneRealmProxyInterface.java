/*
 * Declares get and set pairs for a stored phone entry. Number, extension and department name are
 * all Strings, so leading zeros and symbols in them are kept as entered.
 */
package io.realm;

public interface com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$extension();
    public void realmSet$extension(String value);
    public String realmGet$phoneNumber();
    public void realmSet$phoneNumber(String value);
    public String realmGet$departmentName();
    public void realmSet$departmentName(String value);
    public String realmGet$gymId();
    public void realmSet$gymId(String value);
}
