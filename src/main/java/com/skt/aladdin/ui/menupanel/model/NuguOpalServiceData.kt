/*
 * Groups voucher and viewer flags with two device lists; every field, including each
 * ViewerDevice's user and device id, is required and non-null.
 */
package com.skt.aladdin.ui.menupanel.model

import androidx.annotation.Keep

@Keep
data class NuguOpalServiceData(
    val hasVoucher: Boolean,
    val voucherMappedDevices: List<String>,
    val viewingUserDevice: List<ViewerDevice>,
    val viewer: Boolean
) {
    @Keep
    data class ViewerDevice(
        val userId: String,
        val deviceId: String
    )
}
