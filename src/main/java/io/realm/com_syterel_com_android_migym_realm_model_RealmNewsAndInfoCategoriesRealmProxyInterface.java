/*
 * Declares the accessor contract for a stored news and info category record. Each field is read
 * through a realmGet$ method and replaced through a matching realmSet$ method of the same type.
 * The member list is the same, name for name and type for type, as the pages interface that
 * follows.
 */
package io.realm;

public interface com_syterel_com_android_migym_realm_model_RealmNewsAndInfoCategoriesRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * startDate and endDate are String here, unlike the long dates in the promotions interface, so
     * readers get text rather than a numeric time.
     */
    public String realmGet$startDate();
    public void realmSet$startDate(String value);
    public String realmGet$endDate();
    public void realmSet$endDate(String value);
    public int realmGet$categoryId();
    public void realmSet$categoryId(int value);
    public int realmGet$level();
    public void realmSet$level(int value);
    /**
     * gymId is a String while id and categoryId are int, so gym identifiers are matched as text,
     * not as numbers.
     */
    public String realmGet$gymId();
    public void realmSet$gymId(String value);
    public boolean realmGet$isCategory();
    public void realmSet$isCategory(boolean value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public boolean realmGet$isOpened();
    public void realmSet$isOpened(boolean value);
    public String realmGet$gymTimezone();
    public void realmSet$gymTimezone(String value);
    public boolean realmGet$isPushOnPublish();
    public void realmSet$isPushOnPublish(boolean value);
}
