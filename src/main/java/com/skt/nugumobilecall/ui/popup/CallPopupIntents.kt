/*
 * Builds a new-task intent for NuguCallPopupActivity that carries the popup text. Each button
 * label is added only when it is non-null, because the activity picks its buttons by which keys
 * are present.
 */
package com.skt.nugumobilecall.ui.popup

import android.content.Context
import android.content.Intent

fun Context.callPopupIntent(
    content: String,
    negative: String? = null,
    positive: String? = null
): Intent {
    return Intent(this, NuguCallPopupActivity::class.java)
        .apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("content", content)
            if (negative != null) {
                putExtra("negative", negative)
            }
            if (positive != null) {
                putExtra("positive", positive)
            }
        }
}
