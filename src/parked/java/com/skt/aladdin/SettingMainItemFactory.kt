package com.skt.aladdin

import com.skt.aladdin.ui.setting.main.adapter.MainMenuAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder

/**
 * [MainMenuAdapter] Injection을 위한 Factory
 */
internal object SettingMainItemFactory : Function2<@ParameterName(name = "\$this\$factory") n.b.c.l.a, @ParameterName(name = "it") n.b.c.i.a, MainMenuAdapter> {

    /**
     * factory is ignored; MainMenuAdapter receives the ViewModelHolder obtained from params as its
     * only dependency.
     */
    override fun invoke(factory: n.b.c.l.a, params: n.b.c.i.a): MainMenuAdapter {
        val viewModelHolder = params.a<ViewModelHolder>()

        return MainMenuAdapter(viewModelHolder)
    }
}
