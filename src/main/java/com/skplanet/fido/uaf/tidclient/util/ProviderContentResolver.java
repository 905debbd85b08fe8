/*
 * Exposes FIDO state to other apps only through call(). All standard provider operations return
 * null or 0 and do nothing. A call naming getProviderFidoInformation() returns a Bundle holding
 * the SDK version and one key-information string per stored ASM key. User names pass through
 * UserIdHasher before leaving the process. Any other method name goes to the default
 * ContentProvider handling.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.skplanet.fido.uaf.tidclient.combolib.common.UserIdHasher;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmDataSourceImpl;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmKeyInfo;

import java.util.List;

public class ProviderContentResolver extends ContentProvider {

	private static final String GET_PROVIDER_FIDO_INFORMATION = "getProviderFidoInformation()";
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
	
	@Override
	public Bundle call(String method, String arg, Bundle dontCare) {
		
		// getContext() is null until the provider is attached, and this check also routes every
		// other method name to the superclass.
		if(getContext() == null || !TextUtils.equals(method, GET_PROVIDER_FIDO_INFORMATION))
			return super.call(method, arg, dontCare);
		
		Bundle extras = new Bundle();
		
		// sdk version
		extras.putString("sdkVersion", FidoUtils.getSdkVersion());
		
		// existing keys
		List<AsmKeyInfo> allKeys = new AsmDataSourceImpl(getContext()).getAllKeys();
		// When getAllKeys returns null, the keyInformation entry is left out entirely rather than
		// sent as an empty array.
		if(allKeys != null){
			String [] keyInformations = new String[allKeys.size()];
			for(int i=0; i < allKeys.size(); i++){
				// Builds a new AsmKeyInfo carrying only the hashed user name and key ID, so no
				// other stored fields reach toKeyInformation.
				AsmKeyInfo info = new AsmKeyInfo();
				info.setUserName(UserIdHasher.hash(allKeys.get(i).getUserName()));
				info.setKeyId(allKeys.get(i).getKeyId());
				keyInformations[i] = info.toKeyInformation();
			}
			extras.putStringArray("keyInformation", keyInformations);
		}
		return extras;
	}
}
