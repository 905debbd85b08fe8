package com.skt.nugumobilecall.calllog.usecase

import com.skt.nugumobilecall.calllog.data.model.CallLogListResponse
import io.reactivex.Single

/**
 * Looks up call logs for one phonebook YPID.
 */
interface GetCallLogsByYpIdUseCase {

    /**
     * 전화번호부 YPID로 통화기록 조회
     * @param ypId: 전화번호부 YPID
     */
    fun getCallLogsByYpId(ypId: String): Single<CallLogListResponse>
}
