package com.skt.aladdin

import com.skt.aladdin.ui.device.model.DeviceColorViewModel

internal object DefaultComponentFactory : (n.b.c.l.a, n.b.c.i.a) -> DeviceColorViewModel {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): DeviceColorViewModel {
        // Takes nothing from scope; every call returns a new DeviceColorViewModel.
        return DeviceColorViewModel()
    }

}
