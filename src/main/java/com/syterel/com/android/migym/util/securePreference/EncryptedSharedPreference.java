/*
 * Stores strings under keys, with the storage chosen by platform level. From Android M on, each
 * call opens an EncryptedSharedPreferences file whose master key is built from a Keystore spec.
 * Older versions use the default preferences, encrypted through AESEncryption. The two branches
 * use different stores, so neither sees the other's values, and if the encrypted file can't be
 * opened, writes are dropped and reads return the default.
 */
package com.syterel.com.android.migym.util.securePreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

public class EncryptedSharedPreference {
    private static final String PREF_NAME = "MiGym_Encrypted_Pref";
    private static final String MASTER_KEY_ALIAS = "_androidx_security_master_key_";
    private static final int KEY_SIZE = 256;
    private final Context context;

    public EncryptedSharedPreference(Context context) {
        this.context = context;
    }

    /**
     * Builds a spec for a 256-bit AES-GCM key without padding under the alias. KeyGenParameterSpec
     * exists only from API 23, which is why callers check for M first. Returns null when building
     * fails.
     */
    MasterKey getMasterKey() {
        MasterKey masterKey = null;
        try {
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(MASTER_KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(KEY_SIZE)
                    .build();

            masterKey = new MasterKey.Builder(context)
                    .setKeyGenParameterSpec(keyGenParameterSpec)
                    .build();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error on getting master key", e);
        }
        return masterKey;
    }

    private SharedPreferences getEncryptedSharedPreferences() {
        SharedPreferences sharedPreferences = null;

        try {
            // A new instance is created on every call. Key names use deterministic AES256-SIV, so
            // the same name always maps to the same stored entry, and values use AES256-GCM.
            sharedPreferences = EncryptedSharedPreferences.create(context, PREF_NAME,
                    getMasterKey(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error on getting encrypted shared preferences", e);
        }

        return sharedPreferences;
    }

    public void putString(String key, String value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SharedPreferences encryptedSharedPreferences = getEncryptedSharedPreferences();
            if (encryptedSharedPreferences != null) {
                // When the file can't be opened the write is silently dropped; apply saves
                // asynchronously.
                encryptedSharedPreferences.edit().putString(key, value).apply();
            }
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // On the pre-M path the ciphertext is stored under the plain key name.
            String encryptedData = AESEncryption.encrypt(context, value);
            sharedPreferences.edit().putString(key, encryptedData).apply();
        }
    }

    public String getString(String key, String defaultValue) {
        // Returned as is, i.e. defaultValue, when the encrypted file cannot be opened.
        String encryptedConfigKey = defaultValue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SharedPreferences encryptedSharedPreferences = getEncryptedSharedPreferences();
            if (encryptedSharedPreferences != null) {
                encryptedConfigKey = encryptedSharedPreferences.getString(key, defaultValue);
            }
        } else {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A null result marks a missing entry, which yields defaultValue without calling
            // decrypt; a stored value that fails to decrypt comes back as the stored text.
            String encryptedData = sharedPreferences.getString(key, null);
            encryptedConfigKey = encryptedData != null ? AESEncryption.decrypt(context, encryptedData) : defaultValue;
        }
        return encryptedConfigKey;
    }
}
