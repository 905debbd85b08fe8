/*
 * Shows the extra-info block of an audiobook header: bind fills the publisher and actor text, the
 * story and the running time from a ResponseNuguAudienContentsInfo, and the nested factory
 * inflates the layout for it. The holder also implements RecyclerViewLifecycle, so the
 * expand/collapse click subscription lives only between onAttach and onDetach. Each attach
 * subscribes anew and each detach clears the CompositeDisposable, so the two calls must alternate
 * for each tap to be handled once.
 */
package com.skt.aladdin.ui.audiobook.holder

import io.reactivex.rxkotlin.addTo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienContentsInfo
import com.skt.aladdin.ui.services.common.widget.ExpandableLayout
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.RecyclerViewLifecycle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class AudiobookHeadExtraInfoHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) :
    BaseViewHolder(itemView), RecyclerViewLifecycle {
    private lateinit var data: ResponseNuguAudienContentsInfo
    /**
     * Created on first use; clear() in onDetach disposes the subscriptions it holds but leaves the
     * container usable for the next onAttach.
     */
    private val disposables: io.reactivex.disposables.CompositeDisposable by lazy {
        io.reactivex.disposables.CompositeDisposable()
    }

    /**
     * Items whose data is not a ResponseNuguAudienContentsInfo are ignored, so every view keeps
     * what it showed before.
     */
    override fun bind(item: Item<*>) {
        (item.data as? ResponseNuguAudienContentsInfo)?.let { content ->
            data = content

            itemView.findViewById<TextView>(ViewIds.extraInfoText).apply {
                // Reset first because holders are recycled: the publisher and actor steps below
                // write only when their fields are non-null, and the actor step appends to
                // whatever text is already there.
                text = ""
            }

            itemView.findViewById<TextView>(ViewIds.extraInfoStory).apply {
                text = data.story
            }

            data.publisher?.let {
                itemView.findViewById<TextView>(ViewIds.extraInfoText).apply {
                    text = getString(R.string.audiobook_extra_info_publisher).format(it)
                }
            }

            // Appends to the current text, so with both fields set the result is the publisher
            // line, a newline, then the actor line; with publisher null the text starts with the
            // newline.
            data.actor?.let {
                itemView.findViewById<TextView>(ViewIds.extraInfoText).apply {
                    val newAppend = text.toString() + "\n" +
                            getString(R.string.audiobook_extra_info_actor).format(it)
                    text = newAppend
                }
            }

            // With rtSec null the time label is not touched and keeps its previous value;
            // otherwise the value is converted to Int before formatting.
            data.rtSec?.let {
                itemView.findViewById<TextView>(ViewIds.timeLabel).apply {
                    text = data.format(
                        getString(R.string.audiobook_time_format),
                        it.toInt()
                    )
                }
            }
        }
    }

    class AudiobookHeadExtraInfoHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            return AudiobookHeadExtraInfoHolder(
                inflater.inflate(
                    R.layout.audiobook_holder_head_addtional_detail,
                    parent,
                    false
                ),
                holderSubject
            )
        }
    }

    override fun onAttach() {
        itemView.findViewById<AppCompatCheckBox>(ViewIds.extraInfo).run {
            val subscription = this.singleClick()
                .subscribe {
                    itemView.findViewById<ExpandableLayout>(ViewIds.extraInfoLayout).run {
                        animateToggle()
                        // expanded is read after animateToggle, and pick chooses between the
                        // expanded and collapsed labels from that value.
                        AnalyticsTracker.logEvent(
                            "audio_service",
                            expanded.pick(
                                ClickEventLabels.expandedClickTag,
                                ClickEventLabels.collapsedClickTag
                            ), emptyArray()
                        )
                    }
                }
            // tie the click subscription to this holder's disposables
            subscription.addTo(disposables)
        }
    }

    override fun onDetach() {
        // Disposes the subscription made in onAttach, so the next attach does not leave an extra
        // live click subscription behind.
        disposables.clear()
    }
}
