/*
 * Shows the barbecue menu list inside BbqMenuSelectActivity and turns row clicks into view-model
 * actions. It shares the activity's BbqFoodViewModel and feeds its product list into a
 * Koin-injected BbqMenuHolder adapter. It also reacts to the adapter's holderChanges: the expand
 * icon scrolls the list, and the add-to-my-menu label logs analytics and then selects the product.
 * onViewCreated wires the clicks and the list observer before it asks the view model to load
 * menus.
 */
package com.skt.aladdin.ui.services.food.bbq

import android.os.Bundle
import android.view.View
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.commerce.FoodCheckoutViewModel
import com.skt.aladdin.ui.commerce.FoodFragment
import com.skt.aladdin.ui.services.food.bbq.sections.BbqMenuHolder
import com.skt.aladdin.ui.services.food.model.FoodProduct
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class BbqMenuSelectFragment: FoodFragment() {
    /**
     * sharedViewModel returns the host activity's instance, so selections made here reach the
     * activity's observers.
     */
    override val viewModel: BbqFoodViewModel by sharedViewModel()
    /**
     * The adapter is injected with this fragment as its Koin parameter and is exposed to
     * FoodFragment as foodAdapter.
     */
    private val adapterViewModel by inject<BbqMenuHolder> { parametersOf(this@BbqMenuSelectFragment) }
    override val foodAdapter: BbqMenuHolder
        get() = adapterViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeMenuClicks()
        observeMenuList()
        observeCloseEvent()
    }

    private fun observeCloseEvent() {
        // This callback finishes the host activity; the null-safe call does nothing once the
        // fragment is detached.
        viewModel.loadMenus {
            activity?.finish()
        }
    }

    private fun observeMenuList() {
        // Null lists are ignored, and each non-null list is handed to the adapter to show.
        observe(viewModel.getProductList()) { it ?: return@observe;
            foodAdapter.showMenus(it)
        }
    }

    private fun observeMenuClicks() {
        foodAdapter.holderChanges.subscribe {
            when (it.holderViewId) {
                R.id.expandImageView -> {
                    // Scrolls the list smoothly to the row at holderPosition.
                    requireView().findViewById<BaseRecyclerView>(ViewIds.recyclerView).smoothScrollToPosition(it.holderPosition)
                }
                R.id.addToMyMenuTextView -> {
                    // The analytics label uses the product name, or an empty string when
                    // holderData is not a FoodProduct; selectMenu still receives the raw
                    // holderData.
                    val productName = (it.holderData as? FoodProduct)?.productName ?: ""
                    AnalyticsTracker.logEvent(
                        "order_service",
                        ClickEventLabels.addToMyMenuLabels(),
                        dynamicValue = arrayOf(productName)
                    )
                    viewModel.selectMenu(it.holderData)
                }
            }
        }.addTo(destroySubscriptions)
    }

    companion object {
        fun create(): BbqMenuSelectFragment {
            return BbqMenuSelectFragment()
        }
    }
}
