/*
 * Declares the paged notice endpoint, with page and size sent as string query parameters.
 */
package com.skt.aladdin.ui.notice.network

import com.skt.aladdin.ui.notice.model.PageNotice
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface NoticeService {

    @GET("customer/notices")
    fun getNoticeList(@Query("page")page:String,@Query("size")size:String): Single<PageNotice>
}
