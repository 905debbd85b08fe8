/*
 * Declares a paged call log query by date range, keyword, page index and page size that returns
 * one response.
 */
package com.skt.nugumobilecall.calllog.usecase

import com.skt.nugumobilecall.calllog.data.model.CallLogListResponse
import io.reactivex.Single

/**
 * 통화기록 목록 UseCase
 */
interface CallLogListUseCase {
    fun getCallLogs(
        startDate: String?,
        endDate: String?,
        keyword: String?,
        page: Int,
        size: Int
    ): Single<CallLogListResponse>
}
