package com.skt.nugumobilecall.calllog.usecase

import com.skt.nugumobilecall.calllog.data.model.CallLogListResponse
import io.reactivex.Single

/**
 * 통화 기록 날짜 구분해서 보여주는 UseCase
 */
interface CallLogPager {
    /**
     * 시작일자 Reset
     */
    fun reset()

    /**
     * Returns the next bundle after the one from the previous call. Call reset to start from the
     * beginning.
     */
    fun get(): Single<CallLogListResponse>
}
