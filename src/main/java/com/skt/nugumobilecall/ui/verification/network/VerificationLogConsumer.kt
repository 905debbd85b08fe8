package com.skt.nugumobilecall.ui.verification.network

import com.skt.nugumobilecall.call.CallManager
import com.skt.nugumobilecall.ui.verification.model.UserMdnVerification
import io.reactivex.functions.Consumer
/**
 * 인증 결과로 받은 도메인을 붙여 만든 사용자 ID [userName + '@' + 도메인] 를 [CallManager]에 설정한다.
 */
internal class VerificationLogConsumer(private val userName: String) : Consumer<UserMdnVerification> {
    override fun accept(verification: UserMdnVerification) {
        CallManager.setMyUri("$userName@${verification.domain}")
    }
}
