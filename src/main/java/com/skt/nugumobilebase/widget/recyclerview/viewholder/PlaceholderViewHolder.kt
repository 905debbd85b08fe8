/*
 * Supplies a view holder for placeholder rows. Its layout comes from LayoutIds.placeholder and
 * bind does nothing, so every bound item looks the same.
 */
package com.skt.nugumobilebase.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.nugumobilebase.LayoutIds
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData

class PlaceholderViewHolder(itemView: View)
	: BaseViewHolder(itemView) {

	override fun bind(item: Item<*>) {
	}

	class PlaceholderFactory : ViewHolderFactory {
		private val layoutId = LayoutIds.placeholder

		override fun createViewHolder(
				inflater: LayoutInflater,
				parent: ViewGroup,
				holderSubject: io.reactivex.subjects.PublishSubject<ViewHolderData>
		): BaseViewHolder {
			// The view is inflated without being attached, so RecyclerView adds it itself;
			// holderSubject is ignored.
			return PlaceholderViewHolder(inflater.inflate(layoutId, parent, false))
		}
	}
}
