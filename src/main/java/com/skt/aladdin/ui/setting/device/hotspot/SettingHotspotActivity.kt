/*
 * Shows, saves and deletes the hotspot name and password for one device. onCreate looks the device
 * up by the id extra, and only after it is found does it wire the views, subscribe to the view
 * model's streams and request the current hotspot info. Save and delete requests go to
 * HotspotViewModel, and its result streams update the inputs, the buttons and cachedSsid and
 * cachedSsidPassword. Those cached values decide when Done is enabled, and each successful save or
 * delete sets an OK result whose intent carries the hotspot name.
 */
package com.skt.aladdin.ui.setting.device.hotspot

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.aladdin.R
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.setting.device.hotspot.banner.HotspotBannerAdapter
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.checkAndHideIME
import com.skt.nugumobilebase.ui2.observeIMEVisibility
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.setPasswordVisibility
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.SettingsIntents
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_setting_hotspot.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingHotspotActivity : LostDeviceActivity() {
    private val viewModel: HotspotViewModel by viewModel()
    /**
     * Despite its name, this is a DeviceRepository built lazily through its constructor reference.
     */
    private val deviceViewModel by lazy(::DeviceRepository)
    /**
     * Assigned only when the lookup in onCreate finds the device; setupViews and every save,
     * delete and load call run after that, so none of them sees it uninitialized.
     */
    private lateinit var device: UserDevice
    /**
     * The values last known to be stored on the device; the text-change check compares the inputs
     * against them, and a successful delete resets them to empty.
     */
    private var cachedSsid = ""
    private var cachedSsidPassword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_setting_hotspot)
        // A missing extra becomes an empty id and goes through the same lookup, so an unknown
        // device ends in the not-found popup.
        val deviceId = intent.getStringExtra("extra_device_id") ?: ""
        // take(1) configures the screen from the first emission only, so later device updates
        // cannot rerun setupViews and stack duplicate subscriptions.
        deviceViewModel.observeDeviceById(deviceId)
            .take(1)
            .subscribe({
                val dev = it.value
                if (dev != null) {
                    device = dev
                    setupViews()
                    observeViewModel()
                    loadHotspot()
                } else {
                    // The activity finishes once the popup completes successfully.
                    showCommonPopup(
                        getString(R.string.setting_device_info_not_found_device),
                        null
                    ).subscribeBy(onSuccess = {
                        finish()
                    }).addTo(destroyDisposables)
                }
            }, ::handleErrorAndFinish).addTo(destroyDisposables)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack {
            finish()
        }
    }

    private fun saveHotspot() {
        val newSsid = etHotspotName.text.toString()
        val newSsidPassword = etHotspotPassword.text.toString()
        viewModel.createHotspot(newSsid, newSsidPassword, device)
    }

    private fun deleteHotspot() {
        viewModel.deleteHotspot(device)
    }

    private fun loadHotspot() {
        viewModel.loadHotspotInfo(device)
    }

    private fun observeViewModel() {
        // The callback given to the progress dialog finishes the activity.
        val progressDialog = createProgressDialog {
            finish()
        }
        observe(viewModel.progressState) { it ?: return@observe;
            setDialogShowing(progressDialog, it)
        }
        observe(viewModel.hotspotInfo) { it ?: return@observe;
            val ssid = it.ssid
            // An empty or null ssid leaves the inputs, the caches and the delete button untouched.
            if (!ssid.isNullOrEmpty()) {
                // The cache is set before setText, so the text change it triggers compares equal.
                // For example, info "Home"/"1234" fills both fields, and Done stays disabled.
                cachedSsid = ssid
                etHotspotName.apply {
                    setText(ssid)
                    setSelection(ssid.length)
                }
                cachedSsidPassword = it.ssidPw ?: ""
                etHotspotPassword.apply {
                    setText(it.ssidPw ?: "")
                    setSelection(it.ssidPw?.length ?: 0)
                }
                btnHotspotSetDelete.visibility = View.VISIBLE
            }
        }
        observe(viewModel.hotspotError) { it?.let(::handleErrorAndFinish) }
        // Emits the saved (ssid, password) pair after a successful create.
        observe(viewModel.ssidInfo) { it ?: return@observe;
            Toast.makeText(this, R.string.setting_hotspot_set_success_msg, Toast.LENGTH_SHORT).show()
            val ssid = it.first
            val ssidPw = it.second
            cachedSsid = ssid
            cachedSsidPassword = ssidPw
            // The inputs do not change here, so the text-change check does not rerun; Done is
            // disabled directly until the user edits again.
            btnHotspotSetDone.isEnabled = false
            btnHotspotSetDelete.isEnabled = true
            btnHotspotSetDelete.visibility = View.VISIBLE

            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("extra_hotspot_name", ssid)
            })
        }

        observe(viewModel.deleteError) { it ?: return@observe;
            showCommonPopup(R.string.setting_hotspot_set_fail_msg, null)
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
        }
        observe(viewModel.deleteResult) { it ?: return@observe;
            // The caches are cleared before the fields, so the resulting text changes see a blank
            // name and keep Done disabled.
            cachedSsid = ""
            cachedSsidPassword = ""
            etHotspotName.setText("")
            etHotspotPassword.setText("")
            // An empty name in the result tells the caller that the hotspot was removed.
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("extra_hotspot_name", "")
            })
            btnHotspotSetDelete.isEnabled = false
            btnHotspotSetDelete.setVisibility(View.GONE)
        }
        observe(viewModel.getErrors()) { it ?: return@observe;
            processCommonError(it)
        }
    }

    private fun setupViews() {
        // hotspot banner
        vpHotspotBanner.adapter = HotspotBannerAdapter()
        (vpHotspotBanner.adapter as HotspotBannerAdapter).bannerObservable
            .subscribe {
                SettingsIntents.openTetheringSettings(this)
            }.addTo(destroyDisposables)

        // input
        RxCompoundButton.checkedChanges(checkboxShowPassword).subscribe {
            etHotspotPassword.setPasswordVisibility(it)
        }.addTo(destroyDisposables)

        btnHotspotSetDone.singleClick().subscribe {
            saveHotspot()
        }.addTo(destroyDisposables)

        btnHotspotSetDelete.singleClick()
            .subscribe {
                showCommonPopup(
                    R.string.setting_hotspot_delete_confirm_msg,
                    R.string.common_cancel,
                    R.string.common_delete)
                    .subscribeBy(onSuccess = {
                        when (it) {
                            // Only the positive button deletes; cancelling or any other result
                            // does nothing.
                            InputDialog.DialogButton.POSITIVE -> {
                                deleteHotspot()
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    }).addTo(destroyDisposables)
            }.addTo(destroyDisposables)

        Observables.combineLatest(
            RxTextView.textChanges(etHotspotName),
            RxTextView.textChanges(etHotspotPassword),
        ).subscribe {
            val name = it.first
            val password = it.second
            val isNotEmpty = name.isNotBlank()
            // Done needs a non-blank name and at least one field differing from the cache. With
            // the cache "Home"/"1234", changing the password to "12345" enables Done; a name of
            // only spaces disables it whatever the password is.
            btnHotspotSetDone.isEnabled = (password.toString() != cachedSsidPassword || name.toString() != cachedSsid) && isNotEmpty
        }.addTo(destroyDisposables)

        // hide the bottom button layer while the root reports visible
        layerHotspotRoot
            .observeIMEVisibility()
            .doOnNext {
                // True means the keyboard is reported visible, so the bottom layer with the
                // buttons is hidden until it closes.
                layerBottomSet.visibility = when (it) {
                    true -> View.GONE
                    false -> View.VISIBLE
                }
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A touch may hide the keyboard first; the event is still passed on normally, so touch
        // handling is unchanged.
        checkAndHideIME(event)

        return super.dispatchTouchEvent(event)
    }
}
