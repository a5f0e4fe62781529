// Stand-in for Realm (io.realm:realm-android-library): Realm's native core cannot load on this
// JVM, so this package keeps the app's objects in an in-memory store. Not the real library.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the store knows of one model class, found by reflection: its persisted fields (every
 * declared field that is not static, transient or {@link Ignore}d, as in Realm), its
 * {@link PrimaryKey} field if any, and how to read, compare and copy their values. The models
 * under realm/model read and write these same fields through their realmGet$/realmSet$ methods,
 * so the field names are the names queries use.
 */
final class ModelSchema {

    /** Realm's kinds of column, used to check that a condition fits its field. */
    enum Kind { STRING, INTEGER, BOOLEAN, FLOAT, DOUBLE, DATE, LIST, OBJECT, OTHER }

    private static final Map<Class<?>, ModelSchema> SCHEMAS = new ConcurrentHashMap<>();

    final Class<?> type;
    private final Constructor<?> constructor;
    private final List<Field> fields;
    private final Map<String, Field> fieldsByName;
    private final Field primaryKey;

    static ModelSchema of(Class<?> type) {
        ModelSchema schema = SCHEMAS.get(type);
        if (schema == null) {
            schema = new ModelSchema(type);
            SCHEMAS.put(type, schema);
        }
        return schema;
    }

    private ModelSchema(Class<?> type) {
        this.type = type;
        List<Field> found = new ArrayList<>();
        Map<String, Field> byName = new LinkedHashMap<>();
        Field key = null;
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(Ignore.class) || byName.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                found.add(field);
                byName.put(field.getName(), field);
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    if (key != null) {
                        throw new IllegalStateException(type.getSimpleName() + " has more than one @PrimaryKey field.");
                    }
                    key = field;
                }
            }
        }
        this.fields = Collections.unmodifiableList(found);
        this.fieldsByName = byName;
        this.primaryKey = key;
        try {
            Constructor<?> noArgs = type.getDeclaredConstructor();
            noArgs.setAccessible(true);
            this.constructor = noArgs;
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor to be stored.", e);
        }
    }

    String name() {
        return type.getSimpleName();
    }

    /** The persisted field of this name, or IllegalArgumentException as Realm gives for an unknown one. */
    Field field(String fieldName) {
        Field field = fieldName == null ? null : fieldsByName.get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + name() + "'.");
        }
        return field;
    }

    /** The field, checked to be of one of the given kinds, as Realm checks a condition's argument type. */
    Field field(String fieldName, Kind... allowed) {
        Field field = field(fieldName);
        Kind kind = kindOf(field);
        for (Kind k : allowed) {
            if (k == kind) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' of class '" + name() + "': type mismatch. Was "
                + kind + ", expected " + allowed[0] + ".");
    }

    boolean hasPrimaryKey() {
        return primaryKey != null;
    }

    Object primaryKeyValue(Object object) {
        return get(primaryKey, object);
    }

    static Kind kindOf(Field field) {
        Class<?> t = field.getType();
        if (t == String.class) return Kind.STRING;
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class) return Kind.INTEGER;
        if (t == boolean.class || t == Boolean.class) return Kind.BOOLEAN;
        if (t == float.class || t == Float.class) return Kind.FLOAT;
        if (t == double.class || t == Double.class) return Kind.DOUBLE;
        if (t == Date.class) return Kind.DATE;
        if (RealmList.class.isAssignableFrom(t)) return Kind.LIST;
        if (RealmModel.class.isAssignableFrom(t)) return Kind.OBJECT;
        return Kind.OTHER;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read " + field, e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot write " + field, e);
        }
    }

    Object newInstance() {
        try {
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + type.getName(), e);
        }
    }

    /** How a linked object (an element of a RealmList, or a RealmModel field) is carried over. */
    interface LinkResolver {
        Object resolve(Object linked);
    }

    /**
     * Writes every persisted value of {@code from} into {@code to}. Links go through
     * {@code links}; a missing RealmList becomes an empty one, as a stored object never has a null
     * list. The primary key is left alone when {@code keepKey} is set (an update never changes it).
     */
    void copyValues(Object from, Object to, boolean keepKey, LinkResolver links) {
        for (Field field : fields) {
            if (keepKey && field == primaryKey) {
                continue;
            }
            Object value = get(field, from);
            switch (kindOf(field)) {
                case LIST: {
                    RealmList<Object> copy = new RealmList<>();
                    if (value != null) {
                        for (Object element : (List<?>) value) {
                            copy.add(element instanceof RealmModel ? links.resolve(element) : element);
                        }
                    }
                    value = copy;
                    break;
                }
                case OBJECT:
                    value = value == null ? null : links.resolve(value);
                    break;
                case DATE:
                    value = value == null ? null : new Date(((Date) value).getTime());
                    break;
                default:
                    if (value instanceof byte[]) {
                        value = ((byte[]) value).clone();
                    }
                    break;
            }
            set(field, to, value);
        }
    }

    /** The current persisted values of an object, for putting back if a transaction is cancelled. */
    Object[] snapshot(Object object) {
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = get(fields.get(i), object);
        }
        return values;
    }

    void restore(Object object, Object[] values) {
        for (int i = 0; i < values.length; i++) {
            set(fields.get(i), object, values[i]);
        }
    }

    /** A detached copy, as {@link Realm#copyFromRealm(Iterable)} returns: links are copied too. */
    static Object detachedCopy(Object stored, final IdentityHashMap<Object, Object> copies) {
        Object done = copies.get(stored);
        if (done != null) {
            return done;
        }
        ModelSchema schema = of(stored.getClass());
        Object copy = schema.newInstance();
        copies.put(stored, copy);
        schema.copyValues(stored, copy, false, linked -> detachedCopy(linked, copies));
        return copy;
    }

    // ---- comparing values ----

    /**
     * Folds letter case the way Realm's Case.INSENSITIVE does: only characters in the Latin range
     * (code points 0-591) are folded.
     */
    static String foldCase(String value) {
        StringBuilder folded = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            folded.append(c <= 591 ? Character.toLowerCase(c) : c);
        }
        return folded.toString();
    }

    /**
     * Order of two values of one field as Realm sorts them: null first, numbers by value, false
     * before true, and strings by Realm's collation, where letters compare alphabetically with a
     * lower-case letter just before its upper-case one ("apple" < "Apple" < "banana").
     */
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof String) {
            return compareStrings((String) a, (String) b);
        }
        if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Number) {
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        throw new IllegalArgumentException("Values of " + a.getClass().getSimpleName() + " cannot be sorted.");
    }

    private static int compareStrings(String a, String b) {
        int n = Math.min(a.length(), b.length());
        for (int i = 0; i < n; i++) {
            int wa = collationWeight(a.charAt(i));
            int wb = collationWeight(b.charAt(i));
            if (wa != wb) {
                return Integer.compare(wa, wb);
            }
        }
        return Integer.compare(a.length(), b.length());
    }

    /** ASCII punctuation and digits first, then a A b B ... z Z, then every other character by code. */
    private static int collationWeight(char c) {
        if (c >= 'a' && c <= 'z') {
            return 128 + 2 * (c - 'a');
        }
        if (c >= 'A' && c <= 'Z') {
            return 129 + 2 * (c - 'A');
        }
        return c < 128 ? c : c + 180;
    }
}
