package com.skt.nugumobilecall.call.audio

import android.os.Looper

/**
 * Thread checker utility to validate that certain operations can only be called on the specified thread.
 */
internal object ThreadChecker {
    /**
     * Thread guard that can be used to constrain the calling thread to the one specified at construction.
     */
    class ThreadGuard {
        /**
         * Bound to the thread that constructs the guard.
         */
        private var ownerThread: Thread? = Thread.currentThread()

        /**
         * Entry point from which all method calls must be made.
         *
         * Note that if there is currently no owner thread bound to this class, the current calling thread will be
         * marked as the new owner thread. This can be useful if an object was created on one thread and then needs to
         * be used on another forever thereafter.
         */
        fun assertOwnerThread() {
            if (ownerThread == null) {
                ownerThread = Thread.currentThread()
            }
            // Threads are compared by identity, so any other thread fails, even one running on the
            // same looper.
            if (Thread.currentThread() != ownerThread) {
                throw IllegalStateException("Wrong thread")
            }
        }
    }

    /**
     * Asserts that the function is called from main thread.
     */
    fun assertMainThread() {
        // Checks against the main looper's thread, independent of any ThreadGuard owner.
        val runningOnMainThread = Thread.currentThread() == Looper.getMainLooper().thread
        if (!runningOnMainThread) {
            throw IllegalStateException("Not on main thread!")
        }
    }
}
