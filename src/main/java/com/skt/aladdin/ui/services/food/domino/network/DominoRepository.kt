/*
 * Exposes the Domino endpoints of DominoService as RxJava Single streams, each passed through
 * networkScheduler(), and reuses the inherited getFoodMenus for new products. The service proxy is
 * built from the inherited retrofit instance on first use, not when the repository is constructed.
 */
package com.skt.aladdin.ui.services.food.domino.network

import com.skt.aladdin.ui.purchase.category.PurchaseCategory
import com.skt.aladdin.ui.services.food.domino.model.DominoCategoryList
import com.skt.aladdin.ui.services.food.domino.model.DominoMenuList
import com.skt.aladdin.ui.services.food.domino.model.DominoMyMenuList
import com.skt.aladdin.ui.services.food.model.FoodProduct
import com.skt.aladdin.ui.services.food.network.FoodRepository
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

class DominoRepository : FoodRepository() {

    /**
     * by lazy creates the proxy once, on the first call to any method, so retrofit is only read at
     * that point.
     */
    private val service by lazy {
        retrofit.create(DominoService::class.java)
    }

    fun createDominoMyMenus(params: DominoMyMenuList): Single<ResponseBody> =
        service.createDominoMyMenus(params).networkScheduler()

    fun deleteDominoMyMenus(): Single<ResponseBody> =
        service.deleteDominoMyMenus().networkScheduler()

    fun selectDominoCategories(): Single<DominoCategoryList> =
        service.selectDominoCategories().networkScheduler()

    fun selectDominoMenusByCategory(categoryId: String): Single<DominoMenuList> =
        service.selectDominoMenusByCategory(categoryId).networkScheduler()

    fun selectDominoMyMenus(): Single<DominoMyMenuList> =
        service.selectDominoMyMenus().networkScheduler()

    /**
     * Unlike the other methods, this bypasses DominoService and asks the inherited getFoodMenus
     * with the DOMINO category code and "PRD_NEW".
     */
    fun selectNewProducts(): Single<List<FoodProduct>> =
        getFoodMenus(PurchaseCategory.DOMINO.code, "PRD_NEW")
}
