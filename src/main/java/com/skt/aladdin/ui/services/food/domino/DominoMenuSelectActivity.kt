/*
 * Runs a menu-selection screen that shows food categories as swipeable pages and keeps a separate
 * list of the user's saved menus with a count and a total price. Every list, flag and one-off
 * event comes from the single DominoMenuViewModel, which is also exposed as the holder's
 * FoodCheckoutViewModel. The activity observes these values to rebuild the pager and tabs, show or
 * hide the saved list, and enable the save button. Clicks on the delete icon, the expand icon and
 * the save button are routed back into the view model. Retry and navigation events close the
 * screen with a refresh result.
 */
package com.skt.aladdin.ui.services.food.domino

import android.app.Activity
import android.content.Intent
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.commerce.FoodCheckoutViewModel
import com.skt.aladdin.ui.commerce.FoodMenuSelectionActivity
import com.skt.aladdin.ui.food.menu.FoodCategoryPagerAdapter
import com.skt.aladdin.ui.food.menu.FoodMenuViewType
import com.skt.aladdin.ui.services.food.domino.list.DominoMyMenuSection
import com.skt.aladdin.ui.services.food.domino.model.DominoMyMenu
import com.skt.aladdin.util.addComma
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.addOnTabSelectedListener
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_domino_menu_select.*
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DominoMenuSelectActivity : FoodMenuSelectionActivity(),
    ViewModelHolder<FoodCheckoutViewModel> {

    override val menuViewModel: DominoMenuViewModel by viewModel()

    /**
     * Built lazily through Koin with this activity as the parameter, so it is first created when
     * initMenuAdapter or onMyMenusChanged touches it.
     */
    private val dominoMyMenuAdapter: DominoMyMenuSection by lazy {
        getKoin().get { parametersOf(this) }
    }

    /**
     * Returns the same instance as menuViewModel, so the holder and this screen share one state.
     */
    override val viewModel: FoodCheckoutViewModel get() {
        return menuViewModel
    }

    override val lifecycleOwner: LifecycleOwner get() {
        return this
    }

    override fun loadMenuItems() {
        // Passes finish as the callback, so the screen closes whenever the view model invokes it.
        menuViewModel.loadCategories { finish() }
    }

    override fun setupListeners() {
        // Loads the saved menus here rather than attaching listeners, with the same finish
        // callback.
        menuViewModel.loadMyMenus { finish() }
    }

    override fun bindObservers() {
        super.bindObservers()

        // Each observer returns early on a null value, so only non-null emissions touch the views.
        observe(menuViewModel.getCategories()) { it ?: return@observe;
            viewPager.apply {
                adapter = object :
                    FoodCategoryPagerAdapter(it, supportFragmentManager) {
                    override fun getItem(position: Int): Fragment {
                        // Each page fragment is keyed by the subCd of the category at that
                        // position.
                        return DominoMenuFragment.newInstance(it[position].subCd)
                    }
                }
                // Keeps every other page alive, e.g. five categories give a limit of 4.
                offscreenPageLimit = it.size.minus(1)
            }
            foodMenuTabLayout.apply {
                tabMode = 1
                setupWithViewPager(this@DominoMenuSelectActivity.viewPager)
                addOnTabSelectedListener(
                    onSelected = {
                        it?.apply {
                            // Moves the pager to the selected tab's position, keeping tab and page
                            // in step.
                            this@DominoMenuSelectActivity.viewPager.currentItem = position
                        }
                    }
                )
                // Tab names come from codeName in the same order as the pages.
                setTabNames(it.map { category -> category.codeName })
            }
        }

        observe(menuViewModel.getMyMenus()) { it ?: return@observe;
            onMyMenusChanged(it)
        }

        observe(menuViewModel.getEditMode()) { it ?: return@observe;
            // The saved-menu list is shown only while edit mode is true. The arrow icon and its
            // description are picked from the same flag, so they always match.
            myMenusLinearLayout.isVisible = it
            expandImageView.apply {
                it.pick(
                    R.drawable.setting_icon_list_arrow_down_s,
                    R.drawable.setting_icon_list_arrow_up_s
                ).let { iconRes ->
                    it.pick(
                        getString(R.string.content_description_collapse),
                        getString(R.string.content_description_expand)
                    ).let { desc ->
                        setImageResource(iconRes)
                        contentDescription = desc
                    }
                }
            }
        }

        observe(menuViewModel.getSelectedMenuEvent()) { dominoMenu -> dominoMenu ?: return@observe;
            // The analytics label depends only on this subCode; all other codes share the second
            // label.
            if (dominoMenu.subCode == "C0100") {
                AnalyticsTracker.logEvent(
                    "order_service",
                    ClickEventLabels.clickLabelSet40,
                    arrayOf(dominoMenu.productName)
                )
            } else {
                AnalyticsTracker.logEvent(
                    "order_service",
                    ClickEventLabels.clickLabelSet42,
                    arrayOf(dominoMenu.productName)
                )
            }
        }

        observe(menuViewModel.retryEvent) { it ?: return@observe;
            // Retry and navigation are handled the same way: return RESULT_OK with the refresh
            // flag set to true, then close.
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("extra_intent_need_refresh", true)
            })
            finish()
        }

        observe(menuViewModel.navigationEvent) { it ?: return@observe;
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("extra_intent_need_refresh", true)
            })
            finish()
        }

        observe(menuViewModel.enabledLive) { it ?: return@observe;
            // The enabled flag comes straight from the view model.
            saveButton.isEnabled = it
        }
    }

    override fun initMenuAdapter() {
        super.initMenuAdapter()
        myMenusRecyclerView.adapter = dominoMyMenuAdapter
        dominoMyMenuAdapter
            .holderChanges
            .subscribe {
                // Only a delete-icon click on a DOMINO_MY_MENU row removes an item, by its adapter
                // position. Every other holder change is ignored.
                when (it.holderViewType) {
                    FoodMenuViewType.DOMINO_MY_MENU.viewType -> {
                        when (it.holderViewId) {
                            R.id.delImageView -> menuViewModel.removeMyMenu(it.holderPosition)
                            else -> Unit
                        }
                    }
                    else -> Unit
                }
            }
            .addTo(destroyDisposables)

        expandImageView.singleClick().subscribe {
            // Toggling only changes view-model state; the edit-mode observer then updates the list
            // and the icon.
            menuViewModel.toggleEditMode()
        }.addTo(destroyDisposables)

        saveButton.singleClick().subscribe {
            AnalyticsTracker.logEvent(
                "order_service",
                ClickEventLabels.clickLabelSet41
            )
            // Logs the click before asking the view model to place the order.
            menuViewModel.orderMyMenus()
        }.addTo(destroyDisposables)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Back navigation closes without setting a result, unlike the retry and navigation events.
        appBar.setNavigationBack {
            finish()
        }
    }

    private fun onMyMenusChanged(dominoMyMenus: List<DominoMyMenu>) {
        // Visibility is set first and then read back. An empty list hides the section and leaves
        // the adapter and totals as they were.
        selectedLinearLayout.isVisible = dominoMyMenus.isNotEmpty()
        if (selectedLinearLayout.isVisible) {
            dominoMyMenuAdapter.showMyMenus(dominoMyMenus)
            totalNum.text = getString(R.string.food_total_num, dominoMyMenus.size)
            // The total is the sum of count times unit amount. For example, 2×15000 plus 1×20000
            // gives 50000, which is then formatted by addComma.
            totalPrice.text = (dominoMyMenus.map {
                it.productCount * it.defaultAmount
            }.sum()).addComma(true)
        }
    }


}
