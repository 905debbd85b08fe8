/*
 * Six ordinal-indexed tables turn LoginManager's AccountAction, LoginType, SsoResult and
 * LoginResult constants into case numbers, all built in one static block on class load. Each table
 * is sized from its own enum's values().length, so it stays in bounds if constants are added, with
 * new ones reading 0. Case numbers follow listing order within a table and do not carry over
 * between tables.
 */
package com.skt.aladdin.ui.login;

public final class LoginFlowSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[LoginManager.AccountAction.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;

    static {
        // All seven listed AccountAction constants get 1 through 7 in listing order, e.g.
        // NEW_MERGE_LOGIN reads 7.
        $EnumSwitchMapping$0[LoginManager.AccountAction.FIND_ID.ordinal()] = 1;
        $EnumSwitchMapping$0[LoginManager.AccountAction.RESET_PASSWORD.ordinal()] = 2;
        $EnumSwitchMapping$0[LoginManager.AccountAction.CHANGE_PASSWORD.ordinal()] = 3;
        $EnumSwitchMapping$0[LoginManager.AccountAction.PW_VERIFICATION.ordinal()] = 4;
        $EnumSwitchMapping$0[LoginManager.AccountAction.UPDATE_USER.ordinal()] = 5;
        $EnumSwitchMapping$0[LoginManager.AccountAction.NEW_USER.ordinal()] = 6;
        $EnumSwitchMapping$0[LoginManager.AccountAction.NEW_MERGE_LOGIN.ordinal()] = 7;
        $EnumSwitchMapping$1 = new int[LoginManager.LoginType.values().length];
        LoginManager.LoginType channelSsoAutoLogin = LoginManager.LoginType.CHANNEL_SSO_AUTO_LOGIN;
        $EnumSwitchMapping$1[channelSsoAutoLogin.ordinal()] = 1;
        $EnumSwitchMapping$2 = new int[LoginManager.LoginType.values().length];
        LoginManager.LoginType ssoAutoLogin = LoginManager.LoginType.SSO_AUTO_LOGIN;
        $EnumSwitchMapping$2[ssoAutoLogin.ordinal()] = 1;
        // CHANNEL_SSO_AUTO_LOGIN is 1 in $EnumSwitchMapping$1 but 2 here, because SSO_AUTO_LOGIN
        // is listed first in this table.
        $EnumSwitchMapping$2[channelSsoAutoLogin.ordinal()] = 2;
        $EnumSwitchMapping$3 = new int[LoginManager.LoginType.values().length];
        $EnumSwitchMapping$3[ssoAutoLogin.ordinal()] = 1;
        // Nine SsoResult constants take 1 through 9; for example TOKEN_NOT_EXIST reads 4 and
        // MEMBER_NOT_EXIST_IN_CHANNEL reads 9.
        $EnumSwitchMapping$4 = new int[LoginManager.SsoResult.values().length];
        $EnumSwitchMapping$4[LoginManager.SsoResult.SUCCESS.ordinal()] = 1;
        $EnumSwitchMapping$4[LoginManager.SsoResult.TID_NEW_USER.ordinal()] = 2;
        $EnumSwitchMapping$4[LoginManager.SsoResult.CHANNEL_NEW_USER.ordinal()] = 3;
        $EnumSwitchMapping$4[LoginManager.SsoResult.TOKEN_NOT_EXIST.ordinal()] = 4;
        $EnumSwitchMapping$4[LoginManager.SsoResult.USER_CANCELED.ordinal()] = 5;
        $EnumSwitchMapping$4[LoginManager.SsoResult.USER_LOGIN_CANCELED.ordinal()] = 6;
        $EnumSwitchMapping$4[LoginManager.SsoResult.ALREADY_REAL_NAME.ordinal()] = 7;
        $EnumSwitchMapping$4[LoginManager.SsoResult.ANOTHER_TID_LOG_IN.ordinal()] = 8;
        $EnumSwitchMapping$4[LoginManager.SsoResult.MEMBER_NOT_EXIST_IN_CHANNEL.ordinal()] = 9;
        // Only UNKNOWN is set, so any other LoginResult, SUCCESS included, reads 0 here.
        $EnumSwitchMapping$5 = new int[LoginManager.LoginResult.values().length];
        $EnumSwitchMapping$5[LoginManager.LoginResult.UNKNOWN.ordinal()] = 1;
    }
}
