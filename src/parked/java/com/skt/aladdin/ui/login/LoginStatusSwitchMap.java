/*
 * Seven tables over LoginManager.LoginResult turn a result constant, through its ordinal, into a
 * case number, built once in the static block when the class loads. Constants cached in locals
 * such as success and cancel are reused across tables, and each table numbers its entries
 * independently, so the same result can read different values.
 */
package com.skt.aladdin.ui.login;

public final class LoginStatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[LoginManager.LoginResult.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;
    public static final int[] $EnumSwitchMapping$6;

    static {
        // All eight listed results get 1 through 8 in order, e.g. CANCEL reads 8.
        $EnumSwitchMapping$0[LoginManager.LoginResult.UNKNOWN.ordinal()] = 1;
        LoginManager.LoginResult success = LoginManager.LoginResult.SUCCESS;
        $EnumSwitchMapping$0[success.ordinal()] = 2;
        $EnumSwitchMapping$0[LoginManager.LoginResult.RETRY_SSO_LOGIN.ordinal()] = 3;
        $EnumSwitchMapping$0[LoginManager.LoginResult.RETRY_ID_LOGIN.ordinal()] = 4;
        LoginManager.LoginResult updateUser = LoginManager.LoginResult.UPDATE_USER;
        $EnumSwitchMapping$0[updateUser.ordinal()] = 5;
        $EnumSwitchMapping$0[LoginManager.LoginResult.CREATE_USER.ordinal()] = 6;
        LoginManager.LoginResult joinUser = LoginManager.LoginResult.JOIN_USER;
        $EnumSwitchMapping$0[joinUser.ordinal()] = 7;
        LoginManager.LoginResult cancel = LoginManager.LoginResult.CANCEL;
        $EnumSwitchMapping$0[cancel.ordinal()] = 8;
        $EnumSwitchMapping$1 = new int[LoginManager.LoginResult.values().length];
        $EnumSwitchMapping$1[success.ordinal()] = 1;
        $EnumSwitchMapping$2 = new int[LoginManager.LoginResult.values().length];
        $EnumSwitchMapping$2[success.ordinal()] = 1;
        $EnumSwitchMapping$2[cancel.ordinal()] = 2;
        // UPDATE_USER alone is 1; every other result reads 0.
        $EnumSwitchMapping$3 = new int[LoginManager.LoginResult.values().length];
        $EnumSwitchMapping$3[updateUser.ordinal()] = 1;
        // The order here is reversed from $EnumSwitchMapping$2: CANCEL reads 1 and SUCCESS 2, so
        // the two tables cannot be swapped.
        $EnumSwitchMapping$4 = new int[LoginManager.LoginResult.values().length];
        $EnumSwitchMapping$4[cancel.ordinal()] = 1;
        $EnumSwitchMapping$4[success.ordinal()] = 2;
        $EnumSwitchMapping$5 = new int[LoginManager.LoginResult.values().length];
        $EnumSwitchMapping$5[success.ordinal()] = 1;
        $EnumSwitchMapping$5[cancel.ordinal()] = 2;
        // Only JOIN_USER is set; results such as CREATE_USER read 0.
        $EnumSwitchMapping$6 = new int[LoginManager.LoginResult.values().length];
        $EnumSwitchMapping$6[joinUser.ordinal()] = 1;
    }
}
