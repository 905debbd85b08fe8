package com.skt.aladdin

import com.skt.aladdin.ui.audiobook.AudiobookViewModel
import com.skt.aladdin.ui.services.audiobook.network.AudioBookApi
import com.skt.aladdin.ui.ticket.common.network.TicketApiService
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient

internal object AudiobookViewFactory : (n.b.c.l.a, n.b.c.i.a) -> AudiobookViewModel {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): AudiobookViewModel {
        // AudioBookApi is created per call; TicketApiService and DeviceGatewayClient are taken
        // from scope.
        val bookApi = AudioBookApi()
        val ticketApiService = scope.e<TicketApiService>(TicketApiService::class, null, null)
        val deviceGatewayClient = scope.e<DeviceGatewayClient>(DeviceGatewayClient::class, null, null)
        // Argument order follows AudiobookViewModel's constructor.
        return AudiobookViewModel(bookApi, ticketApiService, deviceGatewayClient)
    }

}
