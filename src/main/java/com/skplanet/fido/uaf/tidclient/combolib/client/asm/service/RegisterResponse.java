/*
 * Collects Register outputs from one or more ASM replies and turns them into the UAF registration
 * response message. Each reply is parsed by getASMResponse, checked by isValidResponse, and its
 * RegisterOut appended to a static list by doHouseKeeping. responseMessage then wraps every
 * collected assertion, together with the request header and final challenge, into a one-element
 * RegistrationResponse array. It embeds that JSON in a UAFMessage and clears both lists. Because
 * the lists are static, all instances share them until responseMessage runs.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.intent.UafIntent;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding.IntentLogger;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.AuthenticatorRegistrationAssertion;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.RegistrationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.RegistrationResponse;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation.ASMResponse;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.RegisterOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.StatusCode;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.UAFMessage;
import com.skplanet.fido.uaf.tidclient.combolib.client.error.FIDOException;

import java.util.ArrayList;
import java.util.List;

public class RegisterResponse extends ASMReceiver {

	public static String TAG = IntentLogger.getTag(RegisterResponse.class);

	private UafIntent uafProtocol;
	// Shared across instances; collected outputs are cleared once the reply is built
	protected static List<Object> responseObjects = new ArrayList<Object>();
	/**
	 * Filled and emptied within each responseMessage call.
	 */
	protected static List<AuthenticatorRegistrationAssertion> registrationAssertions = new ArrayList<AuthenticatorRegistrationAssertion>();

	public RegisterResponse(UafIntent protocol, AuthenticatorInfo authenticatorInfo,
			RegistrationRequest registrationRequest, String finalChallenge) {
		uafProtocol = protocol;
		// fcParams and header are inherited fields, copied later into the RegistrationResponse.
		fcParams = finalChallenge;
		header = registrationRequest.getHeader();
	}

	@Override
	public void doHouseKeeping(Object obj) {
		// Added without a check, but responseMessage casts every entry to RegisterOut, so only
		// RegisterOut objects may be passed here.
		responseObjects.add(obj);
	}

	@Override
	public ASMResponse getASMResponse() {

		String message = uafProtocol.getMessage();
		Gson gson = new Gson();
		ASMResponse asmResponse = gson.fromJson(message,
				new TypeToken<ASMResponse<RegisterOut>>() {
				}.getType());
		return asmResponse;
	}

	@Override
	public Object getResponseData(ASMResponse asmResponse) {

		RegisterOut registerOut = (RegisterOut) asmResponse.getResponseData();
		return (RegisterOut) asmResponse.getResponseData();
	}

	@Override
	public void isValidResponse(ASMResponse asmResponse) {
		boolean isError = false;

		if (asmResponse.getResponseData() == null
				|| !(asmResponse.getResponseData() instanceof RegisterOut)) {
			isError = true;
		} else {
			RegisterOut registerOut = (RegisterOut) asmResponse.getResponseData();
			// Both strings must be non-null and non-empty. For example, an assertionScheme of ""
			// alone fails the reply.
			if (registerOut.getAssertion() == null || registerOut.getAssertion().isEmpty()
					|| registerOut.getAssertionScheme() == null
					|| registerOut.getAssertionScheme().isEmpty()) {
				isError = true;
			}
		}

		if (isError) {
			throw (new FIDOException(StatusCode.UAF_ASM_STATUS_ERROR.shortValue(), true));
		}
	}

	@Override
	public String responseMessage() {

		AuthenticatorRegistrationAssertion authenticatorRegistrationAssertion = null;
		// Yields one assertion per collected reply, in the order they were added, so two
		// registered authenticators give two assertions in a single response.
		for (Object object : responseObjects) {
			RegisterOut registerOut = (RegisterOut) object;
			authenticatorRegistrationAssertion = new AuthenticatorRegistrationAssertion();
			authenticatorRegistrationAssertion.setAssertion(registerOut.getAssertion());
			authenticatorRegistrationAssertion.setAssertionScheme(registerOut.getAssertionScheme());

			registrationAssertions.add(authenticatorRegistrationAssertion);
		}

		RegistrationResponse registrationResponse = new RegistrationResponse();
		registrationResponse.setHeader(header);
		registrationResponse.setFcParams(fcParams);
		registrationResponse.setAssertions(registrationAssertions);

		List<RegistrationResponse> temp = new ArrayList<RegistrationResponse>();
		// The registration response is serialized as a one-element JSON array.
		temp.add(registrationResponse);
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.disableHtmlEscaping();
		Gson gson = gsonBuilder.create();
		String uaf = gson.toJson(temp);

		UAFMessage uafMessage = new UAFMessage();
		uafMessage.setUafProtocolMessage(uaf);
		// The array JSON becomes a string field of UAFMessage, so it appears escaped inside the
		// outer JSON.
		String responseMessage = gson.toJson(uafMessage);

		// Clearing after serialization keeps this call's assertions out of the next registration,
		// and the already-built string is unaffected.
		registrationAssertions.clear();
		responseObjects.clear();

		return responseMessage;
	}
}
