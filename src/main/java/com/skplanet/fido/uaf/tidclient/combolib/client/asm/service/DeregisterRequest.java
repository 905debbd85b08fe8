/*
 * Builds and launches the ASM Deregister request that removes one key of one authenticator.
 * ASMRequester.execute takes the version 1.0 ASMRequest from makeASMRequest and attaches the
 * DeregisterIn from makeInArgs. It serializes both to JSON, and getIntent finds the ASM whose
 * authenticator list contains this AAID. startIntent then launches that Intent for a result, and
 * the answer is read by DeregisterResponse.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.client.asm.AuthenticatorManager;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.info.AsmInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding.IntentLogger;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.intent.UafIntent;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.DeregistrationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation.ASMRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.DeregisterIn;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.Request;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class DeregisterRequest extends ASMRequester {
    public static String TAG = IntentLogger.getTag(DeregisterRequest.class);

    private DeregistrationRequest deregistrationRequest;

    private final AuthenticatorInfo authenticatorInfo;

    /**
     * A single key ID per request; deregistering several keys needs one DeregisterRequest per key.
     */
    private String keyID;

    /**
     * Must already hold AsmInfo entries with authenticators filled by GetInfoResponse, or
     * getIntent finds nothing.
     */
    private AuthenticatorManager asmInfoManager;

    public DeregisterRequest(UafIntent uafProtocol, AuthenticatorInfo authenticatorInfo, DeregistrationRequest deregistrationRequest, String keyID, AuthenticatorManager asmInfoManager) {
        this.uafProtocol = uafProtocol;
        this.authenticatorInfo = authenticatorInfo;
        this.deregistrationRequest = deregistrationRequest;
        this.keyID = keyID;
        this.asmInfoManager = asmInfoManager;
    }

    public AuthenticatorInfo getAuthenticatorInfo() {
        return this.authenticatorInfo;
    }

    public DeregistrationRequest getDeregistrationRequest() {
        return this.deregistrationRequest;
    }

    @Override
    public Intent getIntent(String message) {
        // Returns the Intent of the first AsmInfo, in map iteration order, that lists an
        // authenticator with this AAID. The message extra is written onto that stored Intent,
        // replacing any earlier message. If nothing matches, null is returned and
        // ASMRequester.execute throws FIDOException with ERR_UNKNOWN.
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
        request.setRequestType(Request.Deregister);
        request.setAsmVersion(version);
        // The index picks the authenticator inside the ASM that getIntent selects by AAID.
        request.setAuthenticatorIndex(this.authenticatorInfo.getAuthenticatorIndex());
        return request;
    }

    @Override
    public Object makeInArgs() {
        // appID is read from the server request's header at execute time, so
        // setDeregistrationRequest must be called before execute for its header to be used.
        String appId = deregistrationRequest.getHeader().getAppID();
        DeregisterIn deregisterIn = new DeregisterIn();
        deregisterIn.setAppID(appId);
        deregisterIn.setKeyID(keyID);
        return deregisterIn;
    }

    /**
     * DeregisterRequest 의 DeregistrationRequest를 변경
     * @param deregistrationRequest 변경할 DeregistrationRequest
     */
    public void setDeregistrationRequest(DeregistrationRequest deregistrationRequest) {
        this.deregistrationRequest = deregistrationRequest;
    }

    /**
     * 화면을 보여주기 위해 startActivityForResult를 수행
     */
    @Override
    public int startIntent(Intent intent) {
        // nextInt(32767)+1 yields a request code from 1 to 32767; for example a draw of 41 gives
        // 42. execute returns it for matching in onActivityResult.
        Random generator = new Random(System.currentTimeMillis());
        int requestID = generator.nextInt(32767) + 1;
        uafProtocol.getActivity().startActivityForResult(intent, requestID);
        return requestID;
    }
}
