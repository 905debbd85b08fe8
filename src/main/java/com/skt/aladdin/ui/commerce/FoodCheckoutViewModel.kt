/*
 * Drives a food-ordering checkout screen by joining the food service entry that matches the
 * subclass's service type code with the selected device and publishing the pair. Each service
 * emission records whether any terms are pending. It then checks the shared flags
 * pendingTermsCheck, addressRegistered and storeAvailable, and either posts a refresh or purchase
 * event or reloads delivery registrations. A registration with an address sets the message and
 * address LiveData. loadStores then turns an address into store state. Subclasses supply the
 * service type code, the purchase category and the menu dialog.
 */
package com.skt.aladdin.ui.commerce

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.purchase.category.PurchaseCategory
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.food.model.FoodProduct
import com.skt.aladdin.ui.services.food.model.FoodStore
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUserAddress
import com.skt.aladdin.ui.setting.delivery.common.network.DeliveryApiService
import com.skt.aladdin.util.isUpdateRequired
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

abstract class FoodCheckoutViewModel : BaseViewModel() {

    /**
     * Set only by subscribeToServiceAndDevice, each time either source emits after both have
     * emitted once.
     */
    private val serviceDeviceLiveData by lazy { MutableLiveData<Pair<ServiceItem, ValueHolder<UserDevice>>>() }
    private val deliveryApi by lazy { DeliveryApiService() }
    private var selectedDevice: UserDevice? = null
    private val messageLiveData by lazy { MutableLiveData<Int>() }
    private val deliveryAddressLiveData by lazy { MutableLiveData<DeliveryUserAddress>() }
    protected val productsLiveData by lazy { MutableLiveData<List<FoodProduct>>() }
    private val purchaseEventBus by lazy { EventSubject<Unit>() }
    private val refreshEventBus by lazy { EventSubject<Unit>() }
    protected val retryEventBus by lazy { EventSubject<Unit>() }
    protected val navigationEventBus by lazy { EventSubject<Unit>() }
    protected val enabledLiveData by lazy { MutableLiveData<Boolean>() }
    private val stateLiveData by lazy { MutableLiveData<FoodStore>() }

    abstract fun showMyMenuRegisterDialog(dialogCancelAction: () -> Unit, myMenuRegisterDescription: String)
    abstract val serviceTypeCode: String
    abstract val purchaseDelegate: PurchaseCategory
    /**
     * Null when the matched service item has no terms list, which the message choice in
     * loadDeliveryUsers treats the same as false.
     */
    var termsAgreed: Boolean? = null
    /**
     * Read and reset by the next service emission, so it applies to exactly one emission.
     */
    var pendingTermsCheck: Boolean = false
    var addressRegistered = false
    /**
     * Consumed by the purchase branch, which resets it to false after posting the purchase event.
     */
    var storeAvailable = false
    var selectedService: ServiceItem? = null
        protected set

    val deliveryAddress: LiveData<DeliveryUserAddress> get() = deliveryAddressLiveData
    val stateLive: LiveData<FoodStore> get() = stateLiveData
    val serviceDeviceLive: LiveData<Pair<ServiceItem, ValueHolder<UserDevice>>> get() = serviceDeviceLiveData

    val messageLive: LiveData<Int> get() = messageLiveData
    val productsLive: LiveData<List<FoodProduct>> get() = productsLiveData
    val navigationEvent: EventLiveData<Unit> get() = navigationEventBus
    val retryEvent: EventLiveData<Unit> get() = retryEventBus
    val purchaseEvent: EventLiveData<Unit> get() = purchaseEventBus
    val refreshEvent: EventLiveData<Unit> get() = refreshEventBus
    val enabledLive: LiveData<Boolean> get() = enabledLiveData

    fun subscribeToServiceAndDevice() {
        val combined = Observables.combineLatest(
            loadServiceItems(),
            loadSelectedDevice()
        )

        // combineLatest waits for one value from each source, and retry() without a count
        // resubscribes after every error.
        combined.doOnError(NuguLogger::warnException)
            .retry()
            .subscribe(
                { serviceDeviceLiveData.setValue(it) },
                NuguLogger::warnException
            )
            .addTo(destroyDisposables)
    }

    private fun loadServiceItems(): Observable<ServiceItem> = ServiceManager.observable
        .doOnError(NuguLogger::logException)
        .retry()
        .filter { it.first == serviceTypeCode }
        .flatMap { Observable.just(it.second) }
        .doOnNext {
            // true when some term is not agreed yet, null when the service has no terms
            termsAgreed = it.terms?.any { !it.agreementYesno.isYes() }
            // The branches are exclusive and checked in order. A pending check wins, then the
            // purchase case, else a reload. For example, with pendingTermsCheck true and
            // termsAgreed null, the flag clears and a refresh posts, because null is not true.
            if (pendingTermsCheck) {
                pendingTermsCheck = false
                if (termsAgreed != true) {
                    refreshEventBus.postEvent(Unit)
                }
            }
            else if (!addressRegistered && storeAvailable) {
                purchaseEventBus.postEvent(Unit)
                storeAvailable = false
            }
            else
                loadDeliveryUsers()
            // Assigned after the branches, so code they trigger synchronously still sees the
            // previous item.
            selectedService = it
        }

    private fun loadSelectedDevice(): Observable<ValueHolder<UserDevice>> =
        DeviceManager.selectedDevice
            .doOnError(NuguLogger::logException)
            .retry()
            .doOnNext { selectedDevice = it.value }

    fun loadDeliveryUsers() {
        deliveryApi.getDeliveryServiceAll()
            .map {
                // Keeps entries that pass isUpdateRequired for their support version and match
                // this view model's service type code.
                it.filter { isUpdateRequired(it.serviceSupportVersion) && it.serviceTypeCode == serviceTypeCode }
            }
            .bindProgressDialog(this)
            .doOnSuccess {
                    // Only the first matching entry's address counts, and an empty list falls to
                    // the unregistered branch.
                    val deliveryUserAddress = it.firstOrNull()?.userAddress
                    if (deliveryUserAddress != null) {
                        addressRegistered = true
                        // Only termsAgreed == true selects food_terms_agree, while false and null
                        // both select food_complete_delivery_address.
                        messageLiveData.setValue(if (termsAgreed == true)
                            R.string.food_terms_agree
                        else
                            R.string.food_complete_delivery_address)
                    } else {
                        addressRegistered = false
                        messageLiveData.setValue(R.string.food_need_delivery_address)
                        // Store state becomes false whenever no address exists, independent of
                        // loadStores.
                        stateLiveData.setValue(FoodStore(false))
                    }
                    // Posts even when null, so observers must handle a missing address.
                    deliveryAddressLiveData.setValue(deliveryUserAddress)
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            }).addTo(destroyDisposables)
    }

    fun loadStores(userAddress: DeliveryUserAddress) {
        // Null address fields are sent as empty strings instead of aborting the request.
        deliveryApi.selectCommerceStores(
            userAddress.roadManagementSerialNumber ?: "",
            userAddress.buildingNumber ?: "",
            userAddress.detailAddress ?: "",
            purchaseDelegate.code
        ).bindProgressDialog(this)
        .doOnSuccess {
            // An empty store list leaves the state untouched. Otherwise only the first store's
            // name is used, with "" for a null name.
            if (it.isNotEmpty()) {
                stateLiveData.setValue(
                    FoodStore(true, it[0].storeName ?: ""))
            }
        }
        .subscribeBy(onError = {
            errorEventSubject.postEvent(FoodActivity.CauseException(it))
        }).addTo(destroyDisposables)
    }

    /**
     * Marks the store state true with no name yet, the same shape loadStores later fills with a
     * name.
     */
    fun showLoading() {
        stateLiveData.setValue(
            FoodStore(true, null))
    }
}
