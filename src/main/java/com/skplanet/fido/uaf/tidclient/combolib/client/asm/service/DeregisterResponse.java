/*
 * Reads the ASM's answer to a Deregister request, where only the status code is checked.
 * getResponseData returns null, so ASMReceiver.execute skips housekeeping, and isValidResponse
 * accepts any content. responseMessage returns null, so execute yields null on success and throws
 * FIDOException on a non-OK status.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.skplanet.fido.uaf.tidclient.combolib.client.client.intent.UafIntent;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation.ASMResponse;

public class DeregisterResponse extends ASMReceiver {
    private UafIntent uafProtocol;

    public DeregisterResponse(UafIntent uafProtocol) {
        this.uafProtocol = uafProtocol;
    }

    @Override
    public ASMResponse getASMResponse() {
        String asmMessage = this.uafProtocol.getMessage();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        // The wildcard type is enough because responseData is never read, only the status code.
        return gson.fromJson(asmMessage, new TypeToken<ASMResponse<?>>() {
        }.getType());
    }

    @Override
    public Object getResponseData(ASMResponse response) {
        return null;
    }

    @Override
    public void isValidResponse(ASMResponse response) {
    }

    @Override
    public String responseMessage() {
        return null;
    }
}
