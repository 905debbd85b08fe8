/*
 * Builds an explicit Intent that opens the blocked contacts screen.
 */
package com.skt.nugumobilecall.ui.friend.block

import android.content.Context
import android.content.Intent

fun Context.blockedFriendListIntent() = Intent(this, BlockedFriendListActivity::class.java)
