/*
 * Lets the user pick up to four favorites from service and play lists shown in a four-column grid,
 * and saves the selection through MenuPanelViewModel. onCreate sets up the grid and the observers,
 * and asks the view model to load services only on a fresh start. When the play categories arrive,
 * the adapter is refreshed and the selection is rebuilt, either from the launch intent or, after
 * recreation, from the view model. Taps from the adapter add or remove favorites. The save button
 * sends the selection, and the favorites-updated result then sets the activity result and closes
 * the screen.
 */
package com.skt.aladdin.ui.menupanel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.menupanel.adapter.FavoriteAdapter
import com.skt.aladdin.ui.menupanel.adapter.FavoriteItemType
import com.skt.aladdin.ui.menupanel.decoration.MenuHeaderItemDecoration
import com.skt.aladdin.ui.menupanel.model.MenuFavorite
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_menu_favorite_edit.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FavoriteEditActivity : LostDeviceActivity(), ViewModelHolder<MenuPanelViewModel> {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, FavoriteEditActivity::class.java)
        }

        /**
         * Packs the current favorites into the intent as a parcelable list under the same key that
         * restoreFavorites reads; the list is copied into an ArrayList because the extra needs
         * one.
         */
        fun createIntentWithFavorites(
            context: Context,
            list: List<MenuFavorite>
        ): Intent {
            val intent = Intent(context, FavoriteEditActivity::class.java)
            intent.putParcelableArrayListExtra(
                "extra_favorite_data", ArrayList(list)
            )
            return intent
        }
    }

    override val viewModel: MenuPanelViewModel by viewModel()

    private val favoriteAdapter by inject<FavoriteAdapter> { parametersOf(this) }

    /**
     * True when the activity is rebuilt from saved state; it decides whether the play list
     * observer restores favorites from the intent or reselects the ones the view model already
     * holds.
     */
    private var isRecreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_favorite_edit)
        isRecreated = null != savedInstanceState

        setupRecyclerView()
        bindViewModel()

        // Loading runs only on first creation; after recreation the view model keeps its data and
        // the observers below receive it again.
        if (null == savedInstanceState) {
            loadInitialData()
        }
    }

    override val lifecycleOwner: LifecycleOwner get() = this

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionClose -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun loadInitialData() {
        //Load all services list
        viewModel.loadServices()
    }

    /**
     * Maps each intent favorite to the matching adapter item and drops any with no match, so two
     * passed favorites with one match give a selection of one, made of the adapter's own objects.
     */
    private fun restoreFavorites() {
        //Re-select favorites passed in the intent, if any
        intent.getParcelableArrayListExtra<MenuFavorite>("extra_favorite_data")
            ?.let { list ->
                val favorites = arrayListOf<MenuFavorite>()
                list.forEach {
                    favoriteAdapter.findFavorite(it)?.let { found -> favorites.add(found) }
                }
                viewModel.replaceFavorites(favorites)
            }
    }

    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(this, 4)

        //Set span for header like objects 4 so that they take the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Header, category and divider rows span all four columns; any other row takes one
            // column, so four services share a row.
            override fun getSpanSize(position: Int): Int {
                return when (favoriteAdapter.getItemViewType(position)) {
                    FavoriteItemType.SERVICE_HEADER.viewType,
                    FavoriteItemType.PLAY_HEADER.viewType,
                    FavoriteItemType.CATEGORY.viewType,
                    FavoriteItemType.DIVIDER.viewType,
                    FavoriteItemType.DIVIDER_THIN.viewType -> {
                        4
                    }
                    else -> 1
                }
            }
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = favoriteAdapter
        recyclerView.addItemDecoration(MenuHeaderItemDecoration())
    }

    private fun bindViewModel() {
        // Cancelling the progress dialog closes the screen.
        val progressDialog = createProgressDialog { finish() }
        observe(viewModel.progressState) { setDialogShowing(progressDialog, it == true) }
        observe(viewModel.getErrors()) { processCommonError(it) }

        //Apply updated service data
        observe(viewModel.getServiceCategories()) {
            // Null or empty service emissions leave the adapter as it is.
            if (!it.isNullOrEmpty()) {
                favoriteAdapter.updateServiceList()
            }
        }

        //Apply updated play service data
        observe(viewModel.getPlayCategories()) {
            if (null != it && it.isNotEmpty()) {
                favoriteAdapter.updatePlayList()
            }

            // On first creation, runs on every play list emission, even a null or empty one, after
            // the adapter refresh, so that findFavorite searches the current lists. replaceFavorites
            // replaces the selection, so repeated runs do not stack up duplicates. On recreation
            // the view model keeps the current selection, which moves onto the rebuilt rows.
            if (!isRecreated) {
                restoreFavorites()
            } else {
                // Swaps each saved favorite for the adapter's matching object, keeping the old one
                // where none is found.
                viewModel.getSelectedFavorites().value?.let { selected ->
                    viewModel.reselectFavorites(selected.map { favoriteAdapter.findFavorite(it) ?: it })
                }
            }
        }

        observe(viewModel.getSelectedFavorites()) {
            if (!it.isNullOrEmpty()) {

                //Apply favorite numbers in service / play lists
                favoriteAdapter.updateFavoriteNumbers()

                //If favorites are full than show dim except selected items
                if (favoriteAdapter.countSelectedFavorites() == 4) {
                    // Four matches the limit checked in the tap handler; dimming is turned on only
                    // here, and turned off when a favorite is removed.
                    favoriteAdapter.setUnselectedDimmed(true)
                }
            }
        }

        // Any value other than true, including null, reports cancellation; either way the screen
        // closes.
        observe(viewModel.getFavoritesUpdated()) {
            if (it == true) {
                setResult(Activity.RESULT_OK)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        }

        observe(viewModel.hasChanges) {
            // Null counts as no changes.
            btnFavoriteSave.isEnabled = it == true
        }

        //Handle user events from adapter
        favoriteAdapter.holderChanges
            .subscribe {
                when (it.holderViewType) {
                    FavoriteItemType.PLAY_SERVICE.viewType,
                    FavoriteItemType.SERVICE.viewType -> {
                        // The cast assumes these two view types always carry a MenuFavorite.
                        val favorite = it.holderData as MenuFavorite

                        if (false == favorite.isSelected) {
                            // A fifth tap while four are selected is ignored, though the click is
                            // still logged below.
                            if (favoriteAdapter.countSelectedFavorites() < 4) {
                                viewModel.addFavorite(favorite)
                            }
                        } else {
                            viewModel.removeFavorite(favorite)

                            // Dimmed rows mean the selection was full; clearing the dim redraws
                            // them, otherwise only the tapped row is redrawn.
                            if (favoriteAdapter.countDimmedFavorites() > 0) {
                                favoriteAdapter.setUnselectedDimmed(false)
                            } else {
                                favoriteAdapter.notifyItemChanged(it.holderPosition)
                            }
                        }
                        // Service favorites and all other types log different click labels.
                        if (favorite.type == MenuFavorite.FavoriteType.SERVICE.getLabel()) {
                            AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.REF_TAG143.trackerName(), emptyArray())
                        } else {
                            AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.REF_TAG122.trackerName(), emptyArray())
                        }
                    }
                }
            }
            .addTo(destroyDisposables)

        btnFavoriteSave.singleClick()
            .subscribe {
                // A null selection is saved as an empty list.
                val selectedFavorites = viewModel.getSelectedFavorites().value
                viewModel.updateFavorites(selectedFavorites ?: listOf())
                AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.REF_TAG132.trackerName(), emptyArray()) //즐겨찾기 저장하기 버튼 클릭
            }
            .addTo(destroyDisposables)
    }
}
