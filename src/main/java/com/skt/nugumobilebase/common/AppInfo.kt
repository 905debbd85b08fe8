package com.skt.nugumobilebase.common

import com.skt.nugumobilebase.ForegroundAwareApplication

/**
 * packageName is read once, when the companion is first touched. ForegroundAwareApplication.instance must
 * already be set by then.
 */
class AppInfo {
    companion object {
        val packageName: String = ForegroundAwareApplication.instance.packageName
    }
}
