package com.skt.aladdin.ui.delivery.address

import com.skt.aladdin.ui.services.elevenst.model.OpenMarketAutoPayInfo
import com.skt.aladdin.ui.setting.delivery.main.info.ElevenStDeliveryInfo
import io.reactivex.functions.Function

internal class ElevenStInfoMapper : Function<Pair<Boolean, OpenMarketAutoPayInfo>, ElevenStDeliveryInfo> {
    companion object {
        val instance = ElevenStInfoMapper()
    }
    override fun apply(it: Pair<Boolean, OpenMarketAutoPayInfo>): ElevenStDeliveryInfo {
        // Passes the Boolean and the pay info through unchanged, in that order. The shared
        // instance holds no state, so every call can reuse it.
        return ElevenStDeliveryInfo(it.first, it.second)
    }
}
