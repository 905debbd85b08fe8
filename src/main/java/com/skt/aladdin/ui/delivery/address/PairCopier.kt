package com.skt.aladdin.ui.delivery.address

import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUser
import com.skt.aladdin.ui.setting.delivery.main.info.ElevenStDeliveryInfo
import io.reactivex.functions.Function

internal class PairCopier : Function<Pair<List<DeliveryUser>, ElevenStDeliveryInfo>, Pair<List<DeliveryUser>, ElevenStDeliveryInfo>> {
    companion object {
        val instance = PairCopier()
    }

    /**
     * Builds a new Pair holding the same list and info references. The elements themselves are not
     * copied.
     */
    override fun apply(pair: Pair<List<DeliveryUser>, ElevenStDeliveryInfo>): Pair<List<DeliveryUser>, ElevenStDeliveryInfo> {
        val (list, info) = pair
        return list to info
    }
}
