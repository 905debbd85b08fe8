/*
 * Holds one inquiry record with its reply and attachment fields, all of them nullable.
 */
package com.skt.aladdin.ui.customercenter.inquirylist.model

import androidx.annotation.Keep

@Keep
data class Inquire(

    val fileDownloadUrl : String? = null,

    val fileName : String? = null,

    val inquireContent : String? = null,

    val inquireCreateDatetime : String? = null,

    val inquireReplyYesno : String? = null,

    val inquireSequenceNumber : Int? = null,

    val inquireReplyContent: String? = null,

    val inquireReplyCreateDatetime : String? = null

) {
    /**
     * This is null when the timestamp is null, and a value shorter than ten characters makes
     * substring throw.
     */
    val createDate : String?
        get() = inquireCreateDatetime?.substring(0,10)
}
