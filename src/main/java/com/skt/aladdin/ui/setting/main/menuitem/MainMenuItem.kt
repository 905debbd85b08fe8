/*
 * Enumerates the settings main menu entries, each carrying the string resource shown as its title.
 */
package com.skt.aladdin.ui.setting.main.menuitem

import com.skt.aladdin.R

enum class MainMenuItem(val titleRes: Int) {
    USER(R.string.setting_main_menu_user),
    DEVICE(R.string.setting_main_menu_device),
    APPLICATION(R.string.setting_main_menu_app),
    CUSTOMER_CENTER(R.string.setting_main_menu_customer_center);
}
