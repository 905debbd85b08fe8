/*
 * Exposes the common-settings request: a Retrofit service is built once per repository from the
 * inherited retrofit client, and each fetch returns its Single with networkScheduler applied.
 */
package com.skt.aladdin.network.business.setting.appcommoninfo

import com.skt.aladdin.model.network.setting.appcommoninfo.AppCommonInfo
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single

class AppCommonInfoRepository : SecondaryServer() {
    private val service = retrofit.create(AppCommonInfoInterface::class.java)

    fun fetchAppCommonInfo(): Single<AppCommonInfo> = service.getAppCommonInfo().networkScheduler()
}
