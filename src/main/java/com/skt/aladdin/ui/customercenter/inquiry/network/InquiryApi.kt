/*
 * Wraps the Retrofit interface built from the inherited retrofit instance, and applies
 * networkScheduler to every call it exposes.
 */
package com.skt.aladdin.ui.customercenter.inquiry.network

import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import okhttp3.RequestBody

class InquiryApi : SecondaryServer() {

    private val api = retrofit.create(InquiryApiInterface::class.java)

    fun getInquiryCategory(typeCode: String) =
        api.getInquiryCategory(typeCode)
            .networkScheduler()

    /**
     * Each map key becomes a multipart part name.
     */
    fun createInquiry(params: HashMap<String, RequestBody>) =
        api.createInquire(params)
            .networkScheduler()
}
