package com.skt.aladdin.ui.setting.terms

import com.skt.aladdin.ui.setting.terms.model.TermsContentProviderInfo
import com.skt.aladdin.util.isYes
import i.a.z.i_2

/**
 * 약관 동의 여부 모두 동의 시 false
 * 1개라도 동의 아닐 시 true
 */
object TermsAgreedPredicate : i_2<TermsContentProviderInfo, Boolean> {
    /**
     * Returns true only when some term is not agreed; null or empty terms give false.
     */
    override fun a(termsContentProviderInfo: TermsContentProviderInfo): Boolean {
        termsContentProviderInfo.terms?.let { terms ->
            if (terms.isEmpty()) {
                return false
            }
            terms.forEach {
                // The first term that is not agreed ends the scan.
                if (!it.agreementYesno.isYes()) return true
            }
        } ?: return false

        return false
    }
}
