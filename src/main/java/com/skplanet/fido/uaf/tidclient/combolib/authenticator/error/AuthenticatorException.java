package com.skplanet.fido.uaf.tidclient.combolib.authenticator.error;

/**
 * Checked failure from the authenticator layer; sendResult logs its message and answers
 * ERR_UNKNOWN.
 */
public class AuthenticatorException extends Exception {

	public AuthenticatorException(String detailMessage, int errorCode) {
		super(detailMessage);
	}

}
