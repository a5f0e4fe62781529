// Stand-in for Realm (io.realm:realm-android-library): Realm's native core cannot load on this
// JVM, so this package keeps the app's objects in an in-memory store. Not the real library.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The in-memory data of one Realm configuration, shared by every {@link Realm} instance opened
 * with it on any thread (UI thread, AsyncTask threads, Timer threads).
 *
 * <p>Each model class has a table: the stored objects in insertion order. Queries return these
 * stored objects themselves, so a change made to one inside a transaction is the stored value.
 *
 * <p>Writes happen only inside a write transaction, and only one thread at a time holds one (a
 * second thread's beginTransaction waits, as in Realm). The writing thread works on its own copy
 * of the table lists; other threads keep reading the last committed lists until the commit
 * publishes the new ones. A cancel drops the copy and puts back the values that upserts had
 * overwritten. (Changes made through a stored object's own setters are not undone by a cancel.)
 */
final class ObjectStore {

    private static final Map<String, ObjectStore> STORES = new HashMap<>();

    private final String name;
    private final ReentrantLock writeLock = new ReentrantLock();
    private long schemaVersion;

    /** Committed tables. Neither the map nor its lists change once published. */
    private volatile Map<Class<?>, List<Object>> committed = Collections.emptyMap();
    /** Bumped by every change; committedVersion is its value at the last commit or cancel. */
    private volatile long version;
    private volatile long committedVersion;

    // State of the running write transaction, touched only by the thread holding writeLock.
    private Map<Class<?>, List<Object>> working;
    private Set<Class<?>> copiedTables;
    private IdentityHashMap<Object, Object[]> undo;

    private ObjectStore(String name, long schemaVersion) {
        this.name = name;
        this.schemaVersion = schemaVersion;
    }

    /**
     * The one store of a configuration's file name. Opening it with another schema version
     * empties it when the configuration allows deleting on migration, and fails otherwise.
     */
    static ObjectStore forConfiguration(RealmConfiguration configuration) {
        synchronized (STORES) {
            ObjectStore store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new ObjectStore(configuration.getRealmFileName(), configuration.getSchemaVersion());
                STORES.put(configuration.getRealmFileName(), store);
            } else if (store.schemaVersion != configuration.getSchemaVersion()) {
                if (!configuration.shouldDeleteRealmIfMigrationNeeded()) {
                    throw new IllegalStateException("Migration is required for " + store.name + ": schema version "
                            + store.schemaVersion + " is stored, " + configuration.getSchemaVersion() + " was requested.");
                }
                store.clearForNewSchema(configuration.getSchemaVersion());
            }
            return store;
        }
    }

    private void clearForNewSchema(long newSchemaVersion) {
        if (writeLock.isHeldByCurrentThread() || !writeLock.tryLock()) {
            throw new IllegalStateException("Cannot delete " + name + " for a new schema version while a write transaction is running.");
        }
        try {
            committed = Collections.emptyMap();
            version++;
            committedVersion = version;
            schemaVersion = newSchemaVersion;
        } finally {
            writeLock.unlock();
        }
    }

    String name() {
        return name;
    }

    // ---- transactions ----

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + name
                    + ". Nested transactions are not allowed.");
        }
        writeLock.lock();
        working = new HashMap<>(committed);
        copiedTables = new HashSet<>();
        undo = new IdentityHashMap<>();
    }

    void commitTransaction() {
        requireTransaction("Can't commit a non-existing write transaction");
        committed = working;
        version++;
        committedVersion = version;
        endTransaction();
    }

    void cancelTransaction() {
        requireTransaction("Can't cancel a non-existing write transaction");
        for (Map.Entry<Object, Object[]> entry : undo.entrySet()) {
            ModelSchema.of(entry.getKey().getClass()).restore(entry.getKey(), entry.getValue());
        }
        version++;
        committedVersion = version;
        endTransaction();
    }

    private void endTransaction() {
        working = null;
        copiedTables = null;
        undo = null;
        writeLock.unlock();
    }

    private void requireTransaction(String message) {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException(message);
        }
    }

    // ---- reading ----

    /**
     * The version of the data the calling thread sees: the running transaction's for its own
     * thread, the last commit's for every other thread. Live results re-run when it changes.
     */
    long visibleVersion() {
        return writeLock.isHeldByCurrentThread() ? version : committedVersion;
    }

    /** The stored objects of a class that the calling thread sees, in insertion order. Do not modify. */
    List<Object> visibleTable(Class<?> type) {
        Map<Class<?>, List<Object>> tables = writeLock.isHeldByCurrentThread() ? working : committed;
        List<Object> table = tables.get(type);
        return table == null ? Collections.emptyList() : table;
    }

    /** Whether this object is one of the stored objects (and not deleted), as the calling thread sees it. */
    boolean isStored(Object object) {
        for (Object stored : visibleTable(object.getClass())) {
            if (stored == object) {
                return true;
            }
        }
        return false;
    }

    // ---- writing (inside a transaction only) ----

    private List<Object> writableTable(Class<?> type) {
        List<Object> table = working.get(type);
        if (copiedTables.add(type)) {
            table = table == null ? new ArrayList<>() : new ArrayList<>(table);
            working.put(type, table);
        }
        return table;
    }

    /**
     * Stores each object: where its class has a primary key and a stored object has that key, the
     * stored object takes the new values; otherwise a copy is appended. Linked objects (RealmList
     * elements) are stored the same way, and the stored object links to the stored copies.
     */
    void insertOrUpdate(Collection<?> objects) {
        requireTransaction("Cannot modify managed objects outside of a write transaction.");
        Upsert upsert = new Upsert();
        for (Object object : objects) {
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
            }
            upsert.store(object);
        }
        version++;
    }

    /** One insertOrUpdate call: caches each table's key index and the objects already handled. */
    private final class Upsert {
        private final Map<Class<?>, Map<Object, Object>> keyIndexes = new HashMap<>();
        private final IdentityHashMap<Object, Object> handled = new IdentityHashMap<>();

        Object store(Object object) {
            Object done = handled.get(object);
            if (done != null) {
                return done;
            }
            if (isStored(object)) {
                handled.put(object, object);
                return object;
            }
            ModelSchema schema = ModelSchema.of(object.getClass());
            List<Object> table = writableTable(object.getClass());
            if (schema.hasPrimaryKey()) {
                Map<Object, Object> index = keyIndex(schema, table);
                Object key = schema.primaryKeyValue(object);
                Object existing = index.get(key);
                if (existing != null) {
                    handled.put(object, existing);
                    if (!undo.containsKey(existing)) {
                        undo.put(existing, schema.snapshot(existing));
                    }
                    schema.copyValues(object, existing, true, this::store);
                    return existing;
                }
                Object created = schema.newInstance();
                handled.put(object, created);
                schema.copyValues(object, created, false, this::store);
                table.add(created);
                index.put(key, created);
                return created;
            }
            Object created = schema.newInstance();
            handled.put(object, created);
            schema.copyValues(object, created, false, this::store);
            table.add(created);
            return created;
        }

        private Map<Object, Object> keyIndex(ModelSchema schema, List<Object> table) {
            Map<Object, Object> index = keyIndexes.get(schema.type);
            if (index == null) {
                index = new HashMap<>();
                for (Object stored : table) {
                    index.put(schema.primaryKeyValue(stored), stored);
                }
                keyIndexes.put(schema.type, index);
            }
            return index;
        }
    }

    /** Removes every stored object of a class. */
    void deleteAll(Class<?> type) {
        requireTransaction("Cannot modify managed objects outside of a write transaction.");
        writableTable(type).clear();
        version++;
    }

    /** Removes these stored objects; returns whether any was removed. */
    boolean delete(Collection<?> objects) {
        requireTransaction("Cannot modify managed objects outside of a write transaction.");
        Map<Class<?>, Set<Object>> byType = new HashMap<>();
        for (Object object : objects) {
            Set<Object> set = byType.get(object.getClass());
            if (set == null) {
                set = Collections.newSetFromMap(new IdentityHashMap<>());
                byType.put(object.getClass(), set);
            }
            set.add(object);
        }
        boolean removed = false;
        for (Map.Entry<Class<?>, Set<Object>> entry : byType.entrySet()) {
            List<Object> table = writableTable(entry.getKey());
            int before = table.size();
            table.removeIf(entry.getValue()::contains);
            removed |= table.size() != before;
        }
        version++;
        return removed;
    }
}
