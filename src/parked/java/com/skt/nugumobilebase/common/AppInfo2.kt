package com.skt.nugumobilebase.common

import com.skt.nugumobilebase.BaseApplication

/**
 * packageName is read once, when the companion is first touched. BaseApplication.instance must
 * already be set by then.
 */
class AppInfo2 {
    companion object {
        val packageName: String = BaseApplication.instance.packageName
    }
}
