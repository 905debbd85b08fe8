package com.skt.nugumobilecall.calllog.usecase

import com.skt.nugumobilecall.calllog.domain.model.CallLogEntity
import io.reactivex.Single

/**
 * 통화기록 조회 UseCase
 */
interface GetCallLogUseCase {
    /**
     * 통화기록 1건 조회
     */
    fun getCallLog(id: String): Single<CallLogEntity>
}
