/*
 * Prepares a Register call for one authenticator and launches the ASM that hosts it. getIntent
 * scans every ASM in the manager for an authenticator with a matching AAID. makeASMRequest sets
 * the type, version and authenticator index. makeInArgs fills RegisterIn from the registration
 * request's app ID and username, the final challenge, and the authenticator's first attestation
 * type. startIntent starts the ASM activity with a random request code.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.client.asm.AuthenticatorManager;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.info.AsmInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.intent.UafIntent;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding.IntentLogger;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.RegistrationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation.ASMRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.RegisterIn;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.Request;

import java.util.Map;
import java.util.Random;

public class RegisterRequest extends ASMRequester {

	public static String TAG = IntentLogger.getTag(RegisterRequest.class);

	/**
	 * Supplies the AAID used to find the ASM, the authenticator index, and the attestation type.
	 */
	private final AuthenticatorInfo authenticatorInfo;
	private RegistrationRequest registrationRequest;
	/**
	 * Passed unchanged into RegisterIn as the final challenge.
	 */
	private String finalChallenge;

	private AuthenticatorManager asmInfoManager;

	public RegisterRequest(UafIntent protocol, AuthenticatorInfo authenticatorInfo,
			RegistrationRequest registrationRequest, String finalChallenge,
			AuthenticatorManager asmInfoManager) {

		uafProtocol = protocol;
		this.authenticatorInfo = authenticatorInfo;
		this.registrationRequest = registrationRequest;
		this.finalChallenge = finalChallenge;

		this.asmInfoManager = asmInfoManager;
	}

	public AuthenticatorInfo getAuthenticatorInfo() {
		return authenticatorInfo;
	}

	public String getFinalChallenge() {
		return finalChallenge;
	}

	@Override
	public Intent getIntent(String message) {

		// Find the ASM that hosts the authenticator with the requested AAID
		String aaIDtoBeFound = authenticatorInfo.getAaid();
		for (Map.Entry<Integer, AsmInfo> entry : asmInfoManager.asmInfoMap.entrySet()) {
			AsmInfo asmInfo = entry.getValue();
			// The loop variable shadows the field of the same name, which is why the wanted AAID
			// was copied into aaIDtoBeFound first.
			for (AuthenticatorInfo authenticatorInfo : asmInfo.getAuthenticators()) {
				// The first match in the map's iteration order wins, so if two ASMs list the same
				// AAID, only one is ever launched.
				if (authenticatorInfo.getAaid().equals(aaIDtoBeFound)) {
					Intent intent = asmInfo.getIntent();
					intent.putExtra("message", message);

					return intent;
				}
			}
		}
		// No ASM hosts the AAID, so the caller receives null instead of an intent.
		return null;
	}

	public RegistrationRequest getRegistrationRequest() {
		return registrationRequest;
	}

	@Override
	public ASMRequest makeASMRequest(Version aPPVersion) {
		ASMRequest asmRequest = new ASMRequest();
		asmRequest.setRequestType(Request.Register);
		asmRequest.setAsmVersion(aPPVersion);
		// This is the authenticator's own index from AuthenticatorInfo, not the asmInfoMap key of
		// its ASM.
		asmRequest.setAuthenticatorIndex(authenticatorInfo.getAuthenticatorIndex());
		return asmRequest;
	}

	@Override
	public Object makeInArgs() {
		RegisterIn registerIn = new RegisterIn();
		registerIn.setAppID(registrationRequest.getHeader().getAppID());
		registerIn.setUsername(registrationRequest.getUsername());
		registerIn.setFinalChallenge(finalChallenge);
		// Only the first attestation type is used, so the list must hold at least one entry or
		// get(0) throws.
		registerIn.setAttestationType(authenticatorInfo.getAttestationTypes().get(0));

		return registerIn;
	}

	public void setFinalChallenge(String finalChallenge) {
		this.finalChallenge = finalChallenge;
	}

	public void setRegistrationRequest(RegistrationRequest registrationRequest) {
		this.registrationRequest = registrationRequest;
	}

	@Override
	public int startIntent(Intent intent) {
		Random rand = new Random(System.currentTimeMillis());
		// The exclusive bound gives 0 to 32766, and the increment makes the code 1 to 32767 so it
		// is never zero.
		int requestCode = rand.nextInt(Short.MAX_VALUE);
		requestCode++;
		uafProtocol.getActivity().startActivityForResult(intent, requestCode);

		return requestCode;
	}

}
