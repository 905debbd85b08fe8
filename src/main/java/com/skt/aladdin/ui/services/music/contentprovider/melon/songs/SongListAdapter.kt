/*
 * Shows a list of song rows in a RecyclerView and reads the songs back, either all of them or only
 * the selected ones.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melon.songs

import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class SongListAdapter : ItemAdapter<SongListItemType>() {
    override fun createCreators(): Array<out ItemKinds> = SongListItemType.values()

    var searchKeyword: String? = null

    /**
     * Songs come back in selection order, not list order: songs picked third, first and second are
     * returned sorted by selectedIndex.
     */
    fun getSelectedSongs() : List<MusicSongData.Song> {
        return dataSet.items
            .asSequence()
            .filter { it.kind == SongListItemType.SONG}
            .map { it.data as MusicSongData.Song}
            .filter { it.isSelected }
            .sortedBy {
                it.selectedIndex
            }.toList()
    }

    fun getAllSongs() : List<MusicSongData.Song> {
        return dataSet.items
            .asSequence()
            .filter { it.kind == SongListItemType.SONG}
            .map { it.data as MusicSongData.Song}
            .toList()
    }

    /**
     * Clears all existing rows before adding the new ones, so each call replaces the list, then
     * redraws all of it.
     */
    fun setSongList(songList: List<MusicSongData.Song>) {
        with(dataSet) {
            clear()
            addItems(SongListItemType.SONG, songList)
        }
        notifyDataSetChanged()
    }

}
