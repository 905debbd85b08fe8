package com.skt.nugumobilecall.calllog.usecase

import com.skt.nugumobilecall.calllog.repository.CallLogRepository
import io.reactivex.Completable

/**
 * 전체 통화 기록 삭제 UseCase Impl
 */
internal class DeleteAllCallLogsUseCaseImpl(
    private val callLogRepository: CallLogRepository
) : DeleteAllCallLogsUseCase {
    /**
     * 전체 통화기록 삭제
     */
    override fun execute(): Completable {
        // Delegates straight to the repository, adding no scheduler or error handling.
        return callLogRepository.deleteAllCallLogs()
    }
}
