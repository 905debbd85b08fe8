/*
 * Shopping order screen that gives the base activity its click-tracking labels and service id. It
 * opens a selected product's URL in the in-app browser and caches view lookups by resource id.
 */
package com.skt.aladdin.ui.services.shopping.cjo

import android.view.View
import com.skt.aladdin.ui.service.ShoppingOrderBaseActivity
import com.skt.aladdin.ui.services.shopping.model.ShoppingProductItem
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.openInAppBrowser

/**
 * CJO 쇼핑 서비스 액티비티
 */
class CjoActivity : ShoppingOrderBaseActivity() {
    private var viewCache: HashMap<Int, View?>? = null

    override val buttonLabels = ClickEventLabels.let { ButtonLabels(it.cjoPageLabel(), it.cjoBackLabel(), it.cjoProductLabel(), it.cjoOrderLabel()) }

    override val serviceId = "SVC_CJO"

    override fun onProductSelected(shoppingProductItem: ShoppingProductItem) {
        // Products with a null itemUrl are ignored and nothing opens.
        shoppingProductItem.itemUrl?.let { openInAppBrowser(it) }
    }

    // 조회한 뷰를 id별로 캐시한다
    fun findCachedView(resId: Int): View? {
        // The map is created on the first lookup.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[resId]
        // A stored null also counts as a miss, so ids that found no view are looked up again on
        // every call.
        if (view == null) {
            view = findViewById(resId)
            cache[resId] = view
        }
        return view
    }
}
