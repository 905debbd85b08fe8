package com.skt.aladdin.ui.services.common

import io.reactivex.rxkotlin.subscribeBy
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.nugumobilebase.util.NuguLogger
import i.a.f0.addTo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

object ServiceManager {
    /**
     * Each item travels paired with its svcType, so subscribers can tell which service changed.
     */
    private val subject: i.a.h0.a<Pair<String, ServiceItem>> = i.a.h0.a.Q0()
    val observable: i.a.m_2<Pair<String, ServiceItem>> =
        subject.y0(i.a.g0.a.c()).u()
            .observeOn(AndroidSchedulers.mainThread())

    fun publish(serviceItem: ServiceItem, svcType: String?) {
        // With a null svcType the item is dropped and nothing is published.
        svcType ?: return
        subject.e(svcType to serviceItem)
    }

    fun loadService(svcType: String?, viewDisposable: i.a.y.a) {
        // A null type returns before any request is made.
        if (svcType == null) return
        // Failures only reach the logger, so observable gets nothing for a failed fetch.
        ServiceCommonRepository().fetchDetailService(svcType)
            .g(
                NuguLogger.instance::logException,
                {
                    subject.e(svcType to it)
                }
            ).a(viewDisposable)

    }

    /**
     * The result goes straight to the caller and is not pushed to observable.
     */
    fun fetchService(svcType: String): Single<ServiceItem> {
        return ServiceCommonRepository().fetchDetailService(svcType)
    }

    /**
     * Same body as loadService.
     */
    fun reloadService(svcType: String?, viewDisposable: i.a.y.a) {
        if (svcType == null) return
        ServiceCommonRepository().fetchDetailService(svcType)
            .g(
                NuguLogger.instance::logException,
                {
                    subject.e(svcType to it)
                }
            ).a(viewDisposable)

    }

    val resultCodes = listOf(100, 101, 102, 103, 104)

}
