/*
 * Backs the Domino menu screens. It loads categories, the menus of each category and the saved
 * my-menu from DominoRepository into LiveData, and keeps an editable working copy of the my-menu
 * in myMenus. Every request goes through bindProgressDialog, posts errors to errorEventSubject and
 * is added to destroyDisposables. addMenu and removeMyMenu change myMenus, republish it and set
 * enabledLiveData to true. orderMyMenus then deletes, saves or rejects the current list depending
 * on its contents.
 */
package com.skt.aladdin.ui.services.food.domino

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.ui.commerce.FoodCheckoutViewModel
import com.skt.aladdin.ui.purchase.category.PurchaseCategory
import com.skt.aladdin.ui.services.food.domino.model.DominoMenu
import com.skt.aladdin.ui.services.food.domino.model.DominoMyMenu
import com.skt.aladdin.ui.services.food.domino.model.DominoMyMenuList
import com.skt.aladdin.ui.services.food.domino.network.DominoRepository
import com.skt.aladdin.ui.services.food.model.FoodCategory
import com.skt.aladdin.ui.services.food.model.FoodProduct
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith

open class DominoMenuViewModel(private val api: DominoRepository) : FoodCheckoutViewModel() {

    private val serviceId = "SVC_DOMINO"

    private val purchaseType: PurchaseCategory = PurchaseCategory.DOMINO

    private val categoryLiveData by lazy { MutableLiveData<List<FoodCategory>>() }

    private val categoryMenusLiveData by lazy { MutableLiveData<Pair<String, List<DominoMenu>>>() }

    private val myMenuLiveData by lazy { MutableLiveData<List<DominoMyMenu>>() }

    private val editModeLiveData by lazy { MutableLiveData<Boolean>() }

    private val selectedMenuEvent by lazy { EventSubject<DominoMenu>() }

    /**
     * This is the working my-menu list. addMenu and removeMyMenu publish this same ArrayList
     * instance to myMenuLiveData, while loadMyMenus and deleteAllMyMenus replace it with a new
     * list.
     */
    private var myMenus = ArrayList<DominoMyMenu>()

    fun getCategories(): LiveData<List<FoodCategory>> = categoryLiveData

    fun getSelectedMenuEvent(): EventLiveData<DominoMenu> = selectedMenuEvent

    fun getCategoryMenus(): LiveData<Pair<String, List<DominoMenu>>> = categoryMenusLiveData

    fun getEditMode(): LiveData<Boolean> = editModeLiveData

    fun getMyMenus(): LiveData<List<DominoMyMenu>> = myMenuLiveData

    override val purchaseDelegate: PurchaseCategory get() = purchaseType

    override val serviceTypeCode: String get() = serviceId

    override fun showMyMenuRegisterDialog(
        dialogCancelAction: () -> Unit,
        myMenuRegisterDescription: String
    ) {
        (api.selectNewProducts().zipWith(api.selectDominoMyMenus())).bindProgressDialog(this, resultEventSubject, dialogCancelAction).map { (newProducts, myMenu) ->
            val productDescription: String
            val imageUrl: String?
            val price: String
            // With no saved my-menu, the summary card shows the caller's description with an empty
            // image and an empty price.
            when {
                myMenu.myMenuList.isNullOrEmpty() -> {
                    productDescription = myMenuRegisterDescription
                    imageUrl = ""
                    price = ""
                }

                else -> {
                    // The image is taken from the first item whose subCode is "C0100". It is null
                    // when no item has that code.
                    imageUrl = myMenu.myMenuList.find { it.subCode == "C0100" }?.productImgUrl
                    // Items are joined with joinToString's default ", " separator. For example,
                    // one item with dough and size plus one drink gives "Name(Dough, Size) x 1,
                    // Drink x 2".
                    productDescription = myMenu.myMenuList.joinToString {
                        when {
                            (!it.doughName.isNullOrEmpty()) && (!it.sizeName.isNullOrEmpty()) -> {
                                String.format(
                                    "%s(%s, %s) x %d",
                                    it.productName,
                                    it.doughName,
                                    it.sizeName,
                                    it.productCount
                                )
                            }

                            else -> {
                                String.format("%s x %d", it.productName, it.productCount)
                            }
                        }
                    }
                    // The price sums defaultAmount times productCount over all items. For example,
                    // 15000 x 1 and 2000 x 3 give "21000".
                    price = myMenu.myMenuList.sumOf { it.defaultAmount * it.productCount }
                        .toString()
                }
            }

            // New products are shown as discounted, followed by a card summarizing the saved my-menu
            newProducts.forEach { it.isDiscounted = true }
            // The summary card is always appended after the new products, so it is the last
            // element in productsLiveData.
            newProducts + FoodProduct("", null, null, imageUrl, productDescription, price, "")
        }.doOnSuccess { productsLiveData.value = it }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * Any argument that is not a DominoMenu is ignored. The selection event is posted only after
     * the list and the enabled state have been updated.
     */
    open fun addMenu(selectedMenu: Any) {
        (selectedMenu as? DominoMenu)?.let {
            myMenus.add(it.toDominoMyMenu())
            myMenuLiveData.value = myMenus
            enabledLiveData.value = true
            selectedMenuEvent.postEvent(it)
        }
    }

    /**
     * On success, the local list is replaced by an empty one and a navigation event is posted.
     * myMenuLiveData keeps its previous value.
     */
    open fun deleteAllMyMenus() {
        api.deleteDominoMyMenus().bindProgressDialog(this)
            .doOnSuccess {
                myMenus = arrayListOf<DominoMyMenu>()
                navigationEventBus.postEvent(Unit)
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * The position must be a valid index into myMenus, or removeAt throws
     * IndexOutOfBoundsException.
     */
    fun removeMyMenu(position: Int) {
        myMenus.removeAt(position)
        myMenuLiveData.value = myMenus
        enabledLiveData.value = true
    }

    fun loadCategories(dialogCancelAction: () -> Unit) {
        // A null category list from the response becomes an empty list.
        api.selectDominoCategories().bindProgressDialog(this, resultEventSubject, dialogCancelAction).map { it.dominoCategoryList ?: listOf() }
            .doOnSuccess { categoryLiveData.value = it }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    fun loadMenusByCategory(categoryId: String, dialogCancelAction: () -> Unit) {
        // Each returned menu gets categoryId as its subCode, and the emitted Pair carries that id
        // so observers know which category the list belongs to.
        api.selectDominoMenusByCategory(categoryId).bindProgressDialog(this, resultEventSubject, dialogCancelAction).map { it.dominoMenuList?.onEach { menu -> menu.subCode = categoryId } ?: listOf() }
            .doOnSuccess { categoryMenusLiveData.value = Pair(categoryId, it) }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    fun loadMyMenus(dialogCancelAction: () -> Unit) {
        api.selectDominoMyMenus().bindProgressDialog(this, resultEventSubject, dialogCancelAction).map { it.myMenuList ?: listOf() }
            .doOnSuccess {
                // The copy keeps later local edits out of the list just emitted. enabledLiveData
                // is set to false because nothing has been edited yet.
                myMenus = ArrayList<DominoMyMenu>(it)
                myMenuLiveData.value = it
                enabledLiveData.value = false
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    private fun createMyMenus(dominoMyMenuList: DominoMyMenuList) {
        // On success, retryEventBus is posted instead of changing any local state.
        api.createDominoMyMenus(dominoMyMenuList).bindProgressDialog(this)
            .doOnSuccess { retryEventBus.postEvent(Unit) }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * A null list does nothing. An empty list deletes the saved my-menu. A list with any "C0100"
     * subCode (compared ignoring case) is saved. Otherwise a message resource is posted.
     */
    fun orderMyMenus() {
        val myMenu = myMenuLiveData.value
        if (myMenu == null) return
        else if (myMenu.isEmpty()) {
            deleteAllMyMenus()
        } else if (myMenu.any { "C0100".equals(it.subCode, true) }) {
            // A my-menu can only be saved when it contains at least one pizza
            createMyMenus(DominoMyMenuList(myMenuList = myMenu))
        } else {
            intEventSubject.postEvent(R.string.food_no_selected_pizza)
        }
    }

    fun toggleEditMode() {
        // An unset value counts as false, so the first toggle sets edit mode to true.
        editModeLiveData.apply { value = !(value ?: false) }
    }
}
