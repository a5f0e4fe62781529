/*
 * Stand-in for the Android Keystore's KeyStore ("AndroidKeyStore") that a device supplies and this
 * JVM lacks: secret keys by alias, held in memory for the life of the JVM and shared by every
 * KeyStore instance, as the device's keystore service is shared by the whole app.
 */
package com.syterel.stubs.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;

public final class InMemoryKeyStoreSpi extends KeyStoreSpi {

    /** One stored key with the time it was made. */
    private static final class StoredKey {
        final SecretKey key;
        final Date created;

        StoredKey(SecretKey key) {
            this.key = key;
            this.created = new Date();
        }
    }

    private static final Map<String, StoredKey> KEYS = new ConcurrentHashMap<>();

    /** Used by {@link AesKeyGeneratorSpi}: a generated key replaces any key under its alias. */
    static void storeKey(String alias, SecretKey key) {
        KEYS.put(alias, new StoredKey(key));
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        StoredKey stored = KEYS.get(alias);
        return stored != null ? stored.key : null;
    }

    /** As on Android, an entry is read without a password (protection parameter null). */
    @Override
    public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
        StoredKey stored = KEYS.get(alias);
        if (stored == null) {
            return null;
        }
        return new KeyStore.SecretKeyEntry(stored.key);
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        // only secret keys are kept, they have no certificates
        return null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        // only secret keys are kept, they have no certificates
        return null;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        StoredKey stored = KEYS.get(alias);
        return stored != null ? new Date(stored.created.getTime()) : null;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
        if (alias == null || !(key instanceof SecretKey)) {
            throw new KeyStoreException("The AndroidKeyStore stand-in keeps secret keys only");
        }
        storeKey(alias, (SecretKey) key);
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("Importing encoded keys is not supported by the AndroidKeyStore stand-in");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        throw new KeyStoreException("Certificates are not supported by the AndroidKeyStore stand-in");
    }

    @Override
    public void engineDeleteEntry(String alias) {
        KEYS.remove(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
        return Collections.enumeration(new ArrayList<>(KEYS.keySet()));
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return KEYS.containsKey(alias);
    }

    @Override
    public int engineSize() {
        return KEYS.size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return KEYS.containsKey(alias);
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return false;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        // no certificate is ever stored
        return null;
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException("The AndroidKeyStore cannot be written to a stream");
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
        // As on Android, load(null) only opens the store; the keys already live in memory.
        if (stream != null) {
            throw new IllegalArgumentException("The AndroidKeyStore cannot be loaded from a stream");
        }
    }
}
