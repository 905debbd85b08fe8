package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.info.detail.DeviceInfoItem

internal object DeviceInfoItemFactory : (n.b.c.l.a, n.b.c.i.a) -> DeviceInfoItem {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): DeviceInfoItem {
        // Builds a DeviceInfoItem from parameters alone; scope is unused.
        return DeviceInfoItem(parameters.a())
    }
}
