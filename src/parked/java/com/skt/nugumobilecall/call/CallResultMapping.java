/*
 * Builds four tables once at class initialization: one over CallRequest.CallResult, two identical
 * ones over RequestError and one over CallState. Each array is sized to its enum's constant count
 * and indexed by ordinal. It holds a 1-based case number, or 0 where a constant is not listed.
 */
package com.skt.nugumobilecall.call;

import com.skt.nugumobilecall.call.state.CallState;
import nugu.phone.client.model.RequestError;

// Ordinal-to-case tables for switches over call results, request errors and call states
public final class CallResultMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[CallRequest.CallResult.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        // For example, OK reads 1 and MOBILE_3G reads 6, while a result not listed reads 0.
        $EnumSwitchMapping$0[CallRequest.CallResult.OK.ordinal()] = 1;
        $EnumSwitchMapping$0[CallRequest.CallResult.BUSY.ordinal()] = 2;
        $EnumSwitchMapping$0[CallRequest.CallResult.CANCEL.ordinal()] = 3;
        $EnumSwitchMapping$0[CallRequest.CallResult.INACTIVE.ordinal()] = 4;
        $EnumSwitchMapping$0[CallRequest.CallResult.ROAMING.ordinal()] = 5;
        $EnumSwitchMapping$0[CallRequest.CallResult.MOBILE_3G.ordinal()] = 6;
        // Sized by RequestError. This table and the next give the same three errors the numbers 1,
        // 2 and 3.
        $EnumSwitchMapping$1 = new int[RequestError.values().length];
        RequestError badRequest = RequestError.BAD_REQUEST;
        $EnumSwitchMapping$1[badRequest.ordinal()] = 1;
        RequestError exceededMax = RequestError.EXCEEDED_MAX;
        $EnumSwitchMapping$1[exceededMax.ordinal()] = 2;
        RequestError notFound = RequestError.NOT_FOUND;
        $EnumSwitchMapping$1[notFound.ordinal()] = 3;
        $EnumSwitchMapping$2 = new int[RequestError.values().length];
        $EnumSwitchMapping$2[badRequest.ordinal()] = 1;
        $EnumSwitchMapping$2[exceededMax.ordinal()] = 2;
        $EnumSwitchMapping$2[notFound.ordinal()] = 3;
        // Numbers the same seven call states as CallStateMapping but in a different order:
        // CALL_CONNECTED is 1 here but 7 there, and CALL_INCOMING is 7 here but 1 there.
        $EnumSwitchMapping$3 = new int[CallState.values().length];
        $EnumSwitchMapping$3[CallState.CALL_CONNECTED.ordinal()] = 1;
        $EnumSwitchMapping$3[CallState.CALL_CONNECTING.ordinal()] = 2;
        $EnumSwitchMapping$3[CallState.CALL_DIALING.ordinal()] = 3;
        $EnumSwitchMapping$3[CallState.CALL_REDIRECTING.ordinal()] = 4;
        $EnumSwitchMapping$3[CallState.CALL_RINGING.ordinal()] = 5;
        $EnumSwitchMapping$3[CallState.CALL_INCOMING_CONNECTING.ordinal()] = 6;
        $EnumSwitchMapping$3[CallState.CALL_INCOMING.ordinal()] = 7;
    }
}
