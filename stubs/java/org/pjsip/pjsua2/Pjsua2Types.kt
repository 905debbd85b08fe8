// Stand-ins for the plain value classes of pjsua2 (the native pjsip library's SWIG layer):
// settings, callback parameters, call info and constants, holding what the stand-in engine reads
// and writes.
@file:Suppress("ClassName")

package org.pjsip.pjsua2

class Error(message: String) : Exception(message)

class SWIGTYPE_p_void

class AudDevManager {
    /**
     * Empty here; pjsua2 switches audio to the null sound device.
     */
    fun setNoDev() {}
}

class LogEntry(var msg: String)

class LogConfig {
    var level: Long = 5
    var consoleLevel: Long = 4
    var writer: LogWriter? = null
    var decor: Long = 0x3ffL
}

class UaConfig {
    var userAgent: String? = ""
}

class EpConfig {
    var logConfig = LogConfig()
    var uaConfig = UaConfig()
}

class TlsConfig {
    var method = 0
}

class TransportConfig {
    var port: Long = 0
    var tlsConfig = TlsConfig()
}

class AccountRegConfig {
    var registrarUri = ""
    var timeoutSec: Long = 300
}

class AccountNatConfig {
    var sipOutboundInstanceId: String? = ""
    var viaRewriteUse = 1
    var sipOutboundUse = 1
}

class AccountMediaConfig {
    var srtpUse = 0
}

class StringVector : ArrayList<String>()

class AuthCredInfo(var scheme: String, var realm: String, var username: String?, var dataType: Int, var data: String?)

class AuthCredInfoVector : ArrayList<AuthCredInfo>()

class AccountSipConfig {
    var proxies = StringVector()
    var authCreds = AuthCredInfoVector()
}

class AccountConfig {
    var idUri = ""
    var regConfig = AccountRegConfig()
    var natConfig = AccountNatConfig()
    var mediaConfig = AccountMediaConfig()
    var sipConfig = AccountSipConfig()
}

class SipHeader {
    var hName: String? = ""
    var hValue: String? = ""
}

class SipHeaderVector : ArrayList<SipHeader>()

class SipTxOption {
    var headers = SipHeaderVector()
}

class SdpSession(var wholeSdp: String? = "")

/**
 * useDefaultCallSetting is ignored; in pjsua2, true fills the call settings with their defaults.
 */
class CallOpParam(useDefaultCallSetting: Boolean = false) {
    var statusCode = 0
    var txOption = SipTxOption()
    var sdp = SdpSession()
}

class CallInfo {
    var state = 0
    var lastStatusCode = 0
    var callIdString = ""
    var reasonString = ""
    var xDidString = ""
    var remoteUri = ""
    var remoteIsFocus = false
}

class ConferenceConfig {
    var subscribe = false
    var uri: String? = ""
}

class SipTransaction(var method: String, var statusCode: Int, var state: Int)

class TsxStateEventSrc(var rdata: SipRxData)

class TsxStateEvent(var tsx: SipTransaction, var type: Int, var src: TsxStateEventSrc)

class SipEventBody(var tsxState: TsxStateEvent)

class SipEvent(var body: SipEventBody) {
    constructor(tsx: SipTransaction, type: Int, message: String) :
        this(SipEventBody(TsxStateEvent(tsx, type, TsxStateEventSrc(SipRxData(message, "", "")))))

    constructor(cPtr: Long, cMemoryOwn: Boolean) : this((pjsua2JNI.obj(cPtr) as SipEvent).body)

    companion object {
        @JvmStatic
        fun getCPtr(obj: SipEvent?): Long = pjsua2JNI.ref(obj)
    }
}

class OnCallStateParam(var e: SipEvent)

class OnCallTsxStateParam(var e: SipEvent)

class OnCallSdpCreatedParam(var sdp: SdpSession)

class OnCallRxReinviteParam(var statusCode: Int, var rdata: SipRxData)

class OnRegStateParam(var code: Int, var reason: String, var expiration: Long)

class OnTransportStateParam(var hnd: SWIGTYPE_p_void?)

/** A native vector of conference endpoints, kept as a list in the stand-in heap. */
class ConferenceEndpointVector(private val cPtr: Long, cMemoryOwn: Boolean) {
    companion object {
        @JvmStatic
        fun getCPtr(obj: ConferenceEndpointVector?): Long = obj?.cPtr ?: 0
    }
}

object pjsip_inv_state {
    const val PJSIP_INV_STATE_NULL = 0
    const val PJSIP_INV_STATE_CALLING = 1
    const val PJSIP_INV_STATE_INCOMING = 2
    const val PJSIP_INV_STATE_EARLY = 3
    const val PJSIP_INV_STATE_CONNECTING = 4
    const val PJSIP_INV_STATE_CONFIRMED = 5
    const val PJSIP_INV_STATE_DISCONNECTED = 6
}

object pjsip_status_code {
    const val PJSIP_SC_OK = 200
    const val PJSIP_SC_TEMPORARILY_UNAVAILABLE = 480
}

object pjsip_transport_type_e {
    const val PJSIP_TRANSPORT_TLS = 3
}

object pj_log_decoration {
    const val PJ_LOG_HAS_NEWLINE = 1
    const val PJ_LOG_HAS_CR = 2
}
