package com.skt.nugumobilecall.calllog.usecase

import io.reactivex.Completable

/**
 * 전체 통화 기록 삭제 UseCase
 */
interface DeleteAllCallLogsUseCase {
    /**
     * 전체 통화기록 삭제
     */
    fun execute(): Completable
}
