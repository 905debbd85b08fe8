/*
 * Forwards the command id and flag to TextCommandSource and returns its Single of the raw response
 * body, unchanged.
 */
package com.skt.aladdin.ui.textcommand.domain.usecase

import com.skt.aladdin.ui.sources.TextCommandSource
import io.reactivex.Single
import okhttp3.ResponseBody

class UpdateCommandFavoriteUseCaseImpl(
    private val textCommandRepo: TextCommandSource
) : UpdateCommandFavoriteUseCase {
    override fun updateFavorite(commandId: String, favorite: Boolean): Single<ResponseBody> {
        return textCommandRepo.updateTextCommand(commandId, favorite)
    }
}
