/*
 * Renders one food product card and reports taps on it. The init block wires clicks to
 * holderSubject once per holder. bind stores the current FoodProduct and fills the category label,
 * the image or placeholder, the HTML title and the prices. The click mapping reads the stored
 * product, so each tap reports whichever product was bound last.
 */
package com.skt.aladdin.ui.food.holder

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.food.model.FoodProduct
import com.skt.aladdin.util.addComma
import com.skt.nugumobilebase.ui2.CommonImageStyle
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

class MainMenuViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * This is set in bind and read by the click mapper, so a tap before the first bind reads an
     * unassigned lateinit and throws.
     */
    private lateinit var foodProduct: FoodProduct

    init {
        // Each click becomes a ViewHolderData holding the current adapter position, the view type,
        // the mainMenu id and the bound product, and is pushed into the subject passed in by the
        // factory.
        itemView.singleClick().map(Function<Any, ViewHolderData> {
            ViewHolderData(adapterPosition, itemViewType, R.id.mainMenu, foodProduct)
        }).subscribe(holderSubject)
    }

    class MainMenuViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): MainMenuViewHolder =
            MainMenuViewHolder(inflater.inflate(R.layout.food_holder_main_menu, parent, false), holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? FoodProduct)?.let {
            foodProduct = it

            // The label depends only on whether productTypeCode equals PRD_NEW; any other code
            // selects the my-menu string.
            itemView.findViewById<TextView>(ViewIds.categoryTextView).text =
                    (foodProduct.productTypeCode == "PRD_NEW").pick(
                        getString(R.string.food_new_menu),
                        getString(R.string.food_my_menu)
                    )

            // The placeholder image is shown only for products without a type code and without an image URL
            val isNewBadge: Boolean = it.productTypeCode == "" && it.productImageUrl.isNullOrEmpty()

            itemView.findViewById<ImageView>(ViewIds.emptyImageView).visibility = if (isNewBadge) View.VISIBLE else View.GONE

            // This view's visibility is the opposite of the placeholder's, so exactly one of the
            // two shows, and the image is loaded only when this one is visible.
            itemView.findViewById<ImageView>(ViewIds.imageView).run {
                visibility = if (isNewBadge.not()) View.VISIBLE else View.GONE
                if(isNewBadge.not()) {
                    setImageData(it.productImageUrl, false, CommonImageStyle.COMMON_BORDERLESS_MEDIUM)
                }
            }

            // productName is parsed as HTML, so markup in names renders as styling rather than as
            // literal tags.
            itemView.findViewById<TextView>(ViewIds.productTitleTextView).text =
                    HtmlCompat.fromHtml(it.productName, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)

            val beSaleItem = it.isDiscounted

            itemView.findViewById<TextView>(ViewIds.discountPercentTextView).let {
                it.visibility = if (beSaleItem) View.VISIBLE else View.GONE
            }

            itemView.findViewById<TextView>(ViewIds.priceBeforeDiscountTextView).let { priceView ->
                priceView.visibility = if (beSaleItem) View.VISIBLE else View.INVISIBLE
                if(beSaleItem) {
                    priceView.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                    // Price before a 20% discount
                    priceView.text = if (foodProduct.productPrice.isNotEmpty()) (foodProduct.productPrice.toLong() * 1.25).addComma(true) else ""
                    itemView.findViewById<TextView>(ViewIds.discountPercentTextView).text = "20%"
                }
            }
            itemView.findViewById<TextView>(ViewIds.priceTextView).text = if (it.productPrice.isNotEmpty()) it.productPrice.toLong().addComma(true) else ""
        }
    }
}
