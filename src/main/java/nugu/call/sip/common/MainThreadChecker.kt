/*
 * Returns true only when called on the thread that owns the main Looper; a thread without a Looper
 * gets false.
 */
package nugu.call.sip.common

import android.os.Looper

class MainThreadChecker {
    companion object {
        fun isMainThread(): Boolean {
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }
}
