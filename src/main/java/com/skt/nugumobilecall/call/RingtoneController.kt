/*
 * Combines two inputs, whether the call scene is INCOMING and the ringtoneEnabled switch, and
 * plays or stops the default ringtone whenever the combined value changes. Everything is wired in
 * init, so it runs from the first read of instance.
 */
package com.skt.nugumobilecall.call

import android.media.AudioManager
import android.media.RingtoneManager
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.call.state.CallUiState
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import org.jetbrains.anko.audioManager

/**
 * Rings the phone's ringtone (RingtoneManager) while a call comes in, unless the ringer is off or the user silenced
 * it (the volume-down key on the incoming call screen: ringtoneEnabled false). A new incoming call rings again.
 */
internal class RingtoneController private constructor() {
    /**
     * Starts true. Pushing false silences the current ring, and each new incoming call sets it
     * back to true.
     */
    val ringtoneEnabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    private val context get() = ForegroundAwareApplication.instance
    /**
     * Looked up on the first ring from the user's default ringtone; the lookup may yield null,
     * hence the safe calls below.
     */
    private val ringtone by lazy {
        RingtoneManager.getRingtone(context, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE))
    }

    init {
        val incoming: Observable<Boolean> = CallManager.getCallScene().map { it == CallUiState.INCOMING }.distinctUntilChanged()
        // Example: a call rings, the user pushes false and it stops; the next INCOMING pushes
        // true, so that call rings.
        incoming.filter { it }.subscribeBy(onError = NuguLogger::logException) { ringtoneEnabled.onNext(true) }
        // (true, true) plays; (true, false) or (false, any) stops. The ringer mode is read only
        // when this turns true, so a later change to the ringer mode does not affect that ring.
        Observables.combineLatest(incoming, ringtoneEnabled) { ringing, enabled -> ringing && enabled }
            .distinctUntilChanged()
            .subscribeBy(onError = NuguLogger::logException) { ring ->
                if (ring && context.audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) ringtone?.play() else ringtone?.stop()
            }
    }

    companion object {
        val instance by lazy { RingtoneController() }
    }
}
