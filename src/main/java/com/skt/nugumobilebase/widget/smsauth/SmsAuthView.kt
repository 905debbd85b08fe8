/*
 * Drives a phone-number SMS verification widget: the user enters a number, requests a code, types
 * the six-digit code within a three-minute countdown and confirms it. Every visible state comes
 * from one ViewState value, which the handlers derive with copy() from currentState and push
 * through setViewState, so each change keeps the fields it does not name. Requests go through
 * smsAuthViewModel, which must be assigned before either button is used. Rx subscriptions are made
 * in onAttachedToWindow and cleared in onDetachedFromWindow, so listeners exist only while the
 * view is attached. Auth success is mirrored to authChangeObservable on every change.
 */
package com.skt.nugumobilebase.widget.smsauth

import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.nugumobilebase.AppResources
import com.skt.nugumobilebase.ContentDescriptionIds
import com.skt.nugumobilebase.LayoutIds
import com.skt.nugumobilebase.NugumobileStyleableIds
import com.skt.nugumobilebase.ViewIds
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.getMeasuredWidthOfGone
import com.skt.nugumobilebase.ui2.isValidCellPhoneNumber
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.setMaxLength
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.NetworkErrorUtil
import com.skt.nugumobilebase.util.NumericInputFilter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.jetbrains.anko.dip

class SmsAuthView(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    /**
     * The cast throws if the view is inflated with a context that is not an Activity; the activity
     * is only used to hide the keyboard on confirm.
     */
    private val activity: Activity = context as Activity

    /**
     * Lateinit: the register and confirm buttons call into it, so reaching either before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var smsAuthViewModel: SmsAuthApi
    /**
     * Held apart from viewDisposables so that a new request can drop the previous auth-result
     * subscription and keep only one.
     */
    private var authSubscription: Disposable? = null
    private var timerDisposable: Disposable? = null
    /**
     * Set only by setInitPhoneNumber and cleared once a code is verified; while set,
     * onPhoneNumberChanged derives success by comparing the typed number with it.
     */
    private var verifiedPhoneNumber: String? = null
    /**
     * Captured in init from the layout so the padding added on attach is always base plus button
     * width and does not grow on re-attach.
     */
    private var phoneNumberBasePaddingRight = 0
    private var authCodeBasePaddingRight = 0

    var numberChangeListener: ((() -> Unit)?) = null
    var authRequestListener: ((isAuthRequested: Boolean) -> Unit)? = null
    var authConfirmListener: (() -> Unit)? = null

    /**
     * Reading strips hyphens, so "010-1234-5678" reads as "01012345678"; writing sets the text as
     * given.
     */
    var phoneNumber: String
        get() = findViewById<AppCompatEditText>(ViewIds.phoneNumberText).text.toString().replace("-","")
        set(value) { findViewById<AppCompatEditText>(ViewIds.phoneNumberText).setText(value) }

    private var phoneAuthSuccess = false
    private var authRequested = false

    /**
     * Passed unchanged with serviceTypeCode to both confirmAuth and requestAuth.
     */
    var delivery = false

    /**
     * Created on first use; clear() on detach leaves it usable for the next attach.
     */
    private val viewDisposablesLazy: Lazy<CompositeDisposable> = lazy { CompositeDisposable() }

    private val viewDisposables: CompositeDisposable
        get() = viewDisposablesLazy.value

    private val authChangeSubject = PublishSubject.create<Boolean>()
    /**
     * Subscribers are called on the main thread, whatever thread calls setPhoneAuthSuccess.
     */
    val authChangeObservable: Observable<Boolean> = authChangeSubject.observeOn(AndroidSchedulers.mainThread())

    private val numberTouchSubject = PublishSubject.create<Unit>()
    val numberTouchObservable: Observable<Unit> = numberTouchSubject.observeOn(AndroidSchedulers.mainThread())

    var serviceTypeCode: String = ""

    init {
        View.inflate(context, LayoutIds.smsauth_view, this)

        val phoneNumberText = findViewById<AppCompatEditText>(ViewIds.phoneNumberText)
        // The number field accepts only what NumericInputFilter lets through, with at most 11
        // characters.
        val phoneNumberInputFilter = NumericInputFilter()
        phoneNumberText.filters = arrayOf(phoneNumberInputFilter, InputFilter.LengthFilter(11))
        phoneNumberBasePaddingRight = phoneNumberText.paddingRight

        val authCodeText = findViewById<AppCompatEditText>(ViewIds.authenticationCodeText)
        authCodeText.setMaxLength(6)
        authCodeBasePaddingRight = authCodeText.paddingRight

        readAttributes(context, attrs)
    }

    /**
     * Text and colour fields hold resource ids that are resolved in applyViewState.
     */
    private data class ViewState(
        val enablePhoneNumberField: Boolean,
        val enableRequestAuthCodeButton: Boolean,
        val requestAuthCodeButtonText: Int,
        val showAuthCodeInputLayout: Boolean,
        val enableAuthCodeInputField: Boolean,
        val enableRequestVerificationButton: Boolean,
        val authCodeAdviceText: Int,
        val authCodeAdviceColor: Int
    )

    /**
     * Phone entry is open and the code area is hidden; restoreViewState returns the view to this.
     */
    private val initialState = ViewState(
        enablePhoneNumberField = true,
        enableRequestAuthCodeButton = true,
        requestAuthCodeButtonText = ContentDescriptionIds.BUTTON_CERTIFICATION_REQUEST,
        showAuthCodeInputLayout = false,
        enableAuthCodeInputField = true,
        enableRequestVerificationButton = true,
        authCodeAdviceText = ContentDescriptionIds.BUTTON_CERTIFICATION_NEED_ALERT,
        authCodeAdviceColor = AppResources.COLOR_BODY_GRAY
    )

    private var currentState: ViewState = initialState

    private fun bindAuthRequest() {
        // Disposing first means repeated taps on the register button never leave two auth-result
        // observers running.
        authSubscription?.dispose()

        // The received auth code is filled into the code field; the block sends the SMS request.
        authSubscription = smsAuthViewModel.observeAuthResult {
            smsAuthViewModel.confirmAuth(delivery, serviceTypeCode, phoneNumber)
                .bindProgressDialog(context.createProgressDialog())
                .doOnComplete {
                    onAuthCodeSent()
                }.doOnError { throwable ->
                    val parsedError: NetworkError? = NetworkErrorUtil.parseError(throwable)
                    val errorMessage: String? = NetworkErrorUtil.getErrorMessage(throwable, parsedError)

                    // A discarded-SMS code only shows a toast and leaves the state alone, the
                    // daily limit locks code entry, and any other error goes to the common
                    // handler. The trailing subscribeBy only logs, since doOnError has already
                    // reacted.
                    when (parsedError?.resultCode) {
                        NetworkError.ResultCode.AUTH_DISCARD_PHONE_AUTHENTICATION_SMS.resultCode -> {
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                        }
                        NetworkError.ResultCode.SMS_AUTH_TRY_CNT_LIMIT_IN_A_DAY_ERROR.resultCode -> {
                            showDailyLimitError(errorMessage)
                        }
                        else -> {
                            context.processCommonError(throwable)
                        }
                    }
                }.subscribeBy(onError = NuguLogger::logException)
                .addTo(viewDisposables)
        }.subscribe(findViewById<AppCompatEditText>(ViewIds.authenticationCodeText)::setText, NuguLogger::logException)


        // The non-null assertion holds because the field was assigned on the line above.
        authSubscription!!.addTo(viewDisposables)
    }

    private fun bindListeners() {
        findViewById<AppCompatEditText>(ViewIds.phoneNumberText).run {
            setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_UP -> {
                        numberTouchSubject.onNext(Unit)
                        this@SmsAuthView.performClick()
                    }
                }
                // Returning false lets the EditText still take focus and place the cursor after
                // the touch has been reported.
                false
            }
        }

        // textChanges emits the current text as soon as it is subscribed, so onPhoneNumberChanged
        // also runs once on every attach.
        RxTextView.textChanges(findViewById<AppCompatEditText>(ViewIds.phoneNumberText))
            .subscribe {
                onPhoneNumberChanged(it.toString())
            }.addTo(viewDisposables)

        findViewById<Button>(ViewIds.registerPhoneBtn).singleClick()
            .map { findViewById<AppCompatEditText>(ViewIds.phoneNumberText).text.toString() }
            .doOnNext {
                // The raw field text, hyphens included, is validated here. A valid number first
                // switches to the re-request state, which locks the number field, and then sends
                // the request.
                if (it.isValidCellPhoneNumber()) {
                    onRequestFailed()
                    bindAuthRequest()
                } else {
                    context.showCommonPopup(ContentDescriptionIds.POPUP_CHECK_PHONE_NUMBER, null)
                        .subscribeBy(onError = NuguLogger::logException)
                        .addTo(viewDisposables)
                }
            }.subscribeBy(onError = NuguLogger::logException)
            .addTo(viewDisposables)

        RxTextView.textChanges(findViewById<AppCompatEditText>(ViewIds.authenticationCodeText))
            .map {
                // Only a code of exactly six characters enables the confirm button: "12345" keeps
                // it disabled and clearing the field disables it again.
                it.length == 6
            }.subscribe { activated ->
                findViewById<Button>(ViewIds.authenticationCodeConfirmBtn).run {
                    isEnabled = activated
                    isActivated = activated
                }
            }.addTo(viewDisposables)

        findViewById<Button>(ViewIds.authenticationCodeConfirmBtn).singleClick()
            .subscribe {
                Analytics.hideKeyboard(activity)
                verifyAuthCode(findViewById<AppCompatEditText>(ViewIds.authenticationCodeText).text.toString())
                // The listener fires as soon as the request starts, before its result is known.
                authConfirmListener?.invoke()
            }.addTo(viewDisposables)
    }

    // Counts down from 03:00 once per second.
    private fun startTimer() {
        val simpleDateFormat = SimpleDateFormat("mm:ss", Locale.KOREA)
        val calendar: Calendar = Calendar.getInstance()
        // 180,000 ms past the epoch formats as 03:00 under "mm:ss". Each of the 180 one-second
        // ticks subtracts a second, so the last tick shows 00:00 and the stream then completes.
        calendar.time = Date().apply { time = 180000L }

        findViewById<TextView>(ViewIds.timeText).run {
            text = simpleDateFormat.format(calendar.time)
        }

        // Restarting on a new code replaces any running countdown, so only one timer writes to
        // timeText.
        timerDisposable?.dispose()
        timerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
            .take(180L)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                calendar.add(Calendar.SECOND, -1)
                findViewById<TextView>(ViewIds.timeText).run {
                    text = simpleDateFormat.format(calendar.time)
                }
            }
            .doOnComplete {
                // A code that was verified in the meantime suppresses the timeout state; the
                // countdown still runs to its end.
                if (!phoneAuthSuccess) {
                    onTimedOut()
                }
            }
            .subscribeBy(onError = NuguLogger::logException)

        timerDisposable?.addTo(viewDisposables)
    }

    /**
     * Disposing stops ticks and completion alike, so onTimedOut cannot later overwrite an error
     * state.
     */
    private fun cancelTimer() {
        timerDisposable?.dispose()
    }

    private fun applyViewState(viewState: ViewState) {
        findViewById<AppCompatEditText>(ViewIds.phoneNumberText).run {
            isEnabled = viewState.enablePhoneNumberField
        }

        findViewById<Button>(ViewIds.registerPhoneBtn).run {
            isEnabled = viewState.enableRequestAuthCodeButton
            setText(viewState.requestAuthCodeButtonText)
        }

        findViewById<RelativeLayout>(ViewIds.authenticationCodeLayout).run {
            // The code row is dimmed rather than hidden, while smsauthcode_layout below is hidden
            // completely.
            alpha = viewState.showAuthCodeInputLayout.pick(1f, 0.5f)
        }

        findViewById<RelativeLayout>(ViewIds.smsauthcode_layout).run {
            visibility = if (viewState.showAuthCodeInputLayout) View.VISIBLE else View.GONE
        }

        findViewById<AppCompatEditText>(ViewIds.authenticationCodeText).run {
            isEnabled = viewState.enableAuthCodeInputField
        }

        findViewById<Button>(ViewIds.authenticationCodeConfirmBtn).run {
            isEnabled = viewState.enableRequestVerificationButton
        }

        findViewById<TextView>(ViewIds.authenticationCodeAdviceText).run {
            setText(viewState.authCodeAdviceText)
            setTextColor(ContextCompat.getColor(this@SmsAuthView.context, viewState.authCodeAdviceColor))
        }
    }

    private fun applyInitialState() {
        setViewState(initialState)
    }

    /**
     * Clearing verifiedPhoneNumber stops later edits of the number from recomputing success in
     * onPhoneNumberChanged. The number field keeps whatever enabled state it had.
     */
    private fun applyPhoneVerified() {
        setPhoneAuthSuccess(true)
        verifiedPhoneNumber = null

        setViewState(
            currentState.copy(
                enableRequestAuthCodeButton = false,
                requestAuthCodeButtonText = ContentDescriptionIds.BUTTON_CERTIFICATION_APPROVAL,
                showAuthCodeInputLayout = false
            )
        )
    }

    /**
     * Runs before every new code request: it drops any earlier success, locks the number field and
     * relabels the button as a re-request.
     */
    private fun onRequestFailed() {
        setPhoneAuthSuccess(false)
        setViewState(
            currentState.copy(
                enablePhoneNumberField = false,
                enableRequestAuthCodeButton = true,
                requestAuthCodeButtonText = ContentDescriptionIds.BUTTON_CERTIFICATION_RE_REQUEST,
                enableAuthCodeInputField = true,
                enableRequestVerificationButton = true
            )
        )
    }

    private fun onAuthCodeSent() {
        setViewState(
            currentState.copy(
                showAuthCodeInputLayout = true,
                authCodeAdviceText = ContentDescriptionIds.BUTTON_CERTIFICATION_NEED_ALERT,
                authCodeAdviceColor = AppResources.COLOR_BODY_GRAY
            )
        )
        startTimer()
        // The listener receives the flag before it is set, so the first successful send reports
        // false and every later one reports true.
        authRequestListener?.invoke(authRequested)
        authRequested = true
    }

    /**
     * Used for every verification error other than the two limit codes; clearing the field also
     * disables confirm through the six-character check.
     */
    private fun onAuthCodeExpired() {
        setViewState(
            currentState.copy(
                authCodeAdviceText = ContentDescriptionIds.BUTTON_CERTIFICATION_INCORRECT,
                authCodeAdviceColor = AppResources.COLOR_ERROR
            )
        )
        findViewById<AppCompatEditText>(ViewIds.authenticationCodeText).setText("")
    }

    private fun onPhoneNumberChanged(inputPhoneNumber: String) {
        val number = inputPhoneNumber.replace("-", "")
        // Requesting again is only possible for a non-blank number other than the verified one.
        val enabled = inputPhoneNumber.isNotBlank() and (verifiedPhoneNumber != number)
        findViewById<Button>(ViewIds.registerPhoneBtn).run {
            isEnabled = enabled
            isActivated = enabled
        }
        verifiedPhoneNumber?.let {
            setPhoneAuthSuccess(it == number)
            findViewById<Button>(ViewIds.registerPhoneBtn).setText(
                phoneAuthSuccess.pick(
                    ContentDescriptionIds.BUTTON_CERTIFICATION_APPROVAL,
                    ContentDescriptionIds.BUTTON_CERTIFICATION_REQUEST
                )
            )
        }
        numberChangeListener?.invoke()
    }

    /**
     * Emits on every call, even when the value is unchanged.
     */
    private fun setPhoneAuthSuccess(status: Boolean) {
        phoneAuthSuccess = status
        authChangeSubject.onNext(status)
    }

    private fun verifyAuthCode(authenticationNumber: String) {
        smsAuthViewModel.requestAuth(delivery, serviceTypeCode, authenticationNumber)
            .bindProgressDialog(context.createProgressDialog())
            .doOnComplete {
                applyPhoneVerified()
            }.doOnError { throwable ->
                setPhoneAuthSuccess(false)
                val parsedError: NetworkError? = NetworkErrorUtil.parseError(throwable)
                val errorMessage: String? = NetworkErrorUtil.getErrorMessage(throwable, parsedError)

                when (parsedError?.resultCode) {
                    NetworkError.ResultCode.SMS_AUTH_TRY_CNT_LIMIT_ERROR.resultCode -> {
                        showTryLimitError(errorMessage)
                    }
                    NetworkError.ResultCode.SMS_AUTH_TRY_CNT_LIMIT_IN_A_DAY_ERROR.resultCode -> {
                        showDailyLimitError(errorMessage)
                    }
                    else -> {
                        onAuthCodeExpired()
                    }
                }
            }.subscribeBy(onError = NuguLogger::logException)
            .addTo(viewDisposables)
    }

    /**
     * Differs from showDailyLimitError only in the advice text. Cancelling the timer keeps the
     * error message from being replaced by the timeout state.
     */
    private fun showTryLimitError(errorMessage: String?) {
        setViewState(
            currentState.copy(
                enableAuthCodeInputField = false,
                enableRequestVerificationButton = false,
                authCodeAdviceText = ContentDescriptionIds.BUTTON_CERTIFICATION_INCORRECT,
                authCodeAdviceColor = AppResources.COLOR_ERROR
            )
        )
        findViewById<AppCompatEditText>(ViewIds.authenticationCodeText).setText("")
        cancelTimer()
        context.showCommonPopup(errorMessage.orEmpty(), null)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(viewDisposables)
    }

    private fun showDailyLimitError(errorMessage: String?) {
        setViewState(
            currentState.copy(
                enableAuthCodeInputField = false,
                enableRequestVerificationButton = false,
                authCodeAdviceText = ContentDescriptionIds.BUTTON_CERTIFICATION_INCORRECT_FIVE,
                authCodeAdviceColor = AppResources.COLOR_ERROR
            )
        )
        findViewById<AppCompatEditText>(ViewIds.authenticationCodeText).setText("")
        cancelTimer()
        context.showCommonPopup(errorMessage.orEmpty(), null)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(viewDisposables)
    }

    /**
     * Code entry stays locked until a new request, through onRequestFailed, enables it again.
     */
    private fun onTimedOut() {
        setViewState(
            currentState.copy(
                enableAuthCodeInputField = false,
                enableRequestVerificationButton = false,
                authCodeAdviceText = ContentDescriptionIds.BUTTON_CERTIFICATION_TIME_OUT,
                authCodeAdviceColor = AppResources.COLOR_ERROR
            )
        )
        findViewById<AppCompatEditText>(ViewIds.authenticationCodeText).setText("")
    }

    /**
     * The single writer of currentState; applying the view state outside this method would make
     * later copy() calls start from stale values.
     */
    private fun setViewState(viewState: ViewState) {
        currentState = viewState
        applyViewState(viewState)
    }

    private fun readAttributes(context: Context?, attrs: AttributeSet?) {
        // With no phoneNumberHint attribute the placeholder string is used; recycle() hands the
        // typed array back once it has been read.
        context?.obtainStyledAttributes(attrs, NugumobileStyleableIds.SAuthView)?.run {
            findViewById<AppCompatEditText>(ViewIds.phoneNumberText)
                .setHint(getResourceId(NugumobileStyleableIds.SAuthView_phoneNumberHint, ContentDescriptionIds.PLACEHOLDER_SMS_AUTHENTICATION))
            recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bindListeners()

        // Keep the entered text clear of the button laid over the phone number field.
        findViewById<AppCompatEditText>(ViewIds.phoneNumberText).post {
            val rightMargin = findViewById<Button>(ViewIds.registerPhoneBtn).measuredWidth + context.dip(10)
            findViewById<AppCompatEditText>(ViewIds.phoneNumberText).apply {
                setPadding(
                        paddingLeft,
                        paddingTop,
                        phoneNumberBasePaddingRight + rightMargin,
                        paddingBottom)
            }
        }

        // Keep the entered code clear of the confirm button and the timer.
        findViewById<AppCompatEditText>(ViewIds.authenticationCodeText).post {
            // Leaves room for both the confirm button and the timer, whose widths come from
            // getMeasuredWidthOfGone, plus 18 dp.
            val rightMargin = findViewById<Button>(ViewIds.authenticationCodeConfirmBtn).getMeasuredWidthOfGone() +
                    findViewById<TextView>(ViewIds.timeText).getMeasuredWidthOfGone() + context.dip(18)
            findViewById<AppCompatEditText>(ViewIds.authenticationCodeText).apply {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    authCodeBasePaddingRight + rightMargin,
                    paddingBottom)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposes the listeners, the timer and any request in flight; the next attach binds the
        // listeners again.
        viewDisposables.clear()
    }

    /**
     * A user who was never given a verified number loses any success; either way the view returns
     * to initialState, with the number field enabled and the code area hidden.
     */
    fun restoreViewState() {
        if (verifiedPhoneNumber == null) {
            setPhoneAuthSuccess(false)
        }

        applyInitialState()
    }

    fun setEnableInput(status: Boolean) {
        // TYPE_NULL stops the keyboard from editing the number; TYPE_CLASS_PHONE restores phone
        // entry.
        findViewById<AppCompatEditText>(ViewIds.phoneNumberText).inputType = if (status) InputType.TYPE_CLASS_PHONE else InputType.TYPE_NULL
    }

    fun setInitPhoneNumber(phone: String?) {
        // A null phone is ignored. The verified number is stored before setText so that, while
        // attached, the text-change handler sees it and keeps the request button disabled.
        phone?.let {
            setPhoneAuthSuccess(true)
            verifiedPhoneNumber = it
            findViewById<AppCompatEditText>(ViewIds.phoneNumberText).setText(it)
        }
    }

}
