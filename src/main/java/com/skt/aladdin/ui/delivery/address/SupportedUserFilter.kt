/*
 * Keeps only the delivery users for which isUpdateRequired returns true on their
 * serviceSupportVersion, in their original order; an empty input yields an empty list.
 */
package com.skt.aladdin.ui.delivery.address

import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUser
import com.skt.aladdin.util.isUpdateRequired
import io.reactivex.functions.Function

internal class SupportedUserFilter : Function<List<DeliveryUser>, List<DeliveryUser>> {
    companion object {
        val instance = SupportedUserFilter()
    }
    override fun apply(it: List<DeliveryUser>): List<DeliveryUser> {
        return it
            .filter {
                isUpdateRequired(it.serviceSupportVersion)
            }
    }
}
