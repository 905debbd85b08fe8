/*
 * Feeds the question list: a header row, a setting-header row, then either question rows or one
 * empty-list row. updateQuestions rebuilds the list. setEditMode later finds the two header rows
 * by kind and sets the flag on them and on each question's data. Question rows get swipe reveal
 * through a helper keyed by position string. getAdapterData gives the sticky-headers library every
 * row's data to inspect.
 */
package com.skt.aladdin.ui.services.myqna.adapter

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.myqna.availability.MyQnaQuestionHolder
import com.skt.aladdin.ui.services.myqna.model.MyQnaHeader
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestion
import com.skt.aladdin.ui.services.myqna.model.MyQnaTitle
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder

class MyQnaListAdapter() : ItemAdapter<MyQnaItemType>(), StickyHeaderHandler {

    private val swipeHelper by lazy { ViewBinderHelper() }

    constructor(isEditMode: Boolean) : this() {
        // With true, opening one question row's swipe closes any other open one.
        swipeHelper.setOpenOnlyOne(isEditMode)
    }

    /**
     * Returns the data of every row so the sticky-headers library can decide which rows stick.
     */
    override fun getAdapterData(): List<*>? {
        return dataSet.getAllData()
    }

    override fun createCreators(): Array<out ItemKinds> {
        return MyQnaItemType.values()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // Only question rows are registered with the swipe helper, under their position as a
        // string.
        if (holder is MyQnaQuestionHolder) {
            swipeHelper.bind(
                holder.itemView.findViewById<SwipeRevealLayout>(ViewIds.swipeRevealLayout),
                position.toString()
            )
        }
    }

    fun updateQuestions(header: MyQnaHeader, settingHeader: MyQnaTitle, questionList: List<MyQnaQuestion>) {
        dataSet.clear()
        dataSet.addItem(MyQnaItemType.HEADER, header)
        dataSet.addItem(MyQnaItemType.SETTING_HEADER, settingHeader)

        // An empty list yields exactly three rows: header, setting header and the data-less empty
        // row.
        if (questionList.isEmpty())
            dataSet.addKind(MyQnaItemType.EMPTY_LIST)
        else
            dataSet.addItems(MyQnaItemType.QUESTION_LIST_ITEM, questionList)
        notifyDataSetChanged()
    }

    fun closeAllSwipes() {
        val size = dataSet.size()
        // Closes each position key, header and empty rows included.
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
     * On an empty list no question rows exist, so only the two header objects change before the
     * full redraw.
     */
    fun setEditMode(editMode: Boolean) {
        val headerIdx = dataSet.indexOfKind(MyQnaItemType.HEADER)
        val header = dataSet.items[headerIdx].data as MyQnaHeader
        header.editMode = editMode

        val titleIdx = dataSet.indexOfKind(MyQnaItemType.SETTING_HEADER)
        val title = dataSet.items[titleIdx].data as MyQnaTitle
        title.editMode = editMode

        dataSet.items.filter {
            it.kind == MyQnaItemType.QUESTION_LIST_ITEM
        }.map {
            val data = it.data as MyQnaQuestion
            data.isEditMode = editMode
        }

        notifyDataSetChanged()
    }

}
