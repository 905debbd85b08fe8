/*
 * Builds an explicit Intent that opens ContactInviteActivity from any Context.
 */
package com.skt.nugumobilecall.ui.contact.invite

import android.content.Context
import android.content.Intent

fun Context.contactInviteActivity(): Intent {
    return Intent(this, ContactInviteActivity::class.java)
}
