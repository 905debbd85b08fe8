/*
 * Groups favorite and recent commands; either list may be null.
 */
package com.skt.aladdin.ui.textcommand.model

import androidx.annotation.Keep

@Keep
data class TextCommands(
    val favoriteCommands : List<TextCommand>? = null,
    val recentCommands: List<TextCommand>? = null
)
