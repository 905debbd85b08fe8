package com.skt.aladdin

import com.skt.aladdin.ui.setting.voiceorder.devicelist.presenter.DeviceListPresenter

/**
 * Builds a new DeviceListPresenter on every call; the scope argument goes unused.
 */
internal object VoiceOrderDeviceListItemFactory : (n.b.c.l.a, n.b.c.i.a) -> DeviceListPresenter {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): DeviceListPresenter {
        return DeviceListPresenter(parameters.a())
    }
}
