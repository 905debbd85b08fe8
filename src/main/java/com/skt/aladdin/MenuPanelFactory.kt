/*
 * Creates a MenuPanelViewModel around a new MenuPanelRepository on every call, reading neither the
 * scope nor the injection parameters.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.menupanel.MenuPanelViewModel
import com.skt.aladdin.ui.menupanel.network.MenuPanelRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object MenuPanelFactory : (Scope, DefinitionParameters) ->  MenuPanelViewModel {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): MenuPanelViewModel {
        return MenuPanelViewModel(MenuPanelRepository())
    }
}
