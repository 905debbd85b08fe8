package com.skt.aladdin

import com.skt.aladdin.ui.navigation.search.TmapDestinationViewModel
import com.skt.aladdin.ui.services.navigation.data.source.NavigationRepository
import kotlin.jvm.functions.Function2

object NavigationViewModelDefinition : Function2<n.b.c.l.a, n.b.c.i.a, TmapDestinationViewModel> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): TmapDestinationViewModel {
        // NavigationRepository is requested from scope; NavigationRepositoryDefinition is what
        // builds that type in this package.
        return TmapDestinationViewModel(scope.e(NavigationRepository::class, null,null))
    }
}
