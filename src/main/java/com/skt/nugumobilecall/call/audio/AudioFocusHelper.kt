/*
 * Requests and releases Android audio focus through one of two implementations, chosen once by SDK
 * level. On API 26 and later it uses cached AudioFocusRequest objects; below that it uses the
 * listener-based AudioManager calls. There are two independent channels. Plain focus is requested
 * for ringtone use, and its listener asks for focus again on any loss. Delayed focus is requested
 * for voice communication, and its listener only logs. Only the API 26 path keeps per-channel
 * counters, and it uses them to ignore abandon calls that have no earlier request.
 */
package com.skt.nugumobilecall.call.audio

import android.annotation.TargetApi
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.skt.nugumobilebase.util.NuguLogger
import java.util.concurrent.atomic.AtomicInteger

internal abstract class AudioFocusHelper(protected val audioManager: AudioManager) {

    companion object Factory {
        fun create(audioManager: AudioManager): AudioFocusHelper {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusApi26(audioManager)
            } else {
                AudioFocusLegacy(audioManager)
            }
        }
    }

    /**
     * Any of the three loss codes makes the listener call requestFocus again at once, so focus is
     * re-requested rather than given up; other codes are only logged. On API 26+ each such
     * re-request also increments focusGainCount.
     */
    protected val focusListener = AudioManager.OnAudioFocusChangeListener {
        when (it) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS -> {
                requestFocus()
            }
        }
        NuguLogger.debug("AudioFocusChange: $it")
    }

    protected val loggingFocusListener = AudioManager.OnAudioFocusChangeListener {
        NuguLogger.debug("AudioFocusChange: $it")
    }

    /**
     * Request counters read and changed only by the API 26 implementation; the legacy class never
     * touches them.
     */
    protected val focusGainCount = AtomicInteger()
    protected val delayedFocusCount = AtomicInteger()

    abstract fun abandonFocus()
    abstract fun abandonDelayedFocus()
    abstract fun requestFocus()
    abstract fun requestDelayedFocus()

    @TargetApi(26)
    private class AudioFocusApi26(audioManager: AudioManager) : AudioFocusHelper(audioManager) {
        // Built on first access and then reused, so requestFocus and abandonFocus always pass the
        // same AudioFocusRequest instance.
        private val focusRequestLazy = lazy {
            val playbackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()

            AudioFocusRequest.Builder(
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
                .setAudioAttributes(playbackAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(focusListener)
                .build()
        }
        private val focusRequest by focusRequestLazy

        private val delayedFocusRequestLazy = lazy {
            val playbackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()

            AudioFocusRequest.Builder(
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
                .setAudioAttributes(playbackAttributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(loggingFocusListener)
                .build()
        }
        private val delayedFocusRequest by delayedFocusRequestLazy

        override fun abandonFocus() {
            // With the count at 0 the call returns without touching AudioManager, which keeps the
            // count from going negative. Every call that passes this guard abandons the request
            // whatever count remains. For example, after two requests the count goes from 2 to 1
            // and focus is still abandoned.
            if (focusGainCount.get() == 0) return
            focusGainCount.decrementAndGet()
            audioManager.abandonAudioFocusRequest(focusRequest)
        }

        override fun abandonDelayedFocus() {
            if (delayedFocusCount.get() == 0) return
            delayedFocusCount.decrementAndGet()
            audioManager.abandonAudioFocusRequest(delayedFocusRequest)
        }

        override fun requestFocus() {
            // The count is incremented before the request and whatever its result, so a denied or
            // delayed request still counts.
            focusGainCount.incrementAndGet()
            audioManager.requestAudioFocus(focusRequest)
        }

        override fun requestDelayedFocus() {
            delayedFocusCount.incrementAndGet()
            audioManager.requestAudioFocus(delayedFocusRequest)
        }
    }

    private class AudioFocusLegacy(audioManager: AudioManager) : AudioFocusHelper(audioManager) {

        override fun abandonFocus() {
            // focusListener is the key the legacy API uses to match this abandon to the request
            // made in requestFocus.
            audioManager.abandonAudioFocus(focusListener)
        }

        override fun abandonDelayedFocus() {
            audioManager.abandonAudioFocus(loggingFocusListener)
        }

        override fun requestFocus() {
            // Transient focus on the ring stream, with focusListener, which re-requests on loss.
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        }

        override fun requestDelayedFocus() {
            // Transient focus on the voice-call stream, with the logging-only listener, so the two
            // legacy channels are told apart by their listener objects.
            audioManager.requestAudioFocus(loggingFocusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        }
    }
}
