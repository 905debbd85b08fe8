/*
 * Keeps the most recently fetched app common info in a BehaviorSubject and exposes it as a stream.
 * fetchAppCommonInfo calls the injected API and pushes each successful result into the subject.
 * Late subscribers to appCommonInfo therefore get the last cached value immediately.
 */
package com.skt.aladdin.audio

import com.skt.aladdin.model.network.setting.appcommoninfo.AppCommonInfo
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object AppCommonInfoRepository : KoinComponent {
    private val appCommonInfoSubject: BehaviorSubject<AppCommonInfo> = BehaviorSubject.create()

    init {
        appCommonInfoSubject.run {
            subscribeOn(Schedulers.io())
            observeOn(AndroidSchedulers.mainThread())
        }
    }

    private val appCommonInfoApi: com.skt.aladdin.network.business.setting.appcommoninfo.AppCommonInfoRepository by inject()

    /**
     * distinctUntilChanged drops a value equal to the previous one, so a re-fetch that returns the
     * same info emits nothing; errors are logged and the stream is resubscribed.
     */
    val appCommonInfo: Observable<AppCommonInfo> = appCommonInfoSubject.distinctUntilChanged()
        .doOnError(NuguLogger::logException)
        .retry()

    /**
     * The subject is updated only on success; a failed request leaves the cached value unchanged
     * and the error reaches the caller's subscriber.
     */
    fun fetchAppCommonInfo(): Single<AppCommonInfo> = appCommonInfoApi.fetchAppCommonInfo()
        .doOnSuccess(appCommonInfoSubject::onNext)
        .doOnError(NuguLogger::logException)

}
