/*
 * Describes a store tied to a delivery address; every field, including the goods code list, may be
 * null.
 */
package com.skt.aladdin.ui.setting.delivery.common.model

import androidx.annotation.Keep

@Keep
data class DeliveryUserStore(
    val contentsProviderStoreCode: String? = null,
    val goodsCodes: List<String>? = null,
    val storeName: String? = null,
    val storePhoneNumber: String? = null
)
