package com.skt.nugumobilebase;

/** The base library's layouts by name, from R. */
public final class LayoutIds {
    public static final int commonEmptyView = R.layout.nmb_common_empty_view;
    public static final int commonTabItem = R.layout.nmb_common_tab_item;
    public static final int dialogList = R.layout.nmb_dialog_list;
    public static final int dialogListItem = R.layout.nmb_dialog_list_item;
    public static final int loadingFailed = R.layout.nmb_loading_failed;
    public static final int placeholder = R.layout.nmb_placeholder;
    public static final int smsauth_view = R.layout.smsauth_view;
    public static final int viewEmailAuth = R.layout.nmb_view_email_auth;
    public static final int webActivity = R.layout.nmb_web_activity;
}
