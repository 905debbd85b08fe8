/*
 * Builds an explicit Intent that opens DeliveryRegisterActivity, carrying the service name and
 * service type code as string extras.
 */
package com.skt.aladdin.ui.setting.delivery.register

import android.content.Context
import android.content.Intent

fun Context.settingDeliveryRegisterIntent(
        serviceName:String,
        serviceTypeCode: String) : Intent {
    return Intent(this, DeliveryRegisterActivity::class.java).apply {
        putExtra("extra_service_name", serviceName)
        putExtra("extra_service_type_code", serviceTypeCode)
    }
}
