/*
 * Wraps CallLogApi calls for reading and deleting call logs and returns the API's Single and
 * Completable streams as they come. Only the bundled query adds a subscribeOn to the computation
 * scheduler. Every other call keeps whatever scheduling the API gives it.
 */
package com.skt.nugumobilecall.calllog.repository

import com.skt.nugumobilecall.calllog.data.model.CallLogListResponse
import com.skt.nugumobilecall.calllog.data.network.CallLogApi
import com.skt.nugumobilecall.calllog.domain.model.CallLogEntity
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * 통화기록 Repository
 */
class CallLogRepository(private val callLogApi: CallLogApi) {

    /**
     * 번들된 통화기록 조회
     *
     * @param startDate 시작일자
     */
    fun getBundledCallLogs(startDate: String?): Single<CallLogListResponse> {
        // Subscription to the API call happens on the computation scheduler. A null startDate is
        // passed through unchanged.
        return callLogApi
            .getBundleCallLogs(startDate)
            .subscribeOn(Schedulers.computation())
    }

    fun getCallLog(id: String): Single<CallLogEntity> {
        return callLogApi.getCallLogDetail(id)
    }

    fun getCallLogs(
        startDate: String?,
        endDate: String?,
        keyword: String?,
        page: Int,
        size: Int
    ): Single<CallLogListResponse> {
        // All five arguments go to the API exactly as given, including null dates or a null
        // keyword.
        return callLogApi.getContactCallLogs(startDate, endDate, keyword, page, size)
    }

    fun getMissedCallLogs(): Single<CallLogListResponse> {
        return callLogApi.getMissedCallLogs()
    }

    /**
     * 전화번호부 ID로 통화기록 조회
     *
     * @param ypId 전화번호부 ID
     * @return 통화기록 목록
     */
    fun getCallLogsByYpId(ypId: String): Single<CallLogListResponse> {
        return callLogApi.getCallLogsByYpId(ypId)
    }

    /**
     * 통화기록 삭제
     */
    fun deleteCallLog(callLog: CallLogEntity): Completable {
        // The single id is wrapped in a one-entry list, so one call log is deleted through the
        // same API call used for bundles.
        return callLogApi.deleteCallLogs(
            listOf(
                callLog.id
            )
        )
    }

    /**
     * 전체 통화기록 삭제
     */
    fun deleteAllCallLogs(): Completable {
        return callLogApi.deleteAllCallLogs()
    }

    /**
     * 번들된 통화 기록 삭제
     *
     * @param callLog 번들된 통화 기록
     */
    fun deleteCallLogs(callLog: CallLogEntity): Completable {
        // A null ids list becomes an empty list, so the API is still called, just with no ids.
        return callLogApi.deleteCallLogs(
            idList = callLog.ids ?: emptyList()
        )
    }
}
