package com.skt.aladdin

import com.skt.aladdin.ui.services.myqna.network.MyQnaServiceClient
import kotlin.jvm.functions.Function2

object MyQnaNetworkDefinition : Function2<n.b.c.l.a, n.b.c.i.a, MyQnaServiceClient> {

    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): MyQnaServiceClient {
        // Returns a new client per call; MyQnaDefinition requests this type from its scope.
        return MyQnaServiceClient()
    }
}
