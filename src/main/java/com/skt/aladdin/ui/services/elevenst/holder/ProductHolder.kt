/*
 * Renders one product card with a title, an image, a recent-purchase badge and a price block
 * derived from the product's price strings. Taps on the whole card are reported with the bound
 * product as payload. bind must run before any tap, because the click mapping reads the lateinit
 * product field.
 */
package com.skt.aladdin.ui.services.elevenst.holder

import com.skt.nugumobilebase.ui2.singleClick
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.elevenst.adapter.ItemType
import com.skt.aladdin.ui.services.elevenst.model.OpenMarketProducts
import com.skt.aladdin.util.commaWon
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.elevenst_holder_product.view.*
import io.reactivex.subjects.PublishSubject

class ProductHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    class ProductHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): ProductHolder {
            return inflater.inflate(R.layout.elevenst_holder_product, parent, false).run {
                ProductHolder(this, holderSubject)
            }
        }
    }

    private lateinit var product : OpenMarketProducts.Product

    init {
        itemView.singleClick().map {
            ViewHolderData(adapterPosition, itemViewType, holderData = product)
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        val kind = item.kind
        val itemType = ItemType.KEYWORD_PRODUCT

        val product = item.data as? OpenMarketProducts.Product

        product?.let {
            this.product = it

            // The badge is visible only when the order date parses as yyyyMMdd and
            // DateUtils.isAtLeastDaysAgo does not report it as at least 181 days old. A missing or
            // unparsable date hides it.
            val lastBuyDate = DateUtils.parseDate("yyyyMMdd", it.orderDate ?: "")

            lastBuyDate?.let { lastBuyDateObj ->
                itemView.latestPurchaseTextView.visibility = if (DateUtils.isAtLeastDaysAgo(lastBuyDateObj, 181)) View.INVISIBLE else View.VISIBLE
            } ?:let {
                itemView.latestPurchaseTextView.visibility = View.INVISIBLE
            }

            itemView.titleTextView.text = this.product.prdName

            itemView.productImageView.setImageData(this.product.imgUrl)

            val sellPrc = this.product.sellPrc ?: "0"
            // The displayed price is the first value that is not "0" among custOptiPrc, dscPrc and
            // sellPrc, in that order, and null counts as "0". For example, custOptiPrc "0", dscPrc
            // "8500" and sellPrc "10000" give a cutPrc of 8500.
            val cutPrc = (this.product.custOptiPrc ?: "0").let {
                if (it == "0") {
                    (this.product.dscPrc ?: "0").let {
                        if (it == "0") this.product.sellPrc ?: "0"
                        else it
                    }
                } else it

            }
            // Every price string must be a plain integer, or toInt throws. In the example,
            // sellCalc is 1500 and percent is 1500*100/10000 = 15. Integer division truncates, so
            // a gap under 1% gives 0 and hides the badge.
            var sellCalc = "${sellPrc.toInt() - cutPrc.toInt()}"
            // No discount percentage can be computed without a selling price
            val percent = if (sellPrc.toInt() == 0) 0 else (sellCalc.toInt() * 100) / sellPrc.toInt()
            if (percent == 0) {
                itemView.discountPercentTextView.visibility = View.GONE
            } else {
                itemView.discountPercentTextView.visibility = View.VISIBLE
                itemView.discountPercentTextView.text = "$percent%"
            }

            itemView.tMemberShipTextView.visibility = View.GONE
            // When cutPrc fell back to sellPrc the two prices match, so the struck-through
            // original price is hidden but keeps its space.
            if (sellPrc.toInt() == cutPrc.toInt()) {
                itemView.originalPriceTextView.visibility = View.INVISIBLE
            } else {
                itemView.originalPriceTextView.visibility = View.VISIBLE
                // This assignment replaces all of the view's paint flags with strikethrough alone.
                itemView.originalPriceTextView.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                itemView.originalPriceTextView.text = sellPrc.commaWon()
            }

            itemView.discountPriceTextView.text = cutPrc.commaWon()
        }
    }
}
