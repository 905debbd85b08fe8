/*
 * Declares the Retrofit endpoints for the ticket feature, each returning an RxJava Single that
 * emits one parsed response or an error. Retrofit builds the implementation from the annotations,
 * and TicketApiService creates and wraps it. Fixed paths are resolved against the Retrofit base
 * URL, and segments such as agent code and page are substituted into the path as strings.
 */
package com.skt.aladdin.ui.ticket.common.network

import com.skt.aladdin.ui.ticket.common.model.CouponValidity
import com.skt.aladdin.ui.ticket.common.model.TicketAgent
import com.skt.aladdin.ui.ticket.common.model.TicketBanner
import com.skt.aladdin.ui.ticket.common.model.TicketCurrentUse
import com.skt.aladdin.ui.ticket.common.model.TicketList
import com.skt.aladdin.ui.ticket.common.model.TicketPurchase

import io.reactivex.Single

import java.util.HashMap

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface TicketApiInterface {
    /**
     * 티켓 상품구매
     */
    @GET
    fun getBuy(@Url url: String): Single<ResponseBody>

    /**
     * 쿠폰 사용 가능 여부 체크
     * /v2/buyDiscount/secret/coupon/available/
     */
    @POST("/v2/buyDiscount/secret/coupon/available/")
    fun getCouponValidity(@Body params: HashMap<String, Any>): Single<CouponValidity>


    /**
     * 티켓 현재 사용 현황
     */
    @GET("/v2/buy/useUtilz/")
    fun getCurrentUseTicket(): Single<TicketCurrentUse>

    /**
     * 상품 구매 오더 리스트
     * /v2/buy/buyList/
     */
    @GET("/v2/buy/buyList/{agentCode}/{page}")
    fun getPurchaseList(@Path("agentCode") agentCode: String, @Path("page") page: String): Single<TicketPurchase>

    /**
     * 티켓 Agent 리스트
     * /v2/utilz/utilzAgent
     */
    @GET("/v2/utilz/utilzAgent")
    fun getTicketAgents(): Single<TicketAgent>

    /**
     * 티켓 배너 리스트
     * /v2/utilz/bannerList
     */
    @GET("/v2/utilz/bannerList")
    fun getTicketBannerList(): Single<TicketBanner>

    /**
     * 티켓 리스트
     * /v2/utilz/utilzList
     */
    @GET("/v2/utilz/utilzList/{agentCode}/{page}")
    fun getTicketList(@Path("agentCode") agentCode: String, @Path("page") page: String): Single<TicketList>
}
