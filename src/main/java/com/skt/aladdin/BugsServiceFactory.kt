/*
 * Produces a BugsMusicViewModel from a BugsRepository resolved from the Koin scope, the type
 * BugsRepositoryFactory builds from ServiceCommonRepository and BugsApi.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.music.contentprovider.bugs.BugsMusicViewModel
import com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source.BugsRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object BugsServiceFactory : (Scope, DefinitionParameters) -> BugsMusicViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BugsMusicViewModel {
        val repository = scope.get<BugsRepository>(BugsRepository::class, null, null)
        return BugsMusicViewModel(repository)
    }

}
