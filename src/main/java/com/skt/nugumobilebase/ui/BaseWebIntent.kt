/*
 * Builds an Intent that opens BaseWebActivity, putting the URL path, the optional title and the
 * toolbar menu type's code in as extras.
 */
package com.skt.nugumobilebase.ui

import android.content.Context
import android.content.Intent

fun Context.baseWebIntent(
    urlPath: String,
    title: String? = null,
    toolbarMenuType: ToolbarMenuType = ToolbarMenuType.CLOSE
): Intent {

    return Intent(this, BaseWebActivity::class.java).apply {
        putExtra("extra_url_path", urlPath)
        putExtra("extra_title", title)
        putExtra("extra_tool_bar_type", toolbarMenuType.code)
    }
}
