/*
 * Hosts the barbecue menu picker as a single-page pager whose only page is BbqMenuSelectFragment,
 * with the tabs hidden. The activity and the fragment both get BbqFoodViewModel through Koin, so a
 * menu picked in the fragment reaches this activity's observers. A selected product fills the
 * bottom summary bar, the delete icon clears it, and the save button toggles it into the user's
 * menu. A retry or navigation event closes the screen with RESULT_OK and a refresh flag.
 */
package com.skt.aladdin.ui.services.food.bbq

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.commerce.FoodMenuSelectionActivity
import com.skt.aladdin.ui.food.menu.FoodCategoryPagerAdapter
import com.skt.aladdin.ui.services.food.model.FoodCategory
import com.skt.aladdin.ui.services.food.model.FoodProduct
import com.skt.aladdin.util.addComma
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.BaseViewPager
import com.skt.nugumobilebase.widget.CommonTabLayout
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel

class BbqMenuSelectActivity : FoodMenuSelectionActivity() {

    /**
     * Holds the last value emitted by getSelectedProduct(), and is null when that value is null.
     */
    private var selectedProduct: FoodProduct? = null

    /**
     * Koin scopes this view model to the activity, so the fragment's sharedViewModel lookup
     * returns the same instance; the override below passes it to the base class as menuViewModel.
     */
    private val viewModel by viewModel<BbqFoodViewModel>()
    override val menuViewModel: BbqFoodViewModel
        get() = viewModel

    override fun loadMenuItems() {
        findViewById<BaseViewPager>(ViewIds.viewPager).apply {
            // One placeholder category with empty fields gives the adapter exactly one page;
            // getItem ignores the position and builds a new BbqMenuSelectFragment.
            val items = listOf(FoodCategory("", "", ""))
            adapter = object : FoodCategoryPagerAdapter(items, supportFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return BbqMenuSelectFragment.create()
                }
            }
            // With a single page there are no neighbouring pages to keep alive.
            offscreenPageLimit = 0
        }
        // There is only one category, so there is nothing for the tabs to switch between.
        findViewById<CommonTabLayout>(ViewIds.tabLayout).visibility = View.GONE
    }

    override fun setupListeners() {
        // The callback passed here finishes the activity whenever the view model invokes it.
        viewModel.loadMyMenu {
            finish()
        }
    }

    override fun bindObservers() {
        super.bindObservers()
        // Every emission, null included, redraws the summary bar through updateSelectedMenu.
        observe(viewModel.getSelectedProduct()) {
            selectedProduct = it
            updateSelectedMenu(it)
        }
        // Null events are skipped; a non-null event returns RESULT_OK with
        // extra_intent_need_refresh set to true, so the caller can reload, and then closes the
        // screen.
        observe(viewModel.retryEvent) { it ?: return@observe;
            setResult(
                RESULT_OK,
                Intent().apply { putExtra("extra_intent_need_refresh", true) }
            )
            finish()
        }
        // Handled exactly like retryEvent: the same result and extra, then finish.
        observe(viewModel.navigationEvent) { it ?: return@observe;
            setResult(
                RESULT_OK,
                Intent().apply { putExtra("extra_intent_need_refresh", true) }
            )
            finish()
        }
        // Enables or disables the save button to match the view model; a null value leaves it
        // unchanged.
        observe(viewModel.enabledLive) { it ?: return@observe;
            findViewById<TextView>(ViewIds.saveButton).setEnabled(it)
        }
    }

    override fun initMenuAdapter() {
        super.initMenuAdapter()
        // Both click subscriptions are added to destroyDisposables, so they end with the activity.
        findViewById<ImageView>(ViewIds.delImageView).singleClick().subscribe {
            viewModel.clearSelectedProduct()
        }.addTo(destroyDisposables)
        // Logs an order_service click with no dynamic values before asking the view model to
        // toggle the product.
        findViewById<TextView>(ViewIds.saveButton).singleClick().subscribe {
            AnalyticsTracker.logEvent(
                "order_service",
                ClickEventLabels.orderServiceLabels(),
                dynamicValue = arrayOf()
            )
            viewModel.toggleMyMenu()
        }.addTo(destroyDisposables)
    }

    /**
     * The expand icon, the my-menu list and the plain price are always hidden and the delete icon
     * is always shown; the selected row appears only when product is non-null.
     */
    private fun updateSelectedMenu(product: FoodProduct?) {
        val isEnable = (product != null)

        findViewById<ImageView>(ViewIds.expandImageView).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.myMenusLinearLayout).visibility = View.GONE
        findViewById<TextView>(ViewIds.price).visibility = View.GONE
        findViewById<ImageView>(ViewIds.delImageView).visibility = View.VISIBLE

        findViewById<LinearLayout>(ViewIds.selectedLinearLayout).apply {
            visibility = if (isEnable) View.VISIBLE else View.GONE
            if (visibility == View.VISIBLE && product != null) {
                // The product name is written into the totalNum view, and the price, converted to
                // Long, is formatted by addComma(true) into totalPrice.
                this@BbqMenuSelectActivity.findViewById<TextView>(ViewIds.totalNum).text = product.productName
                this@BbqMenuSelectActivity.findViewById<TextView>(ViewIds.totalPrice).apply {
                    text = product.productPrice.toLong().addComma(true)
                }
            }
        }
    }
}
