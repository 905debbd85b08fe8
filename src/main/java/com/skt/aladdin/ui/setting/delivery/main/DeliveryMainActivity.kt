/*
 * Shows the list of delivery stores and runs the 11st account flow around it. On creation it binds
 * the list, starts observing the view model, then asks for the delivery data. Taps on list rows
 * come in through the adapter's holderChanges stream. 11st rows go to the view model, and store
 * rows open the detail screen. The view model's loginEvents choose between the login app link, an
 * auth-fail popup and the delivery-setting web view. Each is started for a result, and
 * onActivityResult reloads the data based on the request code and result.
 */
package com.skt.aladdin.ui.setting.delivery.main

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.applink.AppLinkIntentHelper
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.menu.delivery.DeliveryMenu
import com.skt.aladdin.ui.delivery.address.DeliveryAddressViewModel
import com.skt.aladdin.ui.delivery.address.DeliveryAddressViewModel.ElevenStLoginState
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUser
import com.skt.aladdin.ui.setting.delivery.detail.settingDeliveryDetailIntent
import com.skt.aladdin.ui.setting.delivery.main.info.ElevenSTDeliveryInfo
import com.skt.aladdin.ui.setting.delivery.main.store.DeliveryStoreListViewModel
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui.baseWebIntent
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.activity_setting_delivery_main.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeliveryMainActivity : LostDeviceActivity(), ViewModelHolder<DeliveryAddressViewModel> {

    /**
     * The adapter comes from Koin with this activity passed as its parameter. Its holderChanges
     * stream is the only source of row-tap navigation here.
     */
    private val deliveryMainAdapter: DeliveryStoreListViewModel by inject { parametersOf(this) }

    private val deliveryViewModel: DeliveryAddressViewModel by viewModel()

    /**
     * Gives ViewModelHolder the same Koin-provided instance that this activity observes and calls.
     */
    override val viewModel: DeliveryAddressViewModel get() = deliveryViewModel

    override val lifecycleOwner: LifecycleOwner get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_delivery_main)
        setupRecyclerView()
        observeViewModel()

        // The first load runs with auto landing off. Only a successful return from the 11st login
        // asks for it with true.
        requestElevenStLanding(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A cancelled or failed login leaves the current data as it is, with no reload.
            REQ_CODE_11ST_LOGIN -> {
                val loginSuccess = resultCode == Activity.RESULT_OK
                if (loginSuccess) {
                    requestElevenStLanding(true)
                }
            }

            REQ_CODE_11ST_SETTING,
            REQ_CODE_11ST_DELIVERY_SETTING -> {
                // resultCode와 관계없이 다시 요청한다.
                requestElevenStLanding(false)
            }

            // The detail screen reports a change with RESULT_OK. Any other result skips the
            // reload.
            REQ_CODE_DELIVERY_DETAIL -> {
                val changedAddress = resultCode == Activity.RESULT_OK
                if (changedAddress) {
                    requestElevenStLanding(false)
                }
            }
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }

    private fun setupRecyclerView() {
        rvDeliveryMain.adapter = deliveryMainAdapter
        rvDeliveryMain.addItemDecoration(LineItemDecoration(this))

        // Only the 11st and store view types are handled, and taps on other rows are ignored. The
        // subscription is added to destroyDisposables so it shares that container's lifetime.
        deliveryMainAdapter.holderChanges
            .subscribe { holderData ->
                when (holderData.holderViewType) {
                    DeliveryMenu.DELIVERY_STORE_ELEVEN_ST.viewType -> {
                        // If the holder data is not an ElevenSTDeliveryInfo, the safe cast passes
                        // null to the view model.
                        deliveryViewModel.handleElevenStInfo(holderData.holderData as? ElevenSTDeliveryInfo)
                    }
                    DeliveryMenu.DELIVERY_STORE.viewType -> {
                        // If the row data is not a DeliveryUser, the safe cast yields null and no
                        // screen opens. The address id is null when the user has no userAddress.
                        val deliveryUser = holderData.holderData as? DeliveryUser
                        deliveryUser?.run {
                            startActivityForResult(
                                this@DeliveryMainActivity.settingDeliveryDetailIntent(serviceTitle,
                                    serviceTypeCode,
                                    userAddress?.userAddressId
                                ),
                                REQ_CODE_DELIVERY_DETAIL
                            )
                        }
                    }
                }
            }
            .addTo(destroyDisposables)
    }

    /**
     * All reloads go through here, so the auto-landing flag is the only thing that differs between
     * the callers.
     */
    private fun requestElevenStLanding(isElevenStAutoLanding: Boolean) {
        deliveryViewModel.loadDeliveryData(isElevenStAutoLanding)
    }

    private fun observeViewModel() {
        with(deliveryViewModel) {
            // 프로그레스바 표시
            val progress = createProgressDialog { finish() }
            // A null progress state is skipped, so the dialog keeps its last shown state.
            observe(progressState) { it ?: return@observe; setDialogShowing(progress, it) }

            // 에러 표시
            observe(getErrors()) { it ?: return@observe; processCommonError(it) }

            // 11번가 로그인 / 설정 / 웹뷰 처리
            observe(loginEvents) { value -> value ?: return@observe; val (loginState, serviceUrl) = value;
                // Any other login state is ignored.
                when (loginState) {
                    ElevenStLoginState.LOGIN -> startElevenStLogin()
                    ElevenStLoginState.SETTING -> showAuthFailDialog()
                    ElevenStLoginState.DELIVERY_SETTING -> {
                        // With no URL nothing opens. When the web view returns,
                        // REQ_CODE_11ST_DELIVERY_SETTING reloads the data whatever its result.
                        serviceUrl?.let { url ->
                            startActivityForResult(
                                baseWebIntent(
                                    url,
                                    getString(R.string.elevenst_setting_delivery),
                                    ToolbarMenuType.BACK
                                ),
                                REQ_CODE_11ST_DELIVERY_SETTING
                            )
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun showAuthFailDialog() {
        // Only the positive button acts. It opens the 11st service detail link with
        // requestAction=setting, and the return reloads with auto landing off.
        showCommonPopup(
            R.string.setting_delivery_11st_auth_fail_msg,
            R.string.common_cancel,
            R.string.setting_delivery_11st_auth_fail_btn
        ).subscribeBy(onSuccess = { buttonType ->
            when (buttonType) {
                InputDialog.DialogButton.POSITIVE -> {
                    AppLinkIntentHelper.run {
                        val url = appendQueryParams(
                            "nugu://service_detail/11st",
                            mapOf(Pair("requestAction", "setting"))
                        )
                        // A null intent from createIntentForUrl opens nothing. If no activity can
                        // handle the link, the exception is logged instead of crashing the screen.
                        createIntentForUrl(url)?.let {
                            try {
                                startActivityForResult(
                                    it,
                                    REQ_CODE_11ST_SETTING
                                )
                            } catch (e: ActivityNotFoundException) {
                                NuguLogger.logException(e)
                            }
                        }
                    }
                }
                else -> Unit
            }
        })
    }

    /**
     * This follows the settings path with requestAction=login and REQ_CODE_11ST_LOGIN. Because of
     * that code, a RESULT_OK return reloads with auto landing on.
     */
    private fun startElevenStLogin() {
        AppLinkIntentHelper.run {
            val url = appendQueryParams(
                "nugu://service_detail/11st",
                mapOf(Pair("requestAction", "login"))
            )
            createIntentForUrl(url)?.let {
                try {
                    startActivityForResult(
                        it,
                        REQ_CODE_11ST_LOGIN
                    )
                } catch (e: ActivityNotFoundException) {
                    NuguLogger.logException(e)
                }
            }
        }
    }

    /**
     * The codes must stay distinct because onActivityResult branches on them. 103 and 1001 share
     * one branch that always reloads.
     */
    companion object {
        // 11st 계정 관련 액티비티 요청 코드
        private const val REQ_CODE_11ST_LOGIN = 102
        private const val REQ_CODE_11ST_SETTING = 103

        // 배달 지역 상세 설정에 대한 요청 코드
        private const val REQ_CODE_DELIVERY_DETAIL = 1000

        // 배달지 설정 웹뷰에 대한 요청 코드
        private const val REQ_CODE_11ST_DELIVERY_SETTING = 1001
    }
}
