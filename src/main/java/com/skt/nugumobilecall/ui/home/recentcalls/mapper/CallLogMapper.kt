/*
 * Converts a call-log record into the RecentCall row shown in the recent-calls list. toRecentCall
 * builds a source and a destination participant from the record's fields, hides the names of
 * unconnected devices on device-to-device calls, and decides which participant is remote and which
 * is local. It then classifies the call once with resolveCallKind. That category drives the title,
 * the direction and both icons, so the classification has to run before them. Device kinds come
 * from DeviceFeatureCache lookups by type code, and a type with no cache entry counts as not
 * mobile.
 */
package com.skt.nugumobilecall.ui.home.recentcalls.mapper

import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilecall.DrawableIds
import com.skt.nugumobilecall.calllog.domain.model.CallLogDetail
import com.skt.nugumobilecall.calllog.domain.model.CallLogEntity
import com.skt.nugumobilecall.calllog.domain.model.CallLogType
import com.skt.nugumobilecall.ui.home.recentcalls.model.RecentCall
import com.skt.nugumobilecall.util.CallLogDateFormatter

/**
 * Holds the placeholder text used wherever a name is missing or hidden, plus the formatter for the
 * call's start time.
 */
class CallLogMapper(
    private val unknownDeviceName: String,
    private val callDateFormat: CallLogDateFormatter
) {
    /**
     * The names are mutable so replaceUnconnectedNames can overwrite them in place after
     * construction. The same instances are then used as local and remote, so the overwritten names
     * reach the title.
     */
    data class CallParticipant(
        val deviceId: String,
        val type: String?,
        var deviceName: String,
        var profileName: String,
        val isApp: Boolean,
        val profileImage: String?
    )

    fun toRecentCall(
        from: CallLogEntity,
        connectedDeviceIds: Set<String>,
        aliveDeviceIds: Set<String>
    ): RecentCall {
        /**
         * This counts the grouped log entries. A null ids list counts as zero, which drops the
         * "(n)" suffix from the title.
         */
        val numberOfCalls = from.ids?.size ?: 0

        val sourceParticipant =
            CallParticipant(
                from.sdid.orEmpty(),
                from.sdtype,
                from.sdname.orUnknownName(),
                from.snname.orUnknownName(),
                isApp = DeviceFeatureCache.findByDeviceTypeCode(from.sdtype)
                    ?.isMobileDevice() == true,
                profileImage = from.snprofile
            )

        val destinationParticipant =
            CallParticipant(
                from.ddid.orEmpty(),
                from.ddtype,
                from.ddname.orUnknownName(),
                from.dnname.orUnknownName(),
                isApp = DeviceFeatureCache.findByDeviceTypeCode(from.ddtype)
                    ?.isMobileDevice() == true,
                profileImage = from.dnprofile
            )

        /**
         * Only device-to-device calls hide names. A participant whose device id is not in
         * connectedDeviceIds shows the placeholder for both its device name and its profile name.
         */
        if (from.type == CallLogType.D2D) {
            replaceUnconnectedNames(
                sourceParticipant,
                destinationParticipant,
                connectedDeviceIds
            )
        }

        // For incoming N2N and group calls the source is the remote party; otherwise the destination is.
        val (remote, local) = when {
            from.type == CallLogType.N2N && from.detail == CallLogDetail.INCOMING ->
                sourceParticipant to destinationParticipant
            from.type == CallLogType.GRP && from.detail == CallLogDetail.GRP_IN ->
                sourceParticipant to destinationParticipant
            else ->
                destinationParticipant to sourceParticipant
        }

        /**
         * Throws IllegalArgumentException for a type outside the handled ones. It also throws for
         * a D2D call where both ends resolve as mobile, because no D2D predicate matches that
         * pair, and the exception propagates out of toRecentCall.
         */
        val callCategory = from.resolveCallKind()
        val callId = from.id
        val callDirection = from.resolveCallDirection(callCategory)
        val title = from.buildTitle(callCategory, local, remote, numberOfCalls)
        val firstIcon = callCategory.buildIconOrName(remote)
        val secondIcon = callCategory.buildIconOrName(local)
        val callTimestamp = callDateFormat.formatRelativeDate(from.startDate)
        /**
         * A null missed flag counts as not missed. Membership requires activation to be exactly
         * true.
         */
        val isMissedCall = from.missed ?: false
        val isMembershipCall = from.activation == true
        /**
         * Looks up the peer device chosen by resolvePeerDeviceId. A null id gives false without a
         * lookup.
         */
        val isOtherDeviceAlive = from.resolvePeerDeviceId()
            ?.let { aliveDeviceIds.contains(it) } == true

        return RecentCall(
            id = callId,
            type = callDirection,
            calleeProfileImage = firstIcon,
            callerProfileImage = secondIcon,
            name = title,
            time = callTimestamp,
            isMissed = isMissedCall,
            callCategory = callCategory,
            isNuguCallUser = isMembershipCall,
            isDeviceConnected = isOtherDeviceAlive
        )
    }

    /**
     * Only OUTGOING picks the destination id. Every other detail, GRP_OUT included, picks the
     * source id.
     */
    private fun CallLogEntity.resolvePeerDeviceId(): String? {
        return if (detail == CallLogDetail.OUTGOING) ddid else sdid
    }

    private fun replaceUnconnectedNames(
        primary: CallParticipant,
        secondary: CallParticipant,
        connectedDeviceIds: Set<String>
    ) {
        listOf(primary, secondary).forEach { participant ->
            if (participant.deviceId !in connectedDeviceIds) {
                participant.deviceName = unknownDeviceName
                participant.profileName = unknownDeviceName
            }
        }
    }

    /**
     * Picks a name field by category and appends " (n)" when eventCount is positive. For example,
     * GROUP with 3 events gives "A, B (3)" built from the two device names. D2D_SPEAKER_TO_SPEAKER
     * never gets the suffix.
     */
    private fun CallLogEntity.buildTitle(
        callCategory: RecentCall.CallCategory,
        local: CallParticipant,
        remote: CallParticipant,
        eventCount: Int
    ): String {
        val suffix = if (eventCount > 0) " ($eventCount)" else ""

        return when (callCategory) {
            RecentCall.CallCategory.OUT_CALL ->
                pickIncomingName(local, remote) + suffix

            RecentCall.CallCategory.GROUP ->
                "${local.deviceName}, ${remote.deviceName}$suffix"

            RecentCall.CallCategory.N2N,
            RecentCall.CallCategory.T114 ->
                remote.profileName + suffix

            RecentCall.CallCategory.D2D_APP_TO_SPEAKER ->
                remote.deviceName + suffix

            RecentCall.CallCategory.D2D_SPEAKER_TO_APP ->
                local.deviceName + suffix

            RecentCall.CallCategory.D2D_SPEAKER_TO_SPEAKER ->
                pickGroupInName(local, remote)
        }
    }

    /**
     * Used for OUT_CALL, where the remote side is the destination. INCOMING shows the local
     * profile name, and any other detail shows the destination's.
     */
    private fun CallLogEntity.pickIncomingName(
        local: CallParticipant,
        remote: CallParticipant
    ): String {
        return if (detail == CallLogDetail.INCOMING)
            local.profileName
        else
            remote.profileName
    }

    /**
     * Returns the local profile name only when detail is GRP_IN. On a D2D speaker-to-speaker call
     * the local side is the source, so any other detail shows the destination's profile name.
     */
    private fun CallLogEntity.pickGroupInName(
        local: CallParticipant,
        remote: CallParticipant
    ): String {
        return if (detail == CallLogDetail.GRP_IN)
            local.profileName
        else
            remote.profileName
    }

    /**
     * Category checks come before detail checks, so a D2D call takes its direction from which end
     * is mobile, whatever its detail. For other calls, INCOMING and GRP_IN give RECEIVE, OUTGOING
     * and GRP_OUT give SEND, and any other detail gives BOTH.
     */
    private fun CallLogEntity.resolveCallDirection(
        callCategory: RecentCall.CallCategory
    ): RecentCall.CallDirection {
        return when {
            callCategory == RecentCall.CallCategory.D2D_SPEAKER_TO_SPEAKER ->
                RecentCall.CallDirection.BOTH

            callCategory == RecentCall.CallCategory.D2D_SPEAKER_TO_APP ->
                RecentCall.CallDirection.RECEIVE

            callCategory == RecentCall.CallCategory.D2D_APP_TO_SPEAKER ->
                RecentCall.CallDirection.SEND

            detail == CallLogDetail.INCOMING ->
                RecentCall.CallDirection.RECEIVE
            detail == CallLogDetail.GRP_IN ->
                RecentCall.CallDirection.RECEIVE

            detail == CallLogDetail.OUTGOING ->
                RecentCall.CallDirection.SEND
            detail == CallLogDetail.GRP_OUT ->
                RecentCall.CallDirection.SEND
            else -> RecentCall.CallDirection.BOTH
        }
    }

    /**
     * Non-D2D types map directly. D2D falls through to the three mobile-device predicates, checked
     * in order.
     */
    private fun CallLogEntity.resolveCallKind(): RecentCall.CallCategory {
        return when {
            type == CallLogType.N2N
                -> RecentCall.CallCategory.N2N
            type == CallLogType.T114
                -> RecentCall.CallCategory.T114
            type == CallLogType.OUT
                -> RecentCall.CallCategory.OUT_CALL
            type == CallLogType.GRP
                -> RecentCall.CallCategory.GROUP
            isAppToSpeaker()
                -> RecentCall.CallCategory.D2D_APP_TO_SPEAKER
            isSpeakerToApp()
                -> RecentCall.CallCategory.D2D_SPEAKER_TO_APP
            isSpeakerToSpeaker()
                -> RecentCall.CallCategory.D2D_SPEAKER_TO_SPEAKER
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * The result is either a profile image value, a device image URL or drawable, or a fixed
     * drawable id, hence Any?. It can be null only through a missing profileImage.
     */
    private fun RecentCall.CallCategory.buildIconOrName(
        participant: CallParticipant
    ) : Any? {
        return when (this) {
            RecentCall.CallCategory.N2N,
            RecentCall.CallCategory.T114,
            RecentCall.CallCategory.OUT_CALL ->
                participant.profileImage
            RecentCall.CallCategory.GROUP,
            RecentCall.CallCategory.D2D_APP_TO_SPEAKER,
            RecentCall.CallCategory.D2D_SPEAKER_TO_APP ->
                findDeviceIcon(participant.type)
            RecentCall.CallCategory.D2D_SPEAKER_TO_SPEAKER ->
                DrawableIds.speakerToSpeakerIcon
        }
    }

    /**
     * Uses the cached image URL for the device type and falls back to the default drawable when
     * the cache has none, so the result is never null.
     */
    private fun findDeviceIcon(type: String?): Any {
        return DeviceFeatureCache.findImageUrl(type) ?: DrawableIds.defaultDeviceIcon
    }

    /**
     * "== true" needs a cache hit that reports mobile, while "!= true" also accepts an unknown or
     * null type. So a D2D call from a phone to an unrecognised device counts as app-to-speaker.
     */
    private fun CallLogEntity.isAppToSpeaker(): Boolean {
        return type == CallLogType.D2D
                && DeviceFeatureCache.findByDeviceTypeCode(sdtype)
            ?.isMobileDevice() == true
                && DeviceFeatureCache.findByDeviceTypeCode(ddtype)
            ?.isMobileDevice() != true
    }

    private fun CallLogEntity.isSpeakerToApp(): Boolean {
        return type == CallLogType.D2D
                && DeviceFeatureCache.findByDeviceTypeCode(sdtype)
            ?.isMobileDevice() != true
                && DeviceFeatureCache.findByDeviceTypeCode(ddtype)
            ?.isMobileDevice() == true
    }

    private fun CallLogEntity.isSpeakerToSpeaker(): Boolean {
        return type == CallLogType.D2D
                && DeviceFeatureCache.findByDeviceTypeCode(sdtype)
            ?.isMobileDevice() != true
                && DeviceFeatureCache.findByDeviceTypeCode(ddtype)
            ?.isMobileDevice() != true
    }

    /**
     * Replaces only null. A present name, even a blank one, is kept as is.
     */
    private fun String?.orUnknownName(): String {
        return this ?: unknownDeviceName
    }
}
