/*
 * Holds a service's terms and reports whether each one is agreed.
 */
package com.skt.nugumobilecall.ui.verification.model

import androidx.annotation.Keep

@Keep
data class ServiceItem(
    val terms: List<Term>? = null
) {
    @Keep
    data class Term(
        val agreementYesno: String? = null
    )

    fun isTermsAgreed(): Boolean {
        /**
         * A null list counts as agreed, and an empty list also returns true.
         */
        val terms: List<Term> = terms ?: return true

        var yes = true

        terms.forEach {
            // Case is ignored, so "Y" and "y" pass; null or any other value marks the terms
            // unagreed.
            if ("y".equals(it.agreementYesno, true).not()) {
                yes = false
            }
        }

        return yes
    }
}
