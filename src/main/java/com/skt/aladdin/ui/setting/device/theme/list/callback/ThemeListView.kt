/*
 * Callback that shows and hides the theme list's loading state.
 */
package com.skt.aladdin.ui.setting.device.theme.list.callback

interface ThemeListView {
    fun showLoading()
    fun hideLoading()
}
