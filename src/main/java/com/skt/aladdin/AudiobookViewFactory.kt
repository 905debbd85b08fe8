/*
 * Assembles an AudiobookViewModel from a new AudioBookApi plus a TicketApiService and a
 * DeviceGatewayClient resolved from the Koin scope, passed in that order.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.audiobook.AudiobookViewModel
import com.skt.aladdin.ui.services.audiobook.network.AudioBookApi
import com.skt.aladdin.ui.ticket.common.network.TicketApiService
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object AudiobookViewFactory : (Scope, DefinitionParameters) -> AudiobookViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AudiobookViewModel {
        // Created directly rather than resolved, so each view model gets its own AudioBookApi
        // instance.
        val bookApi = AudioBookApi()
        val ticketApiService = scope.get<TicketApiService>(TicketApiService::class, null, null)
        val deviceGatewayClient = scope.get<DeviceGatewayClient>(DeviceGatewayClient::class, null, null)
        return AudiobookViewModel(bookApi, ticketApiService, deviceGatewayClient)
    }

}
