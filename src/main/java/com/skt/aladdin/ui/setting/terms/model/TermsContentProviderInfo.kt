/*
 * Response body for one content provider, whose terms list defaults to null.
 */
package com.skt.aladdin.ui.setting.terms.model

import androidx.annotation.Keep

@Keep
data class TermsContentProviderInfo(
    val terms: List<TermsUserInfo>? = null
)
