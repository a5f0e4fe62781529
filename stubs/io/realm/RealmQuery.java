// Stand-in for Realm (io.realm:realm-android-library): Realm's native core cannot load on this
// JVM, so this package keeps the app's objects in an in-memory store. Not the real library.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A query over the stored objects of one model class. Field names are the model's declared field
 * names, checked (with their types) when a condition is added. Conditions are joined by AND
 * unless {@link #or()} stands between them, and AND binds tighter than OR, as in Realm:
 * {@code a.b.or().c} means (a AND b) OR c.
 */
public class RealmQuery<E> {

    /** One condition on a stored object. */
    interface Condition {
        boolean test(Object object);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final ModelSchema schema;
    /** OR of alternatives, each an AND of conditions. */
    private final List<List<Condition>> alternatives = new ArrayList<>();
    private final List<Field> distinctFields = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.schema = ModelSchema.of(clazz);
        this.alternatives.add(new ArrayList<>());
    }

    private RealmQuery<E> add(Condition condition) {
        realm.checkIfValid();
        alternatives.get(alternatives.size() - 1).add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        final Field field = schema.field(fieldName, ModelSchema.Kind.STRING);
        return add(object -> Objects.equals(ModelSchema.get(field, object), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        final Field field = schema.field(fieldName, ModelSchema.Kind.INTEGER);
        return add(object -> {
            Object stored = ModelSchema.get(field, object);
            return stored == null || value == null ? stored == value
                    : ((Number) stored).longValue() == value.longValue();
        });
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        final Field field = schema.field(fieldName, ModelSchema.Kind.BOOLEAN);
        return add(object -> Objects.equals(ModelSchema.get(field, object), value));
    }

    /** Objects whose value differs, a null value included. */
    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        final Field field = schema.field(fieldName, ModelSchema.Kind.STRING);
        return add(object -> !Objects.equals(ModelSchema.get(field, object), value));
    }

    /** Objects whose value equals one of these values. */
    public RealmQuery<E> in(String fieldName, String[] values) {
        final Field field = schema.field(fieldName, ModelSchema.Kind.STRING);
        final List<String> allowed = Arrays.asList(values);
        return add(object -> allowed.contains(ModelSchema.get(field, object)));
    }

    /** Case-sensitive substring test; a null field value never contains a non-null text. */
    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        final Field field = schema.field(fieldName, ModelSchema.Kind.STRING);
        final boolean insensitive = casing == Case.INSENSITIVE;
        final String needle = value == null ? null : insensitive ? ModelSchema.foldCase(value) : value;
        return add(object -> {
            String stored = (String) ModelSchema.get(field, object);
            if (needle == null || needle.isEmpty()) {
                // As in Realm: a null text is contained in every value, an empty one in every non-null value.
                return needle == null || stored != null;
            }
            if (stored == null) {
                return false;
            }
            return (insensitive ? ModelSchema.foldCase(stored) : stored).contains(needle);
        });
    }

    /** For integer fields; a null value is never greater. */
    public RealmQuery<E> greaterThan(String fieldName, long value) {
        final Field field = schema.field(fieldName, ModelSchema.Kind.INTEGER);
        return add(object -> {
            Object stored = ModelSchema.get(field, object);
            return stored != null && ((Number) stored).longValue() > value;
        });
    }

    /** Starts the next alternative: the conditions before and after are joined by OR. */
    public RealmQuery<E> or() {
        realm.checkIfValid();
        if (alternatives.get(alternatives.size() - 1).isEmpty()) {
            throw new IllegalStateException("Missing left-hand side of OR");
        }
        alternatives.add(new ArrayList<>());
        return this;
    }

    /**
     * Conditions are joined by AND already; this only checks that a condition stands before it,
     * as Realm does.
     */
    public RealmQuery<E> and() {
        realm.checkIfValid();
        if (alternatives.get(alternatives.size() - 1).isEmpty()) {
            throw new IllegalStateException("Missing left-hand side of AND");
        }
        return this;
    }

    /** Keeps only the first object (in stored order) of each distinct combination of these fields. */
    public RealmQuery<E> distinct(String firstFieldName, String... remainingFieldNames) {
        realm.checkIfValid();
        distinctFields.add(schema.field(firstFieldName));
        for (String name : remainingFieldNames) {
            distinctFields.add(schema.field(name));
        }
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, clazz, spec(), Collections.emptyList());
    }

    /** The first matching object in stored order, or null. */
    public E findFirst() {
        realm.checkIfValid();
        List<Object> found = spec().run(realm.store());
        return found.isEmpty() ? null : clazz.cast(found.get(0));
    }

    public long count() {
        realm.checkIfValid();
        return spec().run(realm.store()).size();
    }

    private Spec spec() {
        List<List<Condition>> copy = new ArrayList<>();
        for (List<Condition> alternative : alternatives) {
            if (alternative.isEmpty() && alternatives.size() > 1) {
                throw new IllegalStateException("Missing right-hand side of OR");
            }
            copy.add(new ArrayList<>(alternative));
        }
        return new Spec(clazz, copy, new ArrayList<>(distinctFields));
    }

    /** A query fixed at findAll(), which its results run again whenever the stored data changed. */
    static final class Spec {
        private final Class<?> type;
        private final List<List<Condition>> alternatives;
        private final List<Field> distinctFields;

        Spec(Class<?> type, List<List<Condition>> alternatives, List<Field> distinctFields) {
            this.type = type;
            this.alternatives = alternatives;
            this.distinctFields = distinctFields;
        }

        Class<?> type() {
            return type;
        }

        List<Object> run(ObjectStore store) {
            List<Object> matches = new ArrayList<>();
            for (Object object : store.visibleTable(type)) {
                if (matches(object)) {
                    matches.add(object);
                }
            }
            if (distinctFields.isEmpty()) {
                return matches;
            }
            List<Object> distinct = new ArrayList<>();
            Set<List<Object>> seen = new HashSet<>();
            for (Object object : matches) {
                Object[] values = new Object[distinctFields.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = ModelSchema.get(distinctFields.get(i), object);
                }
                if (seen.add(Arrays.asList(values))) {
                    distinct.add(object);
                }
            }
            return distinct;
        }

        private boolean matches(Object object) {
            for (List<Condition> alternative : alternatives) {
                boolean all = true;
                for (Condition condition : alternative) {
                    if (!condition.test(object)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }
}
