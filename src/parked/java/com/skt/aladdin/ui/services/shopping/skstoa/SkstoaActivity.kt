package com.skt.aladdin.ui.services.shopping.skstoa

import com.skt.aladdin.ui.service.ShoppingOrderBaseActivity
import com.skt.aladdin.ui.service.ShoppingOrderBaseActivity.ButtonLabels
import com.skt.aladdin.ui.services.common.GoodsUrlProvider
import com.skt.aladdin.ui.services.shopping.model.ShoppingProductItem
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.openInAppBrowser

class SkstoaActivity : ShoppingOrderBaseActivity() {
    override val serviceId = "SVC_SKSTOA"

    /**
     * Built once per activity and returned on every getButtonLabels() call.
     */
    private val buttonLabels = ButtonLabels(
        backButton = ClickEventLabels.skstoaBackLabel,
        menuButton = ClickEventLabels.skstoaMenuLabel,
        productGuideButton = ClickEventLabels.skstoaProductGuideLabel,
        selectProductButton = ClickEventLabels.skstoaSelectProductLabel,
    )

    override fun onProductSelected(shoppingProductItem: ShoppingProductItem) {
        // A product without an itemCode is ignored, and no browser opens.
        shoppingProductItem.itemCode?.let {
            openInAppBrowser(
                GoodsUrlProvider.goodsBaseUrl + it
            )
        }
    }

    override fun getButtonLabels(): ButtonLabels = buttonLabels
}
