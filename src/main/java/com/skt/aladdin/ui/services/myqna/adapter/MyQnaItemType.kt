/*
 * Lists every row kind used by the question-list and question-detail adapters, pairing each with
 * the view-holder factory that builds its rows. Both adapters return values() from createCreators,
 * so all eight kinds are registered with each adapter, though each fills its list with only some.
 * viewType defaults to the next value from ItemKinds.IdGenerator, taken as each constant is
 * created.
 */
package com.skt.aladdin.ui.services.myqna.adapter

import com.skt.aladdin.R
import com.skt.aladdin.ui.services.myqna.availability.AddAnswerHolder
import com.skt.aladdin.ui.services.myqna.availability.AnswerHolder
import com.skt.aladdin.ui.services.myqna.availability.AnswerTitleHolder
import com.skt.aladdin.ui.services.myqna.availability.MainHeaderHolder
import com.skt.aladdin.ui.services.myqna.availability.MainSettingHeaderHolder
import com.skt.aladdin.ui.services.myqna.availability.MyQnaQuestionHolder
import com.skt.aladdin.ui.services.myqna.availability.QuestionDetailHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

enum class MyQnaItemType(
    private val holderFactory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
): ItemKinds {
    HEADER(MainHeaderHolder.Factory()),
    SETTING_HEADER(MainSettingHeaderHolder.HeaderHolderFactory()),
    QUESTION_LIST_ITEM(MyQnaQuestionHolder.QuestionHolderFactory()),
    DETAIL_QUESTION(QuestionDetailHolder.Factory()),
    DETAIL_ANSWER_TITLE(AnswerTitleHolder.Factory()),
    DETAIL_ANSWER_LIST_ITEM(AnswerHolder.Factory()),
    DETAIL_ADD_ANSWER(AddAnswerHolder.Factory()),
    /**
     * A plain holder built from a layout only; it is added with addKind and carries no data.
     */
    EMPTY_LIST(SimpleViewHolder.SimpleFactory(R.layout.my_qna_holder_empty)),
    ;

    override val viewFactory: ViewHolderFactory get() = holderFactory


}
