/*
 * Turns callback-style results into RxJava Single results and handles errors from conference
 * requests. Each success class and its matching error class forward to a SingleEmitter only while
 * it is not disposed. When both wrap the same emitter, whichever fires first ends the Single,
 * because the emitter disposes itself after its first terminal event and the guard then drops the
 * other. The Consumer objects only log a fixed line under TAG. AddPartiErrorIntentSender also
 * reports the failure to in-app listeners through a local broadcast built from FeedbackIntents.
 */
package app.call.model

import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.call.webrtc.NuguCallManager
import nugu.call.sip.common.Logger
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer
import org.json.JSONObject

class CallManager {
    companion object {
        /**
         * Log tag for every logger object here; the message, not the tag, names which request
         * failed.
         */
        const val TAG = "NUGUCALL_SDK:2.0.33 CallManager"

        /**
         * The server environment the call engine runs against: PROD, or the value of the system
         * property nugu.call.environment (LOCAL on this machine, where no TURN server is named).
         */
        fun getEnvironment(): ServerEnvironment =
            ServerEnvironment.valueOf(System.getProperty("nugu.call.environment", ServerEnvironment.PROD.name))
    }

    /**
     * Adapts a (JSONObject) -> Unit callback to an emitter: the result reaches onSuccess only while isDisposed is
     * false, otherwise it is dropped.
     */
    class CreateRoomSuccessCallback(private val emitter: SingleEmitter<JSONObject>) : (JSONObject) -> Unit {
        override fun invoke(json: JSONObject) {
            onSuccess(json)
        }

        /**
         * Can be called directly or through invoke, which delegates here, so both routes pass the
         * same disposal check; a second result is dropped because the emitter disposes itself on
         * success.
         */
        fun onSuccess(json: JSONObject) {
            if(emitter.isDisposed.not()) emitter.onSuccess(json)
        }
    }

    /**
     * Error side of the pair: the throwable reaches onError under the same isDisposed check and is otherwise
     * dropped silently.
     */
    class CreateRoomErrorCallback(private val emitter: SingleEmitter<JSONObject>) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            if(emitter.isDisposed.not()) emitter.onError(error)
        }
    }

    /**
     * Same guarded forwarding for a separate request; give it the emitter that
     * RequestOneErrorCallback also wraps, so the Single ends on whichever of the two fires first.
     */
    class RequestOneSuccessCallback(private val emitter: SingleEmitter<JSONObject>) : (JSONObject) -> Unit {
        override fun invoke(json: JSONObject) {
            onSuccess(json)
        }

        fun onSuccess(json: JSONObject) {
            if(emitter.isDisposed.not()) emitter.onSuccess(json)
        }
    }

    /**
     * The isDisposed check matters most here: a disposed RxJava 2 emitter would pass the error to
     * RxJavaPlugins.onError as undeliverable instead of ignoring it.
     */
    class RequestOneErrorCallback(private val emitter: SingleEmitter<JSONObject>) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            if(emitter.isDisposed.not()) emitter.onError(error)
        }
    }

    /**
     * The Two to Five pairs repeat the One pair's logic unchanged, so any change to the guard must
     * be made in each class separately.
     */
    class RequestTwoSuccessCallback(private val emitter: SingleEmitter<JSONObject>) : (JSONObject) -> Unit {
        override fun invoke(json: JSONObject) {
            onSuccess(json)
        }

        fun onSuccess(json: JSONObject) {
            if(emitter.isDisposed.not()) emitter.onSuccess(json)
        }
    }

    class RequestTwoErrorCallback(private val emitter: SingleEmitter<JSONObject>) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            if(emitter.isDisposed.not()) emitter.onError(error)
        }
    }

    class RequestThreeSuccessCallback(private val emitter: SingleEmitter<JSONObject>) : (JSONObject) -> Unit {
        override fun invoke(json: JSONObject) {
            onSuccess(json)
        }

        fun onSuccess(json: JSONObject) {
            if(emitter.isDisposed.not()) emitter.onSuccess(json)
        }
    }

    class RequestThreeErrorCallback(private val emitter: SingleEmitter<JSONObject>) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            if(emitter.isDisposed.not()) emitter.onError(error)
        }
    }

    class RequestFourSuccessCallback(private val emitter: SingleEmitter<JSONObject>) : (JSONObject) -> Unit {
        override fun invoke(json: JSONObject) {
            onSuccess(json)
        }

        fun onSuccess(json: JSONObject) {
            if(emitter.isDisposed.not()) emitter.onSuccess(json)
        }
    }

    class RequestFourErrorCallback(private val emitter: SingleEmitter<JSONObject>) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            if(emitter.isDisposed.not()) emitter.onError(error)
        }
    }

    class RequestFiveSuccessCallback(private val emitter: SingleEmitter<JSONObject>) : (JSONObject) -> Unit {
        override fun invoke(json: JSONObject) {
            onSuccess(json)
        }

        fun onSuccess(json: JSONObject) {
            if(emitter.isDisposed.not()) emitter.onSuccess(json)
        }
    }

    class RequestFiveErrorCallback(private val emitter: SingleEmitter<JSONObject>) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            if(emitter.isDisposed.not()) emitter.onError(error)
        }
    }

    /**
     * Used as an RxJava onError Consumer; it logs a fixed line and never the throwable's message
     * or stack trace.
     */
    object CreateRoomErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger.error(CallManager.TAG, "requestConferenceRoomCreateToBIZ Fail")
        }
    }

    /**
     * Logs the same kind of fixed message for the requestConferenceRoomCertToBIZ failure path.
     */
    object RoomCertErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger.error(CallManager.TAG, "requestConferenceRoomCertToBIZ Fail")
        }
    }

    /**
     * Only logs; unlike AddPartiErrorIntentSender it sends no broadcast, so listeners never learn
     * of the failure.
     */
    object AddPartiErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger.error(CallManager.TAG, "requestConferenceAddPartiToBIZ Fail")
        }
    }

    /**
     * Logs the error, then broadcasts an add-participant result intent whose payload is a
     * ConnectionHolder set to disabled.
     */
    object AddPartiErrorIntentSender : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            Logger.error(CallManager.TAG, "requestConferenceAddPartiToBIZ error")

            // The action string comes from FeedbackIntents, so receivers must filter on the value
            // of that same getter.
            val addPartiResultFeedbackIntent: Intent =
                Intent(FeedbackIntents.getConfcallAddPartiResultAction())

            val connection = ConnectionHolder()
            connection.setEnabled(false)
            val connectExtras = Bundle()
            // getExtraKey returns one key shared by every feedback action, so receivers read this
            // payload with that key and tell events apart only by action.
            connectExtras.putSerializable(FeedbackIntents.getExtraKey(), connection)
            addPartiResultFeedbackIntent.putExtras(connectExtras)
            // LocalBroadcastManager delivers within this process only, so receivers must be
            // registered with it, not with Context.registerReceiver.
            LocalBroadcastManager.getInstance(NuguCallManager.requireAppContext()).sendBroadcast(addPartiResultFeedbackIntent)
        }

    }
}
