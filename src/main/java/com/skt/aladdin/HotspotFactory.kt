/*
 * Builds a HotspotRepository for Koin from two sources: a HotspotNetworkApi made here and a
 * DeviceGatewayClient taken from the scope. HotspotDetailFactory then obtains a repository of this
 * type by class.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.hotspot.HotspotRepository
import com.skt.aladdin.ui.setting.device.hotspot.network.HotspotNetworkApi
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * HotspotRepository Injection을 위한 Factory
 */
internal object HotspotFactory : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") DefinitionParameters, HotspotRepository> {

    override fun invoke(factory: Scope, it: DefinitionParameters): HotspotRepository {
        // A new API object is created on every call.
        val networkApi = HotspotNetworkApi()
        // Looked up by class with no qualifier or parameters, so a DeviceGatewayClient definition
        // must be reachable from this scope or resolution fails.
        val deviceGatewayClient = factory.get<DeviceGatewayClient>(DeviceGatewayClient::class, null, null)

        return HotspotRepository(networkApi, deviceGatewayClient)
    }
}
