/*
 * Parses the JSON reply to a GetRegistrations call, checks it, and stores the returned app
 * registrations under the ASM and authenticator that were queried. getASMResponse reads the
 * message from the UafIntent. isValidResponse rejects replies that lack GetRegistrationsOut data
 * or whose list holds a null entry. doHouseKeeping then writes the list into that ASM's
 * registrations map, keyed by authenticator index. No message goes back to the caller.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.AuthenticatorManager;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.intent.UafIntent;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding.IntentLogger;
import com.skplanet.fido.uaf.tidclient.combolib.client.error.FIDOException;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation.ASMResponse;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AppRegistration;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.GetRegistrationsOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.StatusCode;

import java.util.List;

public class GetRegistrationsResponse extends ASMReceiver {
	public static String TAG = IntentLogger.getTag(GetRegistrationsResponse.class);

	private int asmIndex;
	private UafIntent uafProtocol;
	private int authenticatorIndex;
	private AuthenticatorManager asmInfoManager;

	public GetRegistrationsResponse(UafIntent uafProtocol, int asmNumber, int authenticatorNumber,
			AuthenticatorManager manager) {
		this.uafProtocol = uafProtocol;
		asmIndex = asmNumber;
		authenticatorIndex = authenticatorNumber;
		asmInfoManager = manager;
	}

	@Override
	public void doHouseKeeping(Object obj) {
		GetRegistrationsOut getRegistrationsOut = (GetRegistrationsOut) obj;
		// A null output or a null list leaves whatever is already stored for this authenticator
		// untouched.
		if ((getRegistrationsOut != null) && (getRegistrationsOut.getAppRegs() != null)) {
			// put replaces any earlier list stored under the same authenticator index, so the map
			// keeps only the latest reply.
			asmInfoManager.asmInfoMap.get(asmIndex).getRegistrations()
					.put(authenticatorIndex, getRegistrationsOut.getAppRegs());
		}
	}

	@Override
	public ASMResponse getASMResponse() {
		String message = uafProtocol.getMessage();
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.disableHtmlEscaping();
		Gson gson = gsonBuilder.create();
		// The TypeToken keeps the generic parameter, so Gson builds responseData as a
		// GetRegistrationsOut. Without it, the instanceof check in isValidResponse would fail.
		ASMResponse asmResponse = gson.fromJson(message,
				new TypeToken<ASMResponse<GetRegistrationsOut>>() {
				}.getType());
		return asmResponse;
	}

	@Override
	public Object getResponseData(ASMResponse asmResponse) {
		return asmResponse.getResponseData();
	}

	@Override
	public void isValidResponse(ASMResponse asmResponse) {
		List<AppRegistration> responseData = null;
		boolean isError = false;
		if (asmResponse.getResponseData() == null
				|| !(asmResponse.getResponseData() instanceof GetRegistrationsOut)) {
			isError = true;
		} else {
			responseData = ((GetRegistrationsOut) asmResponse.getResponseData()).getAppRegs();
		}

		// A missing appRegs list is accepted and only null entries are rejected. For example,
		// [reg, null] sets isError, while a null list passes.
		if (responseData != null) {
			for (AppRegistration appRegistration : responseData) {
				if (appRegistration == null) {
					isError = true;
				}
			}
		}

		if (isError) {
			// One null entry is enough to fail the whole reply with the ASM status error code.
			throw (new FIDOException(StatusCode.UAF_ASM_STATUS_ERROR.shortValue(), true));
		}
	}

	@Override
	public String responseMessage() {
		// Registrations produce no reply message, so this returns null.
		return null;
	}
}
