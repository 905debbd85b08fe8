/*
 * Checked exception that carries an integer error code beside its message; getCode returns it.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

public class AsmException extends Exception {

	private int errorCode;

	public AsmException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getCode() {
		return errorCode;
	}
}
