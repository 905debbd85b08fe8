/*
 * Converts a LoginModel.LoginResult ordinal into SUCCEED 1, CANCELED 2 and FAILED 3 through a
 * table built once when the class initialises; results not listed read 0.
 */
package com.skt.aladdin.ui.intro;

import com.skt.aladdin.ui.login.LoginModel;

public final class AuthResultMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] loginResults = new int[LoginModel.LoginResult.values().length];
        loginResults[LoginModel.LoginResult.SUCCEED.ordinal()] = 1;
        loginResults[LoginModel.LoginResult.CANCELED.ordinal()] = 2;
        loginResults[LoginModel.LoginResult.FAILED.ordinal()] = 3;
        $EnumSwitchMapping$0 = loginResults;
    }
}
