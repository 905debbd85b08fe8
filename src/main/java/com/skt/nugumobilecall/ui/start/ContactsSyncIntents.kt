/*
 * Builds an intent that opens ContactsSyncInfoActivity with the given uri, possibly null, as its
 * data.
 */
package com.skt.nugumobilecall.ui.start

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.contactsSyncInfoIntent(uri: Uri?) =
	Intent(this, ContactsSyncInfoActivity::class.java).apply {
		data = uri
	}
