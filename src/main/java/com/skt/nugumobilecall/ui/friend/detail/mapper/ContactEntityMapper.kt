/*
 * Converts a stored contact entity into the editable contact model, keeping its id and mapping
 * each number to display text, a label, and a flag.
 */
package com.skt.nugumobilecall.ui.friend.detail.mapper

import android.content.res.Resources

import com.skt.nugumobilecall.calllog.getLabel
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.home.contacts.model.ContactEdit

class ContactEntityMapper(private val resources: Resources) {

    fun map(from: ContactEntity): ContactEdit {
        return ContactEdit(
            name = from.nickname ?: "",
            mdns = from.mdns.map {
                ContactEdit.ContactEditMdn(
                    displayMdn = it.displayMdn.orEmpty(),
                    numberType = it.type.getLabel(resources),
                    isNuguCallUser = !it.userId.isNullOrEmpty()
                )
            },
            friendId = from.id
        )
    }
}
