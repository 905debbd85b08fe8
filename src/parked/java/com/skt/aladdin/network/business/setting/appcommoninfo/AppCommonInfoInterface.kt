package com.skt.aladdin.network.business.setting.appcommoninfo

import com.skt.aladdin.model.network.setting.appcommoninfo.AppCommonInfo
import i.a.s
import retrofit2.z.f_2

/**
 * The path has no placeholders, so this call takes no arguments.
 */
interface AppCommonInfoInterface {
    @f_2("setting/common/app")
    fun getAppCommonInfo(): s<AppCommonInfo>
}
