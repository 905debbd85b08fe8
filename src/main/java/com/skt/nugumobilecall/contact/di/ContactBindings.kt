/*
 * Hands a new list to the view's adapter only when it is the expected adapter type.
 */
package com.skt.nugumobilecall.contact.di

import com.skt.nugumobilebase.widget.recyclerview.BaseIndexFastScrollRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilecall.ui.contact.invite.adapter.InviteListAdapter
import com.skt.nugumobilecall.ui.contact.invite.model.InviteListItem
import com.skt.nugumobilecall.ui.contact.search.ContactSearchAdapter
import com.skt.nugumobilecall.ui.contact.search.model.SearchResultItem

/**
 * If the adapter is missing or is another type, the safe cast returns null and the list is dropped
 * silently.
 */
fun BaseIndexFastScrollRecyclerView.bindContactInviteList(list: List<InviteListItem>) {
    (adapter as? InviteListAdapter)?.submitItems(list)
}

fun BaseRecyclerView.bindContactSearchResult(list: List<SearchResultItem>) {
    (adapter as? ContactSearchAdapter)?.submitContacts(list)
}
