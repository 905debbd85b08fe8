package com.skt.aladdin.ui.services.celeb.network

import com.skt.aladdin.ui.setting.voice.network.model.VoiceItem
import i.a.z.i_2

/**
 * Returns the response's own voices list as is, with no filtering.
 */
object AlarmVoicesMapper: i_2<VoiceListResponse, List<VoiceItem>> {
    override fun a(it: VoiceListResponse): List<VoiceItem> {
        return it.voices
    }
}
