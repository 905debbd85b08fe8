/*
 * Lets the user pick the repeat days and time of a routine schedule, then hands the choice back to
 * the caller as an activity result. onCreate copies the days, time and routine id from the intent
 * into fields and seeds RoutineCreateViewModel with them before attaching observers. When
 * messageLive emits, the observer either warns that no day is selected or asks the view model to
 * validate the schedule. A null or empty scheduleErrorLive value counts as success: the activity
 * returns the view model's display schedule, days and time, then finishes. Any other value is
 * shown in a popup and the screen stays open.
 */
package com.skt.aladdin.ui.services.routine.create.command

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivityRoutineScheduleCommandSettingBinding
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.Observer

class RoutineScheduleCommandSettingActivity : LostDeviceActivity() {

    companion object IntentFactory {
        fun createIntent(
            context: Context,
            selectedDays: List<String>?,
            selectedTime: String?,
            routineId: String?
        ): Intent {
            val intent = Intent(context, RoutineScheduleCommandSettingActivity::class.java)
            // selectedDays must be an ArrayList or null, because this cast fails on any other List
            // type.
            intent.putStringArrayListExtra("extra_schedule_days", selectedDays as ArrayList<String>?)
            intent.putExtra("extra_schedule_time", selectedTime)
            intent.putExtra("extra_routine_Id", routineId)
            return intent
        }
    }

    private lateinit var binding: ActivityRoutineScheduleCommandSettingBinding
    private val viewModel: RoutineCreateViewModel by viewModel()
    /**
     * These three fields keep the values exactly as received from the intent and are passed to
     * validateSchedule, while the result carries the view model's current selection.
     */
    private var scheduleDays: List<String>? = null
    private var scheduleTime: String? = null
    private var routineId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this,R.layout.activity_routine_schedule_command_setting)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        // A missing extra leaves scheduleDays null, which is the case the check at the end of
        // onCreate looks for.
        intent.getStringArrayListExtra("extra_schedule_days")?.let { days ->
            scheduleDays = days
            viewModel.setDays(days)
        }

        intent.getStringExtra("extra_schedule_time")?.let { displayTime ->
            scheduleTime = displayTime
            viewModel.setTimeFromDisplay(displayTime)
        }

        intent.getStringExtra("extra_routine_Id")?.let { routineId = it }

        bindObservers()

        // Only a missing days extra leads here, so toggleAllDays runs once on a fresh schedule; an
        // extra holding an empty list is not null and skips it.
        if (scheduleDays == null) {
            viewModel.toggleAllDays()
        }
    }

    private fun bindObservers() {
        viewModel.getErrors().observe(this) { throwable ->
            processCommonError(throwable)
        }

        viewModel.messageLive.observe(this, Observer {
            val days = viewModel.selectedDaysLive.value
            // An empty selection shows a toast and skips validation, but a null value (LiveData
            // never set) falls through to validateSchedule.
            if (days != null && days.isEmpty()) {
                Toast.makeText(this, R.string.routine_command_schedule_repeat_message, Toast.LENGTH_SHORT).show()
                return@Observer
            }
            viewModel.validateSchedule(scheduleTime, scheduleDays, routineId)
        })

        viewModel.scheduleErrorLive.observe(this, Observer { errorMessage ->
            if (errorMessage.isNullOrEmpty()) {
                AnalyticsTracker.logEvent(
                    "easy_service",
                    ClickEventLabels.NUGU_CELLUB_VOICE_BUTTON
                )

                val data = Intent().apply {
                    putExtra("extra_schedule_command", viewModel.getDisplaySchedule())
                    // The cast needs selectedDaysLive to hold an ArrayList or null.
                    putStringArrayListExtra("extra_schedule_days", viewModel.selectedDaysLive.value as ArrayList<String>?)
                    putExtra("extra_schedule_time", viewModel.displayTimeLive.value)
                }
                setResult(Activity.RESULT_OK, data)
                finish()
            } else {
                // Errors from the popup stream are only logged, and its subscription is added to
                // destroyDisposables.
                showCommonPopup(errorMessage, null)
                    .subscribeBy(NuguLogger::logException)
                    .addTo(destroyDisposables)
            }
        })
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED and no
        // data.
        appBar.setNavigationBack { finish() }
    }
}
