/*
 * Host contract that supplies the Android Context and Activity, a session ID, screen size and
 * keys, and receives messages, status, operation results, pending bytes and signatures to verify.
 * Unlike AsmDataSource, its getAllKeys returns a single String.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.FingerprintUafHandler;

public interface AuthHost {

	public void showMessage(int what, int errorCode, CharSequence message);

	public void setStatus(boolean success, int statusCode);

	public String getSessionId();

	public void notifyResult(FingerprintUafHandler.OperationState opState, boolean bSuccess);

	public void startIntent(Intent intent);

	public void setPendingData(byte[] pendingData);

	void verifySignature(java.security.Signature sig, FingerprintUafHandler.OperationState opState);

	void checkSignature(java.security.Signature sig);

	public Context getContext();

	public Activity getActivity();

	String getScreenSize();

	String getAllKeys();
}
