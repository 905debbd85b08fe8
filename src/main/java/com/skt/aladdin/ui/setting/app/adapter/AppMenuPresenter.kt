/*
 * Backs the app settings list as a lifecycle-bound adapter whose row kinds come from SettingMenu.
 * populateMenu rebuilds five rows with starting data, and the init block subscribes to the view
 * model's push and version state. When a non-null value arrives, it replaces the matching row's
 * data and redraws only that row. Updates find their row by kind, so a value that arrives before
 * populateMenu has added the row is skipped.
 */
package com.skt.aladdin.ui.setting.app.adapter

import com.skt.aladdin.ui.menu.setting.SettingMenu
import com.skt.aladdin.ui.setting.app.SettingAppViewModel
import com.skt.aladdin.ui.setting.app.menu.AppMenuItem
import com.skt.aladdin.ui.setting.app.version.SwitchViewHolder
import com.skt.aladdin.ui.setting.app.version.VersionHolder
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class AppMenuPresenter (delegation: ViewModelHolder<SettingAppViewModel>) :
        LifecycleAdapter<SettingMenu, SettingAppViewModel>(delegation) {

    init {
        delegation.viewModel.run {
            // Null emissions return early, so the row keeps whatever data it already shows.
            observe(getPushState()) { parameter -> parameter ?: return@observe; updatePushItem(parameter) }
            observe(getVersionState()) { parameter -> parameter ?: return@observe; updateVersionItem(parameter) }
        }
    }

    /**
     * Every SettingMenu value is offered as a creatable view type.
     */
    override fun createCreators(): Array<out ItemKinds> = SettingMenu.values()

    //VersionItemUpdate
    private fun updateVersionItem(parameter: VersionHolder.Parameter) {
        // A negative index means no row of this kind exists yet, and the update is dropped.
        val index = dataSet.indexOfKind(SettingMenu.APP_MENU_VERSION)
        if (index >= 0) {
            dataSet.updateData(index, parameter)
            notifyItemChanged(index)
        }
    }

    //PushItemUpdate
    private fun updatePushItem(parameter: SwitchViewHolder.Parameter) {
        val index = dataSet.indexOfKind(SettingMenu.APP_MENU_PUSH)
        if (index >= 0) {
            dataSet.updateData(index, parameter)
            notifyItemChanged(index)
        }
    }

    fun populateMenu() {
        with(dataSet) {
            clear()
            // The push row shows the Parameter defaults (switch on) until getPushState() delivers a
            // value.
            addItem(SettingMenu.APP_MENU_PUSH, SwitchViewHolder.Parameter())
            // Only the menu entry is set here; the three null fields stay empty until
            // getVersionState() delivers a value.
            addItem(SettingMenu.APP_MENU_VERSION, VersionHolder.Parameter(AppMenuItem.VERSION, null, null, null))
            // The three default rows carry the AppMenuItem itself as data, which ArrowViewHolder
            // expects.
            addItem(SettingMenu.APP_MENU_DEFAULT, AppMenuItem.LICENCE)
            addItem(SettingMenu.APP_MENU_DEFAULT, AppMenuItem.TERMS)
            addItem(SettingMenu.APP_MENU_DEFAULT, AppMenuItem.PRIVACY_POLICY)
        }
        // The whole list is refreshed because clear() replaced every row.
        notifyDataSetChanged()
    }
}
