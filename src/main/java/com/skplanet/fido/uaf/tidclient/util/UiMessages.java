/*
 * Returns user-facing FIDO messages and labels. Each method picks Korean text when
 * RpClient.isKoreaLanguage() is true and English otherwise. The choice is made on every call, so a
 * language change applies to the next message fetched.
 */
package com.skplanet.fido.uaf.tidclient.util;

import com.skplanet.fido.uaf.tidclient.RpClient;

public class UiMessages {

	public static String getPasswordCreateMessage(){
		if(RpClient.isKoreaLanguage())
			return "간편 비밀번호를 입력해주세요.";
		else
			return "Please create a new FIDO password";
	}
	
	/**
	 * Formats the attempt count against a fixed limit of 5. For example, inputCount 2 produces
	 * "(2/5)". The count itself is not checked against the limit.
	 */
	public static String getPasswordMismatchMessage(int inputCount){
		if(RpClient.isKoreaLanguage())
			return "비밀번호가 일치하지 않습니다. (" + inputCount + "/5)\n5회 실패 시 비밀번호가 초기화 됩니다.";
		else
			return "FIDO Password does not match. (" + inputCount + "/5)\nPassword will be reset after 5 incorrect attempts\n";
	}

	public static String getPasswordTrialExceededMessage(){
		if(RpClient.isKoreaLanguage())
			return "비밀번호 입력 횟수를 초과하였습니다.";
		else
			return "Password input trial is exceeded";
	}
	
	public static String getFidoResetMessage(){
		if(RpClient.isKoreaLanguage())
			return "안전한 정보보호를 위해 간편인증이 초기화되었습니다. 휴대폰 본인 인증 후 다시 등록해주세요.";
		else
			return "In order to protect your information, FIDO authentication is reset. Please sign up again";
	}
	
	public static String getCancelRegistrationMessage() {
		if(RpClient.isKoreaLanguage())
			return "간편인증 등록을 취소하시겠습니까?";
		else
			return "Are you sure to cancel registration?";
	}
	
	public static String getFingerprintScanMessage() {
		if(RpClient.isKoreaLanguage())
			return "등록된 지문을 인식해주세요.";
		else
			return "Please scan your fingerprint";
	}
	
	public static String getFidoPasswordAuthMessage() {
		if(RpClient.isKoreaLanguage())
			return "간편 비밀번호로 인증";
		else
			return "Using FIDO password";
	}
	
	public static String getInputTrialExceededMessage() {
		if(RpClient.isKoreaLanguage())
			return "지문 인증 시도 횟수가 초과되었습니다.\n나중에 다시 시도해주세요";
		else
			return "Input trial is exceeded.\nPlease try next time";
	}
	
	public static String getOkLabel() {
		if(RpClient.isKoreaLanguage())
			return "확인";
		else
			return "OK";
	}
	
	public static String getCancelLabel() {
		if(RpClient.isKoreaLanguage())
			return "취소";
		else
			return "Cancel";
	}
}
