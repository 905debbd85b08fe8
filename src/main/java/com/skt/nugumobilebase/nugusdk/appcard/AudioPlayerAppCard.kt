/*
 * Audio player card data: a playback command with token, playlist token and first issue time.
 */
package com.skt.nugumobilebase.nugusdk.appcard

import androidx.annotation.Keep

@Keep
data class AudioPlayerAppCard(
    val command: Command,
    val token: String,
    val playlistToken: String,
    val firstIssuedTime: String
): AppCard() {
    @Keep
    enum class Command {
        PLAY, STOP, PAUSE, FAVORITE, REPEAT, SHUFFLE
    }
}
