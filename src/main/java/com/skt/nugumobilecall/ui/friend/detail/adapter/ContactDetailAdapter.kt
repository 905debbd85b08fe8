/*
 * Builds the rows for a contact's detail screen. setContact stores the contact and its numbers,
 * then calls submitSections, which rebuilds the whole list. The list is a header, a phone-number
 * section row, and then either one empty row or one row per number. Each row's view type is the
 * layout id held by the nested enum.
 */
package com.skt.nugumobilecall.ui.friend.detail.adapter

import androidx.lifecycle.LifecycleOwner

import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.ui.friend.detail.FriendEditViewModel
import com.skt.nugumobilecall.ui.home.contacts.model.ContactEdit

class ContactDetailAdapter(lifecycleOwner: LifecycleOwner, viewModel: FriendEditViewModel) :
    BindingAdapter(lifecycleOwner, viewModel) {

    private var contact: ContactEdit? = null

    private var phoneNumbers: List<ContactEdit.ContactEditMdn> = listOf()

    fun submitSections() {
        val items = Builder().apply {
            add(ContactDetailItemType.HEADER, contact)
            add(ContactDetailItemType.PHONE_NUMBER_SECTION)
            // A contact with no numbers still gets one placeholder row, using the empty call-log
            // layout, so the section is never blank.
            if (phoneNumbers.isEmpty()) {
                add(ContactDetailItemType.EMPTY_CALL_LOG)
            } else {
                addAll(ContactDetailItemType.PHONE_NUMBER, phoneNumbers)
            }
        }.getItems()
        submitList(items)
        notifyDataSetChanged()
    }

    fun setContact(friend: ContactEdit) {
        this.contact = friend
        this.phoneNumbers = friend.mdns
        submitSections()
    }

    enum class ContactDetailItemType(private val viewType: Int) : ViewType {
        HEADER(LayoutIds.CONTACT_DETAIL_HEADER),
        PHONE_NUMBER_SECTION(LayoutIds.PHONE_NUMBER_SECTION),
        PHONE_NUMBER(LayoutIds.PHONE_NUMBER),
        EMPTY_CALL_LOG(LayoutIds.EMPTY_CALL_LOG);

        override fun typeId(): Int = viewType
    }
}
