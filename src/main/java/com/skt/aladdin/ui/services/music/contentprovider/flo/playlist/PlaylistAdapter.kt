/*
 * Holds a channel's playlist as a header item followed by song items and reads songs back out by
 * kind and selection state. replacePlaylist rebuilds the list with the header first, addSongs
 * appends more songs, and the getters walk the data set in order, keeping only PLAYLIST_SONG items
 * before casting their data to Song. Selection lives on the Song objects themselves, so
 * clearSelection changes them in place.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo.playlist

import com.skt.aladdin.ui.services.music.contentprovider.flo.model.FloChannelDetailInfo
import com.skt.aladdin.ui.services.music.model.MusicSongData.Song
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class PlaylistAdapter : ItemAdapter<SectionType>() {

    override fun createCreators(): Array<out ItemKinds> =
        SectionType.values()

    fun addSongs(songList: List<Song>) {
        // The size before adding is the first new position, e.g. a header plus 20 songs gives 21,
        // and 30 more songs notify positions 21 to 50.
        val startPosition = dataSet.size()
        dataSet.addItems(SectionType.PLAYLIST_SONG, songList)
        notifyItemRangeInserted(startPosition, songList.size)
    }

    fun getSelectedSongs(): List<Song> {
        // The kind filter runs before the cast because the header's data is not a Song; songs come
        // back in selection order, and compareValues puts a null selectedIndex first, so indices
        // 3, 1, null give null, 1, 3.
        return dataSet.items
            .asSequence()
            .filter(PlaylistSongTypeFilter)
            .map(ItemToSongMapper)
            .filter(SelectedSongFilter)
            .sortedWith(SelectedIndexComparator())
            .toList()
    }

    fun getPlaylistSongs(): List<Song> {
        return dataSet.items
            .asSequence()
            .filter(PlaylistSongItemFilter)
            .map(ItemToSongMapper)
            .toList()
    }

    fun clearSelection() {
        // Only songs selected now are touched; both flag and index are reset, then the whole list
        // is redrawn because the changed positions are not tracked.
        getSelectedSongs()
            .forEach {
                it.isSelected = false
                it.selectedIndex = null
            }
        notifyDataSetChanged()
    }

    fun replacePlaylist(floChannelDetailInfo: FloChannelDetailInfo, songList: List<Song>) {
        dataSet.clear()
        dataSet.addItem(SectionType.PLAYLIST_HEADER, floChannelDetailInfo)
        dataSet.addItems(SectionType.PLAYLIST_SONG, songList)
        notifyDataSetChanged()
    }

    private object PlaylistSongTypeFilter : (Item<*>) -> Boolean {
        override fun invoke(item: Item<*>): Boolean =
            item.kind == SectionType.PLAYLIST_SONG
    }

    private object ItemToSongMapper : (Item<*>) -> Song {
        override fun invoke(item: Item<*>): Song =
            item.data as Song
    }

    private object PlaylistSongItemFilter : (Item<*>) -> Boolean {
        override fun invoke(item: Item<*>): Boolean =
            item.kind == SectionType.PLAYLIST_SONG
    }

    private object ItemToSongMapper2 : (Item<*>) -> Song {
        override fun invoke(item: Item<*>): Song = item.data as Song
    }

    private object SelectedSongFilter : (Song) -> Boolean {
        override fun invoke(song: Song): Boolean =
            song.isSelected
    }

    class SelectedIndexComparator : Comparator<Song> {
        override fun compare(song: Song, otherSong: Song): Int =
            compareValues(song.selectedIndex, otherSong.selectedIndex)
    }
}
