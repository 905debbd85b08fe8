/*
 * Builds an explicit intent that opens the voice conference join screen, without extras.
 */
package com.skt.nugumobilecall.ui.voiceconference.join

import android.content.Context
import android.content.Intent

fun Context.voiceConferenceJoinIntent(): Intent {
    return Intent(this, VoiceConferenceJoinActivity::class.java)
}
