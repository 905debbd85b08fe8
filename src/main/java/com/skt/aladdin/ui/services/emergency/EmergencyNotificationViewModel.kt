/*
 * Holds the editable state of an emergency notification screen (sender number, message text and up
 * to five receivers) and syncs it with the server through the repository. loadSavedNotification
 * fills both the LiveData shown on screen and a private snapshot of what is stored on the server.
 * Every later edit goes through a LiveData that saveEnabled observes, so the save button turns on
 * only when the screen differs from that snapshot. saveNotification validates first, because
 * validation builds the receiverList that is then sent. A successful save or number update
 * refreshes the snapshot.
 */
package com.skt.aladdin.ui.services.emergency

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.NuguApplication
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.emergency.model.EmergencyNotificationReceiver
import com.skt.aladdin.ui.services.emergency.model.EmergencyNotificationSender
import com.skt.aladdin.ui.services.emergency.model.EmergencyUserPhoneNumber
import com.skt.aladdin.ui.services.emergency.network.EmergencyNotificationRepository
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import okhttp3.ResponseBody

class EmergencyNotificationViewModel(private val api: EmergencyNotificationRepository) : BaseViewModel() {

    /**
     * Marks whether the current message came from typing (UI) or from a load or save (SERVER), so
     * observers can tell the two apart.
     */
    enum class MessageSource {
        UI,
        SERVER
    }

    data class SendingMessage(val content: String, val source: MessageSource)

    private val serviceItemLiveData by lazy { MutableLiveData<ServiceItem>() }

    private val senderLiveData by lazy { MutableLiveData<EmergencyNotificationSender>() }
    private val sendingMessageLiveData by lazy { MutableLiveData<SendingMessage>() }
    private val receiverListLiveData by lazy { MutableLiveData<ArrayList<EmergencyNotificationReceiver>>() }
    /**
     * Recomputed from the three sources registered in init, so it only changes after one of them
     * is set.
     */
    private val saveEnabled = MediatorLiveData<Boolean>()

    // 저장된 정보를 기억해, 변경분이 있는 경우에만 저장/변경 API 를 호출하기 위한 데이터
    private var emergencySaved = false
    /**
     * Null means no phone number is registered, so any authenticated sender number counts as a
     * change in isSenderChanged.
     */
    private var savedPhoneNumber: String? = null
    private var savedMessage: String = ""
    private var savedReceiverList: List<EmergencyNotificationReceiver> = emptyList()

    /**
     * Filled by validateReceivers with non-empty, hyphen-stripped entries;
     * createOrUpdateNotification sends this list, so validation must run first.
     */
    private var receiverList = ArrayList<EmergencyNotificationReceiver>()
    private val errorEvent by lazy { EventSubject<Throwable>() }
    private val toastEvent by lazy { EventSubject<Int>() }

    init {
        // 화면에서 저장 내용을 변경할 때마다, 저장된 상태와 비교해서 저장 여부를 판단하기 위한 Source
        saveEnabled.addSource(senderLiveData) { saveEnabled.value = hasUnsavedChanges() }
        saveEnabled.addSource(sendingMessageLiveData) { saveEnabled.value = hasUnsavedChanges() }
        saveEnabled.addSource(receiverListLiveData) { saveEnabled.value = hasUnsavedChanges() }
    }

    fun getSender(): LiveData<EmergencyNotificationSender> = senderLiveData

    fun getSendingMessageLiveData(): LiveData<SendingMessage> = sendingMessageLiveData

    fun getServiceItem(): LiveData<ServiceItem> = serviceItemLiveData

    fun getErrorEventSubjectLiveData(): EventLiveData<Throwable> = errorEvent

    fun getToastEvent(): EventLiveData<Int> = toastEvent

    fun getSaveEnabled(): LiveData<Boolean> = saveEnabled

    fun getReceiverList(): LiveData<ArrayList<EmergencyNotificationReceiver>> = receiverListLiveData

    /**
     * A null or unknown device status falls through to the else branch and counts as connected.
     */
    fun checkDeviceConnected(): Boolean {
        when (serviceItemLiveData.value?.deviceStatus) {
            ServiceItem.DeviceStatus.NO_DEVICE -> {
                intEventSubject.setEvent(R.string.common_need_device_connected)
                return false
            }
            ServiceItem.DeviceStatus.NOT_SUPPORT -> {
                intEventSubject.setEvent(R.string.common_device_not_supported_single_line)
                return false
            }
            else -> {

            }
        }
        return true
    }

    fun loadServiceItem() {
        val logger = NuguLogger
        // retry() resubscribes after each logged error, so the subscription keeps running.
        // distinctUntilChanged drops repeated pairs before the "SVC_NOTIFICATION" filter.
        ServiceManager.observable
            .doOnError(logger::logException)
            .retry()
            .distinctUntilChanged()
            .filter { it.first == "SVC_NOTIFICATION" }
            .map { it.second }
            .doOnNext { serviceItemLiveData.value = it }
            .subscribeBy(onError = logger::warnException)
            .addTo(destroyDisposables)
    }

    /**
     * Both requests must succeed for the map to run, because zipWith emits only when both Singles
     * emit; any failure goes to errorEvent.
     */
    fun loadSavedNotification() {
        // 서버에서 현재 등록된 번호 및 전송 정보를 불러온다.
        fetchUserPhoneNumber()
            .zipWith(api.fetchEmergencyNotification())
            .bindProgressDialog(this)
            .map { (phoneNumber, emergencyNotification) ->
            // 응답이 정상적으로 왔고, 이미 내용이 저장된 상태인지 확인한다. 이 플래그를 기반으로 업데이트 또는 생성 API 를 호출할 수 있다.
            emergencySaved = emergencyNotification.emergencyMessageContent != null || emergencyNotification.emergencyReceiverList != null

            // 전화번호 등록 여부 설정 및 저장 상태에 저장된 값을 반영해준다. 추후 변경 확인을 위해, 불러온 정보를 저장상태 변수에 임시 저장한다.
            val fetchedPhoneNumber = phoneNumber.userPhoneNumber ?: ""
            // An empty or missing number is shown as a sender that is not authenticated, and the
            // snapshot stays null.
            if (fetchedPhoneNumber.isNotEmpty()) {
                savedPhoneNumber = fetchedPhoneNumber
                senderLiveData.value = EmergencyNotificationSender(fetchedPhoneNumber, true)
            } else {
                savedPhoneNumber = null
                senderLiveData.value = EmergencyNotificationSender(fetchedPhoneNumber, false)
            }

            // 저장된 메시지 반영
            savedMessage = emergencyNotification.emergencyMessageContent ?: ""
            sendingMessageLiveData.value = SendingMessage(savedMessage, MessageSource.SERVER)

            // 저장된 수신자 리스트 반영. 값이 비어있는 경우(받는번호 추가로 비어있는 번호 추가용) 수신자 리스트를 1개만 유지한다.
            savedReceiverList = emergencyNotification.emergencyReceiverList ?: arrayListOf(EmergencyNotificationReceiver("", ""))
            // The LiveData gets a copy, so later in-place edits by addReceiver or removeReceiver
            // do not change the snapshot used by hasUnsavedChanges.
            receiverListLiveData.value = ArrayList(savedReceiverList)
        }.subscribeBy(onError = { errorEvent.setEvent(it) }).addTo(destroyDisposables)
    }

    /**
     * The list is edited in place and then reassigned, so observers and saveEnabled get notified;
     * nothing happens once it holds five entries or if it has not been loaded.
     */
    fun addReceiver() {
        receiverListLiveData.value?.let {
            if (it.size < 5) {
                it.add(EmergencyNotificationReceiver("", ""))
                receiverListLiveData.value = it
            }
        }
    }

    fun removeReceiver(index: Int) {
        receiverListLiveData.value?.let {
            // Indexes out of range are ignored silently.
            if (index in 0 until it.size) {
                it.removeAt(index)
                // 비어있는 리스트 케이스를 없애기 위해, 모든 내용을 지울 경우 빈 번호를 받는 리스트 하나를 놔둔다.
                if (it.size == 0) {
                    it.add(EmergencyNotificationReceiver("", ""))
                }
                receiverListLiveData.value = it
            }
        }
    }

    private fun replaceReceiverAt(position: Int, replace: EmergencyNotificationReceiver) {
        receiverListLiveData.value?.let {
            if (position in 0 until it.size) {
                it[position] = replace
                receiverListLiveData.value = it
            }
        }
    }

    /**
     * The number is checked by the server first; on success the stored number is the normalized
     * one, for example "0" plus the national number, not the typed text.
     */
    fun updateReceiver(index: Int, name: String, number: String) {
        validatePhoneNumber(number)
            .bindProgressDialog(this)
            .doOnSuccess {
                when (it.first) {
                    true -> replaceReceiverAt(index, EmergencyNotificationReceiver(name, it.second))
                    else -> toastEvent.setEvent(R.string.sms_auth_msg_error_number_invalid)
                }
            }
            .subscribeBy(onError = { errorEvent.setEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * The LiveData is set before the check, because isSenderChanged reads it; the snapshot only
     * updates when the update request succeeds.
     */
    fun updateSender(sender: EmergencyNotificationSender) {
        senderLiveData.value = sender

        // 발신번호 업데이트
        if (isSenderChanged()) {
            updatePhoneNumber(sender.senderPhoneNumber)
                .bindProgressDialog(this)
                .subscribeBy(onError = { errorEvent.setEvent(it) })
                .addTo(destroyDisposables)
        }
    }

    fun updateSendingMessage(sendingMessage: String) {
        sendingMessageLiveData.value = SendingMessage(sendingMessage, MessageSource.UI)
    }

    /**
     * The NUMBER_INVALID branch is handled here, but validateReceivers shown below only returns
     * OK, SAME_RECEIVER or BLANK_MESSAGE.
     */
    fun saveNotification() {
        // 수신자 유효성 검사 및 메시지 양식 확인
        when (validateReceivers()) {
            ValidationResult.OK -> {

            }
            ValidationResult.NUMBER_INVALID -> {
                toastEvent.setEvent(R.string.sms_auth_msg_error_number_invalid)
                return
            }
            ValidationResult.SAME_RECEIVER -> {
                toastEvent.setEvent(R.string.emergency_popup_msg_same_receiver)
                return
            }
            ValidationResult.BLANK_MESSAGE -> {
                intEventSubject.setEvent(R.string.emergency_toast_input_message)
                return
            }
        }

        // Runs only when validation returned OK, so receiverList holds the entries validated just
        // now.
        createOrUpdateNotification()
            .bindProgressDialog(this)
            .doOnSuccess {
                toastEvent.setEvent(R.string.emergency_save_complete)
            }
            .subscribeBy(onError = { errorEvent.setEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * 저장된 값과 비교해 별도로 저장 버튼을 누를 필요가 있는지 확인하기 위함.
     * 발신번호 인증 여부, 수신자 리스트, 메시지 내용을 확인한다.
     */
    private fun hasUnsavedChanges(): Boolean {
        // Without an authenticated sender, saving stays disabled whatever else changed.
        val sender = senderLiveData.value
        if (sender == null || !sender.isPhoneAuthSuccess) {
            return false
        }

        val sendingMessage = sendingMessageLiveData.value
        // List != compares element by element with equals, so a blank placeholder row on screen
        // matches a snapshot that also holds one.
        if (sendingMessage?.content != savedMessage || receiverListLiveData.value != savedReceiverList) {
            return true
        }
        return false
    }

    /**
     * 발신번호가 사용자가 인증한 상태이고, 기존에 저장된 전화번호와 다른지 여부 확인을 위함.
     */
    private fun isSenderChanged(): Boolean {
        // Same authentication gate as hasUnsavedChanges, so an unverified number is never sent to
        // updatePhoneNumber.
        val sender = senderLiveData.value
        if (sender == null || !sender.isPhoneAuthSuccess) {
            return false
        }

        // 저장된 값과 달라진 경우를 변경으로 본다.
        if (sender.senderPhoneNumber != savedPhoneNumber) {
            return true
        }
        return false
    }

    enum class ValidationResult {
        OK,
        NUMBER_INVALID,
        SAME_RECEIVER,
        BLANK_MESSAGE
    }

    private fun validateReceivers(): ValidationResult {
        // Cleared on every call so entries from an earlier attempt are not sent again.
        receiverList.clear()

        var count = 0
        // Keyed by the normalized number. Example: "010-1234-5678" and "01012345678" both become
        // "01012345678", so count is 2 but the map size is 1, and the result is SAME_RECEIVER.
        val countSet = hashMapOf<String, String>()

        receiverListLiveData.value?.forEach {

            // Rows with no number, such as the blank placeholder, are neither sent nor counted.
            if (it.receiverPhoneNumber.isNullOrEmpty()) {
                return@forEach
            }

            val receiverPhoneNumber = it.receiverPhoneNumber!!.replace("-", "")
            receiverList.add(
                EmergencyNotificationReceiver(
                    it.receiverName,
                    receiverPhoneNumber
                )
            )

            countSet[receiverPhoneNumber] = it.receiverName!!
            count++
        }

        if (count != countSet.size) {
            return ValidationResult.SAME_RECEIVER
        }

        val sendingStr = sendingMessageLiveData.value?.content
        // A null message or one made only of whitespace is rejected; an empty string passes and is
        // replaced later in createOrUpdateNotification.
        if (sendingStr == null || (sendingStr.isNotEmpty() && sendingStr.isBlank())) {
            return ValidationResult.BLANK_MESSAGE
        }

        return ValidationResult.OK
    }

    /**
     * 저장이 되어있다면, 업데이트 API 를 호출해 변경한다.
     * 저장이 비어있다면, 보내기 API 를 호출해서 신규생성한다.
     */
    private fun createOrUpdateNotification(): Single<ResponseBody> {
        // An empty or null message is replaced by the tooltip string resource, and that text
        // becomes the saved message.
        val sendingStr = sendingMessageLiveData.value?.content.let {
            if (it.isNullOrEmpty()) {
                NuguApplication.getInstance().getString(R.string.emergency_send_message_tooltip)
            } else {
                it
            }
        }

        // 저장된 값으로 반영해준다. 변경 확인시 저장된 내용과 대조하기 위함.
        return requestSaveNotification(sendingStr, receiverList).doOnSuccess {
            // After the first successful save, later saves use the update API instead of the send
            // API.
            emergencySaved = true
            savedMessage = sendingStr
            sendingMessageLiveData.value = SendingMessage(savedMessage, MessageSource.SERVER)

            // 수신자 리스트는 비어있을 경우, 빈 리스트를 나타내는 1개의 리스트를 유지한다.
            savedReceiverList = when {
                // Matches the placeholder row the screen keeps, so hasUnsavedChanges sees no
                // difference right after saving an empty list.
                receiverList.isEmpty() -> {
                    arrayListOf<EmergencyNotificationReceiver>().apply { add(EmergencyNotificationReceiver("", "")) }
                }
                else -> {
                    ArrayList(receiverList)
                }
            }
            receiverListLiveData.value = ArrayList(savedReceiverList)
        }
    }

    private fun requestSaveNotification(sendingStr: String, receivers: List<EmergencyNotificationReceiver>): Single<ResponseBody> {
        // The create or update choice rests only on the emergencySaved flag, which is set at load
        // time and after a successful save.
        return when (emergencySaved) {
            false -> {
                api.sendEmergencyNotification(sendingStr, receivers)
            }
            else -> {
                api.updateEmergencyNotification(sendingStr, receivers)
            }
        }
    }

    private fun fetchUserPhoneNumber(): Single<EmergencyUserPhoneNumber> {
        return api.fetchUserPhoneNumber()
    }

    private fun updatePhoneNumber(phoneNumber: String): Single<ResponseBody> {
        // The snapshot is updated only on success, so after a failure the same number still counts
        // as changed on the next updateSender.
        return api.updateUserPhoneNumber(phoneNumber).doOnSuccess {
            savedPhoneNumber = phoneNumber
        }
    }

    private fun validatePhoneNumber(phoneNumber: String): Single<Pair<Boolean, String>> {
        return api.requestPhoneNumberFormat(phoneNumber)
            .map {
                                // Only the first entry of the response is checked; an empty or
                                // missing content list counts as invalid.
                                if (it.content?.isNotEmpty() == true) {
                    val result = it.content[0]
                    // Only numbers the server classifies as "MOBILE" are accepted. The returned
                    // number is "0" followed by the national number.
                    if (result.numberType == "MOBILE") {
                        Pair(true, "0" + result.nationalNumber)
                    } else {
                        Pair(false, "")
                    }
                } else {
                    Pair(false, "")
                }
            }
    }

}
