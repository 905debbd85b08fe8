/*
 * Maps the MenuType constants INQUIRY, INQUIRY_LIST and MANUAL to case numbers 1, 2 and 3 by
 * ordinal; other menu types read 0.
 */
package com.skt.aladdin.ui.customercenter.main;

import com.skt.aladdin.ui.customercenter.main.menu.MenuType;

public final class MainMenuSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[MenuType.values().length];

    static {
        $EnumSwitchMapping$0[MenuType.INQUIRY.ordinal()] = 1;
        $EnumSwitchMapping$0[MenuType.INQUIRY_LIST.ordinal()] = 2;
        $EnumSwitchMapping$0[MenuType.MANUAL.ordinal()] = 3;
    }
}
