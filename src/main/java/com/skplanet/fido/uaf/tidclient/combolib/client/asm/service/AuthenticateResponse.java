/*
 * Turns the ASM's JSON answer to an Authenticate request into the UAF protocol message for the
 * server. ASMReceiver.execute parses the JSON in getASMResponse and checks the status code.
 * isValidResponse then requires an AuthenticateOut with an assertion and a scheme, and
 * doHouseKeeping queues that output in a static list. responseMessage converts each queued output
 * into an AuthenticatorSignAssertion and wraps it with the request's header and fcParams. It
 * serializes the result twice and empties both static lists.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding.IntentLogger;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.intent.UafIntent;
import com.skplanet.fido.uaf.tidclient.combolib.client.error.FIDOException;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.AuthenticationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.AuthenticationResponse;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.AuthenticatorSignAssertion;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation.ASMResponse;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticateOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.StatusCode;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.UAFMessage;

import java.util.ArrayList;
import java.util.List;

public class AuthenticateResponse extends ASMReceiver {
    public static String TAG = IntentLogger.getTag(AuthenticateResponse.class);
    private UafIntent uafProtocol;

    /**
     * Both lists are static, so every AuthenticateResponse instance shares them; an output queued
     * by one instance is included in the next responseMessage of any instance.
     */
    protected static List<AuthenticatorSignAssertion> assertions = new ArrayList<>();
    protected static List<Object> outputs = new ArrayList<>();

    public AuthenticateResponse(UafIntent uafProtocol, AuthenticatorInfo authenticatorInfo, AuthenticationRequest authenticationRequest, String fcParams) {
        this.uafProtocol = uafProtocol;
        this.fcParams = fcParams;
        // Only the header is taken from the request; it is echoed back unchanged in the
        // AuthenticationResponse.
        this.header = authenticationRequest.getHeader();
    }

    @Override
    public ASMResponse getASMResponse() {
        String asmMessage = this.uafProtocol.getMessage();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        return (ASMResponse<AuthenticateOut>) gson.fromJson(asmMessage, new TypeToken<ASMResponse<AuthenticateOut>>() {
        }.getType());
    }

    @Override
    public Object getResponseData(ASMResponse response) {
        // By the time execute calls this, isValidResponse has already confirmed the data is a
        // non-null AuthenticateOut, so the cast succeeds.
        ASMResponse<AuthenticateOut> asmResponse = (ASMResponse<AuthenticateOut>)response;
        return (AuthenticateOut) asmResponse.getResponseData();
    }

    /**
     * 아래 사항에 대한 유효성 검증을 수행한다.<br>
     * 1. ASMResponse의 ResponseData가 null이 아니고 AuthenticateOut인지 확인<br>
     * 2. AuthenticateOut의 assertion과 assertionScheme이 null이거나 비어 있지 않은지 확인<br>
     * @param asmResponse ASMResponse
     */
    @Override
    public void isValidResponse(ASMResponse asmResponse) {
        // A missing or wrongly typed responseData is reported as UAF_ASM_STATUS_ERROR rather than
        // failing later with a cast error.
        if (asmResponse.getResponseData() == null || !(asmResponse.getResponseData() instanceof AuthenticateOut)) {
            throw new FIDOException(StatusCode.UAF_ASM_STATUS_ERROR.shortValue(), true);
        }
        AuthenticateOut authenticateOutput = (AuthenticateOut) asmResponse.getResponseData();
        //  응답에서 Assertion이 없는 경우는 에러 처리(UAF_ASM_STATUS_ERROR)
        if (authenticateOutput.getAssertion() == null || authenticateOutput.getAssertion().isEmpty()
            || authenticateOutput.getAssertionScheme() == null || authenticateOutput.getAssertionScheme().isEmpty()) {
            throw new FIDOException(StatusCode.UAF_ASM_STATUS_ERROR.shortValue(), true);
        }
    }

    @Override
    public void doHouseKeeping(Object args) {
        // Nothing is serialized here; the output only waits in the shared list until
        // responseMessage runs, so with execute(false) it remains queued.
        outputs.add(args);
    }

    @Override
    public String responseMessage() {
        // One assertion is added per queued output; for a single AuthenticateOut with assertion A
        // and scheme S, the list holds one entry {A, S}.
        for (AuthenticateOut authenticateOutput : (List<AuthenticateOut>) (List) outputs) {
            AuthenticatorSignAssertion assertion = new AuthenticatorSignAssertion();
            assertion.setAssertion(authenticateOutput.getAssertion());
            assertion.setAssertionScheme(authenticateOutput.getAssertionScheme());
            this.assertions.add(assertion);
        }


        AuthenticationResponse authenticationResponse = new AuthenticationResponse();
        authenticationResponse.setHeader(this.header);
        authenticationResponse.setFcParams(this.fcParams);
        authenticationResponse.setAssertions(this.assertions);

        List<AuthenticationResponse> authenticationResponseList = new ArrayList<>();
        authenticationResponseList.add(authenticationResponse);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();

        // The protocol message is a JSON array with one AuthenticationResponse. It is stored as a
        // string inside UAFMessage, and serializing that message encodes it again as a quoted JSON
        // string.
        String protocolMassage = gson.toJson(authenticationResponseList);
        UAFMessage msg = new UAFMessage();
        msg.setUafProtocolMessage(protocolMassage);

        String response = gson.toJson(msg);
        // The lists are cleared only after both toJson calls have read them, so the result keeps
        // the entries and the next exchange starts empty.
        assertions.clear();
        outputs.clear();
        return response;
    }
}
