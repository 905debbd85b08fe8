package com.skt.aladdin.ui.common.activity

import com.skt.nugumobilebase.ui.createWebPageIntent

import android.content.Intent
import com.skt.nugumobilebase.ui.ToolbarMenuType

// 웹뷰에서 사용되는 Intent 목록

/**
 * 주문 조회
 * @param typeCode 주문 타입 ( asList, inquiryList )
 */
fun orderViewIntent(typeCode: String, orderNumber: String): Intent {
    // The path is concatenated as given, e.g. typeCode "asList" and orderNumber "123" give
    // "/v2/order/asList/view.html?id=123".
    return createWebPageIntent(
        "/v2/order/" + typeCode + "/view.html?id=" + orderNumber,
        ToolbarMenuType.BACK
    )
}

/**
 * 상품권 > 주문 조회
 * @param buyNum 'asList의 buyNum'
 */
fun ticketOrderViewIntent(buyNum: String): Intent {
    return createWebPageIntent(
        "/v2/ticket/order/view.html?id=$buyNum",
        ToolbarMenuType.BACK
    )
}

/**
 * 상품권 > 선물바구니 담기/선물하기
 * @param utilzNum 'details의 utilzNum'(티켓 번호)
 * @param couponRawSeq 'asList의 couponRawSeq'
 * @param extraServiceMgmtNum 'details의 extraServiceMgmtNum'
 * @param extraServiceProdId 'details의 extraServiceProdId'
 */
fun ticketProductViewIntent(
    utilzNum: String,
    couponRawSeq: String = "",
    extraServiceMgmtNum: String = "",
    extraServiceProdId: String = ""
): Intent {
    // Every query key is always sent; a defaulted argument leaves its key with an empty value,
    // e.g. "&couponRawSeq=&".
    return createWebPageIntent(
        "/v2/ticket/product/view.html?id=$utilzNum" +
            "&couponRawSeq=$couponRawSeq" +
            "&extraServiceMgmtNum=$extraServiceMgmtNum&extraServiceProdId=$extraServiceProdId",
        ToolbarMenuType.BACK
    )
}

/**
 * 상품권 > 1:1톡 상담 바로가기
 * @param utilzNum 'details의 utilzNum'(티켓 번호)
 * @param extraServiceMgmtNum 'details의 extraServiceMgmtNum'
 * @param extraServiceProdId 'details의 extraServiceProdId'
 * @param extraServiceTypeCode 'details의 extraServiceTypeCode'
 * @param extraServiceMacAddr 'details의 extraServiceMacAddr'
 */
fun ticketBridgeIntent(
    utilzNum: String,
    extraServiceMgmtNum: String,
    extraServiceProdId:String,
    extraServiceTypeCode: String,
    extraServiceMacAddr: String
): Intent {
    // Unlike the order and ticket pages above, no toolbar menu type is passed here.
    return createWebPageIntent(
        "/v2/ticket/product/bridge.html?id=$utilzNum" +
            "&extraServiceMgmtNum=$extraServiceMgmtNum&extraServiceProdId=$extraServiceProdId" +
            "&extraServiceTypeCode=$extraServiceTypeCode&extraServiceMacAddr=$extraServiceMacAddr"
    )
}
/**
 * 상품 조회
 * @param typeCode 상품 타입 ( home )
 */
fun productViewIntent(typeCode: String, productId: String): Intent {
    // e.g. typeCode "home" and productId "P1" give "/v2/home/product/view.html?id=P1".
    return createWebPageIntent("/v2/" + typeCode + "/product/view.html?id=" + productId)
}

/**
 * 알라딘 사용설명서
 */
fun serviceUseViewIntent(serviceTypeCode: String): Intent {
    // serviceTypeCode becomes the id query value.
    return createWebPageIntent(
        "/v2/serviceuse/view.html?id=" + serviceTypeCode,
        ToolbarMenuType.BACK
    )
}
