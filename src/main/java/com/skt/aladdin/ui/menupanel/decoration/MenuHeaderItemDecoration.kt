/*
 * Adds extra top spacing above header, divider and category rows of a list whose adapter is a
 * FavoriteAdapter; with any other adapter it adds nothing. RecyclerView calls getItemOffsets once
 * per child view. The code reads the child's adapter position from its layout params, asks the
 * adapter for that position's view type, and sets only the top inset from a dimension resource
 * chosen by that type. The list must use a GridLayoutManager, because the layout params are cast
 * without a check.
 */
package com.skt.aladdin.ui.menupanel.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ui.menupanel.adapter.FavoriteAdapter
import com.skt.aladdin.ui.menupanel.adapter.FavoriteItemType
import com.skt.aladdin.util.getDimension

/**
 * 메뉴의 header item decoration
 */

class MenuHeaderItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Only the top value is ever set, while left, right and bottom stay 0, so the gap sits above
     * the row and never between grid columns. Types with no branch here leave outRect unchanged.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        (parent.adapter as? FavoriteAdapter)?.let { adapter ->
            (view.layoutParams as GridLayoutManager.LayoutParams).viewAdapterPosition.let { itemPosition ->
                (adapter.getItemViewType(itemPosition)).let { viewType ->
                    when {
                        // A child that is not bound to an adapter position gets no offset.
                        itemPosition == RecyclerView.NO_POSITION -> {
                            return
                        }
                        viewType == FavoriteItemType.SERVICE_HEADER.viewType -> {
                            outRect.set(
                                0,
                                view.context.getDimension(R.dimen.favorite_list_service_header_top_padding)
                                    .toInt(),
                                0,
                                0
                            )
                        }
                        viewType == FavoriteItemType.PLAY_HEADER.viewType -> {
                            outRect.set(
                                0,
                                view.context.getDimension(R.dimen.favorite_list_play_header_top_padding)
                                    .toInt(),
                                0,
                                0
                            )
                        }
                        // Both divider kinds share one padding resource.
                        viewType == FavoriteItemType.DIVIDER.viewType || viewType == FavoriteItemType.DIVIDER_THIN.viewType -> {
                            outRect.set(
                                0,
                                view.context.getDimension(R.dimen.favorite_list_divider_top_padding)
                                    .toInt(),
                                0,
                                0
                            )
                        }
                        viewType == FavoriteItemType.CATEGORY.viewType -> {
                            outRect.set(
                                0,
                                view.context.getDimension(R.dimen.favorite_list_category_top_padding)
                                    .toInt(),
                                0,
                                0
                            )
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }
}
