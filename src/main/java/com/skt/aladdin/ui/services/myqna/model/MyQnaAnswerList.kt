/*
 * Wraps a list of answers that the class never changes itself. Each edit copies the list and
 * returns a new wrapper, leaving the receiver as it was. The whole list travels through a Parcel
 * as a typed list of MyQnaAnswer.
 */
package com.skt.aladdin.ui.services.myqna.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class MyQnaAnswerList(
    val myQnAAnswerList: List<MyQnaAnswer> = emptyList()
) : Parcelable {

    /**
     * A null typed list from the parcel becomes an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(MyQnaAnswer.CREATOR) ?: emptyList()
    ) {
    }

    /**
     * Precondition: the answer must already be in the list, matched by answerId, and only the
     * first match is removed.
     */
    fun deleteAnswer(answer: MyQnaAnswer): MyQnaAnswerList {
        val mutableAnswerList = ArrayList(myQnAAnswerList)
        val foundIdx = mutableAnswerList.indexOfFirst { it.answerId == answer.answerId }
        mutableAnswerList.removeAt(foundIdx)

        return MyQnaAnswerList(mutableAnswerList)
    }

    fun updateOrAddAnswer(answer: MyQnaAnswer): MyQnaAnswerList {
        val mutableAnswerList = ArrayList(myQnAAnswerList)
        val foundIdx = mutableAnswerList.indexOfFirst { it.answerId == answer.answerId }

        // A match keeps its place: with ids [a, b, c], updating b replaces index 1. An unknown id
        // is put at the front.
        if (foundIdx != -1) {
            mutableAnswerList.removeAt(foundIdx)
            mutableAnswerList.add(foundIdx, answer)
        }
        else {
            mutableAnswerList.add(0, answer)
        }

        return MyQnaAnswerList(mutableAnswerList)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(myQnAAnswerList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyQnaAnswerList> {
        override fun createFromParcel(parcel: Parcel): MyQnaAnswerList {
            return MyQnaAnswerList(parcel)
        }

        override fun newArray(size: Int): Array<MyQnaAnswerList?> {
            return arrayOfNulls(size)
        }
    }
}
