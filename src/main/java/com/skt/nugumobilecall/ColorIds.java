/*
 * Holds only colour resource ids, one static final field per colour, each named after the R.color
 * entry it copies. The class has no instances or methods.
 */
package com.skt.nugumobilecall;

/** Colour ids that the call feature names, from R. */
public final class ColorIds {
    /**
     * Values are assigned once, when the class initializes.
     */
    public static final int callText = R.color.call_text;
    public static final int colorDim = R.color.color_dim;
    public static final int colorDisabled = R.color.color_disabled;
    public static final int colorEnabled = R.color.color_enabled;
    public static final int colorHighlight = R.color.color_highlight;
    public static final int colorTextPrimary = R.color.color_text_primary;
    public static final int colorTextSecondary = R.color.color_text_secondary;
    public static final int colorTextTertiary = R.color.color_text_tertiary;
    public static final int divider = R.color.divider;
    public static final int missedCall = R.color.missed_call;
    public static final int missedCallText = R.color.missed_call_text;
    public static final int normalCall = R.color.normal_call;
    public static final int tagText = R.color.tag_text;
    public static final int textActive = R.color.text_active;
    public static final int textInactive = R.color.text_inactive;
    public static final int textPrimary = R.color.text_primary;
    public static final int textTertiary = R.color.text_tertiary;
}
