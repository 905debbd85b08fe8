/*
 * Renders one menu entry of a recycler list: its image, name, optional description and a price
 * block, plus an expandable area with dough and size spinners, an item count and an add-to-cart
 * label. The constructor wires taps on the expand, plus, minus and add views into the shared
 * holderSubject. Each tap emits a ViewHolderData tagged with the tapped view's id and the bound
 * DominoMenu. bind stores the menu, then calls updateExpandedView and updatePrices. The spinners
 * write the chosen dough and size back onto that same menu object, so selections and expansion
 * live in the model and come back when a recycled holder is rebound.
 */
package com.skt.aladdin.ui.services.food.domino.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.common.widget.ServiceCommonSpinner
import com.skt.aladdin.ui.services.food.domino.model.DominoDoughType
import com.skt.aladdin.ui.services.food.domino.model.DominoMenu
import com.skt.aladdin.ui.services.food.domino.model.DominoSizeType
import com.skt.aladdin.util.addComma
import com.skt.aladdin.util.setOnItemSelectedListener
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

class DominoMenuHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {
    /**
     * Set only in bind, and read by every click stream, so a tap delivered before the first bind
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var dominoMenu: DominoMenu

    init {
        // doOnNext runs before map, so the menu is toggled and the row redrawn first, and
        // subscribers receive the menu already carrying its new isExpanded value.
        itemView.findViewById<ImageView>(R.id.expandImageView)
            .singleClick()
            .doOnNext {
                dominoMenu.isExpanded = !dominoMenu.isExpanded
                updateExpandedView(dominoMenu.isExpanded)
            }
            .map { ViewHolderData(adapterPosition, itemViewType, R.id.expandImageView, dominoMenu) }
            .subscribe(holderSubject)

        // Plus and minus only report the tap; this holder never changes productCount, and the
        // count text is refreshed only the next time updateExpandedView runs with expanded true.
        itemView.findViewById<ImageView>(R.id.plusImageView)
            .singleClick()
            .map { ViewHolderData(adapterPosition, itemViewType, R.id.plusImageView, dominoMenu) }
            .subscribe(holderSubject)

        itemView.findViewById<ImageView>(R.id.minusImageView)
            .singleClick()
            .map { ViewHolderData(adapterPosition, itemViewType, R.id.minusImageView, dominoMenu) }
            .subscribe(holderSubject)

        itemView.findViewById<TextView>(R.id.addToMyMenuTextView)
            .singleClick()
            .map {
                ViewHolderData(
                    adapterPosition,
                    itemViewType,
                    R.id.addToMyMenuTextView,
                    dominoMenu
                )
            }
            .subscribe(holderSubject)
    }

    /**
     * Items whose data is not a DominoMenu are skipped entirely, leaving the views and dominoMenu
     * as they were from the previous bind.
     */
    override fun bind(item: Item<*>) {
        (item.data as? DominoMenu)?.let { menu ->
            dominoMenu = menu
            itemView.findViewById<ImageView>(R.id.imageView).apply {
                setImageData(
                    menu.productImgUrl,
                    errorImage = CommonImageStyle.COMMON_BORDERLESS_SMALL
                )
            }
            itemView.findViewById<TextView>(R.id.productTitleTextView).text = menu.productName

            // A null or empty description hides the view with GONE, so it takes no layout space,
            // rather than showing a blank line.
            if (menu.productDesc.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.descriptionTextView).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.descriptionTextView).apply {
                    visibility = View.VISIBLE
                    text = menu.productDesc
                }
            }

            // Restores the expansion state from the model, because this holder may previously have
            // shown a different, differently expanded row.
            updateExpandedView(menu.isExpanded)
            updatePrices()
        }
    }

    private fun updateExpandedView(expanded: Boolean) {
        val menu = dominoMenu
        itemView.findViewById<ImageView>(R.id.expandImageView).apply {
            imageResource =
                expanded.pick(
                    R.drawable.common_icon_list_arrow_up_m,
                    R.drawable.common_icon_list_arrow_down_m
                )
        }
        itemView.findViewById<ImageView>(R.id.expandImageView).apply {
            contentDescription =
                expanded.pick(
                    getString(R.string.content_description_collapse),
                    getString(R.string.content_description_expand)
                )
        }
        itemView.findViewById<LinearLayout>(R.id.expandableArea).apply {
            visibility = if (expanded) View.VISIBLE else View.GONE
        }

        // When collapsing, only the area's visibility changes; the spinners, count and label keep
        // their old contents until the next expansion.
        if (expanded) {
            // The spinner row needs both dough and size lists; if either is null or empty, the
            // whole row is hidden and no adapters are set.
            if (!menu.doughTypes.isNullOrEmpty() && !menu.sizeTypes.isNullOrEmpty()) {
                itemView.findViewById<LinearLayout>(R.id.spinners).apply {
                    visibility = View.VISIBLE
                }
                itemView.findViewById<ServiceCommonSpinner>(R.id.doughTypeSpinner).apply {
                    // A fresh adapter is built on every expansion, so the selection has to be
                    // restored from the menu right afterwards.
                    adapter = ServiceCommonSpinner.PromptArrayAdapter(
                        itemView.context, menu.doughTypes.toTypedArray(),
                        R.layout.service_common_spinner_small_item_selected,
                        R.layout.service_common_spinner_small_item
                    )
                    // A dough change must refresh prices, because both the large and the medium
                    // price include the dough surcharge.
                    setOnItemSelectedListener { _, _, position, _ ->
                        val type = itemView.findViewById<ServiceCommonSpinner>(R.id.doughTypeSpinner)
                            .adapter.getItem(position) as DominoDoughType
                        menu.doughType = type
                        updatePrices()
                    }
                }
                itemView.findViewById<ServiceCommonSpinner>(R.id.doughTypeSpinner).apply {
                    // Default to the first dough type when none is chosen yet
                    if (menu.doughType == null) {
                        // With no dough chosen yet, the first item of the adapter is stored on the
                        // menu so that the stored value matches what the spinner shows.
                        menu.doughType = adapter.getItem(0) as DominoDoughType
                    }
                    setSelection(
                        menu.doughTypes.indexOf(
                            menu.doughType ?: 0
                        )
                    )
                }

                itemView.findViewById<ServiceCommonSpinner>(R.id.sizeTypeSpinner).apply {
                    adapter = ServiceCommonSpinner.PromptArrayAdapter(
                        itemView.context, menu.sizeTypes.toTypedArray(),
                        R.layout.service_common_spinner_small_item_selected,
                        R.layout.service_common_spinner_small_item
                    )
                    // A size change is only stored and does not refresh prices, because
                    // updatePrices shows the L and M prices side by side and never reads sizeType.
                    setOnItemSelectedListener { _, _, position, _ ->
                        val type = itemView.findViewById<ServiceCommonSpinner>(R.id.sizeTypeSpinner)
                            .adapter.getItem(position) as DominoSizeType
                        menu.sizeType = type
                    }
                }
                itemView.findViewById<ServiceCommonSpinner>(R.id.sizeTypeSpinner).apply {
                    // Default to the first size type when none is chosen yet
                    if (menu.sizeType == null) {
                        menu.sizeType = adapter.getItem(0) as DominoSizeType
                    }
                    setSelection(
                        menu.sizeTypes.indexOf(
                            menu.sizeType ?: 0
                        )
                    )
                }
            } else {
                itemView.findViewById<LinearLayout>(R.id.spinners).apply {
                    visibility = View.GONE
                }
            }

            itemView.findViewById<TextView>(R.id.numberOfItemsTextView).apply {
                text = menu.productCount.toString()
            }
            itemView.findViewById<TextView>(R.id.addToMyMenuTextView).apply {
                text = getString(R.string.food_add_to_cart)
            }
        }
    }

    /**
     * Picks the single-price or two-price layout purely from whether sizeTypes is null or empty;
     * dough types affect only the two-price branch.
     */
    private fun updatePrices() {
        val emptyType = dominoMenu.sizeTypes.isNullOrEmpty()
        itemView.findViewById<LinearLayout>(R.id.onePriceLinearLayout).apply {
            visibility = if (emptyType) View.VISIBLE else View.GONE
        }
        itemView.findViewById<LinearLayout>(R.id.twoPriceLinearLayout).apply {
            visibility = if (emptyType) View.GONE else View.VISIBLE
        }

        if (emptyType) {
            itemView.findViewById<TextView>(R.id.priceTextView).apply {
                text = dominoMenu.price.addComma(true)
            }
        } else {
            // Base price plus the selected (or first) dough type's surcharge
            val sizeUpMultiply =
                dominoMenu.price + ((dominoMenu.doughType
                    ?: dominoMenu.doughTypes?.firstOrNull())?.value ?: 0L)
            itemView.findViewById<TextView>(R.id.largePriceTextView).apply {
                // For example, with price 20000, a selected dough value of 3000, and size values L
                // = 5000 and M = 0, large shows 28000 and medium shows 23000; a missing L or M
                // entry adds 0.
                text = (sizeUpMultiply + (dominoMenu.sizeTypes?.find { item -> item.code == "L" }?.value
                    ?: 0L)).addComma(true)
            }
            itemView.findViewById<TextView>(R.id.mediumPriceTextView).apply {
                text =
                    (sizeUpMultiply + (dominoMenu.sizeTypes?.find { item -> item.code == "M" }?.value
                        ?: 0L)).addComma(true)
            }
        }
    }

    /**
     * Plugged into the list's holder creation, so each holder built here shares the one subject
     * that the list's owner listens to.
     */
    class DominoMenuHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): DominoMenuHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself; parent is
            // passed only so the layout params resolve against it.
            val view = inflater.inflate(R.layout.food_holder_menu, parent, false)
            return DominoMenuHolder(view, holderSubject)
        }
    }
}
