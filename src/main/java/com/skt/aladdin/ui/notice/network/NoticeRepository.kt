/*
 * Fetches one page of notices as a Single from the service built on the inherited retrofit
 * instance, with the shared networkScheduler extension applied to it.
 */
package com.skt.aladdin.ui.notice.network

import com.skt.aladdin.ui.notice.model.PageNotice
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single

class NoticeRepository : SecondaryServer() {
    private val noticeService = retrofit.create(NoticeService::class.java)

    fun fetchNoticeList(page: Int, size: Int): Single<PageNotice> =
        noticeService.getNoticeList(page.toString(), size.toString()).networkScheduler()
}
