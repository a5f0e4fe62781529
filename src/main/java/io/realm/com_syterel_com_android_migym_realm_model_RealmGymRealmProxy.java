/*
 * Binds the RealmGym model to one row of the "RealmGym" table and moves data into and out of that
 * row. RealmGymColumnInfo resolves the column keys once per schema. Each proxy instance then reads
 * and writes its row through a ProxyState that realm$injectObjectContext fills from
 * BaseRealm.objectContext, so callers must set that context before the constructor runs and clear
 * it afterwards. Static entry points create or update rows from org.json objects, from a streaming
 * JsonReader, and from other RealmGym objects (copyOrUpdate, copy, update), and there are bulk
 * insert and insertOrUpdate paths; all of them locate rows by the nullable string primary key
 * "id". Each element of the "phones" link list is passed to the matching method of the RealmPhone
 * proxy, and a caller-supplied cache maps each source object to the row or proxy already made for
 * it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmPhone;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of RealmGym. Each realmGet$/realmSet$ method replaces the model's own accessor and
 * goes straight to the bound row, so the proxy keeps no field values of its own apart from the
 * cached phones wrapper. The static helpers below build instances only after choosing a row and
 * placing it in BaseRealm.objectContext.
 */
@SuppressWarnings("all")
public class com_syterel_com_android_migym_realm_model_RealmGymRealmProxy extends RealmGym
    implements RealmObjectProxy, com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface {

    /**
     * Column keys of the 32 persisted properties, looked up by name in the live schema rather than
     * assumed by position. Each instance accessor reads its key from the proxy's columnInfo field.
     * The static copy and insert paths take the same object from
     * realm.getSchema().getColumnInfo(RealmGym.class).
     */
    static final class RealmGymColumnInfo extends ColumnInfo {
        /**
         * Key of the primary key column. The lookups in createOrUpdateUsingJsonObject,
         * copyOrUpdate, insert and insertOrUpdate all search this column, either for the id string
         * or for null when the id is null.
         */
        long idColKey;
        long appNameColKey;
        long readableNameColKey;
        long chainIdColKey;
        long chainNameColKey;
        long countryColKey;
        long cityColKey;
        long latitudeColKey;
        long customIconUrlColKey;
        long feedbackEmailAddressColKey;
        long stateColKey;
        long twitterUrlColKey;
        long emailColKey;
        long longitudeColKey;
        long zipColKey;
        long facebookUrlColKey;
        long hoursColKey;
        long addressColKey;
        long unresolvedEmailColKey;
        long tellAFriendDescriptionColKey;
        long spreadsheetNameColKey;
        long calendarUrlColKey;
        long termsAndConditionsColKey;
        long instagramUrlColKey;
        long websiteUrlColKey;
        long nameColKey;
        long shortNameColKey;
        long youtubeUrlColKey;
        long trialPassEmailAddressColKey;
        /**
         * Key of the list column that links to RealmPhone rows. It is opened as an OsList, never
         * read as a single value.
         */
        long phonesColKey;
        long isQAColKey;
        long distanceColKey;

        /**
         * Resolves every key from the schema entry named "RealmGym". The 32 passed to the
         * superclass matches the number of addColumnDetails calls below. The Java field name and
         * the stored column name are the same string for every property.
         */
        RealmGymColumnInfo(OsSchemaInfo schemaInfo) {
            super(32);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmGym");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.appNameColKey = addColumnDetails("appName", "appName", objectSchemaInfo);
            this.readableNameColKey = addColumnDetails("readableName", "readableName", objectSchemaInfo);
            this.chainIdColKey = addColumnDetails("chainId", "chainId", objectSchemaInfo);
            this.chainNameColKey = addColumnDetails("chainName", "chainName", objectSchemaInfo);
            this.countryColKey = addColumnDetails("country", "country", objectSchemaInfo);
            this.cityColKey = addColumnDetails("city", "city", objectSchemaInfo);
            this.latitudeColKey = addColumnDetails("latitude", "latitude", objectSchemaInfo);
            this.customIconUrlColKey = addColumnDetails("customIconUrl", "customIconUrl", objectSchemaInfo);
            this.feedbackEmailAddressColKey = addColumnDetails("feedbackEmailAddress", "feedbackEmailAddress", objectSchemaInfo);
            this.stateColKey = addColumnDetails("state", "state", objectSchemaInfo);
            this.twitterUrlColKey = addColumnDetails("twitterUrl", "twitterUrl", objectSchemaInfo);
            this.emailColKey = addColumnDetails("email", "email", objectSchemaInfo);
            this.longitudeColKey = addColumnDetails("longitude", "longitude", objectSchemaInfo);
            this.zipColKey = addColumnDetails("zip", "zip", objectSchemaInfo);
            this.facebookUrlColKey = addColumnDetails("facebookUrl", "facebookUrl", objectSchemaInfo);
            this.hoursColKey = addColumnDetails("hours", "hours", objectSchemaInfo);
            this.addressColKey = addColumnDetails("address", "address", objectSchemaInfo);
            this.unresolvedEmailColKey = addColumnDetails("unresolvedEmail", "unresolvedEmail", objectSchemaInfo);
            this.tellAFriendDescriptionColKey = addColumnDetails("tellAFriendDescription", "tellAFriendDescription", objectSchemaInfo);
            this.spreadsheetNameColKey = addColumnDetails("spreadsheetName", "spreadsheetName", objectSchemaInfo);
            this.calendarUrlColKey = addColumnDetails("calendarUrl", "calendarUrl", objectSchemaInfo);
            this.termsAndConditionsColKey = addColumnDetails("termsAndConditions", "termsAndConditions", objectSchemaInfo);
            this.instagramUrlColKey = addColumnDetails("instagramUrl", "instagramUrl", objectSchemaInfo);
            this.websiteUrlColKey = addColumnDetails("websiteUrl", "websiteUrl", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.shortNameColKey = addColumnDetails("shortName", "shortName", objectSchemaInfo);
            this.youtubeUrlColKey = addColumnDetails("youtubeUrl", "youtubeUrl", objectSchemaInfo);
            this.trialPassEmailAddressColKey = addColumnDetails("trialPassEmailAddress", "trialPassEmailAddress", objectSchemaInfo);
            this.phonesColKey = addColumnDetails("phones", "phones", objectSchemaInfo);
            this.isQAColKey = addColumnDetails("isQA", "isQA", objectSchemaInfo);
            this.distanceColKey = addColumnDetails("distance", "distance", objectSchemaInfo);
        }

        /**
         * Snapshot constructor used by copy(boolean). The superclass takes the shared details and
         * the mutability flag, and copy(src, this) then moves the 32 keys, which only this
         * subclass knows about.
         */
        RealmGymColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new instance holding the same keys with the requested mutability. The keys are
         * plain long values, so later changes to this instance do not reach the snapshot.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RealmGymColumnInfo(this, mutable);
        }

        /**
         * Copies every key from one instance to the other. A property added to the schema needs a
         * line here as well, or copies would leave its key at the Java default of 0. Both casts
         * expect RealmGymColumnInfo, and any other ColumnInfo subtype fails with
         * ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RealmGymColumnInfo src = (RealmGymColumnInfo) rawSrc;
            final RealmGymColumnInfo dst = (RealmGymColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.appNameColKey = src.appNameColKey;
            dst.readableNameColKey = src.readableNameColKey;
            dst.chainIdColKey = src.chainIdColKey;
            dst.chainNameColKey = src.chainNameColKey;
            dst.countryColKey = src.countryColKey;
            dst.cityColKey = src.cityColKey;
            dst.latitudeColKey = src.latitudeColKey;
            dst.customIconUrlColKey = src.customIconUrlColKey;
            dst.feedbackEmailAddressColKey = src.feedbackEmailAddressColKey;
            dst.stateColKey = src.stateColKey;
            dst.twitterUrlColKey = src.twitterUrlColKey;
            dst.emailColKey = src.emailColKey;
            dst.longitudeColKey = src.longitudeColKey;
            dst.zipColKey = src.zipColKey;
            dst.facebookUrlColKey = src.facebookUrlColKey;
            dst.hoursColKey = src.hoursColKey;
            dst.addressColKey = src.addressColKey;
            dst.unresolvedEmailColKey = src.unresolvedEmailColKey;
            dst.tellAFriendDescriptionColKey = src.tellAFriendDescriptionColKey;
            dst.spreadsheetNameColKey = src.spreadsheetNameColKey;
            dst.calendarUrlColKey = src.calendarUrlColKey;
            dst.termsAndConditionsColKey = src.termsAndConditionsColKey;
            dst.instagramUrlColKey = src.instagramUrlColKey;
            dst.websiteUrlColKey = src.websiteUrlColKey;
            dst.nameColKey = src.nameColKey;
            dst.shortNameColKey = src.shortNameColKey;
            dst.youtubeUrlColKey = src.youtubeUrlColKey;
            dst.trialPassEmailAddressColKey = src.trialPassEmailAddressColKey;
            dst.phonesColKey = src.phonesColKey;
            dst.isQAColKey = src.isQAColKey;
            dst.distanceColKey = src.distanceColKey;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the realm this proxy belongs to, taken from the object context in
     * realm$injectObjectContext. Every accessor depends on it being set before the first read or
     * write.
     */
    private RealmGymColumnInfo columnInfo;
    /**
     * Holds the realm, row, default-value flag and excluded field names for this instance. It
     * stays null until realm$injectObjectContext runs. Its under-construction flag is what every
     * setter tests to tell a field-default write apart from a normal write.
     */
    private ProxyState<RealmGym> proxyState;
    /**
     * Wrapper around the phones OsList, created on the first realmGet$phones call and returned by
     * every later call, so all callers share one RealmList for this proxy.
     */
    private RealmList<RealmPhone> phonesRealmList;

    /**
     * Marks construction as finished. proxyState must already have been set by
     * realm$injectObjectContext before this body runs, or this line throws NullPointerException.
     * From here on the setters stop treating writes as default values and write them normally.
     */
    com_syterel_com_android_migym_realm_model_RealmGymRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded field names from
     * BaseRealm.objectContext into this instance. The null check makes the method idempotent: a
     * second call keeps the first context. The helpers in this class set the context just before
     * calling the constructor and clear it just after, so the values read here belong to that one
     * construction.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Only values are copied out of the context and no reference to the context itself is
        // kept, which is why the callers may clear it as soon as the constructor returns.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was filled with RealmGym column info, as every caller in
        // this class does through getColumnInfo(RealmGym.class) or a RealmGymColumnInfo argument.
        this.columnInfo = (RealmGymColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmGym>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key from the row. checkIfValid runs first, so a closed or otherwise
     * invalid realm is reported before the row is touched.
     */
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The only call that succeeds is the silent no-op during construction, because the row was
     * created with its key already in place. Any later call throws after the validity check, even
     * when the value equals the stored id.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must be loaded into proxyState.
            return;
        }

        // The validity check comes before the throw, so a call on an invalid realm reports that
        // state rather than the primary key message.
        proxyState.getRealm$realm().checkIfValid();
        // Primary key fields are not allowed to be changed after they are set.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Null is a legal result, because the schema marks this string column as not required.
     */
    public String realmGet$appName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.appNameColKey);
    }

    /**
     * Works in two modes. While the proxy is still under construction, the value is a field
     * default coming from the model; it is dropped unless the context accepts defaults, and when
     * accepted it is written through the table with the default flag set to true. After
     * construction the value goes straight to the row after a validity check, with null sent to
     * setNull.
     */
    public void realmSet$appName(String value) {
        if (proxyState.isUnderConstruction()) {
            // Contexts set with acceptDefaultValue false include every lookup of an existing row
            // in this class. They skip defaults so that a field initializer in RealmGym cannot
            // overwrite stored data.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row is reached through its table here because the table call accepts the default
            // flag, which the Row setters used further down do not take.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.appNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.appNameColKey, row.getObjectKey(), value, true);
            return;
        }
        // From this point the write is an ordinary change and fails if the realm is no longer
        // valid.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.appNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.appNameColKey, value);
    }

    /**
     * Reads the column at readableNameColKey. The key comes from columnInfo, so the proxy must
     * have received its context before any getter is called.
     */
    public String realmGet$readableName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.readableNameColKey);
    }

    /**
     * Same two-mode write as realmSet$appName. A null argument stores a null string in both modes
     * rather than an empty one, which the schema allows because the column is not required.
     */
    public void realmSet$readableName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.readableNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.readableNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.readableNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.readableNameColKey, value);
    }

    /**
     * Keeps no copy of the value in the proxy; every call goes back to the row.
     */
    public String realmGet$chainId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.chainIdColKey);
    }

    /**
     * While under construction with defaults accepted, the model's initial chainId reaches the row
     * with the default flag set. With defaults refused the call does nothing and the stored
     * chainId stays as it was.
     */
    public void realmSet$chainId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.chainIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.chainIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.chainIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.chainIdColKey, value);
    }

    /**
     * Like every getter here, it runs checkIfValid before touching the row, so it throws instead
     * of reading from a closed realm.
     */
    public String realmGet$chainName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.chainNameColKey);
    }

    /**
     * createOrUpdateUsingJsonObject calls this after construction has finished. JSON values for
     * "chainName" therefore take the direct row path below and replace any default written by the
     * constructor.
     */
    public void realmSet$chainName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.chainNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.chainNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.chainNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.chainNameColKey, value);
    }

    /**
     * The static copy and insert helpers read this through the proxy interface, so a proxy from
     * another realm file can also serve as their source.
     */
    public String realmGet$country() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.countryColKey);
    }

    /**
     * Null values go to setNull in both modes, so the string setters only ever receive non-null
     * strings.
     */
    public void realmSet$country(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.countryColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.countryColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.countryColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.countryColKey, value);
    }

    /**
     * Returns null when the stored city is null. The column is nullable, so callers must allow for
     * that.
     */
    public String realmGet$city() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.cityColKey);
    }

    /**
     * Reached by the JSON object importer and by any code holding a managed gym. The stream
     * importer works on an unmanaged model instance, whose own setter is used instead.
     */
    public void realmSet$city(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cityColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.cityColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cityColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cityColKey, value);
    }

    /**
     * Required double column, so the result is always a number and needs no null branch.
     */
    public double realmGet$latitude() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.latitudeColKey);
    }

    /**
     * Has no null branch because the parameter is primitive, and both JSON importers reject a null
     * "latitude" with IllegalArgumentException before calling here. The construction-time write
     * uses the table setter with the default flag; the normal write uses Row.setDouble.
     */
    public void realmSet$latitude(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.latitudeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.latitudeColKey, value);
    }

    /**
     * The stored string is returned as it is; nothing in this class checks that it forms a URL.
     */
    public String realmGet$customIconUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.customIconUrlColKey);
    }

    /**
     * Same two-mode string write. insertOrUpdate writes this column directly by native call and
     * never goes through this setter.
     */
    public void realmSet$customIconUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customIconUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.customIconUrlColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.customIconUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.customIconUrlColKey, value);
    }

    /**
     * Reads a nullable string. Nothing in this class checks the value as an address.
     */
    public String realmGet$feedbackEmailAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.feedbackEmailAddressColKey);
    }

    /**
     * The default-mode branch writes through the table by object key because the default flag has
     * to be passed while the object is being built. The normal branch writes to the Row directly.
     */
    public void realmSet$feedbackEmailAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.feedbackEmailAddressColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.feedbackEmailAddressColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.feedbackEmailAddressColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.feedbackEmailAddressColKey, value);
    }

    /**
     * Plain nullable string column. No code in this class branches on its value.
     */
    public String realmGet$state() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.stateColKey);
    }

    /**
     * A default-mode call returns after its single write, so the validity check on the normal path
     * is never reached during construction.
     */
    public void realmSet$state(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stateColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stateColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stateColKey, value);
    }

    /**
     * When the column is null, toString prints the text "null", because this getter returns a Java
     * null.
     */
    public String realmGet$twitterUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.twitterUrlColKey);
    }

    /**
     * createDetachedCopy sets this field on an unmanaged model object, so this proxy setter only
     * handles writes to the managed row.
     */
    public void realmSet$twitterUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.twitterUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.twitterUrlColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.twitterUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.twitterUrlColKey, value);
    }

    /**
     * A separate column from feedbackEmailAddress, unresolvedEmail and trialPassEmailAddress; each
     * has its own key in RealmGymColumnInfo.
     */
    public String realmGet$email() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.emailColKey);
    }

    /**
     * When the JSON object importer updates an existing row and finds "email" as JSON null, it
     * calls this with null, which clears the stored value instead of keeping it.
     */
    public void realmSet$email(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.emailColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.emailColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.emailColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.emailColKey, value);
    }

    /**
     * Required double, read without a null check.
     */
    public double realmGet$longitude() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.longitudeColKey);
    }

    /**
     * Same as latitude: a primitive, required column with the same two-mode write and no null
     * path.
     */
    public void realmSet$longitude(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.longitudeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.longitudeColKey, value);
    }

    /**
     * Stored in a string column, not a numeric one, so the exact text is kept.
     */
    public String realmGet$zip() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.zipColKey);
    }

    /**
     * Same default/normal split. A zip written during construction carries the default flag; one
     * written afterwards does not.
     */
    public void realmSet$zip(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.zipColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.zipColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.zipColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.zipColKey, value);
    }

    /**
     * Nullable string, read on each call from the column at facebookUrlColKey.
     */
    public String realmGet$facebookUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.facebookUrlColKey);
    }

    /**
     * After construction each call checks validity and writes directly, so changing this field on
     * a managed gym requires a realm that can accept writes.
     */
    public void realmSet$facebookUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.facebookUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.facebookUrlColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.facebookUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.facebookUrlColKey, value);
    }

    /**
     * Free-text string column; the class gives its content no structure.
     */
    public String realmGet$hours() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.hoursColKey);
    }

    /**
     * Under construction with defaults refused, the model's initial hours value is ignored and the
     * stored value is kept, which is how the row lookups in this class preserve existing data.
     */
    public void realmSet$hours(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hoursColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.hoursColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hoursColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.hoursColKey, value);
    }

    /**
     * Nullable string column. insert writes it only when it is non-null, so the getter on a
     * freshly inserted row reflects that choice.
     */
    public String realmGet$address() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.addressColKey);
    }

    /**
     * A null argument is stored as null in either mode; in default mode the null also carries the
     * default flag.
     */
    public void realmSet$address(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.addressColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.addressColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.addressColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.addressColKey, value);
    }

    /**
     * Separate column from email. The two getters never read each other's column.
     */
    public String realmGet$unresolvedEmail() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.unresolvedEmailColKey);
    }

    /**
     * Same two-mode write. In default mode the write needs the row's object key, taken from the
     * Row held in proxyState.
     */
    public void realmSet$unresolvedEmail(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.unresolvedEmailColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.unresolvedEmailColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.unresolvedEmailColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.unresolvedEmailColKey, value);
    }

    /**
     * Nullable string; nothing in this class limits its length.
     */
    public String realmGet$tellAFriendDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tellAFriendDescriptionColKey);
    }

    /**
     * Both modes finish in a single write. Default mode uses the table by object key with the flag
     * set; normal mode uses the Row setter.
     */
    public void realmSet$tellAFriendDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tellAFriendDescriptionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.tellAFriendDescriptionColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tellAFriendDescriptionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tellAFriendDescriptionColKey, value);
    }

    /**
     * Read fresh from the row on each call, including the two calls toString makes for this field.
     */
    public String realmGet$spreadsheetName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.spreadsheetNameColKey);
    }

    /**
     * In default mode the value is written only when the context accepts defaults, for example the
     * new rows created by createOrUpdateUsingJsonObject through createObjectInternal with that
     * flag set to true.
     */
    public void realmSet$spreadsheetName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.spreadsheetNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.spreadsheetNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.spreadsheetNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.spreadsheetNameColKey, value);
    }

    /**
     * Nullable string. Nothing in this class checks or fetches the URL it may hold.
     */
    public String realmGet$calendarUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.calendarUrlColKey);
    }

    /**
     * When an import supplies this key, its value replaces any default written while the proxy was
     * under construction, because import writes come after construction.
     */
    public void realmSet$calendarUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.calendarUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.calendarUrlColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.calendarUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.calendarUrlColKey, value);
    }

    /**
     * Nullable string, possibly long text; no length limit is applied here.
     */
    public String realmGet$termsAndConditions() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.termsAndConditionsColKey);
    }

    /**
     * During construction a null default becomes setNull with the default flag set, so a model
     * initializer of null is recorded as a default just like a non-null one.
     */
    public void realmSet$termsAndConditions(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.termsAndConditionsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.termsAndConditionsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.termsAndConditionsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.termsAndConditionsColKey, value);
    }

    /**
     * Nullable string read through the key resolved from the schema, not through a fixed column
     * position.
     */
    public String realmGet$instagramUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.instagramUrlColKey);
    }

    /**
     * Same two-mode write as the other string fields; null goes to setNull in both branches.
     */
    public void realmSet$instagramUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.instagramUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.instagramUrlColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instagramUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instagramUrlColKey, value);
    }

    /**
     * Nullable string column read with a validity check on every call.
     */
    public String realmGet$websiteUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.websiteUrlColKey);
    }

    /**
     * Under construction, this setter does not consult excludeFields; only the phones setter
     * checks that list, so string defaults are written even when the context names fields to
     * exclude.
     */
    public void realmSet$websiteUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.websiteUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.websiteUrlColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.websiteUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.websiteUrlColKey, value);
    }

    /**
     * Nullable string. Only id is a primary key, so two gyms may share a name.
     */
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * After construction the value is written to the row immediately, so a failure here leaves the
     * other fields already written in the same import untouched.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    /**
     * Nullable string column with no uniqueness rule; only id is unique.
     */
    public String realmGet$shortName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.shortNameColKey);
    }

    /**
     * Same default/normal split. A default shortName is dropped when the context refuses defaults,
     * as happens in newProxyInstance and in the update lookups.
     */
    public void realmSet$shortName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shortNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.shortNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shortNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.shortNameColKey, value);
    }

    /**
     * Nullable string read straight from its column on each call.
     */
    public String realmGet$youtubeUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.youtubeUrlColKey);
    }

    /**
     * Null and non-null values take separate calls in both modes: setNull or setString.
     */
    public void realmSet$youtubeUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.youtubeUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.youtubeUrlColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.youtubeUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.youtubeUrlColKey, value);
    }

    /**
     * Nullable string column, the last of the plain string fields in schema order.
     */
    public String realmGet$trialPassEmailAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.trialPassEmailAddressColKey);
    }

    /**
     * Same two-mode write. The importers reach the normal branch only, because they call this
     * after construction.
     */
    public void realmSet$trialPassEmailAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.trialPassEmailAddressColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.trialPassEmailAddressColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.trialPassEmailAddressColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.trialPassEmailAddressColKey, value);
    }

    /**
     * Opens the link list once and keeps its RealmList wrapper in phonesRealmList. Later calls
     * return that same wrapper, so every caller works on one list object. The validity check still
     * runs on every call, whether or not the wrapper is cached.
     */
    public RealmList<RealmPhone> realmGet$phones() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (phonesRealmList != null) {
            return phonesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.phonesColKey);
            phonesRealmList = new RealmList<RealmPhone>(RealmPhone.class, osList, proxyState.getRealm$realm());
            return phonesRealmList;
        }
    }

    /**
     * Replaces the stored links with the elements of value. During construction, a list default is
     * accepted only if defaults are allowed and "phones" is not excluded; an accepted list then
     * goes through the same write path as a normal call. Each element must be a managed object of
     * this realm by the time its key is written.
     */
    public void realmSet$phones(RealmList<RealmPhone> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field listed in excludeFields is left alone while the object is built.
            // createOrUpdateUsingJsonObject adds "phones" there when its JSON has that key, and
            // fills the list itself afterwards.
            if (proxyState.getExcludeFields$realm().contains("phones")) {
                return;
            }
            // An unmanaged default list is rebuilt here so that every element it holds is managed
            // before the links are written.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmPhone> original = value;
                value = new RealmList<RealmPhone>();
                for (RealmPhone item : original) {
                    // Null entries and already managed items are kept as they are. Every other
                    // item is copied into the realm, and the copy takes its place in the new list.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // The construction branch has no return, so an accepted default list continues into this
        // normal write path, including the validity check.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.phonesColKey);
        // A null value counts as zero elements, which sends it to the branch that empties the
        // list.
        int objects = (value == null) ? 0 : value.size();
        // Example: stored [A, B] and value [B, A] lead to setRow(0, B) and setRow(1, A), with no
        // intermediate clear.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            for (int i = 0; i < objects; i++) {
                RealmPhone linkedObject = value.get(i);
                // Each element must pass checkValidObject before its row key is taken. The cast to
                // RealmObjectProxy that follows requires a managed element.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Example: stored [A, B] and value [C] lead to removeAll and then addRow(C). A null
            // value stops after removeAll, so null and an empty list leave the same stored result.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmPhone linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Required boolean column, so the result is never null.
     */
    public boolean realmGet$isQA() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.isQAColKey);
    }

    /**
     * A primitive parameter means there is no null path. The importers throw
     * IllegalArgumentException on a JSON null for "isQA" before reaching this.
     */
    public void realmSet$isQA(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isQAColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isQAColKey, value);
    }

    /**
     * Required double column read without a null check.
     */
    public double realmGet$distance() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.distanceColKey);
    }

    /**
     * Same two-mode write as latitude and longitude. The importers reject JSON null for "distance"
     * before calling.
     */
    public void realmSet$distance(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.distanceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.distanceColKey, value);
    }

    /**
     * Describes the table this proxy expects: 32 persisted properties, "id" as the only primary
     * key, nullable strings, and required doubles and boolean. The three flags passed with each
     * property are, in order, primary key, indexed and required.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Sized for 32 persisted properties and 0 computed ones, matching the calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RealmGym", 32, 0);
        // id is a primary key but not required, which is why the lookups elsewhere have a separate
        // branch for a null key.
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("appName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("readableName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("chainId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("chainName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("country", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("city", RealmFieldType.STRING, false, false, false);
        // Required double. The JSON paths throw on null for exactly these required columns:
        // latitude, longitude, distance and isQA.
        builder.addPersistedProperty("latitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("customIconUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("feedbackEmailAddress", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("state", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("twitterUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("email", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("longitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("zip", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("facebookUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("hours", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("address", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("unresolvedEmail", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("tellAFriendDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("spreadsheetName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("calendarUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("termsAndConditions", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("instagramUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("websiteUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("shortName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("youtubeUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("trialPassEmailAddress", RealmFieldType.STRING, false, false, false);
        // phones is a list of links into the RealmPhone table and has no required flag of its own.
        builder.addPersistedLinkProperty("phones", RealmFieldType.LIST, "RealmPhone");
        builder.addPersistedProperty("isQA", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("distance", RealmFieldType.DOUBLE, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, not a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a new RealmGymColumnInfo on each call, with keys resolved against the given schema.
     */
    public static RealmGymColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmGymColumnInfo(schemaInfo);
    }

    /**
     * Name of the schema class. The same literal appears in the column info lookup, the schema
     * builder and ClassNameHelper, and all of them must stay identical.
     */
    public static String getSimpleClassName() {
        return "RealmGym";
    }

    /**
     * Holds the same class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RealmGym";
    }

    /**
     * Applies a JSONObject to a gym row. With update true, an existing row whose id matches is
     * modified. Otherwise a new row is created with that id. Only keys present in the JSON change
     * columns, and nested phone objects are imported by the RealmPhone proxy.
     */
    @SuppressWarnings("cast")
    public static RealmGym createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update)
        throws JSONException {
        // Field names kept out of default-value writes when a new row is created; only "phones" is
        // ever added.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_syterel_com_android_migym_realm_model_RealmGymRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(RealmGym.class);
            // The key comes from the realm's schema rather than from a proxy, because no proxy
            // exists yet at this point.
            final long pkColumnKey = ((RealmGymColumnInfo) realm.getSchema().getColumnInfo(RealmGym.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true for a missing key as well as for a JSON null. With update
            // true and no "id" key, the search therefore looks for the row whose id is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // When a row is found, a proxy is built over it with defaults refused and nothing
            // excluded, so the model's field initializers leave the stored columns alone. Only
            // keys present in the JSON change the row below.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RealmGym.class), false, Collections.<String> emptyList());
                    obj = new com_syterel_com_android_migym_realm_model_RealmGymRealmProxy();
                } finally {
                    // clear() runs in finally, so a failing constructor still leaves the shared
                    // context empty for the next construction.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched.
        if (obj == null) {
            // Excluding "phones" keeps the model's default list out of the new row; the JSON list
            // is written further down instead.
            if (json.has("phones")) {
                excludeFields.add("phones");
            }
            // Here has() decides, unlike isNull above. A missing "id" key ends the import with
            // IllegalArgumentException, while an explicit JSON null creates the row with a null
            // key. Example: {"name":"A"} with update false throws, and {"id":null,"name":"A"}
            // creates a row keyed by null.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The true argument lets the model's defaults be written, except for the
                    // excluded fields.
                    obj = (io.realm.com_syterel_com_android_migym_realm_model_RealmGymRealmProxy) realm.createObjectInternal(RealmGym.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_syterel_com_android_migym_realm_model_RealmGymRealmProxy) realm.createObjectInternal(RealmGym.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on, every setter runs after construction, so it writes straight to the row and
        // needs a valid realm.
        final com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface objProxy = (com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) obj;
        // Every string key follows the same rule. An absent key leaves the column as it is (the
        // default on a new row, the stored value on an updated one), JSON null stores null, and
        // any other value is read with getString.
        if (json.has("appName")) {
            if (json.isNull("appName")) {
                objProxy.realmSet$appName((String) null);
            } else {
                objProxy.realmSet$appName((String) json.getString("appName"));
            }
        }
        if (json.has("readableName")) {
            if (json.isNull("readableName")) {
                objProxy.realmSet$readableName((String) null);
            } else {
                objProxy.realmSet$readableName((String) json.getString("readableName"));
            }
        }
        if (json.has("chainId")) {
            if (json.isNull("chainId")) {
                objProxy.realmSet$chainId((String) null);
            } else {
                objProxy.realmSet$chainId((String) json.getString("chainId"));
            }
        }
        if (json.has("chainName")) {
            if (json.isNull("chainName")) {
                objProxy.realmSet$chainName((String) null);
            } else {
                objProxy.realmSet$chainName((String) json.getString("chainName"));
            }
        }
        if (json.has("country")) {
            if (json.isNull("country")) {
                objProxy.realmSet$country((String) null);
            } else {
                objProxy.realmSet$country((String) json.getString("country"));
            }
        }
        if (json.has("city")) {
            if (json.isNull("city")) {
                objProxy.realmSet$city((String) null);
            } else {
                objProxy.realmSet$city((String) json.getString("city"));
            }
        }
        // Required columns have no null form. A JSON null for "latitude" aborts with
        // IllegalArgumentException after the columns before it have already been written to the
        // row.
        if (json.has("latitude")) {
            if (json.isNull("latitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'latitude' to null.");
            } else {
                objProxy.realmSet$latitude((double) json.getDouble("latitude"));
            }
        }
        if (json.has("customIconUrl")) {
            if (json.isNull("customIconUrl")) {
                objProxy.realmSet$customIconUrl((String) null);
            } else {
                objProxy.realmSet$customIconUrl((String) json.getString("customIconUrl"));
            }
        }
        if (json.has("feedbackEmailAddress")) {
            if (json.isNull("feedbackEmailAddress")) {
                objProxy.realmSet$feedbackEmailAddress((String) null);
            } else {
                objProxy.realmSet$feedbackEmailAddress((String) json.getString("feedbackEmailAddress"));
            }
        }
        if (json.has("state")) {
            if (json.isNull("state")) {
                objProxy.realmSet$state((String) null);
            } else {
                objProxy.realmSet$state((String) json.getString("state"));
            }
        }
        if (json.has("twitterUrl")) {
            if (json.isNull("twitterUrl")) {
                objProxy.realmSet$twitterUrl((String) null);
            } else {
                objProxy.realmSet$twitterUrl((String) json.getString("twitterUrl"));
            }
        }
        if (json.has("email")) {
            if (json.isNull("email")) {
                objProxy.realmSet$email((String) null);
            } else {
                objProxy.realmSet$email((String) json.getString("email"));
            }
        }
        if (json.has("longitude")) {
            if (json.isNull("longitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'longitude' to null.");
            } else {
                objProxy.realmSet$longitude((double) json.getDouble("longitude"));
            }
        }
        if (json.has("zip")) {
            if (json.isNull("zip")) {
                objProxy.realmSet$zip((String) null);
            } else {
                objProxy.realmSet$zip((String) json.getString("zip"));
            }
        }
        if (json.has("facebookUrl")) {
            if (json.isNull("facebookUrl")) {
                objProxy.realmSet$facebookUrl((String) null);
            } else {
                objProxy.realmSet$facebookUrl((String) json.getString("facebookUrl"));
            }
        }
        if (json.has("hours")) {
            if (json.isNull("hours")) {
                objProxy.realmSet$hours((String) null);
            } else {
                objProxy.realmSet$hours((String) json.getString("hours"));
            }
        }
        if (json.has("address")) {
            if (json.isNull("address")) {
                objProxy.realmSet$address((String) null);
            } else {
                objProxy.realmSet$address((String) json.getString("address"));
            }
        }
        if (json.has("unresolvedEmail")) {
            if (json.isNull("unresolvedEmail")) {
                objProxy.realmSet$unresolvedEmail((String) null);
            } else {
                objProxy.realmSet$unresolvedEmail((String) json.getString("unresolvedEmail"));
            }
        }
        if (json.has("tellAFriendDescription")) {
            if (json.isNull("tellAFriendDescription")) {
                objProxy.realmSet$tellAFriendDescription((String) null);
            } else {
                objProxy.realmSet$tellAFriendDescription((String) json.getString("tellAFriendDescription"));
            }
        }
        if (json.has("spreadsheetName")) {
            if (json.isNull("spreadsheetName")) {
                objProxy.realmSet$spreadsheetName((String) null);
            } else {
                objProxy.realmSet$spreadsheetName((String) json.getString("spreadsheetName"));
            }
        }
        if (json.has("calendarUrl")) {
            if (json.isNull("calendarUrl")) {
                objProxy.realmSet$calendarUrl((String) null);
            } else {
                objProxy.realmSet$calendarUrl((String) json.getString("calendarUrl"));
            }
        }
        if (json.has("termsAndConditions")) {
            if (json.isNull("termsAndConditions")) {
                objProxy.realmSet$termsAndConditions((String) null);
            } else {
                objProxy.realmSet$termsAndConditions((String) json.getString("termsAndConditions"));
            }
        }
        if (json.has("instagramUrl")) {
            if (json.isNull("instagramUrl")) {
                objProxy.realmSet$instagramUrl((String) null);
            } else {
                objProxy.realmSet$instagramUrl((String) json.getString("instagramUrl"));
            }
        }
        if (json.has("websiteUrl")) {
            if (json.isNull("websiteUrl")) {
                objProxy.realmSet$websiteUrl((String) null);
            } else {
                objProxy.realmSet$websiteUrl((String) json.getString("websiteUrl"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name((String) null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("shortName")) {
            if (json.isNull("shortName")) {
                objProxy.realmSet$shortName((String) null);
            } else {
                objProxy.realmSet$shortName((String) json.getString("shortName"));
            }
        }
        if (json.has("youtubeUrl")) {
            if (json.isNull("youtubeUrl")) {
                objProxy.realmSet$youtubeUrl((String) null);
            } else {
                objProxy.realmSet$youtubeUrl((String) json.getString("youtubeUrl"));
            }
        }
        if (json.has("trialPassEmailAddress")) {
            if (json.isNull("trialPassEmailAddress")) {
                objProxy.realmSet$trialPassEmailAddress((String) null);
            } else {
                objProxy.realmSet$trialPassEmailAddress((String) json.getString("trialPassEmailAddress"));
            }
        }
        // Phones are handled only when the key is present, so an update without "phones" keeps the
        // stored links.
        if (json.has("phones")) {
            if (json.isNull("phones")) {
                // A null list empties the stored links, because realmSet$phones with null only
                // clears.
                objProxy.realmSet$phones((io.realm.RealmList<RealmPhone>) null);
            } else {
                // The existing links are cleared first, so the list ends up holding exactly the
                // array's elements in order. Example: stored [A, B] and a one-element array become
                // a single link.
                objProxy.realmGet$phones().clear();
                JSONArray array = json.getJSONArray("phones");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is imported by the RealmPhone proxy with this call's update
                    // flag and then appended.
                    RealmPhone item = com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$phones().add(item);
                }
            }
        }
        // Same required-column rule as latitude: JSON null throws, and any other value is read
        // with getBoolean.
        if (json.has("isQA")) {
            if (json.isNull("isQA")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isQA' to null.");
            } else {
                objProxy.realmSet$isQA((boolean) json.getBoolean("isQA"));
            }
        }
        if (json.has("distance")) {
            if (json.isNull("distance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
            } else {
                objProxy.realmSet$distance((double) json.getDouble("distance"));
            }
        }
        // Returns the proxy itself; every write above has already gone to the row.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain unmanaged RealmGym, then copies it into
     * the realm once the whole object has been consumed. Unlike createOrUpdateUsingJsonObject,
     * there is no lookup of an existing row.
     */
    @SuppressWarnings("cast")
    public static RealmGym createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The unmanaged instance collects the values. Its realmSet$ methods are the model's own,
        // not this proxy's, so setting id here does not throw.
        final RealmGym obj = new RealmGym();
        final com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface objProxy = (com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) obj;
        reader.beginObject();
        // Set once an "id" name is seen, whether its value is a string or null.
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek decides between reading a string and consuming a null token. The null token
                // has to be skipped explicitly, or the next nextName call would find a value where
                // a name is expected.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id((String) null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("appName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$appName((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$appName((String) null);
                }
            } else if (name.equals("readableName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$readableName((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$readableName((String) null);
                }
            } else if (name.equals("chainId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$chainId((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$chainId((String) null);
                }
            } else if (name.equals("chainName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$chainName((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$chainName((String) null);
                }
            } else if (name.equals("country")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$country((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$country((String) null);
                }
            } else if (name.equals("city")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$city((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$city((String) null);
                }
            } else if (name.equals("latitude")) {
                // For required columns the null token is consumed before the
                // IllegalArgumentException. Nothing of this gym has reached the realm yet, because
                // the object is still unmanaged.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'latitude' to null.");
                } else {
                    objProxy.realmSet$latitude((double)reader.nextDouble());
                }
            } else if (name.equals("customIconUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$customIconUrl((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$customIconUrl((String) null);
                }
            } else if (name.equals("feedbackEmailAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$feedbackEmailAddress((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$feedbackEmailAddress((String) null);
                }
            } else if (name.equals("state")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$state((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$state((String) null);
                }
            } else if (name.equals("twitterUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$twitterUrl((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$twitterUrl((String) null);
                }
            } else if (name.equals("email")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$email((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$email((String) null);
                }
            } else if (name.equals("longitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'longitude' to null.");
                } else {
                    objProxy.realmSet$longitude((double)reader.nextDouble());
                }
            } else if (name.equals("zip")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$zip((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$zip((String) null);
                }
            } else if (name.equals("facebookUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$facebookUrl((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$facebookUrl((String) null);
                }
            } else if (name.equals("hours")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hours((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hours((String) null);
                }
            } else if (name.equals("address")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$address((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$address((String) null);
                }
            } else if (name.equals("unresolvedEmail")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$unresolvedEmail((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$unresolvedEmail((String) null);
                }
            } else if (name.equals("tellAFriendDescription")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tellAFriendDescription((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tellAFriendDescription((String) null);
                }
            } else if (name.equals("spreadsheetName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$spreadsheetName((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$spreadsheetName((String) null);
                }
            } else if (name.equals("calendarUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$calendarUrl((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$calendarUrl((String) null);
                }
            } else if (name.equals("termsAndConditions")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$termsAndConditions((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$termsAndConditions((String) null);
                }
            } else if (name.equals("instagramUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$instagramUrl((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$instagramUrl((String) null);
                }
            } else if (name.equals("websiteUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$websiteUrl((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$websiteUrl((String) null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name((String) null);
                }
            } else if (name.equals("shortName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$shortName((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$shortName((String) null);
                }
            } else if (name.equals("youtubeUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$youtubeUrl((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$youtubeUrl((String) null);
                }
            } else if (name.equals("trialPassEmailAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$trialPassEmailAddress((String)reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$trialPassEmailAddress((String) null);
                }
            } else if (name.equals("phones")) {
                // A null phones value sets the unmanaged list to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$phones((RealmList<RealmPhone>) null);
                } else {
                    // A new list is attached before the array is read. The loop then appends each
                    // element parsed by the RealmPhone proxy, in array order.
                    objProxy.realmSet$phones(new RealmList<RealmPhone>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmPhone item = com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$phones().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("isQA")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isQA' to null.");
                } else {
                    objProxy.realmSet$isQA((boolean)reader.nextBoolean());
                }
            } else if (name.equals("distance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
                } else {
                    objProxy.realmSet$distance((double)reader.nextDouble());
                }
            } else {
                // Unknown names are skipped together with their whole value, so extra keys in the
                // stream are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check comes after endObject, so a missing "id" is reported only after the full
        // object, including any nested phones, has been read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The finished unmanaged object is passed to realm.copyToRealm, and the managed result is
        // returned.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps a row that already exists in a new proxy. Setting the context, constructing and
     * clearing must happen in this order, because the proxy takes its state from the context
     * through realm$injectObjectContext.
     */
    private static com_syterel_com_android_migym_realm_model_RealmGymRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The column info comes from the realm's schema for RealmGym, so the keys match the realm
        // that owns the row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RealmGym.class), false, Collections.<String>emptyList());
        com_syterel_com_android_migym_realm_model_RealmGymRealmProxy obj = new com_syterel_com_android_migym_realm_model_RealmGymRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Turns any RealmGym into a managed object of this realm. A live proxy of this same realm is
     * returned unchanged, and an object already handled in this call tree comes from the cache.
     * Otherwise the row with the same id is updated when update is true and that row exists, and a
     * new row is copied in all other cases.
     */
    public static RealmGym copyOrUpdate(Realm realm, RealmGymColumnInfo columnInfo, RealmGym object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut even when they belong to this realm, so they are
        // always copied or used for an update.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedProxy = (RealmObjectProxy)object;
            if (cachedProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedProxy.realmGet$proxyState().getRealm$realm();
                // A proxy tied to a realm on another thread is refused. A proxy of a different
                // realm file on this thread falls through and is copied like an unmanaged object.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // The same file path means the object already lives in this realm, so nothing is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results for the whole operation, so
        // repeated references resolve to a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmGym) cachedRealmObject;
        }

        RealmGym realmObject = null;
        // canUpdate starts as the caller's request and becomes false when no row has this id,
        // which sends the object to copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(RealmGym.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$id();
            // A null id is a valid key; the search then looks for the row whose id is null.
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The existing row is wrapped with defaults refused and cached before update
                    // runs, so later lookups of the same source object in this operation find this
                    // proxy.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_syterel_com_android_migym_realm_model_RealmGymRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: with update true and id "g1" stored, update writes the source values over that
        // row. With update true and "g1" absent, or with update false, copy creates a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from every field of newObject. The scalar fields go into one
     * OsObjectBuilder and become a row in a single createNewObject call. The phone links are added
     * afterwards through the new proxy.
     */
    public static RealmGym copy(Realm realm, RealmGymColumnInfo columnInfo, RealmGym newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already copied in this call tree returns its earlier result, so it is never
        // inserted twice.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmGym) cachedRealmObject;
        }

        com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface realmObjectSource = (com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) newObject;

        Table table = realm.getTable(RealmGym.class);
        // The builder collects values keyed by column; nothing is written until createNewObject is
        // called.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.appNameColKey, realmObjectSource.realmGet$appName());
        builder.addString(columnInfo.readableNameColKey, realmObjectSource.realmGet$readableName());
        builder.addString(columnInfo.chainIdColKey, realmObjectSource.realmGet$chainId());
        builder.addString(columnInfo.chainNameColKey, realmObjectSource.realmGet$chainName());
        builder.addString(columnInfo.countryColKey, realmObjectSource.realmGet$country());
        builder.addString(columnInfo.cityColKey, realmObjectSource.realmGet$city());
        // The primitive fields (latitude, longitude, isQA, distance) always have a value. The
        // strings are passed as they are, null included.
        builder.addDouble(columnInfo.latitudeColKey, realmObjectSource.realmGet$latitude());
        builder.addString(columnInfo.customIconUrlColKey, realmObjectSource.realmGet$customIconUrl());
        builder.addString(columnInfo.feedbackEmailAddressColKey, realmObjectSource.realmGet$feedbackEmailAddress());
        builder.addString(columnInfo.stateColKey, realmObjectSource.realmGet$state());
        builder.addString(columnInfo.twitterUrlColKey, realmObjectSource.realmGet$twitterUrl());
        builder.addString(columnInfo.emailColKey, realmObjectSource.realmGet$email());
        builder.addDouble(columnInfo.longitudeColKey, realmObjectSource.realmGet$longitude());
        builder.addString(columnInfo.zipColKey, realmObjectSource.realmGet$zip());
        builder.addString(columnInfo.facebookUrlColKey, realmObjectSource.realmGet$facebookUrl());
        builder.addString(columnInfo.hoursColKey, realmObjectSource.realmGet$hours());
        builder.addString(columnInfo.addressColKey, realmObjectSource.realmGet$address());
        builder.addString(columnInfo.unresolvedEmailColKey, realmObjectSource.realmGet$unresolvedEmail());
        builder.addString(columnInfo.tellAFriendDescriptionColKey, realmObjectSource.realmGet$tellAFriendDescription());
        builder.addString(columnInfo.spreadsheetNameColKey, realmObjectSource.realmGet$spreadsheetName());
        builder.addString(columnInfo.calendarUrlColKey, realmObjectSource.realmGet$calendarUrl());
        builder.addString(columnInfo.termsAndConditionsColKey, realmObjectSource.realmGet$termsAndConditions());
        builder.addString(columnInfo.instagramUrlColKey, realmObjectSource.realmGet$instagramUrl());
        builder.addString(columnInfo.websiteUrlColKey, realmObjectSource.realmGet$websiteUrl());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.shortNameColKey, realmObjectSource.realmGet$shortName());
        builder.addString(columnInfo.youtubeUrlColKey, realmObjectSource.realmGet$youtubeUrl());
        builder.addString(columnInfo.trialPassEmailAddressColKey, realmObjectSource.realmGet$trialPassEmailAddress());
        builder.addBoolean(columnInfo.isQAColKey, realmObjectSource.realmGet$isQA());
        builder.addDouble(columnInfo.distanceColKey, realmObjectSource.realmGet$distance());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The new row is wrapped with defaults refused, so the model's field initializers do not
        // overwrite the values just written.
        com_syterel_com_android_migym_realm_model_RealmGymRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching the copy before its phones are processed means that any path back to newObject
        // during those nested copies finds this row instead of starting a second copy.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<RealmPhone> phonesList = realmObjectSource.realmGet$phones();
        // A null source list leaves the new row's list as created. Otherwise the list is cleared
        // and rebuilt in source order.
        if (phonesList != null) {
            RealmList<RealmPhone> phonesRealmList = realmObjectCopy.realmGet$phones();
            phonesRealmList.clear();
            for (int i = 0; i < phonesList.size(); i++) {
                RealmPhone phonesItem = phonesList.get(i);
                // A cache hit is a phone already made managed in this call tree, and it is linked
                // without being copied again.
                RealmPhone cachephone = (RealmPhone) cache.get(phonesItem);
                if (cachephone != null) {
                    phonesRealmList.add(cachephone);
                } else {
                    // Any other phone is passed to the RealmPhone proxy's copyOrUpdate with the
                    // caller's update flag and the same cache and flags.
                    phonesRealmList.add(com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxy.copyOrUpdate(realm, (com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxy.RealmPhoneColumnInfo) realm.getSchema().getColumnInfo(RealmPhone.class), phonesItem, update, cache, flags));
                }
            }
        }

        // Returns the new proxy; the source object is left as it was.
        return realmObjectCopy;
    }

    /**
     * Writes one RealmGym directly into the table through native calls, without building a proxy,
     * and returns the row's object key. This path only creates rows: an id that already exists is
     * reported as a duplicate primary key.
     */
    public static long insert(Realm realm, RealmGym object, Map<RealmModel,Long> cache) {
        // A live proxy of this realm file already has a row, and its key is returned without
        // writing anything. Only the file path is compared here; there is no thread check as in
        // copyOrUpdate.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy)object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RealmGym.class);
        // The raw table pointer is fetched once so that each native setter below can use it.
        long tableNativePtr = table.getNativePtr();
        RealmGymColumnInfo columnInfo = (RealmGymColumnInfo) realm.getSchema().getColumnInfo(RealmGym.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$id();
        // A null id is looked up with nativeFindFirstNull, so a second object with a null id runs
        // into the duplicate check.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A new id gets a row created with its key already set. An existing id makes Table raise
        // its duplicate primary key error. Example: inserting two different objects both with id
        // "g1" creates the first row and fails on the second.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the phones are inserted, so nested inserts that share this cache see
        // this object as already written.
        cache.put(object, rowIndex);
        String realmGet$appName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$appName();
        // A null string is simply not written and the new row's column keeps its initial value,
        // unlike insertOrUpdate, which writes an explicit null. The trailing false is the default
        // flag that the proxy setters pass as true while under construction.
        if (realmGet$appName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appNameColKey, rowIndex, realmGet$appName, false);
        }
        String realmGet$readableName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$readableName();
        if (realmGet$readableName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.readableNameColKey, rowIndex, realmGet$readableName, false);
        }
        String realmGet$chainId = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$chainId();
        if (realmGet$chainId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.chainIdColKey, rowIndex, realmGet$chainId, false);
        }
        String realmGet$chainName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$chainName();
        if (realmGet$chainName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.chainNameColKey, rowIndex, realmGet$chainName, false);
        }
        String realmGet$country = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$country();
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryColKey, rowIndex, realmGet$country, false);
        }
        String realmGet$city = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$city();
        if (realmGet$city != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cityColKey, rowIndex, realmGet$city, false);
        }
        // Primitive fields are written unconditionally, because they have no null form.
        Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, rowIndex, ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$latitude(), false);
        String realmGet$customIconUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$customIconUrl();
        if (realmGet$customIconUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customIconUrlColKey, rowIndex, realmGet$customIconUrl, false);
        }
        String realmGet$feedbackEmailAddress = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$feedbackEmailAddress();
        if (realmGet$feedbackEmailAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.feedbackEmailAddressColKey, rowIndex, realmGet$feedbackEmailAddress, false);
        }
        String realmGet$state = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$state();
        if (realmGet$state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateColKey, rowIndex, realmGet$state, false);
        }
        String realmGet$twitterUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$twitterUrl();
        if (realmGet$twitterUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.twitterUrlColKey, rowIndex, realmGet$twitterUrl, false);
        }
        String realmGet$email = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$email();
        if (realmGet$email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailColKey, rowIndex, realmGet$email, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, rowIndex, ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$longitude(), false);
        String realmGet$zip = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$zip();
        if (realmGet$zip != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zipColKey, rowIndex, realmGet$zip, false);
        }
        String realmGet$facebookUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$facebookUrl();
        if (realmGet$facebookUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.facebookUrlColKey, rowIndex, realmGet$facebookUrl, false);
        }
        String realmGet$hours = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$hours();
        if (realmGet$hours != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hoursColKey, rowIndex, realmGet$hours, false);
        }
        String realmGet$address = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$address();
        if (realmGet$address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addressColKey, rowIndex, realmGet$address, false);
        }
        String realmGet$unresolvedEmail = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$unresolvedEmail();
        if (realmGet$unresolvedEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unresolvedEmailColKey, rowIndex, realmGet$unresolvedEmail, false);
        }
        String realmGet$tellAFriendDescription = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$tellAFriendDescription();
        if (realmGet$tellAFriendDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tellAFriendDescriptionColKey, rowIndex, realmGet$tellAFriendDescription, false);
        }
        String realmGet$spreadsheetName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$spreadsheetName();
        if (realmGet$spreadsheetName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.spreadsheetNameColKey, rowIndex, realmGet$spreadsheetName, false);
        }
        String realmGet$calendarUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$calendarUrl();
        if (realmGet$calendarUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.calendarUrlColKey, rowIndex, realmGet$calendarUrl, false);
        }
        String realmGet$termsAndConditions = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$termsAndConditions();
        if (realmGet$termsAndConditions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.termsAndConditionsColKey, rowIndex, realmGet$termsAndConditions, false);
        }
        String realmGet$instagramUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$instagramUrl();
        if (realmGet$instagramUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagramUrlColKey, rowIndex, realmGet$instagramUrl, false);
        }
        String realmGet$websiteUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$websiteUrl();
        if (realmGet$websiteUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.websiteUrlColKey, rowIndex, realmGet$websiteUrl, false);
        }
        String realmGet$name = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$shortName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$shortName();
        if (realmGet$shortName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shortNameColKey, rowIndex, realmGet$shortName, false);
        }
        String realmGet$youtubeUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$youtubeUrl();
        if (realmGet$youtubeUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.youtubeUrlColKey, rowIndex, realmGet$youtubeUrl, false);
        }
        String realmGet$trialPassEmailAddress = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$trialPassEmailAddress();
        if (realmGet$trialPassEmailAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trialPassEmailAddressColKey, rowIndex, realmGet$trialPassEmailAddress, false);
        }

        // If the object has a phones list, it is appended link by link to the new row's OsList.
        RealmList<RealmPhone> realmGet$phones = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$phones();
        if (realmGet$phones != null) {
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.phonesColKey);
            for (RealmPhone phonesItem : realmGet$phones) {
                // A cached phone was already inserted in this operation and only its key is
                // linked. An uncached phone is first inserted through the RealmPhone proxy, which
                // returns the key to link.
                Long cacheItemIndexphones = cache.get(phonesItem);
                if (cacheItemIndexphones == null) {
                    cacheItemIndexphones = com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxy.insert(realm, phonesItem, cache);
                }
                osList.addRow(cacheItemIndexphones);
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.isQAColKey, rowIndex, ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$isQA(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$distance(), false);
        // The value named rowIndex is the object key from the lookup or from row creation, and it
        // is what callers keep in their cache.
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, pointer and column keys are fetched once, and each object
     * then goes through the same steps as in the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmGym.class);
        long tableNativePtr = table.getNativePtr();
        RealmGymColumnInfo columnInfo = (RealmGymColumnInfo) realm.getSchema().getColumnInfo(RealmGym.class);
        long pkColumnKey = columnInfo.idColKey;
        RealmGym object = null;
        while (objects.hasNext()) {
            object = (RealmGym) objects.next();
            // Objects already in the cache are skipped, so an instance that appears twice in the
            // iterator, or was already inserted through another object's list, is written only
            // once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy)object;
                    // A live proxy of this realm file is only recorded with its existing key, and
                    // no row is written for it.
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // Different instances that carry the same id still collide here. The first
                    // creates the row and the second raises the duplicate error.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$appName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$appName();
                if (realmGet$appName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appNameColKey, rowIndex, realmGet$appName, false);
                }
                String realmGet$readableName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$readableName();
                if (realmGet$readableName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.readableNameColKey, rowIndex, realmGet$readableName, false);
                }
                String realmGet$chainId = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$chainId();
                if (realmGet$chainId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.chainIdColKey, rowIndex, realmGet$chainId, false);
                }
                String realmGet$chainName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$chainName();
                if (realmGet$chainName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.chainNameColKey, rowIndex, realmGet$chainName, false);
                }
                String realmGet$country = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$country();
                if (realmGet$country != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryColKey, rowIndex, realmGet$country, false);
                }
                String realmGet$city = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$city();
                if (realmGet$city != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cityColKey, rowIndex, realmGet$city, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, rowIndex, ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$latitude(), false);
                String realmGet$customIconUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$customIconUrl();
                if (realmGet$customIconUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customIconUrlColKey, rowIndex, realmGet$customIconUrl, false);
                }
                String realmGet$feedbackEmailAddress = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$feedbackEmailAddress();
                if (realmGet$feedbackEmailAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.feedbackEmailAddressColKey, rowIndex, realmGet$feedbackEmailAddress, false);
                }
                String realmGet$state = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$state();
                if (realmGet$state != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stateColKey, rowIndex, realmGet$state, false);
                }
                String realmGet$twitterUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$twitterUrl();
                if (realmGet$twitterUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.twitterUrlColKey, rowIndex, realmGet$twitterUrl, false);
                }
                String realmGet$email = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$email();
                if (realmGet$email != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.emailColKey, rowIndex, realmGet$email, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, rowIndex, ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$longitude(), false);
                String realmGet$zip = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$zip();
                if (realmGet$zip != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.zipColKey, rowIndex, realmGet$zip, false);
                }
                String realmGet$facebookUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$facebookUrl();
                if (realmGet$facebookUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.facebookUrlColKey, rowIndex, realmGet$facebookUrl, false);
                }
                String realmGet$hours = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$hours();
                if (realmGet$hours != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.hoursColKey, rowIndex, realmGet$hours, false);
                }
                String realmGet$address = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$address();
                if (realmGet$address != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.addressColKey, rowIndex, realmGet$address, false);
                }
                String realmGet$unresolvedEmail = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$unresolvedEmail();
                if (realmGet$unresolvedEmail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.unresolvedEmailColKey, rowIndex, realmGet$unresolvedEmail, false);
                }
                String realmGet$tellAFriendDescription = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$tellAFriendDescription();
                if (realmGet$tellAFriendDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tellAFriendDescriptionColKey, rowIndex, realmGet$tellAFriendDescription, false);
                }
                String realmGet$spreadsheetName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$spreadsheetName();
                if (realmGet$spreadsheetName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.spreadsheetNameColKey, rowIndex, realmGet$spreadsheetName, false);
                }
                String realmGet$calendarUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$calendarUrl();
                if (realmGet$calendarUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.calendarUrlColKey, rowIndex, realmGet$calendarUrl, false);
                }
                String realmGet$termsAndConditions = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$termsAndConditions();
                if (realmGet$termsAndConditions != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.termsAndConditionsColKey, rowIndex, realmGet$termsAndConditions, false);
                }
                String realmGet$instagramUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$instagramUrl();
                if (realmGet$instagramUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagramUrlColKey, rowIndex, realmGet$instagramUrl, false);
                }
                String realmGet$websiteUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$websiteUrl();
                if (realmGet$websiteUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.websiteUrlColKey, rowIndex, realmGet$websiteUrl, false);
                }
                String realmGet$name = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$shortName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$shortName();
                if (realmGet$shortName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shortNameColKey, rowIndex, realmGet$shortName, false);
                }
                String realmGet$youtubeUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$youtubeUrl();
                if (realmGet$youtubeUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.youtubeUrlColKey, rowIndex, realmGet$youtubeUrl, false);
                }
                String realmGet$trialPassEmailAddress = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$trialPassEmailAddress();
                if (realmGet$trialPassEmailAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trialPassEmailAddressColKey, rowIndex, realmGet$trialPassEmailAddress, false);
                }

                // Same link handling as the single insert: each phone is linked by key, after
                // being inserted first when the cache has no entry for it.
                RealmList<RealmPhone> realmGet$phones = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$phones();
                if (realmGet$phones != null) {
                    OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.phonesColKey);
                    for (RealmPhone phonesItem : realmGet$phones) {
                        Long cacheItemIndexphones = cache.get(phonesItem);
                        if (cacheItemIndexphones == null) {
                            cacheItemIndexphones = com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxy.insert(realm, phonesItem, cache);
                        }
                        osList.addRow(cacheItemIndexphones);
                    }
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.isQAColKey, rowIndex, ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$isQA(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$distance(), false);
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same id is reused and overwritten instead
     * of raising a duplicate error. Every column is written, null strings included, so the row
     * ends up matching the object.
     */
    public static long insertOrUpdate(Realm realm, RealmGym object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy)object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RealmGym.class);
        long tableNativePtr = table.getNativePtr();
        RealmGymColumnInfo columnInfo = (RealmGymColumnInfo) realm.getSchema().getColumnInfo(RealmGym.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing id creates a row; a matching id is overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before the phones are processed, like in insert.
        cache.put(object, rowIndex);
        String realmGet$appName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$appName();
        if (realmGet$appName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appNameColKey, rowIndex, realmGet$appName, false);
        } else {
            // Writing null here clears any value the reused row held. insert skips this step
            // because its rows are always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.appNameColKey, rowIndex, false);
        }
        String realmGet$readableName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$readableName();
        if (realmGet$readableName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.readableNameColKey, rowIndex, realmGet$readableName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.readableNameColKey, rowIndex, false);
        }
        String realmGet$chainId = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$chainId();
        if (realmGet$chainId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.chainIdColKey, rowIndex, realmGet$chainId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.chainIdColKey, rowIndex, false);
        }
        String realmGet$chainName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$chainName();
        if (realmGet$chainName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.chainNameColKey, rowIndex, realmGet$chainName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.chainNameColKey, rowIndex, false);
        }
        String realmGet$country = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$country();
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryColKey, rowIndex, realmGet$country, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryColKey, rowIndex, false);
        }
        String realmGet$city = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$city();
        if (realmGet$city != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cityColKey, rowIndex, realmGet$city, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cityColKey, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, rowIndex, ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$latitude(), false);
        String realmGet$customIconUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$customIconUrl();
        if (realmGet$customIconUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customIconUrlColKey, rowIndex, realmGet$customIconUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customIconUrlColKey, rowIndex, false);
        }
        String realmGet$feedbackEmailAddress = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$feedbackEmailAddress();
        if (realmGet$feedbackEmailAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.feedbackEmailAddressColKey, rowIndex, realmGet$feedbackEmailAddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.feedbackEmailAddressColKey, rowIndex, false);
        }
        String realmGet$state = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$state();
        if (realmGet$state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateColKey, rowIndex, realmGet$state, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stateColKey, rowIndex, false);
        }
        String realmGet$twitterUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$twitterUrl();
        if (realmGet$twitterUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.twitterUrlColKey, rowIndex, realmGet$twitterUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.twitterUrlColKey, rowIndex, false);
        }
        String realmGet$email = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$email();
        if (realmGet$email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailColKey, rowIndex, realmGet$email, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emailColKey, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, rowIndex, ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$longitude(), false);
        String realmGet$zip = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$zip();
        if (realmGet$zip != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zipColKey, rowIndex, realmGet$zip, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.zipColKey, rowIndex, false);
        }
        String realmGet$facebookUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$facebookUrl();
        if (realmGet$facebookUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.facebookUrlColKey, rowIndex, realmGet$facebookUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.facebookUrlColKey, rowIndex, false);
        }
        String realmGet$hours = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$hours();
        if (realmGet$hours != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hoursColKey, rowIndex, realmGet$hours, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hoursColKey, rowIndex, false);
        }
        String realmGet$address = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$address();
        if (realmGet$address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addressColKey, rowIndex, realmGet$address, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.addressColKey, rowIndex, false);
        }
        String realmGet$unresolvedEmail = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$unresolvedEmail();
        if (realmGet$unresolvedEmail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unresolvedEmailColKey, rowIndex, realmGet$unresolvedEmail, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unresolvedEmailColKey, rowIndex, false);
        }
        String realmGet$tellAFriendDescription = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$tellAFriendDescription();
        if (realmGet$tellAFriendDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tellAFriendDescriptionColKey, rowIndex, realmGet$tellAFriendDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tellAFriendDescriptionColKey, rowIndex, false);
        }
        String realmGet$spreadsheetName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$spreadsheetName();
        if (realmGet$spreadsheetName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.spreadsheetNameColKey, rowIndex, realmGet$spreadsheetName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.spreadsheetNameColKey, rowIndex, false);
        }
        String realmGet$calendarUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$calendarUrl();
        if (realmGet$calendarUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.calendarUrlColKey, rowIndex, realmGet$calendarUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.calendarUrlColKey, rowIndex, false);
        }
        String realmGet$termsAndConditions = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$termsAndConditions();
        if (realmGet$termsAndConditions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.termsAndConditionsColKey, rowIndex, realmGet$termsAndConditions, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.termsAndConditionsColKey, rowIndex, false);
        }
        String realmGet$instagramUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$instagramUrl();
        if (realmGet$instagramUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagramUrlColKey, rowIndex, realmGet$instagramUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instagramUrlColKey, rowIndex, false);
        }
        String realmGet$websiteUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$websiteUrl();
        if (realmGet$websiteUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.websiteUrlColKey, rowIndex, realmGet$websiteUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.websiteUrlColKey, rowIndex, false);
        }
        String realmGet$name = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$shortName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$shortName();
        if (realmGet$shortName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shortNameColKey, rowIndex, realmGet$shortName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shortNameColKey, rowIndex, false);
        }
        String realmGet$youtubeUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$youtubeUrl();
        if (realmGet$youtubeUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.youtubeUrlColKey, rowIndex, realmGet$youtubeUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.youtubeUrlColKey, rowIndex, false);
        }
        String realmGet$trialPassEmailAddress = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$trialPassEmailAddress();
        if (realmGet$trialPassEmailAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.trialPassEmailAddressColKey, rowIndex, realmGet$trialPassEmailAddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trialPassEmailAddressColKey, rowIndex, false);
        }

        // The OsList is opened on the row before the source list is read, so its current size can
        // choose between replacing in place and rebuilding.
        OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.phonesColKey);
        RealmList<RealmPhone> realmGet$phones = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$phones();
        // Example: stored [A, B, C] with source [C, B, A] gives three setRow calls. Stored [A, B]
        // with source [C] gives removeAll and then addRow(C). A null source removes every link.
        if (realmGet$phones != null && realmGet$phones.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = realmGet$phones.size();
            for (int i = 0; i < objects; i++) {
                RealmPhone phonesItem = realmGet$phones.get(i);
                Long cacheItemIndexphones = cache.get(phonesItem);
                if (cacheItemIndexphones == null) {
                    // A phone not yet in the cache is written through RealmPhone's insertOrUpdate
                    // and linked by the key it returns.
                    cacheItemIndexphones = com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxy.insertOrUpdate(realm, phonesItem, cache);
                }
                osList.setRow(i, cacheItemIndexphones);
            }
        } else {
            osList.removeAll();
            if (realmGet$phones != null) {
                for (RealmPhone phonesItem : realmGet$phones) {
                    Long cacheItemIndexphones = cache.get(phonesItem);
                    if (cacheItemIndexphones == null) {
                        cacheItemIndexphones = com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxy.insertOrUpdate(realm, phonesItem, cache);
                    }
                    osList.addRow(cacheItemIndexphones);
                }
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.isQAColKey, rowIndex, ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$isQA(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$distance(), false);
        // Returns the object key of the reused or newly created row.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. For each object, cached ones are skipped, live proxies of this
     * realm are recorded with their key, and all others are written in full, creating a row only
     * when their id is not found.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmGym.class);
        long tableNativePtr = table.getNativePtr();
        RealmGymColumnInfo columnInfo = (RealmGymColumnInfo) realm.getSchema().getColumnInfo(RealmGym.class);
        long pkColumnKey = columnInfo.idColKey;
        RealmGym object = null;
        while (objects.hasNext()) {
            object = (RealmGym) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy)object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                // As in the single form, a matching id reuses that row. If two different objects
                // in one batch share an id, both write to the same row, and the later object's
                // values remain.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$appName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$appName();
                if (realmGet$appName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appNameColKey, rowIndex, realmGet$appName, false);
                } else {
                    // Null clears the stored string on a reused row.
                    Table.nativeSetNull(tableNativePtr, columnInfo.appNameColKey, rowIndex, false);
                }
                String realmGet$readableName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$readableName();
                if (realmGet$readableName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.readableNameColKey, rowIndex, realmGet$readableName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.readableNameColKey, rowIndex, false);
                }
                String realmGet$chainId = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$chainId();
                if (realmGet$chainId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.chainIdColKey, rowIndex, realmGet$chainId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.chainIdColKey, rowIndex, false);
                }
                String realmGet$chainName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$chainName();
                if (realmGet$chainName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.chainNameColKey, rowIndex, realmGet$chainName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.chainNameColKey, rowIndex, false);
                }
                String realmGet$country = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$country();
                if (realmGet$country != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryColKey, rowIndex, realmGet$country, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.countryColKey, rowIndex, false);
                }
                String realmGet$city = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$city();
                if (realmGet$city != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cityColKey, rowIndex, realmGet$city, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cityColKey, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, rowIndex, ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$latitude(), false);
                String realmGet$customIconUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$customIconUrl();
                if (realmGet$customIconUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customIconUrlColKey, rowIndex, realmGet$customIconUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.customIconUrlColKey, rowIndex, false);
                }
                String realmGet$feedbackEmailAddress = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$feedbackEmailAddress();
                if (realmGet$feedbackEmailAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.feedbackEmailAddressColKey, rowIndex, realmGet$feedbackEmailAddress, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.feedbackEmailAddressColKey, rowIndex, false);
                }
                String realmGet$state = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$state();
                if (realmGet$state != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stateColKey, rowIndex, realmGet$state, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.stateColKey, rowIndex, false);
                }
                String realmGet$twitterUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$twitterUrl();
                if (realmGet$twitterUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.twitterUrlColKey, rowIndex, realmGet$twitterUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.twitterUrlColKey, rowIndex, false);
                }
                String realmGet$email = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$email();
                if (realmGet$email != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.emailColKey, rowIndex, realmGet$email, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.emailColKey, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, rowIndex, ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$longitude(), false);
                String realmGet$zip = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$zip();
                if (realmGet$zip != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.zipColKey, rowIndex, realmGet$zip, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.zipColKey, rowIndex, false);
                }
                String realmGet$facebookUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$facebookUrl();
                if (realmGet$facebookUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.facebookUrlColKey, rowIndex, realmGet$facebookUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.facebookUrlColKey, rowIndex, false);
                }
                String realmGet$hours = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$hours();
                if (realmGet$hours != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.hoursColKey, rowIndex, realmGet$hours, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hoursColKey, rowIndex, false);
                }
                String realmGet$address = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$address();
                if (realmGet$address != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.addressColKey, rowIndex, realmGet$address, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.addressColKey, rowIndex, false);
                }
                String realmGet$unresolvedEmail = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$unresolvedEmail();
                if (realmGet$unresolvedEmail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.unresolvedEmailColKey, rowIndex, realmGet$unresolvedEmail, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.unresolvedEmailColKey, rowIndex, false);
                }
                String realmGet$tellAFriendDescription = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$tellAFriendDescription();
                if (realmGet$tellAFriendDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tellAFriendDescriptionColKey, rowIndex, realmGet$tellAFriendDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tellAFriendDescriptionColKey, rowIndex, false);
                }
                String realmGet$spreadsheetName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$spreadsheetName();
                if (realmGet$spreadsheetName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.spreadsheetNameColKey, rowIndex, realmGet$spreadsheetName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.spreadsheetNameColKey, rowIndex, false);
                }
                String realmGet$calendarUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$calendarUrl();
                if (realmGet$calendarUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.calendarUrlColKey, rowIndex, realmGet$calendarUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.calendarUrlColKey, rowIndex, false);
                }
                String realmGet$termsAndConditions = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$termsAndConditions();
                if (realmGet$termsAndConditions != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.termsAndConditionsColKey, rowIndex, realmGet$termsAndConditions, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.termsAndConditionsColKey, rowIndex, false);
                }
                String realmGet$instagramUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$instagramUrl();
                if (realmGet$instagramUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagramUrlColKey, rowIndex, realmGet$instagramUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instagramUrlColKey, rowIndex, false);
                }
                String realmGet$websiteUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$websiteUrl();
                if (realmGet$websiteUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.websiteUrlColKey, rowIndex, realmGet$websiteUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.websiteUrlColKey, rowIndex, false);
                }
                String realmGet$name = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                String realmGet$shortName = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$shortName();
                if (realmGet$shortName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shortNameColKey, rowIndex, realmGet$shortName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.shortNameColKey, rowIndex, false);
                }
                String realmGet$youtubeUrl = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$youtubeUrl();
                if (realmGet$youtubeUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.youtubeUrlColKey, rowIndex, realmGet$youtubeUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.youtubeUrlColKey, rowIndex, false);
                }
                String realmGet$trialPassEmailAddress = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$trialPassEmailAddress();
                if (realmGet$trialPassEmailAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.trialPassEmailAddressColKey, rowIndex, realmGet$trialPassEmailAddress, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.trialPassEmailAddressColKey, rowIndex, false);
                }

                // The links are compared with the row's current list every time, so a row reused
                // within this batch sees the links written for the earlier object.
                OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.phonesColKey);
                RealmList<RealmPhone> realmGet$phones = ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$phones();
                if (realmGet$phones != null && realmGet$phones.size() == osList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsCount = realmGet$phones.size();
                    for (int i = 0; i < objectsCount; i++) {
                        RealmPhone phonesItem = realmGet$phones.get(i);
                        Long cacheItemIndexphones = cache.get(phonesItem);
                        if (cacheItemIndexphones == null) {
                            cacheItemIndexphones = com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxy.insertOrUpdate(realm, phonesItem, cache);
                        }
                        osList.setRow(i, cacheItemIndexphones);
                    }
                } else {
                    osList.removeAll();
                    if (realmGet$phones != null) {
                        for (RealmPhone phonesItem : realmGet$phones) {
                            Long cacheItemIndexphones = cache.get(phonesItem);
                            if (cacheItemIndexphones == null) {
                                cacheItemIndexphones = com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxy.insertOrUpdate(realm, phonesItem, cache);
                            }
                            osList.addRow(cacheItemIndexphones);
                        }
                    }
                }

                Table.nativeSetBoolean(tableNativePtr, columnInfo.isQAColKey, rowIndex, ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$isQA(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, ((com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) object).realmGet$distance(), false);
            }
        }
    }

    /**
     * Builds an unmanaged RealmGym from a managed one, following phones down to maxDepth. The
     * object itself is at currentDepth, and its phones are one level deeper.
     */
    public static RealmGym createDetachedCopy(RealmGym realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null object, the result is null and the cache is not touched.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records, for each source, its unmanaged copy and the smallest depth at which
        // that copy was filled.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmGym unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RealmGym();
            // The new entry is stored before any field is copied.
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmGym)cachedObject.object;
            }
            // The object was seen before, but deeper, so the same unmanaged object is filled again
            // from this shallower depth and its list can reach further. Example: first copied at
            // depth 2 with maxDepth 2 (phones set to null), then met again at depth 0; it is
            // refilled and its phones are now copied.
            unmanagedObject = (RealmGym)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface unmanagedCopy = (com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) unmanagedObject;
        com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface realmSource = (com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) realmObject;
        // These are the setters of the plain RealmGym, not this proxy's, so the primary key can be
        // set here.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$appName(realmSource.realmGet$appName());
        unmanagedCopy.realmSet$readableName(realmSource.realmGet$readableName());
        unmanagedCopy.realmSet$chainId(realmSource.realmGet$chainId());
        unmanagedCopy.realmSet$chainName(realmSource.realmGet$chainName());
        unmanagedCopy.realmSet$country(realmSource.realmGet$country());
        unmanagedCopy.realmSet$city(realmSource.realmGet$city());
        unmanagedCopy.realmSet$latitude(realmSource.realmGet$latitude());
        unmanagedCopy.realmSet$customIconUrl(realmSource.realmGet$customIconUrl());
        unmanagedCopy.realmSet$feedbackEmailAddress(realmSource.realmGet$feedbackEmailAddress());
        unmanagedCopy.realmSet$state(realmSource.realmGet$state());
        unmanagedCopy.realmSet$twitterUrl(realmSource.realmGet$twitterUrl());
        unmanagedCopy.realmSet$email(realmSource.realmGet$email());
        unmanagedCopy.realmSet$longitude(realmSource.realmGet$longitude());
        unmanagedCopy.realmSet$zip(realmSource.realmGet$zip());
        unmanagedCopy.realmSet$facebookUrl(realmSource.realmGet$facebookUrl());
        unmanagedCopy.realmSet$hours(realmSource.realmGet$hours());
        unmanagedCopy.realmSet$address(realmSource.realmGet$address());
        unmanagedCopy.realmSet$unresolvedEmail(realmSource.realmGet$unresolvedEmail());
        unmanagedCopy.realmSet$tellAFriendDescription(realmSource.realmGet$tellAFriendDescription());
        unmanagedCopy.realmSet$spreadsheetName(realmSource.realmGet$spreadsheetName());
        unmanagedCopy.realmSet$calendarUrl(realmSource.realmGet$calendarUrl());
        unmanagedCopy.realmSet$termsAndConditions(realmSource.realmGet$termsAndConditions());
        unmanagedCopy.realmSet$instagramUrl(realmSource.realmGet$instagramUrl());
        unmanagedCopy.realmSet$websiteUrl(realmSource.realmGet$websiteUrl());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$shortName(realmSource.realmGet$shortName());
        unmanagedCopy.realmSet$youtubeUrl(realmSource.realmGet$youtubeUrl());
        unmanagedCopy.realmSet$trialPassEmailAddress(realmSource.realmGet$trialPassEmailAddress());

        // Deep copy of phones
        if (currentDepth == maxDepth) {
            // At maxDepth the list is not followed, and the field is set to null rather than to an
            // empty list.
            unmanagedCopy.realmSet$phones(null);
        } else {
            RealmList<RealmPhone> managedphonesList = realmSource.realmGet$phones();
            RealmList<RealmPhone> unmanagedphonesList = new RealmList<RealmPhone>();
            // The empty list is attached first and filled afterwards, so the unmanaged gym already
            // refers to it while its elements are being copied.
            unmanagedCopy.realmSet$phones(unmanagedphonesList);
            int nextDepth = currentDepth + 1;
            int size = managedphonesList.size();
            for (int i = 0; i < size; i++) {
                // Each phone is copied one level deeper with the same cache and maxDepth.
                RealmPhone item = com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxy.createDetachedCopy(managedphonesList.get(i), nextDepth, maxDepth, cache);
                unmanagedphonesList.add(item);
            }
        }

        unmanagedCopy.realmSet$isQA(realmSource.realmGet$isQA());
        unmanagedCopy.realmSet$distance(realmSource.realmGet$distance());

        // Returns the filled unmanaged object, which may be the one already held in the cache.
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed gym with every field of newObject through one
     * OsObjectBuilder, and returns the managed proxy it was given. copyOrUpdate calls this after
     * finding a row with the same id.
     */
    static RealmGym update(Realm realm, RealmGymColumnInfo columnInfo, RealmGym realmObject, RealmGym newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface realmObjectTarget = (com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) realmObject;
        com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface realmObjectSource = (com_syterel_com_android_migym_realm_model_RealmGymRealmProxyInterface) newObject;
        Table table = realm.getTable(RealmGym.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is included although it cannot differ from the stored value, because copyOrUpdate
        // found the row by that very value.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.appNameColKey, realmObjectSource.realmGet$appName());
        builder.addString(columnInfo.readableNameColKey, realmObjectSource.realmGet$readableName());
        builder.addString(columnInfo.chainIdColKey, realmObjectSource.realmGet$chainId());
        builder.addString(columnInfo.chainNameColKey, realmObjectSource.realmGet$chainName());
        builder.addString(columnInfo.countryColKey, realmObjectSource.realmGet$country());
        builder.addString(columnInfo.cityColKey, realmObjectSource.realmGet$city());
        builder.addDouble(columnInfo.latitudeColKey, realmObjectSource.realmGet$latitude());
        builder.addString(columnInfo.customIconUrlColKey, realmObjectSource.realmGet$customIconUrl());
        builder.addString(columnInfo.feedbackEmailAddressColKey, realmObjectSource.realmGet$feedbackEmailAddress());
        builder.addString(columnInfo.stateColKey, realmObjectSource.realmGet$state());
        builder.addString(columnInfo.twitterUrlColKey, realmObjectSource.realmGet$twitterUrl());
        builder.addString(columnInfo.emailColKey, realmObjectSource.realmGet$email());
        builder.addDouble(columnInfo.longitudeColKey, realmObjectSource.realmGet$longitude());
        builder.addString(columnInfo.zipColKey, realmObjectSource.realmGet$zip());
        builder.addString(columnInfo.facebookUrlColKey, realmObjectSource.realmGet$facebookUrl());
        builder.addString(columnInfo.hoursColKey, realmObjectSource.realmGet$hours());
        builder.addString(columnInfo.addressColKey, realmObjectSource.realmGet$address());
        builder.addString(columnInfo.unresolvedEmailColKey, realmObjectSource.realmGet$unresolvedEmail());
        builder.addString(columnInfo.tellAFriendDescriptionColKey, realmObjectSource.realmGet$tellAFriendDescription());
        builder.addString(columnInfo.spreadsheetNameColKey, realmObjectSource.realmGet$spreadsheetName());
        builder.addString(columnInfo.calendarUrlColKey, realmObjectSource.realmGet$calendarUrl());
        builder.addString(columnInfo.termsAndConditionsColKey, realmObjectSource.realmGet$termsAndConditions());
        builder.addString(columnInfo.instagramUrlColKey, realmObjectSource.realmGet$instagramUrl());
        builder.addString(columnInfo.websiteUrlColKey, realmObjectSource.realmGet$websiteUrl());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.shortNameColKey, realmObjectSource.realmGet$shortName());
        builder.addString(columnInfo.youtubeUrlColKey, realmObjectSource.realmGet$youtubeUrl());
        builder.addString(columnInfo.trialPassEmailAddressColKey, realmObjectSource.realmGet$trialPassEmailAddress());

        // The source's phones are made managed first. Cached ones are reused, and the others go
        // through the RealmPhone proxy with update forced to true, whereas copy passes along the
        // caller's flag.
        RealmList<RealmPhone> phonesList = realmObjectSource.realmGet$phones();
        if (phonesList != null) {
            RealmList<RealmPhone> phonesManagedCopy = new RealmList<RealmPhone>();
            for (int i = 0; i < phonesList.size(); i++) {
                RealmPhone phonesItem = phonesList.get(i);
                RealmPhone cachephone = (RealmPhone) cache.get(phonesItem);
                if (cachephone != null) {
                    phonesManagedCopy.add(cachephone);
                } else {
                    phonesManagedCopy.add(com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxy.copyOrUpdate(realm, (com_syterel_com_android_migym_realm_model_RealmPhoneRealmProxy.RealmPhoneColumnInfo) realm.getSchema().getColumnInfo(RealmPhone.class), phonesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.phonesColKey, phonesManagedCopy);
        } else {
            // A null source list writes an empty list, so the row loses all its phone links.
            builder.addObjectList(columnInfo.phonesColKey, new RealmList<RealmPhone>());
        }

        builder.addBoolean(columnInfo.isQAColKey, realmObjectSource.realmGet$isQA());
        builder.addDouble(columnInfo.distanceColKey, realmObjectSource.realmGet$distance());

        // The collected values are written in this single step; before this call the row is
        // unchanged.
        builder.updateExistingObject();
        // realmObject now shows the new values, because it reads through to the updated row.
        return realmObject;
    }

    /**
     * Writes every field as {name:value}, separated by commas, inside "RealmGym = proxy[...]", for
     * example "RealmGym = proxy[{id:g1},{appName:null},...]". Phones appear only as a count, such
     * as RealmList<RealmPhone>[2].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object, such as one whose row was deleted or whose realm was closed, produces
        // "Invalid object" instead of letting the getters below throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmGym = proxy[");
        stringBuilder.append("{id:");
        // Each nullable string getter runs twice, once for the test and once for the value, and
        // each run does its own validity check.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appName:");
        stringBuilder.append(realmGet$appName() != null ? realmGet$appName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{readableName:");
        stringBuilder.append(realmGet$readableName() != null ? realmGet$readableName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chainId:");
        stringBuilder.append(realmGet$chainId() != null ? realmGet$chainId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chainName:");
        stringBuilder.append(realmGet$chainName() != null ? realmGet$chainName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        stringBuilder.append(realmGet$country() != null ? realmGet$country() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{city:");
        stringBuilder.append(realmGet$city() != null ? realmGet$city() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitude:");
        stringBuilder.append(realmGet$latitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customIconUrl:");
        stringBuilder.append(realmGet$customIconUrl() != null ? realmGet$customIconUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feedbackEmailAddress:");
        stringBuilder.append(realmGet$feedbackEmailAddress() != null ? realmGet$feedbackEmailAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append(realmGet$state() != null ? realmGet$state() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{twitterUrl:");
        stringBuilder.append(realmGet$twitterUrl() != null ? realmGet$twitterUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(realmGet$email() != null ? realmGet$email() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append(realmGet$longitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zip:");
        stringBuilder.append(realmGet$zip() != null ? realmGet$zip() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{facebookUrl:");
        stringBuilder.append(realmGet$facebookUrl() != null ? realmGet$facebookUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hours:");
        stringBuilder.append(realmGet$hours() != null ? realmGet$hours() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address:");
        stringBuilder.append(realmGet$address() != null ? realmGet$address() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unresolvedEmail:");
        stringBuilder.append(realmGet$unresolvedEmail() != null ? realmGet$unresolvedEmail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tellAFriendDescription:");
        stringBuilder.append(realmGet$tellAFriendDescription() != null ? realmGet$tellAFriendDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spreadsheetName:");
        stringBuilder.append(realmGet$spreadsheetName() != null ? realmGet$spreadsheetName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{calendarUrl:");
        stringBuilder.append(realmGet$calendarUrl() != null ? realmGet$calendarUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{termsAndConditions:");
        stringBuilder.append(realmGet$termsAndConditions() != null ? realmGet$termsAndConditions() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instagramUrl:");
        stringBuilder.append(realmGet$instagramUrl() != null ? realmGet$instagramUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{websiteUrl:");
        stringBuilder.append(realmGet$websiteUrl() != null ? realmGet$websiteUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shortName:");
        stringBuilder.append(realmGet$shortName() != null ? realmGet$shortName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{youtubeUrl:");
        stringBuilder.append(realmGet$youtubeUrl() != null ? realmGet$youtubeUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trialPassEmailAddress:");
        stringBuilder.append(realmGet$trialPassEmailAddress() != null ? realmGet$trialPassEmailAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phones:");
        // Only the list size is printed; the phone contents are not read.
        stringBuilder.append("RealmList<RealmPhone>[").append(realmGet$phones().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isQA:");
        stringBuilder.append(realmGet$isQA());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distance:");
        stringBuilder.append(realmGet$distance());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives other proxies and the static helpers access to this object's realm and row, for
     * example to take its object key when linking. Returns null until realm$injectObjectContext
     * has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm path, table name and object key using the 17/31 scheme. equals compares
     * these same three values (plus frozen state and version), so equal proxies always have equal
     * hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key to 32 bits. Key 5 gives 5, and key 4294967296 (2^32) gives 1,
        // because the high word is XORed into the low word.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they refer to the same object key in the same table of the same
     * realm file, with matching frozen state and transaction version. Field values are never
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a plain unmanaged RealmGym never equals a proxy, even
        // with identical values.
        if (o == null || getClass() != o.getClass()) return false;

        com_syterel_com_android_migym_realm_model_RealmGymRealmProxy aRealmGym = (com_syterel_com_android_migym_realm_model_RealmGymRealmProxy)o;

        BaseRealm otherBaseRealm = aRealmGym.proxyState.getRealm$realm();

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = otherBaseRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        boolean otherIsFrozen = otherBaseRealm.isFrozen();
        boolean thisIsFrozen = proxyState.getRealm$realm().isFrozen();
        // A frozen view and a live view of the same row are not equal.
        if (thisIsFrozen != otherIsFrozen) return false;
        // The version IDs must also match, so the same row read by two realm instances at
        // different versions compares unequal.
        if (!proxyState.getRealm$realm().sharedRealm.getVersionID().equals(otherBaseRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmGym.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object keys are compared last; this is the only check that tells apart two rows of
        // the same table.
        if (proxyState.getRow$realm().getObjectKey() != aRealmGym.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
