/*
 * Edits a routine's voice command and returns it as an activity result once the view model accepts
 * it. The field starts filled from the intent, takes focus and opens the keyboard. After any text
 * change, both the Done key and a tap outside the field and the confirm button call
 * submitVoiceCommand. That method rejects text shorter than two characters after trimming and
 * sends everything else to validateTrigger. triggerErrorLive then sets the warning text and
 * enables or disables the confirm button. When messageLive emits, the field's text goes back with
 * RESULT_OK.
 */
package com.skt.aladdin.ui.services.routine.create.command

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivityRoutineVoiceCommandSettingBinding
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.Observer

class RoutineVoiceCommandSettingActivity : LostDeviceActivity() {

    companion object IntentFactory {
        fun createIntent(
            context: Context,
            voiceCommand: String?,
            routineId: String?
        ): Intent {
            val intent = Intent(context, RoutineVoiceCommandSettingActivity::class.java)
            // The keys "extra_voice_command" and "extra_routine_Id" must match the ones onCreate
            // reads, and "extra_voice_command" is also the key of the result.
            intent.putExtra("extra_voice_command", voiceCommand)
            intent.putExtra("extra_routine_Id", routineId)
            return intent
        }
    }

    private lateinit var binding: ActivityRoutineVoiceCommandSettingBinding
    private val viewModel: RoutineCreateViewModel by viewModel()
    /**
     * This is the command as first received, passed to validateTrigger next to the edited text.
     */
    private var voiceCommand: String? = null
    private var routineId: String? = null
    /**
     * This flag is set only by the TextWatcher. Because setText in onCreate runs before the
     * watcher is added, the prefilled text alone does not count as an edit.
     */
    private var userEdited = false

    private fun submitVoiceCommand() {
        val text = binding.voiceCommandEditView.text?.toString()

        // Worked example: " a " trims to "a", which has length 1 and is under 2, so the warning
        // shows, confirm is disabled and no validation runs. Null text counts as length 0.
        if ((text?.trim()?.length ?: 0) < 2) {
            binding.voiceCommandWarningTextView.text = getString(R.string.routine_command_voice_error_message_word)
            binding.confirmButton.isEnabled = false
            return
        }

        if (text != null) {
            viewModel.validateTrigger(text, voiceCommand, routineId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_routine_voice_command_setting)
        binding.lifecycleOwner = this
        binding.setCommand(viewModel)

        intent.getStringExtra("extra_voice_command")?.let {
            binding.voiceCommandEditView.setText(it)
            voiceCommand = it
        }

        intent.getStringExtra("extra_routine_Id")?.let {
            routineId = it
        }

        with(binding.voiceCommandEditView) {
            // The Done key makes the editor action listener below receive IME_ACTION_DONE.
            imeOptions = EditorInfo.IME_ACTION_DONE
            setRawInputType(InputType.TYPE_CLASS_TEXT)
            requestFocus()
            Analytics.showKeyboard(this)
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    userEdited = true
                }
            })
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (userEdited) {
                        submitVoiceCommand()
                    }
                }
                // Returning false leaves the action unconsumed, so the default Done handling still
                // runs after submitting.
                false
            }
        }

        bindObservers()
    }

    private fun bindObservers() {
        viewModel.getErrors().observe(this) { throwable ->
            binding.confirmButton.isEnabled = false
            processCommonError(throwable)
        }

        viewModel.triggerErrorLive.observe(this, Observer { errorMessage ->
            if (errorMessage.isNullOrEmpty()) {
                binding.voiceCommandWarningTextView.text = ""
                binding.confirmButton.isEnabled = true
            } else {
                binding.voiceCommandWarningTextView.text = errorMessage
                binding.confirmButton.isEnabled = false
            }
        })

        viewModel.messageLive.observe(this, Observer {
            AnalyticsTracker.logEvent(
                "easy_service",
                ClickEventLabels.GILGUIDE_DESTINATION_ADD_BUTTON
            )
            val data = Intent().apply {
                // The result holds the field's text at the time messageLive emits.
                putExtra("extra_voice_command", binding.voiceCommandEditView.text.toString())
            }
            setResult(Activity.RESULT_OK, data)
            finish()
        })
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }

    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The IME helper gets every event first; the submit check below only looks at ACTION_DOWN
        // while an EditText has focus.
        checkAndHideIME(event)

        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val outRect = Rect()
                // One Rect is reused: it is filled first with the confirm button's visible bounds,
                // then with the focused field's, and the raw touch point is tested against each.
                binding.confirmButton.getGlobalVisibleRect(outRect)
                val touchInsideReplyButton = outRect.contains(event.rawX.toInt(), event.rawY.toInt())
                view.getGlobalVisibleRect(outRect)
                val touchInsideReplyEditText = outRect.contains(event.rawX.toInt(), event.rawY.toInt())

                // A tap outside both the edit field and the confirm button submits an edited command
                if (!touchInsideReplyButton && !touchInsideReplyEditText) {
                    if (userEdited) {
                        submitVoiceCommand()
                    }
                }
            }
        }

        // The event is always passed on, so a tap that triggers a submit still reaches the view
        // under it.
        return super.dispatchTouchEvent(event)
    }
}
