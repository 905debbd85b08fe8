/*
 * Food-ordering screen for the bbq service that overrides the view model and menu adapter members
 * of FoodActivity with instances resolved through Koin. After the base list setup,
 * setupRecyclerView subscribes to the holder's click events and routes them by the clicked view's
 * id. Main-menu clicks are gated on the selected service's device status and open either a product
 * page or the menu-selection screen. Guide clicks open device connection, web pages or delivery
 * settings. The subscription is added to destroyDisposables. The options menu adds an order-list
 * entry.
 */
package com.skt.aladdin.ui.services.food.bbq

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import com.skt.aladdin.R
import com.skt.aladdin.ui.commerce.FoodActivity
import com.skt.aladdin.ui.common.activity.productViewIntent
import com.skt.aladdin.ui.deviceconnection.ui.choose.deviceConnectionChooseIntent
import com.skt.aladdin.ui.purchase.purchaseListIntent
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.common.widget.LoginAwareView
import com.skt.aladdin.ui.services.food.bbq.sections.BbqHeaderHolder
import com.skt.aladdin.ui.services.food.model.FoodProduct
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.createWebPageIntent
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BbqActivity : FoodActivity() {
    /**
     * foodViewModel returns this same instance, so this class and the base class share one view
     * model.
     */
    override val viewModel by viewModel<BbqFoodViewModel>()
    override val foodViewModel: BbqFoodViewModel
        get() = viewModel

    /**
     * parametersOf(this) passes this activity to the Koin definition of BbqHeaderHolder; it is
     * resolved lazily, and menuAdapter returns it.
     */
    private val presenter: BbqHeaderHolder by inject { parametersOf(this) }
    override val menuAdapter: BbqHeaderHolder
        get() = presenter

    override fun setupRecyclerView() {
        // The base list setup runs before the click subscription is added.
        super.setupRecyclerView()

        menuAdapter.holderChanges.subscribe {
            when (it.holderViewId) {
                R.id.mainMenu -> {
                    val mainMenu = foodViewModel.selectedService
                    // A null selected service, or any status not listed, reaches the empty else
                    // branch and the click is ignored.
                    when (mainMenu?.deviceStatus) {
                        ServiceItem.DeviceStatus.NO_DEVICE -> {
                            Toast.makeText(
                                this,
                                R.string.common_need_device_connected,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        ServiceItem.DeviceStatus.NOT_SUPPORT -> {
                            Toast.makeText(
                                this,
                                R.string.common_device_not_supported_single_line,
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                        ServiceItem.DeviceStatus.AVAILABLE -> {
                            // The safe cast yields null for anything that is not a FoodProduct,
                            // which sends the click to the else branch and still opens menu
                            // selection.
                            val selectedProduct = it.holderData as? FoodProduct
                            // A product with type code PRD_NEW opens its own product page by
                            // deliveryProductId instead of the menu-selection screen.
                            if (selectedProduct?.productTypeCode == "PRD_NEW") {
                                AnalyticsTracker.logEvent(
                                    "order_service",
                                    ClickEventLabels.newProductClick(),
                                    arrayOf(selectedProduct.productName)
                                )

                                val intent =
                                    productViewIntent(
                                        "bbq",
                                        selectedProduct.deliveryProductId
                                    )
                                startActivity(intent)
                            } else {
                                val price = selectedProduct?.productPrice
                                // A non-null product with a non-empty price logs productClick. A
                                // null product, a null price or an empty price logs
                                // menuSelectClick instead. Either way, menu selection opens next.
                                if (selectedProduct != null && price != null && price.isNotEmpty()) {
                                    AnalyticsTracker.logEvent(
                                        "order_service",
                                        ClickEventLabels.productClick(),
                                        arrayOf(selectedProduct.productName)
                                    )
                                } else {
                                    AnalyticsTracker.logEvent(
                                        "order_service",
                                        ClickEventLabels.menuSelectClick(),
                                        emptyArray()
                                    )
                                }

                                val intent = Intent(this, BbqMenuSelectActivity::class.java)
                                // Opened with request code 0, which is separate from the codes 100
                                // to 103 used by the guide branches below.
                                startActivityForResult(intent, 0)
                            }
                        }
                        else -> {
                        }
                    }
                }
                R.id.loginAwareView -> {
                    // The URL may be null; the web-page branches below then do nothing.
                    val url = it.holderData as String?
                    when (it.holderPosition) {
                        // Here holderPosition is compared with GuideType ordinals. For example,
                        // the DEVICE_CONNECT ordinal opens the device chooser with code 100. A
                        // position that matches no ordinal does nothing, because this when has no
                        // else.
                        LoginAwareView.GuideType.DEVICE_CONNECT.ordinal -> {
                            startActivityForResult(deviceConnectionChooseIntent(), 100)
                        }
                        LoginAwareView.GuideType.SERVICE_LOGIN.ordinal -> {
                            if (url != null)
                                startActivityForResult(createWebPageIntent(url), 102)
                        }
                        LoginAwareView.GuideType.SERVICE_ACCOUNT.ordinal -> {
                            if (url != null)
                                startActivityForResult(createWebPageIntent(url), 103)
                        }
                        LoginAwareView.GuideType.CUSTOM.ordinal -> {
                            // termsAgreed is nullable, and only true opens the URL with code 101.
                            // False or null logs whether a delivery address is already registered
                            // as an edit or register click, then opens delivery settings.
                            if (foodViewModel.termsAgreed == true) {
                                if (url != null)
                                    startActivityForResult(createWebPageIntent(url), 101)
                            } else {
                                if (foodViewModel.addressRegistered) {
                                    AnalyticsTracker.logEvent(
                                        "order_service",
                                        ClickEventLabels.deliveryInfoEditClick(),
                                        emptyArray()
                                    )
                                } else {
                                    AnalyticsTracker.logEvent(
                                        "order_service",
                                        ClickEventLabels.deliveryInfoRegisterClick(),
                                        emptyArray()
                                    )
                                }

                                startDeliverySettings()
                            }
                        }
                    }
                }
            }
        }.addTo(destroyDisposables)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true makes the inflated order-list menu show.
        menuInflater.inflate(R.menu.menu_order_list, menu)
        return true
    }

    /**
     * Only the order-list item is handled and consumed here; any other item is passed to the base
     * implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionOrderList -> {
                // The view model's purchaseDelegate is handed to the purchase-list intent, and the
                // click is logged after the screen starts.
                startActivity(
                    purchaseListIntent(foodViewModel.purchaseDelegate)
                )
                AnalyticsTracker.logEvent(
                    "order_service",
                    ClickEventLabels.orderListClick(),
                    emptyArray()
                )
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
