/*
 * Contract for setting or clearing the favorite flag of one command by id.
 */
package com.skt.aladdin.ui.textcommand.domain.usecase

import io.reactivex.Single
import okhttp3.ResponseBody

interface UpdateCommandFavoriteUseCase {
    fun updateFavorite(commandId: String, favorite: Boolean): Single<ResponseBody>
}
