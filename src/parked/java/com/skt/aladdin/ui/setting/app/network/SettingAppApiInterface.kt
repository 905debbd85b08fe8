package com.skt.aladdin.ui.setting.app.network

import com.skt.aladdin.ui.setting.app.model.SettingAppPush
import i.a.s
import l.j0
import retrofit2.z.f_2
import retrofit2.z.p

/**
 * Both calls use the path "setting/push", resolved against the repository's base URL.
 */
interface SettingAppApiInterface {
    @f_2("setting/push")
    fun getPushState(): s<SettingAppPush>

    @p("setting/push")
    fun updatePushState(@retrofit2.z.a params: HashMap<String, String>): s<j0>
}
