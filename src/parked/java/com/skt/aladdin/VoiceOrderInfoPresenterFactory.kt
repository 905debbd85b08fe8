package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.info.network.SettingDeviceInfoRepository
import com.skt.aladdin.ui.setting.voiceorder.info.VoiceOrderViewModel

internal object VoiceOrderInfoPresenterFactory : (n.b.c.l.a, n.b.c.i.a) -> VoiceOrderViewModel {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): VoiceOrderViewModel {
        // A new SettingDeviceInfoRepository is built on every call, so this factory never hands
        // out a shared one.
        return VoiceOrderViewModel(SettingDeviceInfoRepository())
    }
}
