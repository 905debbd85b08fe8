package com.skt.aladdin

import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.setting.defaultservice.DefaultServiceViewModel
import com.skt.aladdin.ui.setting.device.defaultservice.network.DefaultServiceRepository

/**
 * Both repositories are constructed fresh on each call, and neither is taken from scopeReceiver.
 */
internal object DefaultServiceViewModelFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, DefaultServiceViewModel> {
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): DefaultServiceViewModel =
        DefaultServiceViewModel(DeviceRepository(), DefaultServiceRepository())
}
