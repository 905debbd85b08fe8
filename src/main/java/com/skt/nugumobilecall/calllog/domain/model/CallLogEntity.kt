/*
 * Holds one call history record read from the server. It serves both as an item of
 * CallLogListResponse.content and as the result of a single lookup. Its id, ids and kamailioId
 * feed the API's delete and detail calls.
 */
package com.skt.nugumobilecall.calllog.domain.model

import androidx.annotation.Keep

/**
 * Gson fills fields by reflection, so a missing id, detail or startDate still arrives as null
 * despite the non-null types.
 */
@Keep
public data class CallLogEntity(
    val id: Long,
    val ids: List<Long>?,
    val contactId: String?,
    val type: CallLogType?,
    val detail: CallLogDetail,

    val missed: Boolean?,
    val startDate: String,
    val endDate: String?,
    val ddid: String?,
    val ddname: String?,
    val ddtype: String?,
    val dnid: String?,
    val dnname: String?,
    val dnoriginalMdn: String?,
    val dnprofile: String?,
    val duri: String?,
    val dnMdn: String?,
    val sdid: String?,
    val sdname: String?,
    val sdtype: String?,
    val snid: String?,
    val snname: String?,
    val snoriginalMdn: String?,
    val snprofile: String?,
    val suri: String?,
    val ypId: String?,
    val hidden: Boolean?,
    val activation: Boolean?,
    val group: Boolean?,
    val groupCallDetail: GroupCallDetail?,
    val kamailioId: String?,
    val status: String?
)
