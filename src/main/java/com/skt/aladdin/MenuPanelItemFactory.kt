/*
 * Creates a MenuPanelAdapter from the ViewModelHolder<MenuPanelViewModel> given as the first
 * injection parameter. FavoriteAdapter takes the same holder type, so both adapters can be handed
 * one holder.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.menupanel.adapter.MenuPanelAdapter
import com.skt.aladdin.ui.menupanel.MenuPanelViewModel
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object MenuPanelItemFactory : (Scope, DefinitionParameters) -> MenuPanelAdapter {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): MenuPanelAdapter {
        val viewModelHolder: ViewModelHolder<MenuPanelViewModel> = parametersHolder.component1()
        return MenuPanelAdapter(viewModelHolder)
    }
}
