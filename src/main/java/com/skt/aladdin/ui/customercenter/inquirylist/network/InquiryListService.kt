/*
 * Turns integer page and size into the endpoint's string query parameters and applies the
 * project's network scheduler to the returned Single.
 */
package com.skt.aladdin.ui.customercenter.inquirylist.network

import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler

class InquiryListService : SecondaryServer() {
    /**
     * The Retrofit proxy is built from the inherited retrofit instance when the service is
     * constructed.
     */
    private val apiInterface = retrofit.create(InquiryListApiInterface::class.java)

    fun fetchInquiries(page: Int, size: Int) = apiInterface.getInquireItems(page.toString(), size.toString())
            .networkScheduler()
}
