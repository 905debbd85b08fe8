/*
 * Fetches the menu panel data and posts the favorite-menu list through MenuPanelService, returning
 * each call as a Single passed through networkScheduler.
 */
package com.skt.aladdin.ui.menupanel.network

import com.skt.aladdin.ui.menupanel.model.Menu
import com.skt.aladdin.ui.menupanel.model.MenuFavorite
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

class MenuPanelRepository : SecondaryServer() {

    /**
     * Created once per repository from retrofit.
     */
    private val service: MenuPanelService =
        retrofit.create(MenuPanelService::class.java)

    fun fetchServiceCards(): Single<Menu> = service.getServiceCardList().networkScheduler()

    fun updateFavoriteMenu(list: List<MenuFavorite>): Single<ResponseBody> {
        // Each favorite keeps only menuId and type, and the list is then sent under the items key.
        val itemList = list.map {
            hashMapOf("menuId" to it.menuId, "type" to it.type)
        }
        val body: HashMap<String, Any> = hashMapOf("items" to itemList )
        return service.updateFavoriteMenu(body).networkScheduler()
    }

}
