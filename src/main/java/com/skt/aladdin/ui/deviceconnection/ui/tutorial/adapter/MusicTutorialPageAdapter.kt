/*
 * Supplies the tutorial pager's pages, one for each TutorialPage entry, inflating a shared page
 * layout and filling its icon, description and sentence from that entry's resources. The music
 * page also shows a nested list backed by the MusicServiceAdapter passed in at construction, so
 * that adapter's rows appear inside the pager page.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tutorial.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.widget.InflatingPagerAdapter
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration

class MusicTutorialPageAdapter(
    private val musicServiceAdapter: MusicServiceAdapter
) :
    InflatingPagerAdapter(R.layout.page_item_tutorial) {

    /**
     * Each entry holds the drawable and string resource ids for one page, so the page count
     * follows the number of entries.
     */
    private enum class TutorialPage(
        @DrawableRes
        val iconRes: Int,
        @StringRes
        val descriptionRes: Int,
        @StringRes
        val sentenceRes: Int
    ) {
        MUSIC(
            iconRes = R.drawable.tuto_bi_32_flo,
            descriptionRes = R.string.tutorial_music_description,
            sentenceRes = R.string.tutorial_music_sentence
        )
    }

    init {
        // The pages are fixed at construction, and bindItem reads them back by position.
        items.addAll(TutorialPage.values())
    }

    override fun bindItem(itemView: View, position: Int) {
        // Positions holding anything other than a TutorialPage are left unbound.
        val tutorial = items[position] as? TutorialPage ?: return
        itemView.findViewById<ImageView>(ViewIds.ivTutorialIcon).setImageResource(tutorial.iconRes)
        itemView.findViewById<TextView>(ViewIds.tvTutorialDescription).setText(tutorial.descriptionRes)
        itemView.findViewById<TextView>(ViewIds.tvTutorialSentence).setText(tutorial.sentenceRes)
        // Uniform auto-sizing lets the sentence shrink to fit its view's bounds.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(itemView.findViewById<TextView>(ViewIds.tvTutorialSentence), TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)

        // Only the music page shows the nested service list; the branch for other pages hides it.
        if (items[position] == TutorialPage.MUSIC) {
            itemView.findViewById<BaseRecyclerView>(ViewIds.recyclerView).apply {
                visibility = View.VISIBLE
                adapter = musicServiceAdapter
                addItemDecoration(LineItemDecoration(itemView.context))
            }
        } else {
            itemView.findViewById<BaseRecyclerView>(ViewIds.recyclerView).visibility = View.GONE
        }
    }
}
