/*
 * Maps the zipped users-and-info pair to a new Pair holding the same list and info objects;
 * nothing inside is copied, so the LiveData receives the instances the requests produced.
 */
package com.skt.aladdin.ui.delivery.address

import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUser
import com.skt.aladdin.ui.setting.delivery.main.info.ElevenSTDeliveryInfo
import io.reactivex.functions.Function

internal class PairCopier : Function<Pair<List<DeliveryUser>, ElevenSTDeliveryInfo>, Pair<List<DeliveryUser>, ElevenSTDeliveryInfo>> {
    companion object {
        val instance = PairCopier()
    }

    override fun apply(pair: Pair<List<DeliveryUser>, ElevenSTDeliveryInfo>): Pair<List<DeliveryUser>, ElevenSTDeliveryInfo> {
        val (list, info) = pair
        return list to info
    }
}
