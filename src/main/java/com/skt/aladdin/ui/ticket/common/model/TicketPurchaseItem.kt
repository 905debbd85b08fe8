package com.skt.aladdin.ui.ticket.common.model

import androidx.annotation.Keep

@Keep
data class TicketPurchaseItem(
    val buyNum: String, //구매번호
    val utilzNum: String, //이용권번호
    val utilzAgent: String, //이용권대행사
    val promotionYN: String?, //프로모션이용권여부
    val utilzName: String, //이용권명
    val provideItem: String?, //제공항목
    val payPrice: Int,//결제금액
    val periodicYN: String?, //정기결제여부
    val imgUrl: String?, //이미지 URL
    val remDay: Int?, //월별구매내역 D-day
    val utilzBuyStatus: String, //이용권구매상태
    val utilzStartDay: String?, //이용권발행일
    val utilzAgentName: String, //이용권대행사명
    val buyId: String? //구매ID
)
