/*
 * Declares get and set pairs for a stored notification record: an int id, message text, a send
 * date held as a String, and chain and gym identifiers held as Strings.
 */
package io.realm;

public interface com_syterel_com_android_migym_realm_model_RealmNotificationsRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public String realmGet$sendDate();
    public void realmSet$sendDate(String value);
    public String realmGet$chainId();
    public void realmSet$chainId(String value);
    public String realmGet$gymId();
    public void realmSet$gymId(String value);
}
