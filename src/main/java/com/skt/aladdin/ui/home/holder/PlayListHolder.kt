/*
 * Builds a vertical list of play rows inside one card, each row clickable on its own. bind takes a
 * list of Play, inflates one row per play through createPlayView and interleaves divider lines,
 * then swaps them into the container. Each row subscribes its own clicks to the shared
 * holderSubject, emitting that row's Play through PlayItemMapper. The inflater must be set in bind
 * before the rows are built.
 */
package com.skt.aladdin.ui.home.holder

import com.jakewharton.rxbinding2.view.RxView

import android.view.LayoutInflater
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.skt.aladdin.R
import com.skt.aladdin.ui.home.model.Play
import com.skt.nugumobilebase.ui2.dpToPx
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.functions.Function

class PlayListHolder(
    itemView: View,
    private val holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {
    private lateinit var inflater: LayoutInflater
    private lateinit var plays: List<Play>

    /**
     * The getter builds fresh views and click subscriptions on every read, so bind reads it once
     * per call.
     */
    private val playViews: List<View>
        get() = plays.map { createPlayView(it) }

    /**
     * Yields a one-dp line with 16 dp of margin above and below, colored from the commonLineGrey
     * resource.
     */
    private fun createDividerView() = View(context).apply {
        val params = LinearLayout.LayoutParams(MATCH_PARENT, dpToPx(1f).toInt()).apply {
            topMargin = dpToPx(16f).toInt()
            bottomMargin = dpToPx(16f).toInt()
        }
        val colorLine = ContextCompat.getColor(context, R.color.commonLineGrey)
        setBackgroundColor(colorLine)
        layoutParams = params
    }

    private fun createPlayView(play: Play): View {
        // Inflating against the container gives the row its layout params without attaching it;
        // bind adds it later.
        val itemView = inflater.inflate(
            R.layout.play_card_item,
            itemView.findViewById<LinearLayout>(R.id.playListHolderItemContainer), false
        )

        itemView.findViewById<ImageView>(R.id.icon).setImageData(
            data = play.imageUrl,
            roundedCorners = dpToPx(6f).toInt()
        )

        itemView.findViewById<TextView>(R.id.serviceName).text = play.serviceName
        itemView.findViewById<TextView>(R.id.company).text = play.companyName

        // Errors are logged before reaching the subject, and each click emits a ViewHolderData
        // holding only this row's Play.
        RxView.clicks(itemView).map(PlayItemMapper(play))
            .doOnError(NuguLogger::logException)
            .subscribe(holderSubject)

        return itemView
    }

    override fun bind(item: Item<*>) {
        when (val data = item.data) {
            is List<*> -> {
                // The cast is unchecked, so a list holding anything other than Play fails only
                // when a row reads its fields.
                @Suppress("UNCHECKED_CAST")
                plays = data as List<Play>
                // Must be set before playViews is read, since createPlayView uses it.
                inflater = LayoutInflater.from(context)
                // Three plays give [p1, d, p2, d, p3, d], six views; after adding them, size - 1
                // is 5 and removes the trailing divider, leaving five, while an empty list skips
                // removal.
                playViews.flatMap {
                    listOf(it, createDividerView())
                }.apply {
                    itemView.findViewById<LinearLayout>(R.id.playListHolderItemContainer)
                        .removeAllViews()
                    itemView.findViewById<LinearLayout>(R.id.playListHolderItemContainer).run {
                        forEach { addView(it) }
                    }

                    // Drop the divider after the last item
                    itemView.findViewById<LinearLayout>(R.id.playListHolderItemContainer)
                        .run { if (size > 0) removeViewAt(size - 1) }
                }
            }
        }
    }

    class PlayListHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): PlayListHolder {
            return PlayListHolder(
                itemView = inflater.inflate(
                    R.layout.holder_play_card,
                    parent,
                    false
                ),
                holderSubject = holderSubject
            )
        }
    }

    class PlayItemMapper(
        private val play: Play
    ) : Function<Any, ViewHolderData> {
        /**
         * The click value is ignored, and only holderData is set; the other fields keep their
         * defaults.
         */
        override fun apply(it: Any) = ViewHolderData(
            holderData = play
        )
    }
}
