package com.skt.aladdin

import com.skt.aladdin.ui.defaultservice.viewmodel.DefaultServiceViewModel
import com.skt.aladdin.ui.setting.device.defaultservice.network.DefaultServiceRepository

/**
 * [DefaultServiceViewModel] Injection을 위한 Factory
 */
internal object DefaultServiceFactory : Function2<@ParameterName(name = "\$this\$viewModel") n.b.c.l.a, @ParameterName(name = "it") n.b.c.i.a, DefaultServiceViewModel> {

    /**
     * Both arguments go unused; a new DefaultServiceRepository is created per call, so view models
     * never share one.
     */
    override fun invoke(viewModel: n.b.c.l.a, it: n.b.c.i.a): DefaultServiceViewModel {
        val repository = DefaultServiceRepository()

        return DefaultServiceViewModel(repository)
    }
}
