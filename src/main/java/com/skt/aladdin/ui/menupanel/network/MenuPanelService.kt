/*
 * Retrofit endpoints for the menu panel: a GET that returns the menu, and a POST that sends
 * favorites as a map body and returns the unparsed ResponseBody.
 */
package com.skt.aladdin.ui.menupanel.network

import com.skt.aladdin.ui.menupanel.model.Menu
import io.reactivex.Single
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface MenuPanelService {

    @GET("setting/menu")
    fun getServiceCardList(): Single<Menu>

    @POST("setting/menu/favorite/menu/list")
    fun updateFavoriteMenu(
            @Body updateFavoriteMenuModel: HashMap<String, Any>
    ): Single<ResponseBody>

}
