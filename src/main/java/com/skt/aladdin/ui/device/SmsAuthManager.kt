/*
 * Implements the SMS authentication API with two network calls, each through a new
 * UserAuthRepository, and an observer that reads the verification code from an incoming SMS.
 * requestAuth keeps the server's smsToken for callers to read, while confirmAuth reports only
 * success or failure. observeAuthResult chains starting the SMS retriever, one broadcast, and the
 * small filter and mapper objects into a Maybe of the code text.
 */
package com.skt.aladdin.ui.device

import android.content.IntentFilter
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.skt.aladdin.NuguApplication
import com.skt.aladdin.network.business.user.UserAuthRepository
import com.skt.nugumobilebase.common.SmsRetrieverServiceFailed
import com.skt.nugumobilebase.ui2.broadcastReceiver
import com.skt.nugumobilebase.widget.smsauth.SmsAuthApi
import io.reactivex.Completable
import io.reactivex.Maybe

class SmsAuthManager : SmsAuthApi {
    /**
     * Stays empty until a requestAuth call succeeds; a failed call leaves the previous value.
     */
    var smsToken = ""
        private set

    override fun requestAuth(isRetry: Boolean, serviceTypeCode: String, authenticationNumber: String): Completable {
        return UserAuthRepository().verifyPhoneAuthenticationNumber(isRetry, serviceTypeCode, authenticationNumber)
            .doOnSuccess {
                // The token is stored before ignoreElement drops the response, so callers see only
                // completion or an error.
                smsToken = it.smsToken
            }
            .ignoreElement()
    }

    override fun confirmAuth(isRetry: Boolean, serviceTypeCode: String, phoneNumber: String): Completable {
        return UserAuthRepository().verifyPhoneNumber(isRetry, serviceTypeCode, phoneNumber)
            .ignoreElement()
    }

    override fun observeAuthResult(function: (() -> Unit)?): Maybe<String> {
        // Starts the SMS retriever, then reads the code from the first SMS_RETRIEVED broadcast
        return Completable.create { source ->
            val client = SmsRetriever.getClient(NuguApplication.context)
            client
                .startSmsRetriever()
                .addOnSuccessListener {
                    // The callback runs whether the retriever starts or fails, before the
                    // Completable completes or errors.
                    function?.invoke()
                    source.onComplete()
                }
                .addOnFailureListener {
                    function?.invoke()
                    source.onError(SmsRetrieverServiceFailed())
                }
        }.andThen(NuguApplication.context.broadcastReceiver(IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION))
            .take(1)
            .firstOrError()
            .filter(SmsRetrievedActionFilter)
            .map(IntentToBundleMapper)
            .filter(SmsStatusSuccessFilter)
            .map(SmsMessageExtractor)
            .filter(AuthCodeMessageFilter)
            .map(AuthCodeDropPrefix)
            .map(AuthCodeTrimmer))
    }
}
