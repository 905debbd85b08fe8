/*
 * Handles only the prepare-incoming-call start action and ignores any other. It reads a JSON push
 * string from the intent, parses it with Gson and hands it, together with the injected
 * CallStateSource, to the IncomingCallListener. START_NOT_STICKY stops the system from restarting
 * the service with a null intent after it is killed.
 */
package com.skt.nugumobilecall.call

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.gson.Gson
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.CallStateSource
import com.skt.nugumobilecall.call.domain.model.IncomingCallPush
import com.skt.nugumobilecall.call.push.listener.IncomingCallListener
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

internal class NuguCallPrepareService : Service() {

    /**
     * Both dependencies are injected lazily with the service itself as the parameter, so they are
     * first resolved inside handleIncomingCall.
     */
    private val app: CallStateSource by inject { parametersOf(this) }
    private val incomingCallController: IncomingCallListener by inject { parametersOf(this) }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "com.skt.nugumobilecall.intent.action.ACTION_PREPARE_INCOMING_CALL" -> handleIncomingCall(intent)
            else -> { }
        }

        return START_NOT_STICKY
    }

    private fun handleIncomingCall(intent: Intent) {
        // If the extra is missing, the method returns and the listener is never called.
        val content = intent.getStringExtra("incoming_call_push") ?: return
        val push = parsePush(content)
        incomingCallController.onIncomingCall(app, push)
    }

    // Falls back to an empty push when the payload can't be parsed
    private fun parsePush(content: String): IncomingCallPush {
        return try {
            Gson().fromJson(content, IncomingCallPush::class.java)
        } catch (ex: Exception) {
            NuguLogger.logException(ex)
            // The exception is logged and the listener is still invoked, with all seven push
            // fields null.
            IncomingCallPush(null, null, null, null, null, null, null)
        }
    }
}
