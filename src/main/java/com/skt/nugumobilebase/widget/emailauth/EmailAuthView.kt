/*
 * A compound view that verifies an email address by code: the user types an address and taps the
 * request button, which calls emailAuthViewModel.requestAuthCode. On success, an authentication
 * layer appears where a code of up to six characters is typed and sent through confirmAuthCode.
 * Listeners are bound in onAttachedToWindow, and their subscriptions live in viewDisposables until
 * onDetachedFromWindow. registeredEmailAddress remembers the last verified address, and every edit
 * of the email field is compared against it to set the request button and to publish success
 * through authChangeSubject. Outside code follows progress through the exposed main-thread
 * observables and the three listener callbacks.
 */
package com.skt.nugumobilebase.widget.emailauth

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.setMaxLength
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.util.NetworkErrorUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource

/**
 * The context must be an Activity, because the activity field casts it during construction, so any
 * other or null context throws there.
 */
class EmailAuthView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * It must be assigned before either button is tapped or verifyEnteredCode is called, otherwise
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var emailAuthViewModel: EmailAuthService
    /**
     * It stays null until the first successful verification and is set only in verifyAuthCode's
     * success branch.
     */
    private var registeredEmailAddress: String? = null
    var emailAddressChangeListener: (() -> Unit)? = null
    /**
     * The argument is true when the request button already shows the resend label, meaning a code
     * was requested before.
     */
    var authRequestListener: ((isSend: Boolean) -> Unit)? = null
    var authConfirmListener: (() -> Unit)? = null

    var delivery = false

    /**
     * It has no backing field and reads or writes the EditText directly, so setting it while
     * attached also runs the text-change handler in bindListeners.
     */
    var emailAddress: String
        get() = findViewById<AppCompatEditText>(ViewIds.etRegisterEmail).text.toString()
        set(value) { findViewById<AppCompatEditText>(ViewIds.etRegisterEmail).setText(value) }
    var emailAddressEditable: Boolean
        get() = findViewById<AppCompatEditText>(ViewIds.etRegisterEmail).isEnabled
        set(value) { findViewById<AppCompatEditText>(ViewIds.etRegisterEmail).isEnabled = value }

    /**
     * It emits true when the field matches the verified address and false when a new code is
     * requested, a request is rejected, or the address is edited away from it. Being a
     * PublishSubject, it gives late subscribers no earlier values.
     */
    private val authChangeSubject = PublishSubject.create<Boolean>()
    val authChangeObservable = authChangeSubject.observeOn(AndroidSchedulers.mainThread())

    private val emailAddressTouchSubject = PublishSubject.create<Unit>()
    /**
     * It emits once per ACTION_UP on the email field.
     */
    val emailAddressTouchObservable = emailAddressTouchSubject.observeOn(AndroidSchedulers.mainThread())

    private val shouldButtonVisibleSubject = PublishSubject.create<Boolean>()
    /**
     * It emits only true, and only when showAuthenticationLayer runs.
     */
    val shouldButtonVisibleObservable = shouldButtonVisibleSubject.observeOn(AndroidSchedulers.mainThread())

    private val shouldButtonEnableSubject = PublishSubject.create<Boolean>()
    /**
     * It emits on every change of the code field, telling whether the code has reached six
     * characters.
     */
    val shouldButtonEnableObservable = shouldButtonEnableSubject.observeOn(AndroidSchedulers.mainThread())

    private val activity = context as Activity

    var serviceTypeCode = ""

    /**
     * It is cleared rather than disposed on detach, so the same container can take new
     * subscriptions when the view is attached again.
     */
    private val viewDisposables by lazy { CompositeDisposable() }

    init {
        // Inflation comes first because applyStyleAttributes looks up etRegisterEmail in the
        // inflated layout.
        inflate(context, LayoutIds.viewEmailAuth, this)
        applyStyleAttributes(context, attrs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Bindings are recreated on each attach because onDetachedFromWindow clears them.
        bindListeners()
        // post defers the work until after layout, so the button's measuredWidth is known. The
        // right padding then grows by that width plus 10dp, keeping text clear of the button laid
        // over the field. For example, a 200px button at density 3 adds 200 + 30 = 230px.
        findViewById<AppCompatEditText>(ViewIds.etRegisterEmail).post {
            findViewById<AppCompatEditText>(ViewIds.etRegisterEmail).setPadding(
                    findViewById<AppCompatEditText>(ViewIds.etRegisterEmail).paddingLeft,
                    findViewById<AppCompatEditText>(ViewIds.etRegisterEmail).paddingTop,
                    findViewById<AppCompatEditText>(ViewIds.etRegisterEmail).paddingRight +
                            findViewById<Button>(ViewIds.btnRegisterEmail).measuredWidth + context.dip(10),
                    findViewById<AppCompatEditText>(ViewIds.etRegisterEmail).paddingBottom
            )
        }
        // The confirm button may be gone at this point, so its width comes from
        // getMeasuredWidthOfGone, and 18dp is added instead of 10dp.
        findViewById<AppCompatEditText>(ViewIds.etRegisterAuthentication).post {
            findViewById<AppCompatEditText>(ViewIds.etRegisterAuthentication).setPadding(
                    findViewById<AppCompatEditText>(ViewIds.etRegisterAuthentication).paddingLeft,
                    findViewById<AppCompatEditText>(ViewIds.etRegisterAuthentication).paddingTop,
                    findViewById<AppCompatEditText>(ViewIds.etRegisterAuthentication).paddingRight +
                            findViewById<Button>(ViewIds.btnRegisterAuthenticationConfirm).getMeasuredWidthOfGone() + context.dip(18),
                    findViewById<AppCompatEditText>(ViewIds.etRegisterAuthentication).paddingBottom
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewDisposables.clear()
    }

    private fun applyStyleAttributes(context: Context?, attrs: AttributeSet?) {
        context?.run {
            // The hint comes from the emailAuthViewHint attribute, or emailAuthHint when it is
            // absent. The TypedArray is recycled right after.
            obtainStyledAttributes(attrs, NugumobileStyleableIds.emailAuthView)?.apply {
                findViewById<AppCompatEditText>(ViewIds.etRegisterEmail).setHint(getResourceId(NugumobileStyleableIds.emailAuthViewHint, ContentDescriptionIds.emailAuthHint))
                recycle()
            }
        }
    }

    /**
     * A progress dialog is bound for the duration of the request. Success relabels the button to
     * resend and opens the code layer. Two result codes, invalid pattern and non-employee, are
     * shown inline, and any other error goes to processCommonError.
     */
    private fun requestEmailAuth(emailAddress: String) {
        emailAuthViewModel.requestAuthCode(emailAddress).bindProgressDialog(context.createProgressDialog())
                .subscribe(Action {
                    findViewById<Button>(ViewIds.btnRegisterEmail).text = context.getString(ContentDescriptionIds.emailAuthResend)
                    showAuthenticationLayer()
                }, Consumer {
                    val networkError = NetworkErrorUtil.parseError(it)
                    val errorMessage = NetworkErrorUtil.getErrorMessage(it, networkError)

                    // When parseError gives no NetworkError, resultCode is null and the else
                    // branch handles the failure.
                    val resultCode = networkError?.resultCode
                    when (resultCode) {
                        NetworkError.ResultCode.INVALID_EMAIL_PATTERN.resultCode,
                        NetworkError.ResultCode.INVALID_SK_COMPANY_EMPLOYEE.resultCode -> {
                            showAuthError(errorMessage)
                            // The request button stays disabled until the next edit of the email
                            // field, because the text-change handler recomputes isEnabled.
                            findViewById<Button>(ViewIds.btnRegisterEmail).isEnabled = false
                            setAuthenticationLayoutDisabled(true)
                        }
                        else -> {
                            context.processCommonError(it)
                        }
                    }
                }).addTo(viewDisposables)
    }

    private fun verifyAuthCode(authCode: String) {
        emailAuthViewModel.confirmAuthCode(authCode)
                .bindProgressDialog(context.createProgressDialog())
                .subscribe(Action {
                    setEmailAuthSuccess(true)
                    // Saving the address here lets a later edit back to this same text restore the
                    // completed state without a new verification.
                    registeredEmailAddress = emailAddress
                    // On success, the code layer is hidden and the email field and request button
                    // are locked, with the completed label.
                    findViewById<RelativeLayout>(ViewIds.layerRegisterAuthentication).visibility = View.GONE
                    findViewById<AppCompatEditText>(ViewIds.etRegisterEmail).isEnabled = false
                    findViewById<Button>(ViewIds.btnRegisterEmail).text = context.getString(ContentDescriptionIds.emailAuthCompleted)
                    findViewById<Button>(ViewIds.btnRegisterEmail).isEnabled = false
                }, Consumer {
                    val networkError = NetworkErrorUtil.parseError(it)
                    NetworkErrorUtil.getErrorMessage(it, networkError)
                    val resultCode = networkError?.resultCode

                    when (resultCode) {
                        // A mismatched code shows the advice; any other failure goes to the shared
                        // handler.
                        NetworkError.ResultCode.VERIFICATION_MESSAGE_VALIDATION_ERROR.resultCode -> {
                            showAdvice(context.getString(ContentDescriptionIds.emailAuthMsgErrorNumberNotMatch), true)
                        }
                        else -> context.processCommonError(it)
                    }
                })
                .addTo(viewDisposables)
    }

    private fun bindListeners() {
        // Returning false leaves the touch to the EditText's own handling, such as focus and
        // cursor placement.
        findViewById<AppCompatEditText>(ViewIds.etRegisterEmail).setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    emailAddressTouchSubject.onNext(Unit)
                }
            }
            return@setOnTouchListener false
        }

        // RxBinding's textChanges emits the current text on subscribe, so the button state is also
        // set right at attach.
        RxTextView.textChanges(findViewById<AppCompatEditText>(ViewIds.etRegisterEmail))
                .subscribe(Consumer {
                    val changedEmailAddress = it.toString()
                    findViewById<Button>(ViewIds.btnRegisterEmail).isEnabled = it.isNotBlank() and (registeredEmailAddress != changedEmailAddress)
                    findViewById<Button>(ViewIds.btnRegisterEmail).isActivated = it.isNotBlank() and (registeredEmailAddress != changedEmailAddress)

                    // This runs only after a successful verification, because
                    // registeredEmailAddress is null before then.
                    registeredEmailAddress?.let {
                        setEmailAuthSuccess(it == changedEmailAddress)
                        findViewById<Button>(ViewIds.btnRegisterEmail).text = context.getString(
                                if (it == changedEmailAddress) ContentDescriptionIds.emailAuthCompleted else ContentDescriptionIds.emailAuthRequest)
                    }

                    emailAddressChangeListener?.invoke()
                }).addTo(viewDisposables)

        findViewById<Button>(ViewIds.btnRegisterEmail).singleClick().subscribe(Consumer {
            // Whether this is a resend is decided by comparing the button's label with the resend
            // string.
            if (findViewById<Button>(ViewIds.btnRegisterEmail).text == context.getString(ContentDescriptionIds.emailAuthResend))
                authRequestListener?.invoke(true)
            else
                authRequestListener?.invoke(false)

            requestEmailAuth(findViewById<AppCompatEditText>(ViewIds.etRegisterEmail).text.toString())
        }).addTo(viewDisposables)

        // With input capped at six characters, the checks below are true only at exactly six.
        findViewById<AppCompatEditText>(ViewIds.etRegisterAuthentication).setMaxLength(6)
        RxTextView.textChanges(findViewById<AppCompatEditText>(ViewIds.etRegisterAuthentication))
                .subscribe(Consumer {
                    findViewById<Button>(ViewIds.btnRegisterAuthenticationConfirm).isEnabled = it.length >= 6
                    findViewById<Button>(ViewIds.btnRegisterAuthenticationConfirm).isActivated = it.length >= 6
                    shouldButtonEnableSubject.onNext(it.length >= 6)
                }).addTo(viewDisposables)

        findViewById<Button>(ViewIds.btnRegisterAuthenticationConfirm)
                .singleClick()
                .subscribe(Consumer {
                    // authConfirmListener fires as soon as verification starts, not when its
                    // result arrives.
                    Analytics.hideKeyboard(activity)
                    verifyAuthCode(findViewById<AppCompatEditText>(ViewIds.etRegisterAuthentication).text.toString())
                    authConfirmListener?.invoke()
                }).addTo(viewDisposables)
    }

    /**
     *  이메일 주소 등록 성공 값을 세팅한다.
     */
    private fun setEmailAuthSuccess(success: Boolean) {
        authChangeSubject.onNext(success)
    }

    /**
     * An error message also clears the code field. Because disableAuthLayout defaults to false,
     * any call without it re-enables a layout that was dimmed before.
     */
    private fun showAdvice(advice: String, isErrorMessage: Boolean = false, disableAuthLayout: Boolean = false) {
        findViewById<TextView>(ViewIds.tvRegisterAuthenticationAdvice).text = advice
        findViewById<TextView>(ViewIds.tvRegisterAuthenticationAdvice).textColorResource =
                if (isErrorMessage)
                    AppResources.adviceErrorColor
                else
                    AppResources.adviceColor
        setAuthenticationLayoutDisabled(disableAuthLayout)

        if (isErrorMessage)
            findViewById<AppCompatEditText>(ViewIds.etRegisterAuthentication).setText("")
    }

    /**
     * It reports not-yet-verified, shows the advice text, locks and greys the email field, and
     * reveals both layers with an empty code field.
     */
    private fun showAuthenticationLayer() {
        setEmailAuthSuccess(false)
        showAdvice(context.getString(ContentDescriptionIds.emailAuthMsgAdvice))

        findViewById<AppCompatEditText>(ViewIds.etRegisterEmail).isEnabled = false
        findViewById<AppCompatEditText>(ViewIds.etRegisterEmail).setTextColor(ContextCompat.getColor(context, AppResources.disabledTextColor))
        findViewById<RelativeLayout>(ViewIds.layerRegisterAuthentication).visibility = View.VISIBLE
        findViewById<RelativeLayout>(ViewIds.layerRegisterAuthenticationEdit).visibility = View.VISIBLE
        findViewById<AppCompatEditText>(ViewIds.etRegisterAuthentication).setText("")
        shouldButtonVisibleSubject.onNext(true)
    }

    /**
     * Unlike showAuthenticationLayer, it leaves the edit layer's visibility as it was and dims the
     * code controls through showAdvice.
     */
    private fun showAuthError(errorMessage: String) {
        setEmailAuthSuccess(false)
        findViewById<RelativeLayout>(ViewIds.layerRegisterAuthentication).visibility = View.VISIBLE
        findViewById<AppCompatEditText>(ViewIds.etRegisterAuthentication).setText("")
        showAdvice(errorMessage, true, true)
    }

    private fun setAuthenticationLayoutDisabled(isDisabled: Boolean) {
        // The edit layer's alpha switches between 0.5 and 1, while the code field and confirm
        // button are enabled only when isDisabled is false.
        findViewById<RelativeLayout>(ViewIds.layerRegisterAuthenticationEdit).alpha = isDisabled.pick(0.5f, 1f)
        findViewById<AppCompatEditText>(ViewIds.etRegisterAuthentication).isEnabled = !isDisabled
        findViewById<Button>(ViewIds.btnRegisterAuthenticationConfirm).isEnabled = !isDisabled
    }

    /**
     * It takes the same verification path as the confirm button, but without hiding the keyboard
     * or invoking authConfirmListener.
     */
    fun verifyEnteredCode() {
        verifyAuthCode(findViewById<AppCompatEditText>(ViewIds.etRegisterAuthentication).text.toString())
    }
}
