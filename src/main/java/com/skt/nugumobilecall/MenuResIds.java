/*
 * Holds only these two menu resource ids, so code can name them without reaching into R.
 */
package com.skt.nugumobilecall;

/** Menu ids that the call feature names, from R. */
public final class MenuResIds {
    public static final int callGuide = R.menu.call_guide;
    public static final int voiceConferenceContactPicker = R.menu.voice_conference_contact_picker;
}
