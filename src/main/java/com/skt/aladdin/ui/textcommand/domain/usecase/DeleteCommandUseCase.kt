/*
 * Contract for removing one text command by id, returning the raw response.
 */
package com.skt.aladdin.ui.textcommand.domain.usecase

import io.reactivex.Single
import okhttp3.ResponseBody

interface DeleteCommandUseCase {
    fun deleteCommand(textCommandId: String): Single<ResponseBody>
}
