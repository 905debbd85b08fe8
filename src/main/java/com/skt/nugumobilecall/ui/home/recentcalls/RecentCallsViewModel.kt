/*
 * Backs a recent-calls list: it pages call log entities through a pager, keeps the raw entities in
 * callLogs and their mapped display rows in recentCallItems, and republishes the rows through
 * LiveData after each change via updateState. Before each page it loads two device id sets, all
 * registered devices and the alive ones, so the mapper and the D2D paths can tell which devices
 * are usable. User actions such as tapping a row, tapping its type, deleting, clearing or toggling
 * edit mode look up the entity by the row's id and post one-shot events through EventSubject
 * fields for the view to act on. Most Rx chains do their work on io or computation schedulers and
 * switch to main before touching the lists or LiveData, and every subscription is added to
 * destroyDisposables.
 */
package com.skt.nugumobilecall.ui.home.recentcalls

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.contact.usecase.ContactLookup
import com.skt.nugumobilecall.calllog.usecase.CallLogPager
import com.skt.nugumobilecall.calllog.usecase.DeleteAllCallLogsUseCase
import com.skt.nugumobilecall.calllog.usecase.DeleteCallLogUseCase
import com.skt.nugumobilecall.calllog.usecase.GetMissedCallLogsUseCase
import com.skt.nugumobilecall.calllog.domain.model.CallLogEntity
import com.skt.nugumobilecall.calllog.domain.model.CallLogType
import com.skt.nugumobilecall.devicefeature.domain.usecase.DeviceViewModel
import com.skt.nugumobilecall.devicefeature.domain.usecase.GetDeviceListUseCase
import com.skt.nugumobilecall.model.CallRequestAction
import com.skt.nugumobilecall.rx.RxSchedulers
import com.skt.nugumobilecall.t114.data.network.T114SearchRepository
import com.skt.nugumobilecall.ui.call.model.Peer
import com.skt.nugumobilecall.ui.device.mapper.DeviceDetailMapper
import com.skt.nugumobilecall.ui.home.recentcalls.mapper.CallLogMapper
import com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall
import com.skt.nugumobilecall.util.CallEnvironment
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * The constructor is internal, so instances come from inside this module; the use cases supply
 * data and the mapper turns each CallLogEntity into a RecentCall row.
 */
class RecentCallsViewModel internal constructor(
    private val getBundledCallLogListUseCase: CallLogPager,
    private val removeCallLogUseCase: DeleteCallLogUseCase,
    private val clearCallLogUseCase: DeleteAllCallLogsUseCase,
    private val getContactUseCase: ContactLookup,
    private val getMissedCallUseCase: GetMissedCallLogsUseCase,
    private val getDeviceUseCase: DeviceViewModel,
    private val getDeviceListUseCase: GetDeviceListUseCase,

    private val rxSchedulers: RxSchedulers,
    private val mapper: CallLogMapper
) : BaseViewModel() {

    /**
     * Stays null until the first successful device fetch; after that loadConnectedDevices reuses
     * it without fetching again, so selectedDeviceIds also keeps the value from that first fetch.
     */
    private var deviceIds: Set<String>? = null

    /**
     * This same list instance is the LiveData value, so it is changed in place and updateState
     * reassigns it to notify observers; each row matches an entry in callLogs by id.
     */
    private val recentCallItems = mutableListOf<RecentCall>()

    /**
     * Observers see the shared list from the start, even before any page has loaded.
     */
    private val recentCallsData = MutableLiveData<List<RecentCall>>().also {
        it.value = recentCallItems
    }
    val recentCallsLiveData: LiveData<List<RecentCall>> = recentCallsData

    /**
     * Null means no row is selected; it is cleared on entering or leaving edit mode, after a
     * delete, and after a handled type action.
     */
    private val selectedItemData = MutableLiveData<RecentCall?>()
    val selectedItemLiveData: LiveData<RecentCall?> = selectedItemData

    private val modeData = MutableLiveData<Mode>().apply {
        value = Mode.NORMAL
    }

    val modeLiveData: LiveData<Mode> = modeData

    /**
     * Carries a lambda rather than data: nothing is deleted until the observer invokes the posted
     * function.
     */
    private val clearCallLogTrigger = EventSubject<() -> Unit>()
    val clearCallLogAction: EventLiveData<() -> Unit> = clearCallLogTrigger

    /**
     * Pairs the candidate devices with the callback to run once one is picked, which is
     * onDeviceItemToCallSelected.
     */
    private val deviceSelectTriggerSubject = EventSubject<Pair<List<DeviceListItem>, (DeviceListItem) -> Unit>>()
    val deviceSelectTrigger: EventLiveData<Pair<List<DeviceListItem>, (DeviceListItem) -> Unit>> = deviceSelectTriggerSubject

    private val peerCallTrigger = EventSubject<Pair<CallRequestAction, Peer>>()
    val peerCallAction: EventLiveData<Pair<CallRequestAction, Peer>> = peerCallTrigger

    private val outCallTrigger = EventSubject<String>()
    val outCallAction: EventLiveData<String> = outCallTrigger

    private val canEditData = MutableLiveData<Boolean>().apply { value = false }
    val canEditLiveData: LiveData<Boolean> = canEditData

    private val n2nCallTriggerSubject = EventSubject<String>()
    val n2nCallTrigger: EventLiveData<String> = n2nCallTriggerSubject

    private val outContactTriggerSubject = EventSubject<String>()
    val outContactTrigger: EventLiveData<String> = outContactTriggerSubject

    /**
     * Holds the chosen device id, the alive device ids and all registered device ids, in that
     * order.
     */
    private val d2dCallTriggerSubject = EventSubject<Triple<String, Set<String>, Set<String>>>()
    val d2dCallTrigger: EventLiveData<Triple<String, Set<String>, Set<String>>> = d2dCallTriggerSubject

    private val t114TriggerSubject = EventSubject<String>()
    val t114Trigger: EventLiveData<String> = t114TriggerSubject

    private val groupCallTriggerSubject = EventSubject<String>()
    val groupCallTrigger: EventLiveData<String> = groupCallTriggerSubject

    private val refreshTrigger = EventSubject<Unit>()
    val refreshAction = refreshTrigger as EventLiveData<Unit>

    /**
     * Set to false when the last fetched page was empty, which blocks canRefresh until a later
     * page has content.
     */
    private var canRefresh = true

    /**
     * Starts true, so canRefresh returns false until the first load has finished.
     */
    private val loadingStateData = MutableLiveData<Boolean>().apply { value = true }
    val loadingStateLiveData = loadingStateData as LiveData<Boolean>

    /**
     * Raw entities in fetch order; click, delete and nickname updates find the entity here by the
     * row's id.
     */
    private val callLogs = mutableListOf<CallLogEntity>()

    /**
     * Ids of the devices that were alive when the device list was fetched; empty until then.
     */
    private var selectedDeviceIds: Set<String> = setOf()

    // Registered device ids are fetched once and cached; the alive ones are kept in selectedDeviceIds.
    private fun loadConnectedDevices() =
        deviceIds?.let { Single.just(it).subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.io()) }
            ?: getDeviceListUseCase.getDevices(Unit)
                .subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.io())
                .doOnSuccess {
                    // Devices with a null id are dropped from both sets. Example: A alive, B not
                    // alive and C with a null id give selectedDeviceIds {A} and deviceIds {A, B}.
                    selectedDeviceIds = it.filter { device -> device.alive }.mapNotNull { it.deviceId }.toSet()
                }
                .map { it.mapNotNull { it.deviceId }.toSet() }
                .doOnSuccess { deviceIds = it }

    /**
     * Proceeds only when the item has both an id and a name; it fetches the device, maps it to its
     * detail, and posts a callee call action with a device-only Peer on main. Failures post to
     * errorEventSubject and are logged.
     */
    private fun onDeviceItemToCallSelected(selectedItem: DeviceListItem) {
        if (selectedItem.deviceId != null && selectedItem.name != null) getDeviceUseCase.getDevice(selectedItem.deviceId)
            .map {
                DeviceDetailMapper().toDetail(it)
            }
            .map {
                CallRequestAction.newCalleeCallAction(it.deviceId, it.nameOrUniqueId) to Peer(
                    null,
                    it.deviceId,
                    it.imageUrl,
                    it.nameOrUniqueId,
                    null,
                    null,
                    null
                )
            }
            .observeOn(rxSchedulers.main())
            .doOnSuccess(peerCallTrigger::postEvent)
            .doOnError { errorEventSubject.postEvent(it) }
            .subscribeOn(rxSchedulers.io())
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
        else {
            // An item without an id or name cannot be called, so the view gets the
            // device-unavailable string id instead.
            intEventSubject.postEvent(StringIds.errorDeviceUnavailable)
        }
    }

    /**
     * Uses only the contact's first mdns entry; if that list is empty or its uri is null, the
     * Single fails with FriendUriNullOrEmptyException, which callers forward to errorEventSubject.
     */
    private fun getPeerByContactId(contactId: String?): Single<Pair<CallRequestAction, Peer>> {
        return getContactUseCase.getContactByName(contactId)
            .map { contactEntity ->
                contactEntity.mdns.firstOrNull()?.uri?.let { uri ->
                    CallRequestAction.newCallAction(uri, contactEntity.nickname) to Peer(
                        uri,
                        null,
                        contactEntity.mdns.firstOrNull()?.profile,
                        contactEntity.nickname,
                        contactEntity.mdns.firstOrNull()?.mdn,
                        contactEntity.mdns.firstOrNull()?.displayMdn,
                        null
                    )
                } ?: throw FriendUriNullOrEmptyException()
            }
    }

    /**
     * activation is nullable, so both null and false skip the call, as does a null dnid, and
     * nothing is reported to the user.
     */
    private fun startN2NCall(callLog: CallLogEntity) {
        val dnid = callLog.dnid

        if (callLog.activation == true && dnid != null) {
            getPeerByContactId(dnid)
                .observeOn(rxSchedulers.main())
                .doOnSuccess(peerCallTrigger::postEvent)
                .doOnError { errorEventSubject.postEvent(it) }
                .subscribeOn(rxSchedulers.io())
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }
    }

    /**
     * Builds candidates for both ends of the log and drops those whose type code resolves to a
     * mobile device feature; types with no cached feature are kept. Example: with an app on one
     * end and a speaker on the other, one candidate remains and is called directly; with two
     * speakers, both go to the selection event.
     */
    private fun startDeviceCallFromLog(callLog: CallLogEntity) {
        val deviceItems =
            arrayOf(
                DeviceListItem(callLog.sdname, callLog.sdid, callLog.sdtype),
                DeviceListItem(
                    callLog.ddname,
                    callLog.ddid,
                    callLog.ddtype
                )
            ).map { it to DeviceFeatureCache.findByDeviceTypeCode(it.type) }
                .filter { it.second?.isMobileDevice() != true }
                .map { it.first }

        // Any count other than one, including zero, goes through the selection event rather than a
        // direct call.
        if (deviceItems.size == 1) {
            onDeviceItemToCallSelected(deviceItems[0])
        } else {
            deviceSelectTriggerSubject.postEvent(deviceItems to ::onDeviceItemToCallSelected)
        }
    }

    /**
     * Takes the phone number from the first search hit only; if there are no hits, first() throws
     * and the error is just logged, and a null number posts nothing.
     */
    private fun startT114Call(callLog: CallLogEntity) {
        val ypId = callLog.ypId

        if (ypId != null) {
            T114SearchRepository().getSearchDetail(ypId)
                .doOnSuccess { t114DetailResponse ->
                    t114DetailResponse.hits.hits.first().source.phoneNumber?.let {
                        outCallTrigger.postEvent(it)
                    }
                }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }
    }

    /**
     * Reassigning the same list makes LiveData notify observers. An empty list forces NORMAL mode,
     * and editing is offered only in NORMAL mode with at least one row; for example, deleting the
     * last row in EDIT mode leaves NORMAL mode with canEdit false.
     */
    private fun updateState() {
        recentCallsData.value = recentCallItems

        if (recentCallItems.isEmpty()) modeData.value = Mode.NORMAL
        canEditData.value = modeData.value != Mode.EDIT && recentCallItems.isEmpty().not()
    }

    /**
     * Posts a refresh event only when missed logs exist, but always reloads the list from its
     * first page afterwards.
     */
    fun loadMissedCalls() {
        getMissedCallUseCase.getMissedCallLogs()
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.main())
            .doOnSuccess {
                if(it.size > 0){
                    refreshTrigger.postEvent(Unit)
                }

                loadCallLogs(true)
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    /**
     * Allows a refresh only when no load is running and the last page was not empty.
     */
    fun canRefresh() = loadingStateLiveData.value == false && canRefresh

    /**
     * Does nothing outside EDIT mode, so it is safe to call on any exit path.
     */
    fun exitEdit() {
        if (modeData.value == Mode.EDIT) {
            modeData.value = Mode.NORMAL
            selectedItemData.value = null
            updateState()
        }
    }

    fun startEdit() {
        AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.clickLabel083)
        // postValue is applied on a later main-thread pass, whereas the two sets below take effect
        // at once; updateState is not called here.
        canEditData.postValue(false)
        selectedItemData.value = null
        modeData.value = Mode.EDIT
    }

    /**
     * Unlike exitEdit, this runs whatever the mode is and recomputes canEdit through updateState.
     */
    fun stopEdit() {
        AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.clickLabel084)
        modeData.value = Mode.NORMAL
        selectedItemData.value = null
        updateState()
    }


    /**
     * Without refresh, the next page from the pager is appended; with refresh, the pager is reset
     * and both lists are emptied first.
     */
    fun loadCallLogs(refresh: Boolean = false) {
        loadingStateData.value = true

        if (refresh) {
            getBundledCallLogListUseCase.reset()
            callLogs.clear()
            recentCallItems.clear()
        }

        // Devices are loaded first because the mapper needs both id sets. Entities are appended on
        // main before being mapped on computation, then rows are appended and published on main;
        // loading turns false on success or error, and an error republishes the current rows and
        // posts the error.
        loadConnectedDevices()
            .flatMap { getBundledCallLogListUseCase.get() }
            .observeOn(rxSchedulers.main())
            .doOnSuccess { canRefresh = !it.isEmpty() }
            .doOnSuccess { callLogs.addAll(it.content) }
            .observeOn(rxSchedulers.computation())
            .map { it.content.map { mapper.toRecentCall(it, deviceIds ?: setOf(), selectedDeviceIds) } }
            .observeOn(rxSchedulers.main())
            .doOnSuccess { recentCallItems.addAll(it) }
            .doOnSuccess { updateState() }
            .doFinally { loadingStateData.value = false }
            .subscribeBy(onError = {
                updateState()

                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }

    /**
     * Publishes an empty list at once so the view clears before the reload, which empties the
     * lists again.
     */
    fun reloadCallLogs() {
        recentCallItems.clear()
        updateState()
        loadCallLogs(true)
    }

    /**
     * When invoked, the posted lambda starts the delete and clears the rows right away; callLogs
     * is emptied only once the delete completes, and a failure is only logged.
     */
    fun clearAllCallLogs() {
        AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.clickLabel086)

        clearCallLogTrigger.postEvent {
            clearCallLogUseCase.execute()
                .doOnComplete { callLogs.clear() }
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.main())
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)

            recentCallItems.clear()
            updateState()
        }
    }

    /**
     * A row with no matching entity is ignored. Otherwise the row is removed at once, without
     * waiting for the delete, and its entity leaves callLogs only when the delete completes.
     */
    fun removeCallLog(entry: RecentCall) {
        AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.clickLabel085)

        val callLog = callLogs.firstOrNull { it.id == entry.id }

        if (callLog != null) {
            removeCallLogUseCase.delete(callLog)
                .doOnComplete { callLogs.removeAll { it.id == entry.id } }
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.main())
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)

            selectedItemData.value = null
            recentCallItems.remove(entry)

            updateState()
        }
    }

    fun setSelectedItem(entry: RecentCall?) {
        selectedItemData.value = entry
    }

    /**
     * Calls are refused while another call is in progress, and hidden logs show a message instead.
     * Otherwise the row's category picks the call path, other categories do nothing, and rows
     * without a matching entity are ignored.
     */
    fun onRecentCallClicked(recentCall: RecentCall) {
        AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.clickLabel087)
        if (CallEnvironment.isCallInProgress()) {
            errorEventSubject.postEvent(CallAlreadyStartedException())
            return
        }

        val callLog = callLogs.firstOrNull { it.id == recentCall.id }

        if (callLog != null) {
            if (callLog.hidden == true) intEventSubject.postEvent(StringIds.errorHiddenCallLog)
            else {
                when (recentCall.callCategory) {
                    RecentCall.CallCategory.OUT_CALL -> {
                        // Posts the original number only when it is non-null.
                        callLog.dnoriginalMdn?.let(outCallTrigger::postEvent)
                    }
                    RecentCall.CallCategory.T114 -> startT114Call(callLog)
                    RecentCall.CallCategory.D2D_SPEAKER_TO_SPEAKER,
                    RecentCall.CallCategory.D2D_APP_TO_SPEAKER,
                    RecentCall.CallCategory.D2D_SPEAKER_TO_APP -> startDeviceCallFromLog(callLog)
                    RecentCall.CallCategory.N2N -> startN2NCall(callLog)
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Ignored in EDIT mode. A null type or an unhandled type returns before the selection is
     * cleared, so only handled types reach setSelectedItem(null).
     */
    fun onRecentCallTypeSelected(entry: RecentCall) {
        AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.clickLabel082)
        if (modeLiveData.value == Mode.EDIT) return
        else {
            val callLog = callLogs.firstOrNull { it.id == entry.id }

            if (callLog != null) {
                    when (callLog.type ?: return) {
                        CallLogType.D2D -> {
                            // D2D_SPEAKER_TO_APP rows use sdid, and every other D2D category uses
                            // ddid.
                            val deviceId = if (entry.callCategory == RecentCall.CallCategory.D2D_SPEAKER_TO_APP) callLog.sdid else callLog.ddid

                            // A device that is not registered, or any device before the device
                            // list has loaded, reports unavailable; a registered device that is
                            // not alive reports not connected; only an alive one posts the call
                            // event.
                            if (deviceIds?.contains(deviceId) != true) intEventSubject.postEvent(StringIds.errorDeviceUnavailable)
                            else if (!selectedDeviceIds.contains(deviceId)) intEventSubject.postEvent(StringIds.errorDeviceNotConnected)
                            else deviceId?.let { d2dCallTriggerSubject.postEvent((Triple(it, selectedDeviceIds, deviceIds ?: setOf())))
                            }
                        }
                        CallLogType.N2N -> callLog.dnid?.let(n2nCallTriggerSubject::postEvent)
                        CallLogType.T114 -> callLog.ypId?.let(t114TriggerSubject::postEvent)
                        CallLogType.OUT -> callLog.contactId?.let(outContactTriggerSubject::postEvent)
                        CallLogType.GRP -> callLog.kamailioId?.let {
                            groupCallTriggerSubject.postEvent(it)
                        }
                        else -> return
                    }

                    setSelectedItem(null)
            }
        }
    }

    /**
     * Entries with an equal contactId, including both null, are replaced by copies with the new
     * dnname and hidden; a null isHidden counts as not hidden for clicks. Their rows are then
     * remapped in place with the current device sets.
     */
    fun updateContactNickname(contactId: String?, nickName: String?, isHidden: Boolean?) {
        callLogs.forEachIndexed { index, callLog ->
            if(callLog.contactId == contactId){
                callLogs[index] = callLog.copy(dnname = nickName, hidden = isHidden)
            }
        }

        callLogs.filter { callLog ->
            callLog.contactId == contactId
        }.forEach { callLog ->

            val existingRecentCall = recentCallItems.firstOrNull { it.id == callLog.id }

            if (existingRecentCall != null) {
                val index = recentCallItems.indexOf(existingRecentCall)
                recentCallItems[index] = mapper.toRecentCall(callLog, deviceIds ?: setOf(), selectedDeviceIds)
            }
        }

        updateState()
    }

    /**
     * Each entry whose sdid or ddid equals deviceId is copied with the new name on that side and
     * written back at the same index, then its row is remapped like the contact update above.
     */
    fun updateDeviceNickname(deviceId: String?, deviceNickName: String?) {
        callLogs.forEachIndexed { index, callLog ->
            if(callLog.sdid == deviceId){
                callLogs[index] = callLog.copy(sdname = deviceNickName)
            }
            if(callLog.ddid == deviceId){
                callLogs[index] = callLog.copy(ddname = deviceNickName)
            }
        }

        callLogs.filter { callLog ->
            callLog.sdid == deviceId || callLog.ddid == deviceId
        }.forEach { callLog ->

            val existingRecentCall = recentCallItems.firstOrNull { it.id == callLog.id }

            if (existingRecentCall != null) {
                val index = recentCallItems.indexOf(existingRecentCall)
                recentCallItems[index] = mapper.toRecentCall(callLog, deviceIds ?: setOf(), selectedDeviceIds)
            }
        }

        updateState()
    }

    /**
     * EDIT mode blocks type actions and turns canEdit off; updateState switches back to NORMAL
     * when the list becomes empty.
     */
    enum class Mode {
        NORMAL,
        EDIT
    }

    /**
     * All fields are nullable; onDeviceItemToCallSelected calls a device only when both deviceId
     * and name are set, and type is matched against DeviceFeatureCache.
     */
    data class DeviceListItem(
        val name: String?,
        val deviceId: String?,
        val type: String?
    )
}
