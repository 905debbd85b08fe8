package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.network.ThemeApiService
import com.skt.aladdin.ui.setting.device.theme.network.ThemeRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient

/**
 * Each call pairs a newly constructed ThemeApiService with the DeviceGatewayClient taken from
 * scopeReceiver by its class.
 */
internal object ThemeNetworkRepositoryFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, ThemeRepository> {
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): ThemeRepository =
        ThemeRepository(ThemeApiService(), scopeReceiver.e(DeviceGatewayClient::class, null, null))
}
