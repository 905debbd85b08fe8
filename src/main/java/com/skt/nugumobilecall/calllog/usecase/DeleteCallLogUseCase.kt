package com.skt.nugumobilecall.calllog.usecase

import com.skt.nugumobilecall.calllog.domain.model.CallLogEntity
import io.reactivex.Completable

/**
 * 통화기록 삭제 UseCase
 */
interface DeleteCallLogUseCase {
    /**
     * 통화기록 삭제
     */
    fun delete(callLog: CallLogEntity): Completable
}
