/*
 * Reads and flips microphone mute on the shared AudioManager and exposes the selected route.
 */
package com.skt.nugumobilecall.call.audio

import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilecall.call.state.AudioRoute
import io.reactivex.Observable
import org.jetbrains.anko.audioManager

/** The call's microphone (muted through AudioManager) and the audio route it plays on. */
internal object AppRTCAudioManager {
    private val audioManager get() = ForegroundAwareApplication.instance.audioManager

    fun isMicOn(): Boolean = !audioManager.isMicrophoneMute

    fun toggleMute() {
        // Example: the mic is on, so mute becomes true; a second call sets it back to false.
        audioManager.isMicrophoneMute = isMicOn()
    }

    /**
     * hide() gives a read-only view, so only AudioRouteManager pushes routes.
     */
    fun selectedAudioDevice(): Observable<AudioRoute> = AudioRouteManager.selected.hide()
}
