/*
 * Wraps the flag and pay info emitted by the 11st authorization check into an ElevenSTDeliveryInfo
 * built from those two values alone, without passing a network error.
 */
package com.skt.aladdin.ui.delivery.address

import com.skt.aladdin.ui.services.elevenst.model.OpenMarketAutoPayInfo
import com.skt.aladdin.ui.setting.delivery.main.info.ElevenSTDeliveryInfo
import io.reactivex.functions.Function

internal class ElevenStInfoMapper : Function<Pair<Boolean, OpenMarketAutoPayInfo>, ElevenSTDeliveryInfo> {
    companion object {
        val instance = ElevenStInfoMapper()
    }
    override fun apply(it: Pair<Boolean, OpenMarketAutoPayInfo>): ElevenSTDeliveryInfo {
        return ElevenSTDeliveryInfo(it.first, it.second)
    }
}
