/*
 * Shows one song row in a recycler list and reports clicks on it. bind fills the row from a song
 * item: dimmed overlay, text colours, background, thumbnail, rank, adult tag and artist names.
 * Each click emits the current adapter position, view type and bound song to the subject shared
 * with the adapter. The song is set by bind and read by the click mapping, so bind must run before
 * any click. The optional image style from the factory serves as the thumbnail's error image, and
 * a Melon default style also hides the rank.
 */
package com.skt.aladdin.ui.music.play.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.music.contentprovider.flo.playlist.SectionType
import com.skt.aladdin.ui.services.music.contentprovider.melon.songs.MelonDefaultImage
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.ui2.ImageStyle
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setDrawables
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class SongViewHolder(
    private val imageLoader: ImageStyle?,
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) :
    BaseViewHolder(itemView) {
    /**
     * Replaced on every bind, so a recycled holder always reports the song it shows now, not the
     * one it was created for.
     */
    private lateinit var song: MusicSongData.Song

    init {
        // forward each click as the holder's data to the subject
        itemView
            .singleClick()
            .map { ViewHolderData(adapterPosition, itemViewType, holderData = song) }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        song = item.data as MusicSongData.Song

        // pick chooses between GONE and VISIBLE based on isService, matching the when below, where
        // service songs get the full text colours.
        itemView.findViewById<TextView>(ViewIds.dimmedTextView).visibility =
            song.isService.pick(View.GONE, View.VISIBLE)

        // Service songs get a background chosen by isSelected and three distinct text colours;
        // other songs get one grey colour for all three texts.
        when (song.isService) {
            true -> {
                val color = song.isSelected.pick(R.color.color_f8f8f8, R.color.color_ffffff)
                itemView.findViewById<LinearLayout>(ViewIds.songItemLayout).setBackgroundResource(color)
                itemView.findViewById<TextView>(ViewIds.rankTextView)
                    .setTextColor(ContextCompat.getColor(context, R.color.color_222222))
                itemView.findViewById<TextView>(ViewIds.songNameTextView)
                    .setTextColor(ContextCompat.getColor(context, R.color.color_000000))
                itemView.findViewById<TextView>(ViewIds.artistNameTextView)
                    .setTextColor(ContextCompat.getColor(context, R.color.color_aaaaaa))
            }
            else -> {
                val color = ContextCompat.getColor(context, R.color.color_c2c2c2)
                itemView.findViewById<TextView>(ViewIds.rankTextView).setTextColor(color)
                itemView.findViewById<TextView>(ViewIds.songNameTextView).setTextColor(color)
                itemView.findViewById<TextView>(ViewIds.artistNameTextView).setTextColor(color)
            }
        }

        val thumbnail = itemView.findViewById<ImageView>(ViewIds.thumbnailImageView)
        // With a style, the style is used as the error image when the album image cannot be
        // loaded.
        if (imageLoader != null)
            thumbnail.setImageData(song.albumImg, errorImage = imageLoader)
        else
            thumbnail.setImageData(song.albumImg)

        val currentRank = song.currentRank
        // The rank is hidden for playlist-song rows, for a null or empty currentRank, or for a
        // Melon default image style. Otherwise the shown number is adapterPosition + 1, not
        // currentRank, so the third row shows "3" even when currentRank is "10".
        when {
            itemViewType == SectionType.PLAYLIST_SONG.viewType ||
                    currentRank.isNullOrEmpty() ||
                    imageLoader is MelonDefaultImage -> {
                itemView.findViewById<TextView>(ViewIds.rankTextView).visibility = View.GONE
            }
            else -> itemView.findViewById<TextView>(ViewIds.rankTextView).run {
                visibility = View.VISIBLE
                text = (adapterPosition + 1).toString()
            }
        }

        itemView.findViewById<TextView>(ViewIds.songNameTextView).run {
            text = song.songName
            // The adult icon goes on the right of the name; 0 is passed for songs that are not
            // adult.
            setDrawables(
                right = song.isAdult.pick(R.drawable.common_icon_musictag_19, 0)
            )
        }

        // Artist names are joined in order, so two artists A and B show as "A, B"; a null artist
        // list gives empty text.
        itemView.findViewById<TextView>(ViewIds.artistNameTextView).text =
            song.artists?.map { it.artistName }?.joinToString(", ") ?: ""
    }

    /**
     * Every holder this factory creates shares the same image style, or none if the default null
     * is kept.
     */
    class Factory(
        private val imageLoader: ImageStyle? = null
    ) : ViewHolderFactory {

        /**
         * The layout is inflated with attachToRoot false, because the recycler view attaches the
         * row itself.
         */
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): SongViewHolder = SongViewHolder(
            imageLoader,
            inflater.inflate(R.layout.music_holder_song, parent, false),
            holderSubject
        )
    }
}
