/*
 * Turns a stored group call log entry into the display model for the recent voice conference list.
 * toRecentInfo is the public entry point. It sorts the owner and members into one list, formats
 * the start time through the injected CallLogDateFormatter, and formats the call length through
 * DateUtils with the application context. Missing group details, owner or timestamps produce empty
 * strings or lists rather than errors.
 */
package com.skt.nugumobilecall.ui.voiceconference.history

import android.content.Context
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilecall.calllog.domain.model.CallLogDetail
import com.skt.nugumobilecall.calllog.domain.model.CallLogEntity
import com.skt.nugumobilecall.calllog.domain.model.GroupCallDetail
import com.skt.nugumobilecall.calllog.domain.model.GroupCallDetail.MemberInfo
import com.skt.nugumobilecall.calllog.domain.model.GroupCallDetail.OwnerInfo
import com.skt.nugumobilecall.extension.displayNameOrUnknown
import com.skt.nugumobilecall.ui.voiceconference.history.item.RecentVoiceConferenceInfo
import com.skt.nugumobilecall.util.CallLogDateFormatter
import com.skt.nugumobilecall.util.KoreanSearch

class CallHistoryMapper(
    private val applicationContext: Context,
    private val callDateFormat: CallLogDateFormatter
) {

    /**
     * Returns an empty string when the detail, either timestamp or either parse result is missing.
     * Otherwise it yields whole seconds with the remainder truncated: for example, 10:00:00 to
     * 10:01:30.9 is 90900 ms, which gives 90 seconds.
     */
    private fun formatDuration(detail: GroupCallDetail?): String {
        val startAt = detail?.startedAt ?: return ""
        val endAt = detail.terminatedAt ?: return ""
        val startDate = DateUtils.parseIsoDate(startAt)?.time ?: return ""
        val endDate = DateUtils.parseIsoDate(endAt)?.time ?: return ""
        val durationInSeconds = ((endDate - startDate) / 1000).toInt()
        return DateUtils.formatDurationFromContext(applicationContext, durationInSeconds)
    }

    private fun sortedMembers(detail: GroupCallDetail?): List<MemberInfo> {
        // Without an owner the list is empty even if members exist. Otherwise the owner is
        // appended to the members before sorting, so it falls into the same order as everyone
        // else.
        if (detail == null || detail.owner == null) return emptyList()
        return detail.members.orEmpty()
            .plus(detail.owner.ownerToMember())
            .sortedWith(MemberComparator)
    }

    // Company members come first; members of the same group type are ordered by display name.
    private object MemberComparator : Comparator<MemberInfo> {

        override fun compare(x: MemberInfo, y: MemberInfo): Int {
            return if (x.groupType == y.groupType) {
                KoreanSearch.compareNames(x.displayName.displayNameOrUnknown(), y.displayName.displayNameOrUnknown())
            } else if (x.groupType == "COMPANY") -1 else 1
        }

    }

    private fun OwnerInfo.ownerToMember(): MemberInfo {
        return MemberInfo(
            displayName = displayName,
            profile = profile,
            userId = userId,
            deviceId = deviceId,
            groupType = groupType,
            type = type
        )
    }

    fun toRecentInfo(entity: CallLogEntity): RecentVoiceConferenceInfo {
        val members = sortedMembers(entity.groupCallDetail)
        // Names and profile URLs are mapped from the same sorted list, so index i refers to one
        // person in both lists. A missing profile becomes an empty string, which keeps the two
        // lists the same length. A null missed flag counts as not missed.
        return RecentVoiceConferenceInfo(
            title = entity.groupCallDetail?.groupRoomName.displayNameOrUnknown(),
            isOutgoingCall = entity.detail == CallLogDetail.GRP_OUT,
            isMissedCall = entity.missed == true,
            time = callDateFormat.formatRelativeDate(entity.startDate),
            durationTime = formatDuration(entity.groupCallDetail),
            memberNames = members.map { it.displayName.displayNameOrUnknown() },
            profileImageUrls = members.map { it.profile ?: "" }
        )
    }
}
