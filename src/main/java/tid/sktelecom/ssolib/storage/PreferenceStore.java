/*
 * Wraps one private SharedPreferences file for the SDK's string settings, where writing null
 * deletes the key instead of storing it.
 */
package tid.sktelecom.ssolib.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings (server RSA key, visible type, first-run flag) in the app's private
 * preferences. Storing null removes a value, so a later read gets the default.
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("tid.sktelecom.ssolib.preference", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        // Returns defaultValue when the key is absent, which includes after a null was stored.
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        if (value == null) {
            // Removing rather than storing null keeps getString falling back to its default.
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Values such as "true"/"false" flags that callers read back as text.
     */
    public String getRawString(String key, String defaultValue) {
        // A plain pass-through; raw and normal values share one file and one key space.
        return getString(key, defaultValue);
    }

    public void putRawString(String key, String value) {
        putString(key, value);
    }
}
