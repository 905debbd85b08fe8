/*
 * Keeps a process-wide feed of service details keyed by svcType. Fetched or published items pass
 * through one subject, whose first subscriber stores each one in a map. Observers get that map
 * replayed before live items, delivered on the main thread. loadService and reloadService both
 * fetch through a new ServiceCommonRepository and tie the request to the caller's
 * CompositeDisposable, while fetchService only returns the request without publishing.
 */
package com.skt.aladdin.ui.services.common

import io.reactivex.rxkotlin.subscribeBy
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.rxkotlin.addTo
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

object ServiceManager {
    /**
     * Each item travels paired with its svcType, so subscribers can tell which service changed.
     * A new subscriber first gets the latest item of every service, then the later ones.
     */
    private val latest = ConcurrentHashMap<String, ServiceItem>()
    /**
     * latest must be declared before this line, since this initializer subscribes at object
     * creation and writes every item into the map.
     */
    private val subject: PublishSubject<Pair<String, ServiceItem>> = PublishSubject.create<Pair<String, ServiceItem>>().apply { subscribe { latest[it.first] = it.second } }
    /**
     * defer takes the map snapshot separately for each subscriber, and distinctUntilChanged drops
     * a pair equal to the one just emitted.
     */
    val observable: Observable<Pair<String, ServiceItem>> =
        Observable.defer { subject.startWith(latest.toList()) }.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())

    fun publish(serviceItem: ServiceItem, svcType: String?) {
        svcType ?: return
        subject.onNext(svcType to serviceItem)
    }

    /**
     * Errors are only logged, and disposing viewDisposable cancels a pending fetch.
     */
    fun loadService(svcType: String?, viewDisposable: CompositeDisposable) {
        if (svcType == null) return
        ServiceCommonRepository().fetchDetailService(svcType)
            .subscribeBy(
                NuguLogger::logException,
                {
                    subject.onNext(svcType to it)
                }
            ).addTo(viewDisposable)

    }

    fun fetchService(svcType: String): Single<ServiceItem> {
        return ServiceCommonRepository().fetchDetailService(svcType)
    }

    fun reloadService(svcType: String?, viewDisposable: CompositeDisposable) {
        if (svcType == null) return
        ServiceCommonRepository().fetchDetailService(svcType)
            .subscribeBy(
                NuguLogger::logException,
                {
                    subject.onNext(svcType to it)
                }
            ).addTo(viewDisposable)

    }

    val resultCodes = listOf(100, 101, 102, 103, 104)

}
