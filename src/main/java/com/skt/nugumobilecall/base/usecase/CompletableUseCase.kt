package com.skt.nugumobilecall.base.usecase

import io.reactivex.Completable

/**
 * 비동기 작업 UseCase
 */
interface CompletableUseCase<in P> {

    /**
     * 비동기 작업 실행
     *
     * @param param 파라미터
     * @return Completable
     */
    fun execute(param: P): Completable
}
