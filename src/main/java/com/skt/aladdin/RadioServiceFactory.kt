/*
 * Builds a RadioViewModel from a RadioRepository created directly on each call and a
 * DeviceGatewayClient resolved from the Koin scope by class.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.radio.RadioViewModel
import com.skt.aladdin.ui.services.radio.network.RadioRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object RadioServiceFactory : (Scope, DefinitionParameters) -> RadioViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RadioViewModel {
        // This repository is not looked up in the scope, so each view model gets its own.
        val radioRepository = RadioRepository()
        val deviceGatewayClient = scope.get<DeviceGatewayClient>(DeviceGatewayClient::class, null, null)
        return RadioViewModel(radioRepository, deviceGatewayClient)
    }

}
