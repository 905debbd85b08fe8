/*
 * Supplies a view holder that only shows a fixed layout chosen for each factory instance; bind
 * ignores the item and no clicks are wired.
 */
package com.skt.nugumobilebase.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData

class SimpleViewHolder(itemView: View)
	: BaseViewHolder(itemView) {

	override fun bind(item: Item<*>) {
	}

	class SimpleFactory(@LayoutRes private val layoutID: Int) : ViewHolderFactory {
		override fun createViewHolder(
				inflater: LayoutInflater,
				parent: ViewGroup,
				holderSubject: io.reactivex.subjects.PublishSubject<ViewHolderData>
		): BaseViewHolder {

			// A factory inflates the same layout for each holder it creates, and holderSubject
			// goes unused.
			return SimpleViewHolder(inflater.inflate(layoutID, parent, false))
		}
	}
}
