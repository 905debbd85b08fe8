/*
 * Keeps counters in the private "AuthenticatorData" preferences file, with one registration
 * counter under "RegCounter" and one sign counter for each ID under "SignCounter" followed by the
 * ID. Missing entries read as 0, and updates only ever move a counter upward.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesCounterStore implements CounterStore
{
    /**
     * Static, so each new instance points every instance at the preferences of the latest context.
     */
    private static SharedPreferences prefs;

    public SharedPreferencesCounterStore(Context mContext) {
        prefs = mContext.getSharedPreferences("AuthenticatorData", Context.MODE_PRIVATE);
    }

    @Override
    public long getCounter() {
        return prefs.getLong("RegCounter", 0);
    }
    @Override
    public void resetCounter(String aaid) { prefs.edit().remove("SignCounter" + aaid).apply(); }

    // stores the counter only if it is greater than the stored one
    @Override
    public boolean isCounterValid(long counter) {
        long tempCounter = prefs.getLong("RegCounter", 0);
        if (tempCounter < counter) {
            prefs.edit().putLong("RegCounter", counter).apply();
            return true;
        }
        return false;
    }

    @Override
    public boolean checkCounter(String aaid, long counter) {
        // Same rule as isCounterValid but per ID: with 3 stored, counter 4 stores 4 and returns
        // true, while counter 3 returns false.
        long tempCounter = prefs.getLong("SignCounter" + aaid, 0);
        if (tempCounter < counter) {
            prefs.edit().putLong("SignCounter" + aaid, counter).apply();
            return true;
        }
        return false;
    }

    @Override
    public long getCounter(String aaid) {
        return prefs.getLong("SignCounter" + aaid, 0);
    }
}
