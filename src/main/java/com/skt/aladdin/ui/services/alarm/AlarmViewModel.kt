/*
 * Keeps a sorted in-memory cache of one device's alarms and runs list, add, edit, on/off and
 * delete requests. Each request goes either as an Alerts directive through the device gateway,
 * when isUseNuguSDK() is true, or through the REST alarm repository. Each public action builds a
 * Single, binds the progress dialog and updates the cache in doOnSuccess. It then publishes a
 * (payload, ChangeType) pair on changeSubject and sends failures to errorEventSubject. Loading
 * fetches alarm voices before alarms, so voiceCodes and purchasedVoiceCodes are filled before
 * toAlarmItems maps the list, and directive replies refresh the capacity flag against
 * maxAlarmCount.
 */
package com.skt.aladdin.ui.services.alarm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.audio.DeviceStatusRepository
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.services.alarm.data.AlarmListItem
import com.skt.aladdin.ui.services.alarm.data.RequestAlarm
import com.skt.aladdin.ui.services.alarm.data.RequestPutAlarmStatus
import com.skt.aladdin.ui.services.alarm.data.ResponseAlarm
import com.skt.aladdin.ui.services.alarm.network.AlarmRepository
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceBanner
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.aladdin.ui.setting.voice.network.NuguVoiceRepository
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.nugusdk.data.context.common.ResultCode
import com.skt.nugumobilebase.nugusdk.data.context.nugualerts.Alerts
import com.skt.nugumobilebase.nugusdk.data.context.speaker.VolumeType
import com.skt.nugumobilebase.nugusdk.data.directive.DeviceDirectiveData
import com.skt.nugumobilebase.nugusdk.data.directive.DirectiveResultData
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import okhttp3.MediaType
import okhttp3.ResponseBody

/**
 * Every subscription is added to destroyDisposables, so in-flight requests are tied to the view
 * model's lifetime, and all UI results leave through the event subjects and LiveData exposed
 * below.
 */
class AlarmViewModel(
        private val alarmApi: AlarmRepository,
        private val serviceCommonApi: ServiceCommonRepository,
        private val deviceGatewayApi: DeviceGatewayClient,
        private val nuguVoiceApi: NuguVoiceRepository,
        private val alarmMapper: AlarmMapper
) : BaseViewModel() {

    /**
     * The first value of each change pair depends on the type. GET carries List<AlarmListItem>.
     * REMOVED carries the Int row index, or -1 when the alarm was not cached. ADDED, CLEAR and
     * MODIFIED_WITH_EXPIRED_TICKET carry Unit. MODIFIED carries either a full item list or Unit,
     * from updateAlarm.
     */
    enum class ChangeType {
        GET, ADDED, REMOVED, MODIFIED, MODIFIED_WITH_EXPIRED_TICKET, CLEAR
    }

    /**
     * Set only by requestAlarmService when an item for "SVC_ALARM" arrives; it stays null until
     * observeAlarmState has produced one.
     */
    private var serviceItem: ServiceItem? = null

    /**
     * Written by requestSelectedDevice on each selected-device emission, including a null value
     * when the holder is empty.
     */
    private var selectedDevice: UserDevice? = null

    /**
     * Written by each device-context load in requestAlarms: true only when the gateway reports
     * NOT_FOUND, and false for every other result, TIMEOUT included.
     */
    private var notFound = false

    /**
     * Taken from the device context's alerts block and compared against the count of ALARM-kind
     * alerts to drive alarmCapacityLiveData; it stays 0 until a device-context load succeeds.
     */
    private var maxAlarmCount = 0L

    /**
     * Cache kept in sortAlarms order, so an index into it matches the row order of the last item
     * list sent out. Most paths replace it with a new list, while removeAlarm and
     * updateAlarmStatus change it in place before re-sorting.
     */
    private var alarms: MutableList<ResponseAlarm> = mutableListOf()

    private val serviceAndDeviceSubject by lazy { EventSubject<Pair<ServiceItem, ValueHolder<UserDevice>>>() }

    private val changeSubject by lazy { EventSubject<Pair<Any, ChangeType>>() }

    private val bannerLiveData by lazy { MutableLiveData<ServiceBanner>() }

    private val errorLiveData by lazy { MutableLiveData<ResponseBody>() }

    private val alarmCapacityLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * Codes of voices whose ticket is active, filled by requestAlarms or setPurchasedVoiceCodes
     * and passed to alarmMapper for every item built in toAlarmItems.
     */
    private var purchasedVoiceCodes: Set<String> = emptySet()

    /**
     * Every voice code from the last fetch, active or not; toAlarmItems passes it to the mapper as
     * a set.
     */
    private var voiceCodes: List<String> = emptyList()


    private val selectedAlarmSubject = EventSubject<ResponseAlarm>()

    val changeEvents: EventLiveData<Pair<Any, ChangeType>>
        get() = changeSubject

    /**
     * Full load without the banner: voices first, then alarms, then one GET event carrying the
     * mapped, sorted list.
     */
    fun loadAlarms(device: UserDevice) {

        requestAlarms(device)
                .bindProgressDialog(this)
                .doOnSuccess {
                    // Sorting before mapping keeps the cache and the emitted rows in the same
                    // order, which removeAlarm relies on when it reports a row index.
                    alarms = sortAlarms(it)
                    changeSubject.setEvent(toAlarmItems(alarms) to ChangeType.GET)
                }
                .subscribeBy(onError = { errorEventSubject.setEvent(it) })
                .addTo(destroyDisposables)
    }

    val isNotFound get() = notFound

    fun addAlarm(device: UserDevice, playServiceId: String, body: RequestAlarm) {
        // Both branches yield a Single that is bound and subscribed the same way below; only the
        // transport differs.
        val observable = if (device.isUseNuguSDK()) {
            val alarmPlayServiceId = playServiceId

            // An unknown or null sound code gives a null play type, which still differs from
            // INTERNAL and so takes the random-delay branch below.
            val alarmPlayType = getAlarmPlayType(body.alarmSoundTypeCode)

            // A new token is made for the device here; updateAlarm passes the existing alarmId in
            // this slot instead.
            val alarmToken = DeviceDirectiveData.createAppId(device.deviceId)

            val alarmType = AlarmDirective.AlarmKind.ALARM.value

            val scheduledTime = AlarmDirective.buildScheduledTime(body.alarmTimeValue, body.repeatYesno)

            val repeat = AlarmDirective.buildRepeat(body.repeatYesno, body.dayTypeCode)

            // Only INTERNAL sounds get a null assetPlayOrder. For example SOD_CEL maps to TTS, so
            // it gets randomDelayMillis(), while SOD_DFT maps to INTERNAL and gets null.
            val allowDeletion = AlarmDirective.SoundSource.INTERNAL.value != alarmPlayType
            val assetPlayOrder = if (allowDeletion) AlarmDirective.randomDelayMillis() else null

            val assets = buildAssets(body.alarmSoundTypeCode, body.musicSongId, body.musicSongTitle,
                    body.musicSongArtistName, body.artistId, body.alarmName)

            // The fifth argument is the on/off state; new alarms always send true, and only
            // updateAlarmStatus sends the user's choice.
            val payload = AlarmDirective.PayloadForSetAlert(
                    alarmPlayServiceId,
                    alarmToken,
                    alarmType,
                    scheduledTime,
                    true,
                    null,
                    repeat,
                    alarmPlayType,
                    assetPlayOrder,
                    assets
            )

            postDeviceDirective(
                    deviceId = device.deviceId,
                    name = AlarmDirective.AlertOperation.SetAlert.name,
                    namespace = "Alerts",
                    version = "1.0",
                    payload = payload
            )
        } else {
            alarmApi.postAlarm(body)
        }

        val progressDialoged = observable.bindProgressDialog(this)
                .doOnSuccess {
                    // ADDED carries Unit, not the new alarm, so the screen has to reload to show
                    // it.
                    changeSubject.setEvent(Pair(Unit, ChangeType.ADDED))
                }

        progressDialoged.subscribeBy(onError = { errorEventSubject.setEvent(it) })
                .addTo(destroyDisposables)
    }

    /**
     * The purchasedVoiceCodes parameter shadows the field and is the set checked for an expired
     * ticket after success.
     */
    fun updateAlarm(device: UserDevice, playServiceId: String, alarmId: String,
                     body: RequestAlarm, purchasedVoiceCodes: Set<String>) {
        val observable = if (device.isUseNuguSDK()) {

            val alarmPlayServiceId = playServiceId

            val alarmPlayType = getAlarmPlayType(body.alarmSoundTypeCode)

            val alarmType = AlarmDirective.AlarmKind.ALARM.value

            val scheduledTime = AlarmDirective.buildScheduledTime(body.alarmTimeValue, body.repeatYesno)

            val repeat = AlarmDirective.buildRepeat(body.repeatYesno, body.dayTypeCode)

            val allowDeletion = AlarmDirective.SoundSource.INTERNAL.value != alarmPlayType
            val assetPlayOrder = if (allowDeletion) AlarmDirective.randomDelayMillis() else null

            val assets = buildAssets(body.alarmSoundTypeCode, body.musicSongId, body.musicSongTitle,
                    body.musicSongArtistName, body.artistId, body.alarmName)

            // Same payload as addAlarm, except alarmId is passed as the token so the directive
            // names the alarm being edited.
            val payload = AlarmDirective.PayloadForSetAlert(
                    alarmPlayServiceId,
                    alarmId,
                    alarmType,
                    scheduledTime,
                    true,
                    null,
                    repeat,
                    alarmPlayType,
                    assetPlayOrder,
                    assets
            )

            postDeviceDirective(
                    deviceId = device.deviceId,
                    name = AlarmDirective.AlertOperation.SetAlert.name,
                    namespace = "Alerts",
                    version = "1.0",
                    payload = payload
            )
        } else {
            alarmApi.updateAlarm(alarmId, body)
        }

        // The cache is not touched here, so both MODIFIED and MODIFIED_WITH_EXPIRED_TICKET carry
        // Unit.
        observable.bindProgressDialog(this)
                .doOnSuccess {
                    // For example, a SOD_CEL alarm with artistId "v1" and a purchased set of
                    // {"v2"} gives MODIFIED_WITH_EXPIRED_TICKET; a null artistId is never in the
                    // set, so it also counts as expired.
                    if (hasExpiredVoiceTicket(body, purchasedVoiceCodes)) {
                        changeSubject.setEvent(Unit to ChangeType.MODIFIED_WITH_EXPIRED_TICKET)
                    } else {
                        changeSubject.setEvent(Unit to ChangeType.MODIFIED)
                    }
                }
                .doOnError(errorEventSubject::setEvent)
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
    }

    fun removeAlarm(device: UserDevice, playServiceId: String, alarmId: String) {

        // The directive path deletes through a one-element token list; the REST path deletes by
        // id.
        val observable = if (device.isUseNuguSDK()) {
            val payload = AlarmDirective.PayloadForDeleteAlerts(
                    playServiceId,
                    listOf(alarmId)
            )

            postDeviceDirective(
                    deviceId = device.deviceId,
                    name = AlarmDirective.AlertOperation.DeleteAlerts.name,
                    namespace = "Alerts",
                    version = "1.0",
                    payload = payload
            )
        } else {
            alarmApi.deleteAlarm(alarmId)
        }

        observable.bindProgressDialog(this).doOnSuccess {
            // The index is taken before removal, so it is the row the UI showed. For example, with
            // the cache [a, b, c], removing b reports 1 and leaves [a, c].
            val found = alarms.find { it.alarmId == alarmId }
            val index = found?.let { alarms.indexOf(it) } ?: -1

            if (index > -1) {
                alarms.remove(found)
            }

            // The event is sent even when the id was not cached; it then carries -1.
            changeSubject.setEvent(Pair(index, ChangeType.REMOVED))
        }.subscribeBy(onError = { errorEventSubject.setEvent(it) })
                .addTo(destroyDisposables)
    }

    fun updateAlarmStatus(device: UserDevice, playServiceId: String, alarmId: String, body: RequestPutAlarmStatus) {
        // Nothing is sent for an alarm missing from the cache, because the directive path rebuilds
        // the whole alert from the cached fields.
        val alarm = alarms.find { it.alarmId == alarmId } ?: return

        val observable = if (device.isUseNuguSDK()) {
            val alarmPlayServiceId = playServiceId

            // Every field except the on/off flag comes from the cached alarm, not from body, so
            // the alert is resent unchanged apart from that flag.
            val alarmPlayType = getAlarmPlayType(alarm.alarmSoundTypeCode)

            val alarmType = AlarmDirective.AlarmKind.ALARM.value

            val scheduledTime = AlarmDirective.buildScheduledTime(alarm.alarmTimeValue, alarm.repeatYesno)

            val repeat = AlarmDirective.buildRepeat(alarm.repeatYesno, alarm.dayTypeCode)

            val allowDeletion = AlarmDirective.SoundSource.INTERNAL.value != alarmPlayType
            val assetPlayOrder = if (allowDeletion) AlarmDirective.randomDelayMillis() else null
            val assets = buildAssets(alarm.alarmSoundTypeCode, alarm.musicSongId, alarm.musicSongTitle,
                    alarm.musicSongArtistName, alarm.artistId, alarm.alarmName)

            val payload = AlarmDirective.PayloadForSetAlert(
                    alarmPlayServiceId,
                    alarmId,
                    alarmType,
                    scheduledTime,
                    body.alarmNotificationSettingYesno.isYes(),
                    null,
                    repeat,
                    alarmPlayType,
                    assetPlayOrder,
                    assets
            )

            postDeviceDirective(
                    deviceId = device.deviceId,
                    name = AlarmDirective.AlertOperation.SetAlert.name,
                    namespace = "Alerts",
                    version = "1.0",
                    payload = payload
            )
        } else {
            alarmApi.updateAlarmStatus(alarmId, body)
        }

        // doOnError and doOnSuccess are exclusive for a Single, so exactly one of the two cache
        // updates runs per request.
        val progressDialogedOnError = observable.bindProgressDialog(this)
                .doOnError {
                    // Roll the switch back to its previous state when the request fails
                    val origin = alarms.find { alarm -> alarmId == alarm.alarmId }
                    val origin2 = origin ?: return@doOnError
                    val index = alarms.indexOf(origin2)
                    // The requested flag's isYes() result picks between "N" and "Y" for the cached
                    // copy before the list is re-sorted and re-emitted.
                    val modified = origin2.copy(
                            alarmNotificationSettingYesno = body.alarmNotificationSettingYesno.isYes()
                                    .pick("N", "Y"))
                    alarms[index] = modified
                    // Re-sorting is needed because the flag is the primary sort key; toggling one
                    // alarm can move it between the enabled and disabled groups.
                    alarms = sortAlarms(alarms)
                    changeSubject.setEvent(toAlarmItems(alarms) to ChangeType.MODIFIED)
                }
                .doOnSuccess {
                    val found = alarms.find { alarmId == it.alarmId } ?: return@doOnSuccess
                    val index = alarms.indexOf(found)
                    found.copy(alarmNotificationSettingYesno = body.alarmNotificationSettingYesno)
                    // The flag string from body is stored as given, then the list is re-sorted and
                    // sent as a full-list MODIFIED event.
                    alarms[index] = alarms[index].copy(
                            alarmNotificationSettingYesno = body.alarmNotificationSettingYesno
                    )
                    alarms = sortAlarms(alarms)
                    changeSubject.setEvent(toAlarmItems(alarms) to ChangeType.MODIFIED)
                }

        progressDialogedOnError.subscribeBy(onError = { errorEventSubject.setEvent(it) })
                .addTo(destroyDisposables)
    }

    fun deleteAllAlarms(device: UserDevice, playServiceId: String) {
        // The directive path lists every cached id, so an empty cache sends an empty token list;
        // the REST path deletes without ids.
        val observable = if (device.isUseNuguSDK()) {
            val payload = AlarmDirective.PayloadForDeleteAlerts(
                    playServiceId,
                    alarms.map { alarm -> alarm.alarmId }
            )

            postDeviceDirective(
                    deviceId = device.deviceId,
                    name = AlarmDirective.AlertOperation.DeleteAlerts.name,
                    namespace = "Alerts",
                    version = "1.0",
                    payload = payload
            )
        } else {
            alarmApi.deleteAllAlarms()
        }

        observable.bindProgressDialog(this).doOnSuccess {
            // A new empty list replaces the cache only after success, so a failed request leaves
            // the cache and the UI as they were.
            alarms = mutableListOf()
            changeSubject.setEvent(Unit to ChangeType.CLEAR)
        }.subscribeBy(onError = { errorEventSubject.setEvent(it) })
                .addTo(destroyDisposables)
    }

    /**
     * Only directive-capable devices are handled; for any other device the call returns at once
     * and no event or error is sent.
     */
    fun deleteAlarms(device: UserDevice, playServiceId: String, tokens: List<String>) {
        if (!device.isUseNuguSDK()) return
        val payload = AlarmDirective.PayloadForDeleteAlerts(playServiceId, tokens)
        postDeviceDirective(
                deviceId = device.deviceId,
                name = AlarmDirective.AlertOperation.DeleteAlerts.name,
                namespace = "Alerts",
                version = "1.0",
                payload = payload
        ).bindProgressDialog(this).doOnSuccess {
            // The body is the JSON that postDeviceDirective re-wrapped, parsed again so the
            // device's own post-delete alert list can replace the cache.
            val data = Gson().fromJson<DirectiveResultData<Any>>(it.string(),
                    TypeToken.getParameterized(DirectiveResultData::class.java,
                            object : TypeToken<Any>() {}.type).type)
            val context = data.eventDeviceContext
            val result = context.supportedInterfaces
                    ?.let { interfaces -> alarmMapper.toResponseAlarms(interfaces.alerts.allAlerts) }

            // When the reply has no supportedInterfaces, no event is sent and the cache keeps the
            // deleted alarms.
            result?.let { alarms ->
                this.alarms = sortAlarms(alarms)
                changeSubject.setEvent(toAlarmItems(this.alarms) to ChangeType.MODIFIED)
            }
        }.subscribeBy(onError = { errorEventSubject.setEvent(it) })
                .addTo(destroyDisposables)
    }

    val serviceAndDeviceEvents: EventLiveData<Pair<ServiceItem, ValueHolder<UserDevice>>>
        get() = serviceAndDeviceSubject

    /**
     * Exposes the limit from the last device-context load; it reads 0 before any load.
     */
    val maxAlarmCountValue get() = maxAlarmCount

    val selectedAlarmEvents: EventLiveData<ResponseAlarm>
        get() = selectedAlarmSubject

    val purchasedVoiceCodesValue get() = purchasedVoiceCodes

    /**
     * Lets the screen replace the purchased set; it affects only items mapped after the call,
     * since already emitted lists are not rebuilt.
     */
    fun setPurchasedVoiceCodes(set: Set<String>) {
        purchasedVoiceCodes = set
    }

    val voiceCodesValue get() = voiceCodes

    fun setVoiceCodes(codes: List<String>) {
        voiceCodes = codes
    }

    val bannerEvents: LiveData<ServiceBanner> get() = bannerLiveData

    /**
     * Banner first, then the full alarm load; a banner failure ends the chain before any alarm
     * request, and the error goes to errorEventSubject.
     */
    fun loadServiceAlarms(device: UserDevice) {
        val observable = serviceCommonApi.fetchServiceBanner("SVC_ALARM")
                .flatMap {
                    // The banner is published before the alarm request starts, so it can show
                    // while alarms are still loading.
                    bannerLiveData.setValue(it)

                    requestAlarms(device)
                }

        observable.bindProgressDialog(this)
                .doOnSuccess {
                    alarms = sortAlarms(it)
                    changeSubject.setEvent(toAlarmItems(alarms) to ChangeType.GET)
                }
                .subscribeBy(onError = { errorEventSubject.setEvent(it) })
                .addTo(destroyDisposables)
    }

    val selectedService get() = serviceItem

    /**
     * Sequences two requests, the voice list first and the alarm list only after it succeeds; a
     * voice failure fails the whole load.
     */
    private fun requestAlarms(device: UserDevice): Single<List<ResponseAlarm>> {
        val requestAlarmVoices = nuguVoiceApi.fetchAlarmVoices()

        // The directive branch maps the device context into ResponseAlarm values; the REST branch
        // returns the server list as is.
        val requestAlarms = if (device.isUseNuguSDK()) {
            deviceGatewayApi.getDeviceContext(device.deviceId)
                    .map { response ->
                        notFound = when (response.result) {
                            ResultCode.NOT_FOUND.name -> true
                            // A timeout is reported as a built HTTP 500 error event, but the load
                            // goes on and maps whatever context came back.
                            ResultCode.TIMEOUT.name -> {
                                errorEventSubject.setEvent(deviceGatewayApi.createHttpException(500,
                                        NetworkError(response.result, response.resultMessage, response.alert)))
                                false
                            }
                            else -> false
                        }

                        if (isNotFound) {
                            emptyList()
                        } else {
                            val context = response.context
                            // A missing supportedInterfaces block gives an empty list, and the
                            // volume, limit and capacity are then left unchanged.
                            context.supportedInterfaces?.run {
                                val alarmVolume = speaker.volumes
                                        .firstOrNull { it.name == VolumeType.ALARM }
                                        ?.volume?.toInt()

                                // The alarm volume is shared through DeviceStatusRepository; it is
                                // null when the context has no ALARM-type volume.
                                DeviceStatusRepository.updateDeviceStatus(alarmVolume = alarmVolume)

                                maxAlarmCount = alerts.maxAlarmCount

                                // Only ALARM-kind alerts count toward the limit. For example, a
                                // limit of 5 with 5 alarms gives true and with 4 gives false.
                                alarmCapacityLiveData.setValue(maxAlarmCount <= alerts.allAlerts
                                        .filter { it.alertType == AlarmDirective.AlarmKind.ALARM.value }
                                        .size)

                                alarmMapper.toResponseAlarms(alerts.allAlerts)
                            } ?: emptyList()
                        }
                    }
        } else {
            alarmApi.getAlarmList()
        }


        // The voice fields are set before requestAlarms is subscribed, so the callers' doOnSuccess
        // maps items with current voice data.
        return requestAlarmVoices.doOnSuccess { list ->
            val owned = list.filter { it.ticketActive }
            voiceCodes = list.map { it.code }
            purchasedVoiceCodes = owned.map { it.code }.toSet()

        }.flatMap {
            requestAlarms
        }
    }

    /**
     * Uses the current voice fields, so it must run after requestAlarms or the setters have filled
     * them, or every voice reads as unpurchased.
     */
    private fun toAlarmItems(items: List<ResponseAlarm>): List<AlarmListItem> {
        return items.map { item ->
            alarmMapper.toAlarmData(item, purchasedVoiceCodes, voiceCodes.toSet())
        }
    }

    // Enabled alarms first, then by alarm time
    private fun sortAlarms(items: List<ResponseAlarm>): MutableList<ResponseAlarm> {
        // Flags are "Y"/"N" strings, and "Y" sorts above "N" in descending order. For example, [N
        // 0700, Y 0900, Y 0630] becomes [Y 0630, Y 0900, N 0700], with time in its natural
        // ascending order.
        return items
                .sortedWith(compareByDescending<ResponseAlarm> { it.alarmNotificationSettingYesno }
                        .thenBy { it.alarmTimeValue })
                .toMutableList()
    }

    /**
     * retry() resubscribes after logging, so errors never reach the caller; only "SVC_ALARM"
     * entries pass, and each one is cached in serviceItem.
     */
    private fun requestAlarmService(): Observable<ServiceItem> {
        return ServiceManager.observable
                .doOnError(NuguLogger::logException)
                .retry()
                .filter { (serviceCode, _) -> serviceCode == "SVC_ALARM" }
                .flatMap { (_, item) -> Observable.just(item) }
                .doOnNext { serviceItem = it }
    }

    /**
     * Like requestAlarmService, it logs and resubscribes on error and caches each emitted device
     * before passing the holder on.
     */
    private fun requestSelectedDevice(): Observable<ValueHolder<UserDevice>> {
        return DeviceManager.selectedDevice
                .doOnError(NuguLogger::logException)
                .retry()
                .doOnNext { selectedDevice = it.value }
    }

    /**
     * Sends the directive and returns its raw JSON wrapped as a ResponseBody, refreshing the
     * capacity flag from the event context on the way. dialogRequestId defaults to null, and no
     * caller here sets it.
     */
    private fun postDeviceDirective(deviceId: String,
                                    name: String,
                                    namespace: String,
                                    dialogRequestId: String? = null,
                                    version: String,
                                    payload: Any): Single<ResponseBody> {
        return deviceGatewayApi
                .sendDirectiveWithResult(deviceId, name, namespace, dialogRequestId, version, payload)
                .map { json ->
                    val data = Gson().fromJson<DirectiveResultData<Any>>(json,
                            TypeToken.getParameterized(DirectiveResultData::class.java,
                                    object : TypeToken<Any>() {}.type).type)

                    // While maxAlarmCount is still 0, before any device-context load, this
                    // comparison always yields true.
                    data.eventDeviceContext.supportedInterfaces
                            ?.run {
                                val size = alerts.allAlerts.filter {
                                    it.alertType == AlarmDirective.AlarmKind.ALARM.value
                                }.size

                                alarmCapacityLiveData.setValue(maxAlarmCount <= size)
                            }
                    // The same JSON string is re-wrapped because the parsed object is used only
                    // for the capacity check; deleteAlarms parses the body again.
                    ResponseBody.create(MediaType.parse("application/json;charset=UTF-8"), json)
                }
    }

    val alarmCapacityEvents: LiveData<Boolean>
        get() = alarmCapacityLiveData

    /**
     * combineLatest emits only once both the service item and the device have arrived, then again
     * on every later emission of either.
     */
    fun observeAlarmState() {
        Observables.combineLatest(requestAlarmService(), requestSelectedDevice())
                .doOnError(NuguLogger::warnException)
                .retry()
                .subscribe({
                    serviceAndDeviceSubject.setEvent(it)
                }, NuguLogger::warnException)
                .addTo(destroyDisposables)
    }

    /**
     * Items are matched to the cache by alarmId; an id not in the cache sends no event.
     */
    fun onItemSelected(item: AlarmListItem) {
        alarms.find { it.alarmId == item.alarmId }
                ?.let { selectedAlarmSubject.setEvent(it) }
    }

    /**
     * Three codes map to INTERNAL, SOD_CEL to TTS and SOD_MLN to MUSIC; any other code, null
     * included, gives a null play type.
     */
    private fun getAlarmPlayType(alarmSoundTypeCode: String?): String? {
        return when(alarmSoundTypeCode) {
            "SOD_SRE" -> AlarmDirective.SoundSource.INTERNAL.value
            "SOD_DFT" -> AlarmDirective.SoundSource.INTERNAL.value
            "SOD_YOON" -> AlarmDirective.SoundSource.INTERNAL.value
            "SOD_CEL" -> AlarmDirective.SoundSource.TTS.value
            "SOD_MLN" -> AlarmDirective.SoundSource.MUSIC.value
            else -> null
        }
    }

    private fun buildAssets(alarmSoundTypeCode : String?, musicSongId: String?,
                            musicSongTitle: String?, musicSongArtistName: String?,
                            artistId: String?, alarmName: String?): List<Alerts.Alert.Asset> {
        // Unknown or null codes give an empty asset list.
        return when(alarmSoundTypeCode) {
            "SOD_SRE" -> // 해돋이
                listOf(
                        Alerts.Alert.Asset(AlarmDirective.AssetSource.INTERNAL.value,
                                AlarmDirective.AlarmTone.SUNRISE.name)
                )
            "SOD_DFT" -> // 시스템
                listOf(
                        Alerts.Alert.Asset(AlarmDirective.AssetSource.INTERNAL.value,
                                AlarmDirective.AlarmTone.BASIC.name)

                )
            "SOD_YOON" ->
                listOf(
                        Alerts.Alert.Asset(AlarmDirective.AssetSource.INTERNAL.value,
                                AlarmDirective.AlarmTone.YOON.name)
                )
            "SOD_CEL" -> // TTS
                listOf(
                        Alerts.Alert.Asset(AlarmDirective.AssetSource.TTS_Attachment.value, hashMapOf(
                                "voice" to artistId,
                                "nickname" to alarmName,
                                "voiceName" to musicSongArtistName
                        )),
                        Alerts.Alert.Asset(AlarmDirective.AssetSource.INTERNAL.value,
                                AlarmDirective.AlarmTone.BASIC.name)
                )
            "SOD_MLN" -> // 멜론
                listOf(
                        Alerts.Alert.Asset(AlarmDirective.AssetSource.AudioPlayer_Play.value, hashMapOf(
                                "cp" to "MELON",
                                "token" to musicSongId,
                                "title" to musicSongTitle,
                                "artistName" to musicSongArtistName
                        ))
                )
            else -> emptyList()
        }
    }

    /**
     * Only SOD_CEL alarms can have an expired ticket; the check is made against the given set, not
     * the field of the same name.
     */
    private fun hasExpiredVoiceTicket(body: RequestAlarm, purchasedVoiceCodes: Set<String>): Boolean {
        return body.alarmSoundTypeCode == "SOD_CEL" && body.artistId !in purchasedVoiceCodes
    }
}
