/*
 * Turns three 11st result codes from a failed authorization check into a successful, logged-out
 * ElevenSTDeliveryInfo that carries the parsed error as its networkError; any other error is
 * passed on unchanged, failing the Single.
 */
package com.skt.aladdin.ui.delivery.address

import com.skt.aladdin.ui.services.elevenst.model.OpenMarketAutoPayInfo
import com.skt.aladdin.ui.setting.delivery.main.info.ElevenSTDeliveryInfo
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.util.NetworkErrorUtil
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal class ElevenStErrorHandler : Function<Throwable, SingleSource<out ElevenSTDeliveryInfo>> {
    companion object {
        val instance = ElevenStErrorHandler()
    }
    override fun apply(error: Throwable): SingleSource<out ElevenSTDeliveryInfo> {
        val parsed = NetworkErrorUtil.parseError(error)
        // Each match yields empty pay info, so handleElevenStInfo, seeing the networkError, routes
        // to LOGIN.
        return if (parsed?.resultCode == NetworkError.ResultCode.COMMERCE_11ST_TOKEN_EXPIRED.resultCode ||
            parsed?.resultCode == NetworkError.ResultCode.COMMERCE_11ST_SYSTEM_ERROR.resultCode ||
            parsed?.resultCode == NetworkError.ResultCode.COMMERCE_11ST_INVALID_USER.resultCode) {
            Single.just(
                ElevenSTDeliveryInfo(
                    false,
                    OpenMarketAutoPayInfo(),
                    parsed
                )
            )
        } else {
            Single.error(error)
        }
    }
}
