/*
 * Lists every kind of row the history screens can show, pairing each with a view holder factory
 * and a view type id.
 */
package com.skt.aladdin.ui.history.adapter

import com.skt.aladdin.R
import com.skt.aladdin.ui.history.holder.HistoryTitleHolder
import com.skt.aladdin.ui.services.common.holder.HeaderViewHolder
import com.skt.aladdin.ui.services.history.dictionary.holder.HistoryViewHolder
import com.skt.aladdin.ui.services.history.encyclopedia.holder.EncyclopediaHistoryHolder
import com.skt.aladdin.ui.services.history.recipe.holder.RecipeHistoryViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * Unless a value is passed, viewType takes the next id from ItemKinds.IdGenerator as each constant
 * is initialised, in declaration order.
 */
enum class HistorySection(
    override val viewFactory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {
    /**
     * The three header kinds share one factory class and differ only in the key string passed to
     * it.
     */
    DICTIONARY_HEADER(HeaderViewHolder.HeaderViewHolderFactory("SVC_TRANSLATION", false)),
    ENCYCLOPEDIA_HEADER(HeaderViewHolder.HeaderViewHolderFactory("SVC_WIKI", false)),
    RECIPE_HEADER(HeaderViewHolder.HeaderViewHolderFactory("SVC_RECIPE", false)),
    /**
     * The title row, which HistoryAdapter keeps at index 1 and looks up by this kind.
     */
    SUB_HEADER(HistoryTitleHolder.TitleHolderFactory()),
    DICTIONARY_HISTORY(HistoryViewHolder.HistoryViewHolderFactory()),
    ENCYCLOPEDIA_HISTORY(EncyclopediaHistoryHolder.EncyclopediaHistoryHolderFactory()),
    RECIPE_HISTORY(RecipeHistoryViewHolder.RecipeHistoryViewHolderFactory()),
    /**
     * HistoryAdapter shows this data-less layout in place of history rows when the list is empty.
     */
    EMPTY(SimpleViewHolder.SimpleFactory(R.layout.history_holder_empty)),

}
