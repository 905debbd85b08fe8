/*
 * Declares the Retrofit endpoints for Domino categories, menus within a category and the saved
 * my-menu list, with paths relative to the creating Retrofit's base URL.
 */
package com.skt.aladdin.ui.services.food.domino.network

import com.skt.aladdin.ui.services.food.domino.model.DominoCategoryList
import com.skt.aladdin.ui.services.food.domino.model.DominoMenuList
import com.skt.aladdin.ui.services.food.domino.model.DominoMyMenuList
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Restful 통신으로 도미노 피자 정보 요청
 */
interface DominoService {
    @POST("integration/commerce/mymenus")
    fun createDominoMyMenus(@Body params: DominoMyMenuList): Single<ResponseBody>

    @DELETE("integration/commerce/mymenus")
    fun deleteDominoMyMenus(): Single<ResponseBody>

    @GET("integration/commerce/domino/categories")
    fun selectDominoCategories(): Single<DominoCategoryList>

    /**
     * categoryId fills the {subCd} segment, so "A1" requests
     * integration/commerce/domino/categories/A1/menus.
     */
    @GET("integration/commerce/domino/categories/{subCd}/menus")
    fun selectDominoMenusByCategory(@Path("subCd") categoryId: String): Single<DominoMenuList>

    /**
     * Shares its path with create and delete; only the HTTP method selects the action.
     */
    @GET("integration/commerce/mymenus")
    fun selectDominoMyMenus(): Single<DominoMyMenuList>
}
