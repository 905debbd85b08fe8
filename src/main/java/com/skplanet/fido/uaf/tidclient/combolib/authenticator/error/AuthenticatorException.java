/*
 * A checked exception that carries an integer error code along with its message; the two
 * constructors take the same values in either order.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.error;

public class AuthenticatorException extends Exception {

	private int errorCode;

	public AuthenticatorException(String detailMessage, int errorCode) {
		super(detailMessage);
		this.errorCode = errorCode;
	}

	public AuthenticatorException(int errorCode, String detailMessage) {
		super(detailMessage);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

}
