/*
 * Each method answers true only when every field that the later steps dereference is present, so
 * callers can reject bad input before parsing further. The request checks share
 * isValidOperationHeader.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.client;

import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.AuthenticationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.DeregistrationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.OperationHeader;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.RegistrationRequest;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.UAFMessage;

/**
 * Integrity checks of the UAF messages and intents the client receives: the mandatory fields of
 * each request, and an ASM reply that is a FIDO operation carrying a message.
 */
public class IntentChecker {

    /**
     * Treats null and "" alike. A string of only spaces counts as present.
     */
    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isValid(Intent intent) {
        // Both the action and a non-empty "message" extra must be present. A null intent fails
        // without error.
        return intent != null && "org.fidoalliance.intent.FIDO_OPERATION".equals(intent.getAction())
                && !empty(intent.getStringExtra("message"));
    }

    public static boolean isValidUAFMessage(UAFMessage message) {
        return message != null && !empty(message.getUafProtocolMessage());
    }

    public static boolean isValidOperationHeader(OperationHeader header) {
        return header != null && header.getOp() != null && header.getUpv() != null;
    }

    public static boolean isValidRegistrationRequest(RegistrationRequest request) {
        // Registration also requires a username, which authentication does not. Both require a
        // challenge and a policy.
        return request != null && isValidOperationHeader(request.getHeader()) && !empty(request.getChallenge())
                && !empty(request.getUsername()) && request.getPolicy() != null;
    }

    public static boolean isValidAuthenticationRequest(AuthenticationRequest request) {
        return request != null && isValidOperationHeader(request.getHeader()) && !empty(request.getChallenge())
                && request.getPolicy() != null;
    }

    public static boolean isValidDeregistrationRequest(DeregistrationRequest request) {
        // A list that is present but empty still passes. Only a null list fails.
        return request != null && isValidOperationHeader(request.getHeader()) && request.getAuthenticators() != null;
    }
}
