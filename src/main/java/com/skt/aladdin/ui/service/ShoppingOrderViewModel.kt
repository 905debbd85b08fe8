/*
 * Drives a shopping voice-order screen for one service type code. It loads the service item and
 * selected device, checks customer authorization, and then runs a chain of checks that ends in an
 * OrderState. requestCustomerAuth leads to checkDeliveryAddress, then checkPaymentMethod, then
 * checkPaymentSetting, each step starting the next only on success. The first step whose check
 * fails publishes its state instead. Results are exposed as read-only LiveData backed by lazily
 * created MutableLiveData, and every subscription is added to destroyDisposables so it is released
 * together with the others.
 */
package com.skt.aladdin.ui.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.shopping.model.ShoppingProductItem
import com.skt.aladdin.ui.services.shopping.network.ShoppingApiClient
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUser
import com.skt.aladdin.ui.setting.delivery.common.network.DeliveryApiService
import com.skt.aladdin.util.isUpdateRequired
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class ShoppingOrderViewModel(
    private val api: ShoppingApiClient,
    private val deliveryApi: DeliveryApiService,
    val serviceTypeCode: String
) : BaseViewModel() {

    /**
     * Enum constants are single shared instances, so the customerName and serviceName set through
     * apply stay on the constant until the next assignment. DEFAULT is published without setting
     * them.
     */
    enum class OrderState {
        DEFAULT,
        NO_DELIVERY_ADDRESS,
        NO_PAYMENT_METHOD,
        DISABLED_VOICE_ORDER;

        var customerName: String? = null
        var serviceName: String? = null
    }

    /**
     * Wrapping auth failures lets observers of errorEventSubject tell an error from
     * requestCustomerAuth apart from other errors.
     */
    data class ShoppingAuthThrowable(private val throwable: Throwable) : Throwable(throwable)

    /**
     * Each MutableLiveData is created on first access through its matching Internal getter.
     */
    private val orderLiveDataLazy: Lazy<MutableLiveData<Pair<ServiceItem, ValueHolder<UserDevice>>>> =
        lazy { MutableLiveData() }
    private val authLiveDataLazy: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData() }
    private val stateLiveDataLazy: Lazy<MutableLiveData<OrderState>> = lazy { MutableLiveData() }
    private val productsLiveDataLazy: Lazy<MutableLiveData<List<ShoppingProductItem>>> =
        lazy { MutableLiveData() }

    val orderLiveData: LiveData<Pair<ServiceItem, ValueHolder<UserDevice>>> get() = orderLiveDataInternal
    val authLiveData: LiveData<Boolean> get() = authLiveDataInternal
    val orderStateLiveData: LiveData<OrderState> get() = stateLiveDataInternal
    val productsLiveData: LiveData<List<ShoppingProductItem>> get() = productsLiveDataInternal

    /**
     * Set from loadServiceItem on every matching emission and null until the first one arrives.
     */
    var serviceItem: ServiceItem? = null
        private set
    /**
     * Holds the value of the latest emitted ValueHolder, which may be null.
     */
    private var selectedDevice: UserDevice? = null
    /**
     * Filled by requestCustomerAuth and copied onto the OrderState constant published by a failed
     * check.
     */
    private var customerName: String? = null

    private val orderLiveDataInternal get() = orderLiveDataLazy.value
    private val authLiveDataInternal get() = authLiveDataLazy.value
    private val stateLiveDataInternal get() = stateLiveDataLazy.value
    private val productsLiveDataInternal get() = productsLiveDataLazy.value

    private fun checkDeliveryAddress() {
        deliveryApi.getDeliveryServiceAll()
            .map {
                // Keeps only services that pass isUpdateRequired for their serviceSupportVersion
                // and whose type code equals this view model's serviceTypeCode.
                ArrayList<DeliveryUser>().also { services ->
                    it.forEach { service ->
                        if (isUpdateRequired(service.serviceSupportVersion) &&
                            service.serviceTypeCode == serviceTypeCode
                        ) {
                            services.add(service)
                        }
                    }
                }
            }
            .doOnSuccess {
                // Only the first kept entry's userAddress decides the result, and an empty list
                // counts as having no delivery address.
                if (it.isNotEmpty() && it[0].userAddress != null) {
                    checkPaymentMethod()
                } else {
                    stateLiveDataInternal.value = OrderState.NO_DELIVERY_ADDRESS.apply {
                        customerName = this@ShoppingOrderViewModel.customerName
                        serviceName = getAnalyticsServiceName()
                    }
                }
            }
            .subscribeBy(onError = errorEventSubject::postEvent)
            .addTo(destroyDisposables)
    }

    private fun checkPaymentSetting() {
        // The refresh token falls back to an empty string when DeviceInfo2 returns null.
        api.fetchPaymentSetting(getApiPath(), DeviceInfo2.getRefreshToken().orEmpty())
            .doOnSuccess {
                // Reaching DEFAULT here means auth, address, card and setting checks all passed. A
                // setting other than yes disables voice ordering.
                if (it.useYesno.isYes()) {
                    stateLiveDataInternal.value = OrderState.DEFAULT
                } else {
                    stateLiveDataInternal.value = OrderState.DISABLED_VOICE_ORDER.apply {
                        customerName = this@ShoppingOrderViewModel.customerName
                        serviceName = getAnalyticsServiceName()
                    }
                }
            }
            .subscribeBy(onError = errorEventSubject::postEvent)
            .addTo(destroyDisposables)
    }

    private fun checkPaymentMethod() {
        api.fetchPaymentInfo(getApiPath())
            .doOnSuccess {
                // A null or empty card number stops the chain with NO_PAYMENT_METHOD.
                if (!it.cardNumber.isNullOrEmpty()) {
                    checkPaymentSetting()
                } else {
                    stateLiveDataInternal.value = OrderState.NO_PAYMENT_METHOD.apply {
                        customerName = this@ShoppingOrderViewModel.customerName
                        serviceName = getAnalyticsServiceName()
                    }
                }
            }
            .subscribeBy(onError = errorEventSubject::postEvent)
            .addTo(destroyDisposables)
    }

    private fun subscribeServiceInitData() {
        // combineLatest waits until both sources have emitted once, then pairs the latest service
        // item with the latest device on each new emission from either side.
        Observables
            .combineLatest(
                loadServiceItem(),
                loadSelectedDevice()
            )
            .doOnError(NuguLogger::warnException)
            .share()
            .subscribe(orderLiveDataInternal::setValue, NuguLogger::warnException)
            .addTo(destroyDisposables)
    }

    private fun loadServiceItem(): Observable<ServiceItem> {
        return ServiceManager.observable
            .doOnError(NuguLogger::logException)
            .share()
            .filter { it.first == serviceTypeCode }
            .flatMap { Observable.just(it.second) }
            .doOnNext { serviceItem = it }
    }

    private fun loadSelectedDevice(): Observable<ValueHolder<UserDevice>> {
        return DeviceManager.selectedDevice
            .doOnError(NuguLogger::logException)
            .share()
            .doOnNext { selectedDevice = it.value }
    }

    /**
     * Any code other than the two listed throws IllegalArgumentException. Because the request and
     * check methods call this first, they throw for such codes too. For example, "SVC_SKSTOA" maps
     * to "skstoa".
     */
    fun getApiPath(): String = when (serviceTypeCode) {
        "SVC_CJO" -> "cjo"
        "SVC_SKSTOA" -> "skstoa"
        else -> throw IllegalArgumentException()
    }

    /**
     * Differs from getApiPath only for SVC_CJO, which reports "oshopping" instead of "cjo".
     */
    fun getAnalyticsServiceName(): String = when (serviceTypeCode) {
        "SVC_CJO" -> "oshopping"
        "SVC_SKSTOA" -> "skstoa"
        else -> throw IllegalArgumentException()
    }

    fun requestCustomerAuth(dialogCancelAction: () -> Unit) {
        val apiServiceKey = getApiPath()
        api.fetchAuthInfo(apiServiceKey)
            .bindProgressDialog(this, resultEventSubject, dialogCancelAction)
            .doOnSuccess {
                // With no customer number, authLiveData becomes false and the state goes straight
                // to DEFAULT without running the delivery or payment checks.
                val hasNumber = !it.customerNumber.isNullOrEmpty()
                customerName = it.customerName
                authLiveDataInternal.value = hasNumber
                if (hasNumber) {
                    checkDeliveryAddress()
                } else {
                    stateLiveDataInternal.value = OrderState.DEFAULT
                }
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(ShoppingAuthThrowable(it))
            })
            .addTo(destroyDisposables)
    }

    fun requestServiceInitData(dialogCancelAction: () -> Unit) {
        ServiceManager.fetchService(serviceTypeCode)
            .bindProgressDialog(this, resultEventSubject, dialogCancelAction)
            .doOnSuccess {
                // Publishes the fetched service under this type code before subscribing to the
                // combined stream. Each successful call adds one more subscription.
                ServiceManager.publish(it, serviceTypeCode)
                subscribeServiceInitData()
            }
            .subscribeBy(onError = errorEventSubject::postEvent)
            .addTo(destroyDisposables)
    }

    fun loadProductItems(dialogCancelAction: () -> Unit) {
        val apiServiceKey = getApiPath()
        api.fetchProducts(apiServiceKey)
            .bindProgressDialog(this, resultEventSubject, dialogCancelAction)
            .doOnSuccess {
                // A null content field is published as an empty list, so observers always receive
                // a non-null list.
                productsLiveDataInternal.value = it.content ?: listOf()
            }
            .subscribeBy(onError = errorEventSubject::postEvent)
            .addTo(destroyDisposables)
    }
}
