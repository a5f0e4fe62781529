/*
 * Declares get and set pairs for a stored promotion record. Unlike the news, info and notification
 * interfaces, its start and end dates are long values. It also carries a position, link fields and
 * display text.
 */
package io.realm;

public interface com_syterel_com_android_migym_realm_model_RealmPromotionsRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    /**
     * startDate and endDate are long, so two promotions can be compared by date with plain numeric
     * comparison and no parsing.
     */
    public long realmGet$startDate();
    public void realmSet$startDate(long value);
    public long realmGet$endDate();
    public void realmSet$endDate(long value);
    public String realmGet$chainId();
    public void realmSet$chainId(String value);
    public String realmGet$gymId();
    public void realmSet$gymId(String value);
    /**
     * position is an int stored with the record; nothing in this interface checks its range or
     * uniqueness.
     */
    public int realmGet$position();
    public void realmSet$position(int value);
    public String realmGet$socialShareUrl();
    public void realmSet$socialShareUrl(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$target();
    public void realmSet$target(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
}
