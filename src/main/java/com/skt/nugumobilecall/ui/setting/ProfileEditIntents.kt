/*
 * Builds an explicit Intent that opens ProfileEditActivity from any Context.
 */
package com.skt.nugumobilecall.ui.setting

import android.content.Context
import android.content.Intent

fun Context.profileEditIntent() = Intent(this, ProfileEditActivity::class.java)
