/*
 * Builds a GetRegistrations request for one authenticator of one ASM and launches that ASM's
 * activity for a result. getIntent looks up the ASM intent by asmIndex and attaches the JSON
 * message as the "message" extra. makeASMRequest carries only the request type, version and
 * authenticator index, and makeInArgs supplies no arguments.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.client.asm.AuthenticatorManager;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.intent.UafIntent;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding.IntentLogger;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation.ASMRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.Request;

import java.util.Random;

public class GetRegistrationsRequest extends ASMRequester {

	public static String TAG = IntentLogger.getTag(GetRegistrationsRequest.class);

	/**
	 * Key into asmInfoManager.asmInfoMap that selects the ASM whose intent is launched.
	 */
	private int asmIndex;
	/**
	 * Index of the authenticator inside that ASM, copied into the ASMRequest.
	 */
	private short authenticatorIndex;
	private AuthenticatorManager asmInfoManager;

	public GetRegistrationsRequest(UafIntent protocol, int asmIndex,
			short authenticatorIndex, AuthenticatorManager asmInfoManager) {
		uafProtocol = protocol;
		this.asmIndex = asmIndex;
		this.authenticatorIndex = authenticatorIndex;
		this.asmInfoManager = asmInfoManager;
	}

	public int getAsmIndex() {
		return asmIndex;
	}

	public short getAuthenticatorIndex() {
		return authenticatorIndex;
	}

	@Override
	public Intent getIntent(String message) {

		// asmIndex must be a key of asmInfoMap, because the looked-up entry is dereferenced
		// straight away.
		Intent intent = asmInfoManager.asmInfoMap.get(asmIndex).getIntent();
		intent.putExtra("message", message);

		return intent;
	}

	@Override
	public ASMRequest makeASMRequest(Version aPPVersion) {
		ASMRequest asmRequest = new ASMRequest();
		asmRequest.setRequestType(Request.GetRegistrations);
		asmRequest.setAsmVersion(aPPVersion);
		asmRequest.setAuthenticatorIndex(authenticatorIndex);
		return asmRequest;
	}

	@Override
	public Object makeInArgs() {
		// GetRegistrations is addressed by authenticator index alone, so it sends no input
		// arguments.
		return null;
	}

	public void setAsmIndex(int asmIndex) {
		this.asmIndex = asmIndex;
	}

	public void setAuthenticatorIndex(short authenticatorIndex) {
		this.authenticatorIndex = authenticatorIndex;
	}

	@Override
	public int startIntent(Intent intent) {
		// Request code is a random value in 1..32767
		Random rand = new Random(System.currentTimeMillis());
		// The bound is exclusive, so this gives 0 to 32766, and the increment below shifts it so
		// zero never occurs.
		int requestCode = rand.nextInt(Short.MAX_VALUE);
		requestCode++;
		uafProtocol.getActivity().startActivityForResult(intent, requestCode);

		// Returned so the caller can match it with the request code that Android hands back with
		// the activity result.
		return requestCode;
	}
}
