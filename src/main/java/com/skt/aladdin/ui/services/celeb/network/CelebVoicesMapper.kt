/*
 * Does the same unwrapping as the alarm mapper, applied to the celeb-voices response, returning
 * the list itself.
 */
package com.skt.aladdin.ui.services.celeb.network

import com.skt.aladdin.ui.setting.voice.network.model.VoiceItem
import io.reactivex.functions.Function

object CelebVoicesMapper : Function<VoiceListResponse, List<VoiceItem>> {
    override fun apply(it: VoiceListResponse): List<VoiceItem> {
        return it.voices
    }
}
