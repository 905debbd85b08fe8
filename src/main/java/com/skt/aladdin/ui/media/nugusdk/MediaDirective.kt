/*
 * Namespaces the payload of a media directive: a service id, an optional playlist token, tracks
 * and an extra map.
 */
package com.skt.aladdin.ui.media.nugusdk

import androidx.annotation.Keep

class MediaDirective {

    @Keep
    data class Payload(
        val playServiceId: String,
        val playlistToken: String? = null,
        val tracks: List<Track>,
        val extra: HashMap<String, Any?>
    ) {
        /**
         * song is Any?, so this type does not fix its shape.
         */
        @Keep
        data class Track(val token: String, val song: Any? = null)
    }
}
