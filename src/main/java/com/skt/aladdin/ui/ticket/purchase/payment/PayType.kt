package com.skt.aladdin.ui.ticket.purchase.payment

/**
 * scheme is the link prefix to match, url is the install page to open, and targetName is the label
 * in the payment popup.
 */
enum class PayType(val scheme: String, val url: String, val targetName: String) {
    /*
    1. ISP
    - ispmobile:// 로 시작하는 링크가 올 경우 ISP설치 화면으로 이동
    */
    ISP("ispmobile://", "http://mobile.vpay.co.kr/jsp/MISP/andown.jsp", ""),
    //hyundai app card
    HYUNDAE_CARD_APP(
        "hdcardappcardansimclick://",
        "market://details?id=com.hyundaicard.appcard",
        "현대 앱카드"
    ),
    //신한 app card
    SHINHAN_CARD_APP(
        "shinhan-sr-ansimclick://",
        "market://details?id=com.shcard.smartpay",
        "신한 앱카드"
    ),
    //삼성 app card
    SAMSUNG_CARD_APP(
        "mpocket.online.ansimclick://",
        "market://details?id=kr.co.samsungcard.mpocket",
        "삼성 앱카드"
    ),
    LOTTE_MOBILE(
        "lottesmartpay://",
        "market://details?id=com.lotte.lottesmartpay",
        "롯데 스마트페이"
    ),
    LOTTE_APP_CARD("lotteappcard://", "market://details?id=com.lcacApp", "롯데 앱카드"),
    //국민 app card
    KB_CARD_APP("kb-acp://", "market://details?id=com.kbcard.cxh.appcard", "국민 앱카드"),
    //하나 app card
    HANA_CARD_APP(
        "hanaansim://",
        "market://details?id=com.ilk.visa3d",
        "하나SK 통합안심클릭"
    ),

    //3. DroidX
    //droidxantivirusweb 로 시작하는 링크가 올 경우 DroidX설치 화면으로 이동
    DROID_X("droidxantivirusweb", "market://search?q=net.nshc.droidxantivirus", "");

    companion object {
        /**
         * A case-insensitive prefix test where the first constant in declaration order wins and
         * null means no match. DROID_X has no "://", so any text starting with droidxantivirusweb
         * matches.
         */
        fun findByPrefix(startText: String): PayType? = values().find {
            startText.startsWith(it.scheme, true)
        }
    }
}
