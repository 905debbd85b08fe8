/*
 * Describes a user's delivery service setup; userAddress may be null, and serviceTitle can be
 * reassigned after construction.
 */
package com.skt.aladdin.ui.setting.delivery.common.model

import androidx.annotation.Keep

@Keep
data class DeliveryUser(val serviceSupportVersion: String,
                        val serviceTypeCode: String,
                        val userAddress: DeliveryUserAddress?,
                        var serviceTitle: String = "")
