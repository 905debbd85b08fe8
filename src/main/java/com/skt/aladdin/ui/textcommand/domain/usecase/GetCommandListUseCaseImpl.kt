/*
 * Passes the list request straight to TextCommandSource; the Single it returns is not mapped,
 * cached or scheduled here.
 */
package com.skt.aladdin.ui.textcommand.domain.usecase

import com.skt.aladdin.ui.sources.TextCommandSource
import com.skt.aladdin.ui.textcommand.model.TextCommands
import io.reactivex.Single

class GetCommandListUseCaseImpl(
    private val textCommandRepo: TextCommandSource
) : GetCommandListUseCase {
    override fun getCommandList(): Single<TextCommands> {
        return textCommandRepo.getTextCommands()
    }
}
