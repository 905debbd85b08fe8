/*
 * Builds a HomeActivity intent that clears activities above an existing instance and reuses it.
 */
package com.skt.aladdin.ui.home

import android.content.Context
import android.content.Intent

internal fun Context.homeIntent(): Intent {
    return Intent(this, HomeActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    }
}
