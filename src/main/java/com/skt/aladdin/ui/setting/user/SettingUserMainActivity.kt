/*
 * Shows the user settings screen as a menu list drawn by an injected presenter, and sends each row
 * tap to a screen, a deep link, a dialog or a view-model call. onCreate wires the recycler view
 * and its tap stream first, then observes the view model's progress, error, logout, bank-list and
 * service-item streams, and only then fills the menu and requests data. Results come back through
 * those observers: a bank list opens a picker whose choice updates the user's bank, and service
 * items add a privacy menu row. Subscriptions are collected in destroyDisposables.
 */
package com.skt.aladdin.ui.setting.user

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.applink.AppLinkIntentHelper
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.intro.loginIntent
import com.skt.aladdin.ui.menu.setting.SettingMenu
import com.skt.aladdin.ui.setting.defaultservice.settingMusicDefaultServiceIntent
import com.skt.aladdin.ui.setting.delivery.main.deliveryMainIntent
import com.skt.aladdin.ui.setting.user.adapter.UserMenuPresenter
import com.skt.aladdin.ui.setting.user.data.UserMenuData
import com.skt.aladdin.ui.setting.user.model.UserBankItem
import com.skt.aladdin.ui.setting.user.model.UserMenuType
import com.skt.aladdin.ui.setting.user.model.UserServiceItem
import com.skt.aladdin.ui.setting.voiceorder.devicelist.settingVoiceOrderDeviceListIntent
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.showListDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SettingUserMainActivity : LostDeviceActivity(), ViewModelHolder<UserSettingViewModel> {

    override val viewModel : UserSettingViewModel by viewModel()
    override val lifecycleOwner: LifecycleOwner get() = this

    /**
     * Resolved through Koin with this activity as its parameter; the first access is in
     * setupRecyclerView.
     */
    private val adapter : UserMenuPresenter by lazy {
        get { parametersOf(this) }
    }

    /**
     * Each pair ties a row's data to its SettingMenu entry. Only the T ID row gets the device
     * model as its third value, and the exchange-rate and logout rows pass null where the others
     * pass true.
     */
    private fun buildMenuItems() {
        val list = listOf(
            SettingMenu.USER_MENU_TID to UserMenuData(UserMenuType.T_ID, true, DeviceInfo2.getModel()),
            SettingMenu.USER_MENU_MUSIC_DEFAULT_SERVICE to UserMenuData(UserMenuType.MUSIC_DEFAULT_SERVICE, true, null),
            SettingMenu.USER_MENU_DELIVERY to UserMenuData(UserMenuType.DELIVERY, true, null),
            SettingMenu.USER_MENU_VOICE_ORDER to UserMenuData(UserMenuType.VOICE_ORDER, true, null),
            SettingMenu.USER_MENU_EXCHANGE_RATE to UserMenuData(UserMenuType.EXCHANGE_RATE, null, null),
            SettingMenu.USER_MENU_LOGOUT to UserMenuData(UserMenuType.LOGOUT, null, null)
        )
        adapter.setMenuList(list)
    }

    private fun openServiceDeepLink(serviceMenu: UserServiceItem) {
        // A service item with no deep link URL is ignored.
        serviceMenu.serviceDeepLinkUrl?.let {
            // Adds requestAction=setting to the service's own URL before resolving it into an
            // intent.
            val oldValidUrl = AppLinkIntentHelper.appendQueryParams(it, mapOf("requestAction" to "setting"))
            val intent = AppLinkIntentHelper.createIntentForUrl(oldValidUrl)
            // If no intent can be built, nothing happens. If no activity can handle it, the
            // exception is only logged.
            if (intent != null) {
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    NuguLogger.logException(e)
                }
            }
        }
    }

    /**
     * Only the "/tid" path is handled, and it starts the same member check as tapping the T ID
     * row. Intents without data and other paths do nothing. It is called from onCreate only.
     */
    private fun handleDeepLink(intent: Intent?) {
        intent?.data?.let {
            when (it.path) {
                "/tid" -> startTidAuth()
            }
        }
    }

    private fun reload() {
        viewModel.loadBankList()
    }

    private fun selectBank(bankItem: UserBankItem) {
        viewModel.updateUserBank(bankItem)
    }

    private fun loadData() {
        viewModel.loadServiceItems()
    }

    /**
     * On recreation from saved state the menu rows are rebuilt but the service request is skipped.
     * onRestart passes false, so returning to the screen requests the service items again.
     */
    private fun initData(hasSavedInstanceState: Boolean) {
        // Clearing first makes every call start from an empty list before the rows are added back.
        adapter.clear(notify = true)
        buildMenuItems()
        if(hasSavedInstanceState.not()) {
            loadData()
        }
    }

    private fun bindViewModel() {
        viewModel.apply {
            // The lambda given to the progress dialog closes the whole screen, not just the
            // dialog.
            val prgDialog = createProgressDialog {
                finish()
            }
            // Null progress states are skipped.
            observe(progressState) { it ?: return@observe
                setDialogShowing(prgDialog, it)
            }

            observe(getErrors()) {
                processCommonError(it)
            }

            // A logout result opens the login screen; this activity is not finished here.
            observe(logoutResult) {
                startActivity(
                    this@SettingUserMainActivity.loginIntent())
            }

            // The picker shows names in the same order as itemList, so the chosen index maps
            // straight back to the bank item and its name is logged.
            observe(bankList) { itemList ->
                showListDialog(itemList.map { it.bankName }).subscribeBy { index ->
                    selectBank(itemList[index])
                    AnalyticsTracker.logEvent(
                        "setting",
                        ClickEventLabels.settingBankSelect,
                        arrayOf(itemList[index].bankName)
                    )
                }.addTo(destroyDisposables)
            }

            // The emitted items themselves are not used; each emission adds the privacy voice row.
            observe(serviceItems) {
                adapter.addPrivacyMenu(listOf( getString(R.string.setting_user_menu_privacy_voice)))
            }
        }
    }

    private fun setupRecyclerView() {
        getViewCached<BaseRecyclerView>(ViewIds.rvMain).setAdapter(adapter)
        getViewCached<BaseRecyclerView>(ViewIds.rvMain).addItemDecoration(
            LineItemDecoration(
                this
            )
        )
        // Taps are dispatched on the holder's view type, and view types with no branch are
        // ignored.
        adapter.holderChanges.subscribe {
                when (it.holderViewType) {
                    SettingMenu.USER_MENU_TID.viewType ->{
                        startTidAuth()
                        AnalyticsTracker.logEvent(
                            "setting",
                            ClickEventLabels.settingTid
                        )
                    }
                    SettingMenu.USER_MENU_MUSIC_DEFAULT_SERVICE.viewType -> {
                        startActivity(settingMusicDefaultServiceIntent())
                        AnalyticsTracker.logEvent(
                            "setting",
                            ClickEventLabels.settingMusicDefaultService
                        )
                    }
                    SettingMenu.USER_MENU_DELIVERY.viewType -> {
                        startActivity(deliveryMainIntent())
                        AnalyticsTracker.logEvent(
                            "setting",
                            ClickEventLabels.settingDelivery
                        )
                    }
                    SettingMenu.USER_MENU_VOICE_ORDER.viewType -> {
                        startActivity(settingVoiceOrderDeviceListIntent())
                        AnalyticsTracker.logEvent(
                            "setting",
                            ClickEventLabels.settingVoiceOrder
                        )
                    }
                    SettingMenu.USER_MENU_SERVICE.viewType -> {
                        // A service row whose data is not a UserServiceItem ends the handling of
                        // that tap only.
                        val serviceMenu =
                            it.holderData as? UserServiceItem ?: return@subscribe


                        if (serviceMenu.isAvailableInDevice) {
                            openServiceDeepLink(
                                serviceMenu
                            )
                        } else {
                            // The message shown depends on isUserLoggedIn through pick.
                            Toast.makeText(this,viewModel.isUserLoggedIn().pick(R.string.common_device_not_supported,R.string.common_need_device_connection),Toast.LENGTH_SHORT).show()
                        }
                    }
                    // This only requests the bank list. The bankList observer then opens the
                    // picker.
                    SettingMenu.USER_MENU_EXCHANGE_RATE.viewType -> reload()
                    SettingMenu.USER_MENU_PRIVACY_VOICE.viewType -> startActivity(
                        createWebPageIntent("/v2/setting/voice.html", ToolbarMenuType.BACK))
                    SettingMenu.USER_MENU_LOGOUT.viewType -> {
                        // With notifications on, logout waits for the positive button in a
                        // confirmation popup; otherwise it logs out at once. The event below is
                        // logged in both cases, even if the popup is cancelled.
                        if(DeviceInfo2.isNotificationOn()) showCommonPopup(getString(R.string.setting_user_logout_msg) , getString(R.string.common_cancel), getString(R.string.setting_user_menu_logout)).subscribeBy { action ->
                            if(action == InputDialog.DialogButton.POSITIVE) {
                                viewModel.logout(this@SettingUserMainActivity)
                            }
                        }.addTo(destroyDisposables)
                        else viewModel.logout(this@SettingUserMainActivity)
                        AnalyticsTracker.logEvent(
                            "setting",
                            ClickEventLabels.settingLogout
                        )
                    }
                }
            }.addTo(destroyDisposables)
    }

    /**
     * Shared by the T ID row and the "/tid" deep link.
     */
    private fun startTidAuth() {
        viewModel.checkMemberStatus(this)
    }

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_user)
        // The recycler view and the observers are set up before initData, so the presenter and the
        // view-model streams are in place before any data is requested.
        setupRecyclerView()
        bindViewModel()
        initData(savedInstanceState != null)
        handleDeepLink(intent)
    }

    override fun onRestart() {
        super.onRestart()
        // Rebuilds the menu and reloads the service items each time the user comes back to this
        // screen.
        initData(false)
    }
    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.apply {
            // Back navigation closes the screen.
            setNavigationBack { finish() }
        }
    }

    //endregion

    //normal view cache for reduce boilerplate code
    private var viewCache : HashMap<Int,View?>? = null

    /**
     * The cache map is created on first use, and each id is looked up with findViewById once and
     * stored. A lookup that returns null is stored as null and is tried again on the next call.
     * The cast to T is unchecked, so a wrong type fails at the caller.
     */
    fun <T : View?> getViewCached(@IdRes idRes : Int): T {
        if(viewCache == null) viewCache = HashMap()
        var v = viewCache?.get(idRes)
        if(v == null) {
            v = findViewById(idRes)
            viewCache?.put(idRes, v)
        }
        return v as T
    }
}
