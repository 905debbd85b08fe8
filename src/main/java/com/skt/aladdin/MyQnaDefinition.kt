package com.skt.aladdin

import com.skt.aladdin.ui.services.myqna.MyQnaViewModel2
import com.skt.aladdin.ui.services.myqna.network.MyQnaServiceClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object MyQnaDefinition : Function2<Scope, DefinitionParameters, MyQnaViewModel2> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyQnaViewModel2 {
        // The client comes from scope, which is the type MyQnaNetworkDefinition builds; parameters
        // are unused.
        return MyQnaViewModel2(scope.get(MyQnaServiceClient::class, null,null))
    }
}
