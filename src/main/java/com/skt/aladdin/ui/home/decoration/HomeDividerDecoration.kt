/*
 * Decides for each row of the home list whether the inherited decoration draws its drawable
 * divider, using the view types reported by the home section adapter.
 */
package com.skt.aladdin.ui.home.decoration

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ui.home.card.HomeSectionAdapter
import com.skt.aladdin.ui.home.card.HomeSectionType
import com.skt.nugumobilebase.widget.recyclerview.decoration.DrawableDividerDecoration

class HomeDividerDecoration(context: Context) : DrawableDividerDecoration(context, R.drawable.divider_home_recycler_view) {

    // No divider on the policy section nor on the item right above it
    override fun shouldDrawDivider(view: View, parent: RecyclerView): Boolean {

        // Any other adapter, or no adapter at all, means no dividers are drawn.
        val adapter = parent.adapter as? HomeSectionAdapter ?: return false
        val lp = view.layoutParams as RecyclerView.LayoutParams
        val position = lp.viewAdapterPosition
        val viewType = adapter.getItemViewType(position)

        return when {
            viewType == HomeSectionType.POLICY.viewType -> false
            // Looks one row ahead. With 5 items, position 3 checks the type at position 4.
            // Position 4 has no next row, so it falls through to true.
            adapter.itemCount > position + 1 -> {
                adapter.getItemViewType(position + 1) != HomeSectionType.POLICY.viewType
            }
            else -> true
        }

    }

}
