/*
 * Stand-in for the Android Keystore's AES KeyGenerator (KeyGenerator.getInstance("AES",
 * "AndroidKeyStore")) that a device supplies and this JVM lacks. It takes an
 * android.security.keystore.KeyGenParameterSpec, makes a random AES key of its size and keeps it
 * in the in-memory key store under the spec's alias.
 */
package com.syterel.stubs.keystore;

import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesKeyGeneratorSpi extends KeyGeneratorSpi {

    private static final String KEY_GEN_PARAMETER_SPEC = "android.security.keystore.KeyGenParameterSpec";
    /** Android's size for an AES key whose spec sets none. */
    private static final int DEFAULT_KEY_SIZE = 128;

    private String alias;
    private int keySizeBits;
    private SecureRandom random;

    @Override
    protected void engineInit(SecureRandom random) {
        throw new IllegalStateException("Cannot initialize without a " + KEY_GEN_PARAMETER_SPEC + " parameter");
    }

    @Override
    protected void engineInit(int keysize, SecureRandom random) {
        throw new InvalidParameterException("Cannot initialize without a " + KEY_GEN_PARAMETER_SPEC + " parameter");
    }

    /**
     * Reads alias and key size from the KeyGenParameterSpec. The spec is read by reflection, so a
     * spec class from another class loader (another Robolectric sandbox) works too.
     */
    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
        if (params == null || !KEY_GEN_PARAMETER_SPEC.equals(params.getClass().getName())) {
            throw new InvalidAlgorithmParameterException("Unsupported params " + params + ": " + KEY_GEN_PARAMETER_SPEC + " required");
        }
        String specAlias;
        int specKeySize;
        try {
            Method getKeystoreAlias = params.getClass().getMethod("getKeystoreAlias");
            Method getKeySize = params.getClass().getMethod("getKeySize");
            specAlias = (String) getKeystoreAlias.invoke(params);
            specKeySize = (Integer) getKeySize.invoke(params);
        } catch (ReflectiveOperationException e) {
            throw new InvalidAlgorithmParameterException("Cannot read " + KEY_GEN_PARAMETER_SPEC, e);
        }
        if (specAlias == null || specAlias.isEmpty()) {
            throw new InvalidAlgorithmParameterException("KeyGenParameterSpec has no keystore alias");
        }
        if (specKeySize == -1) {
            specKeySize = DEFAULT_KEY_SIZE;
        }
        if (specKeySize != 128 && specKeySize != 192 && specKeySize != 256) {
            throw new InvalidAlgorithmParameterException("Unsupported AES key size: " + specKeySize);
        }
        this.alias = specAlias;
        this.keySizeBits = specKeySize;
        this.random = random != null ? random : new SecureRandom();
    }

    @Override
    protected SecretKey engineGenerateKey() {
        if (alias == null) {
            throw new IllegalStateException("Not initialized");
        }
        byte[] keyBytes = new byte[keySizeBits / 8];
        random.nextBytes(keyBytes);
        SecretKey key = new SecretKeySpec(keyBytes, "AES");
        InMemoryKeyStoreSpi.storeKey(alias, key);
        return key;
    }
}
