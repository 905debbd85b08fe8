/*
 * Holds four nullable string settings, each null unless given, for voice delivery ordering and
 * record payments.
 */
package com.skt.aladdin.ui.setting.device.info.model

import androidx.annotation.Keep

@Keep
data class DeviceVoiceOrderInfo(
    val deliveryOrderUseYesno: String? = null,
    val openMarketRecordPaymentUseYesno: String? = null,
    val cjoRecordPaymentUseYesno: String? = null,
    val skStoaRecordPaymentUseYesno: String? = null
)
