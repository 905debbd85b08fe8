/*
 * Turns call history requests into RxJava Single and Completable streams. Each method fixes the
 * filters and paging for one use and forwards them to a Retrofit service. The service is built
 * from the inherited retrofit instance, and no other state is kept.
 */
package com.skt.nugumobilecall.calllog.data.network

import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilecall.calllog.data.model.CallLogListResponse
import com.skt.nugumobilecall.calllog.domain.model.CallLogEntity

import io.reactivex.Completable
import io.reactivex.Single

class CallLogApi :
    SecondaryServer() {

    /**
     * Created once per instance while it is being constructed, so the superclass must already have
     * set up retrofit when this initializer runs.
     */
    private val callLogService = retrofit.create(CallLogService::class.java)

    fun getCallLogDetail(kamailioId: String): Single<CallLogEntity> {
        return callLogService.getCallLog(kamailioId)
    }

    fun getCallLogsByYpId(ypId: String?): Single<CallLogListResponse> {
        return callLogService.getCallLogList(ypId = ypId)
    }

    fun getBundleCallLogs(beforeDate: String?): Single<CallLogListResponse> {
        // Returns entries bounded by beforeDate, 30 at a time; a null beforeDate leaves the
        // parameter out of the request.
        return callLogService.getCallLogList(detailList = listOf("BUNDLE"), check = true, beforeDate = beforeDate, pageSize = 30)
    }

    fun getMissedCallLogs(): Single<CallLogListResponse> {
        // Page 0 with size 1 yields at most one missed entry.
        return callLogService.getCallLogList(detailList = listOf("MISSED"), check = false, pageNumber = 0, pageSize = 1)
    }

    fun getContactCallLogs(userId: String?, deviceId: String?, contactId: String?, pageNumber: Int, pageSize: Int): Single<CallLogListResponse> {
        return callLogService.getCallLogList(deviceId = deviceId, userId = userId, contactId = contactId, check = true, pageNumber = pageNumber, pageSize = pageSize)
    }

    fun deleteCallLogs(idList: List<Long>): Completable {
        return callLogService.deleteCallLog(idList, false)
    }

    fun deleteAllCallLogs(): Completable {
        // An empty list adds no id parameter, so only all=true is sent.
        return callLogService.deleteCallLog(emptyList(), true)
    }
}
