package com.skt.aladdin

import com.skt.aladdin.ui.menupanel.MenuPanelViewModel
import com.skt.aladdin.ui.menupanel.network.MenuPanelRepository

internal object MenuPanelFactory : (n.b.c.l.a, n.b.c.i.a) ->  MenuPanelViewModel {
    override fun invoke(scope: n.b.c.l.a, parametersHolder: n.b.c.i.a): MenuPanelViewModel {
        // MenuPanelRepository is constructed on every call, not taken from the scope.
        return MenuPanelViewModel(MenuPanelRepository())
    }
}
