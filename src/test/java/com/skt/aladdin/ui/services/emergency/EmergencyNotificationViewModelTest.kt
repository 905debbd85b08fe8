/*
 * Tests the emergency notification settings in two ways. The first uses the view model taken from
 * Koin's global context, observed through a hand-made resumed lifecycle owner. The second starts
 * EmergencyActivity through ScreenKit. The receivers, sender and message come from StandInServer
 * without any seeding in these tests. A save is checked by reading back what the store recorded
 * for the notification path.
 */
package com.skt.aladdin.ui.services.emergency

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ScreenKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** The SOS settings: the saved receivers and message loaded from the stand-in, a blank message refused, a new one saved; each receiver row shows its name and number. */
@RunWith(RobolectricTestRunner::class)
class EmergencyNotificationViewModelTest {
    /**
     * Unlike the until helpers elsewhere, this runs only tasks that are already due and asserts
     * nothing on timeout, so each caller follows it with its own assertion.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun savedSettingsLoadABlankMessageIsRefusedAndANewOneSaved() {
        StandInServer.start()
        // A resumed owner makes LiveData observers active at once, so events reach the lists below
        // without any activity.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
            override fun getLifecycle() = registry
        }
        val viewModel = GlobalContext.get().get<EmergencyNotificationViewModel>()
        val toasts = mutableListOf<Int>()
        val notices = mutableListOf<Int>()
        viewModel.getToastEvent().observe(owner) { toasts += it }
        viewModel.getIntEvents().observe(owner) { notices += it }

        viewModel.loadSavedNotification()
        idleUntil { viewModel.getReceiverList().value != null }
        assertEquals(listOf("Mom", "Dad"), viewModel.getReceiverList().value!!.map { it.receiverName })
        assertEquals(true, viewModel.getSender().value!!.isPhoneAuthSuccess)

        // Blank once trimmed. The refusal comes through the int events rather than the toast
        // events, and it arrives before any idling, which is why notices is checked without
        // waiting.
        viewModel.updateSendingMessage("   ")
        viewModel.saveNotification()
        assertEquals(listOf(R.string.emergency_toast_input_message), notices)

        viewModel.updateSendingMessage("Please call me")
        viewModel.saveNotification()
        idleUntil { toasts.isNotEmpty() }
        assertEquals(listOf(R.string.emergency_save_complete), toasts)
        val saved = StandInServer.store.read("/v1/notification/emergencynotification", emptyMap())!!.asJsonObject
        assertEquals("Please call me", saved["emergencyMessageContent"].asString)
        // Both loaded receivers are sent back together with the new message.
        assertEquals(2, saved["emergencyReceiverList"].asJsonArray.size())
    }

    /**
     * The h1280dp qualifier gives a tall screen, so both receiver rows are laid out without
     * scrolling.
     */
    @Test
    @Config(qualifiers = "h1280dp")
    fun eachReceiverRowShowsItsNameAndNumber() {
        StandInServer.start()
        val activity = ScreenKit.start(EmergencyActivity::class.java, Intent(ScreenKit.app, EmergencyActivity::class.java))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Keeps only the texts that contain either name. The number check then keeps only digits,
        // so separators in the displayed number do not matter.
        val rows = { ScreenKit.texts(list).filter { "Mom" in it || "Dad" in it } }
        ScreenKit.until { rows().size == 2 }
        assertEquals(listOf("01033334444", "01055556666"), rows().map { it.filter(Char::isDigit) })
        assertTrue("Mom" in rows()[0] && "Dad" in rows()[1])
    }
}
