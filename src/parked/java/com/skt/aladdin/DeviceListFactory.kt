package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.devicelist.adapter.DeviceListAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder

/**
 * DeviceListAdapter Injection을 위한 Factory
 */
object DeviceListFactory : Function2<@ParameterName(name = "\$this\$factory") n.b.c.l.a, @ParameterName(name = "it") n.b.c.i.a, DeviceListAdapter> {

    /**
     * factory goes unused; the adapter depends only on the ViewModelHolder obtained from params.
     */
    override fun invoke(factory: n.b.c.l.a, params: n.b.c.i.a): DeviceListAdapter {
        val viewModelHolder = params.a<ViewModelHolder>()

        return DeviceListAdapter(viewModelHolder)
    }
}
