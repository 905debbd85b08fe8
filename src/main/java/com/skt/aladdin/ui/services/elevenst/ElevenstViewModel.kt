/*
 * Loads the 11st service state and its product data through the two repositories and publishes the
 * results as LiveData for the screen. Every subscription is added to destroyDisposables, and
 * request failures go to errorEventSubject. loadServiceItem follows the shared ServiceManager
 * stream, and connectOpenMarket signals through connected. loadProducts pairs products with
 * auto-pay info, so the observer gets both values together.
 */
package com.skt.aladdin.ui.services.elevenst

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.aladdin.ui.services.elevenst.model.OpenMarketAutoPayInfo
import com.skt.aladdin.ui.services.elevenst.model.OpenMarketProducts
import com.skt.aladdin.ui.services.elevenst.network.OpenMarketRepository
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith

class ElevenstViewModel(
    private val api: OpenMarketRepository,
    private val serviceApi: ServiceCommonRepository
) : BaseViewModel() {

    /**
     * Written only by loadServiceItem and exposed read-only through getServiceItem.
     */
    private val serviceItem = MutableLiveData<ServiceItem>()

    /**
     * Carries no data: each emitted Unit only marks one successful createOpenMarketInfo call.
     */
    private val connectedSource = MutableLiveData<Unit>()
    val connected: LiveData<Unit> = connectedSource

    private val productsSource = MutableLiveData<Pair<OpenMarketProducts, OpenMarketAutoPayInfo>>()
    val products: LiveData<Pair<OpenMarketProducts, OpenMarketAutoPayInfo>> = productsSource


    private fun fetchAutoPayInfo(deviceId: String): Single<OpenMarketAutoPayInfo> {
        return api.getOpenMarketAutopayInfo(deviceId)
    }

    fun getServiceItem(): LiveData<ServiceItem> {
        return serviceItem
    }

    /**
     * Returns a cold Single that stores nothing. zipWith emits only when both the "SVC_11ST"
     * detail call and the auto-pay call succeed, and it fails if either one fails.
     */
    fun checkAuthorization(deviceId: String): Single<Pair<Boolean, OpenMarketAutoPayInfo>> {
        return serviceApi.fetchDetailService("SVC_11ST")
                .map { it.isAuthorized }
                .zipWith(fetchAutoPayInfo(deviceId))
    }

    /**
     * Errors from ServiceManager.observable are logged and then resubscribed without limit by
     * retry(). distinctUntilChanged drops repeated equal pairs, and only pairs keyed "SVC_11ST"
     * update serviceItem.
     */
    fun loadServiceItem() {
        ServiceManager.observable.doOnError {
            NuguLogger.logException(it)
        }.retry().distinctUntilChanged().filter {
            it.first == "SVC_11ST"
        }.map {
            it.second
        }.doOnNext {
            serviceItem.value = it
        }.subscribeBy(onError = NuguLogger::warnException)
                .addTo(destroyDisposables)
    }

    /**
     * The key is passed to createOpenMarketInfo unchanged, and the result value is ignored apart
     * from success.
     */
    fun connectOpenMarket(authTokenKey: String) {
        api.createOpenMarketInfo(authTokenKey)
                .bindProgressDialog(this)
                .doOnSuccess {
                    connectedSource.value = Unit
                }
                .subscribeBy(onError = errorEventSubject::setEvent)
                .addTo(destroyDisposables)
    }

    /**
     * Both requests must succeed before products receives one Pair of products and auto-pay info.
     * If either request fails, nothing is published and the error event fires.
     */
    fun loadProducts(deviceId: String) {
        api.getProducts().zipWith(fetchAutoPayInfo(deviceId))
                .bindProgressDialog(this)
                .doOnSuccess(productsSource::setValue)
                .subscribeBy(onError = errorEventSubject::setEvent)
                .addTo(destroyDisposables)
    }
}
