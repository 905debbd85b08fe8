/*
 * Android-backed AsmDataSource that sends every key-record call to the KeyInfoDbHelper singleton,
 * fetching it again on each call. The other lookups read the platform directly: a Google account
 * name from AccountManager, a token from private SharedPreferences and the default display size.
 * Both extra delete methods are not part of the interface, so callers need this concrete type to
 * reach them.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.util.Patterns;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.db.KeyInfoDbHelper;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.keystore.cert.TimeUtil;

import java.util.List;

public class AsmDataSourceImpl implements AsmDataSource {

	/**
	 * Passed to KeyInfoDbHelper.getInstance on every call, but only the context from the helper's
	 * first creation is ever used by it.
	 */
	private Context context;

	public AsmDataSourceImpl(Context context) {
		this.context = context;
	}

	@Override
	public String getAccountEmail() {
		String accountEmail = null;
		// Without the GET_ACCOUNTS grant no account is queried and null is returned.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
			AccountManager accountManager = AccountManager.get(context);
			Account[] accounts = accountManager.getAccountsByType("com.google");
			// The first account name that matches the email pattern wins; if none matches, the
			// result stays null.
			for (Account ac : accounts) {
				String possibleEmail = ac.name;
				if (Patterns.EMAIL_ADDRESS.matcher(possibleEmail).matches()) {
					accountEmail = possibleEmail;
					break;
				}
			}
		}
		return accountEmail;
	}

	@Override
	public String getToken() {
		String token = null;
		SharedPreferences sp = context.getSharedPreferences(
				"com.skplanet.fido.uaf.combo.asm", Context.MODE_PRIVATE);
		// Returns null when no "ASMToken" entry exists in that preferences file.
		token = sp.getString("ASMToken", null);
		return token;
	}

	@Override
	public String getScreenSize() {
		int width = 0;
		int height = 0;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;

		// Width and height are joined with a comma and no spaces, e.g. a 1080 by 2340 display
		// gives "1080,2340".
		return width + "," + height;
	}

	public boolean deleteKeyByUser(int authIdx, String userName) {
		return KeyInfoDbHelper.getInstance(context).deleteKeyByUser(authIdx, userName);
	}

	public boolean deleteKeysByAuthenticator(int authenticatorIdx) {
		return KeyInfoDbHelper.getInstance(context).deleteKeysByAuthenticator(authenticatorIdx);
	}

	@Override
	public void saveKey(int authIdx, String appID, String keyID, String callerId, String keyHandle,
						String username) {

		KeyInfoDbHelper dbHelper = KeyInfoDbHelper.getInstance(context);
		// The timestamp records when the key was saved, not when it was created on the
		// authenticator.
		String date = TimeUtil.getTimestamp();

		AsmKeyInfo keyInfo = new AsmKeyInfo(authIdx, appID, keyID, callerId, keyHandle, date,
				username);

		// If a row with the same authenticator index, app ID and key ID already exists, the insert
		// fails silently and the old row, including its key handle, is kept.
		dbHelper.insertKey(keyInfo);
	}

	@Override
	public List<AsmKeyInfo> getAllKeys() {
		return KeyInfoDbHelper.getInstance(context).getAllKeys();
	}


	@Override
	public List<AsmKeyInfo> getKeys(int authIdx) {
		return KeyInfoDbHelper.getInstance(context).getKeysByAuthenticator(authIdx);
	}

	@Override
	public boolean deleteKey(int authIdx, String appID, String keyID, String callerId) {
		// Returns true only when a row matched all four values, caller ID included.
		return KeyInfoDbHelper.getInstance(context)
				.deleteKey(authIdx, appID, keyID, callerId);
	}

}
