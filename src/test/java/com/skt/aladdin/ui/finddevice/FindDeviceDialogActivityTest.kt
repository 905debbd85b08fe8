/*
 * Checks two things when FindDeviceDialogActivity is set up over a locked keyguard: that it starts
 * FindDeviceService with its start action, and that destroying the dialog stops the same service.
 */
package com.skt.aladdin.ui.finddevice

import android.app.KeyguardManager
import com.skt.aladdin.finddevice.FindDeviceService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class FindDeviceDialogActivityTest {
    /** The dialog starts the finding service while it shows and stops it when it closes. */
    @Test
    fun dialogStartsTheServiceAndStopsItOnClose() {
        StandInServer.start()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // a push finds the phone locked: the dialog shows over the lock screen
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val dialog = Robolectric.buildActivity(FindDeviceDialogActivity::class.java, RuntimeEnvironment.getApplication().findDeviceDialogIntent()).setup()
        // nextStartedService takes the oldest queued service intent off Robolectric's queue, so
        // this is the first service the dialog started.
        val started = app.nextStartedService
        assertEquals(FindDeviceService::class.java.name, started.component?.className)
        assertEquals("action_find_device_service_start", started.action)

        // Only destroy has run since the start check, so the stop request comes from the dialog's
        // teardown.
        dialog.destroy()
        assertEquals(FindDeviceService::class.java.name, app.nextStoppedService.component?.className)
    }
}
