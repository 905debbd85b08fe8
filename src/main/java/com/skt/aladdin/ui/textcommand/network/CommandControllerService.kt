/*
 * Declares the Retrofit endpoints for reading, sending, deleting and favoriting text commands; the
 * paths are relative, so they resolve against the base URL the Retrofit instance was built with.
 */
package com.skt.aladdin.ui.textcommand.network

import com.skt.aladdin.ui.textcommand.model.TextCommands
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CommandControllerService {

    // 텍스트 명령 조회
    @GET("setting/textCommands")
    fun getTextCommands(): Single<TextCommands>

    // 명령 텍스트 직접 전송
    @POST("integration/command/text")
    fun putTextCommand(@Body params: HashMap<String, Any>): Completable

    // 텍스트 명령 삭제
    @DELETE("setting/textCommands/{textCommandId}")
    fun deleteTextCommand(@Path("textCommandId") textCommandId: String): Single<ResponseBody>

    // 텍스트 명령 즐겨찾기 설정
    @POST("setting/textCommands/{textCommandId}/favorite")
    fun updateTextCommandFavorite(@Path("textCommandId") textCommandId: String): Single<ResponseBody>

    // 텍스트 명령 즐겨찾기 해제
    @POST("setting/textCommands/{textCommandId}/unfavorite")
    fun updateTextCommandUnfavorite(@Path("textCommandId") textCommandId: String): Single<ResponseBody>
}
