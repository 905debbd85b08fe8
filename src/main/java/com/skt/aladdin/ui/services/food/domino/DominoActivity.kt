/*
 * Runs a food ordering screen and turns taps in its list and toolbar into navigation. Row events
 * from the adapter's holderChanges stream are switched on the tapped view id. Menu rows check the
 * selected service's device status and then open a product page or the menu selection screen.
 * Login guide rows open web pages, delivery settings or device connection. The membership flow in
 * startTMembershipFlow starts from a toolbar button or a refresh event, and its request code 1
 * result reloads the service.
 */
package com.skt.aladdin.ui.services.food.domino

import com.skt.nugumobilebase.ui2.observe
import io.reactivex.rxkotlin.addTo
import android.content.Intent
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import com.skt.aladdin.R
import com.skt.aladdin.ui.commerce.FoodActivity
import com.skt.aladdin.ui.common.activity.productViewIntent
import com.skt.aladdin.ui.deviceconnection.ui.choose.deviceConnectionChooseIntent
import com.skt.aladdin.ui.purchase.purchaseListIntent
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.food.domino.list.DominoHeaderSection
import com.skt.aladdin.ui.services.food.model.FoodProduct
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.createAgreementAddIntent
import com.skt.nugumobilebase.ui.createWebPageIntent
import com.skt.nugumobilebase.ui2.dpToPx
import org.jetbrains.anko.textColorResource
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DominoActivity : FoodActivity() {

    override val viewModel: DominoMenuViewModel by viewModel()

    /**
     * The adapter is injected with this activity as its parameter.
     */
    private val foodAdapter: DominoHeaderSection by inject { parametersOf(this) }

    /**
     * These overrides expose this screen's adapter and view model through the properties
     * FoodActivity declares.
     */
    override val menuAdapter get() = foodAdapter
    override val foodViewModel get() = viewModel

    override fun bindViewModel() {
        super.bindViewModel()
        // Null events are ignored, so only a non-null refresh event starts the membership flow.
        observe(viewModel.refreshEvent) { it ?: return@observe;
            startTMembershipFlow()
        }
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // This subscription is made after the base setup and is disposed with destroyDisposables.
        val disposable = foodAdapter.holderChanges.subscribe {
            when (it.holderViewId) {
                R.id.mainMenu -> {
                    // A null selected service, or any status not listed, falls to the empty branch
                    // and the tap does nothing.
                    when(viewModel.selectedService?.deviceStatus) {
                        ServiceItem.DeviceStatus.NO_DEVICE -> {
                            Toast.makeText(this, R.string.common_need_device_connected, Toast.LENGTH_SHORT).show()
                        }
                        ServiceItem.DeviceStatus.NOT_SUPPORT -> {
                            Toast.makeText(this, R.string.common_device_not_supported_single_line, Toast.LENGTH_SHORT).show()
                        }
                        ServiceItem.DeviceStatus.AVAILABLE -> {
                            val foodProduct = it.holderData as? FoodProduct
                            // Rows typed PRD_NEW open a product page by delivery product id, and
                            // every other row goes to the menu selection screen.
                            if (foodProduct?.productTypeCode == "PRD_NEW") {
                                // 신메뉴 호출
                                AnalyticsTracker.logEvent(
                                    "order_service", ClickEventLabels.newMenuClick(), arrayOf(foodProduct.productName))
                                startActivity(productViewIntent("dominos", foodProduct.deliveryProductId))
                            } else {
                                // Rows with a non-empty price log a priced click with the product
                                // name, while others log a plain menu click.
                                if (foodProduct?.productPrice?.isNotEmpty() == true) {
                                    AnalyticsTracker.logEvent(
                                        "order_service", ClickEventLabels.pricedMenuClick(), arrayOf(foodProduct.productName))
                                } else {
                                    AnalyticsTracker.logEvent(
                                        "order_service", ClickEventLabels.menuClick())
                                }
                                // 메뉴 선택 액티비티로 이동
                                startActivityForResult(
                                    Intent(this, DominoMenuSelectActivity::class.java), 0)
                            }
                        }
                        else -> {}
                    }
                }
                R.id.loginAwareView -> {
                    // For this view id, holderData is expected to be a String or null, and
                    // holderPosition carries a GuideType ordinal instead of a list position.
                    val data = it.holderData as String?
                    when (it.holderPosition) {
                        LoginAwareView.GuideType.SERVICE_LOGIN.ordinal -> {
                            if (data != null) {
                                startActivityForResult(createWebPageIntent(data), 102)
                            }
                        }
                        LoginAwareView.GuideType.CUSTOM.ordinal -> {
                            // A null termsAgreed counts as not agreed and sends the user to
                            // delivery settings.
                            if (viewModel.termsAgreed == true) {
                                if (data != null) {
                                    startActivityForResult(createWebPageIntent(data), 101)
                                }
                            } else {
                                AnalyticsTracker.logEvent("order_service", if (viewModel.addressRegistered) ClickEventLabels.addressRegisteredLoginClick() else ClickEventLabels.addressUnregisteredLoginClick())
                                startDeliverySettings()
                            }
                        }
                        LoginAwareView.GuideType.DEVICE_CONNECT.ordinal -> {
                            // Each guide type starts its own request code, from 100 to 103, and
                            // none of them is handled in this class.
                            startActivityForResult(deviceConnectionChooseIntent(), 100)
                        }
                        LoginAwareView.GuideType.SERVICE_ACCOUNT.ordinal -> {
                            if (data != null) {
                                startActivityForResult(createWebPageIntent(data), 103)
                            }
                        }
                    }
                }
            }
        }
        disposable.addTo(destroyDisposables)
    }

    private fun startTMembershipFlow() {
        // This is the same check as the CUSTOM guide: after agreement, it opens the agreement
        // screen for a result; otherwise, it opens the connect page without one.
        if (viewModel.termsAgreed == true) {
            // T멤버십 주문 연결 설정 페이지로 이동
            startActivityForResult(createAgreementAddIntent("SVC_DOMINO"), 1)
        } else {
            // T멤버십 연동 화면 열기
            startActivity(createWebPageIntent("/v2/setting/tmembership/connect.html"))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Whatever the result code, returning from the agreement screen sets pendingTermsCheck
            // and reloads the service.
            1 -> {
                viewModel.pendingTermsCheck = true
                ServiceManager.loadService(viewModel.serviceTypeCode, destroyDisposables)
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_t_membership_order_list, menu)
        menu?.findItem(R.id.actionTMembership)?.let { item ->
            (item.actionView as TextView).run {
                setBackgroundResource(R.drawable.service_common_bg_like)
                gravity = Gravity.CENTER
                text = getString(R.string.menu_panel_t_membership)
                textColorResource = R.color.commonTextBlue
                setTextSize(14f)
                // 71 by 28 dp, converted to pixels for the layout params.
                layoutParams = ActionBar.LayoutParams(dpToPx(71f).toInt(), dpToPx(28f).toInt())
                // The menu item has a custom action view, so its clicks are forwarded by hand to
                // take the same path as onOptionsItemSelected.
                setOnClickListener { onOptionsItemSelected(item) }
            }
        }
        // Returning true keeps the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionTMembership -> {
                AnalyticsTracker.logEvent("order_service", ClickEventLabels.tMembershipClick())
                startTMembershipFlow()
                return true
            }
            R.id.actionOrderList -> {
                AnalyticsTracker.logEvent("order_service", ClickEventLabels.orderListClick())
                startActivity(purchaseListIntent(viewModel.purchaseDelegate))
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }
}
