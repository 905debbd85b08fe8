/*
 * Shows one question with its answers in a list where the user can edit the question, add or edit
 * answers in another screen, delete answers one at a time or all at once, and save. Clicks inside
 * list rows arrive through the adapter's holderChanges stream and are routed by view id. The
 * screen keeps working copies (question, answerList) next to snapshots (originalQuestion,
 * originalAnswerList) and an answersChanged flag, and these decide whether saving is allowed and
 * whether a back press needs confirmation. Saving runs in steps: persistQuestion asks the view
 * model to validate, submitLiveData then triggers submitChanges, and updateDoneLiveData closes the
 * screen with a refresh result.
 */
package com.skt.aladdin.ui.services.myqna

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.services.common.CrudAction
import com.skt.aladdin.ui.services.myqna.adapter.MyQnaDetailAdapter
import com.skt.aladdin.ui.services.myqna.adapter.MyQnaItemType
import com.skt.aladdin.ui.services.myqna.model.MyQnaAnswer
import com.skt.aladdin.ui.services.myqna.model.MyQnaAnswerList
import com.skt.aladdin.ui.services.myqna.model.MyQnaDetailAnswerTitle
import com.skt.aladdin.ui.services.myqna.model.MyQnaDetailQuestion
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestion
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestionAndAnswer
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestionList
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.Observer

class MyQnaDetailActivity : LostDeviceActivity() {
    private val viewModel: MyQnaViewModel by viewModel()
    /**
     * Built lazily on first use, so the holderChanges subscription starts when setupView attaches
     * the adapter, and it is disposed through destroyDisposables.
     */
    private val adapter: MyQnaDetailAdapter by lazy {
        MyQnaDetailAdapter(true).apply {
            holderChanges.subscribe {
                when (it.holderViewId) {
                    R.id.questionEditView -> {
                        if (it.holderData is MyQnaDetailQuestion) {
                            questionItem = it.holderData as MyQnaDetailQuestion
                            // Keeps the working question in step with each edit, so
                            // hasUnsavedChanges sees the difference from originalQuestion right
                            // away.
                            question = question.copy(questionContent = questionItem.questionContent!!)
                            updateSaveButtonState()
                            AnalyticsTracker.logEvent("history_service", ClickEventLabels.questionEdited())
                        } else if (it.holderData is Int) {
                            // An Int payload from the question row is a command: 0 leaves edit
                            // mode and 1 runs validation without counting as a save click.
                            if (it.holderData == 0) {
                                applyEditMode(false)
                            } else if (it.holderData == 1) {
                                persistQuestion(question.questionContent, false)
                            }
                        }
                    }
                    R.id.answerTextView -> {
                        // Answer rows can be tapped to edit only outside edit mode; a payload that
                        // is not a MyQnaAnswer is ignored.
                        if (!editMode) {
                            adapter.closeSwipeAt(it.holderPosition)
                            val answer = it.holderData as? MyQnaAnswer ?: return@subscribe
                            // Request code 0 is the one onActivityResult accepts, so edited
                            // answers come back through it.
                            startActivityForResult(myQnaAddAnswerIntent(answer), 0)
                        }
                    }
                    R.id.editToggleButton -> applyEditMode(true)
                    R.id.historyEditCompleteTextView -> applyEditMode(false)
                    R.id.historyDeleteAllTextView -> confirmDeleteAllAnswers()
                    R.id.addAnswerTextView -> {
                        openAnswerEditor()
                        AnalyticsTracker.logEvent(
                            "history_service",
                            ClickEventLabels.addAnswerClicked()
                        )
                    }
                    R.id.answerDeleteLayout -> removeAnswer(adapter.getItemAt(it.holderPosition) as MyQnaAnswer, it.holderPosition)
                    R.id.prevDeleteImageView -> adapter.openSwipeAt(it.holderPosition)
                }
            }.addTo(destroyDisposables)
        }
    }
    /**
     * Working list changed by add, edit and delete; originalAnswerList keeps the loaded state so
     * submitChanges can work out which answers were deleted.
     */
    private var answerList: MyQnaAnswerList = MyQnaAnswerList()
    private var originalAnswerList: MyQnaAnswerList = MyQnaAnswerList()
    private var questionItem: MyQnaDetailQuestion = MyQnaDetailQuestion()
    private lateinit var question: MyQnaQuestion
    /**
     * Compared with question by equality in hasUnsavedChanges.
     */
    private lateinit var originalQuestion: MyQnaQuestion
    private lateinit var questionList: MyQnaQuestionList
    /**
     * While true, the save button is hidden and taps on answers do not open the editor.
     */
    private var editMode: Boolean = false
    /**
     * Set on every add, edit or delete of answers and never cleared here, so reverting an edit by
     * hand still counts as a change.
     */
    private var answersChanged: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent == null) {
            finish()
        }
        // Missing extras fall back to empty objects.
        questionList = intent.getParcelableExtra("extra_edit_question_list") ?: MyQnaQuestionList()
        question = intent.getParcelableExtra("extra_edit_question") ?: MyQnaQuestion()
        originalQuestion = question
        // The edited question is removed from the list passed to validateQuestion, so that check
        // runs against the other questions only.
        if (questionList.myQnAQuestionList.contains(question)) {
            questionList = questionList.deleteQuestion(question)
        }
        // Order matters: the adapter must be attached and the observers registered before
        // loadAnswers can deliver a result.
        setupView()
        bindViewModel()
        loadAnswers()
    }

    override fun onPause() {
        super.onPause()
        // Edit mode never survives the screen going into the background.
        if (editMode) {
            applyEditMode(false)
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { onBackPressed() }
    }

    /**
     * Every touch first goes through IME hiding, and on ACTION_DOWN also clears focus outside the
     * focused field and closes open swipes, before the views get the event.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        checkAndHideIME(event)
        clearFocusOutside(event)
        handleTouchDown(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reads the latest text from the adapter first, so the save state uses the current
        // question even if this result is ignored.
        syncQuestionContent()
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (data != null) {
                // A result without an answer extra changes nothing and does not set
                // answersChanged.
                val answer: MyQnaAnswer = data.getParcelableExtra("extra_edit_answer") ?: return
                answersChanged = true
                answerList = answerList.updateOrAddAnswer(answer)
                refreshAnswerList()
            }
        }
    }

    override fun onBackPressed() {
        syncQuestionContent()
        // With unsaved changes a popup asks first, and only the positive button leaves the screen.
        if (hasUnsavedChanges()) {
            showCommonPopup(
                R.string.my_qna_detail_has_changed_data_warning_popup_title,
                R.string.common_cancel,
                R.string.my_qna_detail_has_changed_data_warning_popup_negative
            ).subscribeBy(onSuccess = {
                if (it == DialogButton.POSITIVE) {
                    // The qualified super call reaches the Activity's handler; a plain call from
                    // this lambda would re-enter this override and show the popup again.
                    super@MyQnaDetailActivity.onBackPressed()
                }
            }).addTo(destroyDisposables)
        } else {
            super.onBackPressed()
        }
    }

    private fun bindViewModel() {
        // Cancelling the progress dialog closes the screen.
        val dialog = createProgressDialog { finish() }
        viewModel.progressState.observe(this, Observer { setDialogShowing(dialog, it) })
        viewModel.getErrors().observe(this) { processCommonError(it) }
        viewModel.errorEvents.observe(this) { showRetryPopup(it, this::finish) }
        // A warning string resource is written into questionItem and the question row is redrawn
        // with it.
        viewModel.warningLiveData.observe(this, Observer {
            adapter.updateQuestion(questionItem.apply {
                questionWarningMessage = getString(it)
            })
        })
        // Each load replaces both the working list and its snapshot; the answer count shown in the
        // title comes from the question passed in, not from the list size.
        viewModel.answersLiveData.observe(this, Observer {
            answerList = it
            originalAnswerList = it.copy()
            adapter.updateDetail(
                myQnaDetailQuestion = MyQnaDetailQuestion(questionContent = question.questionContent),
                myQnaDetailAnswerTitle = MyQnaDetailAnswerTitle(answersCount = question.answerCount),
                userAnswers = answerList.myQnAAnswerList
            )
        })
        // Fires only after the view model accepts the question, and then sends the full change
        // set.
        viewModel.submitLiveData.observe(this, Observer { submitChanges() })
        // The caller gets RESULT_OK with a refresh flag so it can reload.
        viewModel.updateDoneLiveData.observe(this, Observer {
            val intent = Intent().apply {
                putExtra("extra_intent_need_refresh", true)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        })
    }

    private fun setupView() {
        setContentView(R.layout.my_qna_activity_detail)
        findViewById<BaseRecyclerView>(ViewIds.recyclerView).adapter = adapter

        // The save button validates with isSaveClicked true, so a passing check goes on to submit.
        findViewById<Button>(ViewIds.saveButton).singleClick().subscribe(
            {
                AnalyticsTracker.logEvent(
                    "history_service",
                    ClickEventLabels.saveClicked()
                )
                persistQuestion(question.questionContent, true)
            },
            { processCommonError(it) }
        ).addTo(destroyDisposables)
    }

    private fun refreshAnswerList() {
        // Removing the last answer ends edit mode, because there is nothing left to edit.
        if (editMode && answerList.myQnAAnswerList.isEmpty()) {
            applyEditMode(false)
        }
        // The title row is refreshed both before and after the answers are replaced, and the save
        // button state is updated last from the new list.
        adapter.updateAnswerTitle(myQnaDetailAnswerTitle = MyQnaDetailAnswerTitle(answersCount = answerList.myQnAAnswerList.size, editMode = editMode))
        adapter.setAnswers(userAnswers = answerList.myQnAAnswerList)
        adapter.upsertAnswerTitle(myQnaDetailAnswerTitle = MyQnaDetailAnswerTitle(answersCount = answerList.myQnAAnswerList.size, editMode = editMode))
        updateSaveButtonState()
    }

    private fun updateSaveButtonState() {
        findViewById<Button>(ViewIds.saveButton).visibility = if (editMode) View.GONE else View.VISIBLE
        // Enabled only when shown and when the question is valid and changed; for example "  a "
        // trims to one character and keeps the button disabled.
        if (findViewById<Button>(ViewIds.saveButton).visibility == View.VISIBLE) {
            findViewById<Button>(ViewIds.saveButton).isEnabled = (isQuestionValid() && hasUnsavedChanges())
        }
    }

    private fun persistQuestion(questionContent: String, isSaveClicked: Boolean) {
        viewModel.validateQuestion(questionContent, questionList, isSaveClicked)
    }

    private fun applyEditMode(enabled: Boolean) {
        editMode = enabled
        adapter.setEditMode(enabled)
        updateSaveButtonState()
    }

    private fun loadAnswers() {
        viewModel.loadAnswers(question.questionId)
    }

    /**
     * Builds the payload: each remaining answer is marked CREATE if it is local and UPDATE
     * otherwise, and each loaded id that is no longer present is added as a DELETE. For example,
     * loaded ids {1, 2, 3} and current ids {2, 3} plus one local answer give UPDATE 2, UPDATE 3,
     * CREATE for the new one and DELETE 1.
     */
    private fun submitChanges() {
        val answers = arrayListOf<MyQnaAnswer>()
        answerList.myQnAAnswerList.apply {
            forEach {
                it.actionType = (it.isLocal()).pick(CrudAction.CREATE.value, CrudAction.UPDATE.value)
            }
            answers.addAll(this)
        }
        // answers that were loaded but are no longer in the list are sent as deletions
        originalAnswerList.myQnAAnswerList.map { it.answerId }
            .subtract(answerList.myQnAAnswerList.map { it.answerId })
            .map { deletedAnswerId ->
                MyQnaAnswer(CrudAction.DELETE.value, null, deletedAnswerId)
            }.also { answers.addAll(it) }
        // The question itself is also marked CREATE when local and UPDATE otherwise.
        val questionAndAnswer = MyQnaQuestionAndAnswer(
            actionType = (question.isLocal()).pick(CrudAction.CREATE.value, CrudAction.UPDATE.value),
            activeYesno = question.activeYesno,
            myQnAAnswerList = answers,
            questionContent = question.questionContent,
            questionId = question.questionId,
        )
        viewModel.updateQuestion(question.questionId, questionAndAnswer)
    }

    private fun confirmDeleteAllAnswers() {
        // Clearing needs confirmation; the cleared list then turns the snapshot's ids into DELETE
        // entries when saving.
        showCommonPopup(getString(R.string.my_qna_answer_delete_all_answers_popup_message)).subscribeBy(onSuccess = {
            if (it == DialogButton.POSITIVE) {
                answerList = MyQnaAnswerList()
                answersChanged = true
                refreshAnswerList()
            }
        }).addTo(destroyDisposables)
    }

    private fun removeAnswer(toRemove: MyQnaAnswer, position: Int) {
        // The swipe at the same position is closed after removal, and refreshAnswerList then ends
        // edit mode if the list became empty.
        answerList = answerList.deleteAnswer(toRemove)
        adapter.closeSwipeAt(position)
        answersChanged = true
        refreshAnswerList()
    }

    private fun openAnswerEditor() {
        adapter.closeAllSwipes()
        // At the limit a popup is shown instead of opening the editor.
        if (isAnswerLimitReached()) {
            showCommonPopup(R.string.my_qna_detail_answer_limit_popup_content, null).subscribeBy().addTo(destroyDisposables)
        } else {
            startActivityForResult(myQnaAddAnswerIntent(null), 0)
        }
    }

    /**
     * Uses raw screen coordinates against the field's global visible rectangle; a touch down
     * outside the focused EditText drops focus and runs validation without a save click.
     */
    private fun clearFocusOutside(ev: MotionEvent) {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            (currentFocus as? EditText)?.let { focusedView ->
                val outRect = Rect()
                focusedView.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    focusedView.clearFocus()
                    persistQuestion(question.questionContent, false)
                }
            }
        }
    }

    private fun handleTouchDown(ev: MotionEvent) {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            adapter.closeAllSwipes()
        }
    }

    private fun syncQuestionContent() {
        // The adapter's question row holds the text as typed; if the row is missing, the text
        // becomes an empty string.
        val detail = adapter.getItemFor(MyQnaItemType.DETAIL_QUESTION) as? MyQnaDetailQuestion
        val latestContent = detail?.questionContent.orEmpty()
        if (question.questionContent != latestContent) {
            question = question.copy(questionContent = latestContent)
            updateSaveButtonState()
        }
    }

    private fun isQuestionValid(): Boolean {
        // Saving needs at least one answer and at least two characters of trimmed question text.
        return answerList.myQnAAnswerList.isNotEmpty() && question.questionContent.trim().length >= 2
    }

    private fun hasUnsavedChanges(): Boolean {
        // Changes count when the question differs from the one loaded or when any answer was
        // changed.
        return question != originalQuestion || answersChanged
    }

    // a question holds at most 30 answers
    private fun isAnswerLimitReached(): Boolean {
        return answerList.myQnAAnswerList.size >= 30
    }
}
