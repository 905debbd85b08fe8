/*
 * Applies a chosen route to AudioManager and records it in selected, which AppRTCAudioManager
 * exposes to callers.
 */
package com.skt.nugumobilecall.call.audio

import android.media.AudioManager
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilecall.call.state.AudioRoute
import io.reactivex.subjects.BehaviorSubject
import org.jetbrains.anko.audioManager

/**
 * Where call audio plays (AudioRoute), on Android's AudioManager: the speaker, the earpiece or a wired headset in
 * its place, and a connected Bluetooth headset.
 */
internal object AudioRouteManager {
    private val audioManager: AudioManager get() = ForegroundAwareApplication.instance.audioManager

    /** The route chosen last; the earpiece (or the wired headset in its place) until one is chosen. */
    val selected: BehaviorSubject<AudioRoute> = BehaviorSubject.createDefault(earpieceOrHeadset())

    /**
     * A plugged wired headset takes the earpiece's place. The default of selected reads this only
     * once, on first use of the object.
     */
    private fun earpieceOrHeadset() =
        if (audioManager.isWiredHeadsetOn) AudioRoute.WIRED_HEADSET else AudioRoute.EARPIECE

    /**
     * Always offers the earpiece or headset plus the speaker; Bluetooth is added only while
     * BluetoothAudioManager holds a connected device.
     */
    fun availableRoutes(): Set<AudioRoute> = listOfNotNull(
        earpieceOrHeadset(),
        AudioRoute.SPEAKER_PHONE,
        AudioRoute.BLUETOOTH.takeIf { BluetoothAudioManager.connectedDevice() != null }
    ).toSet()

    fun currentRoute(): AudioRoute = selected.value ?: earpieceOrHeadset()

    /**
     * The speakerphone is on only for SPEAKER_PHONE. Bluetooth starts SCO, and any other route
     * stops SCO only if it was on. The route is published after AudioManager is set.
     */
    fun selectRoute(route: AudioRoute) {
        audioManager.isSpeakerphoneOn = route == AudioRoute.SPEAKER_PHONE
        if (route == AudioRoute.BLUETOOTH) {
            audioManager.startBluetoothSco()
            audioManager.isBluetoothScoOn = true
        } else if (audioManager.isBluetoothScoOn) {
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
        }
        selected.onNext(route)
    }
}
