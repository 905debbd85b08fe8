/*
 * Shows a list of alarm voices from the view model, lets the user pick one by radio button and
 * hear its sample through one shared MediaPlayer, and edit a nickname of at most four
 * non-whitespace characters. The chosen voiceId and nickname live both in the view model's
 * LiveData and in local fields; observers copy view model values into the fields,
 * onSaveInstanceState stores them, and onResume pushes them back through selectVoice. The nickname
 * area switches among three layouts (guide, plain text, editor) depending on emptiness and the
 * view model's validation state. When notPurchasedVoiceEvent fires, the choice is returned to the
 * caller as a RESULT_OK intent and the activity finishes.
 */
package com.skt.aladdin.ui.services.alarm.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.alarm.data.CelebAlarmVoiceItem
import com.skt.aladdin.ui.services.alarm.data.CelebInfo
import com.skt.aladdin.ui.ticket.ticketlist.ticketListIntent
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.dpToPx
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.removeWhiteSpace
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.Analytics.KeyboardController
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.alarm_activity_celebrity_setting.*
import kotlinx.android.synthetic.main.alarm_holder_celebrity.view.*
import org.jetbrains.anko.textColorResource
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 연예인 목소리 선택 및 닉네임 설정 화면.
 */
class AlarmCelebritySettingActivity : LostDeviceActivity() {

    /**
     * Koin supplies the view model, which owns selection, nickname validation and purchase checks;
     * this activity only renders its LiveData and forwards user actions.
     */
    private val viewModel: AlarmVoiceViewModel by viewModel()

    /**
     * Exists only between onResume and onPause; while null, startPreview silently does nothing.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Local copies kept in sync by the selectedVoiceId and nickname observers, so they survive
     * recreation through the saved Bundle and can be resent to the view model on every resume.
     */
    private var voiceId: String = ""
    private var nickname: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alarm_activity_celebrity_setting)

        // onSaveInstanceState never writes CELEBRITY_DATA, so on recreation this lookup normally
        // finds nothing and the values come from the VOICE_ID and NICKNAME entries read just
        // below.
        val data = savedInstanceState ?: intent.extras
        data?.getParcelable<CelebInfo>(CELEBRITY_DATA)?.let {
            voiceId = it.id
            nickname = it.nickName ?: ""
            nickNameEditText.setText(nickname)
        }
        // Saved values win over launch extras; a missing key keeps whatever value was already set.
        savedInstanceState?.let {
            voiceId = it.getString(VOICE_ID) ?: voiceId
            nickname = it.getString(NICKNAME) ?: nickname
        }

        bindClicks()
        bindObservers()
    }

    override fun onPause() {
        // Releasing before super stops any sample still playing once the screen is no longer in
        // front.
        releasePlayer()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        createPlayer()
        // Runs on every resume, including the first one after onCreate, so the view model always
        // starts from this screen's current choice.
        viewModel.selectVoice(voiceId, nickname)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(VOICE_ID, voiceId)
        outState.putString(NICKNAME, nickname)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack {
            finish()
        }
    }

    companion object Launcher {
        private const val CELEBRITY_DATA = "celebrity_data"
        private const val VOICE_ID = "voice_id"
        private const val NICKNAME = "nickname"

        /**
         * A null celebInfo is allowed; the screen then opens with an empty voiceId and an empty
         * nickname.
         */
        fun createIntent(context: Context, celebInfo: CelebInfo?): Intent {
            return Intent(
                context,
                AlarmCelebritySettingActivity::class.java
            ).apply {
                putExtra(CELEBRITY_DATA, celebInfo)
            }
        }
    }

    private fun renderVoices(alarmVoices: List<CelebAlarmVoiceItem>) {
        // Clearing first lets a later list emission replace the rows instead of appending to them.
        // Every row, including the last, is followed by a divider, so three voices produce six
        // children.
        voice_container.removeAllViews()
        alarmVoices
            .map { createVoiceRow(it) }
            .forEach {
                voice_container.addView(it)
                voice_container.addView(createDivider())
            }
    }

    private fun createVoiceRow(voice: CelebAlarmVoiceItem): View =
        layoutInflater.inflate(R.layout.alarm_holder_celebrity, voice_container, false).apply {
            celebName.text = voice.name
            if (voice.ticketComment.isNotEmpty()) {
                desc.text = voice.ticketComment
                desc.visibility = View.VISIBLE
            } else {
                desc.visibility = View.GONE
            }

            if (voice.isExpired) {
                desc.setTextColor(ResourcesCompat.getColor(resources, R.color.commonTextDarkGrey, null))
            } else {
                desc.setTextColor(ResourcesCompat.getColor(resources, R.color.commonTextLightGrey, null))
            }

            // Each row watches the shared selection itself, so exactly the row whose id matches is
            // checked. The comparison skips redundant writes when the state already matches.
            viewModel.selectedVoiceId.observe(this@AlarmCelebritySettingActivity) {
                if (celebrityRadio.isChecked != (voice.id == it)) {
                    celebrityRadio.isChecked = voice.id == it
                }
            }

            celebrityRadio.setOnClickListener {
                // The click only reports the id; the radio's checked state changes when the view
                // model emits the new selection through the observer above.
                viewModel.onVoiceClicked(voice.id)
            }

            tvPreview.setOnClickListener {
                // Rows without a sample URL ignore preview taps.
                voice.sampleUrl?.let {
                    startPreview(it)
                }
            }
        }

    private fun createDivider(): View = View(this).apply {
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.commonLineGrey
            )
        )
        // Full width, one density-independent pixel high.
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, dpToPx(1f).toInt())
    }

    private fun bindObservers() {
        // Null emissions are skipped here and in the observers below, except getErrors.
        observe(viewModel.voiceListLiveData) { it ?: return@observe;
            renderVoices(it)
        }
        // The lambda passed to createProgressDialog closes the whole screen.
        val dialog = createProgressDialog {
            this@AlarmCelebritySettingActivity.finish()
        }
        observe(viewModel.progressState) { it ?: return@observe;
            setDialogShowing(dialog, it)
        }

        observe(viewModel.selectedVoiceId) { it ?: return@observe;
            voiceId = it
        }

        observe(viewModel.nickname) { it ?: return@observe;
            nickname = it
            nicknameTextView.text = it
        }

        observe(viewModel.purchasedVoiceEvent) { it ?: return@observe;
            showTicketRequiredPopup(it)
        }

        observe(viewModel.nicknameState) { it ?: return@observe;
            when (it) {
                // OK and TOO_LONG both show the size guide in grey; only NON_HANGUL switches to
                // red with the special character message.
                AlarmVoiceViewModel.NicknameValidation.OK ->
                    nickNameErrorTextView.apply {
                        textColorResource = R.color.color_666666
                        setText(R.string.alarm_celebrity_nickname_error_message_size)
                    }

                AlarmVoiceViewModel.NicknameValidation.NON_HANGUL ->
                    nickNameErrorTextView.apply {
                        textColorResource = R.color.color_ff3a00
                        setText(R.string.alarm_celebrity_nickname_error_message_special_character)
                    }

                AlarmVoiceViewModel.NicknameValidation.TOO_LONG ->
                    nickNameErrorTextView.apply {
                        textColorResource = R.color.color_666666
                        setText(R.string.alarm_celebrity_nickname_error_message_size)
                    }

            }
        }

        observe(viewModel.completionEnabled) { it ?: return@observe;
            okButton.isEnabled = it
        }

        observe(viewModel.getErrors()) {
            processCommonError(it)
        }

        observe(viewModel.notPurchasedVoiceEvent) { it ?: return@observe;
            // The result carries the view model's nickname (empty when null), the voice id and its
            // short name for the calling screen.
            Intent().apply {
                putExtra("celebrity_nickname", viewModel.nickname.value ?: "")
                putExtra("celebrity_id", it.id)
                putExtra("celebrity_name", it.shortName)
                setResult(RESULT_OK, this)
            }
            finish()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindClicks() {
        // Ignores clicks that arrive while the view is hidden, since the three nickname layouts
        // share the same area.
        nicknameGuideTextView.singleClick().subscribe {
            if (nicknameGuideTextView.visibility == View.VISIBLE) {
                showNicknameEditor()
            }
        }.addTo(destroyDisposables)

        nicknameTextView.singleClick().subscribe {
            if (nicknameTextView.visibility == View.VISIBLE) {
                showNicknameEditor()
            }
        }.addTo(destroyDisposables)

        removeImageView.singleClick().subscribe {
            nickNameEditText.apply {
                setText("")
                // After clearing, this puts the cursor at position 0.
                setSelection(text?.length ?: 0)
            }
        }.addTo(destroyDisposables)

        nickNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(it: Editable?) {
                it?.run {
                    val nickname = it.toString()
                    // Whitespace is not counted, so "가 나 다 라", seven characters, still passes the
                    // four-character check.
                    if (nickname.removeWhiteSpace().length > 4) {
                        // setText re-enters this watcher with the shortened text, so the nested
                        // call reports the trimmed value and this call stops there. Only the last
                        // character is dropped, wherever the cursor was. For example, "가나다라마"
                        // becomes "가나다라".
                        nickNameEditText.setText(it.delete(length - 1, length))
                        nickNameEditText.setSelection(length)
                        return@run
                    }

                    // The clear button appears for any non-empty text, even text that is only
                    // spaces.
                    removeImageView.visibility = if (nickname.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // Every accepted edit goes to the view model, which updates nicknameState and
                    // completionEnabled from it.
                    viewModel.onNicknameChanged(nickname)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) { }
        })

        nickNameEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                commitNickname()
            }
            // Returning false leaves the keyboard's normal DONE handling in place.
            false
        }

        // Returns false so the touch still reaches the views beneath.
        layout_root.setOnTouchListener { _, event ->
            this@AlarmCelebritySettingActivity.checkAndHideIME(event)
            refreshOkState()
            false
        }

        okButton.singleClick().subscribe {
            // Submission is handled by the view model; its result arrives through the events
            // observed in bindObservers.
            viewModel.submitNickname()
            AnalyticsTracker.logEvent(
                "alarm_service",
                ClickEventLabels.ALARM_CELEBRITY_CONFIRM
            )
        }.addTo(destroyDisposables)
        // Runs before bindObservers, so the field holds the extras or saved value. A non-empty
        // nickname opens the editor with the keyboard shown; an empty one shows the guide if the
        // view model's nickname is also empty.
        updateNicknameViews(nickname.isNotEmpty())
    }

    private fun showTicketRequiredPopup(voice: CelebAlarmVoiceItem) {
        showCommonPopup(
            R.string.alarm_celebrity_ticket_required,
            R.string.common_cancel,
            R.string.voice_settings_purchase_confirm
        ).doOnSuccess {
            // Only the positive button opens the ticket list for this voice's agent code; popup
            // errors are logged.
            if (it == DialogButton.POSITIVE) {
                ticketListIntent(voice.ticketAgentCode).apply {
                    startActivity(this)
                }
            }
        }.subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    /**
     * With editing off, an empty nickname shows the guide and a non-empty one shows plain text
     * only when validation is OK; otherwise the layout is left as it is. With editing on, the
     * editor always opens.
     */
    private fun updateNicknameViews(isEditMode: Boolean) {
        if (viewModel.nickname.value.isNullOrEmpty() && isEditMode.not()) {
            showNicknameGuide()
        } else if (!viewModel.nickname.value.isNullOrEmpty() && isEditMode.not()) {
            if (viewModel.nicknameState.value == AlarmVoiceViewModel.NicknameValidation.OK) {
                showNicknameText()
            }
        } else {
            showNicknameEditor()
        }
    }

    private fun showNicknameGuide() {
        nicknameGuideTextView.visibility = View.VISIBLE
        guideViewLine.visibility = View.VISIBLE
        nicknameTextView.visibility = View.GONE
        textViewLine.visibility = View.GONE
        nicknameEditLayout.visibility = View.GONE
        KeyboardController.hideKeyboard(this@AlarmCelebritySettingActivity)
    }

    private fun showNicknameEditor() {
        nicknameGuideTextView.visibility = View.GONE
        guideViewLine.visibility = View.GONE
        nicknameTextView.visibility = View.GONE
        textViewLine.visibility = View.GONE
        nicknameEditLayout.visibility = View.VISIBLE
        KeyboardController.showKeyboard(nickNameEditText)
    }

    private fun showNicknameText() {
        nicknameGuideTextView.visibility = View.GONE
        guideViewLine.visibility = View.GONE
        nicknameTextView.visibility = View.VISIBLE
        textViewLine.visibility = View.VISIBLE
        nicknameEditLayout.visibility = View.GONE
        KeyboardController.hideKeyboard(this@AlarmCelebritySettingActivity)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Each touch passes through here before any child view sees it.
        checkAndHideIME(ev)
        val editTextRect = Rect()
        nickNameEditText.getGlobalVisibleRect(editTextRect)

        // A press outside the editor's on-screen bounds ends editing; raw coordinates match the
        // global rectangle, which is also in screen coordinates.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (editTextRect.contains(ev.rawX.toInt(), ev.rawY.toInt()).not()) {
                commitNickname()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun refreshOkState() {
        // Does nothing while the nickname is invalid, so the editor stays open until it is fixed.
        if (viewModel.nicknameState.value == AlarmVoiceViewModel.NicknameValidation.OK) {
            updateNicknameViews(nickname.isNotEmpty())
        }
    }

    private fun commitNickname() {
        // An empty nickname falls back to the guide; a non-empty invalid one keeps the editor open
        // because neither branch matches.
        if (viewModel.nickname.value.isNullOrEmpty()) {
            showNicknameGuide()
        } else if (viewModel.nicknameState.value == AlarmVoiceViewModel.NicknameValidation.OK) {
            showNicknameText()
        }
    }

    private fun startPreview(url: String) {
        // One player is reused for every preview; reset is required before a new data source, and
        // playback starts later from the prepared listener set in createPlayer.
        mediaPlayer?.run {
            if (isPlaying) {
                stop()
            }
            val attributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()

            try {
                reset()
                this.setAudioAttributes(attributes)
                setDataSource(url)
                prepareAsync()
            } catch (e: Exception) {
                // Failures from setDataSource or an invalid player state are reported through the
                // common error handler instead of crashing the screen.
                this@AlarmCelebritySettingActivity.processCommonError(e)
            }
        }
    }

    private fun createPlayer() {
        mediaPlayer = MediaPlayer().apply {
            // Playback starts only once asynchronous preparation finishes.
            setOnPreparedListener {
                start()
            }
        }
    }

    private fun releasePlayer() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        // Clearing the reference makes later preview taps no-ops until the next onResume.
        mediaPlayer = null
    }
}
