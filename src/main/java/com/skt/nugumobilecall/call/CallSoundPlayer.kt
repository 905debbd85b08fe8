/*
 * Plays the call sounds through one MediaPlayer that is rebuilt for each sound. Every public
 * request becomes a closure pushed into a subject, which runs the closures one at a time, in
 * order, on a single worker thread, so that creating, starting and releasing the player never
 * overlap. The ringing policy decides whether a ringtone plays and which usage it gets. A flag set
 * by the end sound makes the next stop wait briefly.
 */
package com.skt.nugumobilecall.call

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes
import androidx.media.AudioAttributesCompat
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.MiscIds
import io.reactivex.Scheduler
import io.reactivex.internal.schedulers.RxThreadFactory
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

internal class CallSoundPlayer(
    private val context: Context,
    private val incomingRingingPolicy: IncomingRingingPolicy
) {

    /**
     * Lazy, but first used while the subscription below is built during construction. With a
     * single thread, queued actions never run at the same time.
     */
    private val worker: Scheduler by lazy {
        Executors.newSingleThreadExecutor(RxThreadFactory("NuguCallSoundPlayerThread"))
            .let { Schedulers.from(it) }
    }

    private val subject = PublishSubject.create<() -> Unit>()

    /**
     * Subscribed at construction. If a queued action throws, the error is logged and the player is
     * released, and later actions still run.
     */
    private val subscription = subject
        .observeOn(worker)
        .doOnNext {
            try {
                it()
            } catch (e: Exception) {
                NuguLogger.logException(e)
                stopAndRelease()
            }
        }
        .subscribeBy(onError = NuguLogger::logException)

    private var player: MediaPlayer? = null

    private fun createPlayer() {
        // Any current player is released first, so a new sound replaces the previous one instead
        // of mixing with it.
        stopAndRelease()

        player = MediaPlayer()
            .also {
                // Returning true marks the error as handled, so the completion listener is not
                // called after an error.
                it.setOnErrorListener { _, _, _ ->
                    it.stop()
                    true
                }
            }
    }

    private fun playSound(
        @RawRes resId: Int,
        loop: Boolean,
        attributesCompat: AudioAttributesCompat
    ) {
        subject.onNext {
            createPlayer()
            player?.also {
                setRawSource(it, context, resId)
                it.isLooping = loop
                applyAttributes(it, attributesCompat)
                it.prepare()
                it.start()
            }
        }
    }

    private val ringbackToneAttribute = AudioAttributesCompat.Builder()
        .let {
            it.setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
            it.setUsage(AudioAttributesCompat.USAGE_VOICE_COMMUNICATION)
            it.build()
        }
    private val callEndSoundAttribute = ringbackToneAttribute

    /**
     * Built on each call rather than cached, because the policy's streamType changes with the
     * audio route.
     */
    private fun ringtoneAttribute(): AudioAttributesCompat {
        return AudioAttributesCompat.Builder()
            .let {
                it.setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                it.setUsage(incomingRingingPolicy.streamType)
                it.build()
            }
    }

    private fun stopAndRelease() {
        try {
            player?.stop()
        } catch (e: Exception) {
            NuguLogger.logException(e)
        } finally {
            player?.release()
            player = null
        }
    }

    /**
     * Runs on the caller's thread, not on the worker. It gives false when there is no player or
     * when the query throws.
     */
    fun isPlaying(): Boolean {
        return try {
            player?.isPlaying ?: false
        } catch (e: Exception) {
            false
        }
    }

    private val callEnding = AtomicBoolean(false)

    fun playCallEndSound() {
        callEnding.set(true)
        playSound(MiscIds.resIdFirst, false, callEndSoundAttribute)
    }

    fun playRingbackTone() {
        callEnding.set(false)
        playSound(MiscIds.resIdSecond, true, ringbackToneAttribute)
    }

    fun playRingtone() {
        // Null, meaning no value has been published yet, counts as not allowed.
        if (incomingRingingPolicy.ringAllowed.value != true) {
            return
        }

        callEnding.set(false)
        playSound(MiscIds.resIdSecond, true, ringtoneAttribute())
    }

    @Suppress("MagicNumber")
    fun stopPlayback() {
        subject.onNext {
            // compareAndSet clears the flag, so only the first stop after an end sound waits.
            if (callEnding.compareAndSet(true, false)) {
                // let the call end sound play briefly before stopping
                try {
                    Thread.sleep(500)
                } catch (ignored: InterruptedException) {
                }
            }

            stopAndRelease()
            // After this dispose, actions queued later are never run. stopAsync stops the sound
            // but keeps the queue alive.
            subscription.dispose()
        }
    }

    fun stopAsync() {
        subject.onNext {
            stopAndRelease()
        }
    }
}
