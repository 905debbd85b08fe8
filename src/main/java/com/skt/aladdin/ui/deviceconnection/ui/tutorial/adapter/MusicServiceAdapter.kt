/*
 * Shows a header row followed by the user's service items whose type code is in a fixed list,
 * taken from the view model's serviceItems stream, inside a lifecycle-aware list adapter.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tutorial.adapter

import com.skt.aladdin.ui.setting.user.UserSettingViewModel
import com.skt.aladdin.ui.setting.user.model.UserServiceItem
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class MusicServiceAdapter(delegation: ViewModelHolder<UserSettingViewModel>) :
    LifecycleAdapter<MusicTutorialType, UserSettingViewModel>(delegation) {

    private companion object {
        private val SUPPORTED_SERVICE_CODES = listOf("SVC_MUSIC_MATE", "SVC_MLN", "SVC_BUGS")
    }

    init {
        // Null emissions are ignored; each non-null list is filtered and inserted.
        observe(delegation.viewModel.serviceItems) { it?.let(::addMusicService) }
    }

    private fun addMusicService(list: List<UserServiceItem>) {
        val musicServiceList = list.filter {
            it.serviceTypeCode in SUPPORTED_SERVICE_CODES
        }
        dataSet.insertKind(0, MusicTutorialType.MUSIC_SERVICE_HEADER)
        dataSet.insertItems(1, MusicTutorialType.MUSIC_SERVICE, musicServiceList)
        // The header and the matching items are announced as one range; for example, 2 matching
        // items give 3 rows at positions 0 to 2.
        notifyItemRangeInserted(0, musicServiceList.size + 1)
    }

    override fun createCreators(): Array<ItemKinds> = MusicTutorialType.values() as Array<ItemKinds>
}
