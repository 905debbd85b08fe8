/*
 * Rx Function that unwraps a VoiceListResponse to its voices list, used on the alarm-voices
 * request.
 */
package com.skt.aladdin.ui.services.celeb.network

import com.skt.aladdin.ui.setting.voice.network.model.VoiceItem
import io.reactivex.functions.Function

object AlarmVoicesMapper: Function<VoiceListResponse, List<VoiceItem>> {
    override fun apply(it: VoiceListResponse): List<VoiceItem> {
        return it.voices
    }
}
