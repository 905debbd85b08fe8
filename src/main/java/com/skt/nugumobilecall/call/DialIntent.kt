/*
 * Builds the intent that opens NuguOutCallDialingActivity in a new task, as a non-activity context
 * requires.
 */
package com.skt.nugumobilecall.call

import android.content.Context
import android.content.Intent

fun Context.dialPendingOutCallIntent() =
    Intent(
        this,
        NuguOutCallDialingActivity::class.java
    ).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
