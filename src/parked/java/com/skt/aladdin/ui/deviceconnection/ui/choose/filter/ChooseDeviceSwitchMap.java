/*
 * Maps ServerType.RTG to 1 and ServerType.REAL to 2 by ordinal; any other server type stays at the
 * array default 0.
 */
package com.skt.aladdin.ui.deviceconnection.ui.choose.filter;

import com.skt.nugumobilebase.common.server.ServerType;

public final class ChooseDeviceSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[ServerType.values().length];

    static {
        $EnumSwitchMapping$0[ServerType.RTG.ordinal()] = 1;
        $EnumSwitchMapping$0[ServerType.REAL.ordinal()] = 2;
    }
}
