/*
 * Forwards every non-null local-broadcast Intent into an Rx emitter and drops null intents; it
 * behaves the same as IntentReceiver.
 */
package com.skt.nugumobilebase.ui2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.ObservableEmitter

class LocalIntentReceiver(
    private val emitter: ObservableEmitter<Intent>
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        intent?.let { _intent ->
            emitter.onNext(_intent)
        }
    }
}
