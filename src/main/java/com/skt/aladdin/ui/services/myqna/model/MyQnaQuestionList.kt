/*
 * Keeps a Parcelable list of questions; deletion returns a new copy, and parceling writes and
 * reads back only that typed list.
 */
package com.skt.aladdin.ui.services.myqna.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.skt.nugumobilebase.ui2.removeWhiteSpace

@Keep
data class MyQnaQuestionList(val myQnAQuestionList: List<MyQnaQuestion> = emptyList()) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(MyQnaQuestion.CREATOR) ?: emptyList()
    )

    /**
     * Removes the first entry whose questionId matches and returns a copy, leaving this list
     * unchanged; the question must be present, since a missing id makes indexOfFirst give -1 to
     * removeAt.
     */
    fun deleteQuestion(question: MyQnaQuestion): MyQnaQuestionList {
        val removeIdx = this.myQnAQuestionList.indexOfFirst { it.questionId == question.questionId }
        val mutableList = this.myQnAQuestionList.toMutableList().apply {
            removeAt(removeIdx)
        }
        return copy(myQnAQuestionList = mutableList)
    }

    /**
     * Returns true at the first item whose text equals trimText after removeWhiteSpace is applied
     * to both; an empty list yields false.
     */
    fun hasQuestion(trimText: String): Boolean {
        myQnAQuestionList.isNotEmpty().apply {
            myQnAQuestionList.forEach { questionAndAnswer ->
                if (questionAndAnswer.questionContent.removeWhiteSpace() == trimText.removeWhiteSpace()) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Writes only the list, matching what the parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(myQnAQuestionList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyQnaQuestionList> {
        override fun createFromParcel(parcel: Parcel): MyQnaQuestionList {
            return MyQnaQuestionList(parcel)
        }

        override fun newArray(size: Int): Array<MyQnaQuestionList?> {
            return arrayOfNulls(size)
        }
    }
}
