/*
 * Builds an explicit intent for DeliveryDetailActivity using the extra keys that its onCreate
 * reads. A null selectedAddressId makes the screen load addresses by service type.
 */
package com.skt.aladdin.ui.setting.delivery.detail

import android.content.Context
import android.content.Intent

fun Context.settingDeliveryDetailIntent(serviceTitle: String, serviceTypeCode: String, selectedAddressId: String?) : Intent {
    return Intent(this, DeliveryDetailActivity::class.java)
        .apply {

            putExtra("extra_service_title", serviceTitle)
            putExtra("extra_service_type_code", serviceTypeCode)
            putExtra("extra_service_selected_address_id", selectedAddressId)
        }
}
