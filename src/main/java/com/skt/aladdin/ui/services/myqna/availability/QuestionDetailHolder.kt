/*
 * Binds a MyQnaDetailQuestion to an editable question field and sends three kinds of events to
 * holderSubject, all tagged with questionEditView. Debounced text edits carry the updated model. A
 * 0 goes out after the user confirms the popup shown on focus in edit mode. A 1 goes out when the
 * keyboard's done action fires. The streams are built once in init but read the lateinit model, so
 * bind must have set it before any event reaches them. bind copies model text into the field only
 * when it differs, and switches the input type by editMode.
 */
package com.skt.aladdin.ui.services.myqna.availability

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.myqna.model.MyQnaDetailQuestion
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.my_qna_holder_question_detail.view.*
import java.util.concurrent.TimeUnit
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers

class QuestionDetailHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    /**
     * This is the bound model, set by bind. The text stream writes the typed content straight into
     * it.
     */
    private lateinit var myQnaDetailQuestion: MyQnaDetailQuestion


    init {
        // Done is the action the editor listener checks for, so the field must ask the keyboard
        // for it.
        itemView.questionEditView.imeOptions =
            EditorInfo.IME_ACTION_DONE


        itemView.questionEditView.setRawInputType(InputType.TYPE_CLASS_TEXT)
        val textContentObservable = RxTextView.textChanges(itemView.questionEditView)
        // Keystrokes are debounced, so typing "abc" in quick succession gives one emission of
        // "abc" 300 ms after the last key. That text is written into the model, and the model is
        // forwarded as the data.
        textContentObservable.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .map {
                myQnaDetailQuestion.questionContent = it.toString()
                ViewHolderData(
                    holderViewId = R.id.questionEditView,
                    holderData = myQnaDetailQuestion
                )
            }
            .subscribe(holderSubject)

        //포커스 해제 동작
        RxView.focusChanges(itemView.questionEditView).throttleFirst(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .doOnError(NuguLogger::logException)
            .retry()
            .filter { it }    //false 는 모두 걸러낸다.
            .filter { myQnaDetailQuestion.editMode }
            .flatMapSingle { itemView.context.showCommonPopup(R.string.my_qna_detail_finish_edit_mode_popup_message) }
            .map { confirmation ->
                if(confirmation == DialogButton.POSITIVE) {
                    // On POSITIVE the keyboard is shown, and true lets the stream emit an event
                    // with data 0.
                    Analytics.showKeyboard(itemView.questionEditView, true)
                    true
                }else {
                    // For any other button, focus is dropped and nothing is emitted. The
                    // focus-lost event this causes is removed by the filter that keeps only true.
                    itemView.questionEditView.clearFocus()
                    false
                }
            }
            .filter { it }
            .map { ViewHolderData(holderViewId = R.id.questionEditView, holderData = 0) }
            .subscribe(holderSubject)

        // Only the done action emits data 1. Returning false lets the default handling of the
        // action go on.
        itemView.questionEditView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE){
                holderSubject.onNext(ViewHolderData(holderViewId = R.id.questionEditView, holderData = 1))
            }
            false
        }

    }

    override fun bind(item: Item<*>) {
        val data = item.data as? MyQnaDetailQuestion ?: return
        myQnaDetailQuestion = data

        // setText is skipped when the text already matches. A rebind with unchanged text therefore
        // does not fire textChanges again and send another write to the model.
        val currentText = itemView.questionEditView.text.toString()
        val newText = myQnaDetailQuestion.questionContent

        if(currentText != newText)
            itemView.questionEditView.setText(myQnaDetailQuestion.questionContent)
        itemView.questionWarningTextView.text = myQnaDetailQuestion.questionWarningMessage

        // In edit mode TYPE_NULL stops typing. Focusing the field then leads to the confirmation
        // popup instead.
        if(myQnaDetailQuestion.editMode) {
            itemView.questionEditView.inputType = InputType.TYPE_NULL
        } else {
            itemView.questionEditView.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    /**
     * Inflates the question detail layout without attaching it to the parent, and wires it to the
     * shared subject.
     */
    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): QuestionDetailHolder {
            return QuestionDetailHolder(inflater.inflate(R.layout.my_qna_holder_question_detail, parent, false), holderSubject)
        }
    }
}
