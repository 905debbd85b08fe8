/*
 * Settings main screen: shows a menu list and opens the matching screen when an entry is tapped.
 * onCreate sets the layout and attaches the injected MainMenuAdapter. It then subscribes to the
 * adapter's holderChanges, and only after that asks the view model to load the menu items. Each
 * tap goes through startMenuActivity, which starts the target activity and logs an analytics
 * event.
 */
package com.skt.aladdin.ui.setting.main

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.customercenter.main.listIntent
import com.skt.aladdin.ui.setting.app.settingAppMainIntent
import com.skt.aladdin.ui.setting.device.devicelist.settingDeviceListActivity
import com.skt.aladdin.ui.setting.main.adapter.MainMenuAdapter
import com.skt.aladdin.ui.setting.main.menuitem.MainMenuItem
import com.skt.aladdin.ui.setting.user.settingUserMainIntent
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SettingMainActivity  : LostDeviceActivity(), ViewModelHolder<SettingMainViewModel> {
    private val menuViewModel: SettingMainViewModel by viewModel()

    override val viewModel: SettingMainViewModel
        get() = menuViewModel

    override val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * The activity is passed as an injection parameter. The adapter is created lazily on first
     * use, which here is in setupRecyclerView.
     */
    private val settingAdapter: MainMenuAdapter by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_main)

        this.setupRecyclerView()

        this.requestMenuLoad()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        appBar.setNavigationBack {
            finish()
        }
    }

    private fun setupRecyclerView() {
        findViewById<BaseRecyclerView>(R.id.rvMain).adapter = settingAdapter
        findViewById<BaseRecyclerView>(R.id.rvMain).addItemDecoration(LineItemDecoration(this))

        // Adding the subscription to destroyDisposables means it is disposed along with the
        // activity's other destroy-scoped subscriptions.
        settingAdapter.holderChanges
                .subscribe(::startMenuActivity)
                .addTo(this.destroyDisposables)
    }

    private fun requestMenuLoad() {
        viewModel.loadMenuItems()
    }

    private fun startMenuActivity(holderData: ViewHolderData) {
        // The safe cast means taps whose data is not a MainMenuItem are ignored.
        val menu = holderData.holderData as? MainMenuItem

        menu?.run {
            // The when is used as an expression, and each branch's last value, its click labels,
            // is passed to logEvent with the "setting" name. For example, a DEVICE tap starts the
            // device list and logs settingDeviceLabels().
            when (this) {
                MainMenuItem.USER -> {
                    startActivity(this@SettingMainActivity.settingUserMainIntent())
                    ClickEventLabels.settingUserLabels()
                }
                MainMenuItem.DEVICE -> {
                    startActivity(this@SettingMainActivity.settingDeviceListActivity())
                    ClickEventLabels.settingDeviceLabels()
                }
                MainMenuItem.APPLICATION -> {
                    startActivity(this@SettingMainActivity.settingAppMainIntent())
                    ClickEventLabels.settingAppLabels()
                }
                MainMenuItem.CUSTOMER_CENTER -> {
                    startActivity(listIntent())
                    ClickEventLabels.settingCustomerCenterLabels()
                }

            }.let {
                AnalyticsTracker.logEvent("setting", it)
            }
        }
    }
}
