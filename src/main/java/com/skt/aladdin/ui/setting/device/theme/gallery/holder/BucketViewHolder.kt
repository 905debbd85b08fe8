/*
 * Binds a BucketItem to a row showing its cover image, name and item count, and hands row events
 * to the PublishSubject supplied by the factory. The factory inflates holder_theme_gallery_bucket
 * for the THEME_GALLERY_BUCKET kind.
 */
package com.skt.aladdin.ui.setting.device.theme.gallery.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.setting.device.theme.gallery.data.BucketItem
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class BucketViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    private lateinit var bucketItem: BucketItem

    init {
        // The item is passed as a lambda because bucketItem is lateinit and still unset here.
        // Reading it directly would throw, while the lambda yields whatever the latest bind
        // stored.
        itemView.bindTo(holderSubject, { bucketItem })
    }

    /**
     * Items whose data is not a BucketItem are ignored, which leaves the views as the previous
     * bind set them.
     */
    override fun bind(item: Item<*>) {
        (item.data as? BucketItem)?.let { item ->
            bucketItem = item
            itemView.findViewById<ImageView>(ViewIds.ivImage).setImageData(bucketItem.imageUrl)
            itemView.findViewById<TextView>(ViewIds.tvBucketName).text = bucketItem.bucketName
            itemView.findViewById<TextView>(ViewIds.tvBucketItemCount).text = bucketItem.itemCount.toString()
            // Both text views take the item's selected flag as their view selected state, which
            // selector resources in the layout can use to style the current bucket.
            itemView.findViewById<TextView>(ViewIds.tvBucketName).isSelected = bucketItem.selected
            itemView.findViewById<TextView>(ViewIds.tvBucketItemCount).isSelected = bucketItem.selected
        }
    }

    class BucketViewHolderFactory: ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>)
        : BucketViewHolder = BucketViewHolder(
            inflater.inflate(R.layout.holder_theme_gallery_bucket, parent, false), holderSubject
        )
    }
}
