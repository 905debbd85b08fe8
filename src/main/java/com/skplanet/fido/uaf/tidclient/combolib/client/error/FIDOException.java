/*
 * Runtime exception carrying a numeric status code; each construction immediately reports the
 * code, message and a tag through the ErrorReporter singleton, even if the exception is never
 * thrown. getMessage prefers the AuthenticatorStatus text for the code and otherwise falls back to
 * the superclass message, which is null because no detail message is passed.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.error;

import android.text.TextUtils;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.StatusCode;
import com.skplanet.fido.uaf.tidclient.util.ErrorReporter;
import com.skplanet.fido.uaf.tidclient.util.ObjectDumper;

/**
 * A class represents an errors in FIDO library.
 */
public class FIDOException extends RuntimeException {

	private int errorCode;

	public FIDOException(int errorCode) {
		this(errorCode, false);
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String getMessage() {
		
		if (TextUtils.isEmpty(AuthenticatorStatus.getMessage(errorCode))) {
			return super.getMessage();
			
		} else {
			return AuthenticatorStatus.getMessage(errorCode);
		}
		
	}

	public FIDOException(int errorCode, boolean replaceError) {
		
		// With replaceError, the two listed ASM status codes are recorded as ERR_UNKNOWN instead;
		// all other codes pass through unchanged.
		if (replaceError) {
			
			if (errorCode == StatusCode.UAF_ASM_STATUS_ERROR.shortValue() || errorCode == StatusCode.UAF_ASM_STATUS_ACCESS_DENIDED.shortValue()) {
				errorCode = AuthenticatorStatus.ERR_UNKNOWN.getCode();
			}
		}
		
		this.errorCode = errorCode;
		
		ErrorReporter errorReporter = ErrorReporter.getInstance();
		errorReporter.setCode("" + errorCode);
		// errorCode is assigned first because getMessage looks up its text by that field.
		errorReporter.setMessage(getMessage());
		errorReporter.setTag(ObjectDumper.describe("FIDOException"));
		errorReporter.report();
	}
}
