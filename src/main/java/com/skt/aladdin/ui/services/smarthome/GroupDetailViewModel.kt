/*
 * Loads one smart home group for a detail screen and turns user actions into events for the view
 * to observe. loadGroup stores the group id and fills the icon URL, name and device list LiveData
 * from the service client. The navigate methods and deleteGroup reuse that stored id, so loadGroup
 * is expected to run first. Deletion is handed out as a lambda through deleteRequests, and the
 * service call happens only when that lambda runs; a deleted event and then a close event follow.
 * Request failures go both to the shared error event and to the logger.
 */
package com.skt.aladdin.ui.services.smarthome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroupDevice
import com.skt.aladdin.ui.services.smarthome.network.SmartHomeServiceClient
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class GroupDetailViewModel(private val api: SmartHomeServiceClient) : BaseViewModel() {

    /**
     * Stays -1 until loadGroup stores a real id.
     */
    private var groupId = -1L

    private val iconUrlValue = MutableLiveData<String?>()
    private val groupNameValue = MutableLiveData<String>()
    private val devicesValue = MutableLiveData<List<SmartHomeGroupDevice>>()

    private val deviceClicksValue = EventSubject<SmartHomeGroupDevice>()
    /**
     * Pairs the target settings field with the group id: loadGroup(42) followed by
     * navigateToIcon() emits (ICON, 42).
     */
    private val navigationsValue = EventSubject<Pair<GroupDetailField, Long>>()
    private val deleteRequestsValue = EventSubject<() -> Unit>()
    private val groupDeletedEventsValue = EventSubject<Unit>()
    private val closeEventsValue = EventSubject<Unit>()

    val iconUrl: LiveData<String?> get() = iconUrlValue
    val groupName: LiveData<String> get() = groupNameValue
    val devices: LiveData<List<SmartHomeGroupDevice>> get() = devicesValue

    val deviceClicks: EventLiveData<SmartHomeGroupDevice> get() = deviceClicksValue
    val navigations: EventLiveData<Pair<GroupDetailField, Long>> get() = navigationsValue
    val deleteRequests: EventLiveData<() -> Unit> get() = deleteRequestsValue
    val groupDeletedEvents: EventLiveData<Unit> get() = groupDeletedEventsValue
    val closeEvents: EventLiveData<Unit> get() = closeEventsValue

    enum class GroupDetailField {
        NAME, ICON, DEVICES
    }

    /**
     * 그룹 삭제 작업을 deleteRequests 로 전달한다.
     */
    fun deleteGroup() {
        // groupId is read when the observer invokes this lambda, not when deleteGroup is called.
        deleteRequestsValue.setEvent {
            api.deleteGroup(groupId)
                .doOnComplete(Action {
                    // The deleted event is set before the close event.
                    groupDeletedEventsValue.setEvent(Unit)
                    closeEventsValue.setEvent(Unit)
                })
                .doOnError(errorEventSubject::setEvent)
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }
    }

    fun selectDevice(device: SmartHomeGroupDevice) {
        deviceClicksValue.setEvent(device)
    }

    fun navigateToDevices() {
        navigationsValue.setEvent(GroupDetailField.DEVICES to groupId)
    }

    fun navigateToIcon() {
        navigationsValue.setEvent(GroupDetailField.ICON to groupId)
    }

    fun navigateToName() {
        navigationsValue.setEvent(GroupDetailField.NAME to groupId)
    }

    /**
     * 그룹 정보를 가져와 적용한다.
     * @param groupId 대상 그룹 Id
     */
    fun loadGroup(groupId: Long) {
        // Stored before the request, so navigation and deletion carry this id even if the fetch
        // fails.
        this.groupId = groupId

        api.getGroup(groupId)
            .doOnSuccess {
                // A group without an icon publishes a null URL, and each group device is converted
                // with SmartHomeGroupDevice.fromDevice.
                iconUrlValue.value = it.icon?.url
                groupNameValue.value = it.friendlyName
                devicesValue.value = it.smartHomeDevices.map(SmartHomeGroupDevice::fromDevice)
            }
            .doOnError(errorEventSubject::setEvent)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }
}
