package com.skt.aladdin.ui.login2;

import com.skt.aladdin.ui.services.common.widget.LoginAwareView;

/**
 * Ordinal lookup table used by a {@code when} branch over {@link LoginAwareView.RequiredAction}.
 */
public final class LoginAwareEnumMappings {
    /**
     * TERMS_AGREEMENT alone maps to 1; other required actions read 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[LoginAwareView.RequiredAction.values().length];

    static {
        $EnumSwitchMapping$0[LoginAwareView.RequiredAction.TERMS_AGREEMENT.ordinal()] = 1;
    }
}
