/*
 * Base screen for shopping order services: a subclass supplies serviceId, buttonLabels and
 * onProductSelected, and serviceId selects the view model, the header adapter and the purchase
 * category. onCreate sets the layout and subscribes to adapter taps, then attaches the LiveData
 * observers, then asks the view model for the initial service data. Each service emission sets the
 * title, may start customer auth and always loads products; product emissions run intent actions,
 * and auth emissions toggle the order-list menu. Guide taps open other screens for a result, and
 * onActivityResult reloads the service through ServiceManager. needsRefresh links the agreement
 * result to the next service emission, and showOrderMenu links auth state to menu creation.
 */
package com.skt.aladdin.ui.service

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.deviceconnection.ui.choose.deviceConnectionChooseIntent
import com.skt.aladdin.ui.purchase.category.PurchaseCategory
import com.skt.aladdin.ui.purchase.purchaseListIntent
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.shopping.model.ShoppingHeader
import com.skt.aladdin.ui.services.shopping.model.ShoppingProductItem
import com.skt.aladdin.ui.shopping.header.ShoppingHeaderAdapter
import com.skt.aladdin.ui.shopping.header.ShoppingHeaderKind
import com.skt.aladdin.util.consumeRequestAction
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.ui.createAgreementAddIntent
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.Observer

/**
 * 쇼핑 서비스 상품 주문을 위한 베이스 액티비티.
 *
 * 화면 레이어에서 계정 인증과 같은 비지니스 요구사항을 처리한다.
 */
abstract class ShoppingOrderBaseActivity : LostDeviceActivity(), ViewModelHolder<ShoppingOrderViewModel> {

    // MARK: - Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initView first touches the lazy adapter, so an unknown serviceId throws here before any
        // observer is attached.
        initView()
        bindViewModel()
        // Observers are already attached by this point, and finish is handed over as a callback
        // the view model may use to close the screen.
        orderViewModel.requestServiceInitData(::finish)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Agreement returns are handled apart from the other codes, and an unmatched request code
        // does nothing here.
        if (requestCode == REQUEST_CODE_SERVICE_AGREE) {
            if (resultCode == Activity.RESULT_OK) {
                // 약관 동의 후 돌아왔으면 서비스 정보 갱신 시 헤더를 로딩 상태로 초기화.
                needsRefresh = true
            }
            // The service is reloaded whatever the result code; needsRefresh is read and cleared
            // on the next orderLiveData emission.
            ServiceManager.loadService(serviceId, destroyDisposables)
        } else if (requestCode in ServiceManager.resultCodes) {
            ServiceManager.loadService(serviceId, destroyDisposables)

            // Auth runs again on these returns, while the agreement path only re-runs auth through
            // the orderLiveData observer when the device is AVAILABLE.
            orderViewModel.requestCustomerAuth(::finish)
        }
    }

    // MARK: - Layout

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        appBar.setNavigationBack(::finish)
        // The title stays blank until orderLiveData supplies serviceItem.serviceTitle.
        setTitle("")
    }

    private fun initView() {
        setContentView(R.layout.shopping_activity_main)

        findViewById<BaseRecyclerView>(ViewIds.recyclerView).adapter = adapter

        // Taps arrive as holder events keyed by holderViewId, and the subscription is disposed
        // with destroyDisposables.
        adapter.holderChanges.subscribe { holder ->
            when (holder.holderViewId) {
                R.id.productLayout -> {
                    // A null serviceItem, before the service loads, falls into the empty else
                    // branch, so the tap is ignored.
                    when (orderViewModel.serviceItem?.deviceStatus) {
                        ServiceItem.DeviceStatus.NO_DEVICE -> {
                            Toast.makeText(this, R.string.common_need_device_connected, Toast.LENGTH_SHORT).show()
                        }
                        ServiceItem.DeviceStatus.NOT_SUPPORT -> {
                            Toast.makeText(this, R.string.common_device_not_supported_single_line, Toast.LENGTH_SHORT).show()
                        }
                        ServiceItem.DeviceStatus.AVAILABLE -> {
                            (holder.holderData as? ShoppingProductItem)?.let { product ->
                                onProductSelected(product)

                                // The product is still passed to onProductSelected when itemName
                                // is null; only the analytics event is skipped.
                                product.itemName?.let { productName ->
                                    AnalyticsTracker.logEvent(
                                        "shopping_service",
                                        buttonLabels.onAirProduct,
                                        arrayOf(productName)
                                    )
                                }
                            }
                        }
                        else -> {

                        }
                    }
                }
                R.id.loginAwareView -> {

                    // For this view, holderData carries the service name and holderPosition
                    // carries a GuideType ordinal rather than a list position, so reordering that
                    // enum changes which branch runs.
                    val serviceName = holder.holderData as String?
                    val guideAction = holder.holderPosition

                    // 기기 연결 필요
                    if (guideAction == LoginAwareView.GuideType.DEVICE_CONNECT.ordinal) {
                        // Device connection needs no service name, but each branch below does
                        // nothing when serviceName is null.
                        startActivityForResult(
                            deviceConnectionChooseIntent(),
                            REQUEST_CODE_DEVICE_CONNECT
                        )

                        AnalyticsTracker.logEvent("shopping_service", buttonLabels.accountLogin)

                    // 약관 동의 필요
                    } else if (guideAction == LoginAwareView.GuideType.TERMS_AGREEMENT.ordinal) {
                        // The result comes back through the REQUEST_CODE_SERVICE_AGREE branch of
                        // onActivityResult.
                        serviceName?.let {serviceName ->
                            startActivityForResult(
                                createAgreementAddIntent(serviceName),
                                REQUEST_CODE_SERVICE_AGREE
                            )

                            AnalyticsTracker.logEvent("shopping_service", buttonLabels.accountLogin)
                        }

                    // 서비스 로그인 필요
                    } else if (guideAction == LoginAwareView.GuideType.SERVICE_LOGIN.ordinal) {

                        // Login, account check and custom guides all open a web page for
                        // serviceName; they differ only in request code and analytics label.
                        serviceName?.let {serviceName ->
                            startActivityForResult(
                                createWebPageIntent(serviceName),
                                REQUEST_CODE_SERVICE_LOGIN
                            )

                            AnalyticsTracker.logEvent("shopping_service", buttonLabels.accountLogin)
                        }

                    // 계정인증 필요
                    } else if (guideAction == LoginAwareView.GuideType.SERVICE_ACCOUNT.ordinal) {
                        serviceName?.let {serviceName ->
                            startActivityForResult(
                                createWebPageIntent(serviceName),
                                REQUEST_CODE_SERVICE_CHECK_ACCOUNT
                            )

                            AnalyticsTracker.logEvent("shopping_service", buttonLabels.accountConfirm)
                        }
                    } else if (guideAction == LoginAwareView.GuideType.CUSTOM.ordinal) {
                        serviceName?.let {serviceName ->
                            startActivityForResult(
                                createWebPageIntent(serviceName),
                                REQUEST_CODE_SERVICE_OPEN_URL
                            )

                            AnalyticsTracker.logEvent("shopping_service", buttonLabels.accountConfirm)
                        }
                    }
                }
            }
        }.addTo(destroyDisposables)
    }

    // MARK: - ViewModelHolder

    override val lifecycleOwner: LifecycleOwner get() = this

    /**
     * ViewModelHolder receives the same lazily created view model this screen uses.
     */
    override val viewModel: ShoppingOrderViewModel get() {
        return orderViewModel
    }

    // MARK: - Options Menu

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // showOrderMenu starts true, so the menu shows until authLiveData reports false and
        // invalidateOptionsMenu rebuilds it.
        if (showOrderMenu) {
            menuInflater.inflate(R.menu.menu_order_list, menu)
        }
        // Returning true keeps the options menu enabled even when nothing was inflated.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionOrderList -> {
                AnalyticsTracker.logEvent("shopping_service", buttonLabels.orderList)
                // The category comes from serviceId, for example "SVC_SKSTOA" gives
                // PurchaseCategory.SK_STOA.
                startActivity(purchaseListIntent(resolvePurchaseType()))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // MARK: - Callbacks

    abstract val serviceId: String

    /**
     * Called only when the device status is AVAILABLE and the tapped holder's data is a
     * ShoppingProductItem.
     */
    abstract fun onProductSelected(item: ShoppingProductItem)

    /**
     * Label arrays passed to AnalyticsTracker: accountLogin for device, agreement and login
     * guides, accountConfirm for account and custom guides, orderList for the menu, onAirProduct
     * for product taps.
     */
    class ButtonLabels(
        val accountLogin: Array<String>,
        val accountConfirm: Array<String>,
        val orderList: Array<String>,
        val onAirProduct: Array<String>
    )

    // MARK: - Common Button Labels

    abstract val buttonLabels: ButtonLabels

    // MARK: - Utils
    private var needsRefresh = false
    /**
     * Created on first access with serviceId as its parameter, so serviceId must be readable by
     * onCreate.
     */
    private val orderViewModel : ShoppingOrderViewModel by viewModel {
        parametersOf(serviceId)
    }

    /**
     * Injected with the header kind resolved from serviceId on first access in initView.
     */
    private val adapter: ShoppingHeaderAdapter by inject {
        parametersOf(resolveHeaderType())
    }

    // 서비스 ID 별 헤더 뷰 타입 결정
    private fun resolveHeaderType(): ShoppingHeaderKind {
        // "SVC_CJO" gives CJO_HEADER; any other id throws, so subclasses must use one of these two
        // ids.
        return when (serviceId) {
            "SVC_CJO" -> ShoppingHeaderKind.CJO_HEADER
            "SVC_SKSTOA" -> ShoppingHeaderKind.SKSTOA_HEADER
            else -> throw IllegalArgumentException()
        }
    }

    // 서비스 ID 별 구매이력 유형 결정
    private fun resolvePurchaseType(): PurchaseCategory {
        // Unlike resolveHeaderType, this throws only when the order-list menu item is chosen.
        return when (serviceId) {
            "SVC_CJO" -> PurchaseCategory.CJO
            "SVC_SKSTOA" -> PurchaseCategory.SK_STOA
            else -> throw IllegalArgumentException()
        }
    }

    private fun bindViewModel() {
        // Destructuring takes the first component as serviceItem and ignores the second.
        orderViewModel.orderLiveData.observe(this, Observer { (serviceItem, _) ->
            title = serviceItem.serviceTitle
            // After a successful agreement the header is reset to a forced-click state once, then
            // the flag is cleared so later emissions leave it alone.
            if (needsRefresh) {
                adapter.updateHeader(
                    ShoppingHeader(
                        isForceClick = true
                    )
                )

                needsRefresh = false
            }

            // Customer auth needs an AVAILABLE device, but products are loaded on every emission.
            if (serviceItem.deviceStatus == ServiceItem.DeviceStatus.AVAILABLE) {
                orderViewModel.requestCustomerAuth(::finish)
            }
            orderViewModel.loadProductItems(::finish)
        })

        // One dialog is created up front and shown or hidden by each progressState change.
        val progressDialog = createProgressDialog(::finish)
        orderViewModel.progressState.observe(this, Observer { visible ->
            setDialogShowing(progressDialog, visible)
        })

        orderViewModel.getErrors().observe(this) {
            when (it) {
                is ShoppingOrderViewModel.ShoppingAuthThrowable -> {
                    // An auth error without a cause shows nothing; every other error gets a retry
                    // popup that can finish the screen.
                    it.cause?.let { cause ->
                        processCommonError(cause)
                    }
                }
                else -> showRetryPopup(it, ::finish)
            }
        }

        // Each problem state builds a header whose message uses state.customerName and whose
        // settings URL uses state.serviceName, with isForceClick false; DEFAULT gives an empty
        // header.
        orderViewModel.orderStateLiveData.observe(this, Observer { state ->

            val shoppingHeader = when (state) {
                ShoppingOrderViewModel.OrderState.DEFAULT -> {
                    ShoppingHeader()
                }
                ShoppingOrderViewModel.OrderState.NO_DELIVERY_ADDRESS -> {
                    ShoppingHeader(
                        message = getString(R.string.shopping_need_delivery_address, state.customerName),
                        url = getString(R.string.shopping_setting_page, state.serviceName),
                        isForceClick = false
                    )
                }
                ShoppingOrderViewModel.OrderState.NO_PAYMENT_METHOD -> {
                    ShoppingHeader(
                        message = getString(R.string.shopping_need_payment_method, state.customerName),
                        url = getString(R.string.shopping_setting_page, state.serviceName),
                        isForceClick = false
                    )
                }
                ShoppingOrderViewModel.OrderState.DISABLED_VOICE_ORDER -> {
                    ShoppingHeader(
                        message = getString(R.string.shopping_need_order_unlock, state.customerName),
                        url = getString(R.string.shopping_setting_page, state.serviceName),
                        isForceClick = false
                    )
                }
            }

            adapter.updateHeader(shoppingHeader)
        })

        orderViewModel.productsLiveData.observe(this, Observer { items ->
            adapter.bindProductItems(items)

            // Intent actions are handled after products are bound, so a "setting" request lands on
            // a populated list; this runs on every products emission.
            bindIntentActions()
        })

        orderViewModel.authLiveData.observe(this, Observer { authenticated ->
            showOrderMenu = authenticated
            // Forces onCreateOptionsMenu to run again with the new showOrderMenu value.
            invalidateOptionsMenu()
        })
    }

    private fun bindIntentActions() {
        // Only the "setting" action is acted on; any other action is ignored.
        consumeRequestAction(intent) { action, _ ->
            when (action) {
                "setting" -> adapter.updateHeader(ShoppingHeader(isForceClick = true))
            }
        }
    }

    /**
     * Request codes 100 to 104 tell onActivityResult which launched screen returned.
     */
    companion object {
        // 기기 연결 화면에서 돌아오는 코드
        const val REQUEST_CODE_DEVICE_CONNECT = 100

        // 약관 동의를 위해 이동했다가 돌아오는 코드
        const val REQUEST_CODE_SERVICE_AGREE = 101

        // 서비스 로그인을 위해 이동했다가 돌아오는 코드
        const val REQUEST_CODE_SERVICE_LOGIN = 102

        // 서비스 계정 확인을 위해 이동했다가 돌아오는 코드
        const val REQUEST_CODE_SERVICE_CHECK_ACCOUNT = 103

        // 사용자 지정 안내에 따라 이동했다가 돌아오는 코드
        const val REQUEST_CODE_SERVICE_OPEN_URL = 104
    }

    /**
     * Starts true, so the order menu is visible before the first auth result.
     */
    private var showOrderMenu = true

}
