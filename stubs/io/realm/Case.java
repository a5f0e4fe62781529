// Stand-in for Realm (io.realm:realm-android-library): Realm's native core cannot load on this
// JVM, so this package keeps the app's objects in an in-memory store. Not the real library.
package io.realm;

/**
 * Letter case handling of string conditions. As in Realm, INSENSITIVE folds only the Latin
 * characters (code points 0-591); others must match exactly.
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
