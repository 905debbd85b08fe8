/*
 * Maps numeric authenticator status codes to a Korean and an English message, choosing the
 * language through RpClient.isKoreaLanguage() each time a message is read. Both static lookups
 * scan every constant, and an unmatched code falls back to ERR_UNKNOWN.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import com.skplanet.fido.uaf.tidclient.RpClient;

/**
 * Class for managing error code and related error message.
 */

public enum AuthenticatorStatus {

	/**
	 * Codes must stay unique. getMessage(int) returns the first matching constant and valueOf(int)
	 * the last, so a duplicate would make them disagree. Constant order does not matter, and 0x08
	 * has no constant, so it resolves to ERR_UNKNOWN.
	 */
	OK(0x00, "성공", "OK"),
	WAIT_USER_ACTION(0x01, "알 수 없는 오류입니다.", "WAIT_USER_ACTION"),

	INSECURE_TRANSPORT(0x02, "잘못된 접근입니다.", "INSECURE_TRANSPORT"),

	USER_CANCELLED(0x03, "사용자 취소", "USER_CANCELLED"),

	UNSUPPORTED_VERSION(0x04, "지원하지 않는 인증 요청입니다.", "UNSUPPORTED_VERSION"),

	NO_SUITABLE_AUTHENTICATOR(0x05, "인증에 실패했습니다. 잠시 후 다시 시도해주세요.",
			"NO_SUITABLE_AUTHENTICATOR"),

	PROTOCOL_ERROR(0x06, "알 수 없는 오류입니다.", "PROTOCOL_ERROR"),

	UNTRUSTED_FACET_ID(0x07, "잘못된 접근입니다.", "UNTRUSTED_FACET_ID"),

	KEY_DISAPPEARD_PERMANENTLY(0x09, "등록된 생체인증 정보가 변경되었습니다. 간편인증에 다시 가입해주세요.",
			"KEY_DISAPPEARD_PERMANENTLY"),

	USER_LOCKOUT(0x10, "생체인증을 사용할 수 없습니다. 휴대폰 생체인증 후 다시 시도해주세요.", "USER_LOCKOUT"),
	USER_NOT_ENROLLED(0x11, "인증에 실패했습니다. 잠시 후 다시 시도해주세요.", "USER_NOT_ENROLLED"),
	USER_FORCE_CANCEL(0x12, "사용자 취소", "USER_FORCE_CANCEL"),
	ATTESTATION_NOT_SUPPORTED(0x13, "알 수 없는 오류입니다.",
			"ATTESTATION_NOT_SUPPORTED"),
	CANNOT_RENDER_TRANSACTION_CONTENT(0x14, "알 수 없는 오류입니다.",
			"CANNOT_RENDER_TRANSACTION_CONTENT"),
	UAF_ASM_STATUS_ACCESS_DENIED(0x15, "알 수 없는 오류입니다.",
			"UAF_ASM_STATUS_ACCESS_DENIED"),
	AUTHENTICATOR_ACCESS_DENIED(0xC, "인증에 실패했습니다. 잠시 후 다시 시도해주세요.",
			"AUTHENTICATOR_ACCESS_DENIED"),


	PIN_FAILURE_COUNT(0x1C, "PIN 입력 최대 횟수 초과", "PIN_FAILURE_COUNT"),

	AUTHORIZE_FAIL(0x2710, "인증 실패", "AUTHORIZE_FAIL"),
	RUNTIME_ERROR(0x2712, "알 수 없는 오류입니다.", "RUNTIME_ERROR"),

	FINGER_PRINT_DISABLE(0x2714, "지문 인증이 꺼져 있음", "FINGER_PRINT_DISABLE"),
	CAN_NOT_BE_USED_FIDO_NO_ADID(0x2774, "광고 ID 사용이 불가능하여 FIDO 사용 불가",
			"CAN_NOT_BE_USED_FIDO_NO_ADID"),
	ACCESS_TOKEN_EMPTY(0x2AF8, "Token 이 비어 있음", "ACCESS_TOKEN_EMPTY"),
	NOT_FOUND_FIDO_BY_PROVIDER(0x32C8, "FIDO 제공자를 찾을 수 없음", "NOT_FOUND_FIDO_BY_PROVIDER"),
	NOT_FOUND_AUTHENTICATOR(0x32C9, "인증기 찾을 수 없음", "NOT_FOUND_AUTHENTICATOR"),
	ERROR_NOT_FOUND_ACTIVITY(0x32CA, "Activity를 찾을 수 없습니다.", "not found activity"),

	NETWORK_ERROR(0x3A98, "네트워크 연결 오류", "Network fail"),
	UNKNOWN_JAVA_SCRIPT_METHOD(0x3A99, "알 수 없는 javascript method", "UNKNOWN_JAVA_SCRIPT_METHOD"),
	CAN_NOT_BE_USED_FIDO(0x3E80, "광고 ID 사용 불가", "CAN_NOT_BE_USED_FIDO"),
	/**
	 * ERR_UNKNOWN (0xFF) is also the fallback for every code not listed above.
	 */
	ERR_UNKNOWN(0xFF, "알 수 없는 오류입니다.", "ERROR_UNKNOWN");

	private int code;
	private String messageKO;
	private String messageEN;

	private AuthenticatorStatus(int code, String messageKO, String messageEN) {
		this.code = code;
		this.messageKO = messageKO;
		this.messageEN = messageEN;
	}

	/**
	 * Example: getMessage(0x03) returns USER_CANCELLED's message in the current language, and
	 * getMessage(0x08) returns ERR_UNKNOWN's.
	 */
	public static String getMessage(int err) {
		for (int i = 0; i < values().length; i++) {
			if (values()[i].code == err) {
				return values()[i].getMessage();
			}
		}
		return ERR_UNKNOWN.getMessage();
	}

    public int getCode() {
        return this.code;
    }

    /**
     * Overloads the generated valueOf(String) but returns message text, not a constant. The loop
     * does not break, so the last match wins. For the unique codes above, it gives the same result
     * as getMessage(int).
     */
    public static String valueOf(int err) {
		int index;

		AuthenticatorStatus status = ERR_UNKNOWN;

		for (index = 0; index < values().length; index++) {
			if (values()[index].code == err) {
				status = values()[index];
			}
		}

		if (RpClient.isKoreaLanguage()) {
			return status.messageKO;
		} else {
			return status.messageEN;
		}
	}

	/**
	 * The language is chosen when this is called, so a string kept earlier will not follow a later
	 * language change.
	 */
	public String getMessage() {
		if (RpClient.isKoreaLanguage()) {
			return messageKO;
		} else {
			return messageEN;
		}
	}
}
