package com.skt.aladdin.model.network.setting.detail

import androidx.annotation.Keep

/**
 * 계정 관련 설정 정보
* */
@Keep
data class UserAccountSetting (
    val btvConnectYesno: String? = null,
    val cjoConnectYesno: String? = null,
    val googleLoginId: String? = null,
    val melonLoginId: String? = null,
    val musicMateLoginId: String? = null,
    val openmarketConnectYesno: String? = null,
    val smartHomeLoginId: String? = null,
    val starbucksConnectYesno: String? = null
)
