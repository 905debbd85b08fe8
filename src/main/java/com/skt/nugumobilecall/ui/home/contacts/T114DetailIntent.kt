/*
 * Builds the intent that opens T114DetailActivity for one entry id, under the extra key the
 * activity reads.
 */
package com.skt.nugumobilecall.ui.home.contacts

import android.content.Context
import android.content.Intent

fun Context.t114DetailIntent(id: String): Intent {
    return Intent(this, T114DetailActivity::class.java).apply {
        putExtra("t114_entry_id", id)
    }
}
