package com.skt.aladdin

import com.skt.aladdin.ui.device.LocationProvider
import com.skt.aladdin.ui.setting.device.info.DeviceInfoRepository
import com.skt.aladdin.ui.setting.device.info.DeviceInfoViewModel

/**
 * 기기 정보 controller
 */
internal object DeviceInfoControllerFactory : (n.b.c.l.a, n.b.c.i.a) -> DeviceInfoViewModel {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): DeviceInfoViewModel {
        // DeviceInfoRepository is obtained through scope, but each view model gets its own new
        // LocationProvider.
        return DeviceInfoViewModel(scope.e(DeviceInfoRepository::class, null, null), LocationProvider())
    }
}
