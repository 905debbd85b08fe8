/*
 * Koin definition for the MyQna list view model, whose service client is resolved from the scope
 * by class with no qualifier. MyQnaNetworkDefinition builds a client of that type.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.myqna.MyQnaListViewModel
import com.skt.aladdin.ui.services.myqna.network.MyQnaServiceClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object MyQnaDefinition : Function2<Scope, DefinitionParameters, MyQnaListViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyQnaListViewModel {
        return MyQnaListViewModel(scope.get(MyQnaServiceClient::class, null,null))
    }
}
