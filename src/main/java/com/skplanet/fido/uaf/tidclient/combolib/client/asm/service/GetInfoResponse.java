/*
 * Reads the ASM's answer to GetInfo and records the authenticators it reports. ASMReceiver.execute
 * parses the JSON into a GetInfoOut and throws on a non-OK status or a missing GetInfoOut. It then
 * passes the data to doHouseKeeping, which stores the authenticator list in the AsmInfo that
 * GetInfoRequest saved under the same asmIndex. responseMessage returns null, so execute returns
 * null.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.AuthenticatorManager;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.info.AsmInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding.IntentLogger;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.intent.UafIntent;
import com.skplanet.fido.uaf.tidclient.combolib.client.error.FIDOException;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation.ASMResponse;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.AuthenticatorInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.GetInfoOut;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.StatusCode;

import java.util.List;

public class GetInfoResponse extends ASMReceiver {
    public static String TAG = IntentLogger.getTag(GetInfoResponse.class);

    private UafIntent uafProtocol;

    /**
     * Must equal the asmIndex used by the GetInfoRequest for this ASM, since it is the key for
     * finding that request's AsmInfo.
     */
    private int asmIndex;

    private AuthenticatorManager asmInfoManager;


    public GetInfoResponse(UafIntent uafProtocol, int asmIndex, AuthenticatorManager asmInfoManager) {
        this.uafProtocol = uafProtocol;
        this.asmIndex = asmIndex;
        this.asmInfoManager = asmInfoManager;
    }

    @Override
    public ASMResponse getASMResponse() {
        String asmMessage = uafProtocol.getMessage();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        // The TypeToken with GetInfoOut makes Gson build a GetInfoOut for responseData, which
        // isValidResponse then checks with instanceof.
        return gson.fromJson(asmMessage, new TypeToken<ASMResponse<GetInfoOut>>() {
        }.getType());
    }

    @Override
    public Object getResponseData(ASMResponse response) {
        // This is an unchecked raw-to-generic assignment; the data's type has already been checked
        // by isValidResponse.
        ASMResponse<GetInfoOut> asmResponse = response;
        Object value = asmResponse.getResponseData();
        return value;
    }

    /**
     * ASMResponse의 ResponseData가 null이 아니고 GetInfoOut인지 확인한다.<br>
     *
     * @param asmResponse ASMResponse
     */
    @Override
    public void isValidResponse(ASMResponse asmResponse) {
        if (asmResponse.getResponseData() == null || !(asmResponse.getResponseData() instanceof GetInfoOut)) {
            throw new FIDOException(StatusCode.UAF_ASM_STATUS_ERROR.shortValue(), true);
        }
    }

    /**
     * GetInfoOut의 AuthenticatorInfo 목록을 asmIndex의 AsmInfo에 저장 한다.
     */
    @Override
    public void doHouseKeeping(Object args) {
        GetInfoOut out = (GetInfoOut)args;
        List<AuthenticatorInfo> authenticators = out.getAuthenticators();
        // A null or empty list leaves the AsmInfo's current authenticators in place, which for a
        // new AsmInfo is its initial empty list.
        if (authenticators != null && authenticators.size() > 0) {
            AsmInfo asmInfo = asmInfoManager.asmInfoMap.get(this.asmIndex);
            // If GetInfoRequest did not store an entry under this index, the authenticators are
            // dropped.
            if (asmInfo != null) {
                asmInfo.setAuthenticators(authenticators);
            }
        }
    }

    @Override
    public String responseMessage() {
        return null;
    }
}
