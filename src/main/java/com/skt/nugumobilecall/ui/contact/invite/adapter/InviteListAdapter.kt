/*
 * Builds the flat row list for the invite screen, with section headers mixed in among contact
 * rows, and answers the fast-scroll index through SectionIndexer. submitItems places a header the
 * first time each initial letter appears and records the header's adapter position. It then
 * submits the rows and asks the attached list view to rebuild its index. listView is held only
 * between attach and detach, so a refresh happens only while the adapter is attached.
 */
package com.skt.nugumobilecall.ui.contact.invite.adapter

import android.widget.SectionIndexer
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilebase.widget.recyclerview.indexfastscroll.IndexFastScrollRecyclerView
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.contact.di.list.model.ContactSection
import com.skt.nugumobilecall.ui.contact.invite.InviteListViewModel
import com.skt.nugumobilecall.ui.contact.invite.model.InviteListItem
import com.skt.nugumobilecall.util.KoreanSearch

class InviteListAdapter(
    lifecycleOwner: LifecycleOwner,
    vm: InviteListViewModel
) : BindingAdapter(lifecycleOwner, vm), SectionIndexer {
    private var listView: IndexFastScrollRecyclerView? = null

    /** 섹션 문자 기준으로 포지션을 매핑한다.
     *  i번 째 섹션이 7번 포지션에서 오픈한다면
     *  index(i) -> 7 */
    private var sectionPositions: IntArray = intArrayOf()
    /**
     * Insertion order is kept, so getSections()[i] and sectionPositions[i] describe the same
     * section.
     */
    private val sectionLetters = LinkedHashSet<Char>()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only attach to an IndexFastScrollRecyclerView; any other RecyclerView makes this cast throw.
        this.listView = recyclerView as IndexFastScrollRecyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.listView = null
    }

    override fun getSectionForPosition(position: Int): Int = 0

    /**
     * section must be below the number of letters from the last submitItems call.
     */
    override fun getPositionForSection(section: Int): Int = sectionPositions[section]

    override fun getSections(): Array<String> = sectionLetters.map { it.toString() }.toTypedArray()

    fun submitItems(items: List<InviteListItem>) {
        val builder: Builder = Builder()

        sectionLetters.clear()
        // index counts flat positions, headers included. If two names share an initial and a third
        // differs, the rows are header 0, items 1 and 2, header 3, item 4, giving sectionPositions
        // [0, 3].
        var index = 0
        val sectionPositionList = ArrayList<Int>()
        items.forEach {
            val name = it.name.trim()

            val initialConsonant = KoreanSearch.toChosung(name.first())
            // Initials that are not letters, such as digits, share the '#' section.
            val sectionLetter = initialConsonant.isLetter().pick(initialConsonant, '#')
            // A letter that was already seen gets no new header, even if its items are not next to
            // each other.
            if (!sectionLetters.contains(sectionLetter)) {
                sectionLetters.add(sectionLetter)
                builder.add(ViewType.CONTACT_SECTION, ContactSection(sectionLetter))

                sectionPositionList.add(index)

                index += 1
            }
            builder.add(ViewType.CONTACT_ITEM, it)
            index += 1
        }
        submitList(builder.getItems())

        // This is set before refreshIndex so that the rebuilt index reads the new positions.
        sectionPositions = sectionPositionList.toIntArray()
        listView?.refreshIndex()
    }

    enum class ViewType(private val id: Int) : BindingAdapter.ViewType {
        CONTACT_ITEM(LayoutIds.contactItem),
        CONTACT_SECTION(LayoutIds.contactSection);

        override fun typeId(): Int {
            return this.id
        }
    }
}
