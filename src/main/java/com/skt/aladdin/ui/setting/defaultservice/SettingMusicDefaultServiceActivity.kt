/*
 * Lists the user's devices and lets the user pick a default music service for one device or for
 * all of them. onCreate wires the views, attaches the observers and then asks the view model for
 * the device list. Tapping a device row loads that device's options, which come back as a pair and
 * open a choice dialog whose pick goes to changeDefaultService. The set-all button loads a general
 * service list instead, and a pick there needs a confirmation popup before updateDefaultService
 * runs.
 */
package com.skt.aladdin.ui.setting.defaultservice

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.setting.defaultservice.adapter.MusicServiceAdapter
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.showListDialog
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_setting_music_default_service.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 기본서비스 설정 페이지
 */
class SettingMusicDefaultServiceActivity : LostDeviceActivity(),
                                           ViewModelHolder<DefaultServiceViewModel> {

    /**
     * Resolved by Koin and exposed through ViewModelHolder, so base-class code can reach the same
     * instance.
     */
    override val viewModel: DefaultServiceViewModel by viewModel()

    /**
     * Koin builds the adapter with this activity passed in as its parameter.
     */
    private val adapter: MusicServiceAdapter by inject { parametersOf(this) }

    override val lifecycleOwner: LifecycleOwner
        get() = this

    private fun loadServices() {
        viewModel.loadMusicDevices()
    }

    private fun observeViewModel() {
        // One progress dialog serves every progress-state change, and cancelling it closes the
        // whole screen.
        val progressDialog = createProgressDialog({ finish() })
        // Null emissions are skipped here and in every observer below.
        observe(viewModel.progressState) { it ?: return@observe;
            setDialogShowing(progressDialog, it)
        }
        observe(viewModel.getErrors()) { it ?: return@observe;
            processCommonError(it)
        }
        // The pair's first part holds the services to offer and its second part holds the device
        // they apply to. The dialog's index refers to the same list whose titles were shown, so
        // position 2 selects services[2].
        observe(viewModel.musicServicePairs) { value -> value ?: return@observe; val (userDefaultService, device) = value;
            val services = userDefaultService.services
            showListDialog(services.map { it.serviceTitle }).subscribeBy { idx ->
                val selected = userDefaultService.services[idx]
                AnalyticsTracker
                    .logEvent("setting_service_detailpage",
                        ClickEventLabels.refTag155,
                        arrayOf(selected.serviceTitle))
                viewModel.changeDefaultService(selected.serviceTypeCode, device)
            }
        }

        observe(viewModel.musicDefaultService) { serviceList -> serviceList ?: return@observe;
            val services = serviceList.services
            showListDialog(services.map { it.serviceTitle }).subscribeBy { idx ->
                val selected = serviceList.services[idx]
                AnalyticsTracker
                    .logEvent("setting_service_detailpage",
                        ClickEventLabels.refTag144,
                        arrayOf(selected.serviceTitle))
                val serviceCode = selected.serviceTypeCode
                // Each known service code gets its own confirmation text. For example, "SVC_BUGS"
                // selects the bugs string, and any unlisted code falls through to the generic
                // message.
                val message = when (serviceCode) {
                    "SVC_MLN" -> {
                        R.string.setting_default_service_menu_music_melon
                    }
                    "SVC_BUGS" -> {
                        R.string.setting_default_service_menu_music_bugs
                    }
                    "SVC_MUSIC_MATE" -> {
                        R.string.setting_default_service_menu_music_flo
                    }
                    else -> R.string.setting_default_service_menu_music_others
                }
                // Only the positive button applies the change, and any other answer leaves the
                // setting as it was.
                showCommonPopup(getString(message), null).subscribeBy { button ->
                    if (button == InputDialog.DialogButton.POSITIVE) {
                        viewModel.updateDefaultService(serviceCode)
                    }
                }.addTo(destroyDisposables)
            }
        }

        observe(viewModel.devices) { it ?: return@observe;
            // Every emission sets all three views, so the screen shows either the header with the
            // list or the empty view, never both.
            if (it.isEmpty().not()) {
                header.visibility = View.VISIBLE
                rvMain.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
            } else {
                header.visibility = View.GONE
                rvMain.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
            }
        }
    }

    private fun setupViews() {
        rvMain.adapter = adapter
        rvMain.addItemDecoration(LineItemDecoration(this))

        // The click itself changes nothing; it only loads the list, and the dialog opens when
        // musicDefaultService emits.
        btnServiceSetAll.singleClick().subscribe {
            viewModel.loadMusicDefaultService()
        }.addTo(destroyDisposables)

        adapter.holderChanges.subscribe {
            // Rows whose holderData is not a UserDevice are ignored.
            val device = it.holderData as? UserDevice
            if (device != null) {
                viewModel.loadDefaultService(device)
            }
        }.addTo(destroyDisposables)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_music_default_service)
        // The views and observers are set up before loadServices, so the first results find the
        // adapter and observers ready.
        setupViews()
        observeViewModel()
        loadServices()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Back navigation closes the activity directly.
        appBar.setNavigationBack { finish() }
    }

}
