/*
 * Shows a service banner image in a RecyclerView row and reports taps on it. A click stream on the
 * image is built once in init, mapped to ViewHolderData carrying the view type, the image view's
 * id and the bound ServiceBanner, then fed into the shared holderSubject. bind must run before the
 * first tap, because data is lateinit and is read only when a click arrives.
 */
package com.skt.aladdin.ui.services.common.holder

import com.skt.nugumobilebase.ui2.singleClick
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.common.model.ServiceBanner
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class BannerViewHolder(itemView: View, private val holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    private lateinit var data: ServiceBanner

    init {
        with(itemView.findViewById<ImageView>(ViewIds.bannerImageView)) {
            singleClick()
                .map { ViewHolderData(holderViewType = itemViewType, holderViewId = R.id.bannerImageView, holderData = data) }
                .subscribe(holderSubject)
        }
    }

    override fun bind(item: Item<*>) {
        (item.data as? ServiceBanner)?.let {
            data = it
            itemView.findViewById<ImageView>(ViewIds.bannerImageView).setImageData(data.imageUrl)
        }
    }

    class BannerViewHolderFactory() : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BannerViewHolder {
            // attachToRoot is false so the RecyclerView adds the view itself.
            return BannerViewHolder(inflater.inflate(R.layout.service_common_holder_banner, parent, false), holderSubject)
        }

    }
}
