/*
 * Opens the call feature's smaller screens under Robolectric through the intent builders each
 * screen exposes, then drives their views directly with clicks, tab selection and permission
 * results. Each test reads the outcome from the Robolectric shadow: whether the activity is
 * finishing, its result code and its result extras. The data-binding test inflates a layout
 * through DataBindingUtil, checks that the generated binding class comes back and binds an item
 * variable. Permissions are granted on the application shadow before a screen is built, so the
 * screen sees them when it starts.
 */
package com.skt.nugumobilecall.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.skt.nugumobilebase.widget.BaseViewPager
import com.skt.nugumobilebase.widget.CommonTabLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.binding.HolderVoiceConferenceSectionSubheaderCompanyContactBindingImpl
import com.skt.nugumobilecall.ui.guide.CallGuideActivity
import com.skt.nugumobilecall.ui.guide.CallGuideFragment
import com.skt.nugumobilecall.ui.guide.callGuideIntent
import com.skt.nugumobilecall.ui.popup.NuguCallPopupActivity
import com.skt.nugumobilecall.ui.popup.callPopupIntent
import com.skt.nugumobilecall.ui.start.NuguCallPermissionActivity
import com.skt.nugumobilecall.ui.start.PermissionInfoActivity
import com.skt.nugumobilecall.ui.start.entryFlowPermissionRequestIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CallScreensTest {
    /**
     * This is a getter, so each access returns the current test's application rather than one
     * captured when the class was built.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun popupShowsItsTextAndReturnsThePickedButton() {
        val controller = Robolectric.buildActivity(NuguCallPopupActivity::class.java, context.callPopupIntent("Line busy", positive = "Retry")).setup()
        // The popup activity shows its text in an InputDialog, taken as the latest dialog
        // Robolectric recorded.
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
        assertTrue(binding is HolderVoiceConferenceSectionSubheaderCompanyContactBindingImpl)
        // setVariable returns true only when the binding declares that variable, so this also
        // proves the layout binds BR.item.
        assertTrue(binding.setVariable(com.skt.nugumobilecall.BR.item, "Sales"))
        // Bindings apply lazily, and executePendingBindings forces the text onto the view before
        // it is read.
        binding.executePendingBindings()
        assertEquals("Sales", ((binding.root as ViewGroup).getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun permissionInfoListsOnlyMissingPermissionsAndConfirms() {
        // Only RECORD_AUDIO is granted, so the mic row must be hidden while the call and contacts
        // rows stay visible.
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(PermissionInfoActivity::class.java).setup().get()

        assertEquals(View.GONE, activity.findViewById<View>(R.id.micPermission).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.callPermission).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.contactsPermission).visibility)

        activity.findViewById<View>(R.id.confirmButton).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun guideShowsOneTabPerTopicAndLoadsTheTopicsPage() {
        val guide = Robolectric.buildActivity(CallGuideActivity::class.java, context.callGuideIntent()).setup().get()
        val tabs = guide.findViewById<CommonTabLayout>(R.id.tabLayout)
        // Labels are read in tab index order, which fixes both the set of topics and their order.
        assertEquals(listOf("NUGU call", "Tips", "Cautions"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        tabs.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, guide.findViewById<BaseViewPager>(R.id.viewPager).currentItem)
        // The pager may keep several CallGuideFragment pages created, so the resumed one is taken
        // as the selected page.
        val page = guide.supportFragmentManager.fragments.filterIsInstance<CallGuideFragment>().first { it.isResumed }
        // The WebView shadow records the last URL loaded, which must end with the CAUTION type's
        // path, the topic at tab index 2.
        assertTrue(shadowOf(page.getWebView()).lastLoadedUrl.endsWith(CallGuideFragment.Type.CAUTION.path))
    }

    @Test
    fun permissionRequestReturnsOkOnlyWhenEveryPermissionIsGranted() {
        val asked = Robolectric.buildActivity(NuguCallPermissionActivity::class.java,
            context.entryFlowPermissionRequestIntent(arrayOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS))).setup().get()
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(asked).lastRequestedPermission.requestedPermissions.last())
        // A single denied permission in the result gives RESULT_CANCELED even though the other was
        // granted.
        asked.onRequestPermissionsResult(shadowOf(asked).lastRequestedPermission.requestCode,
            arrayOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS), intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        assertTrue(asked.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(asked).resultCode)

        shadowOf(context as Application).grantPermissions(Manifest.permission.CALL_PHONE)
        // With every requested permission already granted, the screen finishes with RESULT_OK
        // during setup, with no result callback.
        val granted = Robolectric.buildActivity(NuguCallPermissionActivity::class.java,
            context.entryFlowPermissionRequestIntent(arrayOf(Manifest.permission.CALL_PHONE))).setup().get()
        assertTrue(granted.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(granted).resultCode)
    }
}
