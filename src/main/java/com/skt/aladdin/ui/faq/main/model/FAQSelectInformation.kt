package com.skt.aladdin.ui.faq.main.model

import androidx.annotation.Keep

/**
 * Kept from shrinking and renaming so field names still match the response keys. Every field is
 * nullable, so callers must handle any value the server omits.
 */
@Keep
data class FAQSelectInformation(
    val bulletinBoardSystemCategoryTypeCode : String? = null, //카테고리 코드
    val bulletinBoardSystemContent          : String? = null, //게시글 내용
    val bulletinBoardSystemCreateDatetime   : String? = null, //생성 날짜
    val bulletinBoardSystemSequenceNumber   : String? = null, //게시글 시퀀스 번호
    val bulletinBoardSystemTitle            : String? = null, //게시글 제목
    val displayEndDatetime                  : String? = null, //게시글 노출 종료시간
    val displayStartDatetime                : String? = null, //게시글 노출 시작시간
    val popupContent                        : String? = null, //팝업 내용
    val tagEndDatetime                      : String? = null, //태그 노출 종료시간
    val tagStartDatetime                    : String? = null, //태그 노출 시작시간
    val termsAttributeCode                  : String? = null, //약관 분류 코드
    val upperSettingYesno                   : String? = null  //상단 고정 표시 여부
)
