/*
 * Shows a paged list of purchase orders filtered by a category picked from a drop-down popup. The
 * first category comes from the intent, and any new pick reloads page 1 under a progress dialog.
 * Scrolling to the end loads the next page, with a footer progress. The popup adapter holds the
 * selected category and currentPurchaseItem holds the last page response, and paging reads both.
 * Order rows open an order view, and the click streams log analytics events.
 */
package com.skt.aladdin.ui.purchase

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.PopupWindowCompat
import com.skt.aladdin.R
import com.skt.aladdin.applink.PopupWindowFactory
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.common.activity.orderViewIntent
import com.skt.aladdin.ui.purchase.category.PurchaseCategory
import com.skt.aladdin.ui.purchase.list.PurchaseListAdapter
import com.skt.aladdin.ui.purchase.list.PurchaseViewType
import com.skt.aladdin.ui.purchase.model.PurchaseItem
import com.skt.aladdin.ui.purchase.model.PurchaseOrderInfo
import com.skt.aladdin.util.getDimension
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.bindLoadMore
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.CommonEmptyView
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.adapter.decorator.DecoratorWrapper
import com.skt.nugumobilebase.widget.recyclerview.adapter.decorator.ProgressDecorator
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import com.skt.nugumobilebase.ui2.singleClick

class PurchaseListActivity : LostDeviceActivity() {
    private val purchaseRepository by lazy {
        PurchaseRepository()
    }

    /**
     * Fills the category popup and holds the selected category, which both the popup and load-more
     * read.
     */
    private val categoryPopupAdapter by lazy {
        PurchaseListAdapter()
    }

    private val purchaseAdapter by lazy {
        PurchaseListAdapter()
    }

    /**
     * Wraps the order adapter with a progress footer, which bindLoadMore drives; hasMoreItems
     * checks isShown so that two page loads do not overlap.
     */
    private val loadMoreController by lazy {
        DecoratorWrapper(ProgressDecorator(purchaseAdapter))
    }

    /**
     * Assigned each time showCategoryPopup runs, and dismissed when a category row is tapped.
     */
    private lateinit var categoryPopup : PopupWindow
    /**
     * Set only by a successful response; its number and totalElements decide the next page and
     * whether more remain.
     */
    private lateinit var currentPurchaseItem : PurchaseItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_list)

        // Reads the ordinal that purchaseListIntent stores, falling back to ALL when the extra is
        // absent.
        val purchaseCategory = PurchaseCategory.findByOrdinal(
            intent.getIntExtra("extra_purchase_category_type", PurchaseCategory.ALL.ordinal)
        )

        // Runs before the first request so that the recycler already has purchaseAdapter and the
        // popup selection is set when results arrive.
        bindCategoryViews(purchaseCategory)
        // Starts with a refresh of page 1, so a failure here closes the screen.
        requestPurchaseList(purchaseCategory, true, 1)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        appBar.setNavigationBack { finish() }
    }

    private fun bindCategoryViews(initialCategory : PurchaseCategory) {
        findViewById<TextView>(R.id.tvPurchaseCategory).text = getString(initialCategory.labelResId)

        // singleClick guards the category bar against repeated taps; each accepted tap opens the
        // popup for the current selection.
        findViewById<RelativeLayout>(R.id.layerPurchaseCategory).singleClick().subscribe {
            // Errors while opening the popup are only logged
            Completable.create { emitter ->
                showCategoryPopup(categoryPopupAdapter.getSelectedCategory())
                emitter.onComplete()
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = NuguLogger::logException)
                .addTo(destroyDisposables)
            // Logged on every accepted tap, whether or not the popup could be shown.
            AnalyticsTracker.logEvent(
                    "order",
                    ClickEventLabels.getRefTag041()
            )
        }.addTo(destroyDisposables)

        // Any tapped popup row dismisses the popup, but only a PurchaseCategory row changes the
        // list.
        categoryPopupAdapter.holderChanges.subscribe {
            categoryPopup.dismiss()

            (it.holderData as? PurchaseCategory)?.let { category ->
                findViewById<TextView>(R.id.tvPurchaseCategory).text = getString(category.labelResId)
                // Updating the selection matters because later load-more pages request whichever
                // category is selected.
                categoryPopupAdapter.selectCategory(category)
                requestPurchaseList(category, true, 1)

                // Logs the label that was just written, so the event names the new category.
                AnalyticsTracker.logEvent(
                        "order",
                        ClickEventLabels.getRefTag052(),
                        arrayOf(findViewById<TextView>(R.id.tvPurchaseCategory).text.toString())
                )
            }
        }.addTo(destroyDisposables)

        // Lists every category and marks the initial one as selected, which the popup and paging
        // later read.
        categoryPopupAdapter.setCategories(PurchaseCategory.values().toList(), initialCategory)

        findViewById<BaseRecyclerView>(R.id.rvPurchase).apply {
            adapter = purchaseAdapter
            addItemDecoration(LineItemDecoration(this@PurchaseListActivity))
        }

        // Only PurchaseOrderInfo rows react to a tap, opening the order view by provider type code
        // and delivery order number; other rows such as the header are ignored.
        purchaseAdapter.holderChanges.subscribe { viewHolderData ->
            viewHolderData.holderData
                    .let {
                        (it as? PurchaseOrderInfo)?.let { item ->
                            startActivity(
                                orderViewIntent(
                                    item.contentsProviderTypeCode,
                                    item.deliveryOrderNumber
                                )
                            )

                            // Logged only when the order has at least one item, using the first
                            // item's product name.
                            item.deliveryOrderItemList?.firstOrNull()?.let { subItem ->
                                AnalyticsTracker.logEvent(
                                    "order",
                                    ClickEventLabels.getRefTag063(),
                                    arrayOf(findViewById<TextView>(R.id.tvPurchaseCategory).text.toString(),
                                    subItem.productName)
                                )
                            }
                        }
                    }
        }.addTo(destroyDisposables)

        // Toggles between the list and the empty view whenever the adapter's emptiness changes.
        purchaseAdapter.adapterChanges.subscribe {
            findViewById<BaseRecyclerView>(R.id.rvPurchase).visibility =
                if (!it.isEmpty) View.VISIBLE else View.GONE
            findViewById<CommonEmptyView>(R.id.layerPurchaseNotFound).visibility =
                if (!it.isEmpty) View.GONE else View.VISIBLE
        }.addTo(destroyDisposables)

        findViewById<BaseRecyclerView>(R.id.rvPurchase).apply {
            // The first lambda loads the next page, and the second, hasMoreItems, decides whether
            // to call it.
            setLoadMoreListener({
                categoryPopupAdapter.getSelectedCategory()?.let { category ->
                    currentPurchaseItem.number?.let {
                        // Requests the page after the last response, so a response with number 1
                        // leads to page 2; nothing loads when either number or the selection is
                        // null.
                        requestPurchaseList(category, false, it + 1)
                    }
                }
            }, {
                hasMoreItems()
            })
        }

        findViewById<CommonEmptyView>(R.id.layerPurchaseNotFound).setEmptyDescription(R.string.purchase_list_not_found)
    }

    /**
     * A refresh (refresh = true) replaces the list and treats failure as fatal, while a load-more
     * adds a page and keeps the screen on error.
     */
    private fun requestPurchaseList(purchaseCategory: PurchaseCategory, refresh: Boolean, page: Int) {
        purchaseRepository.fetchPurchaseItems(
                purchaseCategory.code,
                page
        )
        .let {
            if (refresh) {
                // A refresh shows a blocking progress dialog, passing a callback that finishes the
                // activity.
                it.bindProgressDialog(createProgressDialog()) { finish() }
            } else {
                it.bindLoadMore(loadMoreController)
            }
        }
        .subscribe(
                Consumer {
                    // Stored before the adapter update so that hasMoreItems and the next page
                    // number use this response.
                    currentPurchaseItem = it
                    if (refresh) {
                        // A refresh rebuilds the list with its header row, while later pages go
                        // through setOrderList with no header.
                        purchaseAdapter.setOrderListWithHeader(it.content)
                    } else {
                        purchaseAdapter.setOrderList(it.content)
                    }
                },
                Consumer {
                    if (refresh) {
                        // A failed refresh leaves nothing to show, so the screen closes; a failed
                        // load-more keeps the rows already loaded.
                        handleErrorAndFinish(it)
                    } else {
                        processCommonError(it)
                    }
                }
        )
        .addTo(destroyDisposables)
    }

    private fun showCategoryPopup(selectedCategory: PurchaseCategory?) {
        // With no selection, nothing is shown.
        selectedCategory?.let {
            val contentView = View.inflate(this, R.layout.layout_common_popup_window_list_no_header, null).apply {
                findViewById<BaseRecyclerView>(R.id.list).adapter = categoryPopupAdapter
                // Measuring with unspecified specs gives the content's natural height, which is
                // needed before the popup is sized.
                measure(0, 0)
            }

            // The popup never grows beyond the configured maximum height
            val contentMaxHeight = getDimension(R.dimen.popup_window_common_8_max_height)
            // For a measured height of 900 and a maximum of 600 the popup is 600 high; for a
            // measured height of 400 it stays 400.
            val popupHeight = contentView.measuredHeight.let {
                if (it > contentMaxHeight) contentMaxHeight.toInt() else null
            } ?: contentView.measuredHeight

            // The popup takes the width of the category bar, so it lines up under it.
            categoryPopup = PopupWindowFactory.createPopupWindow(contentView,
                findViewById<RelativeLayout>(R.id.layerPurchaseCategory).width, popupHeight)
            // The arrow points up while the popup is open, and the dismiss listener turns it back
            // down.
            findViewById<ImageView>(R.id.iv_purchase_list_category_button).setImageResource(R.drawable.common_icon_select_up)

            categoryPopup.setOnDismissListener {
                findViewById<ImageView>(R.id.iv_purchase_list_category_button).setImageResource(R.drawable.common_icon_select_down)
            }

            PopupWindowCompat.showAsDropDown(categoryPopup,
                findViewById<View>(R.id.view_purchase_list_popup_anchor), 0, 0, Gravity.BOTTOM)
        }
    }

    // More pages remain while the total exceeds the loaded orders (the header row is none) and no
    // load is in progress
    private fun hasMoreItems() =
        (currentPurchaseItem.totalElements ?: 0) > purchaseAdapter.getItemsFor(PurchaseViewType.PURCHASE_INFO).size &&
                !loadMoreController.isShown()
}
