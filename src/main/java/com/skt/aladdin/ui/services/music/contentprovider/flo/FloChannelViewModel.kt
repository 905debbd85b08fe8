/*
 * Loads channel lists, a channel's detail with its tracks, track pages, song lists, a login result
 * and a service detail through two injected repositories, and publishes each result to its own
 * private MutableLiveData, exposed read-only through the matching getter. Every load follows one
 * chain: bindProgressDialog ties the request to a progress dialog, doOnSuccess writes the value,
 * errors go to errorEventSubject, and the subscription joins destroyDisposables so it ends with
 * the view model. The loads share no state besides these LiveData and can be called in any order.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.skt.aladdin.ui.services.common.PeriodType
import com.skt.aladdin.ui.services.common.ServiceConst
import com.skt.aladdin.ui.services.common.model.LoginInfo
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.aladdin.ui.services.music.contentprovider.flo.model.FloChannelDetailInfo
import com.skt.aladdin.ui.services.music.contentprovider.flo.model.FloChannelsInfo
import com.skt.aladdin.ui.services.music.contentprovider.flo.model.FloTrackInfo
import com.skt.aladdin.ui.services.music.contentprovider.flo.network.FloContentApi
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

import retrofit2.HttpException

class FloChannelViewModel(
    private val floApi: FloContentApi,
    private val serviceCommonApi: ServiceCommonRepository
) : BaseViewModel() {

    private val channelsLiveData = MutableLiveData<FloChannelsInfo>()
    private val trackLiveData = MutableLiveData<FloTrackInfo>()
    private val loginLiveData = MutableLiveData<LoginInfo>()
    private val channelDetailLiveData = MutableLiveData<Pair<FloChannelDetailInfo, FloTrackInfo>>()
    private val musicSongLiveData = MutableLiveData<MusicSongData>()
    private val serviceItemLiveData = MutableLiveData<ServiceItem>()

    val channelsInfo: LiveData<FloChannelsInfo>
        get() = channelsLiveData
    val trackInfo: LiveData<FloTrackInfo>
        get() = trackLiveData
    val loginInfo: LiveData<LoginInfo>
        get() = loginLiveData
    val channelDetailAndTrack: LiveData<Pair<FloChannelDetailInfo, FloTrackInfo>>
        get() = channelDetailLiveData
    val musicSongInfo: LiveData<MusicSongData>
        get() = musicSongLiveData
    val serviceItemInfo: LiveData<ServiceItem>
        get() = serviceItemLiveData

    fun loadHotPlayChannels() {
        val single = floApi.fetchHotChannels(100).bindProgressDialog(this)
            .doOnSuccess {
                // setValue, not postValue, is used here and in every load, so the Single must emit
                // on the main thread; each success replaces the previous value.
                channelsLiveData.setValue(it)
            }
        single.subscribeBy(onError = { errorEventSubject.postEvent(it) }).addTo(destroyDisposables)
    }

    fun loadChannelDetail(channelId: String, page: Int, pageSize: Int) {
        // zip publishes nothing until both the detail and the requested track page arrive; if
        // either request fails, the error goes to errorEventSubject and observers never see a
        // detail without its tracks.
        val single = (Singles.zip(
                floApi.fetchChannelDetail(channelId),
                floApi.fetchChannelTracks(channelId, page, pageSize)
            )).bindProgressDialog(this)
            .doOnSuccess {
                channelDetailLiveData.setValue(it)
            }
        single.subscribeBy(onError = { errorEventSubject.postEvent(it) }).addTo(destroyDisposables)
    }

    fun loadChannelTracks(channelId: String, page: Int, pageSize: Int) {
        // Writes only trackInfo, so observers of channelDetailAndTrack are not notified again when
        // another page of tracks loads.
        val single = floApi.fetchChannelTracks(channelId, page, pageSize).bindProgressDialog(this)
            .doOnSuccess {
                trackLiveData.setValue(it)
            }
        single.subscribeBy(onError = { errorEventSubject.postEvent(it) }).addTo(destroyDisposables)
    }

    fun loadMusicSongs(type: FloFragment.Type, page: Int, period: PeriodType?) {
        // The when is used as a value, so it must cover every Type, and every branch asks for 100
        // songs per page; for MOST_LISTENED a null period falls back to LAST_7_DAYS, e.g.
        // (MOST_LISTENED, 2, null) requests page 2 with LAST_7_DAYS.value.
        val single = (when (type) {
                FloFragment.Type.POPULAR_LIVE -> floApi.fetchPopularLiveTracks(page, 100)
                FloFragment.Type.RECENTS -> floApi.fetchRecentTracks(page, 100)
                FloFragment.Type.MOST_LISTENED -> {
                    val periodType = period ?: PeriodType.LAST_7_DAYS
                    floApi.fetchMostListenedTracks(page, 100, periodType.value)
                }
                FloFragment.Type.FAVORITE -> floApi.fetchFavoriteTracks(page, 100)
            }).bindProgressDialog(this)
            .doOnSuccess { musicSongLiveData.setValue(it) }
        single.subscribeBy(onError = { errorEventSubject.postEvent(it) }).addTo(destroyDisposables)
    }

    fun login(): Disposable {
        // LoginErrorMapper sits before doOnSuccess, so a LoginInfo recovered from an HTTP error
        // body is published to loginInfo like a normal response, and only the errors it passes on
        // reach errorEventSubject.
        val single = (serviceCommonApi.login(ServiceConst.CpType.CP_MUSIC_MATE.value.toString(), "nugu://oauth2result/flo")).bindProgressDialog(this)
            .onErrorResumeNext(LoginErrorMapper)
            .doOnSuccess {
                loginLiveData.setValue(it)
            }
        // The disposable is both kept in destroyDisposables and returned, so a caller can cancel
        // the login early while the view model still disposes it on destroy.
        val disposable = single.subscribeBy(onError = { errorEventSubject.postEvent(it) })
        disposable.addTo(destroyDisposables)
        return disposable
    }

    fun loadServiceDetail(): Disposable {
        val single = serviceCommonApi.fetchDetailService("SVC_MUSIC_MATE").bindProgressDialog(this)
            .doOnSuccess {
                serviceItemLiveData.setValue(it)
            }
        // Unlike the other loads, the error is wrapped in ConfirmPopupThrowable, so the
        // error-event observer gets a distinct type for this failure while the original stays
        // reachable.
        val disposable = single.subscribeBy(onError = { errorEventSubject.postEvent(ConfirmPopupThrowable(it)) })
        disposable.addTo(destroyDisposables)
        return disposable
    }

    // An HTTP error during login may carry a LoginInfo JSON body (one with a redirect_uri); other errors pass through.
    private object LoginErrorMapper : Function<Throwable, SingleSource<out LoginInfo>> {
        override fun apply(throwable: Throwable): SingleSource<out LoginInfo> {
            return if (throwable is HttpException) {
                // Null when there is no response or error body; Gson returns null for a null
                // string, which the ?. check below treats like a body without a redirect_uri.
                val errorBody = throwable.response()?.errorBody()?.string()
                val loginInfo = Gson().fromJson(errorBody, LoginInfo::class.java)
                // A body without a redirect_uri is an ordinary error, not a login result: the login fails unchanged.
                if (loginInfo?.redirect_uri != null) Single.just(loginInfo) else Single.error(throwable)
            } else {
                Single.error(throwable)
            }
        }
    }

    /**
     * The wrapped error is also the cause; as a data class, two instances are equal when they wrap
     * equal throwables.
     */
    data class ConfirmPopupThrowable(val throwable: Throwable) : Throwable(throwable)
}
