/*
 * Declares the Retrofit endpoints for translation history under integration/translation/histories:
 * a paged GET that returns a HistoryPage of DictionaryHistory, and two DELETE calls that return
 * the raw ResponseBody.
 */
package com.skt.aladdin.ui.services.history.dictionary.network

import com.skt.aladdin.ui.services.history.dictionary.model.DictionaryHistory
import com.skt.aladdin.ui.services.history.model.HistoryPage
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The two deleteTranslationHistory overloads differ only by argument: with a sequence number the
 * call targets that entry's own path, and without one it targets the collection path, which
 * DictionaryHistoryApi uses for delete-all.
 */
interface DictionaryService {

    /**
     * 사전 히스토리
     */
    @GET("integration/translation/histories")
    fun selectTranslationHistories(@Query("page") page: Int, @Query("size") size: Int): Single<HistoryPage<DictionaryHistory>>

    /**
     * 사전 히스토리 삭제
     */
    @DELETE("integration/translation/histories/{historySequenceNumber}")
    fun deleteTranslationHistory(@Path("historySequenceNumber") sequenceNumber: String): Single<ResponseBody>

    /**
     * 사전 히스토리 일괄 삭제
     */
    @DELETE("integration/translation/histories")
    fun deleteTranslationHistory(): Single<ResponseBody>
}
