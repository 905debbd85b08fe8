/*
 * Koin definition function that builds ThemeRepository from a new ThemeApiService and a
 * DeviceGatewayClient resolved from the scope.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.network.ThemeApiService
import com.skt.aladdin.ui.setting.device.theme.network.ThemeRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object ThemeNetworkRepositoryFactory :
    Function2<Scope, DefinitionParameters, ThemeRepository> {
    /**
     * The gateway client lookup has no qualifier, so an unqualified DeviceGatewayClient definition
     * must be reachable here or resolution fails.
     */
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): ThemeRepository =
        ThemeRepository(ThemeApiService(), scopeReceiver.get(DeviceGatewayClient::class, null, null))
}
