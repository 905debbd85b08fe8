package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.error.AuthenticatorException;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/**
 * Operations an authenticator exposes to build requests, parse responses, sign and remove keys.
 */
public interface AuthOperations {

	byte[] getChallengeBytes();

	Transaction createTransaction( Challenge challenge, String accessToken, String userId, int flag);

	AuthenticationRequest createAuthenticationRequest(RequestBody requestBody, String sessionId, String tag, int flag,
									String accessToken);

	RequestMessage buildRequest(int authenticatorIndex, String message);

	/**
	 * Malformed responses surface as AuthenticatorException, character-set problems as
	 * UnsupportedEncodingException.
	 */
	ParsedResponse parseResponse(byte[] responseBytes) throws AuthenticatorException, UnsupportedEncodingException;

	byte[] getSignedData(int authenticatorIndex);

	Policy createPolicy(RegistrationData regUafData);

	/**
	 * Signing failures surface as AsmException, which carries a numeric code as well as a message.
	 */
	byte[] signRegistration(int authIdx, RegisterRequest request, String facetID)
			throws AsmException, UnsupportedEncodingException, NoSuchAlgorithmException;

	void removeKey(DeregisterRequest request);

	byte[] signAssertion(int authIdx, AuthenticateRequest request, String facetID, byte[] nonce,
						 String keyhandle)
			throws AsmException, UnsupportedEncodingException, NoSuchAlgorithmException;

	byte[] encryptData(int authenticatorIndex, EncryptRequest request,
					   String assertion) throws UnsupportedEncodingException, NoSuchAlgorithmException;

	/**
	 * Operation events are delivered to the listener registered here.
	 */
	void registerListener(OperationListener listener);

}
