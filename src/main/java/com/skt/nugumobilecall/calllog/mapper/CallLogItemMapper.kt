/*
 * Turns a call-log entity into a list item for display. The name and peer id are picked by call
 * type, and the date becomes a label relative to today. The duration is either a formatted length
 * or placeholder text, and the color, icon and label resource ids come from direction and missed
 * status. Localized strings and format patterns arrive through the constructor and are never
 * changed, so toItem calls are independent of each other. The color, icon and label helpers test
 * for missed-incoming first, so it takes priority over plain direction.
 */
package com.skt.nugumobilecall.calllog.mapper

import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilecall.ColorIds
import com.skt.nugumobilecall.DrawableIds
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.calllog.domain.model.CallLogDetail
import com.skt.nugumobilecall.calllog.domain.model.CallLogEntity
import com.skt.nugumobilecall.calllog.domain.model.CallLogType
import com.skt.nugumobilecall.ui.common.model.CallLogItem
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * [CallLogEntity]를 UI에서 사용하는 [CallLogItem]으로 변환하는 매퍼.
 */
class CallLogItemMapper(
    private val yesterDayString: String,
    private val longDateFormat: String,
    private val outGoingNotConnectedString: String,
    private val hourFormat: String,
    private val minuteFormat: String,
    private val secondFormat: String,
    private val unknownString: String
) {

    /**
     * A null name or date becomes an empty string, but duration and peerId are passed on as null.
     */
    fun toItem(callLogEntity: CallLogEntity): CallLogItem {
        return CallLogItem(
            callId = callLogEntity.id,
            name = resolveName(callLogEntity).orEmpty(),
            date = formatTime(callLogEntity).orEmpty(),
            colorRes = getStatusColor(callLogEntity),
            iconRes = getDirectionIcon(callLogEntity),
            typeRes = getDirectionLabel(callLogEntity),
            duration = formatDuration(callLogEntity),
            callLogType = callLogEntity.type,
            kamailioId = callLogEntity.kamailioId,
            peerId = resolveId(callLogEntity)
        )
    }

    private fun formatTime(entity: CallLogEntity): String? {
        // A finished call is dated by its end time; a call without an end date is dated by its
        // start.
        val rawDate = entity.endDate ?: entity.startDate
        val date = DateUtils.parseIsoDate(rawDate) ?: return null
        // A result of 0 shows only the clock time, 1 shows the yesterday text, and any other value
        // shows the full date pattern.
        return when (DateUtils.daysSince(date)) {
            0 -> SimpleDateFormat("a h:mm", Locale.getDefault()).format(date)
            1 -> yesterDayString
            else -> SimpleDateFormat(longDateFormat, Locale.getDefault()).format(date)
        }
    }

    private fun formatDuration(entity: CallLogEntity): String? {
        // If the start date cannot be parsed, there is no duration, even when an end date exists.
        val start = DateUtils.parseIsoDate(entity.startDate) ?: return null
        val end = entity.endDate?.let { DateUtils.parseIsoDate(it) }
        if (end != null) {
            // Example: a start of 10:00:00.000 and an end of 10:02:05.700 give 125700 ms, and
            // integer division turns that into 125 seconds.
            val seconds = ((end.time - start.time) / 1000).toInt()
            return DateUtils.formatDuration(hourFormat, minuteFormat, secondFormat, seconds)
        }
        // This branch runs only when there is no parseable end. Only OUTGOING gets the
        // not-connected text. The when has no else, so a new CallLogDetail value must be handled
        // here.
        return when (entity.detail) {
            CallLogDetail.OUTGOING -> outGoingNotConnectedString
            CallLogDetail.INCOMING -> null
            CallLogDetail.GRP_IN -> null
            CallLogDetail.GRP_OUT -> null
        }
    }

    private fun resolveName(entity: CallLogEntity): String? {
        return when (entity.type) {
            // Only the listed types fall back to unknownString. Any other type gives null, which
            // becomes an empty name.
            CallLogType.D2D -> entity.ddname ?: unknownString
            CallLogType.N2N, CallLogType.GRP -> entity.dnname ?: unknownString
            else -> null
        }
    }

    private fun resolveId(entity: CallLogEntity): String? {
        // The id source differs from the name source: GRP has a name but no id, while T114 and
        // OUT have an id but no name.
        return when (entity.type) {
            CallLogType.D2D -> entity.ddid
            CallLogType.N2N -> entity.dnid
            CallLogType.T114 -> entity.ypId
            CallLogType.OUT -> entity.contactId
            else -> null
        }
    }

    private fun getStatusColor(entity: CallLogEntity): Int {
        return if (entity.isMissedIncoming()) ColorIds.missedCall else ColorIds.normalCall
    }

    private fun getDirectionIcon(entity: CallLogEntity): Int {
        // The missed check must come before the INCOMING branch, or missed calls would get the
        // plain incoming icon.
        return when {
            entity.isMissedIncoming() -> DrawableIds.icMissedCall
            entity.detail == CallLogDetail.INCOMING -> DrawableIds.icIncomingCall
            entity.detail == CallLogDetail.GRP_IN -> DrawableIds.icIncomingCall
            entity.detail == CallLogDetail.OUTGOING -> DrawableIds.icOutgoingCall
            entity.detail == CallLogDetail.GRP_OUT -> DrawableIds.icOutgoingCall
            else -> DrawableIds.icIncomingCall
        }
    }

    /**
     * Keeps the same branch order as getDirectionIcon, so the label always matches the icon.
     */
    private fun getDirectionLabel(entity: CallLogEntity): Int {
        return when {
            entity.isMissedIncoming() -> StringIds.missedCall
            entity.detail == CallLogDetail.INCOMING -> StringIds.incomingCall
            entity.detail == CallLogDetail.GRP_IN -> StringIds.incomingCall
            entity.detail == CallLogDetail.OUTGOING -> StringIds.outgoingCall
            entity.detail == CallLogDetail.GRP_OUT -> StringIds.outgoingCall
            else -> StringIds.incomingCall
        }
    }

    /**
     * A null missed counts as not missed. GRP_IN is never treated as missed.
     */
    private fun CallLogEntity.isMissedIncoming() = missed == true && detail == CallLogDetail.INCOMING
}
