package com.skt.aladdin

import com.skt.aladdin.ui.services.navigation.data.source.NavigationApi
import com.skt.aladdin.ui.services.navigation.data.source.NavigationRepository
import kotlin.jvm.functions.Function2

object NavigationRepositoryDefinition  : Function2<n.b.c.l.a, n.b.c.i.a, NavigationRepository> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): NavigationRepository {
        // The NavigationApi comes from scope, which is the type NavigationDataSourceDefinition
        // builds; parameters are unused.
        return NavigationRepository(scope.e(NavigationApi::class,null,null))
    }
}
