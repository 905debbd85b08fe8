/*
 * Supplies Room type converters so that ContactRecord's list and enum fields can be stored as text
 * columns. MDN detail lists and string lists are turned into JSON and back with a shared Gson
 * instance, and ContactType is stored as its enum name.
 */
package com.skt.nugumobilecall.contact.data.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.skt.nugumobilecall.contact.domain.model.ContactEntity.ContactType
import com.skt.nugumobilecall.contact.domain.model.ContactMdnDetail

internal class ContactConverters {
    private val gson = Gson()

    /** JSON 문자열 <-> ContactMdnDetail 리스트 */
    @TypeConverter
    fun mdnListToJson(contactMdnDetails: List<ContactMdnDetail>?): String = gson.toJson(contactMdnDetails)

    @TypeConverter
    fun jsonToMdnList(value: String): List<ContactMdnDetail> {
        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // otherwise hide from Gson.
        val listType = object : TypeToken<List<ContactMdnDetail>>() {}.type
        return gson.fromJson(value, listType)
    }

    /** contactType enum -> string */
    @TypeConverter
    fun contactTypeToString(type: ContactType?): String? = type?.name

    /** contactType string -> enum */
    @TypeConverter
    fun stringToContactType(typeName: String?): ContactType? = typeName?.let {
        // An unknown stored name gives null instead of an exception, so reading that row does not
        // throw.
        try {
            ContactType.valueOf(it)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** JSON 문자열 <-> String 리스트 */
    @TypeConverter
    fun stringListToJson(duplicates: List<String>?): String? = duplicates?.let { gson.toJson(it) }

    @TypeConverter
    fun jsonToStringList(json: String?): List<String>? = if (json != null) {
        val listType = object : TypeToken<List<String>>() {}.type
        gson.fromJson(json, listType)
    } else null
}
