/*
 * Supplies a developer menu: an enum of entries, split into groups by blue divider rows, is turned
 * into display items in declaration order, and the server environment can be listed and switched
 * by name. Switching writes the global BuildEnvironment.server, so later readers of that setting
 * see the change.
 */
package com.skt.aladdin.ui.dev

import com.skt.aladdin.R
import com.skt.nugumobilebase.common.BuildEnvironment

class DevMenu {

    /**
     * Declaration order is the menu order, because getMenuItems walks values(). Divider entries
     * carry a three-line title and blue color, while every other entry takes the black default.
     */
    enum class DevMenuItem(
        val title: String,
        val colorRes: Int = R.color.commonLineBlack
    ) {
        // 환경 설정
        Divider1("-----------------\n환경 설정\n-----------------", R.color.commonLineBlue),
        ChangeServer("서버 변경"),
        ChangeTidServer("TID 서버 변경"),
        ViewName("View Name"),
        Logout("로그아웃"),
        WebView("웹 뷰"),
        GaLogToast("GA로그 Toast"),

        // 뷰 테스트
        Divider2("-----------------\n뷰 테스트\n-----------------", R.color.commonLineBlue),
        Progress("Progress"),
        ConfirmDialog("Dialog(Confirm)"),
        AlertDialog("Dialog(Alert)"),
        WifiDialog("와이파이 설정 팝업"),
        WifiEapDialog("와이파이(EAP) 설정 팝업"),
        Notification("시스템 노티피케이션"),
        WifiAddNetwork("와이파이 네트워크 추가 팝업"),

        // 화면 테스트
        Divider3("-----------------\n화면 테스트\n-----------------", R.color.commonLineBlue),
        Tutorial("튜토리얼"),
        ControllerTooltip("컨트롤러 툴팁"),
        FindDevice("폰 찾기 (3초 후)"),
        FindDeviceFinish("폰 찾기 종료 (6초 후)"),
        DeviceConnectionComplete("디바이스 연결 완료"),
        DeviceChooseAll("디바이스 선택 - 전체 보기"),

        // 서비스 화면 테스트
        Divider4("-----------------\n서비스 화면 테스트\n-----------------", R.color.commonLineBlue),
        BtvUserSettings("B tv 연결 사용자 설정"),
        StarbucksUserSettings("스타벅스 사용자 설정"),
        MelonDeepLinkTest("MelonDeepLinkTest"),
        MelonAndMelonChildAndMusicMate("MelonAndMelonChildAndMusicMate"),
        RoutineMain("루틴 메인"),

        // 기능 테스트
        Divider5("-----------------\n기능 테스트\n-----------------", R.color.commonLineBlue),
        DeviceWakeUpWord("디바이스 wakeup word 변경"),
        DelAudioBookAuth("오디오북 AUTH 토큰 삭제"),
        DelMoodLightSetting("무드등 설정 삭제"),
        CryptoProvider("Crypto 테스트"),
        TokenExpire("인증 만료 테스트"),
        HandledError1("에러 구현 테스트"),
        HandledError2("에러 미구현 테스트"),
        HandledError3("에러 미구현(doOnError) 테스트"),
        HandledError4("에러 미구현(setErrorHandler) 테스트"),

        // 콜
        DividerCall("-----------------\n콜 테스트\n-----------------", R.color.commonLineBlue),
        CallDev("Call 개발자 메뉴"),
    }

    fun getServerNames(): Array<String> {
        return BuildEnvironment.ServerEnvironment.names()
    }

    /**
     * The fully qualified name refers to the top-level DevMenuItem of this package, not the nested
     * enum, which the simple name would resolve to here. Each constant becomes one item with its
     * title and color, so Divider1 yields a blue item with a three-line title.
     */
    fun getMenuItems(): List<com.skt.aladdin.ui.dev.DevMenuItem> {
        return DevMenuItem.values().map { devMenuItem ->
            com.skt.aladdin.ui.dev.DevMenuItem(
                devMenuItem.title,
                devMenuItem.colorRes
            )
        }
    }

    /**
     * Compares serverName exactly and case-sensitively with the enum constant names. With no
     * match, the current BuildEnvironment.server stays as it was.
     */
    fun selectServer(serverName: String) {
        BuildEnvironment.ServerEnvironment.values().find { it.name == serverName }?.apply {
            BuildEnvironment.server = this
        }
    }
}
