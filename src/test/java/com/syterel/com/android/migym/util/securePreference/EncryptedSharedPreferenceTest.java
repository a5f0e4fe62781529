/*
 * Saves a login through LoginUtil and reads the token, password and user id back through
 * Preferences, keyed by gym id. It then searches both the encrypted store's in-memory entries and
 * its XML file on disk for those values and for the password key name in clear text. Last,
 * clearLoginData is checked to blank the saved values for that gym.
 */
package com.syterel.com.android.migym.util.securePreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.android.migym.util.login.LoginUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A login's auth token and password go through the app's encrypted store (androidx security over
 * the keystore stand-in): they come back for their gym, and what is written holds neither.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptedSharedPreferenceTest {

    private static final String STORE = "MiGym_Encrypted_Pref";

    private Context context;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepare();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aSavedLoginComesBackForItsGymAndIsNotStoredInClearText() throws Exception {
        LoginUtil.saveLoginData(context, "6421", "amy@example.com", "Secret-Pw-42", "u-17", "tok-6421-abcdef");

        assertEquals("tok-6421-abcdef", Preferences.getAuthToken(context, "6421"));
        assertEquals("Secret-Pw-42", Preferences.getEZFacilityUserPassword(context, "6421"));
        assertEquals("u-17", Preferences.getEZFacilityUserId(context, "6421"));
        // A different gym id gets an empty string, so saved values are scoped per gym.
        assertEquals("", Preferences.getAuthToken(context, "6422"));

        Map<String, ?> stored = context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getAll();
        // Without this guard, the clear-text search below would pass trivially on an empty store.
        assertFalse("nothing was written to the encrypted store", stored.isEmpty());
        String raw = stored.toString();
        // Gives any pending write time to reach the XML file. If the file is still absent, only
        // the in-memory entries are searched.
        AppTestSupport.settle(300);
        File file = new File(context.getDataDir(), "shared_prefs/" + STORE + ".xml");
        if (file.exists()) {
            raw += new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        // The key name is searched too, so the check covers unencrypted keys as well as values.
        for (String clear : new String[]{"tok-6421-abcdef", "Secret-Pw-42", "amy@example.com", "EZFacilityUserPassword"}) {
            assertFalse(clear + " is stored in clear text", raw.contains(clear));
        }

        // Clearing gym 6421 must empty its token and password and leave an empty user name.
        LoginUtil.clearLoginData(context, "6421", "amy@example.com|Secret-Pw-42");
        assertEquals("", Preferences.getAuthToken(context, "6421"));
        assertEquals("", Preferences.getEZFacilityUserPassword(context, "6421"));
        assertTrue(Preferences.getEZFacilityUserName(context, "6421").isEmpty());
    }
}
