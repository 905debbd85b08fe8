/*
 * Maps two NetworkError.ResultCode constants to case numbers 1 and 2 by ordinal; every other code
 * reads 0 from the zeroed array.
 */
package com.skt.aladdin.ui.deviceconnection.ui.btvotp;

import com.skt.nugumobilebase.network.NetworkError;

public final class BtvOtpErrorSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[NetworkError.ResultCode.values().length];

    static {
        $EnumSwitchMapping$0[NetworkError.ResultCode.CPS_BTV_NOT_RESULT_ERROR.ordinal()] = 1;
        $EnumSwitchMapping$0[NetworkError.ResultCode.CPS_BTV_EXCESS_ERROR.ordinal()] = 2;
    }
}
