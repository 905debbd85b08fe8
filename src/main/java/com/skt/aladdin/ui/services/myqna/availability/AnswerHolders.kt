/*
 * Three RecyclerView holders for the Q&A detail's answer section: the title row, one row per
 * answer, and the add-answer row. In init, each holder wires its clickable views to the shared
 * holderSubject through bindTo. The title and answer holders also pass a lambda that reads their
 * last bound field when it runs, so a click reports the data bound at that moment, or null before
 * the first bind. bind ignores items whose data is not the expected type, leaving the views as
 * they were. Each nested Factory inflates its own layout without attaching it to the parent.
 */
package com.skt.aladdin.ui.services.myqna.availability

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.myqna.model.MyQnaAnswer
import com.skt.aladdin.ui.services.myqna.model.MyQnaDetailAnswerTitle
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

/** The detail screen's answer title: the answer count, the edit toggle, and in edit mode delete-all and done. */
class AnswerTitleHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    /**
     * Stays null until the first bind with a MyQnaDetailAnswerTitle.
     */
    private var title: MyQnaDetailAnswerTitle? = null

    init {
        // The edit toggle, delete-all and done views all report through the same subject with the
        // same title data; the receiver tells them apart by the view.
        for (id in listOf(R.id.editToggleButton, R.id.historyDeleteAllTextView, R.id.historyEditCompleteTextView)) {
            itemView.findViewById<View>(id).bindTo(holderSubject, { title })
        }
    }

    override fun bind(item: Item<*>) {
        // Data of another type returns early, so title keeps its previous value.
        val data = item.data as? MyQnaDetailAnswerTitle ?: return
        title = data
        itemView.findViewById<TextView>(R.id.answerCountNumberTextView).text = data.answersCount.toString()
        // With editMode false and 3 answers the edit layout shows; with 0 answers, or in edit
        // mode, it is gone. This way edit mode cannot be entered while the list is empty.
        itemView.findViewById<View>(R.id.historyEditLayout).visibility = if (!data.editMode && data.answersCount > 0) View.VISIBLE else View.GONE
        // The two layouts never show together, because they test opposite values of editMode.
        itemView.findViewById<View>(R.id.historyEditCompleteLayout).visibility = if (data.editMode) View.VISIBLE else View.GONE
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>) =
            AnswerTitleHolder(inflater.inflate(R.layout.my_qna_holder_answer_title, parent, false), holderSubject)
    }
}

/** One answer: its text opens the answer editor; in edit mode its delete mark opens the swipe with the delete button. */
class AnswerHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    /**
     * Stays null until the first bind with a MyQnaAnswer.
     */
    private var answer: MyQnaAnswer? = null

    init {
        // Answer text, delete mark and delete button all carry this answer's data, so the receiver
        // knows which answer was touched.
        for (id in listOf(R.id.answerTextView, R.id.prevDeleteImageView, R.id.answerDeleteLayout)) {
            itemView.findViewById<View>(id).bindTo(holderSubject, { answer })
        }
    }

    override fun bind(item: Item<*>) {
        val data = item.data as? MyQnaAnswer ?: return
        answer = data
        itemView.findViewById<TextView>(R.id.answerTextView).text = data.answerContent
        // The delete mark shows only while the answer is in edit mode.
        itemView.findViewById<View>(R.id.prevDeleteImageView).visibility = if (data.isEditMode) View.VISIBLE else View.GONE
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>) =
            AnswerHolder(inflater.inflate(R.layout.my_qna_holder_answer, parent, false), holderSubject)
    }
}

/** The add-answer row after the answers; it shares the answer title's data and is off in edit mode. */
class AddAnswerHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    init {
        // No data lambda is passed, so this click carries no item of its own.
        itemView.findViewById<View>(R.id.addAnswerTextView).bindTo(holderSubject)
    }

    override fun bind(item: Item<*>) {
        val data = item.data as? MyQnaDetailAnswerTitle ?: return
        // The row is disabled during edit mode, which blocks adding an answer while answers are
        // being deleted.
        itemView.findViewById<View>(R.id.addAnswerTextView).isEnabled = !data.editMode
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>) =
            AddAnswerHolder(inflater.inflate(R.layout.my_qna_holder_add_answer, parent, false), holderSubject)
    }
}
