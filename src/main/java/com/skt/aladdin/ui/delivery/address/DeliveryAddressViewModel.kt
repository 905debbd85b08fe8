/*
 * Drives the delivery-address screens. It loads delivery service users together with 11st login
 * and payment info, lists and selects saved addresses, creates, deletes and reassigns addresses,
 * and pages through address search results. Each public method builds an RxJava Single from
 * DeliveryApiService or ElevenstViewModel and binds it to a progress or load-more indicator. On
 * success it writes into a private MutableLiveData, and on failure it posts to an error event
 * stream. The package's small Function classes plug into map and onErrorResumeNext here, and
 * searchResult with currentPage carries paging state between searchAddressPage and hasMorePages.
 */
package com.skt.aladdin.ui.delivery.address

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.services.elevenst.ElevenstViewModel
import com.skt.aladdin.ui.setting.delivery.common.model.AddressSearch
import com.skt.aladdin.ui.setting.delivery.common.model.AddressSearchItem
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUser
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUserAddress
import com.skt.aladdin.ui.setting.delivery.common.network.DeliveryApiService
import com.skt.aladdin.ui.setting.delivery.main.info.ElevenSTDeliveryInfo
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.bindLoadMore
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import okhttp3.ResponseBody

class DeliveryAddressViewModel(private val elevenSTModel: ElevenstViewModel,
                               private val deliveryApi : DeliveryApiService)
    : BaseViewModel() {

    /**
     * Destination chosen by handleElevenStInfo and posted through loginEvents; only
     * DELIVERY_SETTING is sent with a non-null string, the delivery URL.
     */
    enum class ElevenStLoginState {
        LOGIN,
        SETTING,
        DELIVERY_SETTING
    }

    /**
     * Holds the zipped result of loadDeliveryData: the filtered users and the 11st info, which may
     * carry a networkError instead of login data.
     */
    private val userAndInfoLiveData = MutableLiveData<Pair<List<DeliveryUser>, ElevenSTDeliveryInfo>>()
    val userAndInfo : LiveData<Pair<List<DeliveryUser>, ElevenSTDeliveryInfo>> = userAndInfoLiveData

    private val loginEventSubject = EventSubject<Pair<ElevenStLoginState, String?>>()
    val loginEvents : EventLiveData<Pair<ElevenStLoginState, String?>> = loginEventSubject

    private val userAddressList = MutableLiveData<List<DeliveryUserAddress>>()
    val userAddressListLiveData : LiveData<List<DeliveryUserAddress>> = userAddressList

    /**
     * Receives the position passed to changeServiceDelivery once the server accepts the change;
     * deletePosition works the same way for deleteDeliveryAddress.
     */
    private val changeServicePosition = MutableLiveData<Int>()
    val changeServiceLiveData : LiveData<Int> = changeServicePosition

    private val deletePosition = MutableLiveData<Int>()
    val deleteLiveData : LiveData<Int> = deletePosition

    private val signupDone = MutableLiveData<Unit>()
    val signupDoneLiveData : LiveData<Unit> = signupDone

    /**
     * Last search response; hasMorePages reads its totalCount, currentPage and countPerPage, so it
     * stays null until a page succeeds.
     */
    private var searchResult : AddressSearch? = null

    private val searchPageResult = MutableLiveData<Pair<Boolean, List<AddressSearchItem>>>()
    val searchPageLiveData : LiveData<Pair<Boolean, List<AddressSearchItem>>> = searchPageResult

    /**
     * Only the two address-list loaders post here; the other methods post failures to
     * errorEventSubject, which is not declared in this class.
     */
    private val errorSubject = EventSubject<Throwable>()
    val errorEvents : EventLiveData<Throwable> = errorSubject

    /**
     * Next page to request; reset to 1 by a first-page search and advanced only after a page
     * succeeds, so a failed page is requested again on the next call.
     */
    private var currentPage = 1


    private fun createChangeServiceRequest(
        userAddressId: String,
        serviceTypeCode: String
    ): Single<ResponseBody> {
        return deliveryApi
            .changeServiceAddress(userAddressId, serviceTypeCode)
    }

    /**
     * loadDeliveryData and loadUserAddressByServiceType both see only the users
     * SupportedUserFilter keeps.
     */
    private fun requestDeliveryUsers(): Single<List<DeliveryUser>> {
        return deliveryApi.getDeliveryServiceAll()
            .map(SupportedUserFilter.instance)
    }

    /**
     * Sends an empty string when no refresh token is stored. ElevenStErrorHandler turns three 11st
     * result codes into a successful info object, so they don't fail the zip in loadDeliveryData.
     */
    private fun requestElevenStInfo() : Single<ElevenSTDeliveryInfo> {
        return elevenSTModel.checkAuthorization(DeviceInfo2.getRefreshToken() ?: "")
            .map(ElevenStInfoMapper.instance)
            .onErrorResumeNext(ElevenStErrorHandler.instance)
    }

    /**
     * Marks, in place on the returned objects, each address whose id equals userAddressId as
     * selected; a null or blank id leaves every flag as received.
     */
    private fun requestUserAddressList(userAddressId: String?) : Single<List<DeliveryUserAddress>> {
        return deliveryApi.getDeliveryUserAddressAll()
            .map {
                if (!userAddressId.isNullOrBlank()) {
                    it.forEach {
                        if (it.userAddressId == userAddressId) {
                            it.isSelectedAddress = true
                        }
                    }
                }
                it
            }
    }

    /**
     * On error no position is posted, so the UI keeps its current state; like every call here, the
     * subscription is added to destroyDisposables.
     */
    fun changeServiceDelivery(userAddressId : String, serviceTypeCode : String, position: Int) {
        (createChangeServiceRequest(userAddressId, serviceTypeCode)).bindProgressDialog(this)
            .doOnSuccess { changeServicePosition.value = position }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }

    /**
     * Null info posts nothing. Example: logged in, no networkError and userAuthenticationYesno not
     * yes gives SETTING; authenticated with a non-blank deliveryUrl gives DELIVERY_SETTING plus
     * that URL; no URL, not logged in, or a networkError gives LOGIN.
     */
    fun handleElevenStInfo(elevenSTInfo : ElevenSTDeliveryInfo?) {
        elevenSTInfo?.let {
            if (it.networkError == null && it.isLogin) {
                if (!it.payInfo.userAuthenticationYesno.isYes()) {
                    loginEventSubject.postEvent(ElevenStLoginState.SETTING to null)
                } else if (!it.payInfo.deliveryUrl.isNullOrBlank()) {
                    loginEventSubject.postEvent(ElevenStLoginState.DELIVERY_SETTING to it.payInfo.deliveryUrl)
                } else {
                    loginEventSubject.postEvent(ElevenStLoginState.LOGIN to null)
                }
            } else {
                loginEventSubject.postEvent(ElevenStLoginState.LOGIN to null)
            }
        }
    }

    /**
     * Creates the address first and only then switches the service to the new id; if creation
     * fails the switch is never sent, and signupDone fires only after both succeed.
     */
    fun createUserAddress(userAddress: DeliveryUserAddress, serviceTypeCode : String, smsToken : String) {
        (deliveryApi.createUserAddress(userAddress, smsToken)
                .flatMap {
                    createChangeServiceRequest(it.userAddressId, serviceTypeCode)
                }).bindProgressDialog(this)
            .doOnSuccess {
                signupDone.value = Unit
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }

    fun deleteDeliveryAddress(userAddressId : String, position: Int) {
        (deliveryApi.deleteAddress(userAddressId)).bindProgressDialog(this)
            .doOnSuccess {
                deletePosition.value = position
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }

    /**
     * The zip emits only if both requests succeed; any unhandled error fails the whole load. With
     * autoRoute, routing runs only when the info has no networkError, so a handled 11st error
     * fills userAndInfo without a login event.
     */
    fun loadDeliveryData(autoRoute : Boolean) {
        (requestDeliveryUsers().zipWith(requestElevenStInfo())
                .map(PairCopier.instance)).bindProgressDialog(this)
            .doOnSuccess {
                userAndInfoLiveData.value = it
                if (it.second.networkError == null && autoRoute) {
                    handleElevenStInfo(it.second)
                }
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }

    fun loadUserDeliveryList(selectedAddressId : String) {
        (requestUserAddressList(selectedAddressId)).bindProgressDialog(this)
            .doOnSuccess {
                userAddressList.value = it
            }
            .subscribeBy(onError = {
                errorSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }

    /**
     * ServiceAddressIdFinder yields "" when no user has this service type, and
     * requestUserAddressList treats that as blank, so nothing is selected.
     */
    fun loadUserAddressByServiceType(serviceTypeCode: String) {
        requestDeliveryUsers()
            .map(ServiceAddressIdFinder(serviceTypeCode))
            .flatMap {
                requestUserAddressList(it)
            }
            .let {
                (it).bindProgressDialog(this)
                    .doOnSuccess {
                        userAddressList.value = it
                    }
                    .subscribeBy(onError = {
                        errorSubject.postEvent(it)
                    })
                    .addTo(destroyDisposables)
            }
    }

    // More results remain while the total count reaches the pages loaded so far and nothing is loading
    fun hasMorePages(): Boolean {
        // Example: totalCount 45 and countPerPage 20 give true at currentPage 2 (45 >= 40) and
        // false at currentPage 3 (45 < 60). The page read is the response's, not the currentPage
        // field.
        return  searchResult  != null &&
                searchResult?.countPerPage != null &&
                searchResult?.currentPage != null &&
                searchResult?.totalCount!! >= (searchResult?.currentPage!! * searchResult?.countPerPage!!) &&
                loadingState.value != true
    }

    fun searchAddressPage(
        addressWord: String,
        firstPage: Boolean,
        pageCount : Int = 20
    ) {
        if (firstPage) {
            currentPage = 1
        }
        val request = deliveryApi.commerceAddresses(
            currentPage = currentPage,
            countPerPage = pageCount,
            addressWord = addressWord
        )

        // Only follow-up pages are bound to the load-more indicator
        ((if (firstPage) request else null)
            ?: (request).bindLoadMore(this))
            .doOnSuccess {
                searchResult = it
                // Example: a first-page search requests page 1, and after it succeeds the next
                // follow-up call requests page 2.
                currentPage++
                searchPageResult.value = firstPage to it.juso
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }
}
