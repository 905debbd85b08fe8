/*
 * Exposes the shopping endpoints as Rx Singles, each keyed by a service type string. The Retrofit
 * proxy is built on first use from the retrofit instance inherited from SecondaryServer. Each
 * fetch passes its Single through networkScheduler before returning it.
 */
package com.skt.aladdin.ui.services.shopping.network

import com.skt.aladdin.ui.services.shopping.model.ShoppingAuth
import com.skt.aladdin.ui.services.shopping.model.ShoppingPayment
import com.skt.aladdin.ui.services.shopping.model.ShoppingPaymentSetting
import com.skt.aladdin.ui.services.shopping.model.ShoppingProductItemPage
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single

class ShoppingApiClient : SecondaryServer() {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first fetches still create only one
     * proxy, which every later call reuses.
     */
    private val serviceLazy =
        lazy {
            retrofit.create(ShoppingService::class.java)
        }

    fun fetchAuthInfo(serviceType: String): Single<ShoppingAuth> = service.getAuthInfo(serviceType).networkScheduler()

    fun fetchPaymentInfo(serviceType: String): Single<ShoppingPayment> = service.getPaymentInfo(serviceType).networkScheduler()

    /**
     * The device id is required here even though the service method also accepts null.
     */
    fun fetchPaymentSetting(
        serviceType: String,
        deviceId: String
    ): Single<ShoppingPaymentSetting> = service.getPaymentSetting(serviceType, deviceId).networkScheduler()

    fun fetchProducts(serviceType: String): Single<ShoppingProductItemPage> = service.getProducts(serviceType).networkScheduler()

    /**
     * Reading this getter is what triggers the lazy creation.
     */
    private val service: ShoppingService
        get() = serviceLazy.value
}
