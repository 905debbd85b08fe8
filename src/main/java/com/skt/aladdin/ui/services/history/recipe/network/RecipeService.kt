/*
 * Declares the Retrofit endpoints for recipe history: a GET for the list and two DELETEs on the
 * same path. RecipeHistoryApi uses the one without an id for deleteAllHistories, and the {id} one
 * for a single entry.
 */
package com.skt.aladdin.ui.services.history.recipe.network

import com.skt.aladdin.ui.services.history.recipe.model.RecipeHistory
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path

internal interface RecipeService {

    @GET("integration/recipe/histories")
    fun selectRecipeHistories(): Single<List<RecipeHistory>>

    @DELETE("integration/recipe/histories")
    fun deleteRecipeHistory(): Single<ResponseBody>

    @DELETE("integration/recipe/histories/{id}")
    fun deleteRecipeHistory(@Path("id") historyId: String): Single<ResponseBody>
}
