/*
 * Maps a content provider's terms info to a flag. Null or empty terms give false. Otherwise, the
 * first term whose agreementYesno is not yes returns true, and later terms are not checked.
 */
package com.skt.aladdin.ui.setting.terms

import com.skt.aladdin.ui.setting.terms.model.TermsContentProviderInfo
import com.skt.aladdin.util.isYes
import io.reactivex.functions.Function

/**
 * 약관 동의 여부 모두 동의 시 false
 * 1개라도 동의 아닐 시 true
 */
object TermsAgreedPredicate : Function<TermsContentProviderInfo, Boolean> {
    override fun apply(termsContentProviderInfo: TermsContentProviderInfo): Boolean {
        termsContentProviderInfo.terms?.let { terms ->
            if (terms.isEmpty()) {
                return false
            }
            terms.forEach {
                if (!it.agreementYesno.isYes()) return true
            }
        } ?: return false

        return false
    }
}
