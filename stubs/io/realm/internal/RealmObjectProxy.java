// Stand-in for Realm (io.realm:realm-android-library): Realm's native core cannot load on this
// JVM, so this package keeps the app's objects in an in-memory store. Not the real library.
package io.realm.internal;

import io.realm.RealmModel;

/**
 * Interface of the classes Realm's annotation processor generates for managed objects. The
 * in-memory store keeps the model instances themselves and generates no proxies, so no object is
 * ever an instance of this; the models' constructors test for it and skip the call.
 */
public interface RealmObjectProxy extends RealmModel {

    /**
     * Binds a generated proxy to the Realm that is creating it.
     */
    void realm$injectObjectContext();
}
