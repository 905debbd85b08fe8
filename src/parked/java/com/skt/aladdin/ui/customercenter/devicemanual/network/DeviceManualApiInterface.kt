package com.skt.aladdin.ui.customercenter.devicemanual.network

import com.skt.aladdin.ui.customercenter.devicemanual.model.DeviceManualData
import i.a.Single
import retrofit2.z.f_2

interface DeviceManualApiInterface {
    /**
     * Relative path, resolved against the base URL that the repository passes to getRetrofit.
     */
    @f_2("auth/app/poc/manual")
    fun getDeviceManual(): Single<DeviceManualData>
}
