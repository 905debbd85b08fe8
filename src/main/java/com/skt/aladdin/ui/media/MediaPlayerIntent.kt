/*
 * Builds an explicit intent that opens MediaPlayerActivity from any Context.
 */
package com.skt.aladdin.ui.media

import android.content.Context
import android.content.Intent

fun Context.mediaPlayerIntent(): Intent {
    return Intent(this, MediaPlayerActivity::class.java)
}
