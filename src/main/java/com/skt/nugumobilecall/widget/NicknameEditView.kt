/*
 * A nickname text field that checks the typed text through NicknameViewModel and publishes whether
 * it is valid as a Boolean stream. Every edit first publishes false. After 300 ms without typing,
 * the text is sent for validation together with the other fields of nicknameInfo. Completion
 * publishes true and hides the warning, while an error publishes false and shows a message.
 * Subscriptions start in onAttachedToWindow and are cleared on detach, so validation only happens
 * while the view is attached.
 */
package com.skt.nugumobilecall.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class NicknameEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    private val viewModel: NicknameViewModel by lazy { NicknameViewModel() }
    /**
     * Holds the running validation so the next call can remove it from viewDisposables, which
     * disposes it; only the newest request can change the state.
     */
    private var validationDisposable: Disposable? = null

    /**
     * Starts as false, so subscribers treat the nickname as invalid until a validation completes.
     */
    private val nicknameSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * distinctUntilChanged drops the false repeated on every keystroke, so subscribers only see
     * real flips between valid and invalid.
     */
    val nicknameValidation: Observable<Boolean> = nicknameSubject.hide()
        .doOnError { throwable ->
            NuguLogger.logException(throwable)
        }
        .distinctUntilChanged()
        .doOnNext { isValid ->
            NuguLogger.debug(isValid)
        }.observeOn(AndroidSchedulers.mainThread())

    var guideTextResource: Int? = null
        set(guideTextResource) {
            field = guideTextResource
            setGuideText(guideTextResource)
        }


    /**
     * When set, these replace the layout's internal guide and warning views; they are looked up on
     * each use, so setting them later takes effect from then on.
     */
    var externalNameGuideTextView: TextView? = null
    var externalNameWarningTextView: TextView? = null

    private fun getNameGuideTextView(): TextView = externalNameGuideTextView ?: findViewById(R.id.internalNameGuideTextView)
    private fun getNameWarningTextView(): TextView = externalNameWarningTextView ?: findViewById(R.id.internalNameWarningTextView)


    var hint: CharSequence
        get() = findViewById<EditText>(R.id.nameEditText).hint
        set(value) {
            findViewById<EditText>(R.id.nameEditText).hint = value
        }


    var nicknameInfo: NicknameViewModel.NicknameInfo? = null
        set(value) {
            field = value
            // Setting text fires textChanges, so while attached this starts a new validation; the
            // cursor goes to the end, or to 0 when nickname is null.
            findViewById<AppCompatEditText>(R.id.nameEditText).setText(value?.nickname)
            findViewById<EditText>(R.id.nameEditText).setSelection(value?.nickname?.length ?: 0)
        }

    val nickname: String?
        get() = findViewById<AppCompatEditText>(R.id.nameEditText).text?.toString()

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        inflate(context, R.layout.view_nickname_edit, this)
    }

    private fun validateNickname(nickname: String) {
        // With no nicknameInfo nothing is validated and nicknameValidation stays false.
        nicknameInfo?.also { nicknameInfo ->
            validationDisposable?.let { viewDisposables.remove(it) }
            // copy keeps friendId, deviceId and basicCheckOnly and swaps in only the typed text.
            validationDisposable = viewModel.validate(nicknameInfo.copy(nickname = nickname))
                .doOnComplete {
                    nicknameSubject.onNext(true)

                    getNameWarningTextView().visibility = View.GONE
                }
                .doOnError {
                    nicknameSubject.onNext(false)
                    (context.processCommonError(it, false)).also { (isCancelled, errorMessageId) ->
                        if (!isCancelled) {
                            getNameWarningTextView().text = errorMessageId
                            getNameWarningTextView().visibility = View.VISIBLE
                        }
                    }
                }
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(viewDisposables)
        }
    }

    private fun setGuideText(guideTextResource: Int?) {
        guideTextResource?.also { resource ->
            getNameGuideTextView().setText(resource)
        }
        // A null resource hides the guide view and leaves its old text in place.
        getNameGuideTextView().visibility = if (guideTextResource == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        findViewById<AppCompatEditText>(R.id.nameEditText).also {
            RxTextView.textChanges(it).doOnNext(
                {
                    // textChanges also emits the current text on subscribe, so attaching marks the
                    // field invalid and validates the existing text.
                    nicknameSubject.onNext(false)
                }
            ).debounce(
                300,
                TimeUnit.MILLISECONDS
            ).map { charSequence ->
                charSequence.toString()
            }.observeOn(AndroidSchedulers.mainThread()).doOnNext {
                // debounce delivers on a background scheduler, hence observeOn main before
                // touching views.
                validateNickname(it)
            }.subscribeBy(onError = NuguLogger::logException).addTo(viewDisposables)
        }

        findViewById<ImageView>(R.id.nameClearButton).also {
            it.singleClick().doOnNext {
                findViewById<AppCompatEditText>(R.id.nameEditText).also {
                    // Clearing emits through textChanges, so the empty string is validated too.
                    it.setText("")
                }
            }.subscribeBy(onError = NuguLogger::logException).addTo(viewDisposables)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear rather than dispose keeps the composite usable when the view is attached again.
        viewDisposables.clear()
    }
}
