/*
 * Loads and edits the navigation start place and saved destinations through NavigationRepository,
 * and gates the departure, add and edit actions on the navigation service's terms agreement. Each
 * repository call is subscribed at once, often bound to a progress dialog. Its success goes into a
 * LiveData, and its failure goes to errorEventSubject, often wrapped in ErrorThrowable with the
 * request type. Create, update and delete calls publish only which request finished, not the
 * resulting data. Action requests fetch the "SVC_NAVI" service first. Agreed terms fire the action
 * event; otherwise a redirect event is posted, and checkTermsThenRedirect later re-checks and
 * fires the same action.
 */
package com.skt.aladdin.ui.navigation.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.navigation.data.RequestPostTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.RequestPutTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.RequestPutTmapStartPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfo
import com.skt.aladdin.ui.services.navigation.data.ResponseTmapPlaceInfoList
import com.skt.aladdin.ui.services.navigation.data.TmapDestinationName
import com.skt.aladdin.ui.services.navigation.data.TmapDestinationRouteType
import com.skt.aladdin.ui.services.navigation.data.source.NavigationRepository
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith

/**
 * Every public load or write method starts a new subscription on each call, so calling one twice
 * sends two requests, and both subscriptions are added to destroyDisposables.
 */
class TmapDestinationViewModel(
    private val repository: NavigationRepository
) : BaseViewModel() {

    /**
     * Set both by observeServiceItem and by checkTermsAgreed, so isServiceSupported reflects
     * whichever of them delivered last. It stays null until one of them succeeds.
     */
    private var selectedServiceItem: ServiceItem? = null

    /**
     * 서비스 상태
     */
    private val serviceItemLiveData by lazy { MutableLiveData<ServiceItem>() }

    /**
     * 출발지 정보
     * Pair<요청 타입, ResponseTmapPlaceInfo>
     */
    private val startPlaceLiveData by lazy { MutableLiveData<Pair<RequestType, ResponseTmapPlaceInfo>>() }

    /**
     * 목적지 리스트
     * loadDestinationList() 로 데이터 요청
     */
    private val destinationListLiveData by lazy { MutableLiveData<Pair<List<TmapDestinationName>, List<TmapDestinationRouteType>>>() }

    /**
     * 목적지 장소 리스트
     * loadPlaceInfoList() 로 데이터 요청
     */
    private val placeInfoListLiveData by lazy { MutableLiveData<ResponseTmapPlaceInfoList>() }

    /**
     * createDestination, updateDestination, removeDestination 의 결과 타입 관련
     */
    private val requestTypeLiveData by lazy { MutableLiveData<RequestType>() }

    /**
     * createStartPlace, updateStartPlace 의 결과 타입 관련
     */
    private val startPlaceRequestTypeLiveData by lazy { MutableLiveData<RequestType>() }

    /**
     * 출발하기 요청
     */
    private val departureTrigger = EventSubject<Unit>()
    /**
     * Posted by requestDeparture once terms are agreed, or by checkTermsThenRedirect with
     * TO_DEPARTURE.
     */
    val departureEvent: EventLiveData<Unit> = departureTrigger

    /**
     * 목적지 추가 요청
     */
    private val addDestinationTrigger = EventSubject<Unit>()
    /**
     * Posted by requestAddDestination on agreed terms, or by checkTermsThenRedirect with
     * TO_ADD_DESTINATION.
     */
    val addDestinationEvent: EventLiveData<Unit> = addDestinationTrigger

    /**
     * 목적지 편집 요청
     */
    private val editDestinationTrigger = EventSubject<Unit>()
    /**
     * Posted by requestEditDestination on agreed terms, or by checkTermsThenRedirect with
     * TO_EDIT_DESTINATION.
     */
    val editDestinationEvent: EventLiveData<Unit> = editDestinationTrigger

    /**
     * 특정 화면으로 이동 요청
     */
    private val redirectTrigger = EventSubject<Pair<String, RedirectTarget>>()
    /**
     * Posted only when the terms check returns false; the RedirectTarget is the value that
     * checkTermsThenRedirect maps back to the matching trigger.
     */
    val redirectEvent: EventLiveData<Pair<String, RedirectTarget>> = redirectTrigger

    /**
     * 다른 화면으로 이동
     */
    private fun dispatchRedirect(redirect: RedirectTarget) {
        // This key must match the filter in observeServiceItem and the fetchService argument in
        // checkTermsAgreed.
        redirectTrigger.postEvent("SVC_NAVI" to redirect)
    }

    /**
     * Stays empty until publishServiceItem has been called and the service stream emits a
     * "SVC_NAVI" item.
     */
    val serviceItem: LiveData<ServiceItem>
        get() = serviceItemLiveData

    /**
     * 출발지 정보 요청
     * GET_START_PLACE_INIT : 프로그레스 다이얼로그 표시 (dialogCancelAction 이 있으면 취소 가능)
     * GET_START_PLACE_REFRESH : 프로그레스 다이얼로그 표시
     */
    fun loadStartPlace(
        requestType: RequestType,
        dialogCancelAction: (() -> Unit)? = null
    ) {
        // The request type picks the dialog binding. INIT with a cancel action gets a cancelable
        // dialog tied to resultEventSubject, INIT without one gets a plain dialog, and any other
        // type, e.g. GET_START_PLACE, gets no dialog. The result is stored together with that type
        // so observers can tell an initial load from a refresh, and errors carry the same type.
        repository.getStartPlace()
            .let { single ->
                when (requestType) {
                    // When dialogCancelAction is null, let yields null and the elvis falls back to
                    // the plain dialog binding.
                    RequestType.GET_START_PLACE_INIT -> dialogCancelAction?.let { doOnCancel ->
                        single.bindProgressDialog(this, resultEventSubject, doOnCancel)
                    } ?: single.bindProgressDialog(this)
                    RequestType.GET_START_PLACE_REFRESH -> single.bindProgressDialog(this)
                    else -> single
                }
            }
            .doOnSuccess { startPlaceLiveData.value = Pair(requestType, it) }
            .subscribeBy(
                onError = {
                    errorEventSubject.postEvent(
                        ErrorThrowable(
                            requestType,
                            it
                        )
                    )
                }
            ).addTo(destroyDisposables)
    }

    /**
     * Holds the last successful start place together with the type of the request that loaded it.
     */
    val startPlaceInfo: LiveData<Pair<RequestType, ResponseTmapPlaceInfo>>
        get() = startPlaceLiveData

    /**
     * Holds CREATE_START_PLACE after createStartPlace, or whatever type the caller passed to
     * updateStartPlace.
     */
    val startPlaceRequestType: LiveData<RequestType>
        get() = startPlaceRequestTypeLiveData


    val destinationList: LiveData<Pair<List<TmapDestinationName>, List<TmapDestinationRouteType>>>
        get() = destinationListLiveData

    /**
     * zipWith waits for both requests and emits one Pair of names and route types. If either
     * request fails, the zip fails as a whole and a single error tagged DESTINATION_INFO is
     * posted.
     */
    fun loadDestinationList(dialogCancelAction: () -> Unit) {
        repository.getDestinationNames()
            .zipWith(repository.getRouteTypes())
            .bindProgressDialog(this, resultEventSubject, dialogCancelAction)
            .doOnSuccess { destinationListLiveData.value = it }
            .subscribeBy(
                onError = {
                    errorEventSubject.postEvent(
                        ErrorThrowable(
                            RequestType.DESTINATION_INFO, it
                        )
                    )
                }
            ).addTo(destroyDisposables)
    }


    /**
     * Holds CREATE_, UPDATE_ or REMOVE_DESTINATION after the matching call succeeds; setting the
     * same value twice still notifies observers.
     */
    val requestType: LiveData<RequestType>
        get() = requestTypeLiveData


    val placeInfoList: LiveData<ResponseTmapPlaceInfoList>
        get() = placeInfoListLiveData

    /**
     * Unlike the other loads, errors are posted raw, so no request type comes with them.
     */
    fun loadPlaceInfoList() {
        repository.getDestinationPlaces()
            .bindProgressDialog(this)
            .doOnSuccess {
                // LiveData value assignment must run on the main thread, so the chain has to
                // deliver success there.
                placeInfoListLiveData.value = it
            }
            .subscribeBy(
                onError = { errorEventSubject.postEvent(it) }
            ).addTo(destroyDisposables)
    }

    /**
     * A local check only: true when the stored refresh token is neither null nor empty, and no
     * request is made.
     */
    fun isLoggedIn() = !DeviceInfo2.getRefreshToken().isNullOrEmpty()

    /**
     * Reads the cached item without fetching anything.
     */
    fun isServiceSupported(): Boolean = selectedServiceItem?.supported.isYes()


    /**
     * Errors are logged and then retry() resubscribes without limit, so subscribers never receive
     * an error. Only "SVC_NAVI" pairs pass, and the item is cached in selectedServiceItem before
     * it is emitted.
     */
    private fun observeServiceItem(): Observable<ServiceItem> =
        ServiceManager.observable
            .doOnError(NuguLogger::logException)
            .retry()
            .filter { it.first == "SVC_NAVI" }
            .switchMap { Observable.just(it.second) }
            .doOnNext { selectedServiceItem = it }


    /**
     * Each call adds another subscription, so calling it twice makes every item be delivered
     * twice.
     */
    fun publishServiceItem() {
        observeServiceItem()
            .subscribe {
                // Setting the value requires ServiceManager to emit on the main thread.
                serviceItemLiveData.value = it
            }.addTo(destroyDisposables)
    }

    /**
     * 내비게이션 서비스 약관 동의 여부
     */
    private fun checkTermsAgreed(): Single<Boolean> = ServiceManager.fetchService("SVC_NAVI")
            .doOnSuccess {
                // The item is cached before the map, so isServiceSupported sees the fresh item
                // even when the terms are not agreed.
                selectedServiceItem = it
            }
            .map { it.isTermsAgreed }

    /**
     * Only a completion signal is published; the place list is not reloaded here.
     */
    fun createDestination(placeInfo: RequestPostTmapPlaceInfo) {
        repository.createDestinationPlace(placeInfo)
            .bindProgressDialog(this)
            .doOnSuccess { requestTypeLiveData.value = RequestType.CREATE_DESTINATION }
            .subscribeBy(
                onError = {
                    errorEventSubject.postEvent(
                        ErrorThrowable(
                            RequestType.CREATE_DESTINATION,
                            it
                        )
                    )
                }
            ).addTo(destroyDisposables)
    }

    /**
     * Errors are posted raw, without a request type.
     */
    fun createStartPlace(placeInfo: RequestPostTmapPlaceInfo) {
        repository.createStartPlace(placeInfo)
            .bindProgressDialog(this)
            .doOnSuccess { startPlaceRequestTypeLiveData.value = RequestType.CREATE_START_PLACE }
            .subscribeBy(
                onError = { errorEventSubject.postEvent(it) }
            ).addTo(destroyDisposables)
    }

    /**
     * Success publishes UPDATE_DESTINATION, and failure is wrapped with the same type.
     */
    fun updateDestination(placeId: String, placeInfo: RequestPutTmapPlaceInfo) {
        repository.updateDestinationPlace(placeId, placeInfo)
            .bindProgressDialog(this)
            .doOnSuccess { requestTypeLiveData.value = RequestType.UPDATE_DESTINATION }
            .subscribeBy(
                onError = {
                    errorEventSubject.postEvent(
                        ErrorThrowable(
                            RequestType.UPDATE_DESTINATION,
                            it
                        )
                    )
                }
            ).addTo(destroyDisposables)
    }

    /**
     * Only UPDATE_START_PLACE_FINISH shows a dialog. For example, UPDATE_START_PLACE runs silently
     * and, on success, publishes UPDATE_START_PLACE back unchanged.
     */
    fun updateStartPlace(
        requestType: RequestType,
        placeId: String,
        placeInfo: RequestPutTmapStartPlaceInfo
    ) {
        repository.updateStartPlace(placeId, placeInfo)
            .let {
                when (requestType) {
                    RequestType.UPDATE_START_PLACE_FINISH -> it.bindProgressDialog(this)
                    else -> it
                }
            }
            .doOnSuccess { startPlaceRequestTypeLiveData.value = requestType }
            .subscribeBy(
                onError = { errorEventSubject.postEvent(it) }
            ).addTo(destroyDisposables)
    }

    /**
     * 목적지 삭제
     */
    fun removeDestination(placeId: String) {
        // Errors are posted raw, unlike those from create and update.
        repository.deleteDestinationPlace(placeId)
            .bindProgressDialog(this)
            .doOnSuccess { requestTypeLiveData.value = RequestType.REMOVE_DESTINATION }
            .subscribeBy(
                onError = { errorEventSubject.postEvent(it) }
            ).addTo(destroyDisposables)
    }

    /**
     * When the terms are not agreed, a redirect with TO_DEPARTURE is posted. If the fetch fails,
     * the failure is only logged and neither event fires.
     */
    fun requestDeparture() {
        checkTermsAgreed()
            .doOnSuccess {
                if (it) departureTrigger.postEvent(Unit)
                else dispatchRedirect(RedirectTarget.TO_DEPARTURE)
            }
            .subscribeBy(NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    /**
     * Same flow as requestDeparture, but with TO_ADD_DESTINATION.
     */
    fun requestAddDestination() {
        checkTermsAgreed()
            .doOnSuccess {
                if (it) addDestinationTrigger.postEvent(Unit)
                else dispatchRedirect(RedirectTarget.TO_ADD_DESTINATION)
            }
            .subscribeBy(NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    /**
     * Same flow as requestDeparture, but with TO_EDIT_DESTINATION.
     */
    fun requestEditDestination() {
        checkTermsAgreed()
            .doOnSuccess {
                if (it) editDestinationTrigger.postEvent(Unit)
                else dispatchRedirect(RedirectTarget.TO_EDIT_DESTINATION)
            }
            .subscribeBy(NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    /**
     * 약관에 동의한 경우 redirect 대상 화면으로 이동 이벤트를 발행한다
     */
    fun checkTermsThenRedirect(redirect: RedirectTarget) {
        NuguLogger.debug("terms result")
        checkTermsAgreed()
            .doOnSuccess {
                NuguLogger.debug("terms agreed: $it")
                // A false result posts nothing, so refused terms end the flow here instead of
                // redirecting again.
                if (it) {
                    when (redirect) {
                        RedirectTarget.TO_DEPARTURE -> departureTrigger.postEvent(Unit)
                        RedirectTarget.TO_ADD_DESTINATION -> addDestinationTrigger.postEvent(Unit)
                        RedirectTarget.TO_EDIT_DESTINATION -> editDestinationTrigger.postEvent(Unit)
                        else -> {
                        }
                    }
                }
            }
            .subscribeBy(NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    /**
     * Each value maps to exactly one trigger in checkTermsThenRedirect.
     */
    enum class RedirectTarget { TO_DEPARTURE, TO_ADD_DESTINATION, TO_EDIT_DESTINATION }

    /**
     * Tags results and errors. GET_START_PLACE and UPDATE_START_PLACE are set here only when a
     * caller passes them in.
     */
    enum class RequestType {
        GET_START_PLACE,
        GET_START_PLACE_INIT,
        GET_START_PLACE_REFRESH,
        DESTINATION_INFO,
        CREATE_DESTINATION,
        UPDATE_DESTINATION,
        REMOVE_DESTINATION,
        CREATE_START_PLACE,
        UPDATE_START_PLACE,
        UPDATE_START_PLACE_FINISH;
    }

    /**
     * 요청 타입을 함께 전달하는 오류
     */
    data class ErrorThrowable(val requestType: RequestType?, private val throwable: Throwable) : Throwable(throwable)

}
