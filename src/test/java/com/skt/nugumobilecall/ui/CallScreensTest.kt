package com.skt.nugumobilecall.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.skt.nugumobilecall.binding.SingleTextBinding3
import org.robolectric.RuntimeEnvironment
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.ui.popup.NuguCallPopupActivity
import com.skt.nugumobilecall.ui.popup.callPopupIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CallScreensTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun popupShowsItsTextAndReturnsThePickedButton() {
        val controller = Robolectric.buildActivity(NuguCallPopupActivity::class.java, context.callPopupIntent("Line busy", positive = "Retry")).setup()
        val dialog = ShadowDialog.getLatestDialog() as InputDialog
        assertEquals("Line busy", dialog.findViewById<TextView>(R.id.contentTextView)!!.text.toString())

        dialog.findViewById<TextView>(R.id.positiveButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val activity = controller.get()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("POSITIVE", shadowOf(activity).resultIntent.getStringExtra("result_action"))
    }

    @Test
    fun callBindingsAreFoundThroughTheAppMapperAndShowTheirItem() {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), R.layout.holder_voice_conference_section_subheader_company_contact, null, false)
        assertTrue(binding is SingleTextBinding3)
        assertTrue(binding.setVariable(com.skt.nugumobilecall.BR.item, "Sales"))
        binding.executePendingBindings()
        assertEquals("Sales", ((binding.root as ViewGroup).getChildAt(0) as TextView).text.toString())
    }
}
