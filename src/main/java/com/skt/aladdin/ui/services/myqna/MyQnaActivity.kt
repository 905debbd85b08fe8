/*
 * Shows the user's saved Q&A questions in a list with sticky headers, and turns each row or button
 * click into an action that depends on the connected device's status. Data comes in through the
 * view model's LiveData streams (service item, question list, completion events) and is stored in
 * fields here and pushed into the adapter. Clicks come back through the adapter's holderChanges
 * stream and call view model methods, and each completion event triggers a fresh question load.
 * Results from the detail, agreement, device-connection and web screens either reload the
 * questions or reload the service, which refreshes the terms and device status. Edit mode lives in
 * a field, is pushed to the adapter, and is dropped on pause, on back, or when the list becomes
 * empty.
 */
package com.skt.aladdin.ui.services.myqna

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.deviceconnection.ui.choose.deviceConnectionChooseIntent
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.myqna.adapter.MyQnaListAdapter
import com.skt.aladdin.ui.services.myqna.model.MyQnaHeader
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestion
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestionList
import com.skt.aladdin.ui.services.myqna.model.MyQnaTitle
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.Observer
import com.skt.nugumobilebase.ui.createAgreementAddIntent
import com.skt.nugumobilebase.ui.createWebPageIntent

class MyQnaActivity : LostDeviceActivity() {

    /**
     * Assigned only by the service item observer. The click handler reads it for every click
     * except help, so it must be set before such a click arrives, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deviceStatus: ServiceItem.DeviceStatus
    // true when at least one service term is not agreed yet
    private var termsAgreementNeeded: Boolean? = null
    /**
     * Set when the agreement screen returns (request 1). The next service item observed clears it
     * and opens the new-question screen if the terms are now all agreed.
     */
    private var pendingWrite = false
    /**
     * Also copied onto every question on each list update, so the rows render in the current mode.
     */
    private var editMode = false

    private val viewModel: MyQnaListViewModel by viewModel()

    /**
     * Built on first access in setupRecyclerView and subscribed once to holderChanges. The help
     * button always works. Every other view id acts only when deviceStatus is AVAILABLE, shows a
     * toast for NO_DEVICE or NOT_SUPPORT, and is ignored for any other status.
     */
    private val adapter: MyQnaListAdapter by lazy {
        MyQnaListAdapter(true).apply {
            holderChanges.subscribe {
                when (it.holderViewId) {
                    R.id.helpButton -> {
                        startActivity(createWebPageIntent("/v2/myqna/guide.html"))
                        AnalyticsTracker.logEvent("history_service", ClickEventLabels.myQnaHelpClick())
                    }
                    else -> {
                        when (deviceStatus) {
                            ServiceItem.DeviceStatus.NO_DEVICE -> {
                                Toast.makeText(
                                    this@MyQnaActivity,
                                    R.string.common_need_device_connected, Toast.LENGTH_SHORT
                                ).show()
                            }

                            ServiceItem.DeviceStatus.NOT_SUPPORT -> {
                                Toast.makeText(
                                    this@MyQnaActivity,
                                    R.string.common_device_not_supported_single_line, Toast.LENGTH_SHORT
                                ).show()
                            }

                            ServiceItem.DeviceStatus.AVAILABLE -> when (it.holderViewId) {
                                R.id.addQnaButton -> {
                                    startNewQuestion()
                                    AnalyticsTracker.logEvent("history_service", ClickEventLabels.myQnaAddClick())
                                }

                                R.id.editToggleButton -> {
                                    applyEditMode(true)
                                    AnalyticsTracker.logEvent("history_service", ClickEventLabels.myQnaEditClick())
                                }

                                R.id.historyEditCompleteTextView -> {
                                    applyEditMode(false)
                                    AnalyticsTracker.logEvent("history_service", ClickEventLabels.myQnaEditCompleteClick())
                                }

                                R.id.historyDeleteAllTextView -> {
                                    confirmDeleteAll()
                                    AnalyticsTracker.logEvent("history_service", ClickEventLabels.myQnaDeleteAllClick())
                                }

                                R.id.questionLayout -> {
                                    // Row taps are ignored in edit mode. return@subscribe only
                                    // ends this one click's handling; the subscription stays
                                    // active.
                                    if (this@MyQnaActivity.editMode) return@subscribe

                                    adapter.closeSwipeAt(it.holderPosition)
                                    // Uses request code 0, so onActivityResult reloads the list
                                    // only if the detail screen returns RESULT_OK with the refresh
                                    // extra set to true.
                                    startActivityForResult(
                                        this@MyQnaActivity.myQnaDetailIntent(this@MyQnaActivity.questionList, it.holderData as MyQnaQuestion),
                                        0
                                    )
                                }

                                // This only reveals the swipe action; the actual deletion happens
                                // when questionDeleteLayout is tapped.
                                R.id.prevDeleteImageView -> adapter.openSwipeAt(it.holderPosition)

                                R.id.questionDeleteLayout -> {
                                    // The cast assumes the clicked position holds a question row,
                                    // not a header or title item.
                                    val question = adapter.getItemAt(it.holderPosition) as MyQnaQuestion
                                    deleteQuestion(question.questionId, it.holderPosition)
                                    AnalyticsTracker.logEvent("history_service", ClickEventLabels.myQnaDeleteClick())
                                }

                                R.id.switchView -> {
                                    val question = adapter.getItemAt(it.holderPosition) as MyQnaQuestion
                                    // The position is passed along with the question. The
                                    // observePosition observer later toggles the switch at
                                    // whatever position the view model reports.
                                    updateQuestion(question.questionId, question, it.holderPosition)
                                    AnalyticsTracker.logEvent(
                                        "history_service", (question.activeYesno.isYes()).pick(ClickEventLabels.myQnaActiveClick(), ClickEventLabels.myQnaInactiveClick())
                                    )
                                }

                                R.id.loginAwareView -> {
                                    // For this view, holderData carries an optional string and
                                    // holderPosition carries a GuideType ordinal, not a row index.
                                    // Each result code from 100 to 104 is handled in
                                    // onActivityResult only if ServiceManager.resultCodes contains
                                    // it.
                                    val loginAwareDataString = it.holderData as String?
                                    when (it.holderPosition) {
                                        LoginAwareView.GuideType.DEVICE_CONNECT.ordinal -> {
                                            startActivityForResult(this@MyQnaActivity.deviceConnectionChooseIntent(), 100)
                                        }
                                        // Every guide type except device connect needs the string
                                        // and does nothing when it is null.
                                        LoginAwareView.GuideType.TERMS_AGREEMENT.ordinal -> if (loginAwareDataString != null) {
                                            startActivityForResult(createAgreementAddIntent(loginAwareDataString), 101)
                                        }
                                        LoginAwareView.GuideType.SERVICE_LOGIN.ordinal -> if (loginAwareDataString != null) {
                                            startActivityForResult(
                                                createWebPageIntent(loginAwareDataString),
                                                102
                                            )
                                        }
                                        LoginAwareView.GuideType.SERVICE_ACCOUNT.ordinal -> if (loginAwareDataString != null) {
                                            startActivityForResult(
                                                createWebPageIntent(loginAwareDataString),
                                                103
                                            )
                                        }
                                        LoginAwareView.GuideType.CUSTOM.ordinal -> if (loginAwareDataString != null) {
                                            startActivityForResult(
                                                createWebPageIntent(loginAwareDataString),
                                                104
                                            )
                                        }
                                    }
                                }
                            }

                            else -> Unit
                        }
                    }
                }
            }.addTo(destroyDisposables)
        }
    }

    private var questionList = MyQnaQuestionList()

    /**
     * The checks run in this order: terms agreement first (request 1, which later reopens this
     * flow through pendingWrite), then the question limit. Only then does it open the detail
     * screen with the current list and no selected question.
     */
    private fun startNewQuestion() {
        adapter.closeAllSwipes()
        if (termsAgreementNeeded == true) {
            startActivityForResult(
                createAgreementAddIntent("SVC_MYQNA"),
                1
            )
            return
        }
        if (isQuestionLimitReached()) {
            Toast.makeText(
                this,
                R.string.my_qna_question_limit_popup_content, Toast.LENGTH_SHORT
            ).show()
            return
        }
        startActivityForResult(myQnaDetailIntent(questionList), 0)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        resetSessionOnTouch(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Every finger-down anywhere in the window closes open swipes before the event reaches the
     * views.
     */
    private fun resetSessionOnTouch(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            adapter.closeAllSwipes()
        }
    }

    private fun deleteQuestion(id: String, position: Int) {
        viewModel.deleteQuestion(id)
    }

    /**
     * Deletion starts only on the positive button. Any other button, or a dialog that never emits
     * success, leaves the list unchanged.
     */
    private fun confirmDeleteAll() {
        showCommonPopup(getString(R.string.my_qna_delete_all_popup_message))
            .subscribeBy(onSuccess = {
                if (it == DialogButton.POSITIVE) {
                    viewModel.deleteAllQuestions()
                }
            })
            .addTo(destroyDisposables)
    }

    private fun isQuestionLimitReached(): Boolean {
        // Counts the last observed list. With 29 questions the check is false and a 30th can be
        // written; with 30 the limit toast appears instead.
        return questionList.myQnAQuestionList.size >= 30
    }

    private fun refreshQuestions() {
        viewModel.loadQuestions()
    }

    private fun applyEditMode(isEditMode: Boolean) {
        editMode = isEditMode
        adapter.setEditMode(isEditMode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The ServiceManager check runs first, so a request code listed in resultCodes never
        // reaches the 0 or 1 branches.
        when {
            ServiceManager.resultCodes.contains(requestCode) -> ServiceManager.loadService("SVC_MYQNA", destroyDisposables)
            requestCode == 0 -> {
                // A null data intent makes the comparison false, so no reload happens.
                if (resultCode == Activity.RESULT_OK && data?.getBooleanExtra("extra_intent_need_refresh", false) == true) {
                    refreshQuestions()
                }
            }
            requestCode == 1 -> {
                // Runs for any result code. The service reload delivers a new service item, and
                // the observer then decides whether to open the detail screen.
                pendingWrite = true
                ServiceManager.loadService("SVC_MYQNA", destroyDisposables)
            }
        }
    }

    /**
     * The content view and adapter must exist before the observers run. The service and the
     * questions are then loaded independently.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRecyclerView()
        observeViewModel()
        viewModel.loadMyQnaService()
        refreshQuestions()
    }

    private fun observeViewModel() {
        viewModel.observeServiceItem().observe(this, Observer {
            title = it.serviceTitle
            // For example, terms agreed as yes, no gives true; all yes gives false; a null terms
            // list gives null.
            termsAgreementNeeded = it.terms?.any { term -> !term.agreementYesno.isYes() }
            deviceStatus = it.deviceStatus
            // The flag is cleared even when terms are still unagreed, so declining the agreement
            // does not reopen the write screen later.
            if (pendingWrite) {
                pendingWrite = false
                if (termsAgreementNeeded != true) {
                    startActivityForResult(
                        myQnaDetailIntent(questionList),
                        0
                    )
                }
            }
        })
        val dialogForProgress = createProgressDialog(this::finish)
        viewModel.progressState.observe(this, Observer {
            setDialogShowing(dialogForProgress, it)
        })
        observe(viewModel.getErrors()) { it?.let(this::processCommonError) }
        viewModel.observeQuestionList().observe(this, Observer {
            questionList = it
            // An emptied list, for example after delete all, forces edit mode off for the header,
            // title and rows built below; adapter.setEditMode is not called here.
            if (it.myQnAQuestionList.isEmpty()) {
                editMode = false
            }
            adapter.updateQuestions(
                MyQnaHeader(editMode),
                MyQnaTitle(it.myQnAQuestionList.isNotEmpty(), editMode),
                it.myQnAQuestionList.onEach { question -> question.isEditMode = editMode })
        })
        // A single delete, delete all and an update each end with a full reload, not a local list
        // edit.
        viewModel.observeSingleDeleteComplete().observe(this, Observer {
            adapter.closeAllSwipes()
            refreshQuestions()
        })
        viewModel.observeDeleteAllComplete().observe(this, Observer {
            refreshQuestions()
        })
        viewModel.observeUpdateComplete().observe(this, Observer {
            adapter.closeAllSwipes()
            refreshQuestions()
        })
        // flips the switch of the row at the given position
        viewModel.observePosition().observe(this, Observer {
            // If the row is off screen, findViewHolderForAdapterPosition returns null and nothing
            // is toggled.
            with(findViewById<BaseRecyclerView>(R.id.recyclerView)) {
                this.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<SwitchCompat>(R.id.switchView)?.toggle()
            }
        })
        viewModel.observeError().observe(this) {
            showRetryPopup(it, this::finish)
        }
    }

    private fun setupRecyclerView() {
        setContentView(R.layout.my_qna_activity)
        // The adapter is set first, and StickyLayoutManager is given that same lazy adapter
        // instance.
        findViewById<BaseRecyclerView>(R.id.recyclerView).run {
            adapter = this@MyQnaActivity.adapter
        }
        findViewById<BaseRecyclerView>(R.id.recyclerView).run {
            layoutManager = StickyLayoutManager(this@MyQnaActivity, this@MyQnaActivity.adapter)
        }
    }

    private fun updateQuestion(id: String, question: MyQnaQuestion, position: Int) {
        viewModel.updateQuestion(id, question, position)
    }

    override fun onDetachedFromWindow() {
        findViewById<BaseRecyclerView>(R.id.recyclerView).run {
            // Clears the recycler view's adapter reference before the base class handles the
            // detach.
            adapter = null
        }
        super.onDetachedFromWindow()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack(this::finish)
        // Left blank until the service item observer sets serviceTitle.
        title = ""
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen always ends edit mode, so returning shows the normal list.
        if (editMode) {
            applyEditMode(false)
        }
    }

    override fun onBackPressed() {
        // Back exits edit mode first; only a second back closes the screen.
        if (editMode) {
            applyEditMode(false)
        } else {
            super.onBackPressed()
        }
    }
}
