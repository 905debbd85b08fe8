/*
 * View model that stands between the call screen and the call managers. performAction picks, by
 * action type, which request runs before the call-scene stream is followed. The end and decline
 * methods report the user's choice together with an end reason.
 */
package com.skt.nugumobilecall.ui.call

import android.Manifest
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilecall.call.CallManager
import com.skt.nugumobilecall.call.NuguCallManager
import com.skt.nugumobilecall.call.state.CallEndReason
import com.skt.nugumobilecall.call.state.CallUiState
import com.skt.nugumobilecall.model.CallRequestAction
import com.skt.nugumobilecall.model.CallRequestAction.CallActionType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The call screen's requests to the call (CallManager): the action the screen was opened for, and the user's
 * end, decline and accept; the call scenes it shows.
 */
class CallActionViewModel : BaseViewModel() {

    /** Receiving a call needs the microphone only (CallActivity asks for no other on RECEIVE). */
    val micPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    /** Every other action: the microphone and the phone state (CallActivity names a message for each). */
    val requiredPermissions = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)

    /** Accepting the ringing call: the engine answers it, the microphone goes live. */
    val micEnabled: Completable = Completable.fromAction { NuguCallManager.answerCall() }

    /**
     * Runs what the screen was opened for, then emits the call's scenes on the main thread; a call placed here
     * starts from no call, so its scenes begin once the engine dials (NONE then means it ended).
     */
    fun performAction(action: CallRequestAction): Observable<CallUiState> {
        // Built before the when, so each branch can either chain the scene stream after its
        // request or return it directly.
        val scenes = observeCallScene()
        return when (action.actionType) {
            // andThen subscribes to the scenes only after makeCall completes. An error from
            // makeCall ends the stream without any scenes.
            CallActionType.CALL -> CallManager.makeCall(action).andThen(scenes.skipWhile { it == CallUiState.NONE })
            CallActionType.CONF_CALL -> CallManager.acceptConferenceCall(action).andThen(scenes.skipWhile { it == CallUiState.NONE })
            // There is no skipWhile here, so a NONE scene reaches the screen at once.
            CallActionType.ACCEPT -> micEnabled.andThen(scenes)
            // Receive and resume send no request; the screen only follows the scenes.
            CallActionType.RECEIVE, CallActionType.RESUME -> scenes
        }.observeOn(AndroidSchedulers.mainThread())
    }

    fun observeCallScene(): Observable<CallUiState> = CallManager.getCallScene()

    /**
     * Both methods go through onCallAction, and only the reason differs: USER for hanging up and
     * DECLINE for refusing.
     */
    fun endCallByUser() = CallManager.onCallAction(CallEndReason.USER)

    fun declineCall() = CallManager.onCallAction(CallEndReason.DECLINE)
}
