/*
 * Builds a BugsRepository from two dependencies resolved from the Koin scope by class alone: a
 * ServiceCommonRepository and a BugsApi, in that order. A definition for each type must be visible
 * in the scope, such as those CommonNetworkFactory and BugsDataSourceFactory produce.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source.BugsApi
import com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source.BugsRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object BugsRepositoryFactory : (Scope, DefinitionParameters) -> BugsRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BugsRepository {
        val serviceCommonRepository = scope.get<ServiceCommonRepository>(ServiceCommonRepository::class, null, null)
        val bugsApi = scope.get<BugsApi>(BugsApi::class, null, null)
        return BugsRepository(serviceCommonRepository, bugsApi)
    }

}
