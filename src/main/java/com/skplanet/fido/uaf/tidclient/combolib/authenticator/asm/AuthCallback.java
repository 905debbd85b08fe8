/*
 * Callback contract for signature, cancel, success, error and result events, which also lets the
 * receiver launch an Intent tagged with a String request code.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import android.content.Intent;

public interface AuthCallback {

	void onSignatureVerified(java.security.Signature signature);

	void onCancel();

	void onSuccess();

	void onError(int error);

	public void sendResult(String appID, String keyID, String callerid, String username,
						   String preferredURL);

	public void onForcedError(int resultCode);

	public void onResume();

	public void onFinish();

	public void startActivityForResult(Intent intent, String requestCode);
}
