/*
 * Shows a shopping service screen. It loads a service item and then a product list into a
 * RecyclerView, and it routes taps on list rows to login, terms, device-connection and product
 * pages. Data flows from ElevenstViewModel observers into ProductAdapter, and the adapter's
 * holderChanges stream feeds row taps back into one dispatch in setupRecyclerView. Login opens in
 * an in-app browser. Its redirect returns as a deep-link intent that handleIntentData turns into
 * connectOpenMarket, and the resulting connected event reloads the service. Every subscription
 * here is added to destroyDisposables.
 */
package com.skt.aladdin.ui.services.elevenst

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.deviceconnection.ui.choose.deviceConnectionChooseIntent
import com.skt.aladdin.ui.purchase.category.PurchaseCategory
import com.skt.aladdin.ui.purchase.purchaseListIntent
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.elevenst.adapter.ItemType
import com.skt.aladdin.ui.services.elevenst.adapter.ProductAdapter
import com.skt.aladdin.ui.services.elevenst.model.OpenMarketProducts
import com.skt.aladdin.util.consumeRequestAction
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui.createAgreementAddIntent
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.openInAppBrowser
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NetworkErrorUtil
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.elevenst_activity.recyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.URLEncoder

class ElevenSTMainActivity : LostDeviceActivity() {

    /**
     * Obtained through Koin's viewModel delegate, so the same ElevenstViewModel instance backs
     * every observer registered in observeViewModel.
     */
    private val viewModel by viewModel<ElevenstViewModel>()

    /**
     * Built on first access, which is the assignment in setupRecyclerView. The same instance later
     * receives showOpenMarket and update calls from the observers.
     */
    private val adapter by lazy(::ProductAdapter)

    /**
     * Holds the last non-null service item from the view model. While it is null, product taps
     * fall into the null branch and do nothing, and the order menu stays hidden.
     */
    private var selectedService: ServiceItem? = null

    /**
     * Set only by the "login" deep-link action. The connected observer reads it to return
     * RESULT_OK and close the screen, then clears it so this happens once per request.
     */
    private var loginRequested: Boolean = false

    private fun openLoginPage() {
        openInAppBrowser("https://login.11st.co.kr/commTokenLogin/loginForm.tmall?method=loginForm&serviceCd=nugu&returnURL=&callbackURL=${URLEncoder.encode("nugu://oauth2redirect/11st","utf-8")}"
        )
    }

    /**
     * Chooses a popup by the parsed result code. When parseError yields null, errCode is null,
     * matches neither branch and falls through to the generic retry popup.
     */
    private fun processElevenSTError(error: Throwable) {
        val errResult: NetworkError? = NetworkErrorUtil.parseError(error)
        val errCode = errResult?.resultCode
        if (errCode == NetworkError.ResultCode.COMMERCE_11ST_TOKEN_EXPIRED.resultCode) {
            // Expired token: POSITIVE reopens the login page to obtain a new refresh token, and
            // any other button closes the screen.
            showCommonPopup(
                R.string.elevenst_error_message_5000,
                R.string.elevenst_later,
                R.string.elevenst_reconnect
            ).subscribeBy {
                when (it) {
                    DialogButton.POSITIVE -> openLoginPage()
                    else -> finish()
                }
            }.addTo(destroyDisposables)

        } else if (errCode == NetworkError.ResultCode.COMMERCE_11ST_SYSTEM_ERROR.resultCode
            || errCode == NetworkError.ResultCode.COMMERCE_11ST_INVALID_USER.resultCode
        ) {
            // System error or invalid user: here POSITIVE closes the screen, and any other button
            // opens the login page.
            showCommonPopup(
                R.string.elevenst_error_message_5001_5002,
                R.string.elevenst_reconnect,
                R.string.common_confirm
            ).subscribeBy {
                when (it) {
                    DialogButton.POSITIVE -> finish()
                    else -> openLoginPage()
                }
            }.addTo(destroyDisposables)
        } else {
            // Every other code, including a failed parse, uses the shared retry popup and passes a
            // callback that finishes the activity.
            showRetryPopup(error, { finish() })
        }
    }

    /**
     * Called from onCreate and onNewIntent. An intent without data returns at once, so a plain
     * launch requests nothing here and relies on the service-item observer to load products. A
     * login redirect with a missing or empty refresh_token is ignored, and any other data URI just
     * reloads products.
     */
    private fun handleIntentData(intent: Intent?) {
        val data = intent?.data ?: return
        val scheme = data.host
        val host = data.path
        // Redirect from the 11st login page carries the refresh token
        if (scheme == "oauth2redirect" && host == "/11st") {
            val refreshToken = data.getQueryParameter("refresh_token")
            if (!refreshToken.isNullOrEmpty()) {
                viewModel.connectOpenMarket(refreshToken)
            }
        } else {
            requestServiceItem()
        }
    }

    private fun requestServiceItem() {
        // When no token is stored, an empty string is passed, so loadProducts always receives a
        // non-null value.
        val refreshToken = DeviceInfo2.getRefreshToken()
        viewModel.loadProducts(refreshToken ?: "")
    }

    private fun handleDeepLinkAction() {
        // Runs after each products emission, once the adapter already holds the header row at
        // position 0. Both actions update that row with "deep_link_setting", and "login" also arms
        // loginRequested for the connected observer.
        consumeRequestAction(intent) { action, _ ->
            when (action) {
                "login" -> {
                    loginRequested = true
                    adapter.update(0, "deep_link_setting")
                }
                "setting" -> adapter.update(0, "deep_link_setting")
            }
        }
    }

    private fun observeViewModel() {
        // Each non-null service item sets the title and rebuilds the options menu, which shows the
        // order item only when the service is authorized. It then reloads products with the
        // current stored token.
        observe(viewModel.getServiceItem()) { service -> service ?: return@observe;
            selectedService = service
            title = service.serviceTitle
            invalidateOptionsMenu()
            requestServiceItem()
        }

        // Created once and shown or hidden by each non-null progressState value. Its callback
        // finishes the activity.
        val dialog = createProgressDialog { finish() }
        observe(viewModel.progressState) { it ?: return@observe; setDialogShowing(dialog, it) }
        observe(viewModel.connected) { it ?: return@observe;
            // After a successful connect, the service entry is reloaded under the activity's
            // destroyDisposables lifetime.
            ServiceManager.loadService("SVC_11ST", destroyDisposables)
            if (loginRequested) {
                setResult(RESULT_OK, intent)
                loginRequested = false
                finish()
            }
        }
        // The value is a pair of open-market data and auto-pay info. showOpenMarket receives
        // selectedService as it stands at that moment, which is still null if products arrive
        // before the service item.
        observe(viewModel.products) { value -> value ?: return@observe; val (openMarket, autoPayInfo) = value;
            adapter.showOpenMarket(this, selectedService, openMarket, autoPayInfo)
            handleDeepLinkAction()
        }
        observe(viewModel.getErrors()) {
            // Every error emitted by the view model goes through the result-code mapping.
            processElevenSTError(it)
        }
    }

    private fun setupRecyclerView() {
        // Each holderChanges event carries a view type, view id, position and data. Dispatch goes
        // first by view type, then for the header by view id and position.
        recyclerView.adapter = adapter
        adapter.holderChanges.subscribe {
            when (it.holderViewType) {
                ItemType.HEADER.viewType -> {
                    when (it.holderViewId) {
                        R.id.loginAwareView -> {
                            // For the header, holderPosition is compared against GuideType
                            // ordinals rather than list positions, so reordering GuideType changes
                            // which branch a tap takes.
                            when (it.holderPosition) {
                                LoginAwareView.GuideType.DEVICE_CONNECT.ordinal -> {
                                    AnalyticsTracker.logEvent(
                                        "shopping_service",
                                        ClickEventLabels.LABEL_SET_47,
                                        dynamicValue = arrayOf()
                                    )
                                    // Its result comes back in onActivityResult, which reloads
                                    // only when the request code is in ServiceManager.resultCodes.
                                    startActivityForResult(
                                        deviceConnectionChooseIntent(),
                                        100
                                    )
                                }
                                LoginAwareView.GuideType.TERMS_AGREEMENT.ordinal -> {
                                    // holderData carries the terms URL and is cast to String. When
                                    // it is null, the tap is ignored and nothing is logged.
                                    val url = it.holderData
                                    if (url != null) {
                                        AnalyticsTracker.logEvent(
                                            "shopping_service",
                                            ClickEventLabels.LABEL_SET_47,
                                            dynamicValue = arrayOf()
                                        )
                                        startActivityForResult(
                                            createAgreementAddIntent(url as String),
                                            101
                                        )
                                    }
                                }
                                LoginAwareView.GuideType.SERVICE_LOGIN.ordinal -> {
                                    AnalyticsTracker.logEvent(
                                        "shopping_service",
                                        ClickEventLabels.LABEL_SET_47,
                                        dynamicValue = arrayOf()
                                    )
                                    // Logs the same label as the device and terms branches before
                                    // opening the login page.
                                    openLoginPage()
                                }
                                LoginAwareView.GuideType.SERVICE_ACCOUNT.ordinal -> {
                                    val url = it.holderData
                                    if (url != null) {
                                        AnalyticsTracker.logEvent(
                                            "shopping_service",
                                            ClickEventLabels.LABEL_SET_46,
                                            dynamicValue = arrayOf()
                                        )
                                        // Opens the account page with a back-only toolbar under
                                        // request code 103.
                                        startActivityForResult(
                                            createWebPageIntent(
                                                url as String,
                                                ToolbarMenuType.BACK
                                            ),
                                            103
                                        )
                                    }
                                }
                                LoginAwareView.GuideType.CUSTOM.ordinal -> {
                                    val url = it.holderData
                                    if (url != null) {
                                        AnalyticsTracker.logEvent(
                                            "shopping_service",
                                            ClickEventLabels.LABEL_SET_46,
                                            dynamicValue = arrayOf()
                                        )
                                        // Custom guide pages open with the default toolbar under
                                        // request code 104.
                                        startActivityForResult(
                                            createWebPageIntent(url as String),
                                            104
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                ItemType.KEYWORD_RESULT.viewType -> {
                    // The row data is a pair whose second element is the search keyword. Only taps
                    // on linkButton act, and a null keyword does nothing.
                    @Suppress("UNCHECKED_CAST")
                    val data = it.holderData as Pair<String, String?>
                    if (it.holderViewId == R.id.linkButton) {
                        val (_, keyword) = data
                        if (keyword != null) {
                            // The keyword is URL-encoded into the goUrl parameter of the mobile
                            // gateway page, the same gateway used for product URLs.
                            val url =
                                "https://m.11st.co.kr/MW/Gate/executeApp.tmall?goStore=N&goUrl=${URLEncoder.encode(
                                    keyword,
                                    "utf-8"
                                )}"
                            openInAppBrowser(url)
                            AnalyticsTracker.logEvent(
                                "shopping_service",
                                ClickEventLabels.LABEL_SET_52,
                                dynamicValue = arrayOf()
                            )
                        }
                    }
                }
                ItemType.KEYWORD_PRODUCT.viewType, ItemType.PRODUCT.viewType -> {
                    // Product taps are gated by device status. Without a device or with an
                    // unsupported device, only a toast appears, and a null selectedService or
                    // status takes the empty null branch.
                    when (selectedService?.deviceStatus) {
                        ServiceItem.DeviceStatus.NO_DEVICE ->
                            Toast.makeText(
                                this@ElevenSTMainActivity,
                                R.string.common_need_device_connected,
                                Toast.LENGTH_SHORT
                            ).show()
                        ServiceItem.DeviceStatus.NOT_SUPPORT ->
                            Toast.makeText(
                                this@ElevenSTMainActivity,
                                R.string.common_device_not_supported_single_line,
                                Toast.LENGTH_SHORT
                            ).show()
                        ServiceItem.DeviceStatus.AVAILABLE -> {
                            val product =
                                it.holderData as OpenMarketProducts.Product

                            // A product without prdUrl is dropped before any analytics.
                            // return@subscribe ends only this event's handling, and the
                            // subscription stays active.
                            val productUrl = product.prdUrl ?: return@subscribe

                            when (it.holderViewType) {
                                ItemType.PRODUCT.viewType -> {
                                    // Plain product rows log label 51 when the service is
                                    // authorized and 49 otherwise. Both send the product name as
                                    // the dynamic value.
                                    selectedService?.let { svcItem ->
                                        if (svcItem.isAuthorized) {
                                            AnalyticsTracker.logEvent(
                                                "shopping_service",
                                                ClickEventLabels.LABEL_SET_51,
                                                dynamicValue = arrayOf(product.prdName.toString())
                                            )
                                        } else {
                                            AnalyticsTracker.logEvent(
                                                "shopping_service",
                                                ClickEventLabels.LABEL_SET_49,
                                                dynamicValue = arrayOf(product.prdName.toString())
                                            )

                                        }
                                    }
                                }
                                else -> {
                                    // Keyword product rows always log label 53, whatever the
                                    // authorization state.
                                    AnalyticsTracker.logEvent(
                                        "shopping_service",
                                        ClickEventLabels.LABEL_SET_53,
                                        dynamicValue = arrayOf(product.prdName.toString())
                                    )

                                }
                            }
                            val url =
                                "https://m.11st.co.kr/MW/Gate/executeApp.tmall?goStore=N&goUrl=${URLEncoder.encode(
                                    productUrl,
                                    "utf-8"
                                )}"
                            openInAppBrowser(url)
                        }
                        null -> {}
                    }
                }
                ItemType.MORE_PRODUCT.viewType -> {
                    // The more-products row opens a fixed page, then logs label 48.
                    openInAppBrowser("https://m.11st.co.kr/MW/Vertical/Nugu/choiceProduct.tmall"
                    )
                    AnalyticsTracker.logEvent(
                        "shopping_service",
                        ClickEventLabels.LABEL_SET_48,
                        dynamicValue = arrayOf()
                    )
                }
            }
        }.addTo(destroyDisposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes listed in ServiceManager.resultCodes refresh both the service entry
        // and the product list, and other results are ignored.
        if (requestCode in ServiceManager.resultCodes) {
            ServiceManager.loadService("SVC_11ST", destroyDisposables)
            requestServiceItem()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setupRecyclerView attaches the adapter before observeViewModel can deliver products.
        // loadServiceItem runs last, after its observer is registered, so its emission drives the
        // first product request on a plain launch.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.elevenst_activity)
        handleIntentData(intent)
        setupRecyclerView()
        observeViewModel()
        viewModel.loadServiceItem()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning false keeps the menu hidden. invalidateOptionsMenu in the service observer
        // brings this method back once authorization is known.
        return if (selectedService?.isAuthorized == true) {
            menuInflater.inflate(R.menu.menu_order, menu)
            true
        } else {
            false
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Lets a login redirect delivered to this existing instance reach the same token handling
        // as a fresh launch.
        handleIntentData(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.actionOrder -> {
                // Opens the order list filtered to the ELEVEN_ST category, then logs label 50.
                startActivity(purchaseListIntent(PurchaseCategory.ELEVEN_ST))
                AnalyticsTracker.logEvent(
                    "shopping_service",
                    ClickEventLabels.LABEL_SET_50,
                    dynamicValue = arrayOf()
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
        // Cleared here so no title shows until the service-item observer sets serviceTitle.
        title = ""
    }
}
