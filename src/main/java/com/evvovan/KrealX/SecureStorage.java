package com.evvovan.KrealX;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import org.cocos2dx.cpp.AppActivity;

/**
 * SecureStorage - EncryptedSharedPreferences wrapper
 */
public class SecureStorage {
    private static final String TAG = "SecureStorage";
    private static final String PREFS_NAME = "yaya_secure_storage";
    
    /**
     * Built once on first successful use and reused; stays null after a failure, so every later
     * call retries creation. Access is unsynchronized, so concurrent first calls may each build an
     * instance.
     */
    private static SharedPreferences encryptedPrefs = null;
    
    /**
     * Get or create EncryptedSharedPreferences instance
     * Uses AES256-GCM encryption with Android Keystore
     */
    private static SharedPreferences getEncryptedPrefs() {
        if (encryptedPrefs == null) {
            try {
                AppActivity context = KrealXJNI.getContext();
                
                // Null here means storage is unavailable for this call only; nothing is cached, so
                // a later call after the context exists can succeed.
                if (context == null) {
                    Log.e(TAG, "Context is null - KrealXJNI not initialized");
                    return null;
                }
                
                // Create/retrieve master key in Android Keystore
                MasterKey masterKey = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
                
                // Create EncryptedSharedPreferences with the master key
                encryptedPrefs = EncryptedSharedPreferences.create(
                    context,
                    PREFS_NAME,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                );
                
                Log.d(TAG, "EncryptedSharedPreferences initialized successfully");
            } catch (Exception e) {
                // Any failure, including a Keystore or key-file problem, is logged and reported as
                // null; callers turn that into "false" or "".
                Log.e(TAG, "Failed to create EncryptedSharedPreferences", e);
                return null;
            }
        }
        
        return encryptedPrefs;
    }
    
    /**
     * Set a string value (encrypted)
     * @param key The key
     * @param value The value
     * @return "true" on success, "false" on failure
     */
    public static String setString(String key, String value) {
        // Results are returned as the strings "true" and "false" rather than booleans, and every
        // public method takes and returns strings.
        SharedPreferences prefs = getEncryptedPrefs();
        if (prefs == null) {
            return "false";
        }
        
        try {
            // apply() writes asynchronously, so "true" means the edit was queued in memory, not
            // that it reached disk.
            prefs.edit().putString(key, value).apply();
            Log.d(TAG, "Successfully stored key: " + key);
            return "true";
        } catch (Exception e) {
            Log.e(TAG, "Failed to store key: " + key, e);
            return "false";
        }
    }
    
    /**
     * Get a string value (decrypted)
     * @param key The key
     * @return The value or empty string if not found
     */
    public static String getString(String key) {
        SharedPreferences prefs = getEncryptedPrefs();
        if (prefs == null) {
            return "";
        }
        
        try {
            // A missing key and a stored empty string both come back as "", so use hasKey to tell
            // them apart.
            String value = prefs.getString(key, "");
            // Only the key and whether the value is non-empty are logged, never the value itself.
            Log.d(TAG, "Retrieved key: " + key + " (exists: " + !value.isEmpty() + ")");
            return value;
        } catch (Exception e) {
            Log.e(TAG, "Failed to retrieve key: " + key, e);
            return "";
        }
    }
    
    /**
     * Check if a key exists
     * @param key The key to check
     * @return "true" if exists, "false" otherwise
     */
    public static String hasKey(String key) {
        SharedPreferences prefs = getEncryptedPrefs();
        if (prefs == null) {
            return "false";
        }
        
        try {
            boolean exists = prefs.contains(key);
            return exists ? "true" : "false";
        } catch (Exception e) {
            Log.e(TAG, "Failed to check key: " + key, e);
            return "false";
        }
    }
    
    /**
     * Delete a key
     * @param key The key to delete
     * @return "true" on success, "false" on failure
     */
    public static String deleteString(String key) {
        SharedPreferences prefs = getEncryptedPrefs();
        if (prefs == null) {
            return "false";
        }
        
        try {
            // Removing a key that does not exist still returns "true".
            prefs.edit().remove(key).apply();
            Log.d(TAG, "Deleted key: " + key);
            return "true";
        } catch (Exception e) {
            Log.e(TAG, "Failed to delete key: " + key, e);
            return "false";
        }
    }
    
    /**
     * Clear all stored data
     * @return "true" on success, "false" on failure
     */
    public static String clearAll(String ignored) {
        SharedPreferences prefs = getEncryptedPrefs();
        if (prefs == null) {
            return "false";
        }
        
        try {
            prefs.edit().clear().apply();
            Log.d(TAG, "Cleared all secure storage");
            return "true";
        } catch (Exception e) {
            Log.e(TAG, "Failed to clear storage", e);
            return "false";
        }
    }
}
