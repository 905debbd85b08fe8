package com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source

import com.skt.aladdin.ui.services.music.model.MusicSongData
import i.a.s
import retrofit2.z.f_2
import retrofit2.z.t

interface BugsService {

    @f_2("integration/bugs/musicList/chart")
    fun getMusicByChart(): s<MusicSongData>
    @f_2("integration/bugs/musicList/favorite")
    fun getMusicByFavorite(): s<MusicSongData>
    @f_2("integration/bugs/musicList/like")
    fun getMusicByLike(): s<MusicSongData>
    /**
     * Only this list takes an argument; the value given to newSongs is passed through unchanged as
     * newListType.
     */
    @f_2("integration/bugs/musicList/new")
    fun getMusicByNew(@t("newListType") newListType: String): s<MusicSongData>
    @f_2("integration/bugs/musicList/recent")
    fun getMusicByRecent(): s<MusicSongData>
}
