/*
 * Wraps the push-setting API so callers get singles already passed through networkScheduler, using
 * the retrofit instance inherited from SecondaryServer.
 */
package com.skt.aladdin.ui.setting.app.network

import com.skt.aladdin.ui.setting.app.model.SettingAppPush
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

class SettingAppRepository : SecondaryServer() {
    private val api = retrofit.create(SettingAppApiInterface::class.java)

    fun getPushState(): Single<SettingAppPush> {
        return api.getPushState().networkScheduler()
    }
    fun updatePushState(pushReceiveYesno : String): Single<ResponseBody> {
        // The key mirrors the SettingAppPush field name, so the write sends the same name the read
        // returns.
        val changePusStateModel = hashMapOf("pushReceiveYesno" to pushReceiveYesno)
        return api.updatePushState(changePusStateModel).networkScheduler()
    }

}
