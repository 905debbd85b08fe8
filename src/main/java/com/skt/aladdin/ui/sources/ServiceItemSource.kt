/*
 * Declares a source that produces one service item asynchronously.
 */
package com.skt.aladdin.ui.sources

import com.skt.aladdin.ui.services.common.model.ServiceItem
import io.reactivex.Single

interface ServiceItemSource {
    fun getServiceItem(): Single<ServiceItem>
}
