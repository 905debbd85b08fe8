package com.skt.aladdin

import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source.BugsApi
import com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source.BugsRepository

internal object BugsRepositoryFactory : (n.b.c.l.a, n.b.c.i.a) -> BugsRepository {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): BugsRepository {
        val serviceCommonRepository = scope.e<ServiceCommonRepository>(ServiceCommonRepository::class, null, null)
        // Both dependencies come from scope; BugsApi is the type BugsDataSourceFactory produces,
        // and ServiceCommonRepository the one CommonNetworkFactory produces.
        val bugsApi = scope.e<BugsApi>(BugsApi::class, null, null)
        return BugsRepository(serviceCommonRepository, bugsApi)
    }

}
