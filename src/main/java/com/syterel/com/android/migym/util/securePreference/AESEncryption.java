/*
 * Encrypts and decrypts strings with AES in GCM mode and carries the ciphertext as Base64 text.
 * The key is generated once and stored Base64-encoded in a private preferences file, and every
 * later call reloads it, so both directions share that key and the fixed static iv. Any
 * cryptographic failure returns the input string unchanged instead of throwing.
 */
package com.syterel.com.android.migym.util.securePreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryption {
    private static final String SECRET_KEY = "Pref_Encryption";
    private static final String KEY_GENERATOR_ALGORITHM = "AES/GCM/NoPadding";
    private static final String CIPHER_ALGORITHM = "AES/GCM/NoPadding";
    private static final int KEY_SIZE = 128;
    /**
     * The static block below fills this once, with the same bytes on every run; decryption
     * succeeds only with the iv that was used to encrypt.
     */
    public static final byte iv[] = new byte[16];

    static {
        for (int i = 0; i < 8; i++) {
            iv[i] = (byte) (i + 1);
            iv[8 + i] = (byte) (i + 1);
        }
    }

    /**
     * Reuses the stored key when one is present. Otherwise it generates a key and saves it with
     * commit, which writes synchronously, so a later decrypt finds the same key. Losing that entry
     * makes earlier ciphertext unreadable.
     */
    private static SecretKey getSecretKey(Context context) throws NoSuchAlgorithmException {
        SecretKey key;
        SharedPreferences prefs = context.getSharedPreferences("autoRecoveryCount", Context.MODE_PRIVATE);
        String secretKey = prefs.getString(SECRET_KEY, null);

        if (secretKey != null) {
            byte[] decodedKey = Base64.decode(secretKey, Base64.DEFAULT);
            key = new SecretKeySpec(decodedKey, KEY_GENERATOR_ALGORITHM);
        } else {
            key = newSecretKey();
            String encodedKey = Base64.encodeToString(key.getEncoded(), Base64.DEFAULT);
            prefs.edit().putString(SECRET_KEY, encodedKey).commit();
        }
        return key;
    }

    private static SecretKey newSecretKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KEY_GENERATOR_ALGORITHM);
        keyGenerator.init(KEY_SIZE);
        return keyGenerator.generateKey();
    }

    public static String encrypt(Context context, String value) {
        try {
            SecretKey secretKey = getSecretKey(context);

            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));

            // getBytes here and new String in decrypt both use the platform default charset, so
            // the round trip depends on the two matching. A null value throws
            // NullPointerException, which is not caught.
            byte[] encryptedBytes = cipher.doFinal(value.getBytes());
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
                 IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
            // On failure the plain value comes back, and callers store whatever is returned.
            return value;
        }
    }

    /**
     * Returns the input unchanged when it is not valid Base64 or when decryption fails. A wrong
     * key, for example, makes the GCM tag check throw AEADBadTagException, a BadPaddingException,
     * so values that were never encrypted pass through.
     */
    public static String decrypt(Context context, String encryptedString) {
        byte[] encryptedBytes;
        try {
            encryptedBytes = Base64.decode(encryptedString, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return encryptedString;
        }

        try {
            SecretKey secretKey = getSecretKey(context);

            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));

            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException | IllegalBlockSizeException |
                 BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
            return encryptedString;
        }
    }
}
