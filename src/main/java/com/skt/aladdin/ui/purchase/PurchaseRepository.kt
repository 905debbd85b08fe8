/*
 * Fetches one page of purchases for a category code, 8 per page by default, through a new
 * PurchaseListService made on each call.
 */
package com.skt.aladdin.ui.purchase

import com.skt.aladdin.ui.purchase.model.PurchaseItem
import com.skt.aladdin.ui.purchase.network.PurchaseListService
import io.reactivex.Single

class PurchaseRepository {
    fun fetchPurchaseItems(cpTypeCode: String, page: Int, size: Int = 8)
            : Single<PurchaseItem> =
        PurchaseListService().fetchPurchaseList(cpTypeCode, page, size)
}
