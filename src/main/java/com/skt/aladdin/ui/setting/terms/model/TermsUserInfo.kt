/*
 * One terms entry from the server; termsName is the title each row shows.
 */
package com.skt.aladdin.ui.setting.terms.model

import androidx.annotation.Keep

@Keep
data class TermsUserInfo(
    val agreementYesno:String,
    val termsAttributeCode:String,
    val termsId:String,
    val termsLocationCode:String,
    val termsName:String,
    val termsTypeCode:String
)
