package com.skt.aladdin.ui.sources

import com.skt.aladdin.ui.services.common.model.ServiceItem
import i.a.s

/**
 * Supplies one ServiceItem; AlarmServiceItemSource serves the alarm service.
 */
interface ServiceItemSource {
    fun getServiceItem(): s<ServiceItem>
}
