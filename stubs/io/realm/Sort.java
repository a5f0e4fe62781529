// Stand-in for Realm (io.realm:realm-android-library): Realm's native core cannot load on this
// JVM, so this package keeps the app's objects in an in-memory store. Not the real library.
package io.realm;

/**
 * Sort order of {@link RealmResults#sort(String, Sort)}. Ascending puts null values first.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}
