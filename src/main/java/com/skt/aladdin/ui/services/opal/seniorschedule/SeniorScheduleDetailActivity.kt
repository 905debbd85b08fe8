/*
 * Screen for creating or editing one senior schedule. onCreate binds the layout to the view model
 * and installs the detail adapter with its single INFO row. It then observes toast, saved and
 * error events, and reads the schedule passed as JSON in the senior_schedule extra. A tap outside
 * the focused EditText hides the keyboard, clears focus and validates the content, matching the
 * Done and back handling in the adapter. Deleting asks for confirmation first.
 */
package com.skt.aladdin.ui.services.opal.seniorschedule

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivitySeniorScheduleDetailBinding
import com.skt.aladdin.ui.services.opal.seniorschedule.data.SeniorSchedule
import com.skt.nugumobilebase.common.NuguException
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SeniorScheduleDetailActivity: BaseActivity() {
    private val viewModel: SeniorScheduleDetailViewModel by lazy {
        getViewModel<SeniorScheduleDetailViewModel>()
    }

    /**
     * Checks the touch's raw coordinates against the part of the view visible on screen.
     */
    private fun isTouchInside(ev: MotionEvent, view: View): Boolean {
        Rect().let {
            view.getGlobalVisibleRect(it)
            return it.contains(ev.rawX.toInt(), ev.rawY.toInt())
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so one gesture validates at most once. The event is always
        // passed on to super, so the tap still reaches its target.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            when (val view = currentFocus) {
                is EditText -> {
                    if (!isTouchInside(ev, view)) {
                        Analytics.hideKeyboard(view)
                        view.clearFocus()
                        viewModel.validateContent()
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivitySeniorScheduleDetailBinding>(this, R.layout.activity_senior_schedule_detail).apply {
            setViewModel(this@SeniorScheduleDetailActivity.viewModel)
            lifecycleOwner = this@SeniorScheduleDetailActivity
        }
        val detailAdapter = ScheduleDetailAdapter(this, viewModel)
        binding.recyclerView.adapter = detailAdapter

        viewModel.getIntEvents().observe(this) {
            // The event value is used as a string resource id for the toast.
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        viewModel.savedEventObservable.observe(this) {
            // A completed save closes the screen.
            finish()
        }

        viewModel.getErrors().observe(this) {
            // A NuguException ends the screen through handleErrorAndFinish. Any other error gets
            // the common handling and the screen stays open.
            if (it is NuguException) {
                handleErrorAndFinish(it)
            } else {
                processCommonError(it)
            }
        }

        binding.leftButton.setOnClickListener {
            showCommonPopup(
                R.string.opal_confirm_delete
            ).subscribeBy(onSuccess = {
                if (it == InputDialog.DialogButton.POSITIVE) {
                    // Only the positive button deletes; any other choice does nothing.
                    viewModel.deleteSchedule()
                }
            }).addTo(destroyDisposables)
        }

        detailAdapter.addDetailInfo()

        val scheduleString = intent.getStringExtra("senior_schedule")
        // Without the extra, scheduleString is null and Gson returns null. Null selects the plain
        // detail title instead of the edit title and is passed to bindSchedule as is.
        val schedule = Gson().fromJson(scheduleString, SeniorSchedule::class.java)

        title = getString(schedule?.let { R.string.opal_senior_schedule_detail_edit_title }?: R.string.opal_senior_schedule_detail_title)
        viewModel.bindSchedule(schedule)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Back navigation simply finishes the activity.
        appBar.setNavigationBack(::finish)
    }
}
