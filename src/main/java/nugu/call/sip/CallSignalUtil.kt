/*
 * Holds the string keys and numeric codes of the call signalling layer, builds and parses Reason
 * header values, and rewrites SDP candidate lines. buildReasonHeader turns a CallEndReason number
 * into a tag;cause;text string. parseReasonHeader turns a status code and header value back into a
 * CallReason, and accepts both that form and older bare tokens. filterSdp copies each SDP line
 * through and adds the lines that SdpCandidateRewriter produces before some candidate lines.
 */
package nugu.call.sip

import nugu.call.sip.common.Logger
import nugu.call.sip.common.SdpCandidateRewriter

object CallSignalUtil {
    private var logTag = "NUGUCALL_SDK_SIP:2.0.33 NUGUCallGlobalUtil"

    /**
     * Keys and type names are plain strings; only the two SDP keys are private, and they are read
     * through getSdpOffer and getSdpReinvite.
     */
    val toNameKey = "TO_NAME"
    val dtmfKey = "DTMF_STR"
    val isVideoCallKey = "IS_VIDEO_CALL"
    val isConfCallKey = "IS_CONF_CALL"
    val isOutCallKey = "IS_OUT_CALL"

    val d2dType = "d2d"
    val allType = "all"
    val appType = "app"
    val spkType = "spk"
    val mdnType = "mdn"
    val t114Type = "t114"
    val conferenceType = "conference"

    val callTypeKey = "CALL_TYPE_STR"
    val domainKey = "NUGUCALL_DOMAIN"
    val myUriKey = "MY_URI"
    val myGidKey = "MY_GID"
    val myDidKey = "MY_DID"
    val userAgentKey = "USER_AGENT"
    val myCallTokenKey = "MY_CALL_TOKEN"
    val calleeUriKey = "CALLEE_URI"
    val calleeDidKey = "CALLEE_DID"
    val callMediaTypeKey = "CALL_MEDIA_TYPE"
    val callTopologyKey = "CALL_TOPOLOGY_TYPE"
    val deviceTypeKey = "DEVICE_TYPE"
    val callerMdnUriKey = "CALLER_MDN_URI"
    val sdpAnswerKey = "SDP_ANSER"
    val transactionIdKey = "TRANSACTION_ID"
    val endCallReasonMsgKey = "ENDCALL_REASON_MSG"
    val t114Key = "T114_KEY"

    private const val sdpOfferKey = "SDP_OFFER"
    private const val sdpReinviteKey = "SDP_REINVITE"

    fun getSdpOffer(): String {
        return sdpOfferKey
    }

    fun getSdpReinvite(): String {
        return sdpReinviteKey
    }


    /**
     * Tags for the first field of a Reason value; buildReasonHeader writes Q.850 or ncc, and
     * parseReasonHeader maps all four to ReleaseType.
     */
    object ReasonProtocol {
        private const val q850Tag = "Q.850"
        private const val ncbTag = "ncb"
        private const val nccTag = "ncc"
        private const val ncsTag = "ncs"

        fun getQ850(): String {
            return q850Tag
        }

        fun getNcb(): String {
            return ncbTag
        }

        fun getNcc(): String {
            return nccTag
        }

        fun getNcs(): String {
            return ncsTag
        }
    }

    /**
     * Each constant's value is the number in its name, and code31 follows code15 directly.
     */
    object ReasonCode {
        val code1 = 1
        val code2 = 2
        val code3 = 3
        val code4 = 4
        val code5 = 5
        val code6 = 6
        val code7 = 7
        val code8 = 8
        val code9 = 9
        val code10 = 10
        val code11 = 11
        val code12 = 12
        val code13 = 13
        val code14 = 14
        val code15 = 15
        val code31 = 31
    }

    /**
     * Pairs of a numeric cause and its text; buildReasonHeader writes both halves and
     * parseReasonHeader reads only the numbers.
     */
    object CallEndReason {
        val normalClose = Pair(0, "Normal Close")

        val earlyClose = Pair(100, "Early Close")

        val noAnswer = Pair(1, "No Answer")

        val decline = Pair(2, "Decline")

        val oemCall = Pair(3, "OEM Call")

        val mediaTimeout = Pair(4, "Media TO")

        val mediaFault = Pair(5, "Media Fault")

        val vtRejected = Pair(6, "VT Rejected")
    }

    object CallFailCause {
        val busy = 17
        val noAnswer = 19
        val absent = 20
        val rejected = 21
        val facilityRequested = 50
    }

    object ReleaseCode {
        val code1 = 1
        val code2 = 2
        val code3 = 3
        val code4 = 4
        val code5 = 5
        val code6 = 6
        val code7 = 7
        val code8 = 8
        val code9 = 9
        val code10 = 10
        val code11 = 11
        val code12 = 12
        val code13 = 13
    }

    /**
     * Defaults are releaseType ncs, cause -1 and empty text; a header that matches nothing
     * comes back like this.
     */
    class CallReason {
        /**
         * True only on the bare-token path of parseReasonHeader; the structured path sets it to
         * false.
         */
        var isFromReasonHeader = false

        fun setDetail(detail: String) {
            // the detail text is not stored
        }

        var releaseType = ReleaseType.ncs
        var cause = -1
        var text = ""
    }

    /**
     * Numeric forms of the four ReasonProtocol tags, which parseReasonHeader stores in
     * CallReason.releaseType.
     */
    object ReleaseType {
        val q850 = 0
        val ncb = 1
        val ncc = 2
        val ncs = 3
    }

    /**
     * Builds the prefix, then the cause and text; useNcc picks ncc over Q.850. Example: useNcc
     * false and cause 2 give Q.850;cause=2;text="Decline". A cause that matches no CallEndReason
     * yields only the prefix, such as "ncc;".
     */
    fun buildReasonHeader(useNcc: Boolean, cause: Int): String {
        var reason = ""

        val prefix = if (useNcc)
            "${ReasonProtocol.getNcc()};"
        else
            "${ReasonProtocol.getQ850()};"

        reason += prefix

        val reasonCode = CallEndReason

        when (cause) {
            reasonCode.normalClose.first -> {
                reason += "cause=${cause};text=\"${reasonCode.normalClose.second}\""
            }
            reasonCode.noAnswer.first -> {
                reason += "cause=${cause};text=\"${reasonCode.noAnswer.second}\""
            }
            reasonCode.decline.first -> {
                reason += "cause=${cause};text=\"${reasonCode.decline.second}\""
            }
            reasonCode.oemCall.first -> {
                reason += "cause=${cause};text=\"${reasonCode.oemCall.second}\""
            }
            reasonCode.mediaTimeout.first -> {
                reason += "cause=${cause};text=\"${reasonCode.mediaTimeout.second}\""
            }
            reasonCode.mediaFault.first -> {
                reason += "cause=${cause};text=\"${reasonCode.mediaFault.second}\""
            }
            reasonCode.vtRejected.first -> {
                reason += "cause=${cause};text=\"${reasonCode.vtRejected.second}\""
            }
            // earlyClose is 100 but is written as cause=0, so parsing it back gives cause 0, the
            // same number as normalClose.
            reasonCode.earlyClose.first -> {
                reason += "cause=0;text=\"${reasonCode.earlyClose.second}\""
            }
        }


        return reason
    }


    /**
     * A value that is null, empty or has no ';' is treated as an older bare token; anything else
     * is parsed as tag;cause=N;text="...".
     */
    fun parseReasonHeader(reasonCode: Int, reasonValue: String?): CallReason {
        val callReason = CallReason()
        if (reasonValue.isNullOrEmpty() || !reasonValue.contains(';')) {
            // Status 603 takes priority over any bare token and maps to ncc decline with empty
            // text.
            if (reasonCode == 603) {
                Logger.info(logTag, "old Reason Header")
                callReason.apply {
                    isFromReasonHeader = true
                    releaseType = ReleaseType.ncc
                    cause = CallEndReason.decline.first
                    setDetail("Decline")
                    text = ""
                }
            } else if (reasonValue != null) {
                // Only these four exact, case-sensitive tokens are recognised; each sets ncc and
                // the matching CallEndReason number, and keeps the token as text.
                when (reasonValue) {
                    "MEDIAFAULT" -> {
                        Logger.info(logTag, "old Reason Header")
                        callReason.apply {
                            isFromReasonHeader = true
                            releaseType = ReleaseType.ncc
                            cause = CallEndReason.mediaFault.first
                            setDetail("Media Fault")
                            text = reasonValue
                        }
                    }
                    "OEMCALL" -> {
                        Logger.info(logTag, "old Reason Header")
                        callReason.apply {
                            isFromReasonHeader = true
                            releaseType = ReleaseType.ncc
                            cause = CallEndReason.oemCall.first
                            setDetail("OEM Call")
                            text = reasonValue
                        }
                    }
                    "NONE" -> {
                        Logger.info(logTag, "old Reason Header")
                        callReason.apply {
                            isFromReasonHeader = true
                            releaseType = ReleaseType.ncc
                            cause = CallEndReason.normalClose.first
                            setDetail("Normal Close")
                            text = reasonValue
                        }
                    }
                    "MEDIATO" -> {
                        Logger.info(logTag, "old Reason Header")
                        callReason.apply {
                            isFromReasonHeader = true
                            releaseType = ReleaseType.ncc
                            cause = CallEndReason.mediaTimeout.first
                            setDetail("Media TO")
                            text = reasonValue
                        }
                    }
                }
            }

        } else {
            // Example: Q.850;cause=17;text="Busy" gives releaseType q850 and cause 17.
            val detail = reasonValue.substringBefore(';') //q850
            // substringAfter returns the whole input when ;cause= is absent, so "ncb;x" goes on
            // with cause "ncb"; the emptiness check stops only a value that ends in ;cause=.
            var tempStr = reasonValue.substringAfter(";cause=") //377;text="xxx"
            if (!tempStr.isNullOrEmpty()) {

                val cause = tempStr.substringBefore(';') //377
                // Without ;text=" the remainder is kept whole: "Q.850;cause=17" yields cause 17
                // and text "17".
                tempStr = tempStr.substringAfter(";text=\"") //xxx"
                if (!tempStr.isNullOrEmpty()) {
                    val detailText = tempStr.substringBefore('"')

                    // An unknown tag keeps the default ncs.
                    when (detail) {
                        ReasonProtocol.getQ850() -> {
                            callReason.releaseType = ReleaseType.q850
                        }
                        ReasonProtocol.getNcb() -> {
                            callReason.releaseType = ReleaseType.ncb
                        }
                        ReasonProtocol.getNcc() -> {
                            callReason.releaseType = ReleaseType.ncc
                        }
                        ReasonProtocol.getNcs() -> {
                            callReason.releaseType = ReleaseType.ncs
                        }
                    }

                    // toInt throws NumberFormatException when the cause field is not a plain
                    // integer, and this method does not catch it.
                    callReason.cause = cause.toInt()
                    callReason.setDetail(detailText)
                    // text keeps everything after text=", including the closing quote, while the
                    // quote-free detailText goes only to setDetail, which stores nothing.
                    callReason.text = tempStr
                    callReason.isFromReasonHeader = false
                }
            }
        }

        return callReason
    }

    /**
     * Inserts a rewritten line before every relay or host candidate line.
     */
    fun filterSdp(pSDP: String): String {
        // Splitting on CRLF, dropping trailing empty entries and re-appending CRLF to each line
        // makes any non-empty output end in one CRLF. Empty input returns an empty string, and
        // lines separated by a bare LF stay joined.
        val msg = pSDP.split("\r\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val data = StringBuilder()
        for (i in msg.indices) {

            if (msg[i].contains("a=candidate:") && (msg[i].contains("typ relay") || msg[i].contains("typ host"))) {
                val candidate = SdpCandidateRewriter.rewriteCandidate(msg[i])
                // A null rewrite adds nothing, and the original candidate line is still appended
                // after any added line.
                if (candidate != null) {
                    data.append(candidate)
                    data.append("\r\n")
                }
            }

            data.append(msg[i])
            data.append("\r\n")
        }
        return data.toString()
    }


    /**
     * Returns the SDP unchanged.
     */
    fun normalizeSdp(pSDP: String): String{
        return pSDP
    }


}
