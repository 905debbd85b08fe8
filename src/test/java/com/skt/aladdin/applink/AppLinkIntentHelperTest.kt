/*
 * Checks AppLinkIntentHelper on four links. A redirect yields the decoded link it carries, and a
 * one-time-password page gets an ACTION_RUN intent with a device type code. An event link and an
 * unknown scheme both yield null.
 */
package com.skt.aladdin.applink

import android.content.Intent
import com.skt.aladdin.ui.home.model.AppLink
import com.skt.nugumobilebase.device.data.DeviceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The links home cards and the menu panel open: a redirect opens the link it carries, a T map OTP page gets its device type, the rest opens nothing. */
@RunWith(RobolectricTestRunner::class)
class AppLinkIntentHelperTest {
    @Test
    fun linksOpenTheirTargetAndIncompleteOnesNothing() {
        // The link parameter is percent-encoded, and the intent data is its decoded form.
        val redirect = AppLink(appLinkType = AppLink.AppLinkType.DEEPLINK, url = "nugu://open_app/redirect?link=nugu%3A%2F%2Fservice_detail%2Fmelon")
        assertEquals("nugu://service_detail/melon", AppLinkIntentHelper.createIntentForAppLink(redirect)?.dataString)

        val otp = AppLinkIntentHelper.createIntentForUrl("nugu://open_page/tmap_otp")
        assertEquals(Intent.ACTION_RUN, otp?.action)
        assertEquals(DeviceType.TMAP_ANDROID.deviceTypeCode, otp?.data?.getQueryParameter("device_type_code"))

        // An EVENT link without a URL gives no intent.
        assertNull(AppLinkIntentHelper.createIntentForAppLink(AppLink(appLinkType = AppLink.AppLinkType.EVENT)))
        assertNull(AppLinkIntentHelper.createIntentForUrl("ftp://example/file"))
    }
}
