/*
 * Builds an intent for NuguCallPermissionActivity that carries the given permission names as the
 * extra_permissions array.
 */
package com.skt.nugumobilecall.ui.start

import android.content.Context
import android.content.Intent

fun Context.entryFlowPermissionRequestIntent(permissions: Array<String>) =
	Intent(this, NuguCallPermissionActivity::class.java).apply {
		putExtra("extra_permissions", permissions)
	}
