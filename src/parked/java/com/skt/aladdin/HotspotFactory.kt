package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.hotspot.HotspotRepository
import com.skt.aladdin.ui.setting.device.hotspot.network.HotspotNetworkApi
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient

/**
 * HotspotRepository Injection을 위한 Factory
 */
internal object HotspotFactory : Function2<@ParameterName(name = "\$this\$factory") n.b.c.l.a, @ParameterName(name = "it") n.b.c.i.a, HotspotRepository> {

    /**
     * Each call makes a new HotspotNetworkApi, while the DeviceGatewayClient is requested from
     * factory by its class rather than constructed.
     */
    override fun invoke(factory: n.b.c.l.a, it: n.b.c.i.a): HotspotRepository {
        val networkApi = HotspotNetworkApi()
        val deviceGatewayClient = factory.e<DeviceGatewayClient>(DeviceGatewayClient::class, null, null)

        return HotspotRepository(networkApi, deviceGatewayClient)
    }
}
