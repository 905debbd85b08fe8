/*
 * Drives the user settings list as an adapter whose rows are keyed by SettingMenu kinds.
 * setMenuList replaces every row, and the view model's serviceItems and bankName observers then
 * patch rows placed relative to the exchange-rate row. addPrivacyMenu inserts rows just before the
 * logout row. These anchor lookups use indexOfKind, so the exchange-rate and logout rows must
 * already be in the data set when they run.
 */
package com.skt.aladdin.ui.setting.user.adapter

import com.skt.aladdin.ui.menu.setting.SettingMenu
import com.skt.aladdin.ui.setting.user.UserSettingViewModel
import com.skt.aladdin.ui.setting.user.data.UserMenuData
import com.skt.aladdin.ui.setting.user.model.UserServiceItem
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class UserMenuPresenter(delegation: ViewModelHolder<UserSettingViewModel>) :
    LifecycleAdapter<SettingMenu, UserSettingViewModel>(delegation) {

    init {
        delegation.viewModel.run {
            // Null emissions are skipped, so only a non-null list or name changes any rows.
            observe(serviceItems) { it ?: return@observe; addUserServiceMenu(it) }
            observe(bankName) { it ?: return@observe; updateExchangeRateInfo(it) }
        }
    }

    private fun addUserServiceMenu(serviceMenuList: List<UserServiceItem>) {
        // Services go right after the exchange-rate row: if that row sits at 3, the header lands
        // at 4 and the items start at 5.
        val insertIndex =
            dataSet.indexOfKind(SettingMenu.USER_MENU_EXCHANGE_RATE).plus(1)

        dataSet.insertKind(insertIndex, SettingMenu.USER_MENU_SERVICE_HEADER)
        dataSet.insertItems(
            insertIndex.plus(1), SettingMenu.USER_MENU_SERVICE, serviceMenuList
        )
        // The count is one header plus the services, so two services notify three rows from index
        // 4.
        notifyItemRangeInserted(insertIndex, serviceMenuList.size.plus(1))
    }

    private fun updateExchangeRateInfo(bankName: String) {
        val targetIndex = dataSet.indexOfKind(SettingMenu.USER_MENU_EXCHANGE_RATE)
        (dataSet.getData(targetIndex) as? UserMenuData)?.let {
            dataSet.updateData(targetIndex, it.copy(registerText = bankName))
            notifyItemChanged(targetIndex)
        }
    }

    /**
     * Every SettingMenu value is offered as an item kind.
     */
    override fun createCreators(): Array<out ItemKinds> = SettingMenu.values()

    fun addPrivacyMenu(privacyList: List<String>) {
        val logoutIndex = dataSet.indexOfKind(SettingMenu.USER_MENU_LOGOUT)
        // The header takes logout's old index and each string follows it, so logout moves to the
        // end: logout at 6 with two strings gives header 6, strings 7 and 8, logout 9.
        dataSet.insertKind(logoutIndex, SettingMenu.USER_MENU_PRIVACY_HEADER)
        privacyList.forEachIndexed { index, s ->
            dataSet.insertItem(
                index + logoutIndex + 1,
                SettingMenu.USER_MENU_PRIVACY_VOICE,
                s
            )
        }
        notifyItemRangeInserted(logoutIndex, privacyList.size.plus(1))
    }

    /**
     * Rows are added in list order after clearing, then the whole list is redrawn.
     */
    fun setMenuList(menuList: List<Pair<SettingMenu, UserMenuData>>) {
        dataSet.clear()
        menuList.forEach {
            dataSet.addItem(it.first, it.second)
        }
        notifyDataSetChanged()
    }
}
