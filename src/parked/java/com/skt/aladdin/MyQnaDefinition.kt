package com.skt.aladdin

import com.skt.aladdin.ui.services.myqna.MyQnaViewModel2
import com.skt.aladdin.ui.services.myqna.network.MyQnaServiceClient
import kotlin.jvm.functions.Function2

object MyQnaDefinition : Function2<n.b.c.l.a, n.b.c.i.a, MyQnaViewModel2> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): MyQnaViewModel2 {
        // The client comes from scope, which is the type MyQnaNetworkDefinition builds; parameters
        // are unused.
        return MyQnaViewModel2(scope.e(MyQnaServiceClient::class, null,null))
    }
}
