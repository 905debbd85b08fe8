/*
 * Shows one shopping product row and reports taps on it. The constructor turns clicks on the
 * product layout into ViewHolderData events and pushes them into the shared holder subject. bind
 * stores the current product and fills in the image, name and price views. The click payload reads
 * the stored product, so bind must run before a tap is reported.
 */
package com.skt.aladdin.ui.shopping.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.shopping.model.ShoppingProductItem
import com.skt.aladdin.util.addComma
import com.skt.nugumobilebase.ui2.CommonImageStyle
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class ShoppingProductHolder(
        itemView: View,
        private val holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    init {
        itemView.findViewById<RelativeLayout>(ViewIds.productLayout).singleClick()
                .map {
                    ViewHolderData(
                            adapterPosition,
                            itemViewType,
                            R.id.productLayout,
                            productItem
                    )
                }
                .subscribe(holderSubject)
    }

    private lateinit var productItem: ShoppingProductItem

    override fun bind(item: Item<*>) {
        val data = item.data

        if (data is ShoppingProductItem) {
            productItem = data
            // A null or empty URL leaves the image view as it was, and the product name is handled
            // the same way below.
            data.imageUrl?.let { url ->
                if (url.isNotEmpty()) {
                    itemView.findViewById<ImageView>(ViewIds.imageView).setImageData(
                            url,
                            errorImage = CommonImageStyle.COMMON_BORDERLESS_SMALL
                    )
                }
            }

            data.itemName?.let { title ->
                if (title.isNotEmpty()) {
                    itemView.findViewById<TextView>(ViewIds.productTitleTextView).run { text = title }
                }
            }

            // The price is converted with toLong and shown through addComma(true); a null price
            // leaves the price text unchanged.
            data.customerPrice?.let { price ->
                val convertPrice = price.toLong()
                itemView.findViewById<TextView>(ViewIds.priceTextView).run {
                    text = convertPrice.addComma(true)
                }
            }
        }
    }

    class ProductHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
                inflater: LayoutInflater,
                parent: ViewGroup,
                holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            // Each product row inflates its own layout without attaching it to the parent.
            val itemView = inflater.inflate(
                    R.layout.shopping_holder_product_item,
                    parent,
                    false
            )
            return ShoppingProductHolder(itemView, holderSubject)
        }
    }
}
