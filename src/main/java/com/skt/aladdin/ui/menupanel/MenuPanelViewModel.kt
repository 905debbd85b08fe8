/*
 * Loads the menu panel's service cards from MenuPanelRepository, optionally together with the
 * selected device, and splits them into service, theme and play categories plus unsupported
 * services, each posted to its own LiveData. It also keeps a favorites selection that the user
 * edits and compares it with a baseline set by replaceFavorites to drive hasChanges. addFavorite
 * and removeFavorite change the selection and recompute hasChanges, while reselectFavorites
 * changes it without touching the baseline. Network calls run through Rx with a bound progress
 * dialog, errors go to errorEventSubject, and subscriptions end with destroyDisposables.
 */
package com.skt.aladdin.ui.menupanel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.skt.aladdin.audio.AppCommonInfoRepository
import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.model.network.setting.appcommoninfo.AppCommonInfo
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.menupanel.model.Menu
import com.skt.aladdin.ui.menupanel.model.MenuCategory
import com.skt.aladdin.ui.menupanel.model.MenuFavorite
import com.skt.aladdin.ui.menupanel.model.MenuPlayCategory
import com.skt.aladdin.ui.menupanel.model.MenuPlayItem
import com.skt.aladdin.ui.menupanel.model.MenuService
import com.skt.aladdin.ui.menupanel.model.NuguOpalServiceData
import com.skt.aladdin.ui.menupanel.model2.AccountInfo
import com.skt.aladdin.ui.menupanel.network.MenuPanelRepository
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class MenuPanelViewModel(private val menuPanelApi: MenuPanelRepository): BaseViewModel() {

    companion object {
        private const val SERVICE_NAME_SENIOR = "SENIOR"
    }

    /**
     * 재생, 서비스등 다른 메뉴 데이터를 분리함
     */

    private val serviceCategoriesLiveData: MutableLiveData<List<MenuCategory>> by lazy { MutableLiveData<List<MenuCategory>>() }
    private val playCategoriesData: MutableLiveData<List<MenuPlayCategory>> by lazy { MutableLiveData<List<MenuPlayCategory>>() }
    private val themeCategoriesLiveData: MutableLiveData<List<MenuCategory>> by lazy { MutableLiveData<List<MenuCategory>>() }
    private val favoritesLiveData: MutableLiveData<List<MenuFavorite>> by lazy { MutableLiveData<List<MenuFavorite>>() }
    private val servicesLiveData: MutableLiveData<List<MenuService>> by lazy { MutableLiveData<List<MenuService>>() }


    /**
     * Working favorites selection; addFavorite, removeFavorite and reselectFavorites use setValue,
     * so they must run on the main thread.
     */
    private val selectedFavoritesLiveData: MutableLiveData<List<MenuFavorite>> by lazy { MutableLiveData<List<MenuFavorite>>() }

    /**
     * Baseline for hasChanges, kept sorted by menuId; only replaceFavorites assigns it.
     */
    private var lastFavorites: List<MenuFavorite> = emptyList()

    /**
     * Posts true after updateFavorites succeeds; it is never reset to false here.
     */
    private val favoritesUpdatedLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    private val panelStateFactory by lazy { MutableLiveData<Pair<String, Boolean>>() }

    private val hasChangesData = MutableLiveData<Boolean>()
    val hasChanges: LiveData<Boolean> = hasChangesData

    /**
     * Filled only by applyMenuState, which runs only on the loadMenuWithDevice path.
     */
    private val panelStateData = MutableLiveData<AccountInfo>()
    val panelState: LiveData<AccountInfo> = panelStateData

    private fun getMenuServiceList(): Single<Menu> {
        return menuPanelApi.fetchServiceCards()
    }

    private fun applyMenuState(menu: Menu, device: UserDevice?) {
        // Takes the first serviceData entry named SENIOR and round-trips its data through Gson
        // JSON to turn whatever shape it holds into NuguOpalServiceData.
        val nuguOpalServiceData = menu.service.serviceData?.find { it.serviceName == SERVICE_NAME_SENIOR }?.let {
            val gson = Gson()
            gson.fromJson(gson.toJson(it.data), NuguOpalServiceData::class.java)
        }

        // Without a SENIOR entry, the panel state reports no viewer and no voucher.
        if (nuguOpalServiceData == null) {
            val accountInfo = AccountInfo(DeviceInfo2.getModel(), false, false)
            panelStateData.postValue(accountInfo)
        } else {
            // A voucher implies viewer access: hasVoucher=true with viewer=false still gives
            // hasViewer=true.
            var hasViewer = nuguOpalServiceData.hasVoucher || nuguOpalServiceData.viewer
            var hasVoucher = nuguOpalServiceData.hasVoucher
            val accountInfo = AccountInfo(DeviceInfo2.getModel(), hasViewer, hasVoucher)
            panelStateData.postValue(accountInfo)
        }
    }

    /**
     * Posts only SERVICE-type categories and non-empty play categories, with no device filtering,
     * and leaves themes, favorites and panelState untouched.
     */
    fun loadServices() {
        getMenuServiceList().bindProgressDialog(this)
            .doOnSuccess { menu ->
                serviceCategoriesLiveData.postValue(menu.service.categories.filter { it.categoryType == MenuCategory.CategoryType.SERVICE.name })
                // If menu.plays is null, the safe call makes this post null, not an empty list.
                playCategoriesData.postValue(menu.plays?.filter {!it.plays.isEmpty()})
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            }).addTo(destroyDisposables)
    }

    fun loadMenuWithDevice() {
        // zip emits only after both the device and the menu arrive, and fails if either fails.
        Singles.zip(
            fetchSelectedDevice(),
            getMenuServiceList())
            .bindProgressDialog(this)
            .map { zipped ->
                val (device, menu) = zipped
                // A null value in the ValueHolder means no device is selected.
                val deviceInfo = device.value

                // Apply menu states..
                applyMenuState(menu, deviceInfo)

                // Filter menu here (supported, etc..)
                if (deviceInfo == null) {
                    NuguLogger.debug("Not connected device. Just return server data")
                    // With no device, all categories pass through unfiltered and the unavailable
                    // and play lists are empty, so playCategoriesData receives an empty list.
                    Pair(
                        Triple(
                            menu.service.categories,
                            emptyList<MenuService>(),
                            emptyList<MenuPlayCategory>()
                        ), menu.favoriteMenus
                    )
                } else {
                    val availableCategories = mutableListOf<MenuCategory>()
                    val notAvailableServices = mutableListOf<MenuService>()
                    // Example: category A with services s1 (supported Y) and s2 (N) becomes A with
                    // [s1], and s2 goes to notAvailableServices. A category with only unsupported
                    // services, or with null services, is dropped.
                    for (category in menu.service.categories) {
                        val availableServices = mutableListOf<MenuService>()
                        val currentCategories = category.services?.groupBy {
                            it.supported.isYes()
                        }
                        availableServices += currentCategories?.get(true) ?: emptyList()
                        notAvailableServices += currentCategories?.get(false) ?: emptyList()
                        if (!availableServices.isEmpty()) {
                            availableCategories += category.copy(
                                services = availableServices
                            )
                        }
                    }
                    val availablePlayCategories = mutableListOf<MenuPlayCategory>()
                    // A play item is kept if it is private or supported, and a category left with
                    // no items is dropped.
                    menu.plays?.forEach { category ->
                        val availablePlayItems = mutableListOf<MenuPlayItem>()
                        val currentItems = category.plays.groupBy {
                            it.isPrivate() || it.supported
                        }
                        availablePlayItems += currentItems[true] ?: emptyList()
                        if (!availablePlayItems.isEmpty()) {
                            availablePlayCategories += category.copy(plays = availablePlayItems)
                        }
                    }
                    NuguLogger.debug("category: ${availableCategories.size}, not available: ${notAvailableServices.size}")
                    Pair(
                        Triple(
                            availableCategories.toList(),
                            notAvailableServices.toList(),
                            availablePlayCategories.toList()
                        ), menu.favoriteMenus
                    )
                }
            }
            .doOnSuccess { (serviceData, favorites) ->
                val (categories, notAvailables, plays) = serviceData
                // Categories whose type is neither SERVICE nor THEME are posted to no LiveData.
                this@MenuPanelViewModel.serviceCategoriesLiveData.postValue(categories.filter { it.categoryType == MenuCategory.CategoryType.SERVICE.name })
                this@MenuPanelViewModel.playCategoriesData.postValue(plays)
                this@MenuPanelViewModel.themeCategoriesLiveData.postValue(categories.filter { it.categoryType == MenuCategory.CategoryType.THEME.name })
                this@MenuPanelViewModel.servicesLiveData.postValue(notAvailables)
                // Favorites come from the server unfiltered, whatever the device state.
                this@MenuPanelViewModel.favoritesLiveData.postValue(favorites)
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            }).addTo(destroyDisposables)
    }

    /**
     * take(1) keeps only the first emission. If the stream completes without emitting, lastOrError
     * fails and loadMenuWithDevice reports the error.
     */
    private fun fetchSelectedDevice(): Single<ValueHolder<UserDevice>> {
        return DeviceManager.selectedDevice
            .take(1)
            .lastOrError()
    }

    fun getPlayCategories(): LiveData<List<MenuPlayCategory>> = playCategoriesData

    fun getServiceCategories(): LiveData<List<MenuCategory>> {
        return serviceCategoriesLiveData
    }

    fun getThemeCategories(): LiveData<List<MenuCategory>> {
        return themeCategoriesLiveData
    }

    fun getFavorites(): LiveData<List<MenuFavorite>> {
        return favoritesLiveData
    }

    fun getServices(): LiveData<List<MenuService>> {
        return servicesLiveData
    }

    fun getSelectedFavorites(): LiveData<List<MenuFavorite>> {
        return selectedFavoritesLiveData
    }

    fun getFavoritesUpdated(): LiveData<Boolean> {
        return favoritesUpdatedLiveData
    }

    fun addFavorite(menuFavorite: MenuFavorite) {
        // Marks the object itself as selected, so every holder of this instance sees the change.
        menuFavorite.isSelected = true

        val currentFavorites = selectedFavoritesLiveData.value?.toMutableList() ?: mutableListOf()
        currentFavorites.add(menuFavorite)
        selectedFavoritesLiveData.value = currentFavorites
        updateHasChanges()
    }

    /**
     * Sorting the selection by menuId makes the comparison ignore order. For example, a baseline
     * of [1,3] and a selection of [3,1] count as unchanged, while adding a third item makes
     * hasChanges true.
     */
    private fun updateHasChanges() {
        hasChangesData.postValue(lastFavorites != (selectedFavoritesLiveData.value?.sortedWith(MenuFavoriteIdComparator<MenuFavorite>())
            ?: emptyList<MenuFavorite>()))
    }

    fun replaceFavorites(menuFavorites: List<MenuFavorite>) {
        menuFavorites.forEach {
            it.isSelected = true
        }
        // postValue delivers later on the main thread, so a read of value right after this can
        // still return the old list, while lastFavorites is already updated.
        selectedFavoritesLiveData.postValue(menuFavorites)
        // Sorting by menuId here matches the key that updateHasChanges uses on the selection.
        lastFavorites = menuFavorites.sortedWith(MenuFavoriteSortComparator())
    }

    /**
     * Like replaceFavorites, but keeps the baseline for hasChanges.
     */
    fun reselectFavorites(menuFavorites: List<MenuFavorite>) {
        menuFavorites.forEach {
            it.isSelected = true
        }
        selectedFavoritesLiveData.value = menuFavorites
    }

    fun removeFavorite(menuFavorite: MenuFavorite) {
        val currentFavorites = selectedFavoritesLiveData.value?.toMutableList() ?: mutableListOf()
        // remove uses equals and drops only the first match; if nothing matches, the list is
        // unchanged and hasChanges is still recomputed.
        currentFavorites.remove(menuFavorite)
        selectedFavoritesLiveData.value = currentFavorites
        updateHasChanges()

        // The flags are reset on the given object after it leaves the selection.
        menuFavorite.isSelected = false
        menuFavorite.selectedNumber = 0
    }

    fun updateFavorites(menuFavorites: List<MenuFavorite>) {
        // Sends the list passed in, not the current selection, and does not reset the hasChanges
        // baseline.
        menuPanelApi.updateFavoriteMenu(menuFavorites).bindProgressDialog(this)
            .doOnSuccess {
                favoritesUpdatedLiveData.postValue(true)
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            }).addTo(destroyDisposables)
    }

    fun fetchAppCommonInfo(): Observable<AppCommonInfo> {
        // Passes the repository's result through as an Observable without subscribing here.
        return AppCommonInfoRepository.fetchAppCommonInfo().toObservable()
    }
}
