/*
 * Storage contract for registered key records: records are saved with six values, listed whole or
 * by authenticator index, and deleted by index, app ID, key ID and caller ID, alongside lookups
 * for account email, token and screen size.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import java.util.List;

public interface AsmDataSource {

	void saveKey(int authIdx, String appID, String keyID, String callerid, String keyHandle,
				 String userName);

	List<AsmKeyInfo> getAllKeys();

	List<AsmKeyInfo> getKeys(int authIdx);

	boolean deleteKey(int authIdx, String appID, String keyID, String callerid);

	String getAccountEmail();

	String getToken();

	String getScreenSize();
}
