/*
 * Fills the audiobook RecyclerView by adding typed rows to the inherited dataSet, each tagged with
 * an AudioBookSection kind whose factory builds its holder. Each show method adds its rows and
 * then binds, either to a passed RecyclerView or through the inherited bindToRecyclerView(). None
 * of them clears rows first, so calling more than one adds to what is already there.
 * reverseItemsDetail is the one method that rewrites existing rows.
 */
package com.skt.aladdin.ui.audiobook.pager

import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.ui.audiobook.AudiobookViewModel
import com.skt.aladdin.ui.services.audiobook.data.AudienCategory
import com.skt.aladdin.ui.services.audiobook.data.AudienContent
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienCategory
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienContents
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienContentsInfo
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class AudioBookAdapter(private val delegation : ViewModelHolder<AudiobookViewModel>) : LifecycleAdapter<AudioBookSection, AudiobookViewModel>(
    delegation){

    /**
     * Hands every AudioBookSection constant to the base adapter, so any kind added to the dataSet
     * has a factory for its holder.
     */
    override fun createCreators(): Array<out ItemKinds> {
        return AudioBookSection.values()
    }

    /**
     * Builds the main page as three single rows: pager, today's book and categories. The
     * categories row gets a Pair of the response and the ViewModelHolder, so its holder receives
     * the view model with the data.
     */
    fun showMainPage(contents: ResponseNuguAudienContents, todayBook: Pair<*, *>, categories : ResponseNuguAudienCategory) {
        dataSet.addItem(AudioBookSection.AUDIOBOOK_PAGER, contents)
        dataSet.addItem(AudioBookSection.AUDIOBOOK_TODAY_BOOK, todayBook)
        dataSet.addItem(AudioBookSection.AUDIOBOOK_CATEGORIES, categories to delegation)
        bindToRecyclerView()
    }

    /**
     * Null entries are dropped first, so [a, null, b] yields two item rows. With needToBind =
     * false the rows are added but binding is left to a later call.
     */
    fun showItems(list: List<AudienContent?>, recyclerView: RecyclerView? = null, needToBind : Boolean = true){
        dataSet.addItems(AudioBookSection.AUDIOBOOK_ITEMS, list.filterNotNull())

        if(needToBind) {
            if (recyclerView != null) {
                bindToRecyclerView(recyclerView)
            } else {
                bindToRecyclerView()
            }
        }
    }


    /**
     * Runs the inherited bind first, then sets this adapter on the given view.
     */
    fun bindToRecyclerView(view: RecyclerView) {
        super.bindToRecyclerView()
        view.adapter = this
    }

    fun showCategories(list: List<AudienCategory>) {
        dataSet.addItems(AudioBookSection.AUDIOBOOK_CATEGORY, list)
        bindToRecyclerView()
    }


    /**
     * Rebuilds the detail rows in reverse order. The refresh starts at adapter position 3 and
     * spans as many rows as were removed; with no detail rows, nothing is refreshed.
     */
    fun reverseItemsDetail() {
        val items = dataSet.removeAllOfKind(AudioBookSection.AUDIOBOOK_ITEMS_DETAIL)
        dataSet.addItems(AudioBookSection.AUDIOBOOK_ITEMS_DETAIL, items.map { it.data }.reversed())
        notifyItemRangeChanged(3, items.size)
    }

    fun showItemsOnly(list: List<AudienContent?>) {
        dataSet.addItems(AudioBookSection.AUDIOBOOK_ITEMS, list.filterNotNull())
        bindToRecyclerView()
    }

    /**
     * A non-empty pdList becomes item rows. Otherwise a placeholder kind is picked from
     * filterCode, and for the second code a type of "pod" picks the pod variant. Any other code
     * with an empty list adds nothing, and the view is bound in every case.
     */
    fun showFilteredContents(audienContents: ResponseNuguAudienContents, filterCode: String, view : RecyclerView, type: String?) {
        if (!audienContents.pdList.isNullOrEmpty()) {
            dataSet.addItems(AudioBookSection.AUDIOBOOK_ITEMS, audienContents.pdList)
        } else {
            when(filterCode) {
                "SF00RSNT" -> dataSet.addKind(AudioBookSection.EMPTY_RECENT)
                "SF000LKE" -> {
                    if(type == "pod") dataSet.addKind(AudioBookSection.EMPTY_POD_LIKE)
                    else dataSet.addKind(AudioBookSection.EMPTY_LIKE)
                }
            }
        }

        bindToRecyclerView(view)
    }

    /**
     * The same response feeds both header rows. A null ixList adds no subheader and no detail
     * rows. Otherwise the subheader holds the entry count, so 5 entries give one subheader holding
     * 5 plus 5 detail rows.
     */
    fun showContentsInfo(contentsInfo: ResponseNuguAudienContentsInfo) {
        dataSet.addItem(AudioBookSection.AUDIOBOOK_HEADER_DETAIL, contentsInfo)
        dataSet.addItem(AudioBookSection.AUDIOBOOK_HEADER_ADDITIONAL_DETAIL, contentsInfo)
        contentsInfo.ixList?.let {
            dataSet.addItem(AudioBookSection.AUDIOBOOK_SUBHEADER_DETAIL, it.size)
            dataSet.addItems(AudioBookSection.AUDIOBOOK_ITEMS_DETAIL, it)
        }
        bindToRecyclerView()
    }
}
