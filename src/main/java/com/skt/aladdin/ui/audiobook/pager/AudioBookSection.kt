/*
 * Lists the row kinds the audiobook adapter can show, each pairing a ViewHolderFactory with a
 * viewType. The adapter registers all constants through values(), and the show methods add rows
 * under a kind so that kind's factory builds the holder. The empty-state kinds are added with no
 * data and inflate a fixed layout.
 */
package com.skt.aladdin.ui.audiobook.pager

import com.skt.aladdin.R
import com.skt.aladdin.ui.audiobook.holder.AudiobookCategoriesViewHolder
import com.skt.aladdin.ui.audiobook.holder.AudiobookCategoryViewHolder
import com.skt.aladdin.ui.audiobook.holder.AudiobookHeadDetailHolder
import com.skt.aladdin.ui.audiobook.holder.AudiobookHeadExtraInfoHolder
import com.skt.aladdin.ui.audiobook.holder.AudiobookItemDetailHolder
import com.skt.aladdin.ui.audiobook.holder.AudiobookItemViewHolder
import com.skt.aladdin.ui.audiobook.holder.AudiobookPagerHolder
import com.skt.aladdin.ui.audiobook.holder.AudiobookSubheadDetailHolder
import com.skt.aladdin.ui.audiobook.holder.AudiobookTodayBookHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * viewType defaults to IdGenerator.next(), evaluated once for each constant when the enum
 * initialises, in declaration order.
 */
enum class AudioBookSection(override val viewFactory: ViewHolderFactory,
                            override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds {

    AUDIOBOOK_PAGER(AudiobookPagerHolder.AudiobookPagerHolderFactory()),
    AUDIOBOOK_TODAY_BOOK(AudiobookTodayBookHolder.TodayBookHolderFactory()),
    AUDIOBOOK_CATEGORIES(AudiobookCategoriesViewHolder.AudiobookCategoriesViewHolderFactory()),
    AUDIOBOOK_ITEMS(AudiobookItemViewHolder.AudiobookItemViewHolderFactory()),

    AUDIOBOOK_CATEGORY(AudiobookCategoryViewHolder.AudiobookCategoryViewHolderFactory()),
    /**
     * Uses the same pager holder factory class as AUDIOBOOK_PAGER, but its own instance and
     * viewType. AudioBookContentBinder uses its ordinal to tag thumbnail clicks.
     */
    AUDIOBOOK_PAGER_ITEM(AudiobookPagerHolder.AudiobookPagerHolderFactory()),

    // 상세
    AUDIOBOOK_HEADER_DETAIL(AudiobookHeadDetailHolder.AudiobookHeadDetailHolderFactory()),
    AUDIOBOOK_HEADER_ADDITIONAL_DETAIL(AudiobookHeadExtraInfoHolder.AudiobookHeadExtraInfoHolderFactory()),
    AUDIOBOOK_SUBHEADER_DETAIL(AudiobookSubheadDetailHolder.SubheadDetailHolderFactory()),
    /**
     * Rows of this kind are the ones reverseItemsDetail removes and re-adds in reverse order.
     */
    AUDIOBOOK_ITEMS_DETAIL(AudiobookItemDetailHolder.AudiobookItemDetailHolderFactory()),
    AUDIOBOOK_ITEMS_EMPTY_SEARCH(SimpleViewHolder.SimpleFactory(R.layout.podcast_holder_empty_subscribe)),

    // 빈 컨텐츠 상태
    EMPTY_RECENT(SimpleViewHolder.SimpleFactory(layoutID = R.layout.audiobook_holder_empty_recent)),
    EMPTY_LIKE(SimpleViewHolder.SimpleFactory(layoutID = R.layout.audiobook_holder_empty_like)),
    EMPTY_POD_LIKE(SimpleViewHolder.SimpleFactory(layoutID = R.layout.audiobook_holder_empty_pod_like))
}
