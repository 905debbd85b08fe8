package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.info.DeviceInfoRepository
import com.skt.aladdin.ui.setting.device.info.SettingDeviceInfoMapper
import com.skt.aladdin.ui.setting.device.info.network.SettingDeviceInfoRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient

/**
 * 기기 정보 서비스
 */
internal object DeviceInfoServiceFactory : (n.b.c.l.a, n.b.c.i.a) -> DeviceInfoRepository {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): DeviceInfoRepository {
        // Only DeviceGatewayClient is obtained through scope; the repository and mapper are new on
        // every call, so this factory never shares them.
        return DeviceInfoRepository(SettingDeviceInfoRepository(), scope.e(DeviceGatewayClient::class, null, null), SettingDeviceInfoMapper())
    }
}
