package com.skt.aladdin

import com.skt.aladdin.ui.menupanel.adapter.FavoriteAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder

internal object MenuPanelEntryFactory : (n.b.c.l.a, n.b.c.i.a) -> FavoriteAdapter {
    override fun invoke(scope: n.b.c.l.a, parametersHolder: n.b.c.i.a): FavoriteAdapter {
        // As with MenuPanelItemFactory, the ViewModelHolder must be passed in through
        // parametersHolder at resolution.
        val viewModelHolder: ViewModelHolder = parametersHolder.a()
        return FavoriteAdapter(viewModelHolder)
    }
}
