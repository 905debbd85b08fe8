package com.skt.aladdin.ui.ticket.common.model

import androidx.annotation.Keep

/**
 * Flags ending in YN are nullable Strings, not Booleans, so comparisons must allow null. listPrice
 * and salePrice are nullable Ints, so neither price is guaranteed to be present.
 */
@Keep
data class TicketListItem(
    val utilzNum: String,                   // 일괄 이용권번호
    val promotionYN: String?,               // 판촉 여부
    val utilzName: String,                  // 상품명
    val provideItem: String,                // 제공 아이템
    val listPrice: Int?,                    // 원가
    val salePrice: Int?,                    // 할인 가격
    val imgUrl: String,                     // 이미지 URL
    val periodicYN: String?,                // 정기형 여부
    val utilzAgent: String,                 // 이용권 주관 코드
    val tMembershipDiscountYN: String?,     // T멤버십 할인 여부
    val utilzDiscountInfo: String?,         // 이용권 할인 정보
    val utilzAgentName: String?,            // 이용권 주관 이름
    val extraServiceMgmtNum: String?,       // 부가서비스 관리번호
    val extraServiceProdId: String?,        // 부가서비스 상품 ID
    val extraServiceTypeCode: String?,      // 부가서비스 타입 코드 
    val extraServiceMacAddr: String?        // 부가서비스 맥 주소
)
