/*
 * Carries one episode id; RequestPodCastPlay holds a list of these.
 */
package com.skt.aladdin.ui.services.podcast.data

import androidx.annotation.Keep

@Keep
data class PlayEpisode(
    var eid: String = "",
)
