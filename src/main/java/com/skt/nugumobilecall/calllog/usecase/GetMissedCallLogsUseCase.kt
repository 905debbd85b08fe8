/*
 * Fetches missed calls from the repository and unwraps each response into a plain list of entities
 * through a stateless mapper object.
 */
package com.skt.nugumobilecall.calllog.usecase

import com.skt.nugumobilecall.calllog.data.model.CallLogListResponse
import com.skt.nugumobilecall.calllog.domain.model.CallLogEntity
import com.skt.nugumobilecall.calllog.repository.CallLogRepository
import io.reactivex.Single

/**
 * 부재중 전화 목록 UseCase
 */
class GetMissedCallLogsUseCase(
    private val callLogRepository: CallLogRepository
) {
    /**
     * 부재중 전화 목록 취득
     */
    fun getMissedCallLogs(): Single<List<CallLogEntity>> {
        return callLogRepository.getMissedCallLogs().map(MissedCallLogMapper)
    }

    /**
     * One shared Function instance serves every call, since it holds no state.
     */
    private object MissedCallLogMapper :
        io.reactivex.functions.Function<CallLogListResponse, List<CallLogEntity>> {
        /**
         * Returns the response's content list as is and drops the other response fields.
         */
        override fun apply(response: CallLogListResponse): List<CallLogEntity> {
            return response.content
        }

    }
}
