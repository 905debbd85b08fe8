package app.call.model

import android.content.Intent
import android.os.Bundle
import nugu.call.sip.common.Logger
import i.a.t
import i.a.z.g_2
import org.json.JSONObject

class CallManager {
    /**
     * Adapts a (JSONObject) -> Unit callback to an emitter: the result reaches d only while g() is
     * false, otherwise it is dropped.
     */
    class CreateRoomSuccessCallback(private val emitter: t<JSONObject>) : (JSONObject) -> Unit {
        override fun invoke(json: JSONObject) {
            onSuccess(json)
        }

        fun onSuccess(json: JSONObject) {
            if(emitter.g().not()) emitter.d(json)
        }
    }

    /**
     * Error side of the pair: the throwable reaches a under the same g() check and is otherwise
     * dropped silently.
     */
    class CreateRoomErrorCallback(private val emitter: t<JSONObject>) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            if(emitter.g().not()) emitter.a(error)
        }
    }

    /**
     * Same pattern as the room-creation pair; each request gets its own success and error pair
     * bound to one emitter.
     */
    class RequestOneSuccessCallback(private val emitter: t<JSONObject>) : (JSONObject) -> Unit {
        override fun invoke(json: JSONObject) {
            onSuccess(json)
        }

        fun onSuccess(json: JSONObject) {
            if(emitter.g().not()) emitter.d(json)
        }
    }

    class RequestOneErrorCallback(private val emitter: t<JSONObject>) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            if(emitter.g().not()) emitter.a(error)
        }
    }

    class RequestTwoSuccessCallback(private val emitter: t<JSONObject>) : (JSONObject) -> Unit {
        override fun invoke(json: JSONObject) {
            onSuccess(json)
        }

        fun onSuccess(json: JSONObject) {
            if(emitter.g().not()) emitter.d(json)
        }
    }

    class RequestTwoErrorCallback(private val emitter: t<JSONObject>) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            if(emitter.g().not()) emitter.a(error)
        }
    }

    class RequestThreeSuccessCallback(private val emitter: t<JSONObject>) : (JSONObject) -> Unit {
        override fun invoke(json: JSONObject) {
            onSuccess(json)
        }

        fun onSuccess(json: JSONObject) {
            if(emitter.g().not()) emitter.d(json)
        }
    }

    class RequestThreeErrorCallback(private val emitter: t<JSONObject>) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            if(emitter.g().not()) emitter.a(error)
        }
    }

    class RequestFourSuccessCallback(private val emitter: t<JSONObject>) : (JSONObject) -> Unit {
        override fun invoke(json: JSONObject) {
            onSuccess(json)
        }

        fun onSuccess(json: JSONObject) {
            if(emitter.g().not()) emitter.d(json)
        }
    }

    class RequestFourErrorCallback(private val emitter: t<JSONObject>) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            if(emitter.g().not()) emitter.a(error)
        }
    }

    class RequestFiveSuccessCallback(private val emitter: t<JSONObject>) : (JSONObject) -> Unit {
        override fun invoke(json: JSONObject) {
            onSuccess(json)
        }

        fun onSuccess(json: JSONObject) {
            if(emitter.g().not()) emitter.d(json)
        }
    }

    class RequestFiveErrorCallback(private val emitter: t<JSONObject>) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            if(emitter.g().not()) emitter.a(error)
        }
    }

    /**
     * Logs a fixed message only; the throwable passed in is not logged.
     */
    object CreateRoomErrorLogger : g_2<Throwable> {
        override fun d(t: Throwable) {
            Logger.error(CallManager.TAG, "requestConferenceRoomCreateToBIZ Fail")
        }
    }

    /**
     * Logs a fixed message only; the throwable passed in is not logged.
     */
    object RoomCertErrorLogger : g_2<Throwable> {
        override fun d(t: Throwable) {
            Logger.error(CallManager.TAG, "requestConferenceRoomCertToBIZ Fail")
        }
    }

    /**
     * Logs a fixed message only; the throwable passed in is not logged.
     */
    object AddPartiErrorLogger : g_2<Throwable> {
        override fun d(t: Throwable) {
            Logger.error(CallManager.TAG, "requestConferenceAddPartiToBIZ Fail")
        }
    }

    /**
     * Logs the error, then builds an add-participant result intent whose payload is a
     * ConnectionHolder set to disabled.
     */
    object AddPartiErrorIntentSender : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            Logger.error(CallManager.TAG, "requestConferenceAddPartiToBIZ error")

            val addPartiResultFeedbackIntent: Intent =
                Intent(FeedbackIntents.getConfcallAddPartiResultAction())

            val connection = ConnectionHolder()
            connection.setEnabled(false)
            val connectExtras = Bundle()
            // The payload goes under the shared extra key, the same key every feedback action
            // uses.
            connectExtras.putSerializable(FeedbackIntents.getExtraKey(), connection)
            addPartiResultFeedbackIntent.putExtras(connectExtras)
        }

    }
}
