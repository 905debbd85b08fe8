package com.skt.aladdin

import com.skt.aladdin.ui.podcast.viewmodel.PodcastViewModel
import com.skt.aladdin.ui.services.podcast.network.PodcastApi
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import kotlin.jvm.functions.Function2

object PodcastDefinition : Function2<n.b.c.l.a, n.b.c.i.a, PodcastViewModel> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): PodcastViewModel {
        // A new PodcastApi is built on every call, while the DeviceGatewayClient comes from scope;
        // parameters are never read.
        return PodcastViewModel(PodcastApi(),
            scope.e(DeviceGatewayClient::class,null,null))
    }
}
