package com.skt.nugumobilebase;

/** The base library's drawables by name, from R. */
public final class DrawableRes {
    public static final int background_demo_subtitle = R.drawable.nmb_background_demo_subtitle;
    public static final int chipBackground = R.drawable.nmb_chip_background;
    public static final int commonBorderlessLarge = R.drawable.nmb_common_borderless_large;
    public static final int commonBorderlessMedium = R.drawable.nmb_common_borderless_medium;
    public static final int commonBorderlessSmall = R.drawable.nmb_common_borderless_small;
    public static final int commonLarge = R.drawable.nmb_common_large;
    public static final int commonMedium = R.drawable.nmb_common_medium;
    public static final int commonRadioButtonBackground = R.drawable.nmb_common_radio_button_background;
    public static final int commonSmall = R.drawable.nmb_common_small;
    public static final int ic_notification_default = R.drawable.nmb_ic_notification_default;
    public static final int settingIcon = R.drawable.nmb_setting_icon;
}
