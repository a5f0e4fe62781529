/*
 * Stand-in for the device's Android Keystore (the "AndroidKeyStore" java.security.Provider of the
 * Android platform), which this JVM lacks. Not part of the app. It serves the two JCA calls that
 * androidx.security's MasterKey / EncryptedSharedPreferences (and Tink underneath) make:
 * KeyStore.getInstance("AndroidKeyStore") (InMemoryKeyStoreSpi) and
 * KeyGenerator.getInstance("AES", "AndroidKeyStore") initialised with a KeyGenParameterSpec
 * (AesKeyGeneratorSpi). Keys live in this JVM's memory only. Unlike the device, a key here is a
 * plain AES key that the platform's own "AES/GCM/NoPadding" Cipher uses (Tink asks for that Cipher
 * without naming a provider). A test or the start calls install() once before the app opens its
 * encrypted preferences.
 */
package com.syterel.stubs.keystore;

import java.security.Provider;
import java.security.Security;

public final class AndroidKeyStoreProvider extends Provider {

    /** The provider name and the KeyStore type the app's libraries ask for. */
    public static final String NAME = "AndroidKeyStore";

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Stand-in for the Android Keystore: AES keys held in memory");
        put("KeyStore." + NAME, InMemoryKeyStoreSpi.class.getName());
        put("KeyGenerator.AES", AesKeyGeneratorSpi.class.getName());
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
}
