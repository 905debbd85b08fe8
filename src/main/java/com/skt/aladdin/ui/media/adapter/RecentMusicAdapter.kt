/*
 * Shows a recent-music playlist as Music rows, rebuilding the whole data set each time a playlist
 * is set.
 */
package com.skt.aladdin.ui.media.adapter

import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

import com.skt.aladdin.ui.media.model.RecentMusicPlaylist
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter

class RecentMusicAdapter : ItemAdapter<MediaSection>() {
    override fun createCreators(): Array<ItemKinds> = arrayOf(*MediaSection.values())

    fun setPlaylist(playList: RecentMusicPlaylist) {
        dataSet.clear()
        // A null song list leaves the list empty.
        playList.songs?.let { resultData ->
            dataSet.addItems(MediaSection.Music, resultData)
        }
        notifyDataSetChanged()
    }
}
