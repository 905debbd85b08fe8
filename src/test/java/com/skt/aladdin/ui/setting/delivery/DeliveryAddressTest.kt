/*
 * Takes a delivery address through registration and then deletion against StandInServer. The
 * register screen is filled in and receives a search result through receiveResult, as if the
 * address search screen had returned it. Its submit button is tapped twice: once before and once
 * after the phone number is verified. The stored address list is read back after each step.
 * Finally the detail screen deletes the first address through its confirm dialog.
 */
package com.skt.aladdin.ui.setting.delivery

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.ui.menu.delivery.DeliveryMenu
import com.skt.aladdin.ui.setting.delivery.common.model.AddressSearchItem
import com.skt.aladdin.ui.setting.delivery.detail.DeliveryDetailActivity
import com.skt.aladdin.ui.setting.delivery.detail.settingDeliveryDetailIntent
import com.skt.aladdin.ui.setting.delivery.register.DeliveryRegisterActivity
import com.skt.aladdin.ui.setting.delivery.register.settingDeliveryRegisterIntent
import com.skt.aladdin.ui.setting.delivery.search.settingDeliverySearchIntent
import com.skt.aladdin.ui.setting.rowOf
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
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class DeliveryAddressTest {
    @Before
    fun server() {
        StandInServer.start()
    }

    /**
     * Returns the road addresses in stored order. read with an empty map returns what the store
     * holds at that path; the !! fails the call when nothing is there.
     */
    private fun addresses() = StandInServer.store.read("/v1/setting/userAddresses", emptyMap())!!.asJsonArray.map { it.asJsonObject["roadAddress"].asString }

    /** An address is registered with a verified phone number, then removed from the detail list. */
    @Test
    fun addressIsAddedWithAVerifiedPhoneThenRemoved() {
        val app = RuntimeEnvironment.getApplication()
        val register = Robolectric.buildActivity(DeliveryRegisterActivity::class.java,
            app.settingDeliveryRegisterIntent("Pizza", "SVC_DOMINO")).setup().get()
        register.findViewById<EditText>(R.id.etDeliveryRegisterName).setText("Kim")
        // This tap starts the address search screen, and that intent is what receiveResult pairs
        // the result with.
        register.findViewById<View>(R.id.tvDeliveryRegisterAddress).tap()
        // receiveResult hands this item to the activity as the result of the search intent it
        // started, with RESULT_OK, so the screen takes it as the chosen address.
        shadowOf(register).receiveResult(app.settingDeliverySearchIntent(), Activity.RESULT_OK,
            Intent().putExtra("extra_intent_search_data", AddressSearchItem(roadAddress = "2 Side st", buildingNumber = "2")))
        // the phone number is not verified yet: nothing is sent
        register.findViewById<View>(R.id.btnDeliveryRegister).tap()
        // No request has been sent yet, so the stored list still holds only its single address.
        assertEquals(listOf("1 Main st"), addresses())

        register.findViewById<EditText>(R.id.phoneNumberText).setText("01012345678")
        register.findViewById<View>(R.id.registerPhoneBtn).tap()
        // Waits until the phone request has reached the store before the code is entered.
        until { StandInServer.store.read("/v1/auth/user/phone", emptyMap()) != null }
        register.findViewById<EditText>(R.id.authenticationCodeText).setText("123456")
        register.findViewById<View>(R.id.authenticationCodeConfirmBtn).tap()
        // verified: the request button is done with
        until { !register.findViewById<View>(R.id.registerPhoneBtn).isEnabled }
        register.findViewById<View>(R.id.btnDeliveryRegister).tap()
        // The screen finishes itself after a successful save. The new address is added after the
        // existing one, as the next assert checks.
        until { register.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(register).resultCode)
        assertEquals(listOf("1 Main st", "2 Side st"), addresses())

        // The detail screen is opened for id addr-1 under the same service name and code that the
        // register screen used.
        val detail = Robolectric.buildActivity(DeliveryDetailActivity::class.java,
            app.settingDeliveryDetailIntent("Pizza", "SVC_DOMINO", "addr-1")).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.rvDeliveryDetail)
        // This is the delete area inside the first detail row; it opens a confirm dialog.
        list.rowOf(DeliveryMenu.DELIVERY_DETAIL).findViewById<View>(R.id.layerDeliveryDetailDelete).tap()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The positive button confirms, and the deletion is sent.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).tap()
        // Only the first address is removed; the one registered above remains.
        until { addresses() == listOf("2 Side st") }
    }
}
