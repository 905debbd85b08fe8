/*
 * Exposes wiki search history paging and deletion by forwarding each call to the lazily built
 * EncyclopediaService and passing the returned Single through networkScheduler().
 */
package com.skt.aladdin.ui.services.history.encyclopedia.network

import com.skt.aladdin.ui.services.history.encyclopedia.model.EncyclopediaHistory
import com.skt.aladdin.ui.services.history.model.HistoryPage
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

class EncyclopediaHistoryApi : SecondaryServer() {
    /**
     * Built from the inherited retrofit instance on first use, then reused for every call.
     */
    private val service by lazy { retrofit.create(EncyclopediaService::class.java) }

    fun selectWikiHistories(page: Int, size: Int): Single<HistoryPage<EncyclopediaHistory>> {
        return service.selectWikiHistories(page, size).networkScheduler()
    }

    fun deleteAllWikiHistories(): Single<ResponseBody> {
        return service.deleteWikiHistory().networkScheduler()
    }

    /**
     * Same collection-wide delete request as deleteAllWikiHistories, kept under an overloaded
     * name.
     */
    fun deleteWikiHistory(): Single<ResponseBody> = service.deleteWikiHistory().networkScheduler()

    fun deleteWikiHistory(id: String): Single<ResponseBody> {
        return service.deleteWikiHistory(id).networkScheduler()
    }
}
