/*
 * Shows one smart home service provider as a list row and reports taps on that row. The
 * constructor routes the row's clicks into the shared holderSubject. bind stores the provider, so
 * each click carries that provider along with the row's position and view type. Factory inflates
 * the row layout. bind must run before the row can be clicked, because the click handler reads the
 * field that bind sets.
 */
package com.skt.aladdin.ui.services.smarthome.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeServiceProvidersInfo
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class ServiceProviderViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    init {
        // The ViewHolderData is built when the click happens, not at construction, so
        // adapterPosition and spServiceProvider reflect the most recent bind.
        itemView.singleClick().map {
            ViewHolderData(
                adapterPosition,
                itemViewType,
                holderData = spServiceProvider
            )
        }.subscribe(holderSubject)
    }

    /**
     * Only bind assigns this field, so it must have bound a ServiceProvider before any click maps
     * it.
     */
    private lateinit var spServiceProvider: SmartHomeServiceProvidersInfo.ServiceProvider

    /**
     * If the item's data is not a ServiceProvider, nothing happens: the views and the stored
     * provider keep their previous values.
     */
    override fun bind(item: Item<*>) {
        (item.data as? SmartHomeServiceProvidersInfo.ServiceProvider)?.also { serviceProvider ->
            this.spServiceProvider = serviceProvider
            itemView.findViewById<ImageView>(R.id.spLogoImageView).setImageData(
                serviceProvider.serviceProviderImageUrl
            )
            itemView.findViewById<TextView>(R.id.spNameTextView).text = serviceProvider.serviceProviderName
            itemView.findViewById<TextView>(R.id.connectionStatusTextView).text = getString(R.string.smarthome_need_to_login_message)
            // connectionStatus is nullable, so only true hides the login message; false or null
            // shows it. INVISIBLE keeps the row's layout space.
            itemView.findViewById<TextView>(R.id.connectionStatusTextView).visibility = if (serviceProvider.connectionStatus == true) View.INVISIBLE else View.VISIBLE
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): ServiceProviderViewHolder {
            // attachToRoot is false because the list adds the row view itself; parent only
            // supplies the layout params.
            return ServiceProviderViewHolder(inflater.inflate(R.layout.smarthome_holder_cp_service, parent, false), holderSubject)
        }
    }
}
