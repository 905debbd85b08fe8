/*
 * Dose is one dose reminder that crosses Android component boundaries through Parcelable and is
 * sent as the request body for the POST and PUT calls. writeToParcel and CREATOR.createFromParcel
 * handle the same six fields in the same order, so a change to one must be copied into the other.
 * Meals travels by enum name.
 */
package com.skt.aladdin.ui.services.opal.dosereminder.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Dose(val reminderId: Int,
                val dosageContent: String,
                val dayOfWeek: List<String>,
                val dosageTime: List<String>,
                val performCheckCount: Int,
                val meals: Meals) : Parcelable {

    @Keep
    enum class Meals {
        AFTER_MEALS,
        BEFORE_MEALS,
        NO_MATTER
    }

    /**
     * Fields are written in constructor order. createFromParcel reads them back in exactly this
     * order because a Parcel has no field names, so reordering either side would misread every
     * later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(reminderId)
        dest.writeString(dosageContent)
        dest.writeStringList(dayOfWeek)
        dest.writeStringList(dosageTime)
        dest.writeInt(performCheckCount)
        // The name is written rather than the ordinal, so reordering the Meals constants does not
        // change how a written value is read back.
        dest.writeString(meals.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * lookups expect.
     */
    companion object CREATOR : Parcelable.Creator<Dose> {
        override fun createFromParcel(parcel: Parcel): Dose {
            val reminderId = parcel.readInt()
            // A null string is turned into an empty one because dosageContent is non-null.
            val dosageContent = parcel.readString() ?: ""
            val dayOfWeek = mutableListOf<String>()
            // readStringList fills the supplied list instead of returning a new one, so an empty
            // mutable list has to be created first.
            parcel.readStringList(dayOfWeek)
            val dosageTime = mutableListOf<String>()
            parcel.readStringList(dosageTime)
            val performCheckCount = parcel.readInt()
            val meals = findMealsByName(parcel.readString())
            return Dose(reminderId, dosageContent, dayOfWeek, dosageTime, performCheckCount, meals)
        }

        override fun newArray(size: Int): Array<Dose?> {
            return arrayOfNulls(size)
        }

        // Unknown or missing names fall back to AFTER_MEALS
        private fun findMealsByName(name: String?): Meals {
            return Meals.values().firstOrNull { it.name == name } ?: Meals.AFTER_MEALS
        }
    }


}
