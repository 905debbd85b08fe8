package com.skt.aladdin.ui.services.food.domino.network

import com.skt.aladdin.ui.purchase.category.PurchaseCategory
import com.skt.aladdin.ui.services.food.domino.model.DominoCategoryList
import com.skt.aladdin.ui.services.food.domino.model.DominoMenuList
import com.skt.aladdin.ui.services.food.domino.model.DominoMyMenuList
import com.skt.aladdin.ui.services.food.model.FoodProduct
import com.skt.aladdin.ui.services.food.network.FoodRepository
import com.skt.nugumobilebase.network.NetworkServer
import com.skt.nugumobilebase.ui2.networkSchedulersSingle
import io.reactivex.Single
import okhttp3.ResponseBody

class DominoRepository : FoodRepository() {

    /**
     * Lazy, so the Retrofit service is built on first use, not at construction.
     */
    private val service by lazy {
        NetworkServer.getRetrofit(NetworkServer.SECONDARY).create(DominoService::class.java)
    }

    /**
     * Each method wraps its DominoService call and applies networkSchedulersSingle before
     * returning.
     */
    fun createDominoMyMenus2(params: DominoMyMenuList): Single<ResponseBody> =
        service.createDominoMyMenus(params).networkSchedulersSingle()

    fun deleteDominoMyMenus2(): Single<ResponseBody> =
        service.deleteDominoMyMenus().networkSchedulersSingle()

    fun selectDominoCategories2(): Single<DominoCategoryList> =
        service.selectDominoCategories().networkSchedulersSingle()

    fun selectDominoMenusByCategory2(categoryId: String): Single<DominoMenuList> =
        service.selectDominoMenusByCategory(categoryId).networkSchedulersSingle()

    fun selectDominoMyMenus2(): Single<DominoMyMenuList> =
        service.selectDominoMyMenus().networkSchedulersSingle()

    /**
     * Unlike the others, goes through FoodRepository.getFoodMenus with the DOMINO category code
     * and the "PRD_NEW" filter.
     */
    fun selectNewProducts(): Single<List<FoodProduct>> =
        getFoodMenus(PurchaseCategory.DOMINO.code, "PRD_NEW")
}
