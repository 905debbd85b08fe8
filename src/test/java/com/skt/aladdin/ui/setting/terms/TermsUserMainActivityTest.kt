/*
 * Checks the user terms screen. The list is filled from StandInServer with one term, and that
 * term's title is read from the first row. Tapping the row starts an activity whose data URI
 * carries the agreement page path as its web_url query parameter.
 */
package com.skt.aladdin.ui.setting.terms

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ui.setting.row
import com.skt.aladdin.ui.setting.tap
import com.skt.aladdin.ui.setting.until
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class TermsUserMainActivityTest {
    @Before
    fun server() {
        StandInServer.start()
    }

    /** The user's terms come from the server; a row opens that term's agreement page. */
    @Test
    fun termRowOpensItsAgreementPage() {
        val activity = Robolectric.buildActivity(TermsUserMainActivity::class.java, RuntimeEnvironment.getApplication().settingTermsUserIntent()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvTermsUserMain)
        // The wait ends only when the adapter holds exactly one item.
        until { list.adapter?.itemCount == 1 }
        // The title is compared as plain text through toString.
        assertEquals("Location terms", list.row(0).findViewById<TextView>(R.id.tvUserTermsTitle).text.toString())

        list.row(0).tap()
        // peek waits without consuming the intent; nextStartedActivity then takes it.
        until { shadowOf(activity).peekNextStartedActivity() != null }
        // getQueryParameter decodes the value, so the path is compared in its plain form.
        assertEquals("/v2/setting/agreement/modify.html?id=LOCATION",
            shadowOf(activity).nextStartedActivity.data?.getQueryParameter("web_url"))
    }
}
