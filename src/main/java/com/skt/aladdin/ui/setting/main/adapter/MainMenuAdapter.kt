/*
 * Fills the settings main list from the view model's menu items. Each list it receives replaces
 * the whole data set under the MAIN_MENU kind. Every SettingMenu value is offered as an item kind.
 */
package com.skt.aladdin.ui.setting.main.adapter

import com.skt.aladdin.ui.menu.setting.SettingMenu
import com.skt.aladdin.ui.setting.main.SettingMainViewModel
import com.skt.aladdin.ui.setting.main.menuitem.MainMenuItem
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class MainMenuAdapter(delegation: ViewModelHolder<SettingMainViewModel>) :
    LifecycleAdapter<SettingMenu, SettingMainViewModel>(delegation) {

    init {
        // Null emissions are skipped, so the list keeps its last contents until a non-null list
        // arrives.
        observe(delegation.viewModel.menuItems) { it?.let(::setMainMenuItem) }
    }

    override fun createCreators(): Array<out ItemKinds> {
        return SettingMenu.values()
    }

    private fun setMainMenuItem(menuItems: List<MainMenuItem>) {
        dataSet.clear()
        dataSet.addItems(SettingMenu.MAIN_MENU, menuItems)
        // The whole data set was replaced, so a full refresh is used instead of per-item
        // notifications.
        notifyDataSetChanged()
    }
}
