package com.skt.aladdin.ui.services.history.recipe.network

import com.skt.aladdin.ui.services.history.recipe.model.RecipeHistory
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkSchedulersSingle
import i.a.s
import l.j0

internal class RecipeHistoryApi : SecondaryServer() {

    /**
     * Deferred so retrofit is first read on the first request, not during construction; every
     * later call reuses this one service instance.
     */
    private val serviceLazy: Lazy<RecipeService> = lazy {
        retrofit.create(RecipeService::class.java)
    }

    fun selectHistories(): s<List<RecipeHistory>> {
        return service()
                .selectRecipeHistories()
                .networkSchedulersSingle()
    }

    fun deleteAllHistories(): s<j0> {
        return service()
                .deleteRecipeHistory()
                .networkSchedulersSingle()
    }

    fun deleteHistory(historyId: String): s<j0> {
        return service()
            .deleteRecipeHistory(historyId)
            .networkSchedulersSingle()
    }

    private fun service(): RecipeService {
        return serviceLazy.value
    }
}
