/*
 * Holds one user delivery address with an optional linked store. Every field except userAddressId
 * may be absent, and only isSelectedAddress can change after construction; as a data class,
 * toggling it also changes equals and hashCode.
 */
package com.skt.aladdin.ui.setting.delivery.common.model

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class DeliveryUserAddress(
    val administrativeDistrictCode: String? = null,
    val buildingNumber: String? = null,
    val deliveryUserStore: DeliveryUserStore? = null,
    val detailAddress: String? = null,
    val jibunAddress: String? = null,
    val roadAddress: String? = null,
    val roadManagementSerialNumber: String? = null,
    val userAddressId: String,
    val userName: String? = null,
    val userPhoneNumber: String? = null,
    val zipNumber: String? = null,
    @field:ServerQualifier
    var isSelectedAddress: Boolean = false
)
