/*
 * Wraps the recipe-history endpoints for callers. Each public method gets the Retrofit
 * RecipeService built from the inherited retrofit instance, calls one endpoint, and passes the
 * resulting Single through networkScheduler before returning it.
 */
package com.skt.aladdin.ui.services.history.recipe.network

import com.skt.aladdin.ui.services.history.recipe.model.RecipeHistory
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

class RecipeHistoryApi : SecondaryServer() {

    /**
     * Built on the first request rather than at construction, and the same instance is reused by
     * every later call.
     */
    private val serviceLazy: Lazy<RecipeService> = lazy {
        retrofit.create(RecipeService::class.java)
    }

    fun selectHistories(): Single<List<RecipeHistory>> {
        return service()
                .selectRecipeHistories()
                .networkScheduler()
    }

    fun deleteAllHistories(): Single<ResponseBody> {
        return service()
                .deleteRecipeHistory()
                .networkScheduler()
    }

    fun deleteHistory(historyId: String): Single<ResponseBody> {
        return service()
            .deleteRecipeHistory(historyId)
            .networkScheduler()
    }

    private fun service(): RecipeService {
        return serviceLazy.value
    }
}
