/*
 * Represents one row of the call log for display and decides which detail screen opening that row
 * should launch. createLaunchIntent picks an intent builder by call type. Most types are keyed by
 * peerId and group calls by kamailioId. Device-to-device calls first check the device's connection
 * and liveness, and throw a NuguException subtype carrying an error string if either check fails.
 * equals and hashCode compare every constructor field, including the private ones, so two items
 * are equal only when all ten values match.
 */
package com.skt.nugumobilecall.ui.common.model

import android.content.Context
import android.content.Intent
import com.skt.nugumobilebase.common.NuguException
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.calllog.domain.model.CallLogType
import com.skt.nugumobilecall.ui.device.deviceDetailIntent
import com.skt.nugumobilecall.ui.friend.detail.friendDetailContactIdIntent
import com.skt.nugumobilecall.ui.friend.detail.friendDetailIntent
import com.skt.nugumobilecall.ui.home.contacts.t114DetailIntent
import com.skt.nugumobilecall.ui.voiceconference.history.recentVoiceConferenceDetailIntent

class CallLogItem(
    private val callId: Long,
    val name: String,
    val date: String,
    val colorRes: Int,
    val iconRes: Int,
    val typeRes: Int,
    val duration: String?,
    private val callLogType: CallLogType?,
    private val kamailioId: String?,
    private val peerId: String?
) {
    /**
     * Returns null when the type is null or unhandled, or when the id that type needs is null.
     */
    @Throws(DeviceDisconnectedException::class, DeviceNotAliveException::class)
    fun createLaunchIntent(
        context: Context,
        aliveDeviceIds: Set<String>,
        connectedDeviceIds: Set<String>
    ): Intent? = when (callLogType) {
        CallLogType.D2D -> {
            // Connection is checked before liveness, so a device that is both disconnected and not
            // alive yields DeviceDisconnectedException. A null peerId is in neither set, so it
            // also throws here, and the let below never sees null.
            if (!connectedDeviceIds.contains(peerId)) {
                throw DeviceDisconnectedException()
            }
            if (!aliveDeviceIds.contains(peerId)) {
                throw DeviceNotAliveException()
            }
            peerId?.let { deviceId ->
                context.deviceDetailIntent(deviceId, aliveDeviceIds, connectedDeviceIds)
            }
        }

        CallLogType.OUT -> peerId?.let { context.friendDetailContactIdIntent(it) }
        CallLogType.N2N -> peerId?.let { context.friendDetailIntent(it) }
        // Group calls are keyed by kamailioId instead of peerId.
        CallLogType.GRP -> kamailioId?.let { context.recentVoiceConferenceDetailIntent(it) }
        CallLogType.T114 -> peerId?.let { context.t114DetailIntent(it) }
        else -> null
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is CallLogItem -> {
                this.callId == other.callId
                        && this.name == other.name
                        && this.date == other.date
                        && this.colorRes == other.colorRes
                        && this.iconRes == other.iconRes
                        && this.typeRes == other.typeRes
                        && this.duration == other.duration
                        && this.callLogType == other.callLogType
                        && this.kamailioId == other.kamailioId
                        && this.peerId == other.peerId
            }

            else -> false
        }
    }

    /**
     * Combines the same fields as equals using the 31-multiplier scheme. Null optional fields
     * contribute 0, so equal items always hash equally.
     */
    override fun hashCode(): Int {
        var result = callId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + colorRes
        result = 31 * result + iconRes
        result = 31 * result + typeRes
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (callLogType?.hashCode() ?: 0)
        result = 31 * result + (kamailioId?.hashCode() ?: 0)
        result = 31 * result + (peerId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CallLogItem(id=$callId, name=$name, date=$date, colorRes=$colorRes, iconRes=$iconRes, typeRes=$typeRes, duration=$duration, callLogType=$callLogType, kamailioId=$kamailioId, peerId=$peerId)"
    }

    /**
     * Thrown when the device is in connectedDeviceIds but missing from aliveDeviceIds.
     */
    class DeviceNotAliveException : NuguException(
        msgRes = StringIds.errorDeviceNotAlive
    )

    class DeviceDisconnectedException : NuguException(
        msgRes = StringIds.errorDeviceDisconnected
    )
}
