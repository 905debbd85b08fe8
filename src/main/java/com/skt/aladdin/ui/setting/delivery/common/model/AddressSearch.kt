/*
 * Holds one page of address search results: optional paging values, the matched items and the
 * total match count.
 */
package com.skt.aladdin.ui.setting.delivery.common.model

import androidx.annotation.Keep

@Keep
data class AddressSearch(val countPerPage: Int? = null,
                         val currentPage: Int? = null,
                         val juso: List<AddressSearchItem>,
                         val totalCount: Int)
