/*
 * Builds an input dialog from properties set before it is shown: a message, one text field per
 * EditInfo, an optional checkbox and the button labels, all read only in onCreate. A positive
 * click dismisses the dialog and reports POSITIVE with every field's text and the checkbox state,
 * a negative click reports NEGATIVE with the checkbox state, and cancelling reports CANCEL. Every
 * Rx subscription made in onCreate goes into one CompositeDisposable, which onStop disposes.
 */
package com.skt.nugumobilebase.widget

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.forEach
import androidx.core.view.get
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.nugumobilebase.R
import com.skt.nugumobilebase.ui2.replaceRootViewIfMultiScreen
import com.skt.nugumobilebase.ui2.setAlphaEnabled
import com.skt.nugumobilebase.ui2.setPasswordVisibility
import com.skt.nugumobilebase.ui2.singleClick
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.editText

open class InputDialog(context: Context) : AppCompatDialog(context, R.style.NmbDialogTheme) {

    enum class DialogButton {
        POSITIVE, NEGATIVE, CANCEL;

        /**
         * Filled only on the positive path, from collectInputTexts.
         */
        var texts: List<String>? = null

        /**
         * Set from the common checkbox on the positive and negative paths.
         */
        var checked: Boolean = false
    }

    var message: CharSequence? = null

    var infos: List<EditInfo>? = null

    var checkBoxInfo: CheckBoxInfo? = null

    var negativeText: String? = null

    var positiveText: String? = null

    var callback: ((DialogButton) -> Unit)? = null

    /**
     * A maxLength of -1 adds no length filter. With emptyTextEnabled false, typing in the field
     * changes how enabled the positive button looks. Fields are password fields unless isPassword
     * is set to false.
     */
    data class EditInfo(
        val inputHint: String? = null,
        val maxLength: Int = -1,
        val emptyTextEnabled: Boolean = false,
        val defaultText: String? = null,
        val isPassword: Boolean = true,
        val isSupportMultipleLine: Boolean = false
    )

    data class CheckBoxInfo(val content: String)

    private val disposables = CompositeDisposable()

    // Children that are not EditText contribute an empty string.
    private fun collectInputTexts(): List<String> {
        /**
         * Returns one entry per child of contentLayout, in child order, so the list lines up with
         * the order the fields were added from infos.
         */
        return findViewById<LinearLayout>(R.id.contentLayout).run {
            (0 until childCount).map { this[it] as? EditText }
        }.map { it?.text?.toString() ?: "" }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the window resize when the soft keyboard opens, so the fields and buttons stay
        // reachable.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        setContentView(R.layout.nmb_input_dialog)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clips children to the layout's background outline; this property exists only from
            // Lollipop on.
            findViewById<LinearLayout>(R.id.dialogLayout).clipToOutline = true
        }

        findViewById<TextView>(R.id.contentTextView).run {
            text = message
            // Makes links inside the message clickable.
            movementMethod = LinkMovementMethod.getInstance()
        }

        findViewById<TextView>(R.id.negativeButton).run {
            // Without negativeText the negative button is hidden and never emits.
            visibility = if (negativeText != null) View.VISIBLE else View.GONE
            text = negativeText
            singleClick()
                .subscribe {
                    // Calling dismiss does not fire the cancel listener, so a button click reports
                    // only its own button and never CANCEL as well.
                    dismiss()
                    callback?.invoke(DialogButton.NEGATIVE.apply {
                        checked = this@InputDialog.findViewById<CheckBox>(R.id.commonCheckBox).isChecked
                    })
                }
                .addTo(disposables)
        }

        // When positiveText is null, the label from the layout stays.
        positiveText?.let {
            findViewById<TextView>(R.id.positiveButton).text = it
        }

        findViewById<TextView>(R.id.positiveButton).run {
            singleClick()
                .subscribe {
                    dismiss()
                    callback?.invoke(DialogButton.POSITIVE.apply {
                        texts = collectInputTexts()
                        checked = this@InputDialog.findViewById<CheckBox>(R.id.commonCheckBox).isChecked
                    })
                }
                .addTo(disposables)
        }

        setOnCancelListener {
            callback?.invoke(DialogButton.CANCEL)
        }

        findViewById<LinearLayout>(R.id.contentLayout).run {
            visibility = if (infos.isNullOrEmpty()) View.GONE else View.VISIBLE
            infos?.forEach { info ->
                editText {
                    backgroundResource = R.drawable.nmb_edit_text_background
                    hint = info.inputHint
                    // With maxLength 8, a ninth typed character is rejected by the LengthFilter.
                    if (info.maxLength != -1) {
                        filters = arrayOf(InputFilter.LengthFilter(info.maxLength))
                    }
                    setText(info.defaultText)
                    // Puts the caret after the default text. A null default leaves the field empty
                    // with the caret at 0.
                    setSelection(text.length)
                    // textChanges emits the current text as soon as it is subscribed, so the
                    // button state is set right away. Each emission uses only this field's text:
                    // "" dims the button and "a" enables it.
                    RxTextView.textChanges(this)
                        .subscribe {
                            if (!info.emptyTextEnabled) {
                                this@InputDialog.findViewById<TextView>(R.id.positiveButton).setAlphaEnabled(
                                    isEnabled = it.isNotEmpty()
                                )
                            }
                        }
                        .addTo(disposables)

                    // Password fields start with their text hidden, and the other fields start
                    // with it shown.
                    if (info.isPassword) {
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        setPasswordVisibility(visible = false)
                    } else {
                        setPasswordVisibility(visible = true)
                    }
                }
            }
        }

        when {
            // A custom checkbox takes priority and only supplies the checked value reported to the
            // callback.
            checkBoxInfo != null -> {
                findViewById<CheckBox>(R.id.commonCheckBox).apply {
                    visibility = View.VISIBLE
                    text = checkBoxInfo?.content
                }
            }
            // With no custom checkbox, any password field turns the checkbox into a toggle that
            // shows or hides passwords.
            infos?.any { it.isPassword } == true -> {
                findViewById<CheckBox>(R.id.commonCheckBox).apply {
                    visibility = View.VISIBLE
                    setText(R.string.nmb_desc_select_all)
                }
                // Toggles password visibility of every password input field.
                RxCompoundButton.checkedChanges(findViewById<CheckBox>(R.id.commonCheckBox))
                    .subscribe { checked ->
                        var index = 0
                        // The index counts only EditText children and matches them to infos by
                        // position. For example, with infos [password, plain, password], only the
                        // first and third fields are toggled.
                        findViewById<LinearLayout>(R.id.contentLayout).forEach { v ->
                            if (v is EditText) {
                                if (infos?.getOrNull(index++)?.isPassword == true) {
                                    v.setPasswordVisibility(checked)
                                }
                            }
                        }
                    }
                    .addTo(disposables)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        replaceRootViewIfMultiScreen()
    }

    override fun onStop() {
        super.onStop()
        // Ends every click, text and checkbox subscription registered in onCreate.
        disposables.dispose()
    }
}
