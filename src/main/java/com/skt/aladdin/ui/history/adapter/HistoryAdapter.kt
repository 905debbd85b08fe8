/*
 * Drives a sectioned, swipe-to-reveal history list whose subclasses choose the header kind and the
 * history row kind. resetItems leaves only the header row in the data set. setHistoryList inserts
 * the sub-header at index 1, which relies on that header sitting at index 0, and then adds either
 * one empty row or the history rows. The title's edit mode is read before the rebuild and copied
 * onto every new row; setEditMode later flips it on the title and rows together, after closing any
 * open swipe.
 */
package com.skt.aladdin.ui.history.adapter

import com.skt.aladdin.ui.history.HistoryViewModel
import com.skt.aladdin.ui.services.history.model.EditModeHolder
import com.skt.aladdin.ui.services.history.model.HistoryTitle
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter

abstract class HistoryAdapter<VM : HistoryViewModel>(delegation: ViewModelHolder<VM>) :
    LifecycleAdapter<HistorySection, VM>(delegation),
    com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler {

    /**
     * One helper per adapter, built on first use. Opening one row's swipe closes any other open
     * row.
     */
    private val _swipeLayout: com.chauthai.swipereveallayout.ViewBinderHelper by lazy {
        com.chauthai.swipereveallayout.ViewBinderHelper().apply { setOpenOnlyOne(true) }
    }

    protected val swipeLayout: com.chauthai.swipereveallayout.ViewBinderHelper
        get() = _swipeLayout

    override fun getAdapterData(): List<*> = dataSet.getAllData()

    /**
     * Layouts are keyed by their position as a string, so this closes keys "0" through size-1 and
     * matches only layouts that were bound under those keys.
     */
    fun closeAllItems() {
        val size = dataSet.size()
        for (position in 0 until size) {
            swipeLayout.closeLayout(position.toString())
        }
    }

    fun closeItem(position: Int) {
        swipeLayout.closeLayout(position.toString())
    }

    abstract fun getHeaderSection(): HistorySection
    abstract fun getHistorySection(): HistorySection

    fun resetItems() {
        dataSet.apply {
            clear()
            addKind(getHeaderSection())
        }
        notifyDataSetChanged()
    }

    /**
     * Every element must implement EditModeHolder, or the cast throws ClassCastException. An empty
     * list gives HistoryTitle(false, false) and an EMPTY row. Three items give HistoryTitle(true,
     * previous edit mode) and three rows.
     */
    fun setHistoryList(historyList: List<Any>) {
        // Keep the edit mode of the current title across the refresh
        val historyTitle = dataSet.findDataByKind(HistorySection.SUB_HEADER) as? HistoryTitle
        val isEditMode = historyTitle?.isEditMode ?: false

        // Old rows are removed before new ones are inserted, so repeated calls never duplicate the
        // sub-header or the empty row.
        dataSet.removeFirstOfKind(HistorySection.SUB_HEADER)
        dataSet.removeFirstOfKind(HistorySection.EMPTY)
        dataSet.removeAllOfKind(getHistorySection())

        if (historyList.isEmpty()) {
            dataSet.insertItem(1, HistorySection.SUB_HEADER, HistoryTitle(false, false))
            dataSet.addKind(HistorySection.EMPTY)
        } else {
            dataSet.insertItem(1, HistorySection.SUB_HEADER, HistoryTitle(true, isEditMode))

            historyList.forEach {
                (it as EditModeHolder).isEditMode = isEditMode
            }

            dataSet.addItems(getHistorySection(), historyList)
        }
        notifyDataSetChanged()
    }

    fun setEditMode(editMode: Boolean) {
        closeAllItems()

        (getItemFor(HistorySection.SUB_HEADER) as HistoryTitle).isEditMode = editMode

        val historyList =
            dataSet.getDataByKind(getHistorySection()) as? List<EditModeHolder>

        // With 4 rows, the range starts at 1 and covers 5 items: the sub-header and rows 2 to 5.
        // With no rows, it covers only the sub-header.
        historyList?.let {
            it.forEach { history ->
                history.isEditMode = editMode
            }
            // Refresh the sub header and the history rows
            notifyItemRangeChanged(1, it.size + 1)
        }
    }

}
