/*
 * Carries the open-market row's state: login status, auto-pay details and an optional network
 * error that defaults to null.
 */
package com.skt.aladdin.ui.setting.delivery.main.info

import com.skt.aladdin.ui.services.elevenst.model.OpenMarketAutoPayInfo
import com.skt.nugumobilebase.network.NetworkError

data class ElevenSTDeliveryInfo(
    val isLogin: Boolean,
    val payInfo: OpenMarketAutoPayInfo,
    val networkError: NetworkError? = null,
)
