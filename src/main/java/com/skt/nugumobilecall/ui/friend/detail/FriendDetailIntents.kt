/*
 * Builds Intents that open FriendDetailActivity. Each Intent carries exactly one extra under its
 * own key: a contact id, a ContactDetail or a user id.
 */
package com.skt.nugumobilecall.ui.friend.detail

import android.content.Context
import android.content.Intent
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail

fun Context.friendDetailContactIdIntent(contactId:String):Intent{
    return Intent(this,FriendDetailActivity::class.java).apply {
        putExtra("extra_contact_id",contactId)
    }
}
/**
 * The two friendDetailIntent overloads differ only by parameter type. Passing a ContactDetail to
 * putExtra requires it to be Parcelable or Serializable.
 */
fun Context.friendDetailIntent(contactDetail: ContactDetail):Intent{
    return Intent(this,FriendDetailActivity::class.java).apply {
        putExtra("extra_contact_detail",contactDetail)
    }
}

fun Context.friendDetailIntent(userId:String):Intent{
    return Intent(this,FriendDetailActivity::class.java).apply {
        putExtra("extra_user_id",userId)
    }
}
