/*
 * Extends a pjsua2 Conference and turns its state callbacks into ConferenceCallback events. When
 * pjsua2 reports a conference state change, updateRoomInfo reads the current ConferenceInfo. For
 * subscription state 2 or 4 with fresh info, it logs that info and copies the id and user counts
 * into the stored roomInfo. Only a successful copy triggers onConferenceUpdated.
 * Subscription-state events also pass a transaction's status code and raw message to roomAnswer
 * when one is set. Callers read the stored snapshot through getRoomInfo.
 */
package nugu.call.sip

import nugu.call.sip.common.Logger
import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.Conference
import org.pjsip.pjsua2.ConferenceConfig
import org.pjsip.pjsua2.ConferenceInfo
import org.pjsip.pjsua2.OnConferenceEvSubStateParam

class SipConference(cfg: ConferenceConfig, private val callback: ConferenceCallback) : Conference() {

    companion object {
        private val TAG = "NUGUCALL_SDK_SIP:2.0.33 PJSIPConference"
    }

    /**
     * Snapshot returned by getRoomInfo; updateRoomInfo resets and refills this same object rather
     * than replacing it, so anyone holding the reference sees each update.
     */
    private var roomInfo: SessionInfo? = SessionInfo()

    /**
     * Returns true only when fresh info was copied into roomInfo; a failing getInfo, a subState
     * other than 2 or 4, infoUpdated false, or an exception while copying all give false.
     */
    private fun updateRoomInfo(): Boolean {
        // This local shadows the field: in this method the bare name is the pjsua2 ConferenceInfo
        // and this.roomInfo is the stored snapshot.
        val roomInfo: ConferenceInfo = try {
            getInfo()
        } catch (e: Exception) {
            return false
        }

        if (roomInfo.subState == 2 || roomInfo.subState == 4) {
            if (roomInfo.infoUpdated) {
                try {
                    if (this.roomInfo == null) {
                        Logger.info(TAG, "mNUGUConfSIPRoomInfo is null")
                        return false
                    }

                    Logger.info(TAG, "DEBUG### Conf. NOTIFY --------------------------------------------------")
                    Logger.info(TAG, "DEBUG### Conf. NOTIFY conferenceId : ${roomInfo.conferenceId}")
                    Logger.info(TAG, "DEBUG### Conf. NOTIFY connectedUserCount : ${roomInfo.connectedUserCount}")
                    Logger.info(TAG, "DEBUG### Conf. NOTIFY totalUserCount : ${roomInfo.totalUserCount}")
                    Logger.info(TAG, "DEBUG### Conf. NOTIFY causedby : ${roomInfo.causedby}")
                    Logger.info(TAG, "DEBUG### Conf. NOTIFY confMonitorEnabled : ${roomInfo.confMonitorEnabled}")
                    Logger.info(TAG, "DEBUG### Conf. NOTIFY contact : ${roomInfo.contact}")
                    Logger.info(TAG, "DEBUG### Conf. NOTIFY event : ${roomInfo.event}")
                    Logger.info(TAG, "DEBUG### Conf. NOTIFY infoUpdated : ${roomInfo.infoUpdated}")
                    Logger.info(TAG, "DEBUG### Conf. NOTIFY subState : ${roomInfo.subState}")
                    Logger.info(TAG, "DEBUG### Conf. NOTIFY subStateName : ${roomInfo.subStateName}")
                    Logger.info(TAG, "DEBUG### Conf. NOTIFY subTermCode : ${roomInfo.subTermCode}")
                    Logger.info(TAG, "DEBUG### Conf. NOTIFY subTermReason : ${roomInfo.subTermReason}")

                    // Fields are mapped across, not matched by name: callId takes conferenceId,
                    // statusCode the total user count and mediaCode the connected count, so 5
                    // total with 3 connected gives statusCode 5 and mediaCode 3.
                    this.roomInfo!!.reset()
                    this.roomInfo!!.callId = roomInfo.conferenceId
                    this.roomInfo!!.statusCode = roomInfo.totalUserCount.toInt()
                    this.roomInfo!!.mediaCode = roomInfo.connectedUserCount.toInt()

                    Logger.info(TAG, "DEBUG### ----------------------------------------------------------------")

                    return true
                } catch (e: Exception) {
                    Logger.warn(TAG, e.toString())
                }
            } else {
                Logger.info(TAG, "Conference Info - not Updated")
            }
        }

        return false
    }

    fun getRoomInfo() = roomInfo

    /** Set for a room request (create, join, invite): told the focus's answer, its status code and SIP message. */
    var roomAnswer: ((Int, String) -> Unit)? = null

    /**
     * This override only delegates to pjsua2.
     */
    override fun create(account: Account?, config: ConferenceConfig?) {
        super.create(account, config)
    }

    /**
     * Runs pjsua2's handler first, then forwards the transaction status code and whole received
     * message to roomAnswer; a null parameter, event, body or transaction state, or an unset
     * roomAnswer, skips the call.
     */
    override fun onConferenceEvSubState(prm: OnConferenceEvSubStateParam?) {
        super.onConferenceEvSubState(prm)
        prm?.e?.body?.tsxState?.let { roomAnswer?.invoke(it.tsx.statusCode, it.src.rdata.wholeMsg) }
    }

    /**
     * onConferenceUpdated fires only after updateRoomInfo has stored new data, so a listener
     * reading getRoomInfo at that point sees the fresh values.
     */
    override fun onConferenceState() {
        super.onConferenceState()

        if(updateRoomInfo()) {
            callback.onConferenceUpdated()
        }
    }
}
