/*
 * Shows the menu panel as a 4-column grid list and a device-selection popup, and routes every tap
 * to an activity, a deep link, a popup or a device removal. In onCreate, observers are attached to
 * MenuPanelViewModel LiveData and to Rx streams from DeviceRepository, and these push account,
 * category, favorite and device data into menuAdapter and deviceSelectAdapter. In onViewCreated,
 * setupViews binds the RecyclerView and subscribes to each adapter's holderChanges. Click events
 * are dispatched by the holder's view type, view id and attached data. The cached appCommonInfo
 * connects the badge observer to the event and notice buttons. The deviceSelectPopup field is
 * rebuilt on every device-info tap and dismissed in onPause. Rx subscriptions go into
 * destroySubscriptions.
 */
package com.skt.aladdin.ui.menupanel

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.skt.aladdin.R
import com.skt.aladdin.applink.AppLinkIntentHelper
import com.skt.aladdin.applink.PopupWindowFactory
import com.skt.aladdin.model.network.setting.appcommoninfo.AppCommonInfo
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.event.eventIntent
import com.skt.aladdin.ui.faq.main.faqIntent
import com.skt.aladdin.ui.menupanel.adapter.DeviceSelectAdapter
import com.skt.aladdin.ui.menupanel.adapter.MenuPanelAdapter
import com.skt.aladdin.ui.menupanel.adapter.MenuPanelItemType
import com.skt.aladdin.ui.menupanel.decoration.MenuItemDecoration
import com.skt.aladdin.ui.menupanel.model.MenuFavorite
import com.skt.aladdin.ui.menupanel.model.MenuPlayItem
import com.skt.aladdin.ui.menupanel.model.MenuService
import com.skt.aladdin.ui.menupanel.model2.AccountInfo
import com.skt.aladdin.ui.menupanel.model2.DeviceInfo
import com.skt.aladdin.ui.notice.noticeIntent
import com.skt.aladdin.ui.purchase.category.PurchaseCategory
import com.skt.aladdin.ui.purchase.purchaseListIntent
import com.skt.aladdin.ui.setting.main.settingMainIntent
import com.skt.aladdin.ui.setting.user.settingUserMainIntent
import com.skt.aladdin.ui.ticket.services.ticketServicesIntent
import com.skt.aladdin.util.getDimension
import com.skt.aladdin.util.isNeedAppUpdate
import com.skt.nugumobilebase.common.DeepLinkUtils
import com.skt.nugumobilebase.ui2.observeWhenVisible
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.dpToPx
import com.skt.nugumobilebase.ui2.getStatusBarHeight
import com.skt.nugumobilebase.ui2.isBottomMultiWindow
import com.skt.nugumobilebase.ui2.isMultiWindowMode
import com.skt.nugumobilebase.ui2.nullIfBlank
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.broadcastReceiver
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.SettingsIntents
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.InputDialog
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.fragment_menu_panel.*
import kotlinx.android.synthetic.main.popup_menu_device.view.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MenuPanelFragment : BaseFragment(), ViewModelHolder<MenuPanelViewModel> {

    companion object {
        /**
         * Request codes for FavoriteEditActivity; onActivityResult reloads the menu when either
         * one returns RESULT_OK.
         */
        const val REQ_FAVORITE_ADD = 1000
        const val REQ_FAVORITE_EDIT = 1001
    }

    /**
     * Assigned only inside showDevicePopup, so it stays uninitialized until the first device-info
     * tap; onPause checks isInitialized before touching it.
     */
    private lateinit var deviceSelectPopup: PopupWindow

    /**
     * Created lazily on first use, which is observeDevices during onCreate.
     */
    private val deviceViewModel by lazy { DeviceRepository() }

    private val menuViewModel by viewModel<MenuPanelViewModel>()
    /**
     * The adapter is injected with this fragment as its construction parameter.
     */
    private val menuAdapter: MenuPanelAdapter by inject { parametersOf(this) }
    private val deviceSelectAdapter by lazy { DeviceSelectAdapter() }
    private val nuguPreference: NuguPreference by inject()
    /**
     * Null until fetchAppCommonInfo first emits; while null, the event and notice buttons skip
     * storing a badge time.
     */
    private var appCommonInfo: AppCommonInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_menu_panel, container, false)
    }

    override fun onPause() {
        super.onPause()

        // Closes an open device popup when the fragment pauses; without the isInitialized check, a
        // pause before any popup was shown would throw.
        if (::deviceSelectPopup.isInitialized && deviceSelectPopup.isShowing) {
            deviceSelectPopup.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Click subscriptions and the list are wired first, then the top padding is posted for
        // after layout.
        setupViews()
        applyStatusBarPadding()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers are registered before any view exists; they are tied to the fragment through
        // observe and destroySubscriptions rather than the view.
        observeViewModels()
        observeAppCommonInfo()
        observeDevices()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other result code, including a cancelled favorite edit, leaves the menu as it is.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQ_FAVORITE_ADD, REQ_FAVORITE_EDIT -> {
                    // 즐겨찾기 성공
                    menuViewModel.loadMenuWithDevice()
                }
            }
        }
    }

    override val viewModel: MenuPanelViewModel
        get() = menuViewModel

    override val lifecycleOwner: LifecycleOwner
        get() = this

    private fun setupViews() {
        // Returns without wiring anything if the fragment is not attached.
        val context = context ?: return

        ivHeaderClose.singleClick().subscribe {
            finish()
        }.addTo(destroySubscriptions)


        // Four spans per row: the listed header, category, divider and info types fill a full row
        // (span 4), and every other type takes one cell. For example, eight consecutive service
        // items fill two rows of four.
        val gridLayoutManager = GridLayoutManager(context, 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = menuAdapter.getItemViewType(position)

                return when {
                    viewType == MenuPanelItemType.ACCOUNT_INFO.viewType ||
                    viewType == MenuPanelItemType.FAVORITE_HEADER.viewType ||
                    viewType == MenuPanelItemType.DEVICE_INFO.viewType ||
                    viewType == MenuPanelItemType.MENU_NO_SERVICE_HEADER.viewType ||
                    viewType == MenuPanelItemType.MENU_CATEGORY.viewType ||
                    viewType == MenuPanelItemType.MENU_CATEGORY_SERVICE_USE.viewType ||
                    viewType == MenuPanelItemType.MENU_SERVICE_SERVICE_USE.viewType ||
                    viewType == MenuPanelItemType.MENU_DIVIDER.viewType ||
                    viewType == MenuPanelItemType.MENU_DIVIDER_THIN.viewType ||
                    viewType == MenuPanelItemType.MENU_SERVICE_PLAY_HEADER.viewType ||
                    viewType == MenuPanelItemType.MENU_SERVICE_PLAY_CATEGORY.viewType -> {
                        4
                    }

                    else -> {
                        1
                    }
                }
            }
        }

        rvMenuPanel.apply {
            layoutManager = gridLayoutManager
            adapter = menuAdapter
            addItemDecoration(MenuItemDecoration())
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The shadow shows only when the list can still scroll up, meaning it is
                    // scrolled away from the top.
                    vHeaderShadow.visibility= if (recyclerView.canScrollVertically(-1)) {
                        View.VISIBLE
                    }
                    else {
                        View.GONE
                    }
                }
            })
        }

        // Each change carries holderViewType, holderViewId and holderData; the view type decides
        // which branch handles the tap, and unknown types are ignored.
        menuAdapter.holderChanges.subscribe { change ->
            change.run {
                when (holderViewType) {
                    MenuPanelItemType.MENU_NO_SERVICE_HEADER.viewType -> {
                        // 이용 불가 서비스 목록 확장/축소
                        val expand = holderData as Boolean
                        menuAdapter.updateServiceList(expand)

                        if (expand) {
                            AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.MENU_NO_SERVICE_EXPAND.trackerName(), emptyArray())
                        }
                    }

                    MenuPanelItemType.MENU_SERVICE.viewType,
                    MenuPanelItemType.MENU_SERVICE_SERVICE_USE.viewType -> {
                        // Data that is not a MenuService ends handling of this one event through
                        // return@subscribe; the subscription stays active.
                        val menuService = holderData as? MenuService ?: return@subscribe
                        openServiceLink(menuService.deepLinkUrl, menuService.supportAppVersion)
                    }

                    MenuPanelItemType.ACCOUNT_INFO.viewType -> {
                        // 구독, 구매목록, 이용권
                        val intent = when (holderViewId) {
                            R.id.nuguOpalStatButton -> {
                                AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.MENU_SUBSCRIBE.trackerName(), emptyArray())

                                val accountInfo = holderData as? AccountInfo
                                if (accountInfo != null) {
                                    // The account's voucher flag is passed into the web URI
                                    // builder.
                                    Intent(Intent.ACTION_VIEW, DeepLinkUtils.ViewerLinks.buildOpalWebUri(accountInfo.hasNuguOpalVoucher))
                                }
                                else {
                                    null
                                }
                            }

                            R.id.purchaseListButton -> {
                                AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.MENU_PURCHASE_LIST.trackerName(), emptyArray())

                                // The context? calls yield null once the fragment is detached,
                                // which skips startActivity below.
                                context?.purchaseListIntent(PurchaseCategory.ALL)
                            }
                            R.id.ticketButton -> {
                                AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.MENU_TICKET.trackerName(), emptyArray())

                                context?.ticketServicesIntent()
                            }

                            R.id.userNameTextView -> {
                                context?.settingUserMainIntent()
                            }

                            else -> {
                                null
                            }
                        }

                        if (intent != null) {
                            startActivity(intent)
                        }
                    }

                    MenuPanelItemType.FAVORITE_HEADER.viewType -> {
                        // 즐겨찾기 추가, 수정
                        when (holderViewId) {
                            R.id.layoutAdd -> {
                                // 즐겨찾기 추가
                                startActivityForResult(FavoriteEditActivity.createIntent(activity as Context), REQ_FAVORITE_ADD)
                                AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.MENU_FAVORITE_ADD.trackerName(), emptyArray())
                            }

                            R.id.layoutEdit -> {
                                // 즐겨찾기 수정
                                startActivityForResult(FavoriteEditActivity.createIntentWithFavorites(activity as Context, menuViewModel.getFavorites().value ?: emptyList()), REQ_FAVORITE_EDIT)
                                AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.MENU_FAVORITE_EDIT.trackerName(), emptyArray())
                            }
                        }
                    }

                    MenuPanelItemType.FAVORITE_SERVICE.viewType -> {
                        // 즐겨찾기 서비스
                        val favorite = holderData as? MenuFavorite ?: return@subscribe

                        // A dummy favorite opens the edit screen, like the header's edit button,
                        // instead of following a link.
                        if (favorite.isDummy()) {
                            // 즐겨찾기 수정
                            startActivityForResult(FavoriteEditActivity.createIntentWithFavorites(activity as Context, menuViewModel.getFavorites().value ?: emptyList()), REQ_FAVORITE_EDIT)
                        } else {
                            openServiceLink(favorite.deepLinkUrl, favorite.supportAppVersion)
                            // The favorite's name is logged as the event argument.
                            AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.MENU_FAVORITE_SERVICE.trackerName(), arrayOf(favorite.name.toString()))
                        }
                    }

                    MenuPanelItemType.DEVICE_INFO.viewType -> {
                        // 기기선택
                        Completable
                            .create {
                                val deviceInfo = menuAdapter.getDeviceInfo()

                                // The holder is expected to send a Pair whose first element is the
                                // anchor View; anything else makes showDevicePopup return early.
                                val popupTransparentData = holderData as? Pair<*, *>

                                showDevicePopup(deviceInfo, popupTransparentData)

                                it.onComplete()
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(onError = NuguLogger::logException)
                            .addTo(destroySubscriptions)
                    }

                    MenuPanelItemType.MENU_SERVICE_PLAY_HEADER.viewType -> {
                        // 플레이 확장/축소
                        val expand = holderData as Boolean
                        // Same expand/collapse rule as the unavailable-services header, applied to
                        // the play section.
                        menuAdapter.updateServicePlay(expand)

                        if (expand) {
                            AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.MENU_PLAY_EXPAND.trackerName(), emptyArray())
                        }
                    }

                    MenuPanelItemType.MENU_SERVICE_PLAY.viewType -> {
                        (holderData as? MenuPlayItem)?.run {
                            openServiceLink(deepLinkUrl, supportAppVersion)
                        }
                    }
                }
            }
        }.addTo(destroySubscriptions)

        // The device adapter's list exists only inside the popup, so deviceSelectPopup is
        // initialized whenever this handler runs. A UserDevice tap closes the popup first and then
        // removes that device.
        deviceSelectAdapter.holderChanges.subscribe { change ->
            change.run {
                val userDevice = holderData as? UserDevice
                if (userDevice != null) {
                    deviceSelectPopup.dismiss()
                    deviceViewModel.removeDevice(userDevice)
                }
            }
        }.addTo(destroySubscriptions)

        // FAQ
        faqButton.singleClick().subscribe {
            AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.MENU_FAQ.trackerName(), emptyArray())
            // A detached fragment or a null intent skips the launch, but the analytics event above
            // is still logged.
            context?.faqIntent()?.run {
                startActivity(this)
            }
        }.addTo(destroySubscriptions)

        // 이벤트
        eventButton.singleClick().subscribe {
            AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.MENU_EVENT.trackerName(), emptyArray())
            context?.eventIntent()?.run {
                startActivity(this)
            }

            // The badge is hidden right away. The event's lastDate is then stored as the badge
            // time, and only when both appCommonInfo and that date are non-null.
            ivEventNew.visibility= View.GONE

            val eventLastDate = appCommonInfo?.event?.lastDate
                    ?: return@subscribe
            nuguPreference.eventBadgeTime = eventLastDate
        }.addTo(destroySubscriptions)

        // 공지사항
        noticeButton.singleClick().subscribe {
            AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.MENU_NOTICE.trackerName(), emptyArray())
            context?.noticeIntent()?.run {
                startActivity(this)
            }

            // Same rule as the event button, using the notice's lastDate and noticeBadgeTime.
            ivNoticeNew.visibility = View.GONE

            val noticeLastDate = appCommonInfo?.notice?.lastDate
                    ?: return@subscribe
            nuguPreference.noticeBadgeTime = noticeLastDate
        }.addTo(destroySubscriptions)

        // 설정
        settingsButton.singleClick().subscribe {
            AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.MENU_SETTING.trackerName(), emptyArray())
            context?.settingMainIntent()?.run {
                startActivity(this)
            }
        }.addTo(destroySubscriptions)
    }

    /**
     * Builds a new popup on every call and replaces deviceSelectPopup. It returns silently when
     * there is no context, device info, popup data or anchor view.
     */
    private fun showDevicePopup(deviceInfo: DeviceInfo?, popupTransparentData: Pair<*, *>?) {
        val context = context ?: return

        if (deviceInfo == null) {
            return
        }

        if (popupTransparentData == null) {
            return
        }

        val anchorView = popupTransparentData.first as? View ?: return

        val popupView = View.inflate(context, R.layout.popup_menu_device, null)
        popupView.tvListHeader.text = deviceInfo.deviceName

        // The header closes the popup on tap. measure(0, 0) measures it with an unspecified spec,
        // so its measuredHeight is available for the vertical offset below.
        val deleteDeviceLayout = popupView.headerLayer.apply {
            singleClick().subscribe {
                deviceSelectPopup.dismiss()
            }.addTo(destroySubscriptions)

            measure(0, 0)
        }

        popupView.list.adapter = deviceSelectAdapter


        // Measuring the whole popup with unspecified specs gives its natural content height.
        popupView.measure(0, 0)
        val popupContentHeight = popupView.measuredHeight

        // limit the popup to the maximum height from resources
        val popupWindowHeight =  when {
            popupContentHeight > context.getDimension(R.dimen.popup_window_menu_device_select_max_height) ->
                context.getDimension(R.dimen.popup_window_menu_device_select_max_height).toInt()

            else -> popupContentHeight
        }

        // The width comes from a fixed dimension, and the height is the clamped value.
        deviceSelectPopup = PopupWindowFactory.createPopupWindow(
            view = popupView,
            width = context.getDimension(R.dimen.popup_window_menu_device_select_width).toInt(),
            height = popupWindowHeight
        )

        deviceSelectPopup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dropdown_menu_bg_01))

        // The two dp values are converted separately and then added: at density 2, 24 + 16 = 40 px
        // to the right.
        val shiftX = dpToPx(12f).toInt() + dpToPx(8f).toInt()
        // Moves the popup up by half the anchor height plus half the header height plus 8dp. For
        // example, an anchor of 100 px and a header of 80 px at density 2 give -(50 + 40) - 16 =
        // -106 px.
        val shiftY = -(anchorView.measuredHeight / 2 + deleteDeviceLayout.measuredHeight / 2) - dpToPx(8f).toInt()
        // Gravity.END aligns the popup with the anchor's end edge before the offsets are applied.
        PopupWindowCompat.showAsDropDown(deviceSelectPopup, anchorView, shiftX, shiftY, Gravity.END)
    }

    private fun openServiceLink(link: String?, supportAppVersion: String?) {
        // The version check runs before the link. A null result from nullIfBlank skips it
        // entirely.
        val requiredAppVersion = nullIfBlank(supportAppVersion)
        // When isNeedAppUpdate, called on the hard-coded version string with the required version,
        // reports true, the popup is shown and the link is never opened.
        if (requiredAppVersion != null && "3.6.0".isNeedAppUpdate(requiredAppVersion)) {
            context?.showCommonPopup(
                R.string.menu_panel_is_not_support_appversion_msg,
                R.string.common_cancel,
                R.string.menu_panel_is_not_support_appversion
            )?.subscribeBy(onSuccess = {
                if (it == InputDialog.DialogButton.POSITIVE) {
                    // Only the positive button acts; it starts the intent SettingsIntents builds
                    // for the given package name, and cancel does nothing.
                    startActivity(SettingsIntents.getLaunchIntent("com.skt.aladdin"))
                }
            })?.addTo(destroySubscriptions)
            // Returns even if the user takes the positive button, so the service link is not
            // opened in this case.
            return
        }

        if (link != null) {
            // A URL the helper cannot turn into an intent gives null, and the tap does nothing.
            val intent = AppLinkIntentHelper.createIntentForUrl(link)
            if (intent != null) {
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    NuguLogger.logException(e)
                }
            }
        }
    }

    private fun observeAppCommonInfo() {
        // Each emission is cached for the event and notice buttons and refreshes both badges;
        // errors are only logged.
        menuViewModel.fetchAppCommonInfo().subscribe({

            appCommonInfo = it

            val event = it.event
            ivEventNew.visibility = when {
                // The == true comparison hides the badge when the event is null as well as when it
                // reports no new badge.
                event?.isNeedNewBadge() == true -> View.VISIBLE
                else ->  View.GONE
            }

            val notice = it.notice
            ivNoticeNew.visibility = when {
                notice?.isNeedNewBadge() == true -> View.VISIBLE
                else ->  View.GONE
            }

        }, NuguLogger::logException).addTo(destroySubscriptions)
    }

    private fun observeDevices() {
        // Each selected-device emission, passed through observeWhenVisible with visibleObservable,
        // refreshes the device header and reloads the menu.
        deviceViewModel.observeSelectedDevice()
            .observeWhenVisible(visibleObservable)
            .subscribe({
                val selectedDeviceName = it.value?.run {
                    // Uses the nickname if set, otherwise aliasName(); with no selected device the
                    // name is null and DeviceInfo(null) is shown.
                    deviceNickName ?: aliasName()
                }
                menuAdapter.updateDeviceInfo(DeviceInfo(selectedDeviceName))
                menuViewModel.loadMenuWithDevice()
            }, {

            }).addTo(destroySubscriptions)

        // combineLatest emits nothing until both streams have emitted, then emits on every change
        // of either, pairing the device list with the selected device's value.
        Observables.combineLatest(deviceViewModel.observeDeviceList(), deviceViewModel.observeSelectedDevice())
            .observeWhenVisible(visibleObservable)
            .subscribe {
                deviceSelectAdapter.updateDeviceList(it.first, it.second.value)
            }
            .addTo(destroySubscriptions)
    }

    private fun observeViewModels() {
        // A hard cast, so the host activity must be a BaseActivity; other hosts throw in onCreate.
        val baseActivity  = activity as BaseActivity

        // A single dialog is created up front and reused; the activity's finish is passed as its
        // callback.
        val loadingDialog = baseActivity.createProgressDialog(baseActivity::finish)

        observe(menuViewModel.progressState) {
            // The dialog shows only when progressState is exactly true; null or false hides it.
            baseActivity.setDialogShowing(loadingDialog, it == true)
        }

        observe(menuViewModel.getErrors()) {
            processCommonError(it)
        }

        observe(menuViewModel.getServiceCategories()) { services ->
            menuAdapter.clearMenuCategories()
            if (!services.isNullOrEmpty()) {
                menuAdapter.addMenuCategories(services)
            }
        }

        observe(menuViewModel.getPlayCategories()) { playCategories ->
            if (playCategories?.isNotEmpty() == true) {
                menuAdapter.addServicePlayHeader()
            }
        }

        observe(menuViewModel.getThemeCategories()) {
            // Theme categories are appended only when the list is non-empty.
            if (!it.isNullOrEmpty()) {
                menuAdapter.addThemeCategories(it)
            }
        }

        observe(menuViewModel.getServices()) {
            if (!it.isNullOrEmpty()) {
                // Any non-empty service list adds the unavailable-services header.
                menuAdapter.addNoServiceHeader()
            }
        }

        observe(menuViewModel.getFavorites()) {
            // The emitted list is not passed along; updateFavorites is called with no argument.
            menuAdapter.updateFavorites()
        }

        observe(menuViewModel.panelState) {
            // A null panel state is skipped, so the account row keeps its previous data.
            it?.let(menuAdapter::updateAccountInfo)
        }

        // Each broadcast with this action waits for the next device-list emission (take(1)) and
        // then reloads the menu for the current device.
        val subFilter = IntentFilter("com.skt.aladdin.ui.services.opal.SUBSCRIPTION_STATUS_CHANGED")
        baseActivity.broadcastReceiver(subFilter)
            .doOnNext {
                deviceViewModel.observeDeviceList().take(1).subscribe({
                    menuViewModel.loadMenuWithDevice()
                }, NuguLogger::logException).addTo(destroySubscriptions)
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroySubscriptions)
    }

    private fun applyStatusBarPadding() {
        val rootView = view ?: return
        // Posted so it runs after the view is attached and laid out, when the content view's top
        // is known.
        rootView.post {
            activity?.window?.let { window ->
                val statusBarHeight = when {
                    // In bottom multi-window mode there is no top padding. Otherwise the padding
                    // is the status bar height minus what the content view is already offset: a 72
                    // px bar with content at top 0 gives 72, and with content already at 72 it
                    // gives 0.
                    isMultiWindowMode() && isBottomMultiWindow() -> 0
                    else -> getStatusBarHeight() - window.findViewById<View>(android.R.id.content).top
                }
                rootView.setPadding(0, statusBarHeight, 0, 0)
            }
        }
    }
}
