package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import android.content.Intent;

import com.google.gson.Gson;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.intent.UafIntent;
import com.skplanet.fido.uaf.tidclient.combolib.client.error.FIDOException;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.Version;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation.ASMRequest;
import com.skplanet.fido.uaf.tidclient.util.Logger;

/**
 * Template for sending a request to an ASM. Subclasses supply the request, its arguments, the
 * target Intent and the launch, and execute fixes the order.
 */
public abstract class ASMRequester {
    private static final String TAG = "ASMRequester";
    protected UafIntent uafProtocol;

    public ASMRequester() {
    }

    /**
     * abstract Method
     * Request Message 생성
     */
    public abstract ASMRequest makeASMRequest(Version asmVersion);

    /**
     * abstract Method
     * request하는 tag에 따라 각각 필요한 parameter Object 제작<br>
     */
    public abstract Object makeInArgs();

    public abstract Intent getIntent(String message);

    public abstract int startIntent(Intent intent);

    /**
     * ASMRequest 를 생성 하여 Intent 로 전달
     * 1. Method 별 parameter Object 제작 하는 부분을 각각의 tag Action에 맞게 Override<br>
     * 2. ASMRequest 생성<br>
     * 3. 생성된 ASM Request asmMessage 로 변환<br>
     * 4. Intent 생성 및 실행<br>
     */
    public final int execute() {
        //1. ASMRequest 생성 (ASM Version 1.0)
        ASMRequest request = makeASMRequest(new Version((short) 1, (short) 0));

        //2. object 가 null이 아닌 경우 setArgs 한다.
        Object object = makeInArgs();
        // A null from makeInArgs leaves the request's args untouched.
        if (object != null) {
            request.setArgs(object);
        }

        //3. UAFProtocol ASMRequest 생성된 것을 최종 메시지로 변환.
        Gson gson = new Gson();

        // Serialized with ASMRequest.class as the declared type, so the subclass-specific args
        // object is written through that declared field.
        String message = gson.toJson(request, ASMRequest.class);
        Logger.log(TAG, "message : " + message);

        //4. Intent create
        Intent intent = getIntent(message);


        // A null Intent means no target ASM was found. It is reported as ERR_UNKNOWN before
        // anything is launched.
        if(intent == null){
            throw new FIDOException(AuthenticatorStatus.ERR_UNKNOWN.getCode());
        }

        //5. startIntent
        return this.startIntent(intent);
    }

    public UafIntent getUafProtocol() {
        return this.uafProtocol;
    }

    public void setUafProtocol(UafIntent uafProtocol) {
        this.uafProtocol = uafProtocol;
    }

}
