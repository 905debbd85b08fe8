/*
 * Process-wide SQLite helper for the single key_information table. Each row is one key record,
 * with the authenticator index stored as text. Reads go through queryKeys, which maps SELECT *
 * rows to AsmKeyInfo by column position. Inserts and deletes open a writable database and close it
 * afterwards. Any schema version change drops every stored row.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmKeyInfo;

import java.util.ArrayList;
import java.util.List;

public class KeyInfoDbHelper extends SQLiteOpenHelper {

	/**
	 * Opens the database named "asm" at schema version 1 with the default cursor factory.
	 */
	private KeyInfoDbHelper(Context context) {
		super(context, "asm", null, 1);
	}

	private static KeyInfoDbHelper instance;

	/**
	 * The context from the first call is kept for the life of the process; contexts passed later
	 * are ignored.
	 */
	public static KeyInfoDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new KeyInfoDbHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// authenticatoridx is TEXT, so indexes are written as decimal strings and parsed back. The
		// primary key allows one row per (authenticatoridx, appid, keyid); caller ID and user name
		// are not part of it.
		String table_key_information = "CREATE TABLE key_information(" +
				"authenticatoridx TEXT NOT NULL," +
				"appid TEXT NOT NULL," +
				"keyid TEXT NOT NULL," +
				"callerid TEXT," +
				"keyhandle TEXT," +
				"timestamp TEXT," +
				"userName TEXT, " +
				"PRIMARY KEY (authenticatoridx, appid, keyid))";
		db.execSQL(table_key_information);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping and recreating the table means an upgrade discards all registered key records.
		db.execSQL("DROP TABLE IF EXISTS key_information");
		onCreate(db);
	}

	/**
	 * Column positions 0 to 6 rely on SELECT * returning columns in CREATE TABLE order. A query
	 * with no rows yields an empty list.
	 */
	private List<AsmKeyInfo> queryKeys(String sql) {
		SQLiteDatabase db = getReadableDatabase();

		List<AsmKeyInfo> keyList = new ArrayList<AsmKeyInfo>();

		Cursor cursor = db.rawQuery(sql, null);

		if (cursor.moveToFirst()) {
			do {
				AsmKeyInfo keyInfo = new AsmKeyInfo();
				// parseInt throws NumberFormatException for non-numeric text; insertKey always
				// writes Integer.toString output, so its rows parse.
				keyInfo.setAuthenticatorIndex(Integer.parseInt(cursor.getString(0)));
				keyInfo.setAppId(cursor.getString(1));
				keyInfo.setKeyId(cursor.getString(2));
				keyInfo.setCallerId(cursor.getString(3));
				keyInfo.setKeyHandle(cursor.getString(4));
				keyInfo.setTimestamp(cursor.getString(5));
				keyInfo.setUserName(cursor.getString(6));
				keyList.add(keyInfo);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return keyList;
	}

	public List<AsmKeyInfo> getAllKeys() {
		return queryKeys("SELECT * FROM key_information");
	}

	public List<AsmKeyInfo> getKeysByAuthenticator(int idx) {
		// The index is appended unquoted. SQLite applies the column's text affinity to the
		// literal, so 2 matches the stored '2'.
		return queryKeys("SELECT * FROM key_information" + " WHERE authenticatoridx = " + idx);
	}

	public void insertKey(AsmKeyInfo keyInfo) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("authenticatoridx", Integer.toString(keyInfo.getAuthenticatorIndex()));
		values.put("appid", keyInfo.getAppId());
		values.put("keyid", keyInfo.getKeyId());
		values.put("callerid", keyInfo.getCallerId());
		values.put("keyhandle", keyInfo.getKeyHandle());
		values.put("timestamp", keyInfo.getTimestamp());
		values.put("userName", keyInfo.getUserName());

		// SQLiteDatabase.insert returns -1 instead of throwing on failure, such as a duplicate
		// primary key. The result is ignored, so the existing row stays and the caller is not
		// told.
		db.insert("key_information", null, values);
		db.close();
	}

	public boolean deleteKey(int authIdx, String appID, String keyID, String callerId) {
		int count = 0;
		SQLiteDatabase db = getWritableDatabase();
		// values are bound as text; a null value matches the text "null"
		count = db.delete("key_information",
				"authenticatoridx = ? AND appid = ? AND keyid = ? AND callerid = ?",
				new String[]{String.valueOf(authIdx), String.valueOf(appID), String.valueOf(keyID),
						String.valueOf(callerId)});
		db.close();
		// True when at least one row was removed, false when nothing matched.
		return count > 0;
	}


	public boolean deleteKeyByUser(int authIdx, String userName) {
		int count = 0;
		SQLiteDatabase db = getWritableDatabase();
		// The user name is bound the same way as in deleteKey. Every row with that name under the
		// index is removed, across all app IDs.
		count = db.delete("key_information", "authenticatoridx = ? AND userName = ?",
				new String[]{String.valueOf(authIdx), String.valueOf(userName)});
		db.close();
		return count > 0;
	}

	public boolean deleteKeysByAuthenticator(int authenticatorIdx) {

		int count = 0;

		SQLiteDatabase db = getWritableDatabase();
		// The int is wrapped in quotes as a text literal, e.g. 4 becomes authenticatoridx = '4',
		// to match the TEXT column.
		count = db.delete("key_information", "authenticatoridx = '" + authenticatorIdx + "'",
				null);
		db.close();

		return count > 0;
	}

}
