/*
 * Lets the user edit one answer text, which comes in and goes back through the "extra_edit_answer"
 * Intent extra. Each debounced text change is copied into the answer, and the save button is
 * enabled at two or more trimmed characters. Save, the keyboard Done action and a tap outside the
 * field all pass the text to the view model's banned-word check. Only the save path asks the view
 * model to report success, and success sets RESULT_OK with the updated answer and finishes.
 * Pressing back after a change asks for confirmation first.
 */
package com.skt.aladdin.ui.services.myqna

import io.reactivex.rxkotlin.subscribeBy
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.InputType
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.myqna.model.MyQnaAnswer
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import com.jakewharton.rxbinding2.widget.textChanges
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.Observer

class MyQnaAddAnswerActivity : LostDeviceActivity() {
    /**
     * Resolved through Koin on first use, which is observeViewModel during onCreate.
     */
    private val viewModel: MyQnaAddAnswerViewModel by lazy {
        getViewModel<MyQnaAddAnswerViewModel>()
    }

    private lateinit var answer: MyQnaAnswer
    /**
     * Baseline taken in onCreate before any edit; hasUnsavedChanges compares only answerContent
     * against it.
     */
    private lateinit var originalAnswer: MyQnaAnswer

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { onBackPressed() }
    }

    /**
     * Both keyboard helpers run on every touch, and the event is then dispatched as usual, so
     * views still receive it.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        checkAndHideIME(event)
        dismissKeyboardOnTouchOutside(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onBackPressed() {
        if (hasUnsavedChanges()) {
            // Only the popup's POSITIVE button leaves the screen; any other result keeps it open.
            showCommonPopup(
                R.string.my_qna_detail_has_changed_data_warning_popup_title,
                R.string.common_cancel,
                R.string.my_qna_detail_has_changed_data_warning_popup_negative
            )
                .subscribeBy(onSuccess = {
                    if (it == DialogButton.POSITIVE) super.onBackPressed()
                })
                .addTo(destroyDisposables)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to a default MyQnaAnswer().
        answer = intent?.getParcelableExtra<MyQnaAnswer>("extra_edit_answer") ?: MyQnaAnswer()
        // The copy must exist before setupViews starts the text stream that writes into answer, or
        // the baseline would follow the edits.
        originalAnswer = answer.copy()
        setupViews()
        observeViewModel()
    }

    private fun dismissKeyboardOnTouchOutside(event: MotionEvent) {
        // Only ACTION_DOWN is checked, so one tap starts at most one check.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                // Raw coordinates are in screen space, which matches the global visible rect; a
                // tap inside the focused field does nothing.
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    // 입력창 밖을 터치하면 포커스를 해제하고 입력 내용을 검사한다.
                    val input = findViewById<AppCompatEditText>(R.id.answerTextView)
                    val question = input.text?.toString() ?: ""
                    // false means a clean result only updates the warning text and does not save.
                    submitAnswer(question, false)
                }
            }
        }
    }

    private fun submitAnswer(answer: String, showInvalidToast: Boolean) {
        viewModel.checkBannedWords(answer, showInvalidToast)
    }

    private fun hasUnsavedChanges(): Boolean {
        // answerContent is written by the debounced stream, so it can trail the field by up to 300
        // ms.
        return answer.answerContent != originalAnswer.answerContent
    }

    private fun observeViewModel() {
        // Cancelling the progress dialog finishes the activity.
        val dialog =
            createProgressDialog { finish() }
        viewModel.progressState.observe(this, Observer {
            setDialogShowing(dialog, it)
        })
        viewModel.getErrors().observe(this) {
            processCommonError(it)
        }
        // Fires only for clean text checked with success reporting on, which is the save path; the
        // value is the view model's trimmed text, so "a\nb " comes back as "a b".
        viewModel.answer().observe(this, Observer {
            answer.answerContent = it
            val data = Intent()
            data.putExtra("extra_edit_answer", answer)
            setResult(Activity.RESULT_OK, data)
            finish()
        })
        viewModel.warningResId().observe(this, Observer {
            val tv = findViewById<TextView>(R.id.answerWarningTextView)
            tv.text = getString(it)
        })
    }

    private fun setupViews() {
        setContentView(R.layout.my_qna_activity_add_answer)

        val input = findViewById<AppCompatEditText>(R.id.answerTextView)
        input.imeOptions = EditorInfo.IME_ACTION_DONE
        input.setRawInputType(
            InputType.TYPE_CLASS_TEXT
        )

        val editText = findViewById<EditText>(R.id.answerTextView)
        // Null content shows as an empty field.
        editText.setText(answer.answerContent ?: "")

        // debounce emits off the main thread, so observeOn is required before views are touched.
        findViewById<AppCompatEditText>(R.id.answerTextView)
            .textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { text ->
                answer.answerContent = text.toString()
                // For example "  a " trims to length 1 and keeps save disabled, while "ab" enables
                // it; newlines are counted here, unlike in the view model.
                val valid = text.trim().length >= 2
                valid
            }
            .subscribe { enabled ->
                val btn = findViewById<Button>(R.id.saveButton)
                btn.isEnabled = enabled
            }
            .addTo(destroyDisposables)

        findViewById<AppCompatEditText>(R.id.answerTextView).setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_DONE) {
                val input = findViewById<AppCompatEditText>(R.id.answerTextView)
                val question = input.text?.toString() ?: ""
                submitAnswer(question, false)
            }
            // Returning false leaves the default Done handling in place.
            false
        }

        findViewById<Button>(R.id.saveButton).singleClick()
            .subscribe {
                val input = findViewById<AppCompatEditText>(R.id.answerTextView)
                val question = input.text?.toString() ?: ""
                // true asks for success reporting, so a clean check ends the screen through the
                // answer() observer.
                submitAnswer(question, true)
            }
            .addTo(destroyDisposables)
    }
}
