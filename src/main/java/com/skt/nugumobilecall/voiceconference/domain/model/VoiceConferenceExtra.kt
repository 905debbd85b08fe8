/*
 * An empty class with no members, and @Keep keeps it through code shrinking.
 */
package com.skt.nugumobilecall.voiceconference.domain.model

import androidx.annotation.Keep

@Keep
class VoiceConferenceExtra
