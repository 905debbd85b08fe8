/*
 * Exercises the device settings screens one at a time against StandInServer, building each
 * activity straight from its own intent helper. Before every test the server is started, the
 * process-wide picture store is cleared, and the device list is fetched once and waited on. Most
 * tests drive a screen through clicks, then use a private until to wait for the server store to
 * hold the expected request fields, which they read through stored. After every test the build
 * type is set back to RELEASE. The last test checks DeviceAppLauncher's intents directly, with no
 * screen.
 */
package com.skt.aladdin.ui.setting.device

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.device2.DeviceAppLauncher
import com.skt.aladdin.ui.gallery.model.ImageInfo
import com.skt.aladdin.ui.image.cache.process.ImageInfoStore
import com.skt.aladdin.ui.setting.device.devicelist.SettingDeviceListActivity
import com.skt.aladdin.ui.setting.device.devicelist.settingDeviceListActivity
import com.skt.aladdin.ui.setting.device.hotspot.SettingHotspotActivity
import com.skt.aladdin.ui.setting.device.hotspot.settingHotspotIntent
import com.skt.aladdin.ui.setting.device.info.SettingDeviceInfoActivity
import com.skt.aladdin.ui.setting.device.info.createSettingDeviceInfoIntent
import com.skt.aladdin.ui.setting.device.theme.edit.ImageEditActivity
import com.skt.aladdin.ui.setting.device.theme.edit.imageEditIntent
import com.skt.aladdin.ui.setting.device.theme.gallery.ThemeGalleryActivity
import com.skt.aladdin.ui.setting.device.theme.gallery.themeGalleryIntent
import com.skt.aladdin.ui.setting.device.theme.list.ThemeListActivity
import com.skt.aladdin.ui.setting.device.theme.list.themeListIntent
import com.skt.aladdin.ui.setting.device.theme.slideshow.ThemeSlideShowActivity
import com.skt.aladdin.ui.setting.device.theme.slideshow.themeSlideShowTimeIntent
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.widget.InputDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import standin.StandInServer
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** The device settings screens against the stand-in server, each started from its own intent. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsTest {
    /**
     * A getter, so each use reads the application of the test that is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun devices() {
        StandInServer.start()
        // the picked pictures live in a process-wide store: each test starts with none
        ImageInfoStore.clearHistory()
        // test() subscribes a test observer. The wait ends on either a value or an error, so a
        // failed fetch does not stop setup at this point.
        val fetch = DeviceManager.fetchDeviceList().test()
        until { fetch.valueCount() + fetch.errorCount() > 0 }
    }

    /**
     * Polls up to 15000 ms of wall-clock time while advancing the main looper, and the final check
     * fails the test on a timeout.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            // clicks pass singleClick's 200 ms gate once the main looper's clock moves on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Returns the string value of one field of the stored request body. It returns null when
     * nothing is stored at path, when the field is absent, or when the field holds JSON null;
     * takeUnless keeps asString from being called on JsonNull, which would throw.
     */
    private fun stored(path: String, field: String) = StandInServer.store.read(path, emptyMap())?.asJsonObject?.get(field)?.takeUnless { it.isJsonNull }?.asString

    @Test
    fun deviceListOpensTheInfoOfTheTappedDevice() {
        val activity = Robolectric.buildActivity(SettingDeviceListActivity::class.java, app.settingDeviceListActivity()).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvMain)
        // Waits until exactly one device row is laid out as a child of the list.
        until { list.childCount == 1 }
        // startsWith allows further text after the name in the same view.
        assertTrue(list.getChildAt(0).findViewById<TextView>(R.id.tvDeviceName).text.startsWith("Living room"))

        list.getChildAt(0).performClick()
        // the screen's first start is its location permission request
        val started = mutableListOf<Intent>()
        // Each round drains every started intent into started. The permission request has no
        // component, so the loop keeps going until some intent names an activity.
        until { started += generateSequence { shadowOf(activity).nextStartedActivity }; started.any { it.component != null } }
        // Takes the first explicit intent and skips the permission requests before it.
        val next = started.first { it.component != null }
        assertEquals(SettingDeviceInfoActivity::class.java.name, next.component?.className)
        // The tapped device's id travels to the info screen as an extra.
        assertEquals("device-1", next.getStringExtra("extra_setting_device_info_device_id"))
    }

    /** The build type that a test set (robolectric.properties lets it be set) goes back to the code's own. */
    @After
    fun releaseBuild() = ReflectionHelpers.setStaticField(BuildEnvironment::class.java, "buildType", BuildEnvironment.BuildType.RELEASE)

    @Test
    fun deviceIsRenamedFromItsInfoScreen() {
        // as a QA build, whose info screen also shows the SDK version that the server sent
        ReflectionHelpers.setStaticField(BuildEnvironment::class.java, "buildType", BuildEnvironment.BuildType.QA)
        // The device id passed in the intent decides which device's info the screen loads.
        val activity = Robolectric.buildActivity(SettingDeviceInfoActivity::class.java, app.createSettingDeviceInfoIntent("device-1")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvDeviceInfo)
        until { list.childCount > 0 }
        // The first row holds the editable name field and its edit button.
        val nameRow = list.getChildAt(0)
        val name = nameRow.findViewById<EditText>(R.id.deviceName)
        assertEquals("Living room", name.text.toString())

        // The first click starts editing. The second click, after the new text is entered, submits
        // it, as the stored request then shows.
        nameRow.findViewById<View>(R.id.editBtn).performClick()
        name.setText("Kitchen")
        nameRow.findViewById<View>(R.id.editBtn).performClick()
        until { stored("/v1/setting/devices/name", "deviceNickName") == "Kitchen" }
        // The rename request carries the device id alongside the new name.
        assertEquals("device-1", stored("/v1/setting/devices/name", "deviceId"))
        // The SDK version row is at the end of the list. Scrolling there gets it bound so that
        // findViewById can reach it.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        until { list.findViewById<TextView>(R.id.tvDeviceSdkVersion)?.text?.contains("1.4.0") == true }
    }

    @Test
    fun ownPhotosThemeIsChosenFromTheThemeList() {
        // The device id and its device type code are the intent's arguments.
        val activity = Robolectric.buildActivity(ThemeListActivity::class.java, app.themeListIntent("device-1", "DVC_SPK_NU300")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvMain)
        // the two photos on the server, the add-photo row and the information row
        until { list.adapter?.itemCount == 4 }

        // Entering edit mode brings up the bottom button bar, which the next wait checks before
        // its complete button is clicked.
        activity.findViewById<View>(R.id.layerThemeListEdit).performClick()
        until { activity.findViewById<View>(R.id.layerThemeListBottomButton).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.btnThemeListComplete).performClick()
        // The sync request switches the home theme on, and its target is the user-photo theme.
        until { stored("/v1/setting/userDeviceHomeThemes/sync", "switchHomeTheme") == "true" }
        assertEquals("USER_PHOTO", stored("/v1/setting/userDeviceHomeThemes/sync", "targetHomeTheme"))
        // toString gives compact JSON, so the photo ids are compared as a serialised array in
        // stored order.
        assertEquals("[\"photo-1\",\"photo-2\"]", StandInServer.store.read("/v1/customer/userDeviceHomeThemePhotos", emptyMap())!!.asJsonObject["fileIds"].toString())
    }

    @Test
    fun slideShowIntervalIsSavedAndReturned() {
        val activity = Robolectric.buildActivity(ThemeSlideShowActivity::class.java, app.themeSlideShowTimeIntent("device-1")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvMain)
        // Waits until the adapter holds six items before clicking the third child.
        until { list.adapter?.itemCount == 6 }

        // The child at index 2 is the choice whose value is 60, as the two asserts below show.
        list.getChildAt(2).performClick()
        until { shadowOf(activity).resultCode == Activity.RESULT_OK }
        // getIntExtra returns -1 only when the extra is missing.
        assertEquals(60, shadowOf(activity).resultIntent.getIntExtra("extra_slide_show_time", -1))
        // asString reads a JSON number as its text, so the stored 60 compares equal to "60".
        assertEquals("60", stored("/v1/setting/userDeviceHomeThemes/slideShowIntervalSync", "intervalInSeconds"))
    }

    @Test
    fun hotspotNameAndPasswordAreSaved() {
        val activity = Robolectric.buildActivity(SettingHotspotActivity::class.java, app.settingHotspotIntent("device-1")).setup().get()
        val done = activity.findViewById<View>(R.id.btnHotspotSetDone)
        activity.findViewById<EditText>(R.id.etHotspotName).setText("Nugu-AP")
        activity.findViewById<EditText>(R.id.etHotspotPassword).setText("12345678")
        // Waits for the screen to enable the done button after both fields are filled.
        until { done.isEnabled }

        done.performClick()
        until { stored("/v1/setting/hotspot/ssid", "ssid") == "Nugu-AP" }
        assertEquals("12345678", stored("/v1/setting/hotspot/ssid", "ssidPw"))
        // The saved name is also passed back to the caller through the result intent.
        until { shadowOf(activity).resultIntent?.getStringExtra("extra_hotspot_name") == "Nugu-AP" }

        // once deleted, the same name and password can be saved again
        StandInServer.store.set("/v1/setting/hotspot/ssid/device-1", "{}")
        // Deleting asks for confirmation in an InputDialog.
        activity.findViewById<View>(R.id.btnHotspotSetDelete).performClick()
        // The wait checks the dialog's type, so a dialog of another kind does not end it.
        until { ShadowDialog.getLatestDialog() is InputDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        // An empty name in the result intent tells the caller the hotspot was removed.
        until { shadowOf(activity).resultIntent?.getStringExtra("extra_hotspot_name") == "" }
        activity.findViewById<EditText>(R.id.etHotspotName).setText("Nugu-AP")
        activity.findViewById<EditText>(R.id.etHotspotPassword).setText("12345678")
        // The same name and password enable done again after the delete.
        until { done.isEnabled }
    }

    @Test
    fun galleryPicturesArePickedInOrderForTheThemeList() {
        // the phone's pictures: a media provider holding two images
        val pictures = object : ContentProvider() {
            override fun onCreate() = true
            // Every query returns the same two rows, whatever the uri, selection or order. Each
            // requested column is filled by its name, and unknown columns get null.
            override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
                MatrixCursor(projection).apply {
                    // Ids 1 and 2 in that order, titled beach and forest, each with a data path
                    // built from its title and a size of 10.
                    listOf(1L to "beach", 2L to "forest").forEach { (id, title) ->
                        addRow(projection!!.map { column ->
                            when (column) { "_id" -> id; "title" -> title; "_data" -> "/sdcard/$title.jpg"; "_size" -> 10L; else -> null }
                        }.toTypedArray())
                    }
                }
            // The remaining operations do nothing and return null or 0.
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        }
        // Registers the provider under the media store's authority, so content resolver queries to
        // that authority reach it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, pictures)
        // The storage read permission is granted before the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)

        val activity = Robolectric.buildActivity(ThemeGalleryActivity::class.java, app.themeGalleryIntent("device-1", 0)).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rvMain)
        // Both pictures must be bound as grid children before they are tapped.
        until { grid.childCount == 2 }
        // Child 1 is tapped first and child 0 second, giving them selection numbers 1 and 2. The
        // idle after each tap runs that click's handling before the next one.
        grid.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        grid.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Select finishes the screen, and the picks are then read from ImageInfoStore.
        activity.findViewById<View>(R.id.btnThemeGallerySelect).performClick()
        until { activity.isFinishing }
        // Sorting by selection number makes this a check on pick order rather than list order.
        assertEquals(listOf("forest" to 1, "beach" to 2), ImageInfoStore.imageInfoList.sortedBy { it.selectedNumber }.map { it.title to it.selectedNumber })
    }

    @Test
    fun pictureCropIsKeptForTheThemeList() {
        // Writes a real 64 by 40 PNG into the cache directory, so the edit screen has an image
        // file to decode.
        val file = File(app.cacheDir, "beach.png").also { ImageIO.write(BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", it) }
        val picture = ImageInfo(7L, file.path, "beach", file.length(), 250, isSelected = true, selectedNumber = 1)
        // The edit screen's result is read back from this store entry.
        ImageInfoStore.updateList(listOf(picture))

        val activity = Robolectric.buildActivity(ImageEditActivity::class.java, app.imageEditIntent("device-1", picture)).setup().get()
        // Waits until the image has been decoded into the view before applying.
        until { activity.findViewById<ImageView>(R.id.givImage).drawable != null }
        activity.findViewById<View>(R.id.btnImageEditApply).performClick()
        until { activity.isFinishing }
        // single() also checks that the store still holds exactly one picture.
        assertTrue(ImageInfoStore.imageInfoList.single().imageEditInfo?.cropRect != null)
    }

    @Test
    fun otpAndStorePagesFollowTheDevicesApp() {
        // Each device type maps to a setting intent with its own link scheme.
        assertEquals("tmap", DeviceAppLauncher.getOtpSettingIntent(DeviceType.TMAP_ANDROID)?.data?.scheme)
        assertEquals("tmapjlr", DeviceAppLauncher.getOtpSettingIntent(DeviceType.TMAP_JLR_IOS)?.data?.scheme)
        // NU300 has no OTP setting intent.
        assertNull(DeviceAppLauncher.getOtpSettingIntent(DeviceType.NU300))
        // The launch intent's data string names the app's package.
        assertTrue(DeviceAppLauncher.getAppLaunchIntent(DeviceType.TMAP_JLR_ANDROID)!!.dataString!!.contains("com.tmapforjlr.android"))
        // APP_ANDROID has no launch intent.
        assertNull(DeviceAppLauncher.getAppLaunchIntent(DeviceType.APP_ANDROID))
    }
}
