package com.skt.aladdin

import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository

internal object CommonNetworkFactory : (n.b.c.l.a, n.b.c.i.a) -> ServiceCommonRepository {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): ServiceCommonRepository {
        // Created without dependencies; several factories take this type from scope.
        return ServiceCommonRepository()
    }
}
