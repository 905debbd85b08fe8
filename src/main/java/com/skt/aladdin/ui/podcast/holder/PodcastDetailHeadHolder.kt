/*
 * Shows a podcast's header row with its cover image, title, subscriber count and a subscribe
 * toggle, and sends toggle clicks to a shared subject. The nested factory inflates the layout and
 * builds the holder around that subject. bind must set data before any click is handled, because
 * the click stream reads it.
 */
package com.skt.aladdin.ui.podcast.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.skt.aladdin.R
import com.skt.aladdin.ui.podcast.home.HomeItemType
import com.skt.aladdin.ui.services.podcast.data.PodcastInfo
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.ui2.CommonImageStyle
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

import org.jetbrains.anko.textResource
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class PodcastDetailHeadHolder(
    itemView: View,
    private val holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    private lateinit var data: PodcastInfo

    init {
        // This is subscribed once, when the holder is created, so a recycled holder keeps a single
        // stream. Each click emits whatever PodcastInfo is bound at that moment, tagged with the
        // DETAIL_HEADER ordinal so receivers can tell it apart.
        itemView.findViewById<AppCompatCheckBox>(R.id.detailActionButton).singleClick().map {
            ViewHolderData(
                holderViewType = HomeItemType.DETAIL_HEADER.ordinal,
                holderData = data
            )
        }.subscribe(holderSubject)
    }

    /**
     * Items whose data is not a PodcastInfo are skipped, which leaves the previously bound views
     * and data unchanged.
     */
    override fun bind(item: Item<*>) {
        (item.data as? PodcastInfo)?.let { singer ->
            data = singer

            itemView.findViewById<ImageView>(R.id.imageView).setImageData(
                data.imageUrl,
                errorImage = CommonImageStyle.COMMON_LARGE
            )
            itemView.findViewById<TextView>(R.id.titleView).text = data.title
            itemView.findViewById<TextView>(R.id.writerView).text =
                (data.subscriber?.toInt() ?: 0).let {
                    String.format(getString(R.string.podcast_form_subscriber), it)
                }

            // The checked state and the label both follow isSubsYn, so the box and its text always
            // agree.
            itemView.findViewById<CheckBox>(R.id.detailActionButton).isChecked = data.isSubsYn.isYes()
            itemView.findViewById<AppCompatCheckBox>(R.id.detailActionButton)
                .textResource =
                    data.isSubsYn.isYes().pick(
                        R.string.podcast_subscribed,
                        R.string.podcast_subscribe
                    ).toInt()
        }
    }


    class DetailHeadHolderFactory : ViewHolderFactory {

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            // attachToRoot is false because the RecyclerView attaches the view itself, and parent
            // only supplies the layout params.
            val view = inflater.inflate(R.layout.podcast_holder_head_detail, parent, false)
            return PodcastDetailHeadHolder(view, holderSubject)
        }
    }
}
