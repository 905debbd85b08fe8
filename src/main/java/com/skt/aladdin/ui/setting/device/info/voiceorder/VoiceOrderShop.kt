/*
 * Lists the voice order shops, each tied through labelRes to the string resource id of its display
 * label.
 */
package com.skt.aladdin.ui.setting.device.info.voiceorder

import com.skt.aladdin.R

enum class VoiceOrderShop(val labelRes: Int) {
    ELEVEN_STREET(R.string.setting_device_info_voice_order_elevenst),
    DOMINO_BBQ(R.string.setting_device_info_voice_order_domino_bbq),
    CJ_O_SHOPPING(R.string.setting_device_info_voice_order_cjoshopping),
    SK_STOA(R.string.setting_device_info_voice_order_sk_stoa)
}
