/*
 * Defines the Room row for the contacts table, with id as the primary key, so ContactDao's replace
 * strategy overwrites a row that has the same id. Each property maps to a snake_case column. The
 * block, mdns and nicknameChangeRequired columns are non-null, and the list and enum properties
 * rely on ContactConverters to become text.
 */
package com.skt.nugumobilecall.contact.data.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.skt.nugumobilecall.contact.domain.model.ContactEntity.ContactType
import com.skt.nugumobilecall.contact.domain.model.ContactMdnDetail

@Entity(tableName = "contacts")
data class ContactRecord(
        @PrimaryKey val id: String,
        @ColumnInfo(name = "block") val block: Boolean,
        @ColumnInfo(name = "device_id") val deviceId: String?,
        @ColumnInfo(name = "poc_image")val pocImage: String?,
        @ColumnInfo(name = "user_id") val userId: String?,
        @ColumnInfo(name = "duplicates") val duplicates: List<String>?,
        @ColumnInfo(name = "friend") val friend: Boolean?,
        @ColumnInfo(name = "is_group_call_available") val groupCallAvailable: Boolean?,
        @ColumnInfo(name = "hidden") val hidden: Boolean?,
        @ColumnInfo(name = "mdns")val mdns: List<ContactMdnDetail>,
        @ColumnInfo(name="nickname")val nickname: String?,
        @ColumnInfo(name="nickname_change_required")val nicknameChangeRequired: Boolean,
        @ColumnInfo(name = "type") val type: ContactType?
) {
    /**
     * Prints the same content as the generated data-class toString, but labeled Contact, and must
     * be extended by hand when a column is added.
     */
    override fun toString(): String =
        "Contact(id=" + id + ", block=" + block + ", deviceId=" + deviceId + ", pocImage=" + pocImage +
                ", userId=" + userId + ", duplicates=" + duplicates + ", friend=" + friend +
                ", groupCallAvailable=" + groupCallAvailable + ", hidden=" + hidden + ", mdns=" + mdns +
                ", nickname=" + nickname + ", nicknameChangeRequired=" + nicknameChangeRequired +
                ", type=" + type + ")"
}
