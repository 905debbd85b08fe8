/*
 * Music screen tabs, each with a value string matching the constant name.
 */
package com.skt.aladdin.ui.services.common

enum class MusicTab(val value: String) {
    GENRE("GENRE"),
    RECENTS("RECENTS"),
    TOPS("TOPS"),
    TRENDS("TRENDS"),
    FAVORITES("FAVORITES"),
    LIKES("LIKES")
}
