/*
 * Drives a food ordering screen for one category. It loads the regular menu list, builds a
 * combined list of new menus plus the user's registered my menu, and registers or removes that my
 * menu through the repository. Each repository call is wrapped by bindProgressDialog, writes its
 * result to LiveData on success, posts failures to errorEventSubject and is disposed through
 * destroyDisposables. The selected product and enabledLiveData are shared state: selecting or
 * clearing enables, loading my menu disables, and toggleMyMenu reads the selection to choose
 * between register and delete.
 */
package com.skt.aladdin.ui.services.food.bbq

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.commerce.FoodCheckoutViewModel
import com.skt.aladdin.ui.purchase.category.PurchaseCategory
import com.skt.aladdin.ui.services.food.model.FoodProduct
import com.skt.aladdin.ui.services.food.network.FoodRepository
import com.skt.nugumobilebase.ui2.bindProgressDialog
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith

open class BbqFoodViewModel(private val api: FoodRepository) : FoodCheckoutViewModel() {
    private val serviceId = "SVC_BBQ"
    private val category = PurchaseCategory.BBQ
    /**
     * Both holders are created on first access through the private getters at the end of the
     * class.
     */
    private val productListLazy = lazy { MutableLiveData<List<FoodProduct>>() }
    private val selectedProductLazy = lazy { MutableLiveData<FoodProduct>() }

    override val purchaseDelegate get() = category

    override val serviceTypeCode get() = serviceId

    fun getProductList(): LiveData<List<FoodProduct>> = productListLiveData
    fun getSelectedProduct(): LiveData<FoodProduct> = selectedProductLiveData

    /**
     * With the selection null, a later toggleMyMenu call deletes the my menu instead of
     * registering one.
     */
    fun clearSelectedProduct() {
        selectedProductLiveData.value = null
        enabledLiveData.value = true
    }

    fun loadMenus(dialogCancelAction: () -> Unit) {
        api.getFoodMenus(category.code, "PRD_NML").bindProgressDialog(this, resultEventSubject, dialogCancelAction)
            .doOnSuccess { productListLiveData.value = it }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    override fun showMyMenuRegisterDialog(
        dialogCancelAction: () -> Unit,
        myMenuRegisterDescription: String
    ) {
        val newMenuSource =
            api.getFoodMenus(category.code, "PRD_NEW")
        // An IllegalStateException falls back to an empty list
        val myMenuSource =
            api.getFoodMyMenu(category.code).onErrorReturn { e ->
                if (e is IllegalStateException) {
                    emptyList()
                }
                else {
                    throw e
                }
            }

        // zipWith emits only when both sources succeed, so a failure in the new menu call fails
        // the whole dialog load.
        newMenuSource.zipWith(myMenuSource).bindProgressDialog(this, resultEventSubject, dialogCancelAction)
            .map { (newMenuList, myMenuList) ->
                newMenuList.forEach { it.isDiscounted = false }
                // For example, 3 new menus and 2 my menus give 5 entries, while 3 new menus and no
                // my menu give 4 entries with the placeholder last.
                if (myMenuList.isNotEmpty()) {
                    newMenuList + myMenuList
                }
                else {
                    // Placeholder entry carrying the register description when no menu is registered
                    newMenuList + FoodProduct(
                        deliveryProductId = "",
                        productName = myMenuRegisterDescription,
                        productPrice = "",
                        productTypeCode = "",
                        productImageUrl = ""
                    )
                }
            }
            .doOnSuccess { productsLiveData.value = it }
            .subscribeBy(
                onError = { errorEventSubject.postEvent(it) }
            )
            .addTo(destroyDisposables)
    }

    fun loadMyMenu(dialogCancelAction: () -> Unit) {
        // Here the IllegalStateException fallback is applied after bindProgressDialog, so an empty
        // list still reaches doOnSuccess.
        api.getFoodMyMenu(category.code).bindProgressDialog(this, resultEventSubject, dialogCancelAction)
            .onErrorReturn { e ->
                if (e is IllegalStateException) {
                    emptyList()
                }
                else {
                    throw e
                }
            }
            .doOnSuccess { menuList ->
                selectedProductLiveData.value = menuList.firstOrNull()
                enabledLiveData.value = false
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    private fun registerMyMenu(deliveryProductId: String) {
        // Success posts a retry event and passes no cancel action to bindProgressDialog.
        api.addToMyMenu(category.code, deliveryProductId).bindProgressDialog(this)
            .doOnSuccess { retryEventBus.postEvent(Unit) }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    open fun selectMenu(selectedMenu: Any?) {
        // Anything that is not a FoodProduct, including null, leaves the selection and enabled
        // state unchanged.
        if (selectedMenu is FoodProduct) {
            selectedProductLiveData.value = selectedMenu
            enabledLiveData.value = true
        }
    }

    open fun deleteMyMenu() {
        api.removeFromMyMenu(category.code).bindProgressDialog(this)
            .doOnSuccess {
                // A navigation event is posted only after the removal succeeds.
                navigationEventBus.postEvent(Unit)
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    fun toggleMyMenu() {
        val selectedProduct = selectedProductLiveData.value
        // A null selection means delete; otherwise the selected product's deliveryProductId is
        // registered.
        if (selectedProduct == null) {
            deleteMyMenu()
        }
        else {
            registerMyMenu(selectedProduct.deliveryProductId)
        }
    }

    private val productListLiveData: MutableLiveData<List<FoodProduct>>
        get() = productListLazy.value

    private val selectedProductLiveData: MutableLiveData<FoodProduct>
        get() = selectedProductLazy.value
}
