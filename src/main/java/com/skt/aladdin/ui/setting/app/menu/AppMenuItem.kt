/*
 * Lists the app settings menu entries, each tied to the string resource shown as its row title.
 */
package com.skt.aladdin.ui.setting.app.menu

import androidx.annotation.StringRes
import com.skt.aladdin.R

enum class AppMenuItem(@StringRes val labelRes: Int) {
    PUSH(R.string.setting_app_menu_push),
    VERSION(R.string.setting_app_menu_version),
    LICENCE(R.string.setting_app_menu_licence),
    TERMS(R.string.setting_app_menu_terms),
    PRIVACY_POLICY(R.string.setting_app_menu_privacy_policy)
}
