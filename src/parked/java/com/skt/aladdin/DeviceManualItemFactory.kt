package com.skt.aladdin

import com.skt.aladdin.ui.customercenter.devicemanual.adapter.DeviceManualAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder

/**
 * [DeviceManualAdapter] Injection을 위한 Factory
 */
object DeviceManualItemFactory : Function2<@ParameterName(name = "\$this\$factory") n.b.c.l.a, @ParameterName(name = "it") n.b.c.i.a, DeviceManualAdapter> {

    /**
     * The adapter is built only from the ViewModelHolder obtained from params; factory goes unused
     * here.
     */
    override fun invoke(factory: n.b.c.l.a, params: n.b.c.i.a): DeviceManualAdapter {
        val viewModelHolder = params.a<ViewModelHolder>()

        return DeviceManualAdapter(viewModelHolder)
    }
}
