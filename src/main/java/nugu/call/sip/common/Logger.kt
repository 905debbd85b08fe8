/*
 * Process-wide wrapper over android.util.Log that drops messages below the current level. The
 * level starts at verbose, so all four methods log until setLevel raises it. For example,
 * setLevel(getInfoLevel()) suppresses debug but keeps info, warn and error. The verbose flag is
 * only stored and returned.
 */
package nugu.call.sip.common

import android.util.Log

object Logger {
    private const val LEVEL_VERBOSE = 0
    private const val LEVEL_DEBUG = 1
    private const val LEVEL_INFO = 2
    private const val LEVEL_WARN = 3
    private const val LEVEL_ERROR = 4

    private var verbose = false
    private var level = LEVEL_VERBOSE

    fun debug(tag: String?, msg: String?) {
        if (level <= LEVEL_DEBUG) {
            Log.d(tag, msg)
        }
    }

    fun error(tag: String?, msg: String?) {
        if (level <= LEVEL_ERROR) {
            Log.e(tag, msg)
        }
    }

    fun info(tag: String?, msg: String?) {
        if (level <= LEVEL_INFO) {
            Log.i(tag, msg)
        }
    }

    fun warn(tag: String?, msg: String?) {
        if (level <= LEVEL_WARN) {
            Log.w(tag, msg)
        }
    }

    fun getInfoLevel() = LEVEL_INFO

    fun isVerbose() = verbose

    fun getVerboseLevel() = LEVEL_VERBOSE

    fun setLevel(level: Int) {
        Logger.level = level
    }

    fun setVerbose(verbose: Boolean) {
        Logger.verbose = verbose
    }
}
