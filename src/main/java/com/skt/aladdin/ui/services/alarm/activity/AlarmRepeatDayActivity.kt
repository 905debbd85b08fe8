/*
 * Lets the user choose one alarm repeat option from a list and returns it to the caller as a
 * result. onCreate fills the list from R.array.alarm_repeat_days and preselects a row from the
 * launch extras. The adapter's click stream keeps exactly one row selected. Back or the close
 * action both end in finishWithSelection, which sends the RepeatType name and the label of the
 * selected row.
 */
package com.skt.aladdin.ui.services.alarm.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.alarm.AlarmViewModel
import com.skt.aladdin.ui.services.alarm.adapter.AlarmAdapter
import com.skt.aladdin.ui.services.alarm.adapter.AlarmViewType
import com.skt.aladdin.ui.services.alarm.data.AlarmDay
import com.skt.aladdin.ui.services.common.SodCodeMap.RepeatType
import com.skt.aladdin.ui.services.common.widget.GreyLineDecoration
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel

class AlarmRepeatDayActivity : LostDeviceActivity(), ViewModelHolder<AlarmViewModel> {

    /**
     * Replaced in onCreate by the EXTRA_DAYS extra, which holds a RepeatType name when the alarm
     * repeats.
     */
    private var repeatDay: String? = ""

    private val alarmViewModel: AlarmViewModel by viewModel()

    override val viewModel: AlarmViewModel get() = alarmViewModel

    override val lifecycleOwner: LifecycleOwner get() = this

    private val adapter: AlarmAdapter by lazy {
        AlarmAdapter(this).apply {
            holderChanges
                .doOnError(NuguLogger::logException)
                .retry()
                .subscribe({ clicked ->
                    val viewHolder = clicked.holderData as? AlarmDay ?: return@subscribe
                    // Clears the old selection before marking the new one, keeping at most one
                    // selected row.
                    val previousSelected = (getItemsFor(AlarmViewType.ALARM_REPEAT_DAY) as List<AlarmDay>).
                    firstOrNull { it.isSelected }
                    if (previousSelected != null) {
                        previousSelected.isSelected = false
                        update(indexOf(previousSelected), previousSelected, false)
                    }

                    viewHolder.isSelected = true
                    update(clicked.holderPosition, viewHolder, false)
                    // Redraws the whole list after the two quiet updates above.
                    notifyDataSetChanged()
                }, {
                    processCommonError(it)
                })
                .addTo(destroyDisposables)
        }
    }

    override fun onBackPressed() {
        // Publishes the selection before the default back handling closes the screen.
        finishWithSelection()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alarm_activity_repeat_day)
        findViewById<BaseRecyclerView>(ViewIds.recyclerView).apply {
            adapter = this@AlarmRepeatDayActivity.adapter
            addItemDecoration(GreyLineDecoration(context))
        }

        val repeatDays = resources.getStringArray(R.array.alarm_repeat_days)

        adapter.addRepeatDays(repeatDays)

        repeatDay = intent.getStringExtra(EXTRA_DAYS)
        val isRepeat = intent.getBooleanExtra(EXTRA_IS_REPEAT, false)
        // A non-repeating alarm preselects the first row.
        if (!isRepeat) {
            val nullRepeatDays = adapter.getItemsFor(AlarmViewType.ALARM_REPEAT_DAY) as? List<AlarmDay>
            if (nullRepeatDays != null) {
                val null_point_day = nullRepeatDays[0]
                null_point_day.isSelected = true
                adapter.update(0, null_point_day)
            }
        } else {
            repeatDay?.takeIf { it.isNotBlank() }?.let {
                val mapDays = adapter.getItemsFor(AlarmViewType.ALARM_REPEAT_DAY) as? List<AlarmDay>
                if (mapDays != null) {
                    // Maps the incoming enum name to its label and selects the row whose day text
                    // equals it; with no matching name, repeat is null and no row is selected.
                    val repeat = RepeatType.values().firstOrNull { repeat -> repeat.name == it }?.label
                    for (i in mapDays.indices) {
                        if (repeat == mapDays[i].day) {
                            mapDays[i].isSelected = true
                            adapter.update(i, mapDays[i])
                            break
                        }
                    }
                }
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionClose -> {
                finishWithSelection()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Sends RESULT_OK only when a row is selected; with none selected the caller gets no extras.
     */
    private fun finishWithSelection() {
        val alarmDays = adapter.getItemsFor(AlarmViewType.ALARM_REPEAT_DAY) as? List<AlarmDay>
        alarmDays?.forEachIndexed { index, alarmDay ->
            if (alarmDay.isSelected) {
                val intent = Intent().apply {
                    // Row position is used as the RepeatType ordinal, so the order of
                    // alarm_repeat_days must match RepeatType's declaration order; for example
                    // selecting the third row sends RepeatType.values()[2].name.
                    putExtra(EXTRA_DAY, RepeatType.values()[index].name)
                    putExtra(EXTRA_DAY_NAME, alarmDay.day)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }


    companion object {
        /**
         * Input keys read in onCreate; EXTRA_DAY and EXTRA_DAY_NAME below are the result keys set
         * in finishWithSelection.
         */
        const val EXTRA_DAYS = "repeat_day"
        const val EXTRA_IS_REPEAT = "is_repeat"

        const val EXTRA_DAY = "repeat_day"
        const val EXTRA_DAY_NAME = "repeat_day_name"
    }
}
