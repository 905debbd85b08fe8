/*
 * Dialog that collects a coupon number, enables registration only when the text is exactly 12 or
 * 16 characters long, and passes the number to the view model's validateCoupon. The cancel button
 * and dialog cancellation report CANCEL through resultCallback. showForResult wraps that callback
 * in a Single, and disposing that Single dismisses the dialog. Every click and text subscription
 * is held in disposables until onStop.
 */
package com.skt.aladdin.ui.ticket.services

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatEditText
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.aladdin.R
import com.skt.nugumobilebase.ui2.replaceRootViewIfMultiScreen
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.AlphanumericInputFilter
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class CouponRegisterDialog(
    context: Context,
    private val viewModel: TicketServicesViewModel
) : AppCompatDialog(context, R.style.AppThemeDialog) {


    enum class DialogResult {
        SUCCESS, CANCEL
    }

    private val disposables = CompositeDisposable()
    /**
     * The cancel button and the cancel listener invoke this with CANCEL, and showForResult
     * replaces it to forward a result into its Single.
     */
    var resultCallback: ((DialogResult) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_RESIZE shrinks the window while the soft keyboard is open, so the input and
        // buttons stay on screen.
        this.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setContentView(R.layout.dialog_coupon_register)
        setupViews()

    }

    override fun onStart() {
        super.onStart()
        replaceRootViewIfMultiScreen()
    }


    private fun setupViews() {
        this@CouponRegisterDialog.findViewById<Button>(R.id.registerButton)!!
            .singleClick()
            .doOnNext { registerCoupon() }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(disposables)

        this@CouponRegisterDialog.findViewById<Button>(R.id.cancelButton)!!
            .singleClick()
            .doOnNext {
                resultCallback?.invoke(DialogResult.CANCEL)
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(disposables)

        setOnCancelListener { resultCallback?.invoke(DialogResult.CANCEL) }

        // These are the only accepted lengths. The largest, 16, caps input through LengthFilter,
        // so a 13-character entry can be typed but leaves register disabled.
        val allowedLengths = listOf(12, 16)
        val maxLength = allowedLengths.maxOrNull() ?: Int.MAX_VALUE
        val saveCouponNumInput = findViewById<AppCompatEditText>(R.id.couponNumberEditText)!!
        // Text is uppercased first, then limited to maxLength characters, then passed through
        // AlphanumericInputFilter.
        val filterArray = arrayOf(
            InputFilter.AllCaps(),
            InputFilter.LengthFilter(maxLength),
            AlphanumericInputFilter()
        )
        saveCouponNumInput.filters = filterArray

        // RxTextView.textChanges emits the current text on subscribe, so an empty field (length 0)
        // starts with register disabled.
        RxTextView.textChanges(this@CouponRegisterDialog.findViewById<AppCompatEditText>(R.id.couponNumberEditText)!!)
            .doOnNext {
                this@CouponRegisterDialog.findViewById<Button>(R.id.registerButton)!!.isEnabled =
                    allowedLengths.contains(it.length)
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(disposables)
    }

    fun showErrorMessage(errorMessage: String) {
        this@CouponRegisterDialog.findViewById<TextView>(R.id.errorMessageTextView)!!.apply {
            visibility = View.VISIBLE
        }
        this@CouponRegisterDialog.findViewById<TextView>(R.id.errorMessageTextView)!!.text =
            errorMessage
    }

    private fun registerCoupon() {
        val saveCouponNumInput = findViewById<AppCompatEditText>(R.id.couponNumberEditText)!!
        viewModel.validateCoupon(saveCouponNumInput.text.toString())
    }

    /**
     * The callback checks isDisposed so nothing is emitted to a subscriber that has gone away. The
     * cancellable dismisses the dialog only if it is still showing.
     */
    fun showForResult(): Single<DialogResult> = Single.create {
        resultCallback = { result -> if (!it.isDisposed) it.onSuccess(result) }
        show()
        it.setCancellable { if (isShowing) dismiss() }
    }

    override fun onStop() {
        super.onStop()

        Analytics.hideKeyboard(window?.currentFocus)
        // Once disposed, these click and text subscriptions stop firing.
        disposables.dispose()
    }
}
