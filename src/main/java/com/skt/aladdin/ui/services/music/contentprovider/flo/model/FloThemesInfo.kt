/*
 * Holds one page of themes, each theme with its own channels, in nested data classes; currentPage
 * and hasMorePages tell a caller whether to request another page.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo.model

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class FloThemesInfo(
    val currentPage: Int,
    val hasMorePages: Boolean,
    val numOfTotalThemes: Int,
    val themes: ArrayList<Theme>?
) {
    @Keep
    data class Theme(
        val themeId: Int,
        val themeSubtitle: String,
        val themeTitle: String,
        val channels: ArrayList<Channel>?
    ) {
        @Keep
        data class Channel(
            val albumId: String,
            val albumImg: String,
            val albumName: String,
            val channelCreator: String,
            val channelId: String,
            val channelName: String,
            val numOfTracks: Int,
            val updateDateTime: String
        )
    }
}
