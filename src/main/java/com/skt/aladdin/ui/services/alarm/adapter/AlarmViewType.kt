/*
 * Lists the row kinds the alarm adapter can show, each pairing a view holder factory with a view
 * type id. The id defaults to ItemKinds.IdGenerator.next(), evaluated once per constant as the
 * enum initializes, so ids are drawn in declaration order. The adapter passes values() as its
 * creators and exposes each kind's id and factory through viewType and viewFactory.
 */
package com.skt.aladdin.ui.services.alarm.adapter

import com.skt.aladdin.ui.services.alarm.holder.AlarmHolder
import com.skt.aladdin.ui.services.alarm.holder.AlarmVolumeHolder
import com.skt.aladdin.ui.services.alarm.holder.CelebrityHolder
import com.skt.aladdin.ui.services.alarm.holder.EmptyHolder
import com.skt.aladdin.ui.services.alarm.holder.RepeatDayHolder
import com.skt.aladdin.ui.services.alarm.holder.SubHeaderHolder
import com.skt.aladdin.ui.services.common.holder.BannerViewHolder
import com.skt.aladdin.ui.services.common.holder.HeaderViewHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class AlarmViewType(
        private val factory: ViewHolderFactory,
        private val typeId: Int = ItemKinds.IdGenerator.next()
): ItemKinds {
    ALARM_EMPTY(EmptyHolder.Factory()),
    ALARM_SERVICE_BANNER(BannerViewHolder.BannerViewHolderFactory()),
    ALARM_HEADER(HeaderViewHolder.HeaderViewHolderFactory("SVC_ALARM", false)),
    ALARM_VOLUME_HEADER(AlarmVolumeHolder.Factory()),
    ALARM_SUB_HEADER(SubHeaderHolder.Factory()),
    ALARM(AlarmHolder.Factory()),
    ALARM_REPEAT_DAY(RepeatDayHolder.Factory()),
    ALARM_CELEBRITY(CelebrityHolder.Factory());

    override val viewType: Int get() = typeId
    override val viewFactory: ViewHolderFactory get() = factory
}
