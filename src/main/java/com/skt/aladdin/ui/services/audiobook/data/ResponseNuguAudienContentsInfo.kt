/*
 * Holds an audiobook product's details, where only prodId and prodType are required, and format
 * splits a second count into hours, minutes and seconds; for example, 3725 seconds gives 1, 2 and
 * 5, so "%02d:%02d:%02d" yields "01:02:05", and hours never wrap at 24.
 */
package com.skt.aladdin.ui.services.audiobook.data

import androidx.annotation.Keep

/**
 * Keeps the class and its members through code shrinking.
 */
@Keep
data class ResponseNuguAudienContentsInfo(
    val actor: String? = null,
    val author: String? = null,
    val ixList: List<AudienContentIxList>? = null,
    val preListen: Int? = null,
    val prodId: Int,
    val prodLikeCnt: Int? = null,
    val prodNm: String? = null,
    val prodType: String,
    val publisher: String? = null,
    val rtSec: Int? = null,
    val story: String? = null,
    val synopsys: String? = null,
    val thumbImgUrl: String? = null,
    val userIndexForContinue: AudienResumeInfo? = null,
    val userLikeDay: String? = null,
    val workEndDate: String? = null,
    val workStartDate: String? = null
) {
    // Formats a duration in seconds as hours, minutes and seconds.
    fun format(format: String, sec: Int): String =
        String.format(format, sec / (60 * 60), (sec % (60 * 60)) / 60, sec % 60)
}
