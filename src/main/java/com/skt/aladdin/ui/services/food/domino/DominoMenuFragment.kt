/*
 * Shows the menu for one category tab. A factory stores the category code in the fragment's
 * arguments, and the view reads it back when it is created. The fragment shares a menu view model
 * with its activity and hands it, along with an injected menu section, to the base food fragment.
 * Once the view exists, the fragment routes row clicks, listens for category menus and then asks
 * the view model to load its own category.
 */
package com.skt.aladdin.ui.services.food.domino

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.commerce.FoodCheckoutViewModel
import com.skt.aladdin.ui.commerce.FoodFragment
import com.skt.aladdin.ui.services.food.domino.list.DominoMenuSection
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class DominoMenuFragment : FoodFragment() {

    /**
     * Set in onCreateView from the "tabType" argument, or empty when the argument is absent. It
     * must not be read before onCreateView runs.
     */
    private lateinit var subCode: String

    /**
     * Scoped to the activity, so every tab fragment gets the same instance and the same menu
     * stream.
     */
    private val menuViewModel by sharedViewModel<DominoMenuViewModel>()

    // The adapter is created with this fragment as its parameter
    private val foodMenuSelectAdapter by inject<DominoMenuSection> { parametersOf(this) }

    override val viewModel: FoodCheckoutViewModel
        get() = menuViewModel

    override val foodAdapter: DominoMenuSection
        get() = foodMenuSelectAdapter

    companion object {
        /**
         * The code is stored under "tabType", the key that onCreateView reads back.
         */
        fun newInstance(subCode: String): DominoMenuFragment {
            val fragment = DominoMenuFragment()
            val bundle = Bundle()
            bundle.putString("tabType", subCode)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        subCode = arguments?.getString("tabType", "").orEmpty()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        subscribeMenuClicks()
        observeMenus()
        bindCloseAction()
    }

    private fun bindCloseAction() {

        // Loading is requested last, after the click subscription and the observer are in place.
        // The callback passed with the code finishes the hosting activity.
        menuViewModel.loadMenusByCategory(subCode) {
            activity?.finish()
        }
    }

    private fun observeMenus() {
        // Emissions are (code, menus) pairs. A null emission is skipped, and a pair for another
        // tab's code is ignored, so a pair for code B never reaches tab A.
        observe(menuViewModel.getCategoryMenus()) { value -> value ?: return@observe; val (subCode, menuList) = value;
            if (subCode == this.subCode) {
                foodAdapter.showMenus(menuList)
            }
        }
    }

    private fun subscribeMenuClicks() {

        foodAdapter.holderChanges
                .subscribe { data ->
                    when (data.holderViewId) {
                        R.id.addToMyMenuTextView -> data.holderData?.let(menuViewModel::addMenu)
                        // Scrolls the list to the position of the clicked row.
                        R.id.expandImageView -> (view?.findViewById<BaseRecyclerView>(ViewIds.recyclerView) as BaseRecyclerView).smoothScrollToPosition(data.holderPosition)
                        R.id.minusImageView -> foodAdapter.decreaseProductCount(data)
                        R.id.plusImageView -> foodAdapter.increaseProductCount(data)
                    }
                }
                .addTo(destroySubscriptions)
    }

}
