/*
 * Maps a fetched ServiceItem to its terms-agreed flag so the repository's Single can emit a plain
 * Boolean.
 */
package com.skt.nugumobilecall.ui.verification.network

import com.skt.nugumobilecall.ui.verification.model.ServiceItem
import io.reactivex.functions.Function
/**
 * [ServiceItem] 객체에서 약관 동의 여부를 매핑한다.
 */
internal object TermsAgreedMapper : Function<ServiceItem, Boolean> {
    override fun apply(it: ServiceItem): Boolean = it.isTermsAgreed()
}
