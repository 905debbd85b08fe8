/*
 * Drives one SIP user agent through the pjsua2 native library: a shared endpoint is created and
 * initialized, a TLS transport and the library are started, an account registers with the
 * registrar, and one call at a time is placed, answered, re-invited, declined or hung up. Library
 * events arrive through the ConferenceCallback methods, which read the current call's state and
 * SDP fields and pass them on to the NuguCallEvents callback. The methods depend on an order:
 * initialize, then register, then call operations, with unregisterUser and release at the end.
 * Work on the endpoint in initialize and release goes through a main-looper handler, which also
 * retries failed re-INVITEs and defers deleting finished calls. The registrar host and user id
 * saved by doStart, the asserted identity saved by makeCall, and the single currentCall and
 * conference are state shared across methods.
 */
package nugu.call.sip

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import nugu.call.sip.common.CallDump
import nugu.call.sip.common.Feature
import nugu.call.sip.common.Logger
import nugu.call.sip.common.MainThreadChecker
import java.util.Calendar
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.AuthCredInfo
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.ConferenceConfig
import org.pjsip.pjsua2.EpConfig
import org.pjsip.pjsua2.Error
import org.pjsip.pjsua2.SipHeader
import org.pjsip.pjsua2.TransportConfig
import org.pjsip.pjsua2.pj_log_decoration
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsip_status_code
import org.pjsip.pjsua2.pjsip_transport_type_e

/**
 *  Pjsip Library Wrapper Class
 */
class PjsipManager private constructor(
    context: Context?, private val callback: NuguCallEvents
) : ConferenceCallback {

    /**
     * Registrar host taken from the bundle's domain key by doStart; doRegister uses it for the
     * registrar URI and the TLS proxy route, and initialize resets it to null.
     */
    private var registrarHost: String? = null
    /**
     * SIP user saved by doStart; doRegister builds the account id URI from it as sip:<userId>.
     */
    private var userId: String? = null
    /**
     * Caller URI set by makeCall only for the mdn and t114 call types; the two re-INVITE methods
     * add it as P-Asserted-Identity only when it is non-null and their needPAI flag is set.
     */
    private var assertedId: String? = null
    private var epConfig: EpConfig? = null
    private var transportConfig: TransportConfig? = null
    private var logWriter: PjsipLogWriter? = null
    private var account: SipAccount? = null
    /**
     * The one active call. makeCall fills it only while it is null, onIncomingCall takes a call
     * only when it is null or the same object, and the DISCONNECTED handling deletes and clears it
     * after a delay.
     */
    var currentCall: VoiceVideoCall? = null
    /**
     * Conference created alongside a call whose target or peer is a conference focus; stays null
     * when creation throws, and is deleted with the call once it ends.
     */
    private var conference: SipConference? = null
    /**
     * Local port of the TLS transport that doStart creates.
     */
    private val port : Long = 5061
    /**
     * Main-looper handler set by initialize. It runs endpoint work, retries re-INVITEs and defers
     * call cleanup; while it is null, every post through it is skipped.
     */
    private var handler: Handler? = null

    companion object {
        /**
         * Returns the process-wide instance. Only the first call creates it, so later calls get
         * the first instance and their callback argument is ignored.
         */
        fun getOrCreate(
            context: Context?, callback: NuguCallEvents
        ): PjsipManager {
            if (instance == null) {
                instance = PjsipManager(context = context, callback = callback)
            }
            return instance!!
        }

        private var instance: PjsipManager? = null
        private const val TAG = "NUGUCALL_SDK_SIP:2.0.33 PJSIPManager"
        val tag = TAG

        fun getEndpoint():SipEndpoint? {
            return endpoint
        }
        /**
         * Held in the companion, so the endpoint is shared by the class rather than owned by an
         * instance; initialize creates it when null, setEndpoint can replace it and release clears
         * it.
         */
        private var endpoint: SipEndpoint? = null

        fun setEndpoint(endpoint: SipEndpoint?) {
            this.endpoint = endpoint
        }

        /**
         * Runs once when the class is first loaded, so the pjsua2 native library is loaded before
         * any instance or endpoint exists.
         */
        init {
            Logger.info(TAG,"loadLibrary start")
            System.loadLibrary("pjsua2")
            Feature.getInstance()
            Logger.info(TAG,"loadLibrary finish")
        }

        /**
         * initialize passes this value to the endpoint as both its log level and its console log
         * level.
         */
        private var startTime: Long = 0

        fun getStartTime(): Long {
            return startTime
        }

        fun setStartTime(startTime: Long) {
            this.startTime = startTime
        }
    }

    /**
     * Runs the block at once on the main thread; from any other thread it is posted to the
     * main-looper handler and runs later, so code after the call cannot assume it has run. With a
     * null handler the block is dropped.
     */
    private fun runOnSipThread(block: () -> Unit) {
        if (MainThreadChecker.isMainThread()) {
            block()
        } else {
            handler?.post { block() }
        }
    }


    /**
     * Builds the account configuration from the host and user saved by doStart plus the DID and
     * call token in the bundle, then creates a fresh SipAccount. Registration results come back
     * through onError. If account creation throws, callback.onConnected is called and the
     * do_register CallDump entry is skipped.
     */
    fun doRegister(bundle: Bundle) {
        Logger.info(TAG,"do_register")
        val accountConfig = AccountConfig().apply {
            idUri = "sip:$userId"
            regConfig.registrarUri = "sip:$registrarHost"
            // Registration expiry of 3600 seconds, one hour.
            regConfig.timeoutSec = 3600L
            natConfig.sipOutboundInstanceId = bundle.getString(CallSignalUtil.myDidKey)
            natConfig.viaRewriteUse = 0
            natConfig.sipOutboundUse = 0
            // 2: SRTP mandatory, 0: SRTP disabled
            if (Feature.isSrtpOptActive()) {
                mediaConfig.srtpUse = 2
            } else {
                mediaConfig.srtpUse = 0
            }
        }
        // The proxy list is rebuilt on each call; a TLS proxy route is added for any host value
        // other than the empty string.
        accountConfig.sipConfig.proxies.apply {
            clear()
            if (registrarHost?.isEmpty() != true) {
                add("sip:$registrarHost;transport=tls")
            }
        }
        // One credential for any realm, with the DID as user name and the call token as the
        // secret.
        accountConfig.sipConfig.authCreds.apply {
            clear()
            add(
                AuthCredInfo(
                    "Digest",
                    "*",
                    bundle.getString(CallSignalUtil.myDidKey),
                    0,
                    bundle.getString(CallSignalUtil.myCallTokenKey)
                )
            )
        }
        try {
            if (account == null) {
                account = SipAccount(this)
                account?.create(accountConfig)
            } else {
                // An existing account is shut down and deleted before the new one is created, so
                // only one account object exists.
                Logger.warn(TAG,"Account is not NULL ")
                account?.shutdown()
                account?.delete()
                account = null
                account = SipAccount(this)
                account?.create(accountConfig)
            }
        } catch (e: Exception) {
            Logger.error(TAG,"Account create Fail!!! ${e.message}")
            callback.onConnected()
            return
        }
        CallDump.getInstance().append("do_register")
    }

    /**
     * Saves host and user from the bundle, then creates the TLS transport and starts the library.
     * When the library already reports the running state it returns before saving, so the earlier
     * host and user stay. A transportCreate failure skips libStart; every failure is only logged,
     * so register still goes on to doRegister.
     */
    fun doStart(bundle: Bundle) {
        Logger.info(TAG,"do_start")

        // 4: library is already running
        if (endpoint != null && endpoint?.libGetState() == 4) {
            Logger.warn(TAG,"do_start endPoint is not null")
            return
        }

        // Save SIP domain
        registrarHost = bundle.getString(CallSignalUtil.domainKey)

        // Save user id
        userId = bundle.getString(CallSignalUtil.myUriKey)

        endpoint?.audDevManager()?.setNoDev()
        transportConfig = TransportConfig()
        try {
            transportConfig?.port = port
            // 33: TLS 1.2
            transportConfig?.tlsConfig?.method = 33
            endpoint?.transportCreate(
                pjsip_transport_type_e.PJSIP_TRANSPORT_TLS,
                transportConfig
            )
        } catch (e: Exception) {
            Logger.error(TAG,"EndPoint transportCreate Fail!!! ${e.message}")
            return
        }
        try {
            endpoint?.libStart()
        } catch (e: Exception) {
            Logger.error(TAG,"EndPoint libStart Fail!!! ${e.message}")
            return
        }
    }

    /**
     * Hangs up the current call with status 200 and a Reason header carrying the reason text. With
     * no account or no current call nothing is sent but end_call is still recorded; a hangup
     * exception records a different CallDump entry and returns.
     */
    fun endCall(reason: String?, detail: String?) {
        Logger.info(TAG,"end_call")
        if (account != null) {
            // A thread other than the main thread is registered with the library before any
            // library call, once per thread; a registration failure is logged and the method goes
            // on.
            if (!MainThreadChecker.isMainThread()){
                try {
                    if (endpoint != null && !endpoint!!.libIsThreadRegistered()){
                        endpoint?.libRegisterThread(Thread.currentThread().name)
                    }
                }catch (e :Exception){
                    Logger.error(TAG,"libRegisterThread Fail!!! ${e.message}")
                }
            }

            val prm = CallOpParam().apply { statusCode = pjsip_status_code.PJSIP_SC_OK }
            val info = SipHeader().apply {
                hName = "Reason"
                hValue = reason
            }
            prm.txOption.headers.add(info)
            try {
                currentCall?.hangup(prm)
            } catch (e: Exception) {
                Logger.error(TAG,"end_call hangup : ${e.message}")
                CallDump.getInstance().append("end_call exception hangup")
                return
            }
        } else {
            Logger.error(TAG,"Account is null")
        }
        CallDump.getInstance().append("end_call")
    }

    /**
     * Creates the endpoint when needed, then creates and initializes the library with a log writer
     * and the given user agent. Because runOnSipThread may only post the block, the host and user
     * reset after it can run before the endpoint exists. A failure is recorded in CallDump and
     * ends the block without libInit.
     */
    fun initialize(userAgent: String) {
        Logger.info(TAG,"initialize")
        if(handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        this.runOnSipThread {
            if (endpoint == null){
                endpoint = SipEndpoint()
            }
            try {
                endpoint?.libCreate()
                epConfig = EpConfig()
                epConfig?.logConfig?.level = getStartTime()
                epConfig?.logConfig?.consoleLevel = getStartTime()
                val logCfg = epConfig?.logConfig
                logWriter = PjsipLogWriter()
                logCfg!!.writer = logWriter
                // Clears the carriage-return and newline flags from the log decoration and keeps
                // every other bit, so lines handed to the writer carry no line ending.
                logCfg.decor =
                    logCfg.decor and (pj_log_decoration.PJ_LOG_HAS_CR or pj_log_decoration.PJ_LOG_HAS_NEWLINE).toLong().inv()

                epConfig?.uaConfig?.userAgent = userAgent

                endpoint?.libInit(epConfig)
            } catch (e: Exception) {
                e.let { CallDump.getInstance().append("initialize-libCreate-exception") }
                Logger.error(tag,"EndPoint libCreate Fail!!! ${e.message}")
                return@runOnSipThread
            }
        }

        registrarHost = null
        userId = null
        return
    }

    /**
     * Re-INVITEs the current call after an IP change. With restartRegisterReg the current
     * transport is shut down first; a failure there is logged and the re-INVITE still goes ahead.
     * The re-INVITE SDP from the bundle, or the empty string when absent, is put on the call with
     * alternateSdpActive set before queueReinvite sends it. With no account only an error and a
     * CallDump entry are recorded.
     */
    fun ipChangedReinvite(bundle: Bundle, needPAI: Boolean, restartRegisterReg : Boolean) {
        Logger.info(TAG,"ipChangedReinvite")
        if (account != null) {
            if (!MainThreadChecker.isMainThread()){
                try {
                    if (endpoint != null && !endpoint!!.libIsThreadRegistered()){
                        endpoint?.libRegisterThread(Thread.currentThread().name)
                    }
                }catch (e :Exception){
                    Logger.error(TAG,"libRegisterThread Fail!!! ${e.message}")
                }
            }
            if(restartRegisterReg) {
                try {
                    endpoint?.transportShutdown(endpoint!!.getTransportHandle())
                } catch (e: Exception) {
                    Logger.error(TAG, "transportShutdown : ${e.message}")
                }
            }
            currentCall?.alternateSdpActive = true
            currentCall?.audioOnlySdp = bundle.getString(CallSignalUtil.getSdpReinvite()) ?: ""
            val prm = CallOpParam(true)
            if (needPAI && assertedId != null) {
                val info = SipHeader().apply {
                    hName = "P-Asserted-Identity"
                    hValue = "<sip:$assertedId>"
                }
                prm.txOption.headers.add(info)
            }
            try {
                queueReinvite(prm)
            } catch (e: Exception) {
                Logger.error(TAG,"reinvite : ${e.message}")
                CallDump.getInstance().append("queueReinvite-exception")
                return
            }
        } else {
            Logger.error(TAG,"Account is null")
            CallDump.getInstance().append("Account is null")
        }
    }

    /**
     * Only stores the answer SDP on the current call, with null turned into the empty string;
     * without a current call nothing happens.
     */
    fun ipChangedAnswer(answerSdp: String?) {
        Logger.info(TAG,"NUGUCALL_EVENT_CALL_RECV_REINVITE_OFFER : SEND IPCHANGED REINVITE ANSWER")
        currentCall?.ipChangedSdp = answerSdp ?: ""
    }

    /**
     * Places an outgoing call only when no call exists and an account has been created. Headers
     * depend on the call type: a t114 call gets X-type, an X-alias when the gid is non-empty,
     * P-Asserted-Identity with Privacy id, and X-key; an mdn call gets the same without X-key; any
     * other type gets X-type and possibly X-alias. X-type is added even when the type is null.
     */
    fun makeCall(bundle: Bundle) {
        if (currentCall == null) {
            if (account != null) {
                if (!MainThreadChecker.isMainThread()){
                    try {
                        if (endpoint != null && !endpoint!!.libIsThreadRegistered()){
                            endpoint?.libRegisterThread(Thread.currentThread().name)
                        }
                    }catch (e :Exception){
                        Logger.error(TAG,"libRegisterThread Fail!!! ${e.message}")
                    }
                }
                currentCall = VoiceVideoCall(account!!, -1, this).apply {
                    offerSdp = bundle.getString(CallSignalUtil.getSdpOffer()) ?: ""
                    callMode = VoiceVideoCall.getModeVoice()
                    upgradeReq = bundle.getBoolean(CallSignalUtil.isOutCallKey, false)
                }

                val prm = CallOpParam(true)
                val callType = bundle.getString(CallSignalUtil.callTypeKey)
                Logger.info(TAG,"call type $callType")
                prm.txOption.headers.add(SipHeader().apply {
                    hName = "X-type"
                    hValue = callType
                })
                val alias = bundle.getString(CallSignalUtil.myGidKey)
                if (alias.isNullOrEmpty().not()) {
                    prm.txOption.headers.add(SipHeader().apply {
                        hName = "X-alias"
                        hValue = alias
                    })
                }
                if (TextUtils.equals(callType, CallSignalUtil.mdnType) || TextUtils.equals(
                        callType,
                        CallSignalUtil.t114Type
                    )
                ) {
                    prm.txOption.headers.add(SipHeader().apply {
                        hName = "P-Asserted-Identity"
                        hValue = "<sip:${bundle.getString(CallSignalUtil.callerMdnUriKey)}>"
                    })
                    assertedId = bundle.getString(CallSignalUtil.callerMdnUriKey)
                    prm.txOption.headers.add(SipHeader().apply {
                        hName = "Privacy"
                        hValue = "id"
                    })
                }

                if (TextUtils.equals(callType, CallSignalUtil.t114Type)) {
                    prm.txOption.headers.add(SipHeader().apply {
                        hName = "X-key"
                        hValue = bundle.getString(CallSignalUtil.t114Key)
                    })
                }

                try {
                    val remoteParty: String?
                    val toName = bundle.getString(CallSignalUtil.toNameKey)
                    // Without a display name the target is sip:<callee>; with one, for example
                    // Front Desk, it becomes "Front Desk"<sip:<callee>> and the name is kept as
                    // the call's remoteParty.
                    if (toName.isNullOrEmpty()) {
                        remoteParty =  "sip:"+bundle.getString(CallSignalUtil.calleeUriKey)
                    } else {
                        remoteParty = "\"${toName}\"<sip:${bundle.getString(CallSignalUtil.calleeUriKey)}>"
                        currentCall?.remoteParty = toName
                    }
                    // The conference-call flag is stored as localHold and decides whether a
                    // conference is created for the target URI.
                    currentCall?.localHold = bundle.getBoolean(CallSignalUtil.isConfCallKey, false)
                    if (currentCall!!.localHold) {
                        val confCfg = ConferenceConfig().apply {
                            subscribe = false
                            uri = remoteParty
                        }
                        conference = SipConference(confCfg,this)
                        try {
                            conference?.create(account, confCfg)
                        } catch (e: Error) {
                            // A conference that cannot be created is dropped and the call still
                            // goes ahead.
                            conference = null
                        }
                    }
                    // Sent last: the answer can come at once, and its CONFIRMED looks for the conference.
                    currentCall?.makeCall(
                        remoteParty,
                        prm
                    )
                } catch (e: Exception) {
                    // Any failure while building the target or placing the call deletes the new
                    // call object and clears currentCall, so a later makeCall can start over.
                    Logger.error(TAG,"make_outgoing_call makeCall : ${e.message}")
                    currentCall?.delete()
                    currentCall = null
                    return
                }
                // The video flag and the Call-ID log are set only after makeCall has succeeded.
                currentCall?.videoEnable = bundle.getBoolean(CallSignalUtil.isVideoCallKey)
                val callIdString = currentCall?.getInfo()?.callIdString
                if (callIdString.isNullOrEmpty().not()) {
                    val calendar = Calendar.getInstance()
                    Logger.info(TAG,"CallID (MAKECALL) : $callIdString Time : ${calendar.time}")
                }

            } else {
                Logger.warn(TAG,"currentAccount is null")
            }
        } else {
            Logger.warn(TAG,"currentCall is not null")
        }
    }

    /**
     * Sends a room request (create, join by PIN, invite) to the conference focus through a conference of this
     * account; answered once with the focus's status code and SIP message, or 500 when it cannot be sent.
     */
    fun requestConfRoom(request: SipConference.() -> Unit, answered: (Int, String) -> Unit) {
        val room = SipConference(ConferenceConfig(), this)
        // The room is deleted inside its answer handler, just before the caller's answered runs,
        // so each room object serves a single request.
        room.roomAnswer = { code, message ->
            room.delete()
            answered(code, message)
        }
        try {
            room.create(account, ConferenceConfig())
            room.request()
        } catch (e: Exception) {
            Logger.error(TAG, "requestConfRoom : ${e.message}")
            // When create or the request throws, answered gets 500 and an empty message, and the
            // room is not deleted here.
            answered(500, "")
        }
    }

    /**
     * Only stores the answer SDP as the current call's resumeSdp, with null turned into the empty
     * string.
     */
    fun answerCallReinvite(answerSdp: String?) {
        Logger.info(TAG,"NUGUCALL_EVENT_CALL_RECV_REINVITE_OFFER : SEND OUTCALL REINVITE ANSWER")
        currentCall?.resumeSdp = answerSdp ?: ""
    }

    /**
     * Sends the re-INVITE and, when it throws, retries with the same parameters every 1000 ms on
     * the handler. Retries stop on success or once the call is gone; in that case every pending
     * message and callback on the handler is removed, not only the retry. Example: two failures
     * then a success give three attempts spread over about 2 seconds.
     */
    fun queueReinvite(prm: CallOpParam) {
        if (handler == null || currentCall == null) {
            handler?.removeCallbacksAndMessages(null)
            CallDump.getInstance().append("queueReinvite removeCallbacksAndMessages")
            return
        }
        try {
            currentCall?.reinvite(prm)
            CallDump.getInstance().append("reinvite")
        } catch (e: Exception) {
            CallDump.getInstance().append("reinvite-exception")
            handler?.postDelayed({ queueReinvite(prm) }, 1000L)
        }
    }

    /**
     * Starts the transport and library, then creates the account; doRegister must follow doStart
     * because it reads the host and user that doStart saves.
     */
    fun register(bundle: Bundle) {
        Logger.info(TAG,"register")
        if (!MainThreadChecker.isMainThread()){
            try {
                if (endpoint != null && !endpoint!!.libIsThreadRegistered()){
                    endpoint?.libRegisterThread(Thread.currentThread().name)
                }
            }catch (e :Exception){
                Logger.error(TAG,"libRegisterThread Fail!!! ${e.message}")
            }
        }
        doStart(bundle)
        doRegister(bundle)
    }

    /**
     * Destroys and deletes the shared endpoint through runOnSipThread; if libDestroy throws, the
     * endpoint reference stays set.
     */
    fun release() {
        Logger.info(TAG,"release")
        this.runOnSipThread {
            try {
                // 3: no SIP messages are sent or received while shutting down
                endpoint?.libDestroy(3)
                endpoint?.delete()
                endpoint = null
            } catch (e: Exception) {
                e.let { CallDump.getInstance().append("release-libDestroy-exception") }
                Logger.error(tag,"EndPoint libDestroy Fail!!! ${e.message}")
                return@runOnSipThread
            }
        }

    }

    /**
     * Turns registration off, then shuts down and deletes the account. callback.onDisconnected is
     * called even when any of these steps throws, and a throw can leave account non-null.
     */
    fun unregisterUser() {
        Logger.info(TAG,"unregisterUser Start")
        CallDump.getInstance().append("unregisterUser")
        if (!MainThreadChecker.isMainThread()){
            try {
                if (endpoint != null && !endpoint!!.libIsThreadRegistered()){
                    endpoint?.libRegisterThread(Thread.currentThread().name)
                }
            }catch (e :Exception){
                Logger.error(TAG,"libRegisterThread Fail!!! ${e.message}")
            }
        }
        try {
            account?.setRegistration(false)
            account?.shutdown()
            account?.delete()
            account = null
        }catch (e :Exception){
            Logger.error(TAG,"Account setRegistration Fail!!! ${e.message}")
        }

        callback.onDisconnected()
        Logger.info(TAG,"unregisterUser End")
    }

    // region ConferenceCallback implementation

    @Throws(InterruptedException::class)
    override fun onStart() {
        // Passes the current call's reinviteSdp to callback.onResume; null when there is no
        // current call.
        callback.onResume(currentCall?.reinviteSdp)
    }

    /**
     * Maps the library call state to callback events. The state is read from the call passed in,
     * while Call-ID, reason and SDP fields are read from currentCall.
     */
    override fun onCallStateChanged(call: VoiceVideoCall) {
        var cause : Int? = null
        val state = call.getInfo().state
        val callIdString = currentCall?.getInfo()!!.callIdString
        if (callIdString.isNullOrEmpty().not()) {
            Logger.info(TAG,"notifyCallState callIdString : ${currentCall?.getInfo()!!.callIdString}")
        }
        val reasonString = currentCall?.getInfo()!!.reasonString
        if (reasonString.isNullOrEmpty().not()) {
            Logger.info(TAG,"notifyCallState reasonString : ${currentCall?.getInfo()!!.reasonString}")
        }
        val xDidString = currentCall?.getInfo()!!.xDidString
        if (xDidString.isNullOrEmpty().not()) {
            Logger.info(TAG,"notifyCallState xDidString : ${currentCall?.getInfo()!!.xDidString}")
        }
        when (state) {
            pjsip_inv_state.PJSIP_INV_STATE_CALLING -> {
                Logger.info(TAG,"CALL STATE CALLING")
                val callId = currentCall?.getInfo()?.callIdString
                if (callId != null) {
                    callback.onTransfer(callId)
                } else {
                    Logger.error(TAG,"CALL ID NULL!!!!")
                }
            }
            pjsip_inv_state.PJSIP_INV_STATE_INCOMING -> {
                Logger.info(TAG,"CALL STATE INCOMING")
            }
            pjsip_inv_state.PJSIP_INV_STATE_EARLY -> {
                Logger.info(TAG,"CALL STATE EARLY")
                // A 183 reports early media through callback.onReinvite together with the
                // early-media SDP; any other EARLY code, such as 180, goes to callback.onAccept.
                // The remote party is empty when no display name was known.
                if(call.getInfo().lastStatusCode == 183){
                    Logger.info(TAG,"NUGUCALL_EVENT_CALL_PROGRESS!!!!! ")
                    val callIdForProgress = (currentCall?.remoteParty ?: "")
                    val callId = currentCall?.getInfo()?.callIdString ?: ""
                    callback.onReinvite(callIdForProgress, callId, currentCall?.earlyMediaSdp, call.earlyMedia)
                    val calendar = Calendar.getInstance()
                    Logger.info(TAG,"CallID (PROGRESS 183) : $callId Time : ${calendar.time}")
                }else {
                    val callIdForProgress = (currentCall?.remoteParty ?: "")
                    val callId = currentCall?.getInfo()?.callIdString ?: ""
                    callback.onAccept(callIdForProgress, callId, call.earlyMedia)
                    val calendar = Calendar.getInstance()
                    Logger.info(TAG,"CallID (PROGRESS 180) : $callId Time : ${calendar.time}")

                }
            }
            pjsip_inv_state.PJSIP_INV_STATE_CONNECTING -> {
                Logger.info(TAG,"CALL STATE CONNECTING")
                val callId = currentCall?.getInfo()?.callIdString
                if (callId != null) {
                    callback.onMute(callId)
                } else {
                    Logger.error(TAG,"CALL ID NULL!!!!")
                }

            }
            pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED -> {
                Logger.info(TAG,"CALL STATE CONFIRMED")
                // callback.onHangup receives the answer SDP; when a conference exists and the
                // remote side is a focus, the conference subscription is turned on.
                callback.onHangup(currentCall?.answerSdp)
                if (conference != null) {
                    val focusInfo = call.getInfo()

                    if (focusInfo.remoteIsFocus) {
                        conference?.subscribeConference(true)
                    }
                }
            }
            pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED -> {
                Logger.info(TAG,"CALL STATE PJSIP_INV_STATE_DISCONNECTED")
                try {
                    // The last status code and the Reason text are parsed into a CallReason; a
                    // missing status code counts as 0.
                    cause = currentCall?.getInfo()?.lastStatusCode ?: 0
                    val reasonString = currentCall?.getInfo()?.reasonString
                    val callReason = CallSignalUtil.parseReasonHeader(
                        cause, reasonString
                    )
                    callback.onCallEnd(cause, callReason)
                } catch (e: IllegalArgumentException) {
                    // When parsing rejects its input, a default reason with release type ncs keeps
                    // the real status code; any other error reports cause 0 with the same default.
                    cause = currentCall?.getInfo()?.lastStatusCode ?: 0
                    val defaultCallReason = CallSignalUtil.CallReason().apply {
                        releaseType = CallSignalUtil.ReleaseType.ncs
                        this.cause = cause ?: 0
                    }
                    callback.onCallEnd(cause, defaultCallReason)

                } catch (e: Exception) {
                    Logger.error(TAG,e.message)
                    cause = 0
                    val defaultCallReason = CallSignalUtil.CallReason().apply {
                        releaseType = CallSignalUtil.ReleaseType.ncs
                        this.cause = 0
                    }
                    callback.onCallEnd(cause, defaultCallReason)
                }

                // The conference and call are deleted 100 ms later on the handler instead of
                // inside this callback; a makeCall in that window still sees currentCall set and
                // is refused.
                handler?.postDelayed({
                    if (conference != null) {
                        conference!!.delete()
                        conference = null
                    }
                    if (currentCall != null) {
                        currentCall!!.delete()
                        currentCall = null
                    }
                }, 100)
            }
        }
    }

    /**
     * Takes an incoming call as the current call and reports it through callback.onOffer with the
     * account's SDP, the peer name, the Call-ID and the hold and video flags. The peer name is the
     * text between the first two quotes of the remote URI, for example "Front Desk" <sip:…> gives
     * Front Desk; a URI not starting with a quote gives unknown peer name. A focus peer gets a
     * conference and localHold true, and video is on when the account SDP has an m=video line.
     */
    override fun onIncomingCall(
        call: VoiceVideoCall) {
        Logger.info(TAG,"notifyIncomingCall")
        // A second incoming call while another call is active is dropped; deleting its call
        // object also ends it.
        if (currentCall != null && currentCall !== call) {
            Logger.warn(TAG,"currentCall is not null")
            call.delete()
            return
        }
        currentCall = call

        currentCall?.callMode = VoiceVideoCall.getModeVideo()
        val peerName: String = currentCall?.getInfo()!!.remoteUri.let {
            if (it!![0] == '\"') {
                it.substringAfter('\"').substringBefore('\"')
            } else {
                "unknown peer name"
            }
        }

        val focusInfo = call.getInfo()
        if (focusInfo.remoteIsFocus) {
            val confCfg = ConferenceConfig().apply {
                subscribe = false
                uri = currentCall?.getInfo()!!.remoteUri
            }
            conference = SipConference(confCfg,this)
            try {
                conference?.create(account, confCfg)
            } catch (e: Error) {
                conference = null
            }
            currentCall?.localHold = true
        } else {
            currentCall?.localHold = false
        }
        currentCall?.videoEnable =
            account?.sdp!!.contains("m=video")
        currentCall?.remoteParty = peerName

        callback.onOffer(
            account?.sdp!!,
            peerName,
            currentCall?.getInfo()!!.callIdString,
            currentCall?.remoteHold!!,
            currentCall!!.videoEnable,
            currentCall!!.localHold
        )
        val calendar = Calendar.getInstance()
        Logger.info(TAG,"CallID (INCOMING) : ${currentCall?.getInfo()!!.callIdString} Time : ${calendar.time}")

    }

    /**
     * Reports registration results: a non-zero expiration means a register attempt, zero an
     * unregister, and any code from 200 to 299 counts as success because statusCode / 100 is then
     * 2. Example: 200 with 3600 calls callback.onHold, 403 with 3600 calls callback.onConnected,
     * 200 with 0 calls callback.onDisconnected, and a failed unregister is only logged.
     */
    override fun onError(statusCode: Int, reason: String, expiration: Long) {
        Logger.info(TAG,"notifyRegState")
        if (expiration.toInt() != 0) {
            if (statusCode / 100 == 2) {
                Logger.info(TAG,"Registration success")
                callback.onHold()
            } else {
                Logger.error(TAG,"Registration Fail : $reason")
                callback.onConnected()
            }
        } else {
            if (statusCode / 100 == 2) {
                Logger.info(TAG,"UnRegistration success")
                callback.onDisconnected()
            } else {
                Logger.error(TAG,"UnRegistration Fail : $reason")
            }
        }
    }

    @Throws(InterruptedException::class)
    override fun onStop() {
        // Passes the current call's upgradeAnswerSdp to callback.onRelease.
        callback.onRelease(currentCall?.upgradeAnswerSdp)
    }

    override fun onMuteChanged(mute: Boolean) {
        // Passes the current call's videoOfferSdp and the mute flag to callback.onVideoToggle.
        callback.onVideoToggle(currentCall?.videoOfferSdp, mute)
    }

    override fun onConferenceCreated() {
        // Passes the current call's ackSdp to callback.onUnmute.
        callback.onUnmute(currentCall?.ackSdp)
    }

    override fun onConferenceUpdated() {
        // Passes the conference's room info to callback.onSessionInfo; null when no conference
        // exists.
        callback.onSessionInfo(conference?.getRoomInfo())
    }

    @Throws(InterruptedException::class)
    override fun onRelease() {
        // Passes the current call's holdAnswerSdp to callback.onPrepare.
        callback.onPrepare(currentCall?.holdAnswerSdp)
    }

    // endregion

    fun answerCall(bundle: Bundle, callId: String?) {
        // Answers the current call with status 200, sending the SDP answer from the bundle as the
        // whole SDP; failures are only logged.
        Logger.info(TAG,"answer_call")
        if (account != null) {
            if (!MainThreadChecker.isMainThread()){
                try {
                    if (endpoint != null && !endpoint!!.libIsThreadRegistered()){
                        endpoint?.libRegisterThread(Thread.currentThread().name)
                    }
                }catch (e :Exception){
                    Logger.error(TAG,"libRegisterThread Fail!!! ${e.message}")
                }
            }
            val prm = CallOpParam().apply {
                statusCode = pjsip_status_code.PJSIP_SC_OK
                sdp.wholeSdp = bundle.getString(CallSignalUtil.sdpAnswerKey)
            }
            try {
                currentCall?.answer(prm)
            } catch (e: Exception) {
                Logger.error(TAG,"answer_call answer : ${e.message}")
                return
            }
        } else {
            Logger.error(TAG,"Account is null")
        }
    }

    /**
     * Same flow as ipChangedReinvite, except that the call is marked holdPending and the bundle
     * SDP is stored as videoSdp before queueReinvite.
     */
    fun callSwitchReinvite(bundle: Bundle, needPAI: Boolean, restartRegisterReg : Boolean) {
        Logger.info(TAG,"callSwitchReinvite")
        if (account != null) {
            if (!MainThreadChecker.isMainThread()){
                try {
                    if (endpoint != null && !endpoint!!.libIsThreadRegistered()){
                        endpoint?.libRegisterThread(Thread.currentThread().name)
                    }
                }catch (e :Exception){
                    Logger.error(TAG,"libRegisterThread Fail!!! ${e.message}")
                }
            }
            if(restartRegisterReg) {
                try {
                    endpoint?.transportShutdown(endpoint!!.getTransportHandle())
                } catch (e: Exception) {
                    Logger.error(TAG, "transportShutdown : ${e.message}")
                }
            }
            currentCall?.holdPending = true
            currentCall?.videoSdp = bundle.getString(CallSignalUtil.getSdpReinvite()) ?: ""
            val prm = CallOpParam(true)
            if (needPAI && assertedId != null) {
                val info = SipHeader().apply {
                    hName = "P-Asserted-Identity"
                    hValue = "<sip:$assertedId>"
                }
                prm.txOption.headers.add(info)
            }
            try {
                queueReinvite(prm)
            } catch (e: Exception) {
                Logger.error(TAG,"reinvite : ${e.message}")
                CallDump.getInstance().append("queueReinvite-exception")
                return
            }
        } else {
            Logger.error(TAG,"Account is null")
            CallDump.getInstance().append("Account is null")
        }
    }

    /**
     * Only stores the answer SDP as the current call's switchSdp, with null turned into the empty
     * string.
     */
    fun callSwitchAnswer(answerSdp: String?) {
        Logger.info(TAG,"NUGUCALL_EVENT_CALL_RECV_REINVITE_OFFER : SEND CALL SWITCH REINVITE ANSWER")
        currentCall?.switchSdp = answerSdp ?: ""
    }

    /**
     * Rejects the current call with the temporarily unavailable status and a Reason header. Unlike
     * endCall, a hangup failure records nothing in CallDump; the decline_call entry is written
     * after a successful or skipped hangup.
     */
    fun decline_call(reason: String?, detail: String?) {
        Logger.info(TAG,"decline_call")
        if (account != null) {
            if (!MainThreadChecker.isMainThread()){
                try {
                    if (endpoint != null && !endpoint!!.libIsThreadRegistered()){
                        endpoint?.libRegisterThread(Thread.currentThread().name)
                    }
                }catch (e :Exception){
                    Logger.error(TAG,"libRegisterThread Fail!!! ${e.message}")
                }
            }
            val prm = CallOpParam().apply {
                statusCode = pjsip_status_code.PJSIP_SC_TEMPORARILY_UNAVAILABLE
                val info = SipHeader().apply {
                    hName = "Reason"
                    hValue = reason
                }
                txOption.headers.add(info)
            }
            try {
                currentCall?.hangup(prm)
            } catch (e: Exception) {
                Logger.error(TAG,"decline_call hangup : ${e.message}")
                return
            }
        } else {
            Logger.error(TAG,"Account is null")
        }
        CallDump.getInstance().append("decline_call")
    }

}
