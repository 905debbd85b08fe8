/*
 * Gives callers the FAQ endpoints. The service is built from retrofit once, when the client is
 * constructed, and each Single is passed through networkScheduler before it is returned, so
 * callers only subscribe to the result.
 */
package com.skt.aladdin.ui.faq.main.network

import com.skt.aladdin.ui.faq.main.model.FAQCategoryInformation
import com.skt.aladdin.ui.faq.main.model.FAQSelect
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single

class FAQNetworkClient: SecondaryServer() {

    private val apiService : FAQApiService =
        retrofit.create(FAQApiService::class.java)

    fun fetchFAQCategories(): Single<List<FAQCategoryInformation>> {
        return apiService.requestFAQCategory()
                .networkScheduler()
    }

    /**
     * When a caller passes only typeCode and page, size falls back to 100 posts per page.
     */
    fun fetchSelectInformation(typeCode: String, page: Int, size: Int = 100): Single<FAQSelect>
    {
        return apiService.requestFAQSelectInformation(typeCode, page, size)
            .networkScheduler()
    }
}
