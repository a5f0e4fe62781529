// Stand-in for Realm (io.realm:realm-android-library): Realm's native core cannot load on this
// JVM, so this package keeps the app's objects in an in-memory store. Not the real library.
package io.realm;

/**
 * Marker for classes the store keeps. Every model of the app reaches it through {@link RealmObject}.
 */
public interface RealmModel {
}
