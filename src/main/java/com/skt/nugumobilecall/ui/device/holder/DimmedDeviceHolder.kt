/*
 * Shows a placeholder device row that never reflects item data. Each bind draws the profile image
 * with no peer, not activated and not enabled, and disables the call button. Factory inflates the
 * dimmed header layout for this holder.
 */
package com.skt.nugumobilecall.ui.device.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.extension.setDeviceProfileImageInside
import io.reactivex.subjects.PublishSubject

class DimmedDeviceHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * The bound item is not read, so every such row looks the same; the 13dp padding and 88dp
     * image size match the regular device row.
     */
    override fun bind(item: Item<*>) {
        itemView.findViewById<ImageView>(ViewIds.deviceImageView).setDeviceProfileImageInside(
            targetLayout = itemView.findViewById(ViewIds.deviceLayout),
            peer = null,
            activated = false,
            enabled = false,
            padding = dpIntToPx(13),
            imageSize = dpIntToPx(88)
        )
        // Keeps the call button from being pressed in the placeholder row.
        itemView.findViewById<FrameLayout>(ViewIds.callButton).isEnabled = false
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            // Inflated unattached, as the parent list attaches the returned view itself.
            return DimmedDeviceHolder(inflater.inflate(LayoutIds.layoutDimmedHeader, parent, false), holderSubject)
        }
    }

}
