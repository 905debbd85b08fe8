/*
 * Builds an explicit Intent that opens HiddenContactListActivity from any Context.
 */
package com.skt.nugumobilecall.ui.friend.hidden

import android.content.Context
import android.content.Intent

fun Context.hiddenContactListIntent(): Intent = Intent(this, HiddenContactListActivity::class.java)
