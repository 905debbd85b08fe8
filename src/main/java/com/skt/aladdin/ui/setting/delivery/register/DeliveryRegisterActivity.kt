package com.skt.aladdin.ui.setting.delivery.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.delivery.address.DeliveryAddressViewModel
import com.skt.aladdin.ui.device.SmsAuthManager
import com.skt.aladdin.ui.setting.delivery.common.model.AddressSearchItem
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUserAddress
import com.skt.aladdin.ui.setting.delivery.search.settingDeliverySearchIntent
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.smsauth.SmsAuthView
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registers a delivery address for the service that settingDeliveryRegisterIntent names: the
 * user's name, a phone number verified by SMS, a road address picked on the address search
 * screen and the detail address. The new address becomes the service's delivery address; the
 * screen then finishes with RESULT_OK, which makes the detail screen reload its list.
 */
class DeliveryRegisterActivity : LostDeviceActivity(), ViewModelHolder<DeliveryAddressViewModel> {

    override val viewModel: DeliveryAddressViewModel by viewModel()
    override val lifecycleOwner: LifecycleOwner get() = this

    // The SMS verification's token travels with the new address as its Sms-Token header.
    private val smsAuth = SmsAuthManager()
    private var phoneVerified = false
    private var address: AddressSearchItem? = null
    private var serviceTypeCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_delivery_register)
        serviceTypeCode = intent.getStringExtra("extra_service_type_code") ?: ""

        findViewById<SmsAuthView>(R.id.smsAuthView).apply {
            smsAuthViewModel = smsAuth
            delivery = true
            serviceTypeCode = this@DeliveryRegisterActivity.serviceTypeCode
            authChangeObservable.subscribe { phoneVerified = it }.addTo(destroyDisposables)
        }
        findViewById<TextView>(R.id.tvDeliveryRegisterAddress).singleClick()
            .subscribe { startActivityForResult(settingDeliverySearchIntent(), REQ_CODE_SEARCH) }
            .addTo(destroyDisposables)
        findViewById<Button>(R.id.btnDeliveryRegister).singleClick()
            .subscribe { register() }
            .addTo(destroyDisposables)

        val progressDialog = createProgressDialog()
        observe(viewModel.progressState) { it ?: return@observe; setDialogShowing(progressDialog, it) }
        observe(viewModel.getErrors()) { processCommonError(it) }
        observe(viewModel.signupDoneLiveData) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
        appBar.toolbar.title = intent.getStringExtra("extra_service_name")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_CODE_SEARCH && resultCode == Activity.RESULT_OK) {
            address = data?.getParcelableExtra("extra_intent_search_data")
            findViewById<TextView>(R.id.tvDeliveryRegisterAddress).text = address?.roadAddress
        }
    }

    /**
     * Sends nothing until the name, the verified phone number and the address are all there.
     */
    private fun register() {
        val item = address ?: return
        val name = findViewById<EditText>(R.id.etDeliveryRegisterName).text.toString()
        if (name.isBlank() || !phoneVerified) return

        viewModel.createUserAddress(
            DeliveryUserAddress(
                administrativeDistrictCode = item.administrativeDistrictCode,
                buildingNumber = item.buildingNumber,
                detailAddress = findViewById<EditText>(R.id.etDeliveryRegisterDetailAddress).text.toString(),
                jibunAddress = item.jibunAddress,
                roadAddress = item.roadAddress,
                roadManagementSerialNumber = item.roadManagementSerialNumber,
                userAddressId = "",
                userName = name,
                userPhoneNumber = findViewById<SmsAuthView>(R.id.smsAuthView).phoneNumber,
                zipNumber = item.zipNumber
            ),
            serviceTypeCode,
            smsAuth.smsToken
        )
    }

    companion object {
        private const val REQ_CODE_SEARCH = 100
    }
}
