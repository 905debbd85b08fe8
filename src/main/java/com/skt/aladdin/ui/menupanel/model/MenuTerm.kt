/*
 * Holds eleven terms fields as nullable strings defaulting to null, so any subset can be given;
 * yes/no flags and versions stay raw strings.
 */
package com.skt.aladdin.ui.menupanel.model

import androidx.annotation.Keep

@Keep
data class MenuTerm(
    val actionDatetime: String? = null,
    val agreementYesno: String? = null,
    val mandatoryAgreementYesno: String? = null,
    val termsAgreementVersion: String? = null,
    val termsAttributeCode: String? = null,
    val termsContent: String? = null,
    val termsCurrentVersion: String? = null,
    val termsId: String? = null,
    val termsLocationCode: String? = null,
    val termsName: String? = null,
    val termsTypeCode: String? = null
)
