/*
 * Resolves the intents the app builds against its own manifest and checks that each reaches the
 * expected activity. Scheme links and the login intent must go to NuguSchemeActivity, and
 * AppLinkIntentHelper's intents must go to their screens. Each service name must map to its
 * service activity, and the declared activity list must hold no name twice.
 */
package com.skt.aladdin.applink

import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.skt.aladdin.ui.NuguSchemeActivity
import com.skt.aladdin.ui.common.activity.CommonWebActivity
import com.skt.aladdin.ui.deviceconnection.ui.ready.DeviceConnectionReadyActivity
import com.skt.aladdin.ui.deviceconnection.ui.tmapotp.DeviceConnectionTmapOtpActivity
import com.skt.aladdin.ui.services.alarm.activity.AlarmActivity
import com.skt.aladdin.ui.services.audiobook.activity.AudioBookActivity
import com.skt.aladdin.ui.services.calendar.GoogleCalendarActivity
import com.skt.aladdin.ui.services.celeb.NuguCelebActivity
import com.skt.aladdin.ui.services.emergency.EmergencyActivity
import com.skt.aladdin.ui.services.food.bbq.BbqActivity
import com.skt.aladdin.ui.services.food.domino.DominoActivity
import com.skt.aladdin.ui.services.history.dictionary.DictionaryActivity
import com.skt.aladdin.ui.services.history.encyclopedia.EncyclopediaActivity
import com.skt.aladdin.ui.services.history.recipe.RecipeActivity
import com.skt.aladdin.ui.services.music.contentprovider.bugs.BugsActivity
import com.skt.aladdin.ui.services.music.contentprovider.flo.FloActivity
import com.skt.aladdin.ui.services.music.contentprovider.melonchild.MelonChildActivity
import com.skt.aladdin.ui.services.myqna.MyQnaActivity
import com.skt.aladdin.ui.services.navigation.activity.NavigationActivity
import com.skt.aladdin.ui.services.podcast.activity.PodcastActivity
import com.skt.aladdin.ui.services.radio.RadioActivity
import com.skt.aladdin.ui.services.shopping.cjo.CjoActivity
import com.skt.aladdin.ui.services.shopping.skstoa.SkstoaActivity
import com.skt.aladdin.ui.services.starbucks.StarbucksActivity
import com.skt.aladdin.ui.ticket.purchase.TicketPurchaseActivity
import com.skt.nugumobilebase.common.DeepLinkUtils
import com.skt.nugumobilebase.ui2.startLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each link or action the app sends reaches its screen through the manifest, and each screen is declared once. */
@RunWith(RobolectricTestRunner::class)
class ManifestLinksTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns the name of the activity the manifest resolves the intent to, or null when nothing
     * matches. A null intent throws.
     */
    private fun screen(intent: Intent?) = app.packageManager.resolveActivity(intent!!, 0)?.activityInfo?.name

    private fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link))

    @Test
    fun everyLinkTheAppSendsReachesItsScreen() {
        var login: Intent? = null
        // A ContextWrapper that records the intent instead of starting it captures what
        // startLoginActivity sends.
        object : ContextWrapper(app) { override fun startActivity(intent: Intent) { login = intent } }.startLoginActivity()
        val scheme = listOf(login, view("nugu://open_page/redirect?link=nugu://service_detail/melon?requestAction=setting"),
            view("nugu://home_grid/device_controller/text_command?requestAction=text"), view("nugu://device_settings/registration?from=tmap"))
        // The link's text is the failure message, so a failing entry names itself.
        scheme.forEach { assertEquals(it?.dataString, NuguSchemeActivity::class.java.name, screen(it)) }

        assertEquals(DeviceConnectionTmapOtpActivity::class.java.name, screen(AppLinkIntentHelper.createIntentForUrl("nugu://open_page/tmap_otp?otp=1234")))
        // The registration link is first resolved to its redirect target, and that target must
        // open the ready screen.
        val ready = DeepLinkUtils.resolveRedirect(Uri.parse("nugu://device_settings/registration?from=tmap")).toString()
        assertEquals(DeviceConnectionReadyActivity::class.java.name, screen(AppLinkIntentHelper.createIntentForUrl(ready)))
        // web_url carries a relative path with its own query.
        assertEquals(CommonWebActivity::class.java.name, screen(view("nugu://service_detail/common_web?web_url=/v2/btv/intro.html?requestAction=setting")))
        // billing_url is likewise a relative path.
        assertEquals(TicketPurchaseActivity::class.java.name, screen(view("nugu://nugu_ticket/purchase?billing_url=/v2/ticket/buy")))

        // Pairs each service key of a service_detail link with the activity that must open it. The
        // key is the failure message.
        mapOf(
            "alarm" to AlarmActivity::class, "audio" to AudioBookActivity::class, "google" to GoogleCalendarActivity::class,
            "nugu_celeb" to NuguCelebActivity::class, "notification" to EmergencyActivity::class, "bbq" to BbqActivity::class,
            "domino" to DominoActivity::class, "translation" to DictionaryActivity::class, "wiki" to EncyclopediaActivity::class,
            "recipe" to RecipeActivity::class, "bugs" to BugsActivity::class, "music_mate" to FloActivity::class,
            "mln_chl" to MelonChildActivity::class, "myqna" to MyQnaActivity::class, "navi" to NavigationActivity::class,
            "podcast" to PodcastActivity::class, "radio" to RadioActivity::class, "cjo" to CjoActivity::class,
            "skstoa" to SkstoaActivity::class, "starbucks" to StarbucksActivity::class,
        ).forEach { (service, target) ->
            assertEquals(service, target.java.name, screen(AppLinkIntentHelper.createIntentForUrl("nugu://service_detail/$service?requestAction=open")))
        }

        // Lists the class name of every activity the package declares.
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!.map { it.name }
        // Counts each name and keeps those seen more than once. An empty map means no duplicates;
        // otherwise the failure shows each duplicate with its count.
        assertEquals(emptyMap<String, Int>(), declared.groupingBy { it }.eachCount().filterValues { it > 1 })
    }
}
