/*
 * Fetches one call log by id by delegating straight to CallLogRepository.getCallLog, with no added
 * scheduling or mapping.
 */
package com.skt.nugumobilecall.calllog.usecase

import com.skt.nugumobilecall.calllog.domain.model.CallLogEntity
import com.skt.nugumobilecall.calllog.repository.CallLogRepository
import io.reactivex.Single

/**
 * 통화기록 조회 UseCase Impl
 */
internal class GetCallLogUseCaseImpl(
    private val repository: CallLogRepository
) : GetCallLogUseCase {

    /**
     * 통화기록 1건 조회
     */
    override fun getCallLog(id: String): Single<CallLogEntity> {
        return repository.getCallLog(id)
    }
}
