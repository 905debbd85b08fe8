/*
 * Lists the music-capable devices from DefaultServiceViewModel as MUSIC_DEFAULT_SERVICE rows,
 * rebuilding the whole list each time devices emits.
 */
package com.skt.aladdin.ui.setting.defaultservice.adapter

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.menu.setting.SettingMenu
import com.skt.aladdin.ui.setting.defaultservice.DefaultServiceViewModel
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class MusicServiceAdapter(delegation: ViewModelHolder<DefaultServiceViewModel>) :
    LifecycleAdapter<SettingMenu, DefaultServiceViewModel>(delegation) {
    init {
        // Null emissions are skipped, so the previous rows stay.
        observe(delegation.viewModel.devices) { it?.let(::setMusicServiceList) }

    }

    /**
     * Clearing first keeps rows from piling up across emissions; notifyDataSetChanged then redraws
     * every row, since no per-item diff is made.
     */
    private fun setMusicServiceList(list : List<UserDevice>) {
        dataSet.clear()
        dataSet.addItems(SettingMenu.MUSIC_DEFAULT_SERVICE, list)
        notifyDataSetChanged()
    }

    override fun createCreators(): Array<out ItemKinds> {
        return SettingMenu.values()
    }


}
