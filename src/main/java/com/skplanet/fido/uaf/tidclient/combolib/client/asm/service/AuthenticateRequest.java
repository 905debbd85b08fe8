/*
 * Builds and launches the ASM Authenticate request for one authenticator. ASMRequester.execute
 * calls makeASMRequest with version 1.0 and attaches the AuthenticateIn from makeInArgs. It then
 * serializes the request to JSON and calls getIntent, which finds the ASM listing this
 * authenticator's AAID. startIntent launches that Intent for a result. The AuthenticatorManager
 * must already hold AsmInfo entries filled by a GetInfo exchange, otherwise no Intent is found.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.client.asm.AuthenticatorManager;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.info.AsmInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding.IntentLogger;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.intent.UafIntent;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.AuthenticationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation.ASMRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticateIn;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.Request;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class AuthenticateRequest extends ASMRequester {
    public static String TAG = IntentLogger.getTag(AuthenticateRequest.class);

    private AuthenticationRequest authenticationRequest;

    private final AuthenticatorInfo authenticatorInfo;

    /**
     * Passed into AuthenticateIn unchanged; makeInArgs reads it during execute, so
     * setFinalChallenge must be called before execute.
     */
    private String finalChallenge;

    private AuthenticatorManager asmInfoManager;

    public AuthenticateRequest(UafIntent uafProtocol, AuthenticatorInfo authenticatorInfo, AuthenticationRequest authenticationRequest, String finalChallenge, AuthenticatorManager asmInfoManager) {
        this.uafProtocol = uafProtocol;
        this.authenticatorInfo = authenticatorInfo;
        this.authenticationRequest = authenticationRequest;
        this.finalChallenge = finalChallenge;
        this.asmInfoManager = asmInfoManager;
    }

    public AuthenticationRequest getAuthenticationRequest() {
        return this.authenticationRequest;
    }

    public AuthenticatorInfo getAuthenticatorInfo() {
        return this.authenticatorInfo;
    }

    public String getFinalChallenge() {
        return this.finalChallenge;
    }

    @Override
    public Intent getIntent(String message) {
        // Walks every AsmInfo and returns on the first authenticator whose AAID equals this one,
        // so if two ASMs list the same AAID the map's iteration order decides. The message extra
        // is put on the Intent stored inside AsmInfo, so it replaces the message left there by an
        // earlier request. With no match the method returns null and ASMRequester.execute throws
        // FIDOException with ERR_UNKNOWN.
        Intent intent = null;
        String aaid = authenticatorInfo.getAaid();
        Map<Integer, AsmInfo> asmInfoMap = asmInfoManager.asmInfoMap;
        for (Map.Entry<Integer, AsmInfo> entry : asmInfoMap.entrySet()) {
            AsmInfo asmInfo = entry.getValue();
            List<AuthenticatorInfo> authenticators = asmInfo.getAuthenticators();
            for (AuthenticatorInfo item : authenticators) {
                if (item.getAaid().equals(aaid)) {
                    intent = asmInfo.getIntent();
                    intent.putExtra("message", message);
                    return intent;
                }
            }
        }
        return intent;
    }

    @Override
    public ASMRequest makeASMRequest(Version version) {
        ASMRequest request = new ASMRequest();
        request.setRequestType(Request.Authenticate);
        request.setAsmVersion(version);
        // The index comes from the GetInfo data, so it only means something to the ASM whose
        // Intent getIntent picks for the same AAID.
        request.setAuthenticatorIndex(this.authenticatorInfo.getAuthenticatorIndex());
        return request;
    }

    @Override
    public Object makeInArgs() {
        AuthenticateIn in = new AuthenticateIn();
        // appID and transaction come from the server's AuthenticationRequest, and the key IDs come
        // from the chosen authenticator's info.
        in.setAppID(this.authenticationRequest.getHeader().getAppID());
        in.setKeyIDs(this.authenticatorInfo.getKeyIDs());
        in.setFinalChallenge(this.finalChallenge);
        in.setTransaction(this.authenticationRequest.getTransaction());
        return in;
    }

    public void setAuthenticationRequest(AuthenticationRequest authenticationRequest) {
        this.authenticationRequest = authenticationRequest;
    }

    public void setFinalChallenge(String finalChallege) {
        this.finalChallenge = finalChallege;
    }

    /**
     * 화면을 보여주기 위해 startActivityForResult를 수행
     */
    @Override
    public int startIntent(Intent intent) {
        // Seeding with the clock and drawing nextInt(32767)+1 gives a request code from 1 to
        // 32767; a draw of 0 yields 1 and a draw of 32766 yields 32767. execute returns this code
        // so the caller can match it in onActivityResult.
        Random generator = new Random(System.currentTimeMillis());
        int requestID = generator.nextInt(32767) + 1;
        uafProtocol.getActivity().startActivityForResult(intent, requestID);
        return requestID;
    }
}
