/*
 * Sets spacing between the rows of a list whose adapter is a MenuPanelAdapter, based on each row's
 * view type and, for some types, the type of the row before or after it. For each child, the code
 * finds its adapter position, skips unbound children, and sets either a top or a bottom inset from
 * a dimension resource. The when branches are tried in order and only the first match applies.
 * Rows that match no branch leave outRect unchanged. The list must use a GridLayoutManager, since
 * the layout params are cast without a check.
 */
package com.skt.aladdin.ui.menupanel.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ui.menupanel.adapter.MenuPanelAdapter
import com.skt.aladdin.ui.menupanel.adapter.MenuPanelItemType
import com.skt.aladdin.util.getDimension

/**
 * 메뉴 패널 목록의 item decoration
 */

class MenuItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        (parent.adapter as? MenuPanelAdapter)?.let { adapter ->
            (view.layoutParams as GridLayoutManager.LayoutParams).viewAdapterPosition.let { itemPosition ->
                if (itemPosition == RecyclerView.NO_POSITION) return
                (adapter.getItemViewType(itemPosition)).let { viewType ->
                    when {
                        itemPosition == RecyclerView.NO_POSITION -> {
                            return
                        }

                        viewType == MenuPanelItemType.FAVORITE_SERVICE.viewType -> {
                            outRect.set(
                                0,
                                view.context.getDimension(R.dimen.menu_panel_list_favorite_service_top_padding)
                                    .toInt(),
                                0,
                                0
                            )
                        }

                        // A category row gets a top margin only when it is not the first row and
                        // follows a thin divider or a service row. For example, [SERVICE,
                        // CATEGORY] gives the category a margin, but a category at position 0 or
                        // after a header gets none.
                        itemPosition != 0 && viewType == MenuPanelItemType.MENU_CATEGORY.viewType &&
                            (adapter.getItemViewType(itemPosition - 1) == MenuPanelItemType.MENU_DIVIDER_THIN.viewType ||
                             adapter.getItemViewType(itemPosition - 1) == MenuPanelItemType.MENU_SERVICE.viewType) -> {
                            outRect.set(
                                0,
                                view.context.getDimension(R.dimen.menu_panel_list_category_vertical_margin)
                                    .toInt(),
                                0,
                                0
                            )
                        }

                        // This branch skips position 0, so a service-use category at the very top
                        // of the list gets no top gap.
                        itemPosition != 0 && viewType == MenuPanelItemType.MENU_CATEGORY_SERVICE_USE.viewType -> {
                            outRect.set(
                                0,
                                view.context.getDimension(R.dimen.menu_panel_list_card_service_use_top_padding)
                                    .toInt(),
                                0,
                                0
                            )
                        }

                        // This uses the top inset, so the gap appears above this row.
                        viewType == MenuPanelItemType.MENU_SERVICE_SERVICE_USE.viewType -> {
                            outRect.set(
                                0,
                                view.context.getDimension(R.dimen.menu_panel_list_card_service_use_bottom_padding)
                                    .toInt(),
                                0,
                                0
                            )
                        }

                        // The bounds check keeps the lookup of the next row inside the adapter.
                        // The gap goes below the header only when a MENU_SERVICE row follows it.
                        viewType == MenuPanelItemType.MENU_NO_SERVICE_HEADER.viewType && itemPosition + 1 < adapter.itemCount && adapter.getItemViewType(
                            itemPosition + 1
                        ) == MenuPanelItemType.MENU_SERVICE.viewType -> {
                            outRect.set(
                                0, 0, 0,
                                view.context.getDimension(R.dimen.menu_panel_list_card_no_service_bottom_padding)
                                    .toInt()
                            )

                        }

                        // The play header gets a bottom gap only when the row right after it is a
                        // MENU_SERVICE_PLAY row.
                        viewType == MenuPanelItemType.MENU_SERVICE_PLAY_HEADER.viewType && adapter.getItemViewType(
                            itemPosition + 1
                        ) == MenuPanelItemType.MENU_SERVICE_PLAY.viewType -> {
                            outRect.set(
                                0, 0, 0,
                                view.context.getDimension(R.dimen.menu_panel_list_card_play_service_bottom_padding)
                                    .toInt()
                            )
                        }

                        // Every service row gets the same bottom gap. The earlier branches test
                        // other view types, so none of them can take this row first.
                        viewType == MenuPanelItemType.MENU_SERVICE.viewType -> {
                            outRect.set(
                                0, 0, 0,
                                view.context.getDimension(R.dimen.menu_panel_list_card_service_bottom_padding)
                                    .toInt()
                            )
                        }

                        viewType == MenuPanelItemType.MENU_SERVICE_PLAY_CATEGORY.viewType -> {
                            outRect.set(
                                0,
                                view.context.getDimension(R.dimen.menu_panel_list_card_service_play_top_padding)
                                    .toInt(),
                                0,
                                0
                            )
                        }

                        // A divider placed right after the favorite header gets no extra space.
                        // Any other divider gets the divider top padding.
                        viewType == MenuPanelItemType.MENU_DIVIDER.viewType -> {
                            if(adapter.getItemViewType(itemPosition - 1) == MenuPanelItemType.FAVORITE_HEADER.viewType){
                                outRect.set(
                                    0, 0, 0, 0
                                )
                            } else {
                                outRect.set(
                                    0,
                                    view.context.getDimension(R.dimen.menu_panel_list_divider_top_padding)
                                        .toInt(),
                                    0,
                                    0
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
