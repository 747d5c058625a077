/*
 * Runs SecureStorage's string API under Robolectric and checks the "true"/"false" strings it
 * returns. It also checks that stored names and values do not appear in the backing preferences
 * file, and that calls fail until an activity exists. Before each test, setUp installs the
 * in-memory keystore provider and clears the static state in SecureStorage and KrealXJNI, so every
 * test starts with no activity.
 */
package com.evvovan.KrealX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.security.Security;

import keystore.AndroidKeyStore;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {
    @Before
    public void setUp() {
        // Security providers are registered for the whole process and stay between tests, so the
        // provider is added only on the first run.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStore());
        }
        // Clears SecureStorage's static encryptedPrefs field so that a value set by an earlier
        // test does not carry over into this one.
        ReflectionHelpers.setStaticField(SecureStorage.class, "encryptedPrefs", null);
        // A null context acts as if no activity had been created yet; start() sets it again
        // through AppActivity.onCreate.
        KrealXJNI.init(null);
    }

    private static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void setStringStoresEncrypted() {
        AppActivity activity = start();
        assertEquals("true", SecureStorage.setString("best_score", "4242"));
        assertEquals("4242", SecureStorage.getString("best_score"));
        String raw = activity.getSharedPreferences("yaya_secure_storage", Context.MODE_PRIVATE)
            .getAll().toString();
        // The map's text holds every stored entry, so neither the key name nor the value may
        // appear in it.
        assertFalse(raw, raw.contains("best_score") || raw.contains("4242"));
    }

    @Test
    public void hasKeyTellsEmptyFromMissing() {
        start();
        SecureStorage.setString("empty", "");
        assertEquals("", SecureStorage.getString("empty"));
        // getString returns "" for an empty value and for a missing key alike, so only hasKey
        // tells the two apart.
        assertEquals("", SecureStorage.getString("missing"));
        assertEquals("true", SecureStorage.hasKey("empty"));
        assertEquals("false", SecureStorage.hasKey("missing"));
    }

    @Test
    public void deleteStringRemovesKey() {
        start();
        SecureStorage.setString("k", "v");
        assertEquals("true", SecureStorage.deleteString("k"));
        assertEquals("false", SecureStorage.hasKey("k"));
        // Deleting a key that was never stored still reports "true".
        assertEquals("true", SecureStorage.deleteString("missing"));
    }

    @Test
    public void clearAllRemovesEveryKey() {
        start();
        SecureStorage.setString("a", "1");
        SecureStorage.setString("b", "2");
        assertEquals("true", SecureStorage.clearAll(""));
        assertEquals("false", SecureStorage.hasKey("a"));
        assertEquals("false", SecureStorage.hasKey("b"));
    }

    @Test
    public void callsBeforeActivityFailUntilItIsCreated() {
        // With no activity, setString gives "false" and getString gives "". After start(), the
        // same calls succeed.
        assertEquals("false", SecureStorage.setString("k", "v"));
        assertEquals("", SecureStorage.getString("k"));
        start();
        assertEquals("true", SecureStorage.setString("k", "v"));
        assertEquals("v", SecureStorage.getString("k"));
    }
}
