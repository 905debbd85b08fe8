/*
 * Handles a pending out-call request in one pass: it either dials the request or reports why it
 * cannot. The checks run in a fixed order (missing, expired, 3G, roaming, no VoLTE, busy), and the
 * first match wins. A missing or expired request finishes the activity silently. Each later
 * failure sends feedback with a state and shows a popup, and the activity finishes once that popup
 * succeeds. All subscriptions are added to destroyDisposables.
 */
package com.skt.nugumobilecall.call

import android.os.Bundle
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.isVoLte
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.call.OutCallController.OutCallState
import com.skt.nugumobilecall.call.domain.model.PendingOutCallRequest
import com.skt.nugumobilecall.extension.networkClass
import com.skt.nugumobilecall.util.CallEnvironment
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.jetbrains.anko.telephonyManager
import org.koin.android.ext.android.inject

/**
 * Launch [PendingOutCallRequest.mdn] call
 */
internal class NuguOutCallDialingActivity: BaseActivity() {

    private val outCallController: OutCallController by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = outCallController.getPendingRequest()
        // The request is cleared right after it is read, so this launch consumes it whatever the
        // checks decide.
        outCallController.clearPendingRequest()

        if (request == null) {
            NuguLogger.debug("outcall no pending request")
            finish()
            return
        }

        // expireAt is compared with epoch milliseconds, and equality counts as expired: with
        // expireAt 5000 and now 5000, the activity finishes.
        if (request.expireAt <= System.currentTimeMillis()) {
            NuguLogger.debug("outcall timeout")
            finish()
            return
        }

        if (telephonyManager.networkClass == "3G") {
            NuguLogger.debug("outcall 3g")
            sendOutCallResult(request.sessionId, OutCallState.MOBILE_3G)
            showErrorPopup(StringIds.outcallErrorMobile3g)
            return
        }

        if (CallEnvironment.isRoaming()) {
            NuguLogger.debug("outcall roaming")
            sendOutCallResult(request.sessionId, OutCallState.ROAMING)
            showErrorPopup(StringIds.outcallErrorRoaming)
            return
        }

        if (!telephonyManager.isVoLte()) {
            NuguLogger.debug("outcall network")

            // The feedback reuses the MOBILE_3G state, and only the popup text tells this case
            // apart from the 3G check.
            sendOutCallResult(request.sessionId, OutCallState.MOBILE_3G)
            showErrorPopup(StringIds.outcallErrorNetwork)
            return
        }

        if (CallEnvironment.isCallInProgress()) {
            NuguLogger.debug("outcall busy")
            sendOutCallResult(request.sessionId, OutCallState.BUSY)
            showErrorPopup(StringIds.outcallErrorBusy)
            return
        }

        // The activity finishes only when dialing completes. On an error, the exception is logged
        // and the activity stays open.
        outCallController.dialOutCall(request.mdn, request.sessionId)
            .doOnComplete { finish() }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    private fun showErrorPopup(resId: Int) {
        val strError = getString(resId)
        // The activity finishes only on popup success, and an error is just logged.
        showCommonPopup(content = strError)
            .doOnSuccess { finish() }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    /**
     * Fire-and-forget feedback: only errors are handled, and the request is disposed if the
     * activity is destroyed first.
     */
    private fun sendOutCallResult(sessionId: String, state: OutCallState) {
        outCallController.sendOutCallFeedback(sessionId, state)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }
}
