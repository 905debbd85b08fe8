package com.skt.nugumobilecall.calllog.usecase

import com.skt.nugumobilecall.calllog.data.model.CallLogListResponse
import com.skt.nugumobilecall.calllog.repository.CallLogRepository
import io.reactivex.Single

/**
 * 전화번호부 YPID로 통화기록 조회하는 UseCase Impl
 */
internal class GetCallLogsByYpIdUseCaseImpl(
    private val callLogRepository: CallLogRepository
) : GetCallLogsByYpIdUseCase {

    /**
     * 전화번호부 YPID로 통화기록 조회
     * @param ypId: 전화번호부 YPID
     */
    override fun getCallLogsByYpId(ypId: String): Single<CallLogListResponse> {
        // Plain delegation: the response is returned as is, with no mapping and no scheduler set.
        return callLogRepository.getCallLogsByYpId(ypId)
    }
}
