package com.skt.nugumobilecall.calllog.usecase

import com.skt.nugumobilecall.calllog.data.model.CallLogListResponse
import com.skt.nugumobilecall.calllog.repository.CallLogRepository
import io.reactivex.Single

/**
 * 통화 기록 UseCase
 */
internal class CallLogListUseCaseImpl(
    private val callLogRepository: CallLogRepository
) : CallLogListUseCase {

    /**
     * 통화 기록 목록 조회
     *
     * @param startDate 시작일
     * @param endDate 종료일
     * @param keyword 검색어
     * @param page 페이지 인덱스
     * @param size 페이지 사이즈
     */
    override fun getCallLogs(
        startDate: String?,
        endDate: String?,
        keyword: String?,
        page: Int,
        size: Int
    ): Single<CallLogListResponse> {
        // endDate 는 전달하지 않고 null 로 요청
        return callLogRepository.getCallLogs(
            startDate = startDate,
            endDate = null,
            keyword = keyword,
            page = page,
            size = size
        )
    }
}
