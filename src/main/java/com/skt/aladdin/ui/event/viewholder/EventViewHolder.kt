/*
 * Binds one event row: its title, a new tag, a date range and a state label coloured by whether
 * the current time falls inside the event. Each click passed by singleClick becomes a
 * ViewHolderData carrying the adapter position and the bound content. It is logged through
 * AnalyticsTracker, then pushed into the holderSubject shared through the factory. Clicks read
 * pageContent, which only bind sets, so binding must come before any click.
 */
package com.skt.aladdin.ui.event.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.event.model.EventPage
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import io.reactivex.subjects.PublishSubject

class EventViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    class EventViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): EventViewHolder {
            // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
            return EventViewHolder(
                inflater.inflate(R.layout.holder_event, parent, false), holderSubject
            )
        }
    }

    private lateinit var pageContent: EventPage.Content

    init {
        itemView.singleClick()
            .map {
                // adapterPosition is read when the click happens, so it gives the row's position
                // at that time, not at binding.
                ViewHolderData(
                    holderPosition = adapterPosition, holderData = pageContent
                )
            }.doOnNext {
                AnalyticsTracker.logEvent(
                    "order",
                    ClickEventLabels.clickLabelSet59(),
                    arrayOf<Any>(pageContent.eventName.toString())
                )
            }.subscribe(holderSubject)
    }

    /**
     * Items whose data is not EventPage.Content leave the views as they were last bound.
     */
    override fun bind(item: Item<*>) {
        (item.data as? EventPage.Content)?.let { holderData ->
            pageContent = holderData
            itemView.findViewById<TextView>(ViewIds.tvTitle).text = pageContent.eventName
            // INVISIBLE keeps the tag's space reserved in the layout.
            itemView.findViewById<ImageView>(ViewIds.ivNew).visibility = when { pageContent.isNewTagByTime() -> View.VISIBLE; else -> View.INVISIBLE }

            // The cut to ten characters is discarded; the full value goes to the converter
            val startDate: String = pageContent.displayStartDatetime.let {
                // Empty unless the value is longer than ten characters; then the full value is
                // reformatted, and a null result from DateUtils.reformat also gives an empty
                // string.
                if (it.isNullOrEmpty().not() && it!!.length > 10) it.substring(0, 10)
                    .let { _ -> DateUtils.reformat(it, "yyyy-mm-dd", "yyyy.mm.dd") } ?: "" else ""
            }

            val endDate: String = pageContent.displayEndDatetime.let {
                if (it.isNullOrEmpty().not() && it!!.length > 10) it.substring(0, 10)
                    .let { _ -> DateUtils.reformat(it, "yyyy-mm-dd", "yyyy.mm.dd") } ?: "" else ""
            }

            // With neither date usable the label reads " ~ ".
            val displayDate = "$startDate ~ $endDate"

            itemView.findViewById<TextView>(ViewIds.tvDate).text = displayDate

            try {
                // With no end date the event counts as in progress. Otherwise both values must
                // match yyyy-MM-dd HH:mm:ss and the current time must lie between them, both ends
                // included. A missing start parses an empty string, which throws ParseException.
                val tempDate = when (!pageContent.displayEndDatetime.isNullOrBlank()) {
                    true -> {
                        val tempStartDate: Date? = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(pageContent.displayStartDatetime ?: "")
                        val tempEndDate: Date? = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(pageContent.displayEndDatetime)

                        when {
                            tempStartDate!!.time <= System.currentTimeMillis() && tempEndDate!!.time >= System.currentTimeMillis() -> R.string.event_state_in_progress

                            else -> R.string.event_state_end
                        }
                    }
                    else -> R.string.event_state_in_progress
                }
                // The chosen string resource id also serves as the key for the text colour below.
                itemView.findViewById<TextView>(ViewIds.tvState).text = context.getString(tempDate)

                when (tempDate) {
                    R.string.event_state_in_progress -> {
                        itemView.findViewById<TextView>(ViewIds.tvState).setTextColor(ContextCompat.getColor(context, R.color.commonTextBlue))
                    }

                    else -> {
                        itemView.findViewById<TextView>(ViewIds.tvState).setTextColor(ContextCompat.getColor(context, R.color.commonTextDarkGrey))
                    }
                }

            } catch (e: ParseException) {
                // An unparsable date leaves the state label unchanged
            }
        }
    }
}
