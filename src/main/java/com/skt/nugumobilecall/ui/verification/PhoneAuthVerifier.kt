/*
 * Drives SMS phone verification: confirmAuth asks the server to verify a number and remembers it,
 * requestAuth checks the received code for that number and records callPlus, and observeAuthResult
 * extracts the code from the first retrieved SMS. confirmAuth must complete before requestAuth,
 * since the number starts empty.
 */
package com.skt.nugumobilecall.ui.verification

import android.content.IntentFilter
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.ui2.broadcastReceiver
import com.skt.nugumobilebase.widget.smsauth.SmsAuthApi
import com.skt.nugumobilecall.ui.verification.network.VerificationRepository
import io.reactivex.Completable
import io.reactivex.Maybe

class PhoneAuthVerifier : SmsAuthApi {
    private var phoneNumber: String = ""
    private val verificationRepository: VerificationRepository = VerificationRepository()

    /**
     * Set only by a successful requestAuth, so it stays false until then.
     */
    var callPlus = false

    override fun requestAuth(isNeedRetry: Boolean, serviceTypeCode: String, authenticationNumber: String): Completable {
        return verificationRepository.verifyAuthenticationNumber(phoneNumber, authenticationNumber)
            .doOnSuccess {
                callPlus = it.callPlus
            }
            .ignoreElement()
    }

    override fun confirmAuth(isNeedRetry: Boolean, serviceTypeCode: String, phoneNumber: String): Completable {
        return verificationRepository.requestPhoneVerification(phoneNumber)
            .doOnComplete {
                // Stored only on completion, so a failed request keeps the previous number.
                this.phoneNumber = phoneNumber
            }
    }

    override fun observeAuthResult(loadingObserve: (() -> Unit)?): Maybe<String> {
        val broadcastSingle = ForegroundAwareApplication.instance.broadcastReceiver(IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"))
            .take(1)
            .singleOrError()
            .filter(SmsRetrievedFilter)
            .map(IntentToExtras)
            .filter(StatusSuccessFilter)
            .map(SmsMessageExtractor)
            .filter(SmsCodeFilter)
            .map(SmsCodePrefixRemover)
            .map(SmsCodeExtractor)

        // andThen subscribes to the broadcast only after the retriever has started, and any filter
        // that rejects the message completes the Maybe empty.
        return Completable.create(SmsRetrieverOnSubscribe(loadingObserve))
            .andThen(broadcastSingle)
    }
}
