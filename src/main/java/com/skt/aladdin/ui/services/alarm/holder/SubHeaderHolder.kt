/*
 * Runs the alarm list's sub-header, which switches between a normal layout and one of two edit
 * layouts, and turns taps on its six controls into ViewHolderData events. Every click is logged to
 * AnalyticsTracker under "alarm_service" and pushed to the shared subject with the control's view
 * id in holderViewId, so one subscriber can tell the controls apart. bind stores the
 * AlarmSubHeader and then calls updateLayouts, which reads that stored item. The delete-all click
 * also reads it, so bind must come first.
 */
package com.skt.aladdin.ui.services.alarm.holder

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.alarm.data.AlarmSubHeader
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.alarm_holder_subhead.view.*
import io.reactivex.subjects.PublishSubject

class SubHeaderHolder(
    itemView: View,
    private val subject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Holds the last bound header. updateLayouts reads isMultipleSelectionSupported from it, and
     * the delete-all click reads isEditing and deviceName.
     */
    private lateinit var alarmSubHeader: AlarmSubHeader

    init {
        itemView.editAlarmTextView
            .singleClick()
            .map {
                // Logging sits inside map, so it runs once for each click that singleClick emits,
                // before the event reaches the subject.
                AnalyticsTracker.logEvent("alarm_service", ClickEventLabels.editAlarm())
                ViewHolderData(
                    holderViewType = itemViewType,
                    holderViewId = R.id.editAlarmTextView,
                    holderData = Unit
                )
            }
            .subscribe(subject)

        itemView.editCompleteTextView
            .singleClick()
            .map {
                AnalyticsTracker.logEvent("alarm_service", ClickEventLabels.editComplete())
                ViewHolderData(
                    holderViewType = itemViewType,
                    holderViewId = R.id.editCompleteTextView,
                    holderData = Unit
                )
            }
            .subscribe(subject)

        // Logs the same editComplete label as the single-selection button, so only holderViewId
        // tells the two apart.
        itemView.editCompleteMultipleSelectionTextView
            .singleClick()
            .map {
                AnalyticsTracker.logEvent("alarm_service", ClickEventLabels.editComplete())
                ViewHolderData(
                    holderViewType = itemViewType,
                    holderViewId = R.id.editCompleteMultipleSelectionTextView,
                    holderData = Unit
                )
            }
            .subscribe(subject)

        itemView.deleteTextView
            .singleClick()
            .map {
                AnalyticsTracker.logEvent("alarm_service", ClickEventLabels.deleteAlarm())
                ViewHolderData(
                    holderViewType = itemViewType,
                    holderViewId = R.id.deleteTextView,
                    holderData = Unit
                )
            }
            .subscribe(subject)

        // holderPosition carries no row index here; it is reused as the editing flag. holderData
        // is the confirmation text, with the bound deviceName filled into the string resource.
        itemView.deleteAllTextView
            .singleClick()
            .map {
                AnalyticsTracker.logEvent("alarm_service", ClickEventLabels.deleteAllAlarms())
                ViewHolderData(
                    holderViewType = itemViewType,
                    // 1 while editing, 0 otherwise
                    holderPosition = alarmSubHeader.isEditing.pick(1, 0),
                    holderViewId = R.id.deleteAllTextView,
                    holderData = getFormattedString(
                        R.string.alarm_confirm_delete_all_alarms_on_current_poc,
                        alarmSubHeader.deviceName
                    )
                )
            }
            .subscribe(subject)

        itemView.selectAllCheckBox
            .singleClick()
            .map {
                AnalyticsTracker.logEvent("alarm_service", ClickEventLabels.selectAll())
                // holderData is the checkbox's isChecked, read when the click is mapped, so the
                // subscriber receives the box's state rather than Unit.
                ViewHolderData(
                    holderViewType = itemViewType,
                    holderViewId = R.id.selectAllCheckBox,
                    holderData = itemView.selectAllCheckBox.isChecked
                )
            }
            .subscribe(subject)

    }

    /**
     * Example: when isEditing is true and multiple selection is supported, it hides subHeadLayout,
     * shows subHeadEditMultipleSelectionLayout, hides subHeadEditLayout and sets the select-all
     * box to isSelectedAll. When isEditing is false, it shows subHeadLayout and hides both edit
     * layouts, whichever mode is supported.
     */
    private fun updateLayouts(isEditing: Boolean, isSelectedAll: Boolean) {
        when {
            isEditing.not() -> {
                itemView.subHeadLayout.visibility = VISIBLE
            }

            else -> {
                itemView.subHeadLayout.visibility = GONE
            }
        }

        when {
            alarmSubHeader.isMultipleSelectionSupported -> {
                itemView.subHeadEditMultipleSelectionLayout.visibility =
                    if (isEditing) VISIBLE else GONE
                itemView.subHeadEditLayout.visibility = GONE
                // The select-all box is synced only while editing; otherwise its layout is hidden
                // and its checked state is left as it was.
                if (isEditing) {
                    itemView.selectAllCheckBox.isChecked = isSelectedAll
                }
            }
            else -> {
                itemView.subHeadEditMultipleSelectionLayout.visibility = GONE
                itemView.subHeadEditLayout.visibility =
                    if (isEditing) VISIBLE else GONE
            }
        }
    }

    override fun bind(item: Item<*>) {
        val itemData = item.data as? AlarmSubHeader
        if (itemData != null) {
            this.alarmSubHeader = itemData
            // alarmSubHeader is assigned before updateLayouts, which reads it directly as well as
            // the two flags passed in.
            updateLayouts(this.alarmSubHeader.isEditing, this.alarmSubHeader.isSelectedAll)
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): SubHeaderHolder {
            val view = inflater.inflate(R.layout.alarm_holder_subhead, parent, false)
            return SubHeaderHolder(view, holderSubject)
        }
    }

}
