/*
 * Keeps selection state on the Song objects themselves, in isSelected and selectedIndex.
 * replaceSongs fills the data set with SONG rows, and the read methods pull those same objects
 * back out. clearSelection therefore also resets lists that getSelectedSongs returned earlier.
 */
package com.skt.aladdin.ui.services.music.contentprovider.bugs.list

import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class BugsSelectionAdapter :
    ItemAdapter<BugsItemType>() {

    @Suppress("UNCHECKED_CAST")
    override fun createCreators(): Array<ItemKinds> = BugsItemType.values() as Array<ItemKinds>

    // Selected songs, ordered by the index in which they were selected
    fun getSelectedSongs(): List<MusicSongData.Song> {
        return dataSet.items.asSequence()
            .filter { it.kind == BugsItemType.SONG }
            .map { it.data as MusicSongData.Song }
            .filter { it.isSelected }
            .sortedBy { it.selectedIndex }
            .toList()
    }

    fun getAllSongs(): List<MusicSongData.Song> {
        return dataSet.items.asSequence()
            .filter { it.kind == BugsItemType.SONG }
            .map { it.data as MusicSongData.Song }
            .toList()
    }

    fun clearSelection() {
        getSelectedSongs().forEach {
            it.isSelected = false
            it.selectedIndex = null
        }
        notifyDataSetChanged()
    }

    fun replaceSongs(songList: List<MusicSongData.Song>) {
        // Clearing first replaces rows instead of appending them; an empty list leaves the adapter
        // empty.
        dataSet.clear()
        dataSet.addItems(BugsItemType.SONG, songList)
        notifyDataSetChanged()
    }
}
