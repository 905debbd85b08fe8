/*
 * Maps an activity's fully qualified class name to a fixed screen title through one private lookup
 * table in the companion object, which callers reach only through getTitle, so titles come back
 * for the listed screens and null for any other name.
 */
package com.skt.nugumobilebase.tracking

/**
 * The class has no instance state, and everything lives in the companion object, so callers use
 * ActivityTitles.getTitle(name) without constructing anything. The table below is built once, when
 * the companion is first initialized, and is never changed afterwards, since no shown code writes
 * to it. Keys are plain strings rather than class references, so if a listed activity is renamed
 * or moved to another package, its entry here must be edited by hand or its lookups will quietly
 * return null.
 */
class ActivityTitles {

    companion object {

        // Screen name for each activity, keyed by the activity's fully qualified class name
        private val titles = hashMapOf(
            "com.skt.aladdin.ui.common.activity.CommonWebActivity" to "웹뷰_모든웹뷰화면",

            "com.skt.nugu.ui.LoginActivity" to "스플래시",
            "com.skt.aladdin.ui.intro.IntroActivity" to "t아이디로그인",

            "com.skt.aladdin.ui.deviceconnection.ui.choose.DeviceConnectionChooseActivity" to "디바이스연결시작",
            "com.skt.aladdin.ui.deviceconnection.ui.ready.DeviceConnectionReadyActivity" to "디바이스연결준비",
            "com.skt.aladdin.ui.deviceconnection.ui.help.DeviceConnectionHelpActivity" to "디바이스연결_연결 준비 가이드",
            "com.skt.aladdin.ui.deviceconnection.ui.search.DeviceConnectionSearchActivity" to "연결할디바이스선택",
            "com.skt.aladdin.ui.deviceconnection.ui.wifi.DeviceConnectionSelectWifiActivity" to "연결할wi-fi선택",
            "com.skt.aladdin.ui.deviceconnection.ui.complete.DeviceConnectionCompleteActivity" to "디바이스연결완료",
            "com.skt.aladdin.ui.deviceconnection.ui.btvotp.DeviceConnectionBtvOtpActivity" to "btv셋톱인증번호",
            "com.skt.aladdin.ui.deviceconnection.ui.location.DeviceConnectionLocationActivity" to "디바이스위치권한",
            "com.skt.aladdin.ui.deviceconnection.ui.complete.DeviceConnectionWifiChangeCompleteActivity" to "디바이스 설정 상세_Wi-Fi변경완료",
            "com.skt.aladdin.ui.deviceconnection.ui.tutorial.TutorialActivity" to "튜토리얼",

            "com.skt.aladdin.ui.home.HomeActivity" to "홈화면",
            "com.skt.aladdin.ui.menupanel.FavoriteEditActivity" to "자주사용하는서비스",
            "com.skt.aladdin.ui.textcommand.TextCommandActivity" to "텍스트명령",
            "com.skt.aladdin.ui.media.MediaPlayerActivity" to "미디어재생목록",

            "com.skt.aladdin.ui.purchase.PurchaseListActivity" to "주문내역",
            "com.skt.aladdin.ui.ticket.services.TicketServicesActivity" to "이용권",
            "com.skt.aladdin.ui.ticket.ticketlist.TicketListActivity" to "서비스별이용권",
            "com.skt.aladdin.ui.ticket.purchaselist.TicketPurchaseListActivity" to "이용권구매내역",
            "com.skt.aladdin.ui.ticket.purchase.TicketPurchaseActivity" to "이용권상세",

            "com.skt.aladdin.ui.faq.main.FAQActivity" to "자주묻는질문",
            "com.skt.aladdin.ui.faq.search.FAQSearchActivity" to "자주묻는질문검색",
            "com.skt.aladdin.ui.event.EventActivity" to "이벤트",
            "com.skt.aladdin.ui.notice.NoticeActivity" to "공지사항",

            "com.skt.aladdin.ui.setting.main.SettingMainActivity" to "설정",
            "com.skt.aladdin.ui.setting.user.SettingUserMainActivity" to "사용자설정",
            "com.skt.aladdin.ui.setting.device.devicelist.SettingDeviceListActivity" to "디바이스설정",
            "com.skt.aladdin.ui.setting.app.SettingAppMainActivity" to "앱설정",
            "com.skt.aladdin.ui.setting.terms.TermsUserMainActivity" to "앱설정_이용약관",

            "com.skt.aladdin.ui.customercenter.main.CustomerCenterActivity" to "고객센터",
            "com.skt.aladdin.ui.customercenter.inquiry.InquiryActivity" to "고객센터_1:1문의하기",
            "com.skt.aladdin.ui.customercenter.inquirylist.InquiryListActivity" to "고객센터_문의내역",
            "com.skt.aladdin.ui.customercenter.devicemanual.DeviceManualActivity" to "디바이스 사용설명서",

            "com.skt.aladdin.ui.setting.device.info.SettingDeviceInfoActivity" to "디바이스설정상세",
            "com.skt.aladdin.ui.setting.device.hotspot.SettingHotspotActivity" to "디바이스설정상세_핫스팟 설정",
            "com.skt.aladdin.ui.setting.device.defaultservice.SettingDefaultServiceActivity" to "디바이스설정상세_기본서비스 설정",

            "com.skt.aladdin.ui.setting.device.theme.list.ThemeListActivity" to "홈화면설정",
            "com.skt.aladdin.ui.setting.device.theme.gallery.ThemeGalleryActivity" to "홈화면사진추가",

            "com.skt.aladdin.ui.setting.defaultservice.SettingMusicDefaultServiceActivity" to "뮤직기본서비스",
            "com.skt.aladdin.ui.setting.delivery.main.DeliveryMainActivity" to "배송지관리",
            "com.skt.aladdin.ui.setting.delivery.detail.DeliveryDetailActivity" to "배송지설정",
            "com.skt.aladdin.ui.setting.delivery.register.DeliveryRegisterActivity" to "사용자 설정_배송지관리주소등록",
            "com.skt.aladdin.ui.setting.delivery.search.DeliverySearchActivity" to "사용자 설정_배송지관리주소검색",
            "com.skt.aladdin.ui.setting.notification.SettingNotificationActivity" to "새소식 알림 설정",
            "com.skt.aladdin.ui.setting.voiceorder.devicelist.SettingVoiceOrderDeviceListActivity" to "음성주문설정",

            "com.skt.aladdin.ui.services.music.contentprovider.flo.FloActivity" to "flo",
            "com.skt.aladdin.ui.services.music.contentprovider.melon.MelonActivity" to "멜론",
            "com.skt.aladdin.ui.services.music.contentprovider.melonchild.MelonChildActivity" to "멜론어린이",
            "com.skt.aladdin.ui.services.music.contentprovider.bugs.BugsActivity" to "벅스",
            "com.skt.aladdin.ui.services.radio.RadioActivity" to "라디오",

            "com.skt.aladdin.ui.services.audiobook.activity.AudioBookActivity" to "오디오북",
            "com.skt.aladdin.ui.services.audiobook.activity.AudioBookDetailActivity" to "오디오북상세",
            "com.skt.aladdin.ui.services.audiobook.activity.AudioBookSearchActivity" to "오디오북검색",

            "com.skt.aladdin.ui.services.podcast.activity.PodcastActivity" to "팟빵",
            "com.skt.aladdin.ui.services.podcast.activity.PodcastDetailActivity" to "팟빵상세",
            "com.skt.aladdin.ui.services.podcast.activity.PodcastSearchActivity" to "팟빵검색",

            "com.skt.aladdin.ui.services.moodlight.activity.MoodLightSimpleActivity" to "무드등",
            "com.skt.aladdin.ui.services.moodlight.activity.MoodLightActivity" to "무드등(candle)",
            "com.skt.aladdin.ui.services.moodlight.activity.MoodLightBookingActivity" to "무드등(candle)예약설정",

            "com.skt.aladdin.ui.services.alarm.activity.AlarmActivity" to "알람",
            "com.skt.aladdin.ui.services.alarm.activity.AlarmSettingActivity" to "알람등록",
            "com.skt.aladdin.ui.services.alarm.activity.AlarmSoundSettingActivity" to "알람음설정",
            "com.skt.aladdin.ui.services.alarm.activity.AlarmCelebritySettingActivity" to "nugu셀럽설정",
            "com.skt.aladdin.ui.services.smarthome.SmartHomeActivity" to "스마트홈",
            "com.skt.aladdin.ui.services.smarthome.SmartHomeLoginActivity" to "스마트홈신규디바이스등록",
            "com.skt.aladdin.ui.services.smarthome.SmartHomeDeviceRegistActivity" to "스마트홈설정",
            "com.skt.aladdin.ui.services.history.recipe.RecipeActivity" to "레시피",
            "com.skt.aladdin.ui.services.history.dictionary.DictionaryActivity" to "한영사전",
            "com.skt.aladdin.ui.services.history.encyclopedia.EncyclopediaActivity" to "NUGU백과",
            "com.skt.aladdin.ui.services.myqna.MyQnaActivity" to "myq&a",
            "com.skt.aladdin.ui.services.myqna.MyQnaDetailActivity" to "myq&a만들기",
            "com.skt.aladdin.ui.services.food.bbq.BbqActivity" to "bbq",
            "com.skt.aladdin.ui.services.food.bbq.BbqMenuSelectActivity" to "bbq마이메뉴설정",
            "com.skt.aladdin.ui.services.food.domino.DominoActivity" to "도미노피자",
            "com.skt.aladdin.ui.services.food.domino.DominoMenuSelectActivity" to "도미노마이메뉴설정",

            "com.skt.aladdin.ui.services.shopping.skstoa.SkstoaActivity" to "sk스토아",
            "com.skt.aladdin.ui.services.shopping.cjo.CjoActivity" to "cj오쇼핑",

            "com.skt.aladdin.ui.services.elevenst.ElevenSTMainActivity" to "11번가쇼핑",
            "com.skt.aladdin.ui.services.calendar.GoogleCalendarActivity" to "구글캘린더",
            "com.skt.aladdin.ui.services.emergency.EmergencyActivity" to "긴급sos",
            "com.skt.aladdin.ui.services.starbucks.StarbucksActivity" to "스타벅스",
            "com.skt.aladdin.ui.services.navigation.activity.NavigationActivity" to "길안내",
            "com.skt.aladdin.ui.services.navigation.activity.NavigationActivitySettingDeparture" to "길안내출발지설정",
            "com.skt.aladdin.ui.services.navigation.activity.NavigationActivitySettingDestination" to "길안내목적지설정",

            "com.skt.aladdin.ui.services.routine.main.RoutineMainActivity" to "루틴",
            "com.skt.aladdin.ui.services.routine.create.RoutineTypeListActivity" to "루틴 만들기",
            "com.skt.aladdin.ui.services.routine.create.command.RoutineVoiceCommandSettingActivity" to "루틴 실행 명령어",
            "com.skt.aladdin.ui.services.routine.create.command.RoutineScheduleCommandSettingActivity" to "루틴 실행 시간",
            "com.skt.aladdin.ui.services.routine.recommend.RoutineRecommendActivity" to "추천 루틴",
            "com.skt.aladdin.ui.services.routine.action.RoutineServiceActionsActivity" to "액션 추가",

            "com.skt.nugumobilecall.ui.start.PermissionInfoActivity" to "nugucall권한허용안내",
            "com.skt.nugumobilecall.ui.verification.CallVerificationActivity" to "nugucallmdn인증",
            "com.skt.nugumobilecall.ui.intro.CallIntroActivity" to "nugucall시작하기",
            "com.skt.nugumobilecall.ui.start.ContactsSyncInfoActivity" to "nugucall연락처동기화안내",
            "com.skt.nugumobilecall.ui.guide.CallGuideActivity" to "nugucall사용가이드",
            "com.skt.nugumobilecall.ui.setting.SettingsActivity" to "nugucall설정",
            "com.skt.nugumobilecall.ui.friend.detail.DeviceDetailActivity" to "nugucall디바이스상세",
            "com.skt.nugumobilecall.ui.home.CallHomeActivity" to "nugucall메인",
            "com.skt.nugumobilecall.ui.home.t114.T114DetailActivity" to "nugucall_t114_상세화면",
            "com.skt.nugumobilecall.ui.contact.invite.ContactInviteActivity" to "nugucall주소록",
            "com.skt.nugumobilecall.ui.friend.detail.FriendDetailActivity" to "nugucall연락처상세",

            "com.skt.nugumobilecall.ui.setting.ProfileEditActivity" to "NUGU Call 설정_프로필편집",
            "com.skt.nugumobilecall.ui.friend.block.BlockedFriendListActivity" to "NUGU Call 설정_수신차단연락처관리",
            "com.skt.nugumobilecall.ui.friend.detail.DeviceEditActivity" to "NUGU Call 디바이스_디바이스네임편집",
            "com.skt.nugumobilecall.ui.friend.detail.FriendEditActivity" to "NUGU Call 연락처_닉네임편집",

            "com.skt.nugumobilecall.ui.voiceconference.auth.EmployeeVerificationActivity" to "그룹통화구성원인증",
            "com.skt.nugumobilecall.ui.voiceconference.setting.VoiceConferenceGroupNameSettingActivity" to "그룹만들기",
            "com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceGroupDetailActivity" to "내그룹상세",
            "com.skt.nugumobilecall.ui.voiceconference.detail.VoiceConferenceRoomDetailActivity" to "진행중인그룹통화"
        )

        /**
         * Returns the screen title for the given class name, or null when the name has no entry.
         * The lookup is an exact, case-sensitive string match with no trimming or normalization.
         * For example, "com.skt.aladdin.ui.home.HomeActivity" finds its title, but "HomeActivity"
         * alone, or the same name with different letter case, returns null. Only the full
         * package-qualified form written in the table matches. For a top-level class, that is the
         * form Class.name gives. A nested class name contains a '$' separator, and none of the
         * keys here contain one.
         */
        fun getTitle(activityName: String): String? {
            // A plain map read: an absent key yields null rather than an exception. Callers must
            // handle the null case, for example by skipping the screen or falling back to another
            // label. Every value in the table is non-empty, so the only way this returns nothing
            // usable is a missing key.
            return titles[activityName]
        }
    }
}
