package com.skt.aladdin

import com.skt.aladdin.network.business.utterance.PocUtteranceRepository
import com.skt.aladdin.ui.sources.PocUtteranceRepository as DefaultPocUtteranceSource
import com.skt.aladdin.ui.sources.PocUtteranceSource
import com.skt.aladdin.ui.sources.ServiceItemSource
import com.skt.aladdin.ui.sources.AlarmServiceItemSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.module.Module
import org.koin.dsl.module

// The definitions whose classes are still parked wait in
// src/parked/java/com/skt/aladdin/AladdinModuleDefinition.kt and join invoke as those classes build.
/**
 * Adds all text-command, utterance and device-controller definitions to the given module. Each one
 * uses the same kind and the same pair of false flags.
 */
internal object AladdinModuleDefinition : (Module) -> Unit {

    /**
     * The module that AppModules loads: the definitions of invoke.
     */
    val module: Module = module { invoke(this) }

    override fun invoke(module: Module) {
        module.factory<PocUtteranceRepository>(null, false, PocUtteranceRepositoryFactory)

        // Wraps the PocUtteranceRepository defined above, so both definitions have to stay in this
        // function together.
        module.factory<PocUtteranceSource>(null, false, PocUtteranceSourceFactory)

        // Registered under the interface but always built as AlarmServiceItemSource, with nothing
        // taken from the scope.
        module.factory<ServiceItemSource>(null, false, ServiceItemSourceFactory)
    }
}

/**
 * Needs no dependencies; both the scope and the parameters are ignored.
 */
internal object PocUtteranceRepositoryFactory : (Scope, DefinitionParameters) -> PocUtteranceRepository {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PocUtteranceRepository {
        return PocUtteranceRepository()
    }
}

/**
 * The repository comes from the scope, so this source wraps whatever the PocUtteranceRepository
 * definition yields.
 */
internal object PocUtteranceSourceFactory : (Scope, DefinitionParameters) -> PocUtteranceSource {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): PocUtteranceSource {
        return DefaultPocUtteranceSource(
                scope.get<PocUtteranceRepository>(PocUtteranceRepository::class, null, null))
    }
}

internal object ServiceItemSourceFactory : (Scope, DefinitionParameters) -> ServiceItemSource {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): ServiceItemSource {
        return AlarmServiceItemSource()
    }
}
