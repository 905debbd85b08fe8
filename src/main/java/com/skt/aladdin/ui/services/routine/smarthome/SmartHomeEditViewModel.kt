/*
 * Keeps the editable list of a scene's smart home actions, along with the edit mode and one-shot
 * UI events. The list lives in actionItems, and visibleActionItems is that same LiveData object
 * exposed read-only, so any write is seen through both. Most changes copy the current list, change
 * the copy and write it back. replaceAction finds items by idForWeb, so the ids given by
 * addAction, setActionItems and the adapter's bindItems decide which item gets replaced.
 */
package com.skt.aladdin.ui.services.routine.smarthome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.routine.main.RoutineMainActivity
import com.skt.aladdin.ui.services.routine.network.RoutineRepository
import com.skt.aladdin.ui.services.routine.network.data.SmartHomeActionItem
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Collections

class SmartHomeEditViewModel(private val repository: RoutineRepository) : BaseViewModel() {
    /**
     * Has no value at first; toggleEditMode and onItemClick treat null as not editing.
     */
    private val isEditMode = MutableLiveData<Boolean>()
    private val selectedItemEvent = EventSubject<SmartHomeActionItem>()
    private val popupEvent = EventSubject<Boolean>()
    private val actionItems = MutableLiveData<List<SmartHomeActionItem>>()
    private val visibleActionItems: LiveData<List<SmartHomeActionItem>> = actionItems
    private val addActionEvent = EventSubject<Unit>()
    private val doneEvent = EventSubject<Unit>()
    private val focusedItem = MutableLiveData<SmartHomeActionItem>()

    /**
     * Changes only when updateCanAddAction runs; adding or removing an action does not recompute
     * it.
     */
    private var canAddAction = true

    val actionsChanged = MutableLiveData<Boolean>()

    fun updateCanAddAction() {
        // A null list counts as size 0. With a limit of N, a list of N-1 items still allows
        // adding, and a list of N items does not.
        canAddAction = (actionItems.value?.size
                ?: 0) < RoutineMainActivity.maxCountAction
    }

    fun removeAction(actionItem: SmartHomeActionItem) {
        // When no list has been loaded, items is null, actionItems becomes null and no message is
        // shown. The first equal item is removed, and actionsChanged is set even if no item
        // matched.
        val items = visibleActionItems.value?.toMutableList()
        items?.apply {
            remove(actionItem)
            actionsChanged.value = true
        }
        actionItems.value = items

        if (visibleActionItems.value?.size == 0) {
            intEventSubject.setEvent(R.string.routine_smarthome_edit_delete_action_empty_message)
        }
    }

    fun setPopupShown(shown: Boolean) {
        popupEvent.setEvent(shown)

        if (!shown) {
            // Closing the popup always clears the list, so the empty message always follows.
            actionItems.value = listOf()

            if (visibleActionItems.value?.size == 0) {
                intEventSubject.setEvent(R.string.routine_smarthome_edit_delete_action_empty_message)
            }
        }
    }

    fun onItemClick(item: SmartHomeActionItem) {
        // Clicks are ignored only while edit mode is true.
        if (getEditMode().value == true) {
            return
        }

        selectedItemEvent.setEvent(item)
    }

    fun getVisibleActionItems(): LiveData<List<SmartHomeActionItem>> {
        return visibleActionItems
    }

    fun getPopupEvent(): EventLiveData<Boolean> {
        return popupEvent
    }

    fun getSelectedItemEvent(): EventLiveData<SmartHomeActionItem> {
        return selectedItemEvent
    }

    fun getEditMode(): LiveData<Boolean> {
        return isEditMode
    }

    fun isAddAllowed(): Boolean {
        return canAddAction
    }

    fun getAddActionEvent(): EventLiveData<Unit> {
        return addActionEvent
    }

    fun getDoneEvent(): EventLiveData<Unit> {
        return doneEvent
    }

    fun getFocusedItem(): LiveData<SmartHomeActionItem> {
        return focusedItem
    }

    fun isDuplicate(actionItem: SmartHomeActionItem): Boolean {
        // The count includes the item itself if it is in the list, so true means at least two
        // items share the same deviceId and uiText. A null list gives false.
        val sameTexts = actionItems.value?.filter { i ->
            i.deviceId == actionItem.deviceId && i.uiText == actionItem.uiText
        }

        return sameTexts?.size ?: 0 > 1
    }

    fun confirmEdit() {
        // Edit mode is turned off before the done event, so observers see it off when the event
        // arrives.
        if (getEditMode().value == true) toggleEditMode()

        doneEvent.setEvent(Unit)
    }

    fun onAddClicked() {
        addActionEvent.setEvent(Unit)
    }

    fun loadSceneActions(sceneId: String) {
        repository.getSmartHomeSceneActions(sceneId)
            .bindProgressDialog(this)
            .doOnSuccess {
                actionItems.value = it.actions
            }
            .doOnError { errorEventSubject.setEvent(it) }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }

    fun focusItem(actionItem: SmartHomeActionItem) {
        focusedItem.value = actionItem
    }

    fun setActionItems(items: List<SmartHomeActionItem>) {
        items.forEach {
            // Every item in the batch gets the same id: the current list size, or 0 when there is
            // no list. For example, with 3 current items, every new item gets "3".
            it.idForWeb = (if (visibleActionItems.value == null) 0 else visibleActionItems.value?.size ?: 1).toString()
        }

        actionItems.value = items
    }

    // gap is the number of adapter rows placed before the action items
    fun swapActions(fromPosition: Int, toPosition: Int, gap: Int) {
        // Turns adapter row positions into list indexes. For example, rows 3 and 4 with gap 2
        // become indexes 1 and 2.
        val actualFrom = fromPosition - gap
        val actualTo = toPosition - gap

        // If the source row is above the action items, the list is left unchanged.
        if (actualFrom < 0) return

        val actionItems = actionItems.value?.toMutableList()

        Collections.swap(actionItems, actualFrom, actualTo)

        this.actionItems.value = actionItems
    }

    fun toggleEditMode() {
        // Null counts as off, so the first call turns edit mode on. The focused item is cleared on
        // every toggle.
        isEditMode.value = !(isEditMode.value ?: false)
        this.focusedItem.value = null
    }

    fun replaceAction(actionItem: SmartHomeActionItem) {
        val items = actionItems.value?.toMutableList()

        items?.apply {
            // Only the first item with the same idForWeb is replaced. If none matches, or there is
            // no list, nothing is written.
            val index = indexOfFirst { it.idForWeb == actionItem.idForWeb }

            if (index > -1) {
                this[index] = actionItem
                this@SmartHomeEditViewModel.actionItems.value = this
            }
        }
    }

    fun addAction(actionItem: SmartHomeActionItem) {
        // The id is the list size before the add. For example, a 2-item list gives "2", which is
        // the new item's index.
        actionItem.idForWeb = (if (visibleActionItems.value == null) 0 else visibleActionItems.value?.size ?: 1).toString()

        // When there is no list yet, a new one is started, so the first add always produces a
        // list.
        val items = actionItems.value?.toMutableList() ?: mutableListOf()
        items.add(actionItem)
        actionItems.value = items
    }
}
