/*
 * Shows one favorite service as a card and reports taps on it. bind keeps the MenuFavorite and
 * draws its icon, name, selection number and dimmed overlay, and the click pipeline set up in init
 * sends that stored value on each tap. The emitted ViewHolderData carries the adapter position,
 * view type, the selection number view id and the favorite, so the receiver can tell which item
 * was tapped and where. The factory takes a layout id, so one holder serves any layout that
 * contains the view ids it looks up.
 */
package com.skt.aladdin.ui.menupanel.holder

import android.view.LayoutInflater
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.menupanel.model.MenuFavorite
import com.skt.nugumobilebase.ui2.CommonImageStyle
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

class FavoriteHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    /**
     * This is assigned only in bind. Taps read it, so a tap before the first bind fails with
     * UninitializedPropertyAccessException.
     */
    private lateinit var menuFavorite: MenuFavorite

    init {
        itemView.singleClick().map {
            // adapterPosition is read at tap time, so it reflects later inserts or moves, and it
            // can be RecyclerView.NO_POSITION (-1) while the item is being removed.
            ViewHolderData(
                holderPosition = adapterPosition,
                holderViewType = itemViewType,
                holderViewId = R.id.tvSelectedNumber,
                holderData = menuFavorite
            )
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        when (val data = item.data) {
            is MenuFavorite -> {
                menuFavorite = data
                itemView.findViewById<ImageView>(ViewIds.ivFavoriteIcon)
                    .setImageData(menuFavorite.imageUrl, errorImage = CommonImageStyle.COMMON_BORDERLESS_SMALL)
                itemView.findViewById<TextView>(ViewIds.tvFavoriteTitle).text = menuFavorite.name
                itemView.findViewById<TextView>(ViewIds.tvSelectedNumber).apply {
                    isSelected = menuFavorite.isSelected
                    // A selected item shows its number (for example, selectedNumber 3 shows "3")
                    // on a bordered layout with the window background card color. An unselected
                    // item uses the f8f8f8 color for both the layout and the card.
                    if (menuFavorite.isSelected) {
                        text = menuFavorite.selectedNumber.toString()
                        itemView.findViewById<RelativeLayout>(ViewIds.favoriteItemLayout)
                            .setBackgroundResource(R.drawable.border_rect_corners_c2c2c2)
                        itemView.findViewById<CardView>(ViewIds.favoriteCardView)
                            .setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.common_window_background))
                    } else {
                        // The text is cleared explicitly because a reused holder could otherwise
                        // still show a number from an earlier bind.
                        text = ""
                        itemView.findViewById<RelativeLayout>(ViewIds.favoriteItemLayout)
                            .setBackgroundResource(R.color.color_f8f8f8)
                        itemView.findViewById<CardView>(ViewIds.favoriteCardView)
                            .setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.color_f8f8f8))
                    }
                }
                // The overlay shows only when the item is dimmed and not selected; with isDimmed
                // true and isSelected true, no overlay is shown.
                itemView.findViewById<View>(ViewIds.vFavoriteDimmed).isVisible = menuFavorite.isDimmed && !menuFavorite.isSelected
            }
        }
    }

    /**
     * @param layoutId 아이템 레이아웃 리소스 ID
     */
    class Factory(private val layoutId: Int) : ViewHolderFactory {

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            // layoutId must contain every view id that bind looks up; otherwise bind fails on a
            // null view.
            return FavoriteHolder(inflater.inflate(layoutId, parent, false), holderSubject)
        }
    }

}
