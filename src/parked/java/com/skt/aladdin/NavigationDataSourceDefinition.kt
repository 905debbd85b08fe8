package com.skt.aladdin

import com.skt.aladdin.ui.services.navigation.data.source.NavigationApi
import kotlin.jvm.functions.Function2

object NavigationDataSourceDefinition  : Function2<n.b.c.l.a, n.b.c.i.a, NavigationApi> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): NavigationApi {
        // Returns a new NavigationApi per call; NavigationRepositoryDefinition requests this type
        // from its scope.
        return NavigationApi()
    }
}
