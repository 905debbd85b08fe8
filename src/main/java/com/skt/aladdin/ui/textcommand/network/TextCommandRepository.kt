/*
 * Wraps CommandControllerService so that each call comes back already passed through
 * networkScheduler, and callers only subscribe to the result. The service is created once per
 * repository from the retrofit inherited from SecondaryServer.
 */
package com.skt.aladdin.ui.textcommand.network

import com.skt.aladdin.ui.textcommand.model.TextCommands
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody

class TextCommandRepository : SecondaryServer() {

    private val commandService = retrofit.create(
        CommandControllerService::class.java
    )

    // 텍스트 명령 조회
    fun getTextCommands(): Single<TextCommands> =
        commandService.getTextCommands().networkScheduler()

    // 명령 텍스트 직접 전송
    fun putTextCommand(command: String): Completable {
        // Sends the text under the single key commandText.
        val body = hashMapOf<String, Any>("commandText" to command)
        return commandService.putTextCommand(body).networkScheduler()
    }

    // 텍스트 명령 삭제
    fun deleteTextCommand(textCommandId: String): Single<ResponseBody> {
        return commandService.deleteTextCommand(textCommandId).networkScheduler()
    }

    // 텍스트 명령 즐겨찾기
    fun setTextCommandFavorite(commandId: String, flag: Boolean): Single<ResponseBody> {
        // Both calls are built here, but a Retrofit Single sends no request until it is
        // subscribed, so only the one pick returns for flag goes out.
        return flag.pick(
            commandService.updateTextCommandFavorite(commandId).networkScheduler(),
            commandService.updateTextCommandUnfavorite(commandId).networkScheduler()
        )
    }
}
