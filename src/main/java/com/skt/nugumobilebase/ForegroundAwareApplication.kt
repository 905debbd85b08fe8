/*
 * Tracks whether any activity is started and publishes FOREGROUND or BACKGROUND through
 * stateSubject. It also calls overridable hooks on each transition and on activity creation and
 * destruction. The tracker is registered in onCreate, and instance is set earlier in
 * attachBaseContext.
 */
package com.skt.nugumobilebase

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import io.reactivex.subjects.BehaviorSubject

abstract class ForegroundAwareApplication : Application() {

    enum class AppState {
        BACKGROUND,
        FOREGROUND
    }

    companion object {
        /**
         * Assigned in attachBaseContext before onCreate, so reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: ForegroundAwareApplication
            private set
    }

    /**
     * Starts as BACKGROUND and replays the latest state to new subscribers; isInForeground and
     * isInBackground read its current value.
     */
    val stateSubject: BehaviorSubject<AppState> = BehaviorSubject.createDefault(AppState.BACKGROUND)

    fun isInForeground(): Boolean = stateSubject.value == AppState.FOREGROUND

    fun isInBackground(): Boolean = stateSubject.value == AppState.BACKGROUND

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityTracker())
    }

    private inner class ActivityTracker : ActivityLifecycleCallbacks {
        /**
         * Counts activities that are started but not yet stopped; its changes from 0 to 1 and from
         * 1 to 0 mark the foreground boundaries.
         */
        private var activityCount = 0

        override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?
        ) {
            onActivityCreatedHook(activity)
        }

        override fun onActivityStarted(activity: Activity) {
            // With activities A and B: A starts (0 to 1, FOREGROUND), B starts (1 to 2), A stops
            // (2 to 1, nothing emitted), B stops (1 to 0, BACKGROUND).
            if (activityCount == 0) {
                stateSubject.onNext(AppState.FOREGROUND)
                onEnterForeground(activity)
            }
            activityCount++
        }

        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {
            activityCount--
            if (activityCount == 0) {
                stateSubject.onNext(AppState.BACKGROUND)
                onEnterBackground(activity)
            }
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle?
        ) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            onActivityDestroyedHook(activity)
        }
    }

    protected open fun onEnterBackground(activity: Activity) {}
    protected open fun onEnterForeground(activity: Activity) {}
    protected open fun onActivityCreatedHook(activity: Activity) {}
    protected open fun onActivityDestroyedHook(activity: Activity) {}
}
