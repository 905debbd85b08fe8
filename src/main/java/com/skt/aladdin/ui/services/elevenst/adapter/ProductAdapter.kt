/*
 * Rebuilds the whole 11st list from scratch on each showOpenMarket call, in a fixed order. The
 * order is the header, an optional keyword section, a title, the recommendations and a trailing
 * more row. createCreators hands every ItemType to ItemAdapter, so all seven kinds can be
 * rendered.
 */
package com.skt.aladdin.ui.services.elevenst.adapter

import android.content.Context
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.elevenst.model.OpenMarketAutoPayInfo
import com.skt.aladdin.ui.services.elevenst.model.OpenMarketProducts
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter

class ProductAdapter: ItemAdapter<ItemType>() {
    override fun createCreators() = ItemType.values()

    fun showOpenMarket(context: Context,
                       item: ServiceItem?,
                       openMarketProducts: OpenMarketProducts,
                       openMarketAutoPayInfo: OpenMarketAutoPayInfo) {
        // Clearing first means repeated calls replace the rows instead of appending to them.
        dataSet.clear()

        // The header always appears, even when item is null, because the holder receives the
        // nullable pair.
        dataSet.addItem(ItemType.HEADER, item to openMarketAutoPayInfo)

        val keyword = openMarketProducts.keyword
        // With no keyword text, the title, products and result rows are all skipped.
        if (keyword?.keyword != null) {
            dataSet.addItem(ItemType.KEYWORD_TITLE, keyword.keyword)
            // Missing lists count as empty. For example, 2 reorder items and 0 choice items give 2
            // keyword rows, with reorder items first.
            val refProductList = openMarketProducts.reOrderItems?.document ?: emptyList()
            val scProductList = openMarketProducts.choiceItems?.document ?: emptyList()
            val keywordProductList = ArrayList<OpenMarketProducts.Product>()
            keywordProductList.addAll(refProductList)
            keywordProductList.addAll(scProductList)
            dataSet.addItems(ItemType.KEYWORD_PRODUCT, keywordProductList)
            val resultMessage =  if (keywordProductList.isEmpty()) {
                context.getString(R.string.elevenst_keyword_result_empty_message)
            } else {
                context.getString(R.string.elevenst_keyword_result_message)
            }
            dataSet.addItem(ItemType.KEYWORD_RESULT, resultMessage to keyword.linkUrl)
        }
        // A null item is treated as not authorized and gets the connect title.
        if (item != null && item.isAuthorized) {
            dataSet.addItem(ItemType.TITLE, context.getString(R.string.elevenst_connected_product_title))
        } else {
            dataSet.addItem(ItemType.TITLE, context.getString(R.string.elevenst_connect_product_title))
        }
        dataSet.addItems(ItemType.PRODUCT, openMarketProducts.recommendationItems ?: emptyList())
        dataSet.addKind(ItemType.MORE_PRODUCT)

        // The whole list is rebuilt, so the full adapter is refreshed rather than individual rows.
        notifyDataSetChanged()
    }
}
