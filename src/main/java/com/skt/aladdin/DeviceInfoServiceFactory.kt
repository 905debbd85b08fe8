/*
 * Koin definition that assembles the DeviceInfoRepository from a new SettingDeviceInfoRepository,
 * the scope's DeviceGatewayClient and a new SettingDeviceInfoMapper.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.info.DeviceInfoRepository
import com.skt.aladdin.ui.setting.device.info.SettingDeviceInfoMapper
import com.skt.aladdin.ui.setting.device.info.network.SettingDeviceInfoRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * 기기 정보 서비스
 */
internal object DeviceInfoServiceFactory : (Scope, DefinitionParameters) -> DeviceInfoRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceInfoRepository {
        // DeviceGatewayClient must already be registered in the scope or resolution fails, while
        // the other two collaborators are created fresh on each invocation.
        return DeviceInfoRepository(SettingDeviceInfoRepository(), scope.get(DeviceGatewayClient::class, null, null), SettingDeviceInfoMapper())
    }
}
