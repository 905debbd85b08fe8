/*
 * Shows the app settings screen: a recycler list filled by AppMenuPresenter, plus a progress
 * dialog and error handling driven by SettingAppViewModel. onCreate sets the layout, wires the
 * list, attaches the observers and then asks the view model to refresh settings. Row events from
 * the adapter's holderChanges are routed by view type. The push row sends its new Boolean to the
 * view model, the version row opens a store page, and default rows open a licence, terms or
 * privacy page.
 */
package com.skt.aladdin.ui.setting.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.menu.setting.SettingMenu
import com.skt.aladdin.ui.setting.app.adapter.AppMenuPresenter
import com.skt.aladdin.ui.setting.app.decoration.DividerDecoration
import com.skt.aladdin.ui.setting.app.menu.AppMenuItem
import com.skt.aladdin.ui.setting.terms.settingTermsUserIntent
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui.baseWebIntent
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.SettingsIntents
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_setting_app.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SettingAppMainActivity : LostDeviceActivity(), ViewModelHolder<SettingAppViewModel> {

    /**
     * Koin resolves both lazily on first access, and it builds the presenter with this activity as
     * its parameter.
     */
    private val viewModelLazy = viewModel<SettingAppViewModel>()
    private val adapterLazy = inject<AppMenuPresenter> { parametersOf(this) }

    override val viewModel: SettingAppViewModel get() = viewModelLazy.value
    private val adapter: AppMenuPresenter get() = adapterLazy.value

    override val lifecycleOwner: LifecycleOwner get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_setting_app)

        // The list and the observers are in place before refreshSettings runs, so the progress and
        // error events of the first load have a subscriber.
        setupRecyclerView()
        observeViewModel()
        loadSettings()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack(::finish)
    }

    private fun loadSettings() {
        viewModel.refreshSettings()
    }

    private fun observeViewModel() {
        val viewModel = viewModel

        // One dialog instance is shared by every progress update, and finish is handed to the
        // dialog factory as its callback.
        val dialog = createProgressDialog(::finish)

        // Null progress values are skipped, and each non-null flag is passed with the shared
        // dialog to PushToggleHandler.
        observe(viewModel.progressState) { it?.let(PushToggleHandler(dialog, this)::onPushToggled) }
        observe(viewModel.getErrors()) { processCommonError(it) }
    }

    /**
     * Called from the push row; the view model sends the new state to the server and reverts the
     * switch if that call fails.
     */
    private fun setPushEnabled(isPushOn: Boolean) {
        viewModel.updatePushState(isPushOn)
    }

    private fun setupRecyclerView() {
        rvMain.adapter = adapter
        rvMain.addItemDecoration(DividerDecoration(this))

        // The subscription is tied to destroyDisposables, and rows whose view type matches none of
        // the three branches are ignored.
        adapter
            .holderChanges
            .subscribe { holder ->
                val type = holder.holderViewType
                when {
                    // The push row's holderData must be a Boolean, otherwise the cast throws
                    // ClassCastException.
                    type == SettingMenu.APP_MENU_PUSH.viewType ->
                        setPushEnabled(holder.holderData as Boolean)

                    type == SettingMenu.APP_MENU_VERSION.viewType ->
                        startActivity(SettingsIntents.getStoreIntent("com.skt.aladdin"))

                    type == SettingMenu.APP_MENU_DEFAULT.viewType ->
                        openAppMenuDefault(holder)
                }
            }
            .addTo(destroyDisposables)

        // The menu is filled only after the holderChanges subscription is in place.
        adapter.populateMenu()
    }


    /**
     * Each known item logs a setting click to AnalyticsTracker before its intent is built, and any
     * other AppMenuItem reaches error() and throws IllegalStateException.
     */
    private fun openAppMenuDefault(data: ViewHolderData) {
        // Holders that carry no AppMenuItem are ignored
        val item = data.holderData as? AppMenuItem ?: return

        val intent = when (item) {
            AppMenuItem.LICENCE -> {
                AnalyticsTracker.logEvent("setting", ClickEventLabels.getClickTagSetC1Lower())
                createWebPageIntent("/v2/setting/license/nuguapp/view.html", ToolbarMenuType.BACK)
            }

            AppMenuItem.TERMS -> {
                AnalyticsTracker.logEvent("setting", ClickEventLabels.getRefTag011())
                settingTermsUserIntent()
            }

            AppMenuItem.PRIVACY_POLICY -> {
                AnalyticsTracker.logEvent("setting", ClickEventLabels.getClickTag08())
                baseWebIntent(
                    urlPath = "https://privacy.example/view.do?ctg=policy&name=policy",
                    title = getString(R.string.setting_app_menu_privacy_policy),
                    toolbarMenuType = ToolbarMenuType.BACK
                )
            }
            else -> error("Unknown data. $data")
        }
        startActivity(intent)
    }

    /**
     * Forwards each progress flag, together with the shared dialog, to the activity's
     * setDialogShowing.
     */
    private class PushToggleHandler(
        private val dialog: AppCompatDialog,
        private val activity: SettingAppMainActivity
    ) {
        fun onPushToggled(it: Boolean) {
            activity.setDialogShowing(dialog, it)
        }
    }
}
