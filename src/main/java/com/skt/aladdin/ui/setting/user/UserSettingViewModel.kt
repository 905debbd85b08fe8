/*
 * Backs the user settings screen by loading the user's service settings, joining them with menu
 * panel service cards, and loading the default bank and the bank list. Each public loader builds
 * an Rx Single, shows a progress dialog through bindProgressDialog, sends errors to
 * errorEventSubject and adds the subscription to destroyDisposables. Service items and bank name
 * are held as LiveData state, while the bank list and logout result are posted through event
 * subjects. Logout runs either directly or from checkMemberStatus when the member lookup returns
 * NEED_LOGOUT.
 */
package com.skt.aladdin.ui.setting.user

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.login.LoginModel
import com.skt.aladdin.ui.menupanel.model.Menu
import com.skt.aladdin.ui.menupanel.model.MenuCategory
import com.skt.aladdin.ui.menupanel.network.MenuPanelRepository
import com.skt.aladdin.ui.setting.user.data.UserMenuData
import com.skt.aladdin.ui.setting.user.model.UserBankItem
import com.skt.aladdin.ui.setting.user.model.UserDefaultBankInfo
import com.skt.aladdin.ui.setting.user.model.UserMenuType
import com.skt.aladdin.ui.setting.user.model.UserService
import com.skt.aladdin.ui.setting.user.model.UserServiceItem
import com.skt.aladdin.ui.setting.user.network.UserServiceRepository
import com.skt.aladdin.util.isYes
import com.skt.aladdin.util.isUpdateRequired
import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith

class UserSettingViewModel(
    private val loginModel: LoginModel,
    private val userServiceApi: UserServiceRepository,
    private val menuPanelApi: MenuPanelRepository,
    private val nuguPreference: NuguPreference
) : BaseViewModel() {

    private val serviceItemsData = MutableLiveData<List<UserServiceItem>>()
    val serviceItems: LiveData<List<UserServiceItem>> = serviceItemsData

    private val bankNameData = MutableLiveData<String>()
    val bankName: LiveData<String> = bankNameData

    private val bankListData = EventSubject<List<UserBankItem>>()
    val bankList: EventLiveData<List<UserBankItem>> = bankListData

    private val logoutData = EventSubject<Unit>()
    val logoutResult: EventLiveData<Unit> = logoutData

    /**
     * Turns the default bank response into a UserMenuData for the exchange rate menu, whose
     * registerText is the bank name.
     */
    private fun fetchDefaultBankItem(): Single<UserMenuData> {
        return userServiceApi.fetchDefaultBankInfo()
                .map { DefaultBankMapper.map(it) }
    }

    /**
     * Zips service settings with the card categories into a pair, so both requests must succeed
     * before ServiceItemMerger runs.
     */
    private fun fetchServiceItems(): Single<List<UserServiceItem>> {
        return userServiceApi.fetchServiceSettings()
            .zipWith(menuPanelApi.fetchServiceCards().map { MenuCategoryMapper.map(it) })
            .map { ServiceItemMerger.merge(it) }
    }

    /**
     * Only banks that pass UserBankFilter are posted to bankList; a failed request posts an error
     * event and leaves bankList untouched.
     */
    fun loadBankList() {
        userServiceApi.fetchBankList()
                .map { UserBankFilter.filterValidBanks(it) }
                .bindProgressDialog(this)
                .doOnSuccess { bankListData.postEvent(it) }
                .subscribeBy(onError = { errorEventSubject.postEvent(it) })
                .addTo(destroyDisposables)
    }

    /**
     * Both requests run together and neither LiveData is updated unless both succeed.
     */
    fun loadServiceItems() {
        Singles.zip(
            fetchServiceItems(),
            fetchDefaultBankItem()
        )
            .bindProgressDialog(this)
            .doOnSuccess {
                serviceItemsData.value = it.first
                // A bank response with no bank name shows as an empty string instead of null.
                bankNameData.value = it.second.registerText ?: ""
            }
            .subscribeBy(onError = { errorEventSubject.postEvent(it) })
            .addTo(destroyDisposables)
    }

    /**
     * A null or blank selected device id counts as logged out.
     */
    fun isUserLoggedIn(): Boolean =
            nuguPreference.selectedDeviceId.isNullOrBlank().not()

    fun logout(context: Context) {
        loginModel.requestLogout()
                .bindProgressDialog(this)
                .doFinally {
                    DeviceInfo2.clearSession()
                    logoutData.postEvent(Unit)
                }
                .subscribeBy(onError = NuguLogger::reportError)
                .addTo(destroyDisposables)
    }

    fun updateUserBank(bankItem: UserBankItem) {
        userServiceApi.updateDefaultBank(bankItem.bankCode)
                .bindProgressDialog(this)
                .doOnSuccess { bankNameData.value = bankItem.bankName }
                .subscribeBy(onError = { errorEventSubject.postEvent(it) })
                .addTo(destroyDisposables)
    }

    fun checkMemberStatus(context: Context) {
        loginModel.viewMember(context)
            .bindProgressDialog(this)
            .subscribe({
                // Any other result is ignored, and only NEED_LOGOUT starts a logout.
                if (it == LoginModel.LoginResult.NEED_LOGOUT) {
                    logout(context)
                }
            }, {
                errorEventSubject.postEvent(it)
            }).addTo(destroyDisposables)
    }

    private object DefaultBankMapper {

        fun map(info: UserDefaultBankInfo): UserMenuData {
            return UserMenuData(
                menuInfo = UserMenuType.EXCHANGE_RATE,
                isServiceRegistered = info.bankCode.isNullOrBlank().not(),
                registerText = info.bankName
            )
        }

    }

    private object MenuCategoryMapper {

        fun map(menu: Menu): List<MenuCategory> {
            return menu.service.categories
        }

    }

    private object ServiceItemMerger {

        fun merge(
            pair: Pair<UserService, List<MenuCategory>>
        ): List<UserServiceItem> {
            val service = pair.first
            val menuCategoryList = pair.second
            val serviceList = mutableListOf<UserServiceItem>()
            // Each setting item is checked against every category, so an item is added once for
            // each category holding a matching service, and the same item object is changed each
            // time.
            service.settings.forEach { item ->
                menuCategoryList.forEach { category ->
                    val cardService = category.services
                        ?.firstOrNull { it.serviceTypeCode == item.serviceTypeCode }
                        ?.run {
                            // a service without a version requirement is always kept
                            this.takeIf { supportAppVersion?.let { version -> isUpdateRequired(version) } ?: true }
                        }

                    // A null result here means no matching card, or a card that isUpdateRequired
                    // rejected, and the item is skipped.
                    cardService?.run {
                        item.isAvailableInDevice = supported.isYes()
                        item.serviceDeepLinkUrl = deepLinkUrl
                        serviceList.add(item)
                    }
                }
            }
            return serviceList.toList()
        }

    }

    private object UserBankFilter {

        fun filterValidBanks(list: List<UserBankItem>): List<UserBankItem> {
            // For example, three banks where one has a null serviceId give a list of two.
            return list.filter { it.serviceId.isNullOrBlank().not() }
        }

    }


}
