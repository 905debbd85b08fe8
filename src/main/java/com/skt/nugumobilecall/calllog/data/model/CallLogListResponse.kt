/*
 * One page of call log entries from the history list endpoint, extending Page.
 */
package com.skt.nugumobilecall.calllog.data.model

import androidx.annotation.Keep

import com.skt.nugumobilecall.calllog.domain.model.CallLogEntity
import com.skt.nugumobilecall.model.Page

@Keep
data class CallLogListResponse(
    val content: List<CallLogEntity>
) : Page()
