/*
 * Finds the first delivery user whose serviceTypeCode matches and returns its address id, or ""
 * when there is no match or the user has no address or id.
 */
package com.skt.aladdin.ui.delivery.address

import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUser
import io.reactivex.functions.Function

internal class ServiceAddressIdFinder(private val serviceTypeCode : String) : Function<List<DeliveryUser>, String> {
    override fun apply(it: List<DeliveryUser>): String {
        return it.find {
            it.serviceTypeCode == serviceTypeCode
        }
            ?.userAddress
            ?.userAddressId
            ?: ""
    }
}
