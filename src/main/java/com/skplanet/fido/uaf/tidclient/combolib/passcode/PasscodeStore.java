/*
 * Keeps one hashed passcode under a fixed key in a private preferences file; it reads back as null
 * until something is saved.
 */
package com.skplanet.fido.uaf.tidclient.combolib.passcode;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The hashed passcode that registration set, in the app's private preferences.
 */
public class PasscodeStore {
    private final SharedPreferences preferences;

    private PasscodeStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("fido_passcode", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new object on each call, but all of them share the same preferences file.
     */
    public static PasscodeStore getInstance(Context context) {
        return new PasscodeStore(context);
    }

    public void savePasscode(String hashedPasscode) {
        preferences.edit().putString("passcode", hashedPasscode).apply();
    }

    public String getPasscode() {
        return preferences.getString("passcode", null);
    }
}
