/*
 * Adapts the shared shopping order screen to one service by supplying its service id and
 * click-tracking labels. Choosing a product opens that product's page in the in-app browser.
 */
package com.skt.aladdin.ui.services.shopping.skstoa

import com.skt.aladdin.ui.service.ShoppingOrderBaseActivity
import com.skt.aladdin.ui.service.ShoppingOrderBaseActivity.ButtonLabels
import com.skt.aladdin.ui.services.common.GoodsUrlProvider
import com.skt.aladdin.ui.services.shopping.model.ShoppingProductItem
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.openInAppBrowser

class SkstoaActivity : ShoppingOrderBaseActivity() {
    override val serviceId = "SVC_SKSTOA"

    override val buttonLabels = ButtonLabels(
        accountLogin = ClickEventLabels.skstoaBackLabel,
        accountConfirm = ClickEventLabels.skstoaMenuLabel,
        orderList = ClickEventLabels.skstoaProductGuideLabel,
        onAirProduct = ClickEventLabels.skstoaSelectProductLabel,
    )

    override fun onProductSelected(shoppingProductItem: ShoppingProductItem) {
        // An item with no item code is ignored, so nothing opens.
        shoppingProductItem.itemCode?.let {
            // The code is appended as is, so a base ending in a slash plus code 123 gives that
            // base followed by 123.
            openInAppBrowser(
                GoodsUrlProvider.getGoodsBaseUrl() + it
            )
        }
    }
}
