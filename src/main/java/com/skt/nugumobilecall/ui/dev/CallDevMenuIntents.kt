/*
 * Builds the intent that opens the developer menu and records whether the caller is the hidden
 * entry point; a null flag is read as false.
 */
package com.skt.nugumobilecall.ui.dev

import android.content.Context
import android.content.Intent

fun Context.callDevMenuIntent(fromHidden: Boolean?) =
    Intent(this, CallDevMenuActivity::class.java).apply {
        putExtra("extra_from_hidden", fromHidden)
    }
