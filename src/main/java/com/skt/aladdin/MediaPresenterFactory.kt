/*
 * Builds a MusicListViewModel from a MusicPlaylistClient constructed afresh on every call and the
 * DeviceGatewayClient resolved from the Koin scope.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.media.MusicListViewModel
import com.skt.aladdin.ui.media.network.MusicPlaylistClient
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object MediaPresenterFactory : (Scope, DefinitionParameters) -> MusicListViewModel {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): MusicListViewModel {
        return MusicListViewModel(MusicPlaylistClient(),
                scope.get<DeviceGatewayClient>(DeviceGatewayClient::class, null, null))
    }
}
