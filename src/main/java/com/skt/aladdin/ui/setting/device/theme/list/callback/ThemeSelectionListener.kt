/*
 * Reports a theme picked by position and changes to the visible page range.
 */
package com.skt.aladdin.ui.setting.device.theme.list.callback

interface ThemeSelectionListener {
    fun onThemeSelected(themeItemPosition: Int)
    fun onRangeChanged(currentStartPage: Int, currentEndPage: Int)
}
