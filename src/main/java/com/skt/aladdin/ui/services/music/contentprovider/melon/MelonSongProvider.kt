/*
 * Fetches pages of Melon songs through MelonSearchProvider and publishes each successful result on
 * one LiveData, exposed as songs. loadSongs picks a query by tab and sub-tab, and loadGenreSongs
 * queries by genre. Both show a progress dialog while running, post failures to errorEventSubject,
 * and add the subscription to destroyDisposables so it ends with the view model. Both methods
 * write the same value, so whichever request completes last decides what observers see.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melon

import io.reactivex.rxkotlin.subscribeBy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.services.common.ChartPeriod
import com.skt.aladdin.ui.services.common.ChildContentType
import com.skt.aladdin.ui.services.common.GenreType
import com.skt.aladdin.ui.services.music.contentprovider.melon.network.MelonSearchProvider
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.rxkotlin.addTo

class MelonSongProvider(private val melonApi: MelonSearchProvider) : BaseViewModel() {

    private val songLiveData : MutableLiveData<MusicSongData> by lazy {
        MutableLiveData<MusicSongData>()
    }
    /**
     * Read-only view of songLiveData; each successful load replaces the whole value rather than
     * appending a page.
     */
    val songs: LiveData<MusicSongData> get() = songLiveData

    /**
     * subTabIndex only matters for TRENDS and FAVORITES, and every query asks for 100 items
     * beginning at startIndex.
     */
    fun loadSongs(type: MelonFragment.MelonTabType,
                  subTabIndex: Int = 0,
                  startIndex: Int = 1) {
        when(type) {
            MelonFragment.MelonTabType.TOPS -> melonApi.searchTops(startIndex, 100)
            // An unknown sub-tab throws IllegalArgumentException synchronously, before any request
            // starts or any progress dialog is bound.
            MelonFragment.MelonTabType.TRENDS -> when(subTabIndex) {
                0 -> melonApi.searchTrends(startIndex, 100, genreId = GenreType.KPOP.value)
                1 -> melonApi.searchTrends(startIndex, 100, genreId = GenreType.POP.value)
                else -> throw IllegalArgumentException()
            }
            MelonFragment.MelonTabType.RECENTS -> melonApi.searchRecents(startIndex, 100)
            MelonFragment.MelonTabType.FAVORITES -> when(subTabIndex) {
                0 -> melonApi.searchFavorites(startIndex, 100, dateType = ChartPeriod.WEEK)
                1 -> melonApi.searchFavorites(startIndex, 100, dateType = ChartPeriod.MONTH)
                2 -> melonApi.searchFavorites(startIndex, 100, dateType = ChartPeriod.THREEMONTH)
                else -> throw IllegalArgumentException()
            }
            MelonFragment.MelonTabType.LIKES -> melonApi.searchLikes(startIndex, 100)
        }.bindProgressDialog(this).doOnSuccess {
            // LiveData only allows assigning value on the main thread, so this success callback
            // must run there.
            songLiveData.value = it
        }.subscribeBy(onError =
            {
                errorEventSubject.postEvent(it)
            }
        ).addTo(destroyDisposables)
    }

    fun loadGenreSongs(genreCode: ChildContentType, startIndex: Int = 1) {
        melonApi.searchByGenre(startIndex, 100, genreCode = genreCode.value)
            .bindProgressDialog(this)
            .doOnSuccess {
                songLiveData.value = it
            }.subscribeBy(onError =
                {
                    errorEventSubject.postEvent(it)
                }
            ).addTo(destroyDisposables)
    }
}
