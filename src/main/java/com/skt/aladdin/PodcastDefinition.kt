/*
 * Koin definition for the podcast view model, combining a freshly constructed podcast API with a
 * device gateway client resolved from the scope. Only the gateway client's lifetime depends on its
 * registration.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.podcast.viewmodel.PodcastViewModel
import com.skt.aladdin.ui.services.podcast.network.PodcastApi
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object PodcastDefinition : Function2<Scope, DefinitionParameters, PodcastViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PodcastViewModel {
        return PodcastViewModel(PodcastApi(),
            scope.get(DeviceGatewayClient::class,null,null))
    }
}
