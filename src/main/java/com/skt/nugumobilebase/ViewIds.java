package com.skt.nugumobilebase;

/** The base library's view ids by name, from R. */
public final class ViewIds {
    public static final int APP_BAR_LAYOUT = R.id.common_app_bar_layout;
    public static final int appBarLayout = R.id.common_app_bar_layout;
    public static final int authenticationCodeAdviceText = R.id.authenticationCodeAdviceText;
    public static final int authenticationCodeConfirmBtn = R.id.authenticationCodeConfirmBtn;
    public static final int authenticationCodeLayout = R.id.authenticationCodeLayout;
    public static final int authenticationCodeText = R.id.authenticationCodeText;
    public static final int btnRegisterAuthenticationConfirm = R.id.btnRegisterAuthenticationConfirm;
    public static final int btnRegisterEmail = R.id.btnRegisterEmail;
    public static final int closeMenuItem = R.id.closeMenuItem;
    public static final int etRegisterAuthentication = R.id.etRegisterAuthentication;
    public static final int etRegisterEmail = R.id.etRegisterEmail;
    public static final int layerRegisterAuthentication = R.id.layerRegisterAuthentication;
    public static final int layerRegisterAuthenticationEdit = R.id.layerRegisterAuthenticationEdit;
    public static final int listDialogList = R.id.listDialogList;
    public static final int loadingFailedButton = R.id.loadingFailedButton;
    public static final int phoneNumberText = R.id.phoneNumberText;
    public static final int progressBar = R.id.progressBar;
    public static final int registerPhoneBtn = R.id.registerPhoneBtn;
    public static final int smsauthcode_layout = R.id.smsauthcode_layout;
    public static final int tabTextView = R.id.tabTextView;
    public static final int timeText = R.id.timeText;
    public static final int tvDialogItem = R.id.tvDialogItem;
    public static final int tvDialogListTitle = R.id.tvDialogListTitle;
    public static final int tvNotFoundInfo = R.id.tvNotFoundInfo;
    public static final int tvRegisterAuthenticationAdvice = R.id.tvRegisterAuthenticationAdvice;
    public static final int webContainer = R.id.webContainer;
}
