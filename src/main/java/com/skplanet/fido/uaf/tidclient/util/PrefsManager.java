/*
 * Wraps the default SharedPreferences for the ad ID, the passcode failure count and the
 * duplication flag. getInstance creates a new wrapper on every call. All wrappers read the same
 * default preferences file, so values persist across instances. Missing values read as null for
 * strings, 0 for ints, and the given default for booleans.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsManager {

	private SharedPreferences prefs;
	
	private PrefsManager(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public static PrefsManager getInstance(Context context) {
		return new PrefsManager(context);
	}
	
	
	
	public String getAdId() {
		return getString("PREF_PROVIDER_ADID");
	}
	
	public void setPasscodeFailCount(int count) {
		putValue("PREF_FIDO_PASSCODE_FAIL_ERROR_COUNT", count);
	}

	public void setAdId(String adId) {
		putValue("PREF_PROVIDER_ADID", adId);
	}
	
	/**
	 * A null value returns before anything is written. Types other than String, Integer or Boolean
	 * are skipped, but commit still runs. commit writes synchronously and blocks the caller until
	 * it finishes.
	 */
	public void putValue(String key, Object value) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		
		if(value == null)
			return;
		
		if(value instanceof String)
			prefsEditor.putString(key, value.toString());
		else if(value instanceof Integer)
			prefsEditor.putInt(key, (Integer)value);
		else if(value instanceof Boolean)
			prefsEditor.putBoolean(key, (Boolean)value);
		
		prefsEditor.commit();
	}
	
	public void setFidoDuplicationEnabled(boolean enabled) {
		putValue("PREF_FIDO_ENABLE_FIDO_DUPLICATION", enabled);
	}
	
	public boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}
	
	public String getString(String key) {
		return prefs.getString(key, null);
	}
	
	public boolean isFidoDuplicationEnabled() {
		return getBoolean("PREF_FIDO_ENABLE_FIDO_DUPLICATION", false);
	}
	
	/**
	 * Returns 0 when no count has been stored yet.
	 */
	public int getPasscodeFailCount() {
		return getInt("PREF_FIDO_PASSCODE_FAIL_ERROR_COUNT");
	}
	
	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}
}
