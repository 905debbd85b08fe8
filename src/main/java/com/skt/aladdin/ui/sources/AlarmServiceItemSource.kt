/*
 * Supplies the alarm service item by fetching it from ServiceManager under a fixed service key.
 */
package com.skt.aladdin.ui.sources

import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import io.reactivex.Single

class AlarmServiceItemSource : ServiceItemSource {
    override fun getServiceItem(): Single<ServiceItem> {
        return ServiceManager.fetchService("SVC_ALARM")
    }
}
