/*
 * Declares the Retrofit endpoints under integration/wiki/histories: a paged GET and two DELETE
 * calls. The DELETE without a path segment clears the whole collection, and the one with an id in
 * the path removes a single entry.
 */
package com.skt.aladdin.ui.services.history.encyclopedia.network

import com.skt.aladdin.ui.services.history.encyclopedia.model.EncyclopediaHistory
import com.skt.aladdin.ui.services.history.model.HistoryPage
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Both delete methods share one name and differ only by the id parameter, so callers choose the
 * request by argument count.
 */
interface EncyclopediaService {
    /**
     * 위키 이력 삭제
     */
    @DELETE("integration/wiki/histories/{userWikiSearchHistoryId}")
    fun deleteWikiHistory(@Path("userWikiSearchHistoryId") historyId: String): Single<ResponseBody>

    /**
     * 위키 이력 전체 삭제
     */
    @DELETE("integration/wiki/histories")
    fun deleteWikiHistory(): Single<ResponseBody>

    /**
     * 위키 이력 조회
     * @param page page number
     * @param size page size
     */
    @GET("integration/wiki/histories")
    fun selectWikiHistories(
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Single<HistoryPage<EncyclopediaHistory>>
}
