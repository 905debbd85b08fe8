package com.skt.aladdin.ui.services.music.contentprovider.melon.network

import com.skt.aladdin.ui.services.music.model.MusicSongData
import i.a.s
import retrofit2.z.f_2
import retrofit2.z.u

interface MelonService {
    /**
     * One path serves every search; the searchItem entry in the map picks which kind.
     */
    @f_2("integration/melon/search")
    fun searchMelon(@u queries: HashMap<String, Any>) : s<MusicSongData>
}
