/*
 * Maps an out-call result to its feedback type and broadcasts it in-process together with the
 * session id.
 */
package com.skt.nugumobilecall.call

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.call.model.FeedbackIntents
import app.call.model.MomFeedbackType
import com.skt.nugumobilebase.ForegroundAwareApplication

/**
 * Reports how an out-call request (a speaker asking this phone to place a phone call) ended, as the call engine's
 * "mobile originated" feedback for the request's session. The engine's side that carries it on to the call server
 * is not in this tree: the feedback is announced in-process as the engine's "out-call feedback sent" event.
 */
internal object OutCallFeedbackSender {
    fun sendMomFeedback(sessionId: String, result: OutCallController.OutCallState) {
        // The when is a value with one branch per OutCallState, so a new state fails to compile
        // until it is mapped here.
        val feedbackType = when (result) {
            OutCallController.OutCallState.OK -> MomFeedbackType.MOM_FEEDBACK_OK
            OutCallController.OutCallState.BUSY -> MomFeedbackType.MOM_FEEDBACK_BUSY
            OutCallController.OutCallState.CANCEL -> MomFeedbackType.MOM_FEEDBACK_CANCEL
            OutCallController.OutCallState.INACTIVE -> MomFeedbackType.MOM_FEEDBACK_INACT
            OutCallController.OutCallState.ROAMING -> MomFeedbackType.MOM_FEEDBACK_ROAMING
            OutCallController.OutCallState.MOBILE_3G -> MomFeedbackType.MOM_FEEDBACK_3G
        }
        // LocalBroadcastManager delivers only to receivers registered with it in this process; if
        // none is registered, the feedback goes nowhere.
        LocalBroadcastManager.getInstance(ForegroundAwareApplication.instance).sendBroadcast(
            Intent(FeedbackIntents.getOutcallFeedbackSentAction()).putExtra(FeedbackIntents.getExtraKey(), feedbackType).putExtra("session_id", sessionId)
        )
    }
}
