package com.skt.aladdin.ui.menu.setting

import com.skt.aladdin.R
import com.skt.aladdin.ui.defaultservice.holder.DefaultServiceViewHolder
import com.skt.aladdin.ui.setting.app.version.ArrowViewHolder
import com.skt.aladdin.ui.setting.app.version.SwitchViewHolder
import com.skt.aladdin.ui.setting.app.version.VersionHolder
import com.skt.aladdin.ui.setting.defaultservice.viewholder.DeviceDefaultServiceHolder
import com.skt.aladdin.ui.setting.device.devicelist.viewholder.ConnectedDeviceHolder
import com.skt.aladdin.ui.setting.device.devicelist.viewholder.FindNewDeviceHolder
import com.skt.aladdin.ui.setting.main.holder.MainMenuHolder
import com.skt.aladdin.ui.setting.terms.viewholder.TermsUserViewHolder
import com.skt.aladdin.ui.setting.user.holder.LogoutViewHolder
import com.skt.aladdin.ui.setting.user.holder.MenuItemHolder
import com.skt.aladdin.ui.setting.user.holder.RightArrowViewHolder
import com.skt.aladdin.ui.setting.user.holder.RightInfoArrowViewHolder
import com.skt.aladdin.ui.setting.user.holder.ServiceItemHolder
import com.skt.aladdin.ui.setting.user.holder.TwoLineArrowViewHolder
import com.skt.aladdin.ui.setting.voiceorder.devicelist.viewholder.DeviceViewHolder
import com.skt.aladdin.ui.setting.voiceorder.info.onoff.VoiceOrderOnOffHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * 설정 메뉴
 */
enum class SettingMenu(
    private val factory: ViewHolderFactory,
    override val viewType: Int = ItemKinds.IdGenerator.next()
) : ItemKinds{
    /**
     * 기기 설정이 아닌 메인 설정 화면
     */
    MAIN_MENU(
        factory = MainMenuHolder.MainMenuHolderFactory()
    ),

    /**
     * 좌측 리스트 "앱 설정"
     */
    APP_MENU_DEFAULT(
        factory = ArrowViewHolder.ArrowViewHolderFactory()
    ),

    /**
     * 좌측 리스트 "앱 푸시 설정"
     */
    APP_MENU_PUSH(
        factory = SwitchViewHolder.SwitchViewHolderFactory()
    ),

    /**
     * 좌측 리스트 "버전"
     */
    APP_MENU_VERSION(
        factory = VersionHolder.ViewHolderFactory()
    ),

    /**
     * 좌측 리스트 계정 메뉴
     */
    USER_MENU_TID(
        factory = MenuItemHolder.Factory()
    ),

    /**
     * 좌측 리스트 "기본 음악 서비스"
     */
    USER_MENU_MUSIC_DEFAULT_SERVICE(
        factory = TwoLineArrowViewHolder.TwoLineArrowViewHolderFactory()
    ),

    /**
     * 좌측 리스트 "배송처"
     */
    USER_MENU_DELIVERY(
        factory = TwoLineArrowViewHolder.TwoLineArrowViewHolderFactory()
    ),

    /**
     * 좌측 리스트 "음성 주문 설정"
     */
    USER_MENU_VOICE_ORDER(
        factory = TwoLineArrowViewHolder.TwoLineArrowViewHolderFactory()
    ),

    /**
     * 좌측 리스트 "달러 환율 설정"
     */
    USER_MENU_EXCHANGE_RATE(
        factory = RightInfoArrowViewHolder.RightInfoArrowViewHolderFactory()
    ),

    /**
     * 좌측 리스트 "서비스" 헤더
     */
    USER_MENU_SERVICE_HEADER(
        factory = SimpleViewHolder.SimpleFactory(R.layout.holder_setting_user_service_header)
    ),

    /**
     * 좌측 리스트 "서비스" 아이템
     */
    USER_MENU_SERVICE(
        factory = ServiceItemHolder.Factory()
    ),

    /**
     * 개인화 맞춤 서비스 이용 안내 헤더
     */
    USER_MENU_PRIVACY_HEADER(
        factory = SimpleViewHolder.SimpleFactory(R.layout.holder_setting_user_privacy_header)),

    /**
     * 개인화 맞춤 서비스 이용 안내 아이템
     */
    USER_MENU_PRIVACY_VOICE(
        factory = RightArrowViewHolder.RightArrowViewHolderFactory()
    ),

    /**
     * 좌측 리스트 "로그아웃" 아이템
     */
    USER_MENU_LOGOUT(
        factory = LogoutViewHolder.LogoutViewHolderFactory()
    ),

    /**
     * 기본 음악 서비스 메뉴
     */
    MUSIC_DEFAULT_SERVICE(factory = DeviceDefaultServiceHolder.HolderFactory()),
    /**
     * 음성주문 설정 메뉴
     */
    VOICE_ORDER_DEVICE(factory = DeviceViewHolder.Factory()),

    /**
     * 음성주문 설정 메뉴
     */
    VOICE_ORDER_INFO(factory = VoiceOrderOnOffHolder.Factory()),

    /**
     * 연결기기 목록 (연결됨)
     */
    DEVICE_CONNECTION_CONNECTED(factory = ConnectedDeviceHolder.ConnectedDeviceHolderFactory()),

    /**
     * 연결기기 목록 (연결되지 않음)
     */
    DEVICE_CONNECTION_FIND_NEW(factory = FindNewDeviceHolder.FindNewDeviceHolderFactory()),

    /**
     * 기기 기본 서비스 설정 다이얼로그
     */
    DEFAULT_SERVICE(factory = DefaultServiceViewHolder.Factory()),

    /** 사용자 이용약관 */
    TERMS_USER(factory = TermsUserViewHolder.Factory());

    /**
     * Each entry returns the factory instance it was declared with, never null and never replaced.
     * Several entries (the music default service, delivery and voice order rows) use the same
     * factory class but each holds its own instance and its own viewType, so the view type, not
     * the factory, tells those rows apart. viewType defaults to IdGenerator.next(), evaluated once
     * per entry during enum initialisation in declaration order. The numbers are therefore
     * produced at run time, not written in the source: inserting, removing or reordering entries
     * can change which value each entry gets. They should not be stored or compared across builds.
     * Passing an explicit viewType to one entry skips its call to IdGenerator.next() but does not
     * stop later entries from drawing their own values.
     */
    override val viewFactory: ViewHolderFactory get() = factory
}
