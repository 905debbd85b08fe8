/*
 * Implements the delete contract by handing the id to TextCommandSource and returning its Single
 * unchanged, with no mapping or threading added.
 */
package com.skt.aladdin.ui.textcommand.domain.usecase

import com.skt.aladdin.ui.sources.TextCommandSource
import io.reactivex.Single
import okhttp3.ResponseBody

class DeleteCommandUseCaseImpl(private val textCommandRepo: TextCommandSource) :
    DeleteCommandUseCase {
    override fun deleteCommand(textCommandId: String): Single<ResponseBody> {
        return textCommandRepo.getTextCommand(textCommandId)
    }
}
