/*
 * Sends the ASM GetInfo request to one known ASM component and records how to reach that ASM.
 * ASMRequester.execute builds a version 1.0 GetInfo request with no arguments and serializes it.
 * getIntent then creates an explicit FIDO_OPERATION Intent, stores it in a new AsmInfo under
 * asmIndex in the AuthenticatorManager, and startIntent launches it for a result. GetInfoResponse
 * later fills that AsmInfo's authenticators using the same asmIndex.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import android.content.ComponentName;
import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.client.asm.AuthenticatorManager;
import com.skplanet.fido.uaf.tidclient.combolib.client.asm.info.AsmInfo;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding.IntentLogger;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.intent.UafIntent;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation.ASMRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.Request;
import com.skplanet.fido.uaf.tidclient.util.Logger;

import java.util.Random;

public class GetInfoRequest extends ASMRequester {
    public static String TAG = IntentLogger.getTag(GetInfoRequest.class);
    /**
     * The user name and FIDO type fields are only read when getIntent builds the extras, so their
     * setters must run before execute; otherwise the extras hold null.
     */
    private String fidoTypes;
    private String nextFIDOTypes;
    private String userName;
    private ComponentName componentName;
    private int asmIndex;
    private AuthenticatorManager asmInfoManager;

    public GetInfoRequest(UafIntent uafProtocol, ComponentName componentName, int asmIndex, AuthenticatorManager asmInfoManager) {
        this.uafProtocol = uafProtocol;
        this.componentName = componentName;
        this.asmIndex = asmIndex;
        this.asmInfoManager = asmInfoManager;
    }

    public int getAsmIndex() {
        return this.asmIndex;
    }

    @Override
    public Intent getIntent(String message) {
        // The FIDO_OPERATION action, DEFAULT category and UAF ASM MIME type form the standard ASM
        // Intent, and setComponent makes it explicit, so it reaches exactly componentName.
        Intent intent = new Intent("org.fidoalliance.intent.FIDO_OPERATION");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType("application/fido.uaf_asm+json");
        intent.putExtra("message", message);
        intent.putExtra("userName", userName);
        intent.putExtra("fidoType", fidoTypes);
        intent.putExtra("nextFidoType", nextFIDOTypes);
        intent.setComponent(componentName);
        // A fresh AsmInfo replaces any entry already stored under this asmIndex, which drops the
        // authenticator list a previous GetInfo had recorded there.
        AsmInfo asmInfo = new AsmInfo();
        asmInfo.setIntent(intent);
        Logger.log(TAG, "!!! asmIndex :: " + asmIndex+ " // asmInfo :: " + asmInfo);
        asmInfoManager.asmInfoMap.put(this.asmIndex, asmInfo);
        if(asmInfoManager.asmInfoMap.size() < 1){
            Logger.log(TAG, "ASMInfoManager.asmInfos.size is zero");
        }
        return intent;
    }

    @Override
    public ASMRequest makeASMRequest(Version version) {
        ASMRequest request = new ASMRequest();
        request.setRequestType(Request.GetInfo);
        request.setAsmVersion(version);
        return request;
    }

    @Override
    public Object makeInArgs() {
        // GetInfo takes no arguments, so execute skips setArgs.
        return null;
    }

    public void setAsmIndex(int asmIndex) {
        this.asmIndex = asmIndex;
    }

    public void setUserFidoType(String fidoTypes, String nextFIDOTypes) {
        this.fidoTypes = fidoTypes;
        this.nextFIDOTypes = nextFIDOTypes;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 화면을 보여주기 위해 startActivityForResult를 수행
     */
    @Override
    public int startIntent(Intent intent) {
        // The request code falls in 1..32767 (nextInt(32767) gives 0..32766, plus 1) and is
        // returned for matching in onActivityResult.
        Random generator = new Random(System.currentTimeMillis());
        int requestID = generator.nextInt(32767) + 1;
        uafProtocol.getActivity().startActivityForResult(intent, requestID);
        return requestID;
    }
}
