package com.skt.nugumobilecall.base.usecase

import io.reactivex.Single

/**
 * Single 값 리턴하는 UseCase
 *
 * @param <T> 결과 값 타입
 * @param <P> 파라미터 타입
 */
interface SingleUseCase<T : Any, in P> {

    /**
     * 비동기 작업 실행
     *
     * @param param 파라미터
     * @return Single<T> 객체
     */
    fun execute(param: P): Single<T>
}
