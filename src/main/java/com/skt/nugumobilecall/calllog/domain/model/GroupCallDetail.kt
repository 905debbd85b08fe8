/*
 * Holds one group call's room id and name, its owner, its member list and its start and end times
 * as strings, with every field nullable.
 */
package com.skt.nugumobilecall.calllog.domain.model

import androidx.annotation.Keep

@Keep
data class GroupCallDetail(
    val groupRoomId: String?,
    val groupRoomName: String?,
    val owner: OwnerInfo?,
    val members: List<MemberInfo>?,
    val startedAt: String?,
    val terminatedAt: String?
) {
    /**
     * Owner and member records carry the same six fields, listed in a different order.
     */
    @Keep
    data class OwnerInfo(
        val userId: String?,
        val deviceId: String?,
        val groupType: String?,
        val type: String?,
        val displayName: String?,
        val profile: String?
    )

    @Keep
    data class MemberInfo(
        val displayName: String?,
        val profile: String?,
        val userId: String?,
        val deviceId: String?,
        val groupType: String?,
        val type: String?
    )
}
