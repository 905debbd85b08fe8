/*
 * Shows and edits the voice order settings of one device. onCreate takes the device id from the
 * intent extra or, if that is absent, from the deviceId query parameter of the intent's data URI.
 * It then takes only the first device lookup result. Only when a device is found does it set up
 * the list, the title and the progress and error observers, and ask the view model for device
 * info. Toggle events from the adapter's holders become updateVoiceOrder calls. Every subscription
 * is added to destroyDisposables.
 */
package com.skt.aladdin.ui.setting.voiceorder.info

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.setting.voiceorder.info.adapter.VoiceOrderAdapter
import com.skt.aladdin.ui.setting.voiceorder.info.onoff.VoiceOrderOnOffHolder
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 장치 음성 주문 설정 화면
 */
class SettingVoiceOrderInfoActivity : LostDeviceActivity(), ViewModelHolder<VoiceOrderViewModel> {
    override val lifecycleOwner: LifecycleOwner get() = this

    /**
     * Set only inside the lookup callback. updateTitle checks isInitialized because setupAppBar
     * may run before the device arrives, and it is called from both places so that whichever comes
     * last sets the title.
     */
    private lateinit var device: UserDevice

    override val viewModel: VoiceOrderViewModel by viewModel()

    /**
     * Resolved with this activity passed as the injection parameter.
     */
    private val adapter: VoiceOrderAdapter by inject { parametersOf(this) }

    private val deviceViewModel by lazy { DeviceRepository() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_voice_order_info)

        val deviceId = intent.getStringExtra(EXTRA_SETTING_DEVICE_INFO_DEVICE_ID)
            ?: intent.data?.getQueryParameter("deviceId")

        // take(1) means later changes to the device do not rebuild the screen.
        deviceViewModel.observeDeviceById(deviceId)
            .take(1)
            .subscribe(
                Consumer {
                    val d = it.value
                    if (d != null) {
                        // 장치 정보가 있으면 실행
                        this.device = d
                        initRecyclerView()
                        updateTitle()
                        observePresenterState()
                        // A non-null result from requestDeviceInfo returns early and skips the
                        // not-found popup. A null result falls through to the popup, just as a
                        // missing device does.
                        if (viewModel.requestDeviceInfo(d) != null) return@Consumer
                    }
                    // 그 외에는 팝업 노출 후 종료
                    showCommonPopup(getString(R.string.setting_device_info_not_found_device), null).subscribeBy {
                        finish()
                    }.addTo(destroyDisposables)
                },
                Consumer(this::handleErrorAndFinish)
            ).run {
                addTo(destroyDisposables)
            }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
        updateTitle()
    }

    private fun updateTitle() {
        if (::device.isInitialized) {
            appBarLayout?.toolbar?.title = device.getDeviceConnectionName()
        }
    }

    private fun observePresenterState() {
        // The lambda given to the progress dialog finishes the activity.
        val progressDialog = createProgressDialog { finish() }
        observe(viewModel.progressState) { it ?: return@observe;
            setDialogShowing(progressDialog, it)
        }
        observe(viewModel.getErrors()) { it ?: return@observe;
            processCommonError(it)
        }
    }

    private fun initRecyclerView() {
        findViewById<BaseRecyclerView>(ViewIds.rvMain).run {
            adapter = this@SettingVoiceOrderInfoActivity.adapter

            // 라인 데코레이션
            addItemDecoration(
                LineItemDecoration(this@SettingVoiceOrderInfoActivity)
            )
        }

        // Only holder events carrying a VoiceOrderOnOffHolder.Parameter are forwarded. Each sends
        // the toggled type and its on/off state for this device's id to the view model.
        adapter.holderChanges.subscribe {
            (it.holderData as? VoiceOrderOnOffHolder.Parameter)?.let { p ->
                viewModel.updateVoiceOrder(p.type, device.deviceId, p.isOnOff)
            }
        }.addTo(destroyDisposables)
    }
}
