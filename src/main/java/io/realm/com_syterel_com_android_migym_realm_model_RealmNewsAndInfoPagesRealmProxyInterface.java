/*
 * Declares the accessor contract for a stored news and info page record. Its realmGet$ and
 * realmSet$ pairs repeat the category interface exactly, so code written against one field set
 * fits both shapes.
 */
package io.realm;

public interface com_syterel_com_android_migym_realm_model_RealmNewsAndInfoPagesRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * Both dates are kept as String values, so any ordering or range check needs the text turned
     * into a time first.
     */
    public String realmGet$startDate();
    public void realmSet$startDate(String value);
    public String realmGet$endDate();
    public void realmSet$endDate(String value);
    public int realmGet$categoryId();
    public void realmSet$categoryId(int value);
    public int realmGet$level();
    public void realmSet$level(int value);
    public String realmGet$gymId();
    public void realmSet$gymId(String value);
    /**
     * isCategory is a plain boolean that can be set on a page record too; it is stored beside
     * categoryId and level with no rule here tying them together.
     */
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
