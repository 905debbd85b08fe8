/*
 * Holds the settings menu list, exposed read-only as menuItems; loadMenuItems publishes every
 * MainMenuItem constant in declaration order.
 */
package com.skt.aladdin.ui.setting.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.setting.main.menuitem.MainMenuItem
import com.skt.nugumobilebase.viewmodel.BaseViewModel

class SettingMainViewModel : BaseViewModel() {
    private val mutableMenuItems = MutableLiveData<List<MainMenuItem>>()

    val menuItems: LiveData<List<MainMenuItem>> = mutableMenuItems

    fun loadMenuItems() {

        // Setting value must happen on the main thread.
        mutableMenuItems.value = MainMenuItem.values().toList()
    }
}
