/*
 * Holds the title text and color resource of one developer menu row.
 */
package com.skt.aladdin.ui.dev

data class DevMenuItem(val title: String, val color: Int)
