// Stand-in for Realm (io.realm:realm-android-library): Realm's native core cannot load on this
// JVM, so this package keeps the app's objects in an in-memory store. Not the real library.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The stored objects a query found: a read-only List of the stored objects themselves. Like
 * Realm's results it is live: when the data the reading thread sees has changed since it was last
 * read (a commit, or a write inside the reader's own transaction), the query and its sorts run
 * again. An iterator walks a snapshot, so deleting while iterating is safe.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final RealmQuery.Spec query;
    private final List<Comparator<Object>> sorts;

    private List<E> data;
    private long dataVersion;

    RealmResults(Realm realm, Class<E> clazz, RealmQuery.Spec query, List<Comparator<Object>> sorts) {
        this.realm = realm;
        this.clazz = clazz;
        this.query = query;
        this.sorts = sorts;
    }

    private synchronized List<E> current() {
        ObjectStore store = realm.store();
        long version = store.visibleVersion();
        if (data == null || version != dataVersion) {
            List<E> found = new ArrayList<>();
            for (Object object : query.run(store)) {
                found.add(clazz.cast(object));
            }
            // Each later sort is the primary order, the earlier ones break its ties (stable sorts).
            for (Comparator<Object> sort : sorts) {
                found.sort(sort);
            }
            data = Collections.unmodifiableList(found);
            dataVersion = version;
        }
        return data;
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return current().iterator();
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return current().listIterator(index);
    }

    @Override
    public Object[] toArray() {
        return current().toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return current().toArray(array);
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** New results in this field's order (nulls first when ascending); ties keep the current order. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        if (sortOrder == null) {
            throw new IllegalArgumentException("Non-null 'sortOrder' required.");
        }
        final Field field = ModelSchema.of(clazz).field(fieldName);
        switch (ModelSchema.kindOf(field)) {
            case LIST:
            case OBJECT:
            case OTHER:
                throw new IllegalArgumentException("Field '" + fieldName + "' of class '" + clazz.getSimpleName()
                        + "' cannot be used for sorting.");
            default:
                break;
        }
        Comparator<Object> order = (a, b) -> ModelSchema.compareValues(ModelSchema.get(field, a), ModelSchema.get(field, b));
        List<Comparator<Object>> newSorts = new ArrayList<>(sorts);
        newSorts.add(sortOrder == Sort.ASCENDING ? order : order.reversed());
        return new RealmResults<>(realm, clazz, query, newSorts);
    }

    /** Deletes every object in these results from the store (inside a write transaction). */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        if (!realm.store().isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        List<E> toDelete = current();
        return !toDelete.isEmpty() && realm.store().delete(new ArrayList<>(toDelete));
    }
}
