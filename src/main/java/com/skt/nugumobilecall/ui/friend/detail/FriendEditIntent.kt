/*
 * Builds the Intent that opens FriendEditActivity, carrying the given ContactDetail under the
 * extra_friend key.
 */
package com.skt.nugumobilecall.ui.friend.detail

import android.content.Context
import android.content.Intent
import com.skt.nugumobilecall.ui.friend.detail.model.ContactDetail

fun Context.friendEditIntent(friend:ContactDetail):Intent{
    return Intent(this,FriendEditActivity::class.java).apply {

        putExtra("extra_friend",friend)
    }
}
