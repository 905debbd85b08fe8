/*
 * Wraps the ticket endpoints for callers: it builds a TicketApiInterface from the retrofit
 * instance inherited from MainServer and passes each call through networkScheduler before handing
 * back the Single. Callers give page numbers as Int, and this class turns them into path strings.
 */
package com.skt.aladdin.ui.ticket.common.network

import com.skt.aladdin.ui.ticket.common.model.CouponValidity
import com.skt.aladdin.ui.ticket.common.model.TicketAgent
import com.skt.aladdin.ui.ticket.common.model.TicketBanner
import com.skt.aladdin.ui.ticket.common.model.TicketCurrentUse
import com.skt.aladdin.ui.ticket.common.model.TicketList
import com.skt.aladdin.ui.ticket.common.model.TicketPurchase
import com.skt.nugumobilebase.network.MainServer
import com.skt.nugumobilebase.ui2.networkScheduler

import io.reactivex.Single

class TicketApiService : MainServer() {
    private val api: TicketApiInterface
    init {
        api = retrofit.create(TicketApiInterface::class.java)
    }

    /**
     * The coupon number is sent as the only entry of the body map, under the key "couponNum".
     */
    fun checkCoupon(couponNum: String): Single<CouponValidity> = api.getCouponValidity(hashMapOf<String, Any>("couponNum" to couponNum)).networkScheduler()

    fun getCurrentUse(): Single<TicketCurrentUse> = api.getCurrentUseTicket().networkScheduler()

    /**
     * Page 3 becomes the path segment "3", so the request goes to /v2/buy/buyList/{agentCode}/3.
     */
    fun getPurchaseList(agentCode: String, page: Int): Single<TicketPurchase> = api.getPurchaseList(agentCode, page.toString()).networkScheduler()

    fun getAgents(): Single<TicketAgent> = api.getTicketAgents().networkScheduler()

    fun getBannerList(): Single<TicketBanner> = api.getTicketBannerList().networkScheduler()

    fun getTicketList(agentCode: String, page: Int): Single<TicketList> = api.getTicketList(agentCode, page.toString()).networkScheduler()
}
