/*
 * Lists the user settings menu entries, each pairing a title string resource with an optional
 * subtitle resource.
 */
package com.skt.aladdin.ui.setting.user.model

import com.skt.aladdin.R

enum class UserMenuType(val titleResId: Int, val subtitleResId: Int?) {

    /**
     * T_ID, EXCHANGE_RATE and LOGOUT have no subtitle, so callers must handle a null
     * subtitleResId.
     */
    T_ID(R.string.setting_user_menu_tid, null),

    MUSIC_DEFAULT_SERVICE(R.string.setting_user_menu_music_default_service, R.string.setting_user_menu_music_default_service_sub),

    DELIVERY(R.string.setting_user_menu_delivery, R.string.setting_user_menu_delivery_sub),

    VOICE_ORDER(R.string.setting_user_menu_voice_order, R.string.setting_user_menu_voice_order_sub),
    EXCHANGE_RATE(R.string.setting_user_menu_exchange_rate, null),
    LOGOUT(R.string.setting_user_menu_logout, null)
}
