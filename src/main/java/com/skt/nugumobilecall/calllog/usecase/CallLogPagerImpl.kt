/*
 * Pages through bundled call logs by remembering the start date of the last entry in each response
 * and sending it as the next request's startDate. Calling reset clears it, so the next get sends
 * null.
 */
package com.skt.nugumobilecall.calllog.usecase

import com.skt.nugumobilecall.calllog.data.model.CallLogListResponse
import com.skt.nugumobilecall.calllog.repository.CallLogRepository
import io.reactivex.Single

/**
 * 통화기록 날짜 구분해서 보여주는 UseCase
 */
internal class CallLogPagerImpl(
    private val callLogRepository: CallLogRepository
) : CallLogPager {
    /**
     * 마지막 통화 기록 startDate
     */
    private var lastStartDate: String? = null

    /**
     * 시작일자 Reset
     */
    override fun reset() {
        this.lastStartDate = null
    }

    /**
     * 통화 기록 번들 조회
     */
    override fun get(): Single<CallLogListResponse> {
        return callLogRepository
            .getBundledCallLogs(lastStartDate)
            .doOnSuccess {
                // An empty page leaves lastStartDate unchanged, so the next get repeats the same
                // startDate.
                it.content.lastOrNull()?.let { entity -> lastStartDate = entity.startDate }
            }
    }
}
