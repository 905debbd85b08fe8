/*
 * Contract for loading the favorite and recent text commands as one value.
 */
package com.skt.aladdin.ui.textcommand.domain.usecase

import com.skt.aladdin.ui.textcommand.model.TextCommands
import io.reactivex.Single

interface GetCommandListUseCase {
    fun getCommandList(): Single<TextCommands>
}
