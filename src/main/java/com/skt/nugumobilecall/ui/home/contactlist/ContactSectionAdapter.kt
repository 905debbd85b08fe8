/*
 * Builds one flat row list for a binding-based RecyclerView from three inputs (devices, friends
 * and invited friends), and serves a fast-scroll index for it. Each setter stores its list and
 * calls updateSections, which rebuilds every row and recomputes the index letters and their row
 * positions. getSections and getPositionForSection read those two structures by the same index, so
 * they must always be rebuilt together. The attached IndexFastScrollRecyclerView is then asked to
 * refresh its index.
 */
package com.skt.nugumobilecall.ui.home.contactlist

import android.widget.SectionIndexer
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilebase.widget.recyclerview.indexfastscroll.IndexFastScrollRecyclerView
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.contact.di.list.model.ContactSection
import com.skt.nugumobilecall.ui.home.contacts.model.Contact
import com.skt.nugumobilecall.ui.home.contacts.model.DeviceContact
import com.skt.nugumobilecall.util.KoreanSearch

internal class ContactSectionAdapter(
    lifecycleOwner: LifecycleOwner,
    vm: ContactListViewModel
) : BindingAdapter(lifecycleOwner, vm), SectionIndexer {

    /**
     * Each row kind wraps a layout id, and typeId reports that id as the adapter view type.
     */
    enum class ViewType(private val viewType: Int) : BindingAdapter.ViewType {
        HEADER(LayoutIds.header),

        HEADER_NO_BOTTOM_PADDING(LayoutIds.headerNoBottomPadding),

        DEVICE_ENTRY(LayoutIds.deviceEntry),

        FRIEND_SECTION(LayoutIds.friendSection),

        FRIEND_ENTRY(LayoutIds.friendEntry),

        FRIEND_EMPTY(LayoutIds.friendEmpty);

        override fun typeId(): Int = viewType
    }

    private var recyclerView: IndexFastScrollRecyclerView? = null

    private var deviceEntries: List<DeviceContact> = emptyList()
    private var friends: List<Contact> = emptyList()
    private var frequentFriends: List<Contact> = emptyList()
    /**
     * Insertion order defines the section indexes, so the i-th letter here must match
     * sectionPositions[i].
     */
    private val sectionLetters: LinkedHashSet<Char> = LinkedHashSet()

    private var sectionPositions = intArrayOf()

    /**
     * The device header is always emitted, even with no devices, but the '★' index letter pointing
     * at row 0 is only added when devices exist.
     */
    private fun updateSections() {

        val items = Builder()
        items.add(ViewType.HEADER, "내 디바이스")
        items.addAll(ViewType.DEVICE_ENTRY, deviceEntries)

        sectionLetters.clear()
        val sectionPositions = mutableListOf<Int>()
        if (deviceEntries.isNotEmpty()) {
            sectionPositions.add(0)
            sectionLetters.add('★')
        }

        if (friends.isEmpty()) {
            items.add(ViewType.HEADER, "연락처")
            items.add(ViewType.FRIEND_EMPTY)
        } else {
            items.add(ViewType.HEADER_NO_BOTTOM_PADDING, "연락처")

            // This tracks the adapter row of the next item. For example, with two devices the rows
            // so far are header, device, device and contacts header, so the first friend section
            // starts at row 4.
            var position = items.size

            for (contact in friends) {
                // Each name must hold at least one non-whitespace character, since first() throws
                // on an empty trimmed string.
                val first = contact.name.trim().first()
                val initial = KoreanSearch.toChosung(first)
                // All initials that are not letters share the '#' section.
                val char = initial.isLetter().pick(initial, '#')
                // Only the first contact with a given letter gets a section row. A later contact
                // with an already seen letter is added without a new header, so grouping depends
                // on the order of friends.
                if (char !in sectionLetters) {
                    sectionLetters.add(char)

                    items.add(ViewType.FRIEND_SECTION, ContactSection(char))
                    sectionPositions.add(position++)
                }

                items.add(ViewType.FRIEND_ENTRY, contact)
                position++
            }
        }

        if (frequentFriends.size > 0) {
            items.add(ViewType.HEADER, "초대중인 친구")
            items.addAll(ViewType.FRIEND_ENTRY, frequentFriends)
        }

        applyItems(items.getItems(), clear = true)

        // This is stored after applyItems, so the rows and the index describe the same list when
        // refreshIndex runs.
        this.sectionPositions = sectionPositions.toIntArray()

        // indexer 정보를 리프레시 하기위함
        recyclerView?.refreshIndex()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The cast throws if this adapter is attached to any other RecyclerView type.
        this.recyclerView = recyclerView as IndexFastScrollRecyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun getSections(): Array<String> {
        return sectionLetters.map { it.toString() }.toTypedArray()
    }

    fun setDeviceEntries(value: List<DeviceContact>) {
        deviceEntries = value
        updateSections()
    }

    fun setFriends(value: List<Contact>) {
        friends = value
        updateSections()
    }

    fun setFrequentFriends(value: List<Contact>) {
        frequentFriends = value
        updateSections()
    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        return sectionPositions[sectionIndex]
    }

    // Always reports the first section
    override fun getSectionForPosition(position: Int): Int {
        return 0
    }

}
