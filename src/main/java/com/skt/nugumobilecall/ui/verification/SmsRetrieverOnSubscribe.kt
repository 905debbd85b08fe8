/*
 * Starts the Play services SMS Retriever on subscription and completes once it is listening, or
 * errors with SmsRetrieverServiceFailed if it cannot start. The optional callback runs in both
 * cases, before the emitter signals.
 */
package com.skt.nugumobilecall.ui.verification

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.common.SmsRetrieverServiceFailed
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class SmsRetrieverOnSubscribe(private val onFinished: (() -> Unit)?) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        val client = SmsRetriever.getClient(ForegroundAwareApplication.instance)
        // This only starts listening; the SMS itself arrives later through the SMS_RETRIEVED
        // broadcast.
        val task = client.startSmsRetriever()
        task.addOnSuccessListener {
            onFinished?.invoke()
            emitter.onComplete()
        }
        task.addOnFailureListener {
            onFinished?.invoke()
            emitter.onError(
                SmsRetrieverServiceFailed()
            )
        }
    }
}
