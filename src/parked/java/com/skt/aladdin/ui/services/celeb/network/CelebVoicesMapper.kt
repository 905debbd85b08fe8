package com.skt.aladdin.ui.services.celeb.network

import com.skt.aladdin.ui.setting.voice.network.model.VoiceItem
import i.a.z.i_2

/**
 * Same body as AlarmVoicesMapper: the response's list comes back unchanged.
 */
object CelebVoicesMapper : i_2<VoiceListResponse, List<VoiceItem>> {
    override fun a(it: VoiceListResponse): List<VoiceItem> {
        return it.voices
    }
}
