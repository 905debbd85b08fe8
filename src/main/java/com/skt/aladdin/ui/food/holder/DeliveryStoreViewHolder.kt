/*
 * Shows or hides a delivery-store address row from a FoodStore item, and fills its text with
 * either a no-store message or the formatted store name. The nested factory inflates
 * food_holder_delivery_store and returns a holder. bind runs whenever the adapter rebinds the row.
 * Items whose data is not a FoodStore leave the views untouched.
 */
package com.skt.aladdin.ui.food.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.food.model.FoodStore
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class DeliveryStoreViewHolder(itemView: View) : BaseViewHolder(itemView) {

    class DeliveryStoreViewHolderFactory : ViewHolderFactory {

        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>) =
            DeliveryStoreViewHolder(inflater.inflate(R.layout.food_holder_delivery_store, parent, false))
    }

    override fun bind(item: Item<*>) {
        (item.data as? FoodStore)?.let {
            // The layout visibility set here is read back on the next line, so isVisible alone
            // decides which branch runs.
            itemView.findViewById<RelativeLayout>(ViewIds.addressLayout).visibility = if (it.isVisible) View.VISIBLE else View.GONE
            if (itemView.findViewById<RelativeLayout>(ViewIds.addressLayout).visibility == View.VISIBLE) {
                itemView.findViewById<TextView>(ViewIds.addressTextView).visibility =  View.VISIBLE
                val storeName = it.storeName
                // Null and empty names both get the no-store message.
                if (storeName.isNullOrEmpty()) {
                    itemView.findViewById<TextView>(ViewIds.addressTextView).text = getString(R.string.food_no_delivery_store)
                } else {
                    itemView.findViewById<TextView>(ViewIds.addressTextView).text = getFormattedString(R.string.food_delivery_store, storeName)
                }
            } else {
                // When the row is hidden, the text view is hidden too, and its old text is left as
                // it was.
                itemView.findViewById<TextView>(ViewIds.addressTextView).visibility =  View.GONE
            }
        }
    }
}
