/*
 * Creates a FavoriteAdapter around the ViewModelHolder<MenuPanelViewModel> passed as the first
 * injection parameter; nothing comes from the scope, so a request without that parameter fails.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.menupanel.adapter.FavoriteAdapter
import com.skt.aladdin.ui.menupanel.MenuPanelViewModel
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object MenuPanelEntryFactory : (Scope, DefinitionParameters) -> FavoriteAdapter {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): FavoriteAdapter {
        // The declared type is what tells component1 which holder type to return.
        val viewModelHolder: ViewModelHolder<MenuPanelViewModel> = parametersHolder.component1()
        return FavoriteAdapter(viewModelHolder)
    }
}
