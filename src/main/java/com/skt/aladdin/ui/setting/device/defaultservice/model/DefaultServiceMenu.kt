/*
 * Lists the default-service menu entries, each with a title and a subtitle string resource and a
 * category value; only MUSIC exists.
 */
package com.skt.aladdin.ui.setting.device.defaultservice.model

import com.skt.aladdin.R
import com.skt.aladdin.ui.services.common.ServiceCategory

enum class DefaultServiceMenu(val titleResId: Int, val subtitleResId: Int, categoryValue: String) {
    MUSIC(
        R.string.setting_default_service_menu_music,
        R.string.setting_default_service_menu_music_sub,
        ServiceCategory.MUSIC.value
    )
}
