package com.skt.aladdin.ui.services.food.domino.network

import com.skt.aladdin.ui.purchase.category.PurchaseCategory
import com.skt.aladdin.ui.services.food.domino.model.DominoCategoryList
import com.skt.aladdin.ui.services.food.domino.model.DominoMenuList
import com.skt.aladdin.ui.services.food.domino.model.DominoMyMenuList
import com.skt.aladdin.ui.services.food.model.FoodProduct
import com.skt.aladdin.ui.services.food.network.FoodRepository
import com.skt.nugumobilebase.network.NetworkServer
import com.skt.nugumobilebase.ui2.networkSchedulersSingle
import i.a.s
import l.j0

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
    fun createDominoMyMenus2(params: DominoMyMenuList): s<j0> =
        service.createDominoMyMenus(params).networkSchedulersSingle()

    fun deleteDominoMyMenus2(): s<j0> =
        service.deleteDominoMyMenus().networkSchedulersSingle()

    fun selectDominoCategories2(): s<DominoCategoryList> =
        service.selectDominoCategories().networkSchedulersSingle()

    fun selectDominoMenusByCategory2(categoryId: String): s<DominoMenuList> =
        service.selectDominoMenusByCategory(categoryId).networkSchedulersSingle()

    fun selectDominoMyMenus2(): s<DominoMyMenuList> =
        service.selectDominoMyMenus().networkSchedulersSingle()

    /**
     * Unlike the others, goes through FoodRepository.getFoodMenus with the DOMINO category code
     * and the "PRD_NEW" filter.
     */
    fun selectNewProducts(): s<List<FoodProduct>> =
        getFoodMenus(PurchaseCategory.DOMINO.code, "PRD_NEW")
}
