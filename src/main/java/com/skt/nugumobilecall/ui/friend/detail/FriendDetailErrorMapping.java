/*
 * Marks only NetworkError.ResultCode.CALL_INVITATION_COUNT_IN_DAY with case 1; the entry for every
 * other result code stays 0.
 */
package com.skt.nugumobilecall.ui.friend.detail;

import com.skt.nugumobilebase.network.NetworkError;

/** NetworkError.ResultCode 의 switch 분기용 ordinal 매핑 테이블. */
public final class FriendDetailErrorMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[NetworkError.ResultCode.values().length];

    static {
        $EnumSwitchMapping$0[NetworkError.ResultCode.CALL_INVITATION_COUNT_IN_DAY.ordinal()] = 1;
    }
}
