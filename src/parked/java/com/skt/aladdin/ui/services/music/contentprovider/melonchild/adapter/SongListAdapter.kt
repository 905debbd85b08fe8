/*
 * Shows a list of songs through ItemAdapter, with every item added under SongItemType.SONG.
 * replaceSongs swaps the whole dataset and redraws it. getSongItems and getSelectedSongs read the
 * Song objects back in dataset order, and the second one keeps only those with isSelected set.
 * sourceId is only stored and returned here.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melonchild.adapter

import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class SongListAdapter : ItemAdapter<SongItemType>() {
    private var sourceId: String? = null

    override fun createCreators(): Array<ItemKinds> {
        return enumValues<SongItemType>() as Array<ItemKinds>
    }

    fun setSourceId(sourceId: String?) {
        this.sourceId = sourceId
    }

    fun getSourceId() = this.sourceId

    fun getSongItems(): List<MusicSongData.Song> {
        return dataSet.getItems().asSequence()
            .filter { it.kind == SongItemType.SONG }
            .map { it.data as MusicSongData.Song }
            .toList()
    }

    fun getSelectedSongs(): List<MusicSongData.Song> {
        return dataSet.getItems().asSequence()
            .filter { it.kind == SongItemType.SONG }
            .map { it.data as MusicSongData.Song }
            .filter { it.isSelected }
            .toList()
    }

    /**
     * The dataset is cleared before adding, so earlier songs never stay. An empty list leaves the
     * adapter empty.
     */
    fun replaceSongs(songList: List<MusicSongData.Song>) {
        dataSet.clear()
        dataSet.addAll(SongItemType.SONG, songList)
        notifyDataSetChanged()
    }
}
