/*
 * Stand-in for the device's Android Keystore (the "AndroidKeyStore" java.security.Provider of the
 * Android platform), which this JVM lacks. Not part of the app. It serves the two JCA calls that
 * androidx.security's MasterKey / EncryptedSharedPreferences (and Tink underneath) make:
 * KeyStore.getInstance("AndroidKeyStore") (load, containsAlias, getKey, deleteEntry) and
 * KeyGenerator.getInstance("AES", "AndroidKeyStore") initialised with a KeyGenParameterSpec.
 * Keys live in this JVM's memory only. Unlike the device, a key here is a plain AES key that the
 * platform's own "AES/GCM/NoPadding" Cipher uses (Tink asks for that Cipher without naming a provider).
 * A test or the start calls install() once before the app opens its encrypted preferences.
 */
package com.syterel.stubs.keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {

    /** The provider name and the KeyStore type the app's libraries ask for. */
    public static final String NAME = "AndroidKeyStore";

    /** The keys of this JVM by alias, shared by every KeyStore and KeyGenerator instance. */
    private static final Map<String, Entry> KEYS = new ConcurrentHashMap<>();

    private static final class Entry {
        final SecretKey key;
        final Date created;

        Entry(SecretKey key) {
            this.key = key;
            this.created = new Date();
        }
    }

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Stand-in for the Android Keystore: AES keys held in memory");
        put("KeyStore." + NAME, KeyStoreImpl.class.getName());
        put("KeyGenerator.AES", AesKeyGenerator.class.getName());
    }

    /**
     * Registers the provider with this JVM (once; a provider of the same name from another class
     * loader, such as an earlier test sandbox, is replaced). It goes to the end of the provider list,
     * so only calls that name "AndroidKeyStore" reach it and plain AES calls keep the platform's providers.
     */
    public static synchronized void install() {
        Provider existing = Security.getProvider(NAME);
        if (existing != null) {
            if (existing.getClass() == AndroidKeyStoreProvider.class) {
                return;
            }
            Security.removeProvider(NAME);
        }
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    /** KeyStore "AndroidKeyStore": the in-memory keys by alias; it holds secret keys only. */
    public static final class KeyStoreImpl extends KeyStoreSpi {

        @Override
        public Key engineGetKey(String alias, char[] password) {
            Entry entry = KEYS.get(alias);
            return entry != null ? entry.key : null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            // secret keys have no certificates
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            // secret keys have no certificates
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            Entry entry = KEYS.get(alias);
            return entry != null ? new Date(entry.created.getTime()) : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
                throws KeyStoreException {
            if (!(key instanceof SecretKey) || key.getEncoded() == null) {
                throw new KeyStoreException("Only secret keys with their key material can be stored");
            }
            KEYS.put(alias, new Entry(new SecretKeySpec(key.getEncoded(), key.getAlgorithm())));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Importing encoded keys is not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("Certificates are not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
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
            // no certificates are stored
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            // as on the device: the key store cannot be exported to a stream
            throw new UnsupportedOperationException("Can not serialize AndroidKeyStore to OutputStream");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // as on the device: load(null) opens the store; there is nothing to read in
            if (stream != null) {
                throw new IllegalArgumentException("InputStream not supported");
            }
        }
    }

    /**
     * KeyGenerator "AES" of "AndroidKeyStore": init takes a KeyGenParameterSpec (alias, key size,
     * purposes); generateKey makes a random key and stores it under the spec's alias.
     */
    public static final class AesKeyGenerator extends KeyGeneratorSpi {

        private KeyGenParameterSpec spec;
        private SecureRandom random;

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException(
                    "Cannot initialize without a " + KeyGenParameterSpec.class.getName() + " parameter");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException(
                        "Unsupported params class: " + (params == null ? "null" : params.getClass().getName())
                                + ". Supported: " + KeyGenParameterSpec.class.getName());
            }
            KeyGenParameterSpec keySpec = (KeyGenParameterSpec) params;
            if (keySpec.getKeystoreAlias() == null || keySpec.getKeystoreAlias().isEmpty()) {
                throw new InvalidAlgorithmParameterException("The key needs an alias");
            }
            int keySize = keySpec.getKeySize() == -1 ? 128 : keySpec.getKeySize();
            if (keySize != 128 && keySize != 192 && keySize != 256) {
                throw new InvalidAlgorithmParameterException("Unsupported AES key size: " + keySize
                        + ". Supported: 128, 192, 256");
            }
            if ((keySpec.getPurposes() & (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)) == 0) {
                throw new InvalidAlgorithmParameterException("An AES key needs an encrypt or decrypt purpose");
            }
            this.spec = keySpec;
            this.random = random != null ? random : new SecureRandom();
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException(
                    "Cannot initialize without a " + KeyGenParameterSpec.class.getName() + " parameter");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (spec == null) {
                throw new IllegalStateException("Not initialized");
            }
            int keySize = spec.getKeySize() == -1 ? 128 : spec.getKeySize();
            byte[] material = new byte[keySize / 8];
            random.nextBytes(material);
            SecretKey key = new SecretKeySpec(material, KeyProperties.KEY_ALGORITHM_AES);
            KEYS.put(spec.getKeystoreAlias(), new Entry(key));
            return key;
        }
    }
}
