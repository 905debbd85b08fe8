package com.skt.aladdin

import com.skt.aladdin.ui.media.MusicListViewModel
import com.skt.aladdin.ui.media.network.MusicPlaylistClient
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient

internal object MediaPresenterFactory : (n.b.c.l.a, n.b.c.i.a) -> MusicListViewModel {
    override fun invoke(scope: n.b.c.l.a, parametersHolder: n.b.c.i.a): MusicListViewModel {
        // MusicPlaylistClient is constructed directly on each call. Only DeviceGatewayClient is
        // resolved from the scope.
        return MusicListViewModel(MusicPlaylistClient(),
                scope.e<DeviceGatewayClient>(DeviceGatewayClient::class, null, null))
    }
}
