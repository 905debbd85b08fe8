/*
 * Builds a HotspotViewModel for Koin. Unlike the FAQ factories, this one takes its
 * HotspotRepository from the container; HotspotFactory builds that type.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.hotspot.HotspotRepository
import com.skt.aladdin.ui.setting.device.hotspot.HotspotViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * HotspotViewModel Injection을 위한 Factory
 */
internal object HotspotDetailFactory : Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") DefinitionParameters, HotspotViewModel> {

    override fun invoke(viewModel: Scope, it: DefinitionParameters): HotspotViewModel {
        // Resolved by type with no qualifier or parameters, so a HotspotRepository definition must
        // be reachable from this scope, or the lookup fails.
        val repository = viewModel.get<HotspotRepository>(HotspotRepository::class, null, null)

        return HotspotViewModel(repository)
    }
}
