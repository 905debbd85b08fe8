/*
 * Audio player context: a version string and one of five playback activity states.
 */
package com.skt.nugumobilebase.nugusdk.data.context.audioplayer

import androidx.annotation.Keep

@Keep
data class AudioPlayer(
    val version: String,
    val playerActivity: PlayerActivity
) {
    @Keep
    enum class PlayerActivity {
        IDLE,
        PLAYING,
        STOPPED,
        PAUSED,
        FINISHED
    }
}
