/*
 * Replaces the manifest's Application under Robolectric, so each test's Application stops the
 * previous test's Koin before starting its own.
 */
package com.skt.aladdin

import org.koin.core.context.stopKoin

/**
 * The manifest's Application as Robolectric runs it (it takes `Test<Application>` from the same package):
 * Robolectric creates the Application anew for each test in one JVM, so the Koin that the previous
 * test's Application started is stopped before the app's own onCreate starts it again.
 */
class TestNuguApplication : NuguApplication() {
    override fun onCreate() {
        stopKoin()
        super.onCreate()
    }
}
