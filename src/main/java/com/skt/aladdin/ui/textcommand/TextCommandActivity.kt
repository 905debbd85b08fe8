/*
 * Shows the user's saved text commands and lets them run one by tapping it or typing it, mark it
 * as a favorite, or delete it. onCreate builds the views, subscribes to the view model's progress,
 * error and message streams, and only then asks for the list. Row taps arrive through the
 * adapter's holderChanges and are routed by the clicked view id, while typed text is sent from the
 * editor-action stream. All Rx subscriptions are added to destroyDisposables, and every failure
 * shown to the user goes through processCommonError.
 */
package com.skt.aladdin.ui.textcommand

import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.textcommand.adapter.TextCommandAdapter
import com.skt.aladdin.ui.textcommand.model.TextCommand
import com.skt.aladdin.util.setElevationEnabled
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.scroll
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NetworkErrorUtil
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_text_command.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * [TextCommandAdapter]를 적용한 텍스트 명령 화면
 */
class TextCommandActivity : LostDeviceActivity(), ViewModelHolder<TextCommandViewModel> {

    private val textCommandViewModel: TextCommandViewModel by viewModel()
    /**
     * The adapter is resolved through Koin with this activity passed as its parameter.
     */
    private val adapter: TextCommandAdapter by inject { parametersOf(this) }

    override val viewModel: TextCommandViewModel get() = textCommandViewModel
    override val lifecycleOwner: LifecycleOwner get() = this

    /**
     * checkAndHideIME is called for every touch before normal dispatch, so touches elsewhere on
     * the screen can dismiss the keyboard.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        checkAndHideIME(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_command)

        // The views are wired and the observers registered before loadCommands makes the request,
        // so the progress and error handlers are in place when it starts.
        setupViews()
        observeViewModel()
        loadCommands()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        // Returning true lets the inflated close menu be shown.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionClose -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // The app bar's own shadow is turned off because the header's elevation is switched by the
        // scroll subscription in setupViews.
        appBar.shadowEnabled = false
    }

    private fun loadCommands() {
        textCommandViewModel.getTextCommand()
    }

    private fun executeCommand(command: String) {
        textCommandViewModel.sendCommand(command)
    }

    private fun deleteCommand(textCommandId: String) {
        textCommandViewModel.deleteCommand(textCommandId)
    }

    private fun observeViewModel() {
        // One progress dialog is created per observeViewModel call and reused. A null or false
        // progressState hides it.
        val progressDialog = createProgressDialog()
        textCommandViewModel.apply {
            observe(progressState) {
                setDialogShowing(progressDialog, it == true)
            }
            observe(getErrors()) {
                processCommonError(it)
            }
            observe(getIntEvents()) {
                // Values from getIntEvents are passed to the Int overload of makeText, so they are
                // used as string resource ids.
                Toast.makeText(this@TextCommandActivity, it, Toast.LENGTH_SHORT).show()
            }
            observe(deleteErrorEvent) {
                // The deleteErrorEvent value is wrapped in a Throwable so NetworkErrorUtil can
                // parse it. Only the auth-token and device-connection result codes log a popup
                // analytics event, and processCommonError runs afterwards in every case.
                val networkError = NetworkErrorUtil.parseError(Throwable(it))

                when (networkError?.resultCode) {
                    NetworkError.ResultCode.COMMON_AUTH_TOKEN_ERROR.resultCode -> {
                        AnalyticsTracker.logEvent("popup", ClickEventLabels.AUTH_TOKEN_ERROR_POPUP.trackerName(), emptyArray())
                    }

                    NetworkError.ResultCode.COMMON_TARGET_DEVICE_CONNECTION_ERROR.resultCode -> {
                        AnalyticsTracker.logEvent("popup", ClickEventLabels.DEVICE_CONNECTION_ERROR_POPUP.trackerName(), emptyArray())
                    }
                }
                processCommonError(it)
            }
            observe(favoriteErrorEvent) {
                processCommonError(it)
                // Every row is rebound after a failed favorite update, so each toggle again shows
                // the adapter's current data.
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupViews() {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)

        recyclerView.scroll()
            .subscribe {
                // canScrollVertically(-1) is true once the list has moved away from its top, which
                // raises the header; at the top the header is flat.
                headerLayout.setElevationEnabled(it.canScrollVertically(-1))
            }
            .addTo(destroyDisposables)

        adapter.holderChanges
            .subscribe {
                val holderData = it.holderData
                // The branch order matters because the favorite-toggle and delete-button ids are
                // checked first. Any other click on a TextCommand row runs the command, and events
                // whose data is not a TextCommand do nothing here.
                when {
                    holderData is TextCommand && it.holderViewId == R.id.favoriteToggle -> {
                        toggleFavoriteOf(holderData)
                        AnalyticsTracker.logEvent("text_order", ClickEventLabels.TEXT_ORDER_FAVORITE_TOGGLE.trackerName(), emptyArray())
                    }
                    holderData is TextCommand && it.holderViewId == R.id.deleteButton -> {
                        deleteCommand(holderData.textCommandId)
                        AnalyticsTracker.logEvent("text_order", ClickEventLabels.TEXT_ORDER_DELETE.trackerName(), emptyArray())
                    }
                    holderData is TextCommand -> {
                        // The analytics label depends on whether the command is a favorite, but
                        // the command is executed the same way in both cases.
                        if (holderData.isFavorite) {
                            //즐겨찾기 명령어 클릭
                            AnalyticsTracker.logEventWithItem("select_content", ClickEventLabels.favoriteCommandSelect(), holderData.textCommand, "text_order")
                        } else {
                            //즐겨찾기가 아닌 명령어 클릭
                            AnalyticsTracker.logEventWithItem("select_content", ClickEventLabels.normalCommandSelect(), holderData.textCommand, "text_order")
                        }
                        executeCommand(holderData.textCommand)
                    }
                }
                NuguLogger.info()
            }
            .addTo(destroyDisposables)

        adapter.adapterChanges
            .subscribe {
                emptyLayout.visibility = if (it.isEmpty) View.VISIBLE else View.GONE
            }
            .addTo(destroyDisposables)

        /**
         * 텍스트 입력 후 엔터키를 누를 시 텍스트 명령에 대한 화법 수행
         * 입력된 텍스트가 없으면 안내 Toast 출력
         */
        commandEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)

        // Every editor action is handled, not only Enter. Blank input shows a guide toast and
        // leaves the field untouched.
        RxTextView.editorActions(commandEditText)
            .subscribe {
                if (commandEditText.text.isNullOrBlank()) {
                    Toast.makeText(
                        this@TextCommandActivity,
                        R.string.common_text_word_guide,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@subscribe
                }

                // The trimmed text is what gets sent; for example "  weather " is sent as
                // "weather".
                commandEditText
                    .text
                    .toString()
                    .trim()
                    .also {
                        //직접 입력 화법 수행
                        AnalyticsTracker.logEventWithItem("select_content", ClickEventLabels.directInputCommand(), it, "text_order")

                        executeCommand(it)
                        // Clearing the field also fires textChanges, which hides the clear image.
                        commandEditText.setText(null)
                    }
            }
            .addTo(destroyDisposables)

        /**
         * 최대 글자수(40자)를 넘는 입력이 잘릴 때 안내 문구 표시
         */
        commandEditText.filters = arrayOf(object : InputFilter.LengthFilter(40) {
            // LengthFilter returns null when the edit fits within 40 characters. Otherwise it
            // returns the part it kept. For example, with 38 characters present, pasting 5 keeps 2
            // and returns them. Once the field is full, typing returns "". Any non-null result
            // shows the validation text, and the next accepted edit hides it again with INVISIBLE,
            // so the layout keeps its space.
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                val text = super.filter(source, start, end, dest, dstart, dend)

                validationTextView.visibility = if (text == null) View.INVISIBLE else View.VISIBLE

                return text
            }
        })

        /**
         * 명령어 텍스트가 변경될 때 clearImage 노출 유무를 표시
         */
        RxTextView.textChanges(commandEditText)
            .subscribe {
                // RxTextView.textChanges also emits the current text when subscribed, so the clear
                // image starts hidden for an empty field.
                commandClearImageView.visibility = if (it.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            .addTo(destroyDisposables)

        /**
         * 명령어 텍스트 삭제 기능 수행
         */
        commandClearImageView.singleClick()
            .subscribe {
                commandEditText.setText("")
            }
            .addTo(destroyDisposables)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // letterSpacing exists only from Lollipop, so older devices keep the default spacing.
            commandEditText.letterSpacing = -0.05f
        }
        emptyLayout.setEmptyDescription(R.string.text_command_empty)
    }

    /**
     * [TextCommand]의 즐겨찾기 설정 값을 반전시킴
     *
     * @param data 대상 텍스트 명령 데이터
     */
    private fun toggleFavoriteOf(data: TextCommand) {
        // The negated current flag is sent to the view model, which handles the update. If it
        // fails, favoriteErrorEvent triggers the row refresh above.
        textCommandViewModel.updateFavorite(data.textCommandId, !data.isFavorite)
    }
}
