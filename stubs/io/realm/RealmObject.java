// Stand-in for Realm (io.realm:realm-android-library): Realm's native core cannot load on this
// JVM, so this package keeps the app's objects in an in-memory store. Not the real library.
package io.realm;

/**
 * Base class of the app's models. The app calls none of Realm's RealmObject methods, so this class
 * carries no state of its own: a model's persisted values are its own declared fields (which also
 * keeps Gson's view of a model, as Preferences stores it, unchanged).
 */
public abstract class RealmObject implements RealmModel {
}
