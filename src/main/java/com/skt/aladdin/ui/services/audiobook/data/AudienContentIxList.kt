/*
 * One index entry of an audiobook. clipId is required and every other field may be null. isPlaying
 * is a mutable flag that starts false.
 */
package com.skt.aladdin.ui.services.audiobook.data

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class AudienContentIxList(
    val bookmarkList: List<AudienContentIxBookMarkList>? = null,
    val clRtSec: Int? = null,
    val clSize: Int? = null,
    val clipId: Int,
    val freeYn: String? = null,
    val ixDesc: String? = null,
    val ixSeq: Int? = null,
    @field:ServerQualifier
    var isPlaying: Boolean = false,
)
