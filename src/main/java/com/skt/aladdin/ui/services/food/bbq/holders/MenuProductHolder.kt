/*
 * Shows one food product as a list row with image, name, price and a collapsible detail area, and
 * forwards button taps to a shared subject. The click streams are wired once in init and read the
 * product held in foodProduct, which bind replaces each time the row is reused. The expanded flag
 * is kept on the product itself, so a tap and a later rebind both render through
 * applyExpandedState.
 */
package com.skt.aladdin.ui.services.food.bbq.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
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
import org.jetbrains.anko.imageResource
import io.reactivex.subjects.PublishSubject

class MenuProductHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Only bind sets this, and the click handlers in init read it, so taps are handled correctly
     * only after the first bind.
     */
    private lateinit var foodProduct: FoodProduct

    /**
     * Inflates food_holder_menu without attaching it to parent, since the list adds the row
     * itself, and hands the subject to the holder.
     */
    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ) = MenuProductHolder(inflater.inflate(R.layout.food_holder_menu, parent, false), holderSubject)
    }

    init {
        // 펼침 버튼
        itemView.findViewById<ImageView>(ViewIds.expandImageView)
            .singleClick()
            .doOnNext {
                // The flag is written back to the product rather than kept in the holder, so a
                // recycled view shows the right state when bind reads it again.
                foodProduct.isExpanded = !foodProduct.isExpanded
                applyExpandedState(foodProduct.isExpanded)
            }
            .map {
                // Emits position, view type, button id and product, so subscribers can tell which
                // row and which button fired.
                ViewHolderData(adapterPosition, itemViewType, R.id.expandImageView, foodProduct)
            }
            .subscribe(holderSubject)
        // 장바구니 담기 버튼
        itemView.findViewById<TextView>(ViewIds.addToMyMenuTextView)
            .singleClick()
            .map {
                ViewHolderData(adapterPosition, itemViewType, R.id.addToMyMenuTextView, foodProduct)
            }
            .subscribe(holderSubject)
    }

    /**
     * Items whose data is not a FoodProduct are skipped, so the views keep whatever the previous
     * bind left in them.
     */
    override fun bind(item : Item<*>) {
        (item.data as? FoodProduct)?.let { product ->
            foodProduct = product
            // 메뉴 이미지
            itemView.findViewById<ImageView>(ViewIds.imageView).setImageData(product.productImageUrl, errorImage = CommonImageStyle.COMMON_BORDERLESS_SMALL)
            // 메뉴 이름
            itemView.findViewById<TextView>(ViewIds.productTitleTextView).text = product.productName
            // This must run after foodProduct is assigned, because applyExpandedState reads its
            // description.
            applyExpandedState(product.isExpanded)
            // 메뉴 가격
            bindPrice()
        }
    }

    private fun applyExpandedState(isExpanded: Boolean) {
        // 펼침 버튼
        itemView.findViewById<ImageView>(ViewIds.expandImageView).apply {
            imageResource = isExpanded.pick(R.drawable.common_icon_list_arrow_up_m, R.drawable.common_icon_list_arrow_down_m)
            contentDescription = isExpanded.pick(getString(R.string.content_description_collapse), getString(R.string.content_description_expand))
        }
        itemView.findViewById<LinearLayout>(ViewIds.expandableArea).visibility = if (isExpanded) View.VISIBLE else View.GONE
        // When collapsed, the description and option views are left untouched because the whole
        // area is hidden.
        if (isExpanded) {
            // 메뉴 설명
            if (foodProduct.productDescription.isNullOrEmpty()) {
                itemView.findViewById<TextView>(ViewIds.descriptionTextView).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(ViewIds.descriptionTextView).apply {
                    visibility = View.VISIBLE
                    text = foodProduct.productDescription
                }
            }
            // 추가 옵션 선택 레이아웃
            itemView.findViewById<RelativeLayout>(ViewIds.spinnersAndCount).visibility = View.GONE
        }
    }

    private fun bindPrice() {
        // This row always uses the single price layout and hides the two-price layout.
        itemView.findViewById<LinearLayout>(ViewIds.onePriceLinearLayout).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(ViewIds.twoPriceLinearLayout).visibility = View.GONE
        itemView.findViewById<TextView>(ViewIds.priceTextView).run {
            // The price string is converted to a Long before addComma formats it for display.
            text = foodProduct.productPrice.toLong().addComma(true)
        }
    }
}
