/*
 * Holds a song list in an item adapter and reads it back as MusicSongData.Song objects.
 * replaceSongs swaps the whole data set, while getSongs and getSelectedSongs scan only items of
 * kind SONG and cast each payload.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo.playlist

import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class SongListAdapter : ItemAdapter<SectionType>() {
    override fun createCreators(): Array<out ItemKinds> {
        return SectionType.values()
    }

    fun getSelectedSongs(): List<MusicSongData.Song> {
        // Returns selected songs in selection order; for example, songs with selectedIndex 3, 1
        // and 2 come back as 1, 2, 3. The sort is stable, so equal indices keep their list order.
        return dataSet.items
            .asSequence()
            .filter { it.kind == SectionType.SONG }
            .map {
                it.data as MusicSongData.Song
            }.filter {
                it.isSelected
            }.sortedWith(SongIndexComparator<MusicSongData.Song>())
            .toList()
    }

    fun getSongs(): List<MusicSongData.Song> {
        return dataSet.items
            .asSequence()
            .filter { it.kind == SectionType.SONG }
            .map {
                it.data as MusicSongData.Song
            }.toList()
    }

    fun replaceSongs(songList: List<MusicSongData.Song>) {
        // Clears items of every kind, not just songs, before adding the new ones.
        dataSet.clear()
        dataSet.addItems(SectionType.SONG, songList)
        notifyDataSetChanged()
    }

    // Orders songs by the order in which they were selected
    class SongIndexComparator<T> : Comparator<T> {
        override fun compare(o: T, o1: T): Int {
            val thisVal: MusicSongData.Song = o as MusicSongData.Song
            val anotherVal: MusicSongData.Song = o1 as MusicSongData.Song
            return compareValues(thisVal.selectedIndex, anotherVal.selectedIndex)
        }
    }
}
