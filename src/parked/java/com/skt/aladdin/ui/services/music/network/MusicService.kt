package com.skt.aladdin.ui.services.music.network

import i.a.s
import l.j0
import retrofit2.z.o
import retrofit2.z.a
import java.util.HashMap

interface MusicService {
    /**
     * The whole params map is sent with the request; MusicNetworkApi fills its keys.
     */
    @o("integration/userDeviceServiceGroups/music/tracks")
    fun playTracks(@a params: HashMap<String, Any>): s<j0>
}
