/*
 * Renders a home card in a RecyclerView: its title, subtitle and up to three voice command
 * sentences. Taps on the card are turned into ViewHolderData events and pushed into a
 * PublishSubject that is shared with the list. The click streams are wired once in init. They read
 * the lateinit homeCard only when a tap happens, so each tap reports whichever card was bound most
 * recently. Bind fills the views and styles the voice command rows according to whether the
 * current device type supports remote control. The nested factory inflates the layout and hands
 * the subject to each new holder.
 */
package com.skt.aladdin.ui.home.holder

import android.view.LayoutInflater
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.home.card.HomeSectionType
import com.skt.aladdin.ui.home.model.HomeCard
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlin.collections.getOrNull

class ServiceCardHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * Set only by bind, and read later by the click mappers; a tap before the first bind would
     * read it uninitialized and throw.
     */
    private lateinit var homeCard: HomeCard

    init {
        itemView.findViewById<LinearLayout>(ViewIds.titleLayout).singleClick()
            .map {
                // The title tap is the only event that carries adapterPosition; it is read at tap
                // time, so it reflects the holder's current position in the list.
                ViewHolderData(adapterPosition, itemViewType, holderData = homeCard.appLink)
            }
            .doOnNext {
                // Tracking for select_content event
                AnalyticsTracker.logEventWithItem("select_content", ClickEventLabels.getHomeCardTags(), homeCard.title ?: "", "home")
            }
            .subscribe(holderSubject)

        // Each voice command icon sends its own view id and the utterance title at index 0, 1 or
        // 2. getOrNull gives null when the card has fewer utterances; for example, with two
        // utterances the third icon sends null data.
        itemView.findViewById<ImageView>(ViewIds.ivVoiceCommand1).singleClick()
            .map {
                ViewHolderData(holderViewType = itemViewType, holderViewId = R.id.ivVoiceCommand1,
                    holderData = homeCard.utterances?.getOrNull(0)?.title)
            }
            .subscribe(holderSubject)

        itemView.findViewById<ImageView>(ViewIds.ivVoiceCommand2).singleClick()
            .map {
                ViewHolderData(holderViewType = itemViewType, holderViewId = R.id.ivVoiceCommand2,
                    holderData = homeCard.utterances?.getOrNull(1)?.title)
            }
            .subscribe(holderSubject)

        itemView.findViewById<ImageView>(ViewIds.ivVoiceCommand3).singleClick()
            .map {
                ViewHolderData(holderViewType = itemViewType, holderViewId = R.id.ivVoiceCommand3,
                    holderData = homeCard.utterances?.getOrNull(2)?.title)
            }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? HomeCard)?.let { homeCard ->
           this.homeCard = homeCard
            var title: String = homeCard.title ?: ""
            // Only the service card view type gets an icon and a formatted title; other view types
            // using this holder show the raw title, with "" standing in for a missing one.
            if (itemViewType == HomeSectionType.SERVICE_CARD_TYPE.viewType) {
                itemView.findViewById<ImageView>(ViewIds.ivIcon).setImageData(this.homeCard
                    .serviceImageUrl)
                title = getFormattedString(R.string.home_service_card_title, title)
            }
            itemView.findViewById<TextView>(ViewIds.titleTextView).text = title
            itemView.findViewById<TextView>(ViewIds.subTitleTextView).text = this.homeCard.content
            itemView.findViewById<TextView>(ViewIds.tvVoiceCommand1).apply {
                text = itemView.context.getString(R.string.common_voice_sentence_wrapper, this@ServiceCardHolder.homeCard.utterances?.getOrNull(0)?.title)
                isSelected = true
            }
            itemView.findViewById<TextView>(ViewIds.tvVoiceCommand2).apply {
                text = itemView.context.getString(R.string.common_voice_sentence_wrapper, this@ServiceCardHolder.homeCard.utterances?.getOrNull(1)?.title)
                isSelected = true
            }
            itemView.findViewById<TextView>(ViewIds.tvVoiceCommand3).apply {
                text = itemView.context.getString(R.string.common_voice_sentence_wrapper, this@ServiceCardHolder.homeCard.utterances?.getOrNull(2)?.title)
                isSelected = true
            }

            // A device code with no cached feature entry counts as not supporting remote control.
            val isSupportRemoteControl = DeviceFeatureCache.findByDeviceTypeCode(DeviceInfo2.getPocId())?.isSupportRemoteControl() ?: false
            // The chosen id is used as a background resource for all three rows: the voice command
            // button background when remote control is supported, and a transparent colour
            // otherwise.
            val remoteControlBackgroundResId = isSupportRemoteControl.pick(R.drawable.button_bg_home_card_theme_voice_command,
                R.color.colorTransparent).toInt()
            itemView.findViewById<LinearLayout>(ViewIds.voiceCommandLayout1).setBackgroundResource(remoteControlBackgroundResId)
            itemView.findViewById<LinearLayout>(ViewIds.voiceCommandLayout2).setBackgroundResource(remoteControlBackgroundResId)
            itemView.findViewById<LinearLayout>(ViewIds.voiceCommandLayout3).setBackgroundResource(remoteControlBackgroundResId)
            // Voice command buttons are shown only when the device supports remote control
            itemView.findViewById<ImageView>(ViewIds.ivVoiceCommand1).setVisibility(if (isSupportRemoteControl) View.VISIBLE else View.GONE)
            itemView.findViewById<ImageView>(ViewIds.ivVoiceCommand2).setVisibility(if (isSupportRemoteControl) View.VISIBLE else View.GONE)
            itemView.findViewById<ImageView>(ViewIds.ivVoiceCommand3).setVisibility(if (isSupportRemoteControl) View.VISIBLE else View.GONE)
        }
    }

    class ServiceCardHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): ServiceCardHolder {
            // attachToRoot is false because the RecyclerView attaches the view itself.
            val view = inflater.inflate(R.layout.holder_theme_service_card_type, parent, false)
            return ServiceCardHolder(view, holderSubject)
        }
    }
}
