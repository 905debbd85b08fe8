/*
 * Supplies the Melon default drawable as an ImageStyle for the song view holder in
 * SongListItemType.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melon.songs

import com.skt.aladdin.R
import com.skt.nugumobilebase.ui2.ImageStyle

object MelonDefaultImage : ImageStyle {
    override val resId: Int get() = R.drawable.common_melon_default_img
}
