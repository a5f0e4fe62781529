/*
 * Maps the RealmChainFeatures model onto a Realm table with three string columns: featureName as
 * primary key, plus featureValue and gymId. A proxy instance reads and writes its row through a
 * ProxyState, which realm$injectObjectContext fills from a thread-local object context. Each
 * creator here sets that context just before calling the constructor and clears it afterwards. The
 * static methods bring data in from a JSON object, a JSON stream or an unmanaged instance, and
 * most of them first look for an existing row by primary key. copyOrUpdate chooses between update
 * and copy, while insert and insertOrUpdate write straight to the native table through its
 * pointer.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syterel.com.android.migym.realm.model.RealmChainFeatures;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every getter and every post-construction setter calls checkIfValid on the owning Realm before
 * touching the row, so each access goes through the Realm's own validity check.
 */
public class com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxy extends RealmChainFeatures
    implements RealmObjectProxy, com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface {

    /**
     * Holds the column key of each persisted field as found in the open schema. Keys are looked up
     * by property name rather than assumed from declaration order, so every read and write below
     * goes through these fields.
     */
    static final class RealmChainFeaturesColumnInfo extends ColumnInfo {
        long featureNameColKey;
        long featureValueColKey;
        long gymIdColKey;

        RealmChainFeaturesColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 3 matches the three addColumnDetails calls below; a new persisted
            // field needs both this count and a new key field.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmChainFeatures");
            // Both arguments are the same because the Java field name and the stored column name
            // coincide for every property of this class.
            this.featureNameColKey = addColumnDetails("featureName", "featureName", objectSchemaInfo);
            this.featureValueColKey = addColumnDetails("featureValue", "featureValue", objectSchemaInfo);
            this.gymIdColKey = addColumnDetails("gymId", "gymId", objectSchemaInfo);
        }

        /**
         * Clone constructor reached through copy(boolean). The superclass constructor takes over
         * its own state, and copy(src, this) then fills in the three key fields that only this
         * subclass declares.
         */
        RealmChainFeaturesColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RealmChainFeaturesColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must really be RealmChainFeaturesColumnInfo instances; any other
            // ColumnInfo makes these casts throw ClassCastException.
            final RealmChainFeaturesColumnInfo src = (RealmChainFeaturesColumnInfo) rawSrc;
            final RealmChainFeaturesColumnInfo dst = (RealmChainFeaturesColumnInfo) rawDst;
            dst.featureNameColKey = src.featureNameColKey;
            dst.featureValueColKey = src.featureValueColKey;
            dst.gymIdColKey = src.gymIdColKey;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * them, so a proxy that skipped injection fails on first use.
     */
    private RealmChainFeaturesColumnInfo columnInfo;
    private ProxyState<RealmChainFeatures> proxyState;

    /**
     * Relies on proxyState already being populated by realm$injectObjectContext from the
     * thread-local context that callers such as newProxyInstance set before constructing.
     */
    com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: a second call keeps the first binding instead of rebinding
        // to whatever the thread-local context holds at that moment.
        if (this.proxyState != null) {
            return;
        }

        // The caller must have set this context on the same thread; it supplies the realm, row,
        // column info, default-value policy and excluded fields copied below.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmChainFeaturesColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmChainFeatures>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$featureName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.featureNameColKey);
    }

    @Override
    public void realmSet$featureName(String value) {
        // Assignments made while the proxy is still being built are ignored, so the primary key
        // read from the row is kept.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        // This is a primary key field. The primary key must be set before the object is added to the
        // Realm.
        proxyState.getRealm$realm().checkIfValid();
        // Any assignment after construction throws, even one that repeats the current value; the
        // key can only be fixed when the row is created, as in createObjectInternal or
        // OsObjectBuilder.
        throw new io.realm.exceptions.RealmException("Primary key field 'featureName' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$featureValue() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.featureValueColKey);
    }

    @Override
    public void realmSet$featureValue(String value) {
        // During construction the value is stored only when the context accepted default values.
        // newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject all pass false, so the
        // rows they wrap are left untouched.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes go through the Table by object key because this branch runs before
            // construction is marked finished.
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.featureValueColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.featureValueColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        // Ordinary path: check the Realm, then write to the row, with null clearing the column
        // rather than storing a string.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.featureValueColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.featureValueColKey, value);
        }
    }

    /**
     * Like the other getters, this returns null when the column holds null; toString prints that
     * case as "null".
     */
    @Override
    public String realmGet$gymId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.gymIdColKey);
    }

    @Override
    public void realmSet$gymId(String value) {
        // Follows the same construction and default-value rules as realmSet$featureValue, applied
        // to the gymId column.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.gymIdColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.gymIdColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gymIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.gymIdColKey, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder is sized for 3 persisted properties and 0 computed ones; the property order
        // below matches the column info lookups.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RealmChainFeatures", 3, 0);
        // featureName is the only property given true as the first flag, matching its use as the
        // primary-key column in every lookup in this class.
        builder.addPersistedProperty("featureName", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("featureValue", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("gymId", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called once per schema; the resulting keys are then reused by all static methods through
     * realm.getSchema().getColumnInfo.
     */
    public static RealmChainFeaturesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmChainFeaturesColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "RealmChainFeatures";
    }

    public static final class ClassNameHelper {
        /**
         * Table-level name that callers can read as a compile-time constant, equal to
         * getSimpleClassName.
         */
        public static final String INTERNAL_CLASS_NAME = "RealmChainFeatures";
    }

    /**
     * With update true, the method first tries to wrap an existing row with the same featureName;
     * otherwise it creates a new object with that key. After that, only keys present in the JSON
     * are written. For example, update true with {"featureName":"wifi","gymId":null} against a
     * stored row wifi/yes/g1 keeps featureValue "yes" and clears gymId.
     */
    @SuppressWarnings("cast")
    public static RealmChainFeatures createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
                                                                   boolean update)
        throws JSONException {
        // Nothing is excluded, so createObjectInternal receives an empty list.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(RealmChainFeatures.class);
            RealmChainFeaturesColumnInfo columnInfo = (RealmChainFeaturesColumnInfo) realm.getSchema().getColumnInfo(RealmChainFeatures.class);
            long pkColumnKey = columnInfo.featureNameColKey;
            long rowIndex = Table.NO_MATCH;
            // With org.json, isNull is also true when the key is absent, so a JSON object without
            // featureName searches for the row whose key is null.
            if (json.isNull("featureName")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("featureName"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false, so constructing the proxy cannot overwrite the
                    // found row. The finally block clears the thread-local even when construction
                    // throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmChainFeatures.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // This check is reached only when no existing row was wrapped. An update that matched
            // the null-key row therefore succeeds without featureName in the JSON.
            if (!json.has("featureName")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'featureName'.");
            }
            if (json.isNull("featureName")) {
                obj = (io.realm.com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxy) realm.createObjectInternal(RealmChainFeatures.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxy) realm.createObjectInternal(RealmChainFeatures.class, json.getString("featureName"), true, excludeFields);
            }
        }

        // obj is fully constructed at this point, so these setters take the ordinary path and
        // write straight to the managed row.
        final com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface objProxy = (com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) obj;
        // A missing key leaves the column as it is; an explicit JSON null clears it.
        if (json.has("featureValue")) {
            if (json.isNull("featureValue")) {
                objProxy.realmSet$featureValue(null);
            } else {
                objProxy.realmSet$featureValue((String) json.getString("featureValue"));
            }
        }
        if (json.has("gymId")) {
            if (json.isNull("gymId")) {
                objProxy.realmSet$gymId(null);
            } else {
                objProxy.realmSet$gymId((String) json.getString("gymId"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static RealmChainFeatures createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final RealmChainFeatures obj = new RealmChainFeatures();
        final com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface objProxy = (com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("featureName")) {
                // peek decides between reading a string and consuming a null; skipValue moves the
                // reader past the null token before the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$featureName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$featureName(null);
                }
                // A JSON null still counts as a present primary key, so {"featureName":null}
                // passes the check below while {} does not.
                jsonHasPrimaryKey = true;
            } else if (name.equals("featureValue")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$featureValue((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$featureValue(null);
                }
            } else if (name.equals("gymId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$gymId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$gymId(null);
                }
            } else {
                // Unknown keys are skipped value and all, nested objects included, so extra JSON
                // fields do not stop the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after endObject, so the reader has consumed the whole object even
        // when this throws.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'featureName'.");
        }
        return realm.copyToRealm(obj);
    }

    private static com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RealmChainFeatures.class), false, Collections.<String>emptyList());
        com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxy obj = new com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxy();
        // Clearing here stops a later construction on this thread from binding to the same realm
        // and row by mistake.
        objectContext.clear();
        return obj;
    }

    public static RealmChainFeatures copyOrUpdate(Realm realm, RealmChainFeaturesColumnInfo columnInfo, RealmChainFeatures object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live proxy already in a Realm at the same path is returned as is, while a proxy from
        // another thread is rejected first. Frozen objects skip this block and are copied like
        // unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy existingProxy = (RealmObjectProxy) object;
            if (existingProxy.realmGet$proxyState().getRealm$realm() != null) {
                io.realm.BaseRealm otherRealm = existingProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for one operation, so a source
        // met twice yields the same proxy.
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmChainFeatures) cachedRealmObject;
        }

        io.realm.com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxy realmObject = null;
        // canUpdate becomes false when no row has the source's key, so update true on a new key
        // such as "parking" ends in copy and creates the row.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RealmChainFeatures.class);
            long pkColumnKey = columnInfo.featureNameColKey;
            long rowIndex = Table.NO_MATCH;
            String value = ((com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) object).realmGet$featureName();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxy();
                    // The source is cached before update runs, so a second request for the same
                    // source in this operation reuses this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Builds a new row holding all three source values, featureName included as the key, then
     * wraps it with newProxyInstance and caches the result against the source object.
     */
    public static RealmChainFeatures copy(Realm realm, RealmChainFeaturesColumnInfo columnInfo, RealmChainFeatures newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmChainFeatures) cachedRealmObject;
        }

        com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface realmObjectSource = (com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) newObject;
        Table table = realm.getTable(RealmChainFeatures.class);
        // flags are handed to the builder unchanged, so any import options the caller chose apply
        // to this write.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.featureNameColKey, realmObjectSource.realmGet$featureName());
        builder.addString(columnInfo.featureValueColKey, realmObjectSource.realmGet$featureValue());
        builder.addString(columnInfo.gymIdColKey, realmObjectSource.realmGet$gymId());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance binds the proxy without default values, so the builder's values are
        // what the row holds.
        com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Returns the object key of the row for this source. A same-path live proxy returns its
     * existing key without writing. Otherwise a new row is created, and an existing row with the
     * same featureName, null included, ends in throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, RealmChainFeatures object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RealmChainFeatures.class);
        // Taking the native pointer once lets the lookups and writes below call Table's static
        // native methods directly.
        long tableNativePtr = table.getNativePtr();
        RealmChainFeaturesColumnInfo columnInfo = (RealmChainFeaturesColumnInfo) realm.getSchema().getColumnInfo(RealmChainFeatures.class);
        long pkColumnKey = columnInfo.featureNameColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) object).realmGet$featureName();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the field writes, so the bulk insert sees this object as done
        // through containsKey.
        cache.put(object, rowIndex);
        String realmGet$featureValue = ((com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) object).realmGet$featureValue();
        // Null fields are skipped, leaving whatever the new row starts with in that column;
        // insertOrUpdate, by contrast, writes the null.
        if (realmGet$featureValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.featureValueColKey, rowIndex, realmGet$featureValue, false);
        }
        String realmGet$gymId = ((com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) object).realmGet$gymId();
        if (realmGet$gymId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gymIdColKey, rowIndex, realmGet$gymId, false);
        }
        return rowIndex;
    }

    /**
     * Does the same as the single insert, but fetches the table and column info once for the whole
     * iterator. Objects already in the cache are skipped, and same-path proxies only record their
     * key. A duplicate key throws partway through, after earlier objects have been written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmChainFeatures.class);
        long tableNativePtr = table.getNativePtr();
        RealmChainFeaturesColumnInfo columnInfo = (RealmChainFeaturesColumnInfo) realm.getSchema().getColumnInfo(RealmChainFeatures.class);
        long pkColumnKey = columnInfo.featureNameColKey;
        RealmChainFeatures object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields a model of another type.
            object = (RealmChainFeatures) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) object).realmGet$featureName();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$featureValue = ((com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) object).realmGet$featureValue();
                if (realmGet$featureValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.featureValueColKey, rowIndex, realmGet$featureValue, false);
                }
                String realmGet$gymId = ((com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) object).realmGet$gymId();
                if (realmGet$gymId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gymIdColKey, rowIndex, realmGet$gymId, false);
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same featureName is reused instead of
     * rejected, and both optional columns are always written. For a stored wifi/yes/g1 and a
     * source wifi/null/g2, the row ends as wifi/null/g2, where insert would have thrown.
     */
    public static long insertOrUpdate(Realm realm, RealmChainFeatures object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RealmChainFeatures.class);
        long tableNativePtr = table.getNativePtr();
        RealmChainFeaturesColumnInfo columnInfo = (RealmChainFeaturesColumnInfo) realm.getSchema().getColumnInfo(RealmChainFeatures.class);
        long pkColumnKey = columnInfo.featureNameColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) object).realmGet$featureName();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Both branches pass the same value, because primaryKeyValue is null in the first one.
            if (primaryKeyValue == null) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, null);
            } else {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
        }
        cache.put(object, rowIndex);
        String realmGet$featureValue = ((com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) object).realmGet$featureValue();
        if (realmGet$featureValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.featureValueColKey, rowIndex, realmGet$featureValue, false);
        } else {
            // Writing null explicitly makes the row match the source even when the reused row held
            // a value before.
            Table.nativeSetNull(tableNativePtr, columnInfo.featureValueColKey, rowIndex, false);
        }
        String realmGet$gymId = ((com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) object).realmGet$gymId();
        if (realmGet$gymId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gymIdColKey, rowIndex, realmGet$gymId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gymIdColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. It shares the single method's rules, skips objects already in
     * the cache, and fetches the table once, so an existing key updates the row instead of
     * throwing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmChainFeatures.class);
        long tableNativePtr = table.getNativePtr();
        RealmChainFeaturesColumnInfo columnInfo = (RealmChainFeaturesColumnInfo) realm.getSchema().getColumnInfo(RealmChainFeatures.class);
        long pkColumnKey = columnInfo.featureNameColKey;
        RealmChainFeatures object = null;
        while (objects.hasNext()) {
            object = (RealmChainFeatures) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) object).realmGet$featureName();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    if (primaryKeyValue == null) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, null);
                    } else {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                    }
                }
                cache.put(object, rowIndex);
                String realmGet$featureValue = ((com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) object).realmGet$featureValue();
                if (realmGet$featureValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.featureValueColKey, rowIndex, realmGet$featureValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.featureValueColKey, rowIndex, false);
                }
                String realmGet$gymId = ((com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) object).realmGet$gymId();
                if (realmGet$gymId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gymIdColKey, rowIndex, realmGet$gymId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gymIdColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns an unmanaged copy, or null past maxDepth or for a null input. The cache records the
     * shallowest depth at which each source was copied: a request at that depth or deeper reuses
     * the copy, and a shallower one refills it and lowers minDepth. For example, a copy cached at
     * depth 2 and requested at depth 1 is refilled and its minDepth becomes 1.
     */
    public static RealmChainFeatures createDetachedCopy(RealmChainFeatures realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmChainFeatures unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RealmChainFeatures();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmChainFeatures) cachedObject.object;
            }
            unmanagedObject = (RealmChainFeatures) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface unmanagedCopy = (com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) unmanagedObject;
        com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface realmSource = (com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) realmObject;
        // featureName can be assigned here because unmanagedObject is a plain model instance, not
        // a proxy bound by realm$injectObjectContext.
        unmanagedCopy.realmSet$featureName(realmSource.realmGet$featureName());
        unmanagedCopy.realmSet$featureValue(realmSource.realmGet$featureValue());
        unmanagedCopy.realmSet$gymId(realmSource.realmGet$gymId());

        return unmanagedObject;
    }

    /**
     * Overwrites the found row with all three source values through OsObjectBuilder, so a null
     * field in the source clears that column. The existing managed proxy is returned rather than a
     * new one.
     */
    static RealmChainFeatures update(Realm realm, RealmChainFeaturesColumnInfo columnInfo, RealmChainFeatures realmObject, RealmChainFeatures newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface realmObjectTarget = (com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) realmObject;
        com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface realmObjectSource = (com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxyInterface) newObject;
        Table table = realm.getTable(RealmChainFeatures.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // featureName is written with the same value that located the row in copyOrUpdate.
        builder.addString(columnInfo.featureNameColKey, realmObjectSource.realmGet$featureName());
        builder.addString(columnInfo.featureValueColKey, realmObjectSource.realmGet$featureValue());
        builder.addString(columnInfo.gymIdColKey, realmObjectSource.realmGet$gymId());
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns a fixed marker instead of reading from a row that may be gone.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // A valid object prints as, for example, RealmChainFeatures =
        // proxy[{featureName:wifi},{featureValue:null},{gymId:g1}].
        StringBuilder stringBuilder = new StringBuilder("RealmChainFeatures = proxy[");
        stringBuilder.append("{featureName:");
        stringBuilder.append(realmGet$featureName() != null ? realmGet$featureName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{featureValue:");
        stringBuilder.append(realmGet$featureValue() != null ? realmGet$featureValue() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gymId:");
        stringBuilder.append(realmGet$gymId() != null ? realmGet$gymId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity (realm path, table name and object key), not its field values, so
     * proxies on the same row hash alike even after a field changes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its high half into its low half; for
        // example, key 0x100000001 gives 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only for the same proxy class on the same realm path, with the same frozen state and
     * the same version, in the same table and row. A frozen proxy and a live one on the same row
     * are therefore not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxy aRealmChainFeatures = (com_syterel_com_android_migym_realm_model_RealmChainFeaturesRealmProxy)o;

        final BaseRealm otherRealm = aRealmChainFeatures.proxyState.getRealm$realm();
        String path1 = proxyState.getRealm$realm().getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (otherRealm.isFrozen() != proxyState.getRealm$realm().isFrozen()) return false;
        // Proxies read at different versions of the same Realm compare unequal even when they
        // point at the same row.
        if (!otherRealm.sharedRealm.getVersionID().equals(proxyState.getRealm$realm().sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aRealmChainFeatures.proxyState.getRow$realm().getTable().getName();
        if (tableName1 != null ? !tableName1.equals(tableName2) : tableName2 != null) return false;

        // The object key is compared last, once realm and table are known to match, because keys
        // are only meaningful within one table.
        if (proxyState.getRow$realm().getObjectKey() != aRealmChainFeatures.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
