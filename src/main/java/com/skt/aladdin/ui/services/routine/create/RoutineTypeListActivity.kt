/*
 * Lets the user choose to create a voice routine or a schedule routine. The caller passes the
 * current count of each type through createIntent extras. A choice opens RoutineCreateEditActivity
 * for a result only while that count is below the matching limit in RoutineMainActivity; otherwise
 * a toast shows the limit. When creation returns RESULT_OK, this screen passes RESULT_OK back and
 * finishes.
 */
package com.skt.aladdin.ui.services.routine.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivityRoutineTypeBinding
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.routine.main.RoutineMainActivity
import com.skt.aladdin.ui.services.routine.network.data.RoutineItem
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.widget.CommonAppBarLayout

class RoutineTypeListActivity: LostDeviceActivity() {

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and a cancelled creation leave this screen open so the user can
        // choose again.
        if (requestCode == REQ_ADD_ROUTINE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityRoutineTypeBinding>(
            this, R.layout.activity_routine_type
        )
        binding.lifecycleOwner = this

        // Missing extras fall back to 0, so a launch that skips createIntent passes the limit
        // check whenever the limit is above 0.
        val currentVoiceRoutineCount = intent.getIntExtra(EXTRA_CURRENT_VOICE_ROUTINE_COUNT, 0)
        val currentScheduleRoutineCount =
            intent.getIntExtra(EXTRA_CURRENT_SCHEDULE_ROUTINE_COUNT, 0)

        // secondLayout starts a VOICE routine, while firstLayout below starts a SCHEDULE routine.
        binding.secondLayout.setOnClickListener {
           // The comparison is strict: with a limit of 5, a count of 4 opens the editor and a
           // count of 5 shows the toast.
           if (RoutineMainActivity.maxVoiceRoutineCount > currentVoiceRoutineCount) {
               val intent = RoutineCreateEditActivity.newIntent(
                   this@RoutineTypeListActivity,
                   routineType = RoutineItem.Routine.VOICE
               )
               startActivityForResult(intent, REQ_ADD_ROUTINE)
               // The click event is logged only when the editor is actually opened.
               AnalyticsTracker.logEvent(
                   "easy_service",
                   ClickEventLabels.getClickTag26()
               )
           } else {
               // The toast text is formatted with the limit itself, not the current count.
               val text = getString(R.string.routine_voice_max_count_message, RoutineMainActivity.maxVoiceRoutineCount)
               Toast.makeText(
                   this,
                   text,
                   Toast.LENGTH_SHORT
               ).show()
           }
        }

        binding.firstLayout.setOnClickListener {
            // Same check as the voice branch, using the schedule count and limit.
            if (RoutineMainActivity.maxScheduleRoutineCount > currentScheduleRoutineCount) {
                val intent = RoutineCreateEditActivity.newIntent(
                    this@RoutineTypeListActivity,
                    routineType = RoutineItem.Routine.SCHEDULE
                )
                startActivityForResult(intent, REQ_ADD_ROUTINE)
                AnalyticsTracker.logEvent(
                    "easy_service",
                    ClickEventLabels.getClickTag27()
                )
            } else {
                val text = getString(R.string.routine_schedule_max_count_message, RoutineMainActivity.maxScheduleRoutineCount)
                Toast.makeText(
                    this,
                    text,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        // Back navigation finishes without calling setResult, so the caller gets the default
        // cancelled result.
        appBar.setNavigationBack {
            finish()
        }

    }

    companion object {
        const val EXTRA_CURRENT_VOICE_ROUTINE_COUNT = "extra_current_voice_routine_count"
        const val EXTRA_CURRENT_SCHEDULE_ROUTINE_COUNT = "extra_current_schedule_routine_count"

        /**
         * Only results carrying this code close the screen in onActivityResult.
         */
        private const val REQ_ADD_ROUTINE = 1000

        /**
         * Puts both counts under the extra keys that onCreate reads for the limit checks.
         */
        fun createIntent(context: Context, currentVoiceRoutineCount: Int, currentScheduleRoutineCount: Int): Intent {
            return Intent(context, RoutineTypeListActivity::class.java).apply {
                putExtra(EXTRA_CURRENT_VOICE_ROUTINE_COUNT, currentVoiceRoutineCount)
                putExtra(EXTRA_CURRENT_SCHEDULE_ROUTINE_COUNT, currentScheduleRoutineCount)
            }
        }
    }
}
