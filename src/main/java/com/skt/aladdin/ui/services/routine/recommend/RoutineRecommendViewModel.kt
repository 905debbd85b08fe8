/*
 * Drives the routine recommendation screen. loadInitialData starts fetching the routine service
 * item and the recommendation categories: the categories go into LiveData for the adapter, and the
 * service item is kept in a field. selectRoutine checks that cached item's device status and
 * terms, and posts either the routine or a message or service-id event. playRoutineInstantly posts
 * a message and a completion event when the server reports success. Every subscription is added to
 * destroyDisposables, and each failure is posted to errorEventSubject and also logged.
 */
package com.skt.aladdin.ui.services.routine.recommend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.routine.network.RoutineRepository
import com.skt.aladdin.ui.services.routine.network.data.RoutineItem
import com.skt.aladdin.ui.services.routine.network.data.RoutineRecommend
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * 루틴 추천 뷰 처리를 위한 뷰 모델
 */
class RoutineRecommendViewModel(private val repository: RoutineRepository) : BaseViewModel() {

    private var serviceItem: ServiceItem? = null

    /**
     * 서비스 아이디 값을 전달하기 위한 이벤트
     */
    private val serviceIdValueSubject = EventSubject<String>()

    /**
     * 카테고리 정보 저장을 위해 사용
     */
    private val mutableCategories = MutableLiveData<List<RoutineRecommend.Catetory>>()

    /**
     * 화면에 출력되는 카테고리 정보
     */
    val categories: LiveData<List<RoutineRecommend.Catetory>> = mutableCategories

    /**
     * 선택된 루틴 처리를 위해 사용
     */
    private val selectedRoutineSubject = EventSubject<RoutineItem>()

    /**
     * 루틴 처리가 완료되었음을 알리기 위해 사용
     */
    private val completeSubject = EventSubject<Unit>()

    /**
     * 기기 상태와 약관 동의 여부를 확인하여 루틴 사용 가능 여부를 반환
     */
    private fun isAvailable(serviceItem: ServiceItem?): Boolean {
        // If the service item has not loaded yet, it is null and falls to else. Its terms are then
        // null, so isNotAgreed is false and the routine is allowed.
        when (serviceItem?.deviceStatus) {
            ServiceItem.DeviceStatus.NO_DEVICE -> {
                intEventSubject.postEvent(R.string.common_need_device_connected)
            }
            ServiceItem.DeviceStatus.NOT_SUPPORT -> {
                intEventSubject.postEvent(R.string.common_device_not_supported_single_line)
            }
            else -> {
                // Any term whose agreement flag is not yes blocks selection. An empty term list
                // gives false, so selection is allowed.
                val isNotAgreed =
                    serviceItem?.terms?.any { !it.agreementYesno.isYes() } ?: false
                if (isNotAgreed) {
                    // Posts the routine service id instead of the routine, and the method then
                    // returns false.
                    serviceIdValueSubject.postEvent("SVC_ROUTINE")
                } else {
                    return true
                }
            }
        }

        // Reached from both device-status branches and from the not-agreed case. Each of these has
        // already posted its own event.
        return false
    }

    private fun requestRecommendations() {
        // A failure is posted to errorEventSubject by doOnError and then logged by onError.
        // Without onError, subscribeBy would have no handler for the error.
        repository.getRoutineRecommend().bindProgressDialog(this)
            .doOnSuccess { result ->
                mutableCategories.value = result.categories
            }
            .doOnError {
                errorEventSubject.postEvent(it)
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    /**
     * 루틴 선택 시 사용 가능 여부를 확인한 후 선택된 루틴을 전달하기 위해 사용
     * @param routine 루틴
     */
    fun selectRoutine(routine: RoutineItem) {
        // When the routine is not available, nothing is posted here; isAvailable has already
        // posted the reason.
        if (isAvailable(serviceItem)) {
            selectedRoutineSubject.postEvent(routine)
        }
    }

    fun getServiceIdValue(): EventLiveData<String> {
        return serviceIdValueSubject
    }

    fun getSelectedRoutineValue(): EventLiveData<RoutineItem> {
        return selectedRoutineSubject
    }

    fun getCompleteValue(): EventLiveData<Unit> {
        return completeSubject
    }

    /**
     * 초기 데이터 로딩을 위해 사용
     */
    fun loadInitialData() {
        // The two requests are not chained, so the categories may arrive before serviceItem is
        // set. Until it is set, selection behaves as the null case in isAvailable.
        loadServiceItem()
        requestRecommendations()
    }

    /**
     * 루틴 즉시 실행을 위해 사용
     */
    fun playRoutineInstantly(routineId: String, type: RoutineItem.Type) {
        repository.instantPlay(routineId, type)
            .bindProgressDialog(this)
            .doOnSuccess { result ->
                if (result) {
                    intEventSubject.postEvent(R.string.routine_execute_message)
                    completeSubject.postEvent(Unit)
                }
            }.doOnError(errorEventSubject::postEvent)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun loadServiceItem() {
        ServiceManager.fetchService("SVC_ROUTINE")
            .doOnSuccess {
                // Cached for isAvailable, then passed to ServiceManager.publish under the same
                // service id.
                this.serviceItem = it
                ServiceManager.publish(it, "SVC_ROUTINE")
            }
            .doOnError(errorEventSubject::postEvent)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }
}
