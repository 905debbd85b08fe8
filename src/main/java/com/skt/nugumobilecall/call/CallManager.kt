/*
 * Bridges the app's stored device and user identity to NuguCallManager, which runs the call
 * sessions. On first use the object subscribes to the call state stream to track whether a call is
 * in progress and to stamp the connection time. It also registers a host that supplies
 * credentials, server settings and session ids back to the call layer. Callers start the call
 * service with startPendingCall(reason), which lets one initialization run until it fails or
 * stopPendingCall releases it. A missed-call flag, refreshed by checkMissedCalls and cleared by
 * getState, is exposed as a main-thread stream.
 */
package com.skt.nugumobilecall.call

import com.skt.nugumobilebase.common.AuthFailedException
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.common.BuildEnvironment.ServerEnvironment
import com.skt.nugumobilebase.common.ClientPlatform
import com.skt.nugumobilebase.helper.DeviceStateProvider
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.util.NetworkUtil
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.PermissionUtils
import com.skt.nugumobilecall.call.domain.model.ConferenceRoomInfo
import com.skt.nugumobilecall.call.state.CallAuthModel
import com.skt.nugumobilecall.call.state.CallBizModel
import com.skt.nugumobilecall.call.state.CallEndReason
import com.skt.nugumobilecall.call.state.CallUiState
import com.skt.nugumobilecall.voiceconference.usecase.InviteUseCase.InviteInfo
import com.skt.nugumobilecall.extension.getPhoneNumber
import com.skt.nugumobilecall.calllog.usecase.GetMissedCallLogsUseCase
import com.skt.nugumobilecall.model.AppDevice
import com.skt.nugumobilecall.model.CallRequestAction
import com.skt.nugumobilecall.model.CallUserInfo
import com.skt.nugumobilecall.network.CallUserRepository
import com.skt.nugumobilecall.permission.PhonePermissions
import com.skt.nugumobilecall.util.CallIdHeaders
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.jetbrains.anko.telephonyManager
import app.call.model.ServerEnvironment as CallServer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

internal object CallManager:DeviceStateProvider, KoinComponent {
    /**
     * Read by both init subscriptions and returned as is by getCallScene.
     */
    private val callScene: Observable<CallUiState> =
        NuguCallManager.getCallStateObservable()
    /**
     * Mirrors callScene: true for every state except NONE, written by the first subscription in
     * init.
     */
    private var callOngoing = false
    private val preference: NuguPreference by inject()
    private val serviceLazy = inject<GetMissedCallLogsUseCase>()
    /**
     * Starts at false so a new subscriber to missedCall gets a value at once; written by
     * checkMissedCalls and getState.
     */
    private val internalMissedCall: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * distinctUntilChanged drops repeats, so two checks that both find missed calls emit true only
     * once.
     */
    private val missedCall: Observable<Boolean> =
        internalMissedCall.hide()
            .doOnError {
                NuguLogger.logException(it)
            }
            .distinctUntilChanged()
            .doOnNext {
                NuguLogger.debug(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
    /**
     * Set only by startPendingCall(reason), before initialization runs, so it holds the last
     * requested reason even if that attempt fails.
     */
    private var reason: CallReason = CallReason.NOT_INITIALIZED

    /**
     * True from a successful compareAndSet in startPendingCall(reason) until initialization fails
     * or stopPendingCall resets it.
     */
    private val initStarted = AtomicBoolean(false)

    init {
        // Both subscriptions are made once, when the object is first touched, and are never
        // disposed, so they follow the call state for the life of the process.
        callScene.map {
            it != CallUiState.NONE
        }.doOnNext {
            setCallOngoing(it)
        }.subscribeBy(onError = {
            NuguLogger.logException(it)
        })
        callScene.filter { it == CallUiState.CONNECTED }
            .doOnNext {
                // Records wall-clock time each time the call reaches CONNECTED.
                CallState.timestamp = System.currentTimeMillis()
            }.subscribeBy(onError = {
                NuguLogger.logException(it)
            })

        NuguCallManager.setInfoProvider(object: OutCallHost {
            @Throws(AuthFailedException::class)
            override fun authorize(fromFCM: Boolean): CallAuthModel {
                // Cached preference values are used only when the request does not come from FCM;
                // an FCM request or an empty cache fetches fresh data with blockingGet, which
                // blocks the calling thread until the request finishes.
                val authDeviceId: String? =
                    if (preference.appDeviceId != null && !fromFCM) {
                        preference.appDeviceId
                    } else {
                        val appDevice: AppDevice? = CallUserRepository().updateAppDevice().blockingGet()
                        appDevice?.deviceId
                    }
                if (authDeviceId == null) {
                    throw AuthFailedException("Auth Device Id is null")
                }

                val myUri: String? =
                    if (preference.callUserDomain != null && !fromFCM) {
                        preference.callUserDomain
                    } else {
                        val userInfo: CallUserInfo? = CallUserRepository().getCallUserInfo(
                            authDeviceId,
                            DeviceInfo2.getAccessToken() ?: ""
                        ).blockingGet()
                        "$authDeviceId@${userInfo?.domain}"
                    }
                if (myUri == null) {
                    throw AuthFailedException("uri is null")
                }
                // The gid is the part of the stored URI before "@", or empty when nothing is
                // stored.
                return CallAuthModel(
                    myUri,
                    authDeviceId,
                    getGid() ?: ""
                )
            }

            override fun getCallState(): CallBizModel =
                CallBizModel(
                    when (BuildEnvironment.server) {
                        ServerEnvironment.DEV, ServerEnvironment.DTG -> CallServer.DTG
                        ServerEnvironment.STG,ServerEnvironment.QA01 -> CallServer.STG
                        ServerEnvironment.RTG-> CallServer.RTG
                        ServerEnvironment.REAL-> CallServer.PROD
                    },
                    BuildEnvironment.server.nrtcUrl,
                    HashMap(NetworkUtil.authHeaders() + CallIdHeaders.getCallIdHeaders())
                )

            override fun getSessionId(): String {
                // Produces "gid;platform;;time;;" with the time as yyMMdd-HHmmss in the Korean
                // locale; the empty fields are part of the format, and a null gid is printed as
                // "null".
                return "${getGid()};${ClientPlatform.ANDROID.code};;" +
                        "${SimpleDateFormat("yyMMdd-HHmmss", Locale.KOREA).format(Date())};;"
            }

        })
    }

    /**
     * Records why the call service was started; only startPendingCall(reason) changes it from
     * NOT_INITIALIZED.
     */
    enum class CallReason{
        /**
         * Call instance not initialized yet
         */
        NOT_INITIALIZED,

        ENTERING_CALL_HOME,

        INCOMING_CALL,

        HANDLE_OUTCALL
    }

    /**
     * The work runs only on subscription: it stops the call service and clears the missed-call
     * flag, but leaves initStarted unchanged.
     */
    override fun getState(): Completable {
        NuguLogger.debug()
        return Completable.create {
            NuguCallManager.stopCallService()
            internalMissedCall.onNext(false)
            it.onComplete()
        }
    }

    fun disconnectOutgoingCall():Completable{
        return NuguCallManager.endCall()
    }

    fun getCallScene(): Observable<CallUiState> = callScene

    fun getCallReason() = reason

    fun isMissedCallSupported(): Observable<Boolean> = missedCall

    fun startPendingCall(reason: CallReason): Completable {
        // Without a stored device id this returns an error and changes nothing; a call made while
        // the flag is held completes at once, without waiting for the running initialization.
        return preference.appDeviceId?.let { deviceId ->
            // only one initialization may run at a time
            if (initStarted.compareAndSet(false, true)) {
                // The flag is claimed when this method is called, not when the result is
                // subscribed, so a returned Completable that is never subscribed makes later calls
                // complete immediately.
                this.reason = reason
                // retry(2) allows three attempts in all; only after the last one fails is the flag
                // released, so a later call can try again.
                NuguCallManager.initialize(deviceId)
                    .retry(2)
                    .doOnError {
                        NuguLogger.logException(it)
                        initStarted.set(false)
                    }
            } else Completable.complete()
        } ?: Completable.error(IllegalStateException("App Device ID가 지정되지 않음"))
    }

    fun startPendingCall(): Completable {
        return NuguCallManager.startPendingCall()
    }

    /**
     * Stops the service only if an initialization was claimed, then releases the flag so
     * startPendingCall(reason) can run again.
     */
    fun stopPendingCall(){
        if (initStarted.get()) {
            NuguCallManager.stopCallService()
            initStarted.set(false)
        }
    }

    fun checkMissedCalls(): Completable {
        val gidWithDomain = preference.callUserDomain
        // Without a stored user domain the flag is set to false and no request is made.
        return (if (gidWithDomain.isNullOrBlank()) {
            Single.just(false)
        } else {
            // Any returned log counts, so a single missed call sets the flag to true.
            callLogUseCase().getMissedCallLogs()
                .subscribeOn(Schedulers.io())
                .map {
                    it.isNotEmpty()
                }
        })
            .doOnSuccess {
                // On error the flag keeps its previous value, and the error is logged and passed
                // on to the subscriber.
                internalMissedCall.onNext(it)
            }
            .doOnError {
                NuguLogger.logException(it)
            }
            .ignoreElement()
    }

    /**
     * @param action Call request action
     */
    fun makeCall(action: CallRequestAction):Completable{
        // A missing call type throws right away instead of returning a failed Completable.
        if (action.callType==null){
            throw IllegalStateException("NuguCallType is null")
        }
        // listOfNotNull turns a null calleeDid into an empty list.
        return NuguCallManager.makeCall(
            action.calleeNid,action.calleeName,listOfNotNull(action.calleeDid),action.callType
        )
    }

    fun acceptConferenceCall(action: CallRequestAction):Completable{
        // Both values are required; if either is missing, this throws before any call is made.
        val confRoomId = action.confRoomId ?: throw IllegalStateException("conf. room id is null")
        val domain = action.confRoomDomain ?: throw IllegalStateException("conf. room domain is null")
        return NuguCallManager.acceptConferenceCall(confRoomId,domain)
    }

    /**
     * call user action
     *
     * @param type action to be operated on the call
     */
    fun onCallAction(type:CallEndReason){
        NuguCallManager.onCallAction(type)
    }

    /**
     * create conference room API
     *
     * @param confRoomName conference room name to be created
     * @param participantIds member list to participate to the created conf. room
     * @param deviceIds member's device list to participate to the created conf. room
     */
    fun createConference(confRoomName:String, participantIds:List<VoiceConferenceUserParticipantInfo>,deviceIds:List<VoiceConferenceDeviceParticipantInfo>):Single<ConferenceRoomInfo>{
        // The creator's gid comes from the stored gid@domain; without one this throws
        // synchronously.
        val myGid:String = getGid() ?: throw IllegalStateException("My GID is null")
        return NuguCallManager.createConfRoom(
            myGid, confRoomName,participantIds,deviceIds
        )
    }

    fun inviteMember(roomId:String,inviteInfoList:List<InviteInfo>):Completable{
        return NuguCallManager.inviteParticipants(roomId, inviteInfoList)
    }

    fun joinConference(confRoomId:String, expectedExpirationTime:Int):Single<ConferenceRoomInfo>{
        // A missing gid or domain in the reply becomes an empty string, and the last field is
        // always empty.
        return NuguCallManager.joinConfRoom(confRoomId, expectedExpirationTime).map { feedBack ->
            ConferenceRoomInfo(feedBack.gid ?: "", feedBack.domain ?: "", feedBack.conferenceId, "")
        }
    }

    /**
     * setCallOngoing can change this, but the next callScene state overwrites it.
     */
    fun isCallOngoing() = callOngoing

    fun setCallOngoing(value:Boolean) {
        this.callOngoing = value
    }

    fun updateDvice(appDevice: AppDevice){
        // Only a change of id or token triggers a write; a changed type code alone is not stored.
        if (preference.appDeviceId != appDevice.deviceId || preference.appDeviceToken != appDevice.authToken){
            preference.appDeviceId = appDevice.deviceId
            preference.appDeviceToken = appDevice.authToken
            preference.appDeviceTypeCode = appDevice.deviceTypeCode
        }
    }
    fun setPhoneNumber(number:String?){
        // Equal values are skipped, so the preference is written only on a real change.
        if (preference.myPhoneNumber == number) return
        preference.myPhoneNumber = number
    }

    fun setMyUri(myUri: String?) {
        // Uses the same equality check as setPhoneNumber.
        if (preference.callUserDomain == myUri) return
        preference.callUserDomain = myUri
    }

    fun setDeviceState() {
        // Reads the SIM number only when every required phone permission is granted; otherwise
        // nothing changes.
        if (PermissionUtils.hasAllPermissions(ForegroundAwareApplication.instance, PhonePermissions.getRequiredPermissions())) {
            val newPhoneNumber = ForegroundAwareApplication.instance.telephonyManager.getPhoneNumber()
            // The number is compared with the last SIM number seen, not with myPhoneNumber, so a
            // number set through setPhoneNumber stays until the SIM number itself changes.
            if (newPhoneNumber != preference.usimPhoneNumber) {
                preference.usimPhoneNumber = newPhoneNumber
                setPhoneNumber(newPhoneNumber)
            }
        }
    }

    /**
     * Koin resolves the use case on first use, not when the object is created.
     */
    private fun callLogUseCase() = serviceLazy.value

    /** The gid part of the stored gid@domain. */
    private fun getGid(): String? = preference.callUserDomain?.substringBefore("@")
    /**
     * Passed through createConference to NuguCallManager.createConfRoom, together with the device
     * entries below.
     */
    data class VoiceConferenceUserParticipantInfo(
        val gid: String,
        val displayName: String
    )

    data class VoiceConferenceDeviceParticipantInfo(
        val gid: String,
        val displayName: String,
        val deviceId: String
    )
}
