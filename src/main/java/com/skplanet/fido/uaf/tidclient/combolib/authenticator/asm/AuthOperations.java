/*
 * Declares the authenticator-side operations. Some build protocol output objects (AuthenticateOut,
 * GetInfoOut, RegisterOut, GetRegistrationsOut) from AsmMessages responses, and parseResponse
 * turns raw bytes into a CommandResponse. Others produce signed or encrypted byte arrays for a
 * given authenticator index.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.CommandResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.DeregisterResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.GetInfoResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.OpenSettingsResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.RegisterResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.AsmMessages.SignResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.error.AuthenticatorException;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticateIn;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticateOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.DeregisterIn;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.GetInfoOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.GetRegistrationsOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.RegisterIn;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.RegisterOut;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public interface AuthOperations {

	/**
	 * The only member that declares IOException, so callers must handle I/O failure here.
	 */
	byte[] getChallengeBytes() throws java.io.IOException;

	AuthenticateOut createTransaction(SignResponse challenge, String accessToken, String userId, int flag);

	GetInfoOut createGetInfoResponse(GetInfoResponse response);

	RegisterOut createAuthenticationRequest(RegisterResponse requestBody, String sessionId, String tag, int flag,
									String accessToken);

	GetRegistrationsOut buildRequest(int authenticatorIndex, String message);

	/**
	 * Failures surface as AuthenticatorException, and turning bytes into text can throw
	 * UnsupportedEncodingException.
	 */
	CommandResponse parseResponse(byte[] responseBytes) throws AuthenticatorException, UnsupportedEncodingException;

	byte[] getSignedData(int authenticatorIndex) throws UnsupportedEncodingException;

	/**
	 * Failures that carry an ASM status arrive as AsmException, whose getCode gives the numeric
	 * code. Encoding and digest-algorithm lookups can also fail.
	 */
	byte[] signRegistration(int authIdx, DeregisterIn request, String facetID)
			throws AsmException, UnsupportedEncodingException, NoSuchAlgorithmException;

	void removeKey(DeregisterResponse request);

	/**
	 * Takes a caller-supplied nonce and the key handle as a String, and declares the same failures
	 * as signRegistration.
	 */
	byte[] signAssertion(int authIdx, AuthenticateIn request, String facetID, byte[] nonce,
						 String keyhandle)
			throws AsmException, UnsupportedEncodingException, NoSuchAlgorithmException;

	/**
	 * Unlike the two signing methods it declares no AsmException, so only encoding and algorithm
	 * errors are checked.
	 */
	byte[] encryptData(int authenticatorIndex, RegisterIn request,
					   String assertion) throws UnsupportedEncodingException, NoSuchAlgorithmException;

	/**
	 * Takes an OpenSettingsResponse as the listener object.
	 */
	void registerListener(OpenSettingsResponse listener);

}
