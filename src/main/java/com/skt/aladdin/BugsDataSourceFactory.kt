/*
 * Supplies the BugsApi data source, creating a new instance on each call; BugsRepositoryFactory
 * resolves this type by class.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source.BugsApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object BugsDataSourceFactory : (Scope, DefinitionParameters) -> BugsApi {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BugsApi {
        return BugsApi()
    }

}
