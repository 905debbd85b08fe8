package com.skt.nugumobilebase;

/** The base library's colours by name, from R. */
public final class AppResources {
    public static final int COLOR_BODY_GRAY = R.color.nmb_body_gray;
    public static final int COLOR_ERROR = R.color.nmb_error;
    public static final int adviceColor = R.color.nmb_advice;
    public static final int adviceErrorColor = R.color.nmb_advice_error;
    public static final int appBarShadow = R.color.nmb_app_bar_shadow;
    public static final int colorTextPrimary = R.color.nmb_text_primary;
    public static final int defaultColor = R.color.nmb_divider;
    public static final int disabledTextColor = R.color.nmb_disabled_text;
    public static final int lineColor = R.color.nmb_line;
    public static final int notificationColor = R.color.nmb_notification;
}
