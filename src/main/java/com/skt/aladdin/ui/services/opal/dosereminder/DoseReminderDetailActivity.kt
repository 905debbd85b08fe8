/*
 * Edits one dose reminder, or creates one when no Dose arrives in the intent. The view model holds
 * the dosage times and emits events. This activity shows the times through
 * DoseReminderDetailAdapter, opens a time picker under request code 1, and passes the picked hour
 * and minute back through addDosageTime. Touching outside a focused EditText hides the keyboard,
 * drops focus and runs validation. A NuguException closes the screen, while other errors go to the
 * common error handler.
 */
package com.skt.aladdin.ui.services.opal.dosereminder

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivityDoseReminderDetailBinding
import com.skt.aladdin.ui.services.opal.dosereminder.data.Dose
import com.skt.nugumobilebase.common.NuguException
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.Observer

class DoseReminderDetailActivity : BaseActivity() {
    private val viewModel: DoseReminderDetailViewModel by lazy {
        getViewModel<DoseReminderDetailViewModel>()
    }

    // 터치 좌표가 view 의 화면 영역 안에 있는지 확인
    private fun isTouchInside(event: MotionEvent, view: View):Boolean {
        // The global visible rect and rawX/rawY are both in screen coordinates, so they can be
        // compared directly.
        Rect().also {
            view.getGlobalVisibleRect(it)
            return it.contains(event.rawX.toInt(), event.rawY.toInt())
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        /*
        touch down 이벤트 감지시
          - 현재 에디트 텍스트 포커스 획득 상태 확인
          - 에디트 텍스트 이외의 영역 터치시 키보드가 내려가도록 하고
              validation 수행
         */


        if (ev.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let { focusView ->
                //editText focus 상태 이외의 부분 터치 확인
                if (focusView is EditText && !isTouchInside(ev, focusView)) {
                    //키보드 내림
                    Analytics.hideKeyboard(focusView)

                    //포커스 해제
                    focusView.clearFocus()

                    //입력값 validation
                    viewModel.validateInfo()
                }
            }
        }
        // The touch is always passed on, so the tapped view still receives it after the keyboard
        // closes.
        return super.dispatchTouchEvent(ev)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 matches the picker launch below. If the extras are missing, the time
        // falls back to 8:00; a result of 14 and 30 becomes addDosageTime(14, 30).
        if(requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val hour = data.getIntExtra("hour_of_day", 8)
            val minute = data.getIntExtra("minute", 0)

            viewModel.addDosageTime(hour, minute)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil
            .setContentView<ActivityDoseReminderDetailBinding>(this, R.layout.activity_dose_reminder_detail)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        // The adapter shares the view model, and each new dosageTimesLive list replaces its
        // contents.
        val adapter = DoseReminderDetailAdapter(this, viewModel)

        binding.recyclerView.adapter = adapter
        viewModel.dosageTimesLive.observe(this, Observer {
            adapter.setTimes(it)
        })

        // The emitted value is handed to the picker intent, and its result returns through
        // onActivityResult.
        viewModel.formattedTimesEventLive.observe(this) {
            startActivityForResult(this@DoseReminderDetailActivity.doseReminderTimePickerIntent(it),
                1)
        }

        viewModel.getIntEvents().observe(this) {
            Toast.makeText(this@DoseReminderDetailActivity, it, Toast.LENGTH_SHORT).show()
        }

        viewModel.completeEventLive.observe(this) {
            finish()
        }

        // A NuguException finishes the screen, while any other error is handled by
        // processCommonError and the screen stays open.
        viewModel.getErrors().observe(this) {
            if(it is NuguException)
                handleErrorAndFinish(it)
            else
                processCommonError(it)
        }

        binding.saveButton.setOnClickListener {
            // Only a POSITIVE answer in the confirmation popup calls viewModel.delete, and the
            // subscription is disposed with the activity.
            showCommonPopup(R.string.opal_confirm_delete)
                    .subscribeBy { buttonResult ->
                        if(buttonResult == InputDialog.DialogButton.POSITIVE) {
                            viewModel.delete()
                        }
                    }
                    .addTo(destroyDisposables)
        }

        // A null extra means a new reminder, and it picks the "new" title below.
        val dose = intent.getParcelableExtra<Dose>("dose_reminder")

        title = getString(
                when {
                    dose == null -> R.string.opal_dose_reminder_detail_title_new
                    else -> R.string.opal_dose_reminder_detail_title_edit
                }
            )

        // The dose is handed to the view model, which may be null, after all observers have been
        // attached.
        viewModel.bind(dose)

    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Back navigation closes the screen without returning a result.
        appBar.setNavigationBack {
            finish()
        }
    }

}
