/*
 * Feeds the question-detail list with a fixed row order: one question row, one answer-title row,
 * the answer rows, then an add-answer row that holds the same object as the title row.
 * updateDetail builds this order from scratch. The other update methods find rows by kind through
 * indexOfKind and patch or replace them, so they rely on updateDetail having run first. Answer
 * rows are bound to a swipe helper under their position as a string key, and the open and close
 * methods address rows by those same keys.
 */
package com.skt.aladdin.ui.services.myqna.adapter

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.myqna.availability.AnswerHolder
import com.skt.aladdin.ui.services.myqna.model.MyQnaAnswer
import com.skt.aladdin.ui.services.myqna.model.MyQnaDetailAnswerTitle
import com.skt.aladdin.ui.services.myqna.model.MyQnaDetailQuestion
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder

class MyQnaDetailAdapter() : ItemAdapter<MyQnaItemType>() {

    /**
     * Swipe state is keyed by position, not by answer, so after setAnswers shifts rows a stored
     * key can point at a different answer.
     */
    private val swipeHelper by lazy { ViewBinderHelper() }

    /**
     * With true, opening one answer row's swipe closes any other open one; the no-argument
     * constructor leaves the helper's default.
     */
    constructor(isEditMode: Boolean) : this() {
        swipeHelper.setOpenOnlyOne(isEditMode)
    }

    override fun createCreators(): Array<out ItemKinds> {
        return MyQnaItemType.values()
    }

    /**
     * Base binding runs first; answer rows then register their SwipeRevealLayout under the
     * position string so the helper restores that position's open or closed state when a view is
     * recycled.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if (holder is AnswerHolder) {
            swipeHelper.bind(
                holder.itemView.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout),
                position.toString()
            )
        }
    }

    fun updateDetail(
        myQnaDetailQuestion: MyQnaDetailQuestion,
        myQnaDetailAnswerTitle: MyQnaDetailAnswerTitle,
        userAnswers: List<MyQnaAnswer>
    ) {
        dataSet.clear()
        dataSet.addItem(MyQnaItemType.DETAIL_QUESTION, myQnaDetailQuestion)
        dataSet.addItem(MyQnaItemType.DETAIL_ANSWER_TITLE, myQnaDetailAnswerTitle)

        dataSet.addItems(
            MyQnaItemType.DETAIL_ANSWER_LIST_ITEM,
            userAnswers
        )

        dataSet.addItem(MyQnaItemType.DETAIL_ADD_ANSWER, myQnaDetailAnswerTitle)// 답변 타이틀 데이터를 함께 사용
        notifyDataSetChanged()
    }

    /**
     * Loops over every position key from "0" to size minus one, including rows that are not
     * answers.
     */
    fun closeAllSwipes() {
        val size = dataSet.size()
        for (idx in 0 until size) {
            swipeHelper.closeLayout(idx.toString())
        }
    }

    fun closeSwipeAt(position: Int) {
        swipeHelper.closeLayout(position.toString())
    }

    fun openSwipeAt(position: Int) {
        swipeHelper.openLayout(position.toString())
    }

    /**
     * Example with three answers: rows are question 0, title 1, answers 2 to 4, add 5, and all six
     * data objects get the same flag before a full redraw.
     */
    fun setEditMode(editMode: Boolean) {
        val questionIdx = dataSet.indexOfKind(MyQnaItemType.DETAIL_QUESTION)
        val question = dataSet.items[questionIdx].data as MyQnaDetailQuestion
        question.editMode = editMode

        val answerTitleIdx = dataSet.indexOfKind(MyQnaItemType.DETAIL_ANSWER_TITLE)
        val answerTitle = dataSet.items[answerTitleIdx].data as MyQnaDetailAnswerTitle
        answerTitle.editMode = editMode

        dataSet.items.filter {
            it.kind == MyQnaItemType.DETAIL_ANSWER_LIST_ITEM
        }.map {
            val data = it.data as MyQnaAnswer
            data.isEditMode = editMode
        }

        // The add row is not always present, because upsertAnswerTitle removes it in edit mode.
        // Leaving edit mode adds it back.
        val addIdx = dataSet.indexOfKind(MyQnaItemType.DETAIL_ADD_ANSWER)
        if (addIdx >= 0) {
            val add = dataSet.items[addIdx].data as MyQnaDetailAnswerTitle
            add.editMode = editMode
        } else if (!editMode) {
            // The re-added row goes at the end, after the answers, and reuses the answer-title
            // row's object.
            dataSet.addItem(MyQnaItemType.DETAIL_ADD_ANSWER, answerTitle)
        }

        notifyDataSetChanged()
    }

    /**
     * Edit mode drops the add-answer row. Otherwise it is re-added at the end or replaced in
     * place. The whole list is redrawn, as rows may have been removed or added.
     */
    fun upsertAnswerTitle(myQnaDetailAnswerTitle: MyQnaDetailAnswerTitle) {
        val addIdx = dataSet.indexOfKind(MyQnaItemType.DETAIL_ADD_ANSWER)

        if (myQnaDetailAnswerTitle.editMode) {
            dataSet.removeAt(addIdx)
        } else {
            // Appending keeps the add row after the answer rows.
            if (addIdx < 0)
                dataSet.addItem(MyQnaItemType.DETAIL_ADD_ANSWER, myQnaDetailAnswerTitle)
            else
                dataSet.updateData(addIdx, myQnaDetailAnswerTitle)
        }
        notifyDataSetChanged()
    }

    /**
     * Only the title row is replaced and redrawn; the add row keeps its earlier object until
     * upsertAnswerTitle is called.
     */
    fun updateAnswerTitle(myQnaDetailAnswerTitle: MyQnaDetailAnswerTitle) {
        val titleIdx = dataSet.indexOfKind(MyQnaItemType.DETAIL_ANSWER_TITLE)
        dataSet.updateData(titleIdx, myQnaDetailAnswerTitle)
        notifyItemChanged(titleIdx)
    }

    /**
     * Old answer rows are removed first, then new ones go right after the title. With the title at
     * 1, they start at 2, ahead of the add row. The whole list is redrawn because the row count
     * can change.
     */
    fun setAnswers(userAnswers: List<MyQnaAnswer>) {
        dataSet.removeAllOfKind(MyQnaItemType.DETAIL_ANSWER_LIST_ITEM)
        val startIdx = dataSet.indexOfKind(MyQnaItemType.DETAIL_ANSWER_TITLE)
        dataSet.insertItems(
            startIdx + 1,
            MyQnaItemType.DETAIL_ANSWER_LIST_ITEM,
            userAnswers
        )
        notifyDataSetChanged()
    }

    /**
     * Replaces and redraws only the question row.
     */
    fun updateQuestion(myQnaDetailQuestion: MyQnaDetailQuestion) {
        val idx = dataSet.indexOfKind(MyQnaItemType.DETAIL_QUESTION)
        dataSet.updateData(idx, myQnaDetailQuestion)
        notifyItemChanged(idx)
    }

}
