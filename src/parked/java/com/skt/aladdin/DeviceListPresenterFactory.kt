package com.skt.aladdin

import com.skt.aladdin.ui.device.DeviceConnectionModel
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.setting.device.devicelist.DeviceListViewModel

internal object DeviceListPresenterFactory : (n.b.c.l.a, n.b.c.i.a) -> DeviceListViewModel {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): DeviceListViewModel {
        // Both dependencies are created on every call; neither scope nor parameters is read.
        return DeviceListViewModel(DeviceRepository(), DeviceConnectionModel())
    }
}
