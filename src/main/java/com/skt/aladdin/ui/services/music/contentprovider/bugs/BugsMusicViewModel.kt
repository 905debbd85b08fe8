/*
 * Loads Bugs login, service and song data from BugsRepository and publishes each result through a
 * read-only LiveData backed by a lazily created MutableLiveData. Every loader follows the same
 * chain: a repository Single, then bindProgressDialog, then doOnSuccess writing the LiveData, then
 * subscribeBy, which forwards failures to errorEventSubject. Each subscription is added to
 * destroyDisposables and also returned to the caller. The five song loaders share musicData, so
 * musicSong holds whichever list succeeded last.
 */
package com.skt.aladdin.ui.services.music.contentprovider.bugs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.services.common.ServiceConst.CpType
import com.skt.aladdin.ui.services.common.model.LoginInfo
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source.BugsRepository
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.google.gson.Gson
import retrofit2.HttpException
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class BugsMusicViewModel(
    private val repository: BugsRepository
) : BaseViewModel() {

    private val serviceItemData: MutableLiveData<ServiceItem> by lazy {
        MutableLiveData<ServiceItem>()
    }
    val serviceInfo: LiveData<ServiceItem>
        get() = serviceItemData

    private val loginData: MutableLiveData<LoginInfo> by lazy {
        MutableLiveData<LoginInfo>()
    }
    val loginInfo: LiveData<LoginInfo>
        get() = loginData

    /**
     * Written by all five song loaders; each success replaces the previous list, regardless of
     * which request was started first.
     */
    private val musicData: MutableLiveData<MusicSongData> by lazy {
        MutableLiveData<MusicSongData>()
    }
    val musicSong: LiveData<MusicSongData>
        get() = musicData

    /**
     * Non-HTTP failures skip the fallback below and go to errorEventSubject; an HTTP failure
     * reaches it only if its body cannot be decoded or carries no redirect_uri.
     */
    fun loadLogin(): Disposable {
        return repository.requestLogin(CpType.CP_BUGS.value.toString(), "nugu://oauth2result/bugs")
            .bindProgressDialog(this)
            .onErrorResumeNext { error ->
                // Parse the HTTP error body as login info
                if (error is HttpException) {
                    // Reads the raw error body as text; an OkHttp response body can be consumed
                    // only once.
                    val errorString = error.response()?.errorBody()?.string()
                    // An HTTP error whose JSON body decodes to a LoginInfo with a non-null
                    // redirect_uri becomes a success, so doOnSuccess stores it in loginInfo as if
                    // the request had succeeded; otherwise the original HttpException is emitted
                    // again.
                    Single.just(
                        Gson().fromJson(
                            errorString,
                            LoginInfo::class.java
                        )
                    ).flatMap { if (it.redirect_uri != null) Single.just(it) else Single.error(error) }
                } else {
                    Single.error(error)
                }
            }
            .doOnSuccess {
                // Uses setValue, so success must arrive on the main thread; subscribeBy has no
                // onSuccess handler, so this is the only place the result is kept.
                loginData.value = it
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * Same chain as the song loaders, but the result is published to serviceInfo.
     */
    fun loadServiceInfo(): Disposable {
        return repository.serviceItem()
            .bindProgressDialog(this)
            .doOnSuccess {
                serviceItemData.value = it
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * newListType is passed unchanged to repository.newSongs; no check happens here.
     */
    fun loadNewMusic(newListType: String): Disposable {
        return repository.newSongs(newListType)
            .bindProgressDialog(this)
            .doOnSuccess {
                musicData.value = it
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    fun loadChartMusic(): Disposable {
        return repository.chartSongs()
            .bindProgressDialog(this)
            .doOnSuccess {
                musicData.value = it
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    fun loadFavoriteMusic(): Disposable {
        return repository.favoriteSongs()
            .bindProgressDialog(this)
            .doOnSuccess {
                musicData.value = it
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    fun loadRecommendMusic(): Disposable {
        return repository.recentSongs()
            .bindProgressDialog(this)
            .doOnSuccess {
                musicData.value = it
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * Like the other song loaders, this overwrites musicSong on success.
     */
    fun loadLikeMusic(): Disposable {
        return repository.likeSongs()
            .bindProgressDialog(this)
            .doOnSuccess {
                musicData.value = it
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }
}
