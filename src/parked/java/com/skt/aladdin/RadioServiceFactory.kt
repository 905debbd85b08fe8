package com.skt.aladdin

import com.skt.aladdin.ui.services.radio.RadioViewModel
import com.skt.aladdin.ui.services.radio.network.RadioRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient

internal object RadioServiceFactory : (n.b.c.l.a, n.b.c.i.a) -> RadioViewModel {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): RadioViewModel {
        // RadioRepository is built anew per call, while DeviceGatewayClient comes from scope.
        val radioRepository = RadioRepository()
        val deviceGatewayClient = scope.e<DeviceGatewayClient>(DeviceGatewayClient::class, null, null)
        return RadioViewModel(radioRepository, deviceGatewayClient)
    }

}
