package com.skt.nugumobilecall.ui.friend.detail.mapper

import android.content.res.Resources

import com.skt.nugumobilecall.calllog.ContactMdnLabel
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.home.contacts.model.ContactEdit

class ContactEntityMapper(private val resources: Resources) {

    /**
     * A null nickname or display number becomes an empty string. A number counts as a service user
     * only when its userId is non-empty.
     */
    fun map(from: ContactEntity): ContactEdit {
        return ContactEdit(
            nickname = from.nickname ?: "",
            mdns = from.mdns.map {
                ContactEdit.ContactEditMdn(
                    mdn = it.displayMdn.orEmpty(),
                    label = ContactMdnLabel.getLabel(it.type, resources),
                    isServiceUser = !it.userId.isNullOrEmpty()
                )
            },
            contactId = from.id
        )
    }
}
