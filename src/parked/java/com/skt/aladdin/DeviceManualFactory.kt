package com.skt.aladdin

import com.skt.aladdin.ui.customercenter.devicemanual.DeviceManualViewModel
import com.skt.aladdin.ui.customercenter.devicemanual.network.DeviceManualRepository

/**
 * DeviceManualViewModel Injection을 위한 Factory
 */
object DeviceManualFactory : Function2<@ParameterName(name = "\$this\$viewModel") n.b.c.l.a, @ParameterName(name = "it") n.b.c.i.a, DeviceManualViewModel> {

    /**
     * Neither argument is used; every call builds a new DeviceManualRepository, so view models
     * never share one.
     */
    override fun invoke(factory: n.b.c.l.a, it: n.b.c.i.a): DeviceManualViewModel {
        val repository = DeviceManualRepository()

        return DeviceManualViewModel(repository)
    }
}
