/*
 * Wraps the purchase-list endpoint in a service whose single-page requests are returned through
 * networkScheduler().
 */
package com.skt.aladdin.ui.purchase.network

import com.skt.aladdin.ui.purchase.model.PurchaseItem
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler

import io.reactivex.Single

class PurchaseListService : SecondaryServer() {
    /**
     * Built once per service instance from the retrofit inherited from SecondaryServer.
     */
    private val api = retrofit.create(PurchaseListApiInterface::class.java)

    /**
     * Passes every argument through unchanged, so the default null sortType sends no sort
     * parameter.
     */
    fun fetchPurchaseList(cpTypeCode: String, page: Int, size: Int, sortType: String? = null): Single<PurchaseItem> {
        return api.getPurchaseList(cpTypeCode, page, size, sortType).networkScheduler()
    }
}
