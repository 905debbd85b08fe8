/*
 * Koin definition that creates a MyQna service client with no arguments, the type MyQnaDefinition
 * resolves from the scope.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.myqna.network.MyQnaServiceClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object MyQnaNetworkDefinition : Function2<Scope, DefinitionParameters, MyQnaServiceClient> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyQnaServiceClient {
        return MyQnaServiceClient()
    }
}
