package com.skt.aladdin

import com.skt.aladdin.ui.menupanel.adapter.MenuPanelAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder

internal object MenuPanelItemFactory : (n.b.c.l.a, n.b.c.i.a) -> MenuPanelAdapter {
    override fun invoke(scope: n.b.c.l.a, parametersHolder: n.b.c.i.a): MenuPanelAdapter {
        // The ViewModelHolder comes from parametersHolder, not the scope, so callers must supply
        // one when resolving.
        val viewModelHolder: ViewModelHolder = parametersHolder.a()
        return MenuPanelAdapter(viewModelHolder)
    }
}
