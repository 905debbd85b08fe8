package com.skt.nugumobilebase;

/** The base library's default styles by name, from R. */
public final class TextStyleDefaults {
    public static final int commonRadioButtonText = R.style.NmbCommonRadioButtonText;
    public static final int dialogTheme = R.style.NmbListDialogTheme;
    public static final int toolbarTitle = R.style.NmbToolbarTitle;
}
