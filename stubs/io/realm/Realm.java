// Stand-in for Realm (io.realm:realm-android-library): Realm's native core cannot load on this
// JVM, so this package keeps the app's objects in an in-memory store. Not the real library.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * A handle on the in-memory store of a configuration (see {@link ObjectStore}). As in Realm, an
 * instance belongs to the thread that opened it and is unusable once closed; every thread opens
 * its own with {@link #getDefaultInstance()}, and all of them see the same stored objects.
 */
public class Realm implements Closeable {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private static final Object INIT_LOCK = new Object();
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    /** The work of {@link #executeTransaction(Transaction)}. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private final ObjectStore store;
    private final Thread thread;
    private volatile boolean closed;

    private Realm(ObjectStore store) {
        this.store = store;
        this.thread = Thread.currentThread();
    }

    /** Must run once before any configuration is built; later calls change nothing. */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        synchronized (INIT_LOCK) {
            if (applicationContext == null) {
                Context appContext = context.getApplicationContext();
                applicationContext = appContext != null ? appContext : context;
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
        }
    }

    static boolean isInitialized() {
        synchronized (INIT_LOCK) {
            return applicationContext != null;
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (INIT_LOCK) {
            defaultConfiguration = configuration;
        }
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (INIT_LOCK) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(ObjectStore.forConfiguration(configuration));
    }

    ObjectStore store() {
        return store;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    private void checkIfInTransaction() {
        if (!store.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** Waits while another thread holds a write transaction, as Realm does. */
    public void beginTransaction() {
        checkIfValid();
        store.beginTransaction();
    }

    public void commitTransaction() {
        checkIfValid();
        store.commitTransaction();
    }

    public void cancelTransaction() {
        checkIfValid();
        store.cancelTransaction();
    }

    public boolean isInTransaction() {
        checkIfValid();
        return store.isInTransaction();
    }

    /**
     * Runs the work in a write transaction and commits it; if the work throws, the transaction is
     * cancelled and the exception goes on to the caller.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            if (isInTransaction()) {
                commitTransaction();
            }
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Stores the objects: one whose class has a @PrimaryKey replaces the values of the stored
     * object with the same key, or is added; one without a key is always added. The given objects
     * stay unmanaged; queries return the stored copies.
     */
    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkIfValid();
        checkIfInTransaction();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        if (!objects.isEmpty()) {
            store.insertOrUpdate(objects);
        }
    }

    /** Deletes every stored object of the class. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkIfValid();
        checkIfInTransaction();
        store.deleteAll(clazz);
    }

    /**
     * Detached copies of stored objects (with their linked objects), which no later change to the
     * store affects. A null argument gives an empty list, as in Realm.
     */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        List<E> copies = new ArrayList<>();
        if (realmObjects == null) {
            return copies;
        }
        IdentityHashMap<Object, Object> copied = new IdentityHashMap<>();
        for (E object : realmObjects) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
            }
            if (!store.isStored(object)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            @SuppressWarnings("unchecked")
            E copy = (E) ModelSchema.detachedCopy(object, copied);
            copies.add(copy);
        }
        return copies;
    }

    /** Closes this instance (on its own thread); others stay open and the stored data stays. */
    @Override
    public void close() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        closed = true;
    }
}
