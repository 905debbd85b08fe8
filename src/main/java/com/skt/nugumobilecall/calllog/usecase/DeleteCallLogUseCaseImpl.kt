/*
 * Picks either the repository's bundle delete or its single delete for one call log entity.
 */
package com.skt.nugumobilecall.calllog.usecase

import com.skt.nugumobilecall.calllog.domain.model.CallLogEntity
import com.skt.nugumobilecall.calllog.repository.CallLogRepository
import io.reactivex.Completable

/**
 * 통화기록 삭제 UseCase
 */
internal class DeleteCallLogUseCaseImpl(
    private val callLogRepository: CallLogRepository
) : DeleteCallLogUseCase {
    /**
     * 통화기록 삭제 (번들 통화기록 지원)
     */
    override fun delete(callLog: CallLogEntity): Completable {
        // A non-empty ids list marks a bundle, which is deleted by all its ids. Null or empty ids
        // fall back to deleting by the entity's own id.
        return if (!callLog.ids.isNullOrEmpty()) {
            callLogRepository.deleteCallLogs(callLog)
        } else {
            callLogRepository.deleteCallLog(callLog)
        }
    }
}
