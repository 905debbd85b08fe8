package com.skt.nugumobilebase.network

import androidx.annotation.Keep

@Keep
open class NetworkError(
        val resultCode: String? = null,
        val resultMessage: String? = null,
        val alert: Boolean? = false) {

    @Keep
    enum class ResultCode {

        // 통합 시스템
        // 공통
        COMMON_DISCARD_AUTHENTICATION_TOKEN_ERROR,                                          // 사용자 유효하지 않은 토큰 !
        COMMON_BLANK_MANDATORY_AUTHENTICATION_HEADER_VALUE,                                 // 필수 인증 HEADER 값이 없습니다. !
        COMMON_DISCARD_AICLOUD_AUTHENTICATION_ERROR,                                        // AICloud API 도 발급받지 않았고 회원가입도 하지 않은 사용자 접근 에러
        COMMON_NOT_VALID_PARAMETER_ERROR,                                                   // 파라미터 미입력  / 매개변수를 확인 할 수 없습니다. !
        COMMON_OMIT_PARAMETER_ERROR,                                                        // 파라미터 SIZE 오류 / 필수인 파라미터가 누락되었습니다. !
        COMMON_NOT_VALID_AUTH_USER_ERROR,                                                   // 유효하지 않은 USER  / 사용자를 확인 할 수 없습니다. !
        COMMON_BLANK_MANDATORY_AUTHENTICATION_VALUE,                                        // 필수 인증 값이 없습니다. !
        COMMON_NOT_VALID_REQUEST_API,                                                        // 유효하지 않은 API !
        COMMON_NOT_REGIST_USER_ERROR,                                                       // 미등록 사용자 에러  / TID 회원 미등록 사용자 에러  !
        COMMON_NOT_RESULT,                                                                  // 결과를 찾을 수 없습니다.  / 결과를 찾을 수 없습니다. !LBS 결과 없음
        COMMON_ALREADY_CREATED,                                                             // 이미 생성 되었습니다. !
        COMMON_TARGET_NOT_EXIST,                                                            // 목적지가 존재하지 않습니다. !
        COMMON_SYNCHRONIZE_DEVICE_ERROR,                                                    // Device 와 동기화하기 위해 변경된 정보가 없습니다. !
        COMMON_SYNCHRONIZE_CARD_DATA_ERROR,                                                 // 도메인 웹에서 카드정보 가져올 수 없음 : interface 에러!
        COMMON_INTERFACE_UNKNOWN_ERROR,                                                     // 연동에러! 도메인별로 다시 확인해야함.  !

        // 공통 인터페이스
        COMMON_INTERFACE_CLIENT_IO_ERROR,                                                   // IOException
        /**
         * This shares its trailing label with the next constant, but the two are separate codes.
         * Only the exact name decides which one a response maps to.
         */
        COMMON_INTERFACE_CLIENT_UNEXPECTED_ERROR,                                           // UnexpectedResponseException
        COMMON_INTERFACE_CLIENT_UNEXPECTED_RESPONSE_ERROR,                                  // UnexpectedResponseException       // !
        COMMON_FILEUPLOAD_FILE_SIZE_CHECK_ERROR,                                            // 지정된 사이즈보다 큰 파일입니다. 문의 해주세요.(1MB 이상) !
        COMMON_FILEUPLOAD_FILE_FORMAT_CHECK_ERROR,                                          // 지정된 파일 포멧이 아닙니다. 파일 포멧을 확인해주세요. jpg,png,jpeg 만 가능 !
        COMMON_FILEUPLOAD_IMAGE_FILE_CHECK_ERROR,                                           // 지정된 이미지 파일이 아닙니다. 파일 포멘 확인해주세요. !
        COMMON_FILEUPLOAD_ERROR,                                                            // 파일 업로드 실패(타임아웃 설정) !
        COMMON_FILEUPLOAD_DELETE_ERROR,                                                     // 업로드 실패로 인한 파일삭제 실패 !

        // nugu
        COMMON_AUTH_TOKEN_ERROR,                                                            // 토큰 확인 불가 : CEK 에러
        COMMON_TARGET_DEVICE_CONNECTION_ERROR,                                              // 접속(디바이스->platform) 실패로 destination URI 확인 불가 오류

        // 회원 도메인
        AUTH_DISCARD_USER_INFO_ERROR,                                                       // 사용자 정보 미존재
        AUTH_EXPIRE_USER_ERROR,                                                             // 만료된 사용자
        AUTH_FAIL_PUBLISH_SERVICE_AUTHENTICATION_ERROR,                                     // 서비스인증 토큰발급 실패
        AUTH_FAIL_PUBLISH_AICLOUD_AUTHENTICATION_ERROR,                                     // AICloud 인증 토큰발급 실패
        AUTH_NOT_VALID_APPLICATION_VERSION_NUMBER_ERROR,                                    // 어플리케이션 버전 불일치 오류
        AUTH_DISCARD_USER_PHONE_AUTHENTICATION_NUMBER_ERROR,                                // 유효하지 않은 휴대폰 인증번호
        AUTH_TID_FAIL_ENCRYPT_CLIENT_SECRET_ERROR,                                          // client_secret 암호화 실패
        AUTH_TID_FAIL_DECRYPT_ID_TOKEN_ERROR,                                               // id_token 복호화 실패
        AUTH_TID_FAIL_VERIFICATION_ERROR,                                                   // 인증프로토콜 비정상 처리
        AUTH_TID_NOT_VALID_SIGNATURE_ERROR,                                                 // 서명을 확인 할 수 없음
        /**
         * These USER_ prefixed constants inside the member block behave like their neighbours.
         * Neither prefix nor grouping has any meaning to lookup.
         */
        USER_DUPLICATE_USER_EMAIL_ID_ERROR,                                                 // 중복 이메일
        USER_DISCARD_AUTHENTICATION_PHONE_ERROR,                                            // 핸드폰 인증되지 않음
        AUTH_TID_NOT_VALID_ISSUER_IDENTIFIER_ERROR,                                         // 발급자 식별자를 확인 할 수 없음
        AUTH_TID_DISCARD_TOKEN_EXPIRE_TIME_ERROR,                                           // 토큰 만료 오류
        AUTH_TID_DISCARD_TOKEN_ISSUE_TIME_ERROR,                                            // 토큰 발급시간을 확인 할 수 없음
        AUTH_TID_EXPIRE_USER_ERROR,                                                         // 해지된 회원
        AUTH_TID_DUPLICATION_USER_ERROR,                                                    // 중복 회원
        AUTH_TID_USER_NOT_RESULT,                                                           // 사용자 미존재

        AUTH_TID_NOT_VALID_USER_DATA,                                              //유효하지 않는 user 데이터

        AUTH_DISCARD_PHONE_AUTHENTICATION_SMS,                                              // SMS 문자 인증되지 않음
        AUTH_DISCARD_USER_OTP_AUTHENTICATION_NUMBER_ERROR,                                  // 유효하지 않은 OTP 인증번호
        AUTH_INVALID_USER_EXTERNAL_ID_ERROR,                                                // user external_id 변경됨


        // 디바이스 도메인
        DEVICE_NOT_REGIST_DEVICE_ERROR,                                                     // 미등록 디바이스
        DEVICE_NOT_REGIST_DEVICE_GROUP_ERROR,                                               // 미등록 디바이스 그룹
        DEVICE_DISCARD_AUTHENTICATION_ERROR,                                                 // 디바이스 유효하지 않은 토큰
        DEVICE_NOT_VALID_FIRMWARE_VERSION_NUMBER_ERROR,                                     // 펌웨어 버전 오류

        // 멜론 도메인
        // 프로토콜 에러
        CPS_MELON_DISCARD_USER_INFO_ERROR,                                                  // 사용자 정보가 불일치 합니다. !
        CPS_MELON_CONNECTED_ERROR,                                                          // 일시적인 장애입니다. 잠시 후 다시 시도해 주시기 바랍니다. !
        CPS_MELON_ADULT_ONLY_ERROR,                                                         // 19세 이상 이용가능합니다. ?
        CPS_MELON_HALT_SERVICE_ERROR,                                                       // 음원서비스 접근 권한이 없습니다.(miniMELON) !
        CPS_MELON_ALREADY_USED_ERROR,                                                       // 내 듣기 MY에 등록된 곡입니다. ?
        CPS_MELON_ONE_MINUTE_LISTEN_ERROR,                                                  // miniMELON은 1분미리듣기를 제공하고 있지 않습니다.(miniMELON) !
        CPS_MELON_NEED_TO_LOGIN_ERROR,                                                      // 즐겨찾기|바로가기 기능은 ‘멜론 ID 로그인’ 이후 이용하실 수 있습니다.' !
        CPS_MELON_SERVICE_END_ERROR,                                                        // 서비스가 종료되어 더 이상 이용할 수 없습니다.(miniMELON) !
        CPS_MELON_LIST_NULL_ERROR,                                                          // LIST - 엄마와 함께 부른 노래 함께 불러요 !
        CPS_MELON_LIKE_SONG_LIMIT_COUNT_OVER_ERROR,                                         // 좋아요는 최대 5곡까지만 가능합니다 !
        CPS_MELON_FAVORITES_PRIVATE_ERROR,                                                  // 비공개 설정된 계정입니다. !
        CPS_MELON_USER_NOT_EXIST_ERROR,                                                     // 아이디를 잘못 입력하셨습니다. 입력하신 아이디를 다시 확인해 주세요. !
        CPS_MELON_LEAVE_USER_ERROR,                                                         // 탈퇴한 아이디 입니다. 다른 아이디로 로그인해 주세요. !
        CPS_MELON_PASSWORD_NOT_MATCH_ERROR,                                                 // 비밀번호를 잘못 입력하셨습니다. 입력하신 내용을 다시 확인해 주세요. !
        CPS_MELON_PASSWORD_NOT_MATCH_FIVE_TIME_OVER_ERROR,                                  // 비밀번호를 5회 이상 잘못 입력하셨습니다. 입력하신 내용을 다시 확인해 주세요. !
        CPS_MELON_MANDATORY_PARAMETER_ERROR,                                                // MELON 필수 파라미터 값이 없음 (appVer / svcType 값 없음) !
        CPS_MELON_MEMBER_KEY_ERROR,                                                         // 잘못된 회원키 정보   !
        CPS_MELON_VERSION_INFO_ERROR,                                                      // 지원하지 않는 APP 버전   !
        CPS_MELON_LOGOUT_ERROR,                                                              // 로그아웃 처리 오류   !
        /**
         * The numbers in these comments are not used by lookup. A response maps here only when its
         * code equals the constant name, not the number.
         */
        CPS_MELON_SERVICE_ERROR,                                                             // 멜론응답오류 - 10590  !
        CPS_MELON_SERVER_CHECK_ERROR,                                                        // 멜론응답오류 - 200   !
        CPS_MELON_TEMPORARY_ERROR,                                                           // 멜론응답오류 - 10591  !
        CPS_MELON_PASSWORD_NOT_AUTHENTICATION_ERROR,                                         // 비밀번호 재인증 에러


        // Smart Home 도메인
        CPS_SMART_HOME_NOT_REGIST_USER_ERROR,                                               // 미등록 사용자입니다.     !
        CPS_SMART_HOME_FAIL_LOGIN_ERROR,                                                    // 계정 연결을 실패 하였습니다.    !
        CPS_SMART_HOME_FAIL_LIST_ERROR,                                                     // 제품을 가져오는 데 실패했습니다.     !
        /**
         * The %1$s in this and several finance comments belongs to the quoted message text. The
         * enum stores no message, only the name, so any formatting happens elsewhere.
         */
        CPS_SMART_HOME_FAIL_CONTROL_DEVICE_ERROR,                                           // %1$s 제어에 실패했습니다. 기기의 토큰이 만료 되었습니다. 기기를 삭제 후 다시 등록해 주세요 !
        CPS_SMART_HOME_NETWORK_ERROR,                                                       // 네트워크 오류입니다.  !
        CPS_SMART_HOME_NOT_VALID_DEVICE_INFORMATION_ERROR,                                  // 적절하지 않은 기기 정보 입니다.     !
        CPS_SMART_HOME_FAIL_STATUS_ERROR,                                                   // 상태 정보를 가져오는 데 실패했습니다.    !
        CPS_SMART_HOME_AUTHENTICATION_ERROR,                                                // 인증 에러    !
        CPS_SMART_HOME_AUTHORIZATION_ERROR,                                                 // 권한 에러     !
        CPS_SMART_HOME_OMIT_PARAMETER_ERROR,                                                // 필수 파라미터가 누락    !
        CPS_SMART_HOME_INTERNAL_ERROR,                                                      // 내부 처리 에러   !
        CPS_SMART_HOME_LINK_ERROR,                                                          // 연동 장애   !
        /**
         * The code and message numbers in parentheses are for reference only; matching uses the
         * constant name.
         */
        CPS_SMART_HOME_NOT_CONTROL_POWER_ERROR,                                             // (엔주, 코드: 91940, 메세지: 13002)   !
        CPS_SMART_HOME_DISCARD_USER_INFO_ERROR,                                             // 일치하는 사용자 정보가 없습니다.   !
        CPS_SMART_HOME_FAMILY_INSERT_ERROR,                                                 // 공유받은 계정은 추가할 수 없습니다. !
        CPS_SMART_HOME_DISCARD_AUTHENTICATION_TOKEN_ERROR,                                  // 유효하지 않은 토큰   !
        CPS_SMART_HOME_NOT_SUPPORT_MODE_ERROR,                                              // 해당 모드 조작이 지원되지 않습니다.    !
        CPS_SMART_HOME_PAYMENT_ERROR,                                                       // 해당 기능은 N-Pay 서비스 연동이 필요합니다. N-Pay 서비스 연동 후 NUGU clova와 이용해주세요. !


        // btv 도메인
        CPS_BTV_DISCARD_USER_INFO_ERROR,                                                    // 사용자 정보 미존재 !
        CPS_BTV_CONNECTED_ERROR,                                                            // BTV 에러 / 잘못된 접근    !
        CPS_BTV_NOT_CONNECTED_ERROR,                                                        // btv 장애  / 서비스 오류    !
        CPS_BTV_NOT_VALID_PARAMETER_ERROR,                                                  // BTV 파라미터 미입력  !
        CPS_BTV_NOT_RESULT_ERROR,                                                           // 장애(수신안됨)  / 결과를 찾을 수 없습니다. !
        CPS_BTV_NOT_PROCESS_ERROR,                                                          // 장애(서비스 이상)  !
        CPS_BTV_EXCESS_ERROR,                                                               // 장애(초과신청)  !
        CPS_BTV_NOT_VALID_ID_ERROR,                                                         // 장애(아이디 없음)  !
        CPS_BTV_LINK_ERROR,                                                                 // BTV 연동에러 / 서비스 오류    !

        // Podcast 도메인
        CPS_PODCAST_SERVICE_ERROR,                                                          // 일시적으로 팟캐스트 불러오기에 실패하였습니다. 잠시 후 다시 이용해주세요. !
        CPS_PODCAST_EXCESS_SUBSCRIBE_CNT,                                                   // 최대 30개까지 등록할 수 있습니다. !
        CPS_PODCAST_NOT_RESULT_SUBSCRIBE,                                                   // 이미 삭제되었습니다. !
        CPS_PODCAST_CREATE_SUBSCRIBE_ERROR,                                                 // 일시적으로 팟캐스트 구독에 실패하였습니다. 잠시 후 다시 이용해주세요. !
        CPS_PODCAST_UPDATE_SUBSCRIBE_ERROR,                                                 // 장애발생 : 수정 실패입니다. !
        CPS_PODCAST_DELETE_SUBSCRIBE_ERROR,                                                 // 장애발생 : 해지 실패입니다. !
        CPS_PODCAST_DUPLICATE_KEY_SUBSCRIBE_ERROR,                                          // 이미 구독 중입니다. !
        CPS_PODCAST_INTERNAL_RESUME_ERROR,                                                 // TTS 변환 에러


        // 뉴스 도메인
        CPS_NEWS_SERVICE_DISCONNECT,                                                        // 잠시 후 다시 이용해주세요. 뉴스서비스 이용이 어려운 가입자     !
        CPS_NEWS_SERVICE_CONNECTED_ERROR,                                                   // 잠시 후 다시 이용해주세요. 7200 / 9999 / 9000    !
        CPS_NEWS_SERVICE_NOT_PROCESS_ERROR,                                                 // 장애(서비스 이상)  !
        // TMAP 도메인
        CPS_TMAP_NOT_EXIST_PLACE,                                                           // 위치정보를 확인해 주세요. !
        CPS_TMAP_INTERNAL_ERROR,                                                            // TMAP 시스템 오류   !
        CPS_TMAP_INTERFACE_IO_ERROR,                                                        // interface : IOException 🎵---- 실패형 재정의가 필요함   !
        CPS_TMAP_NOT_EXIST_DEVICE,                                                          // TMAP 응답오류 - 100   !

        // 플레이스 스포츠
        CPS_NOT_VALID_SPORTS_CODE,                                                          // 장소 유효하지 않은 실외스포츠 코드    !

        // 커머스 도메인
        // 11번가
        COMMERCE_11ST_CREATE_ORDER_PRODUCT_ERROR,                                           // 11번가 구매 실패 !
        COMMERCE_11ST_CREATE_ORDER_LIST_ERROR,                                              // 11번가 구매 Row List에 답변에 따라 선택사항이 필요한 컨텐츠 입니다. 해당 OptionList중 하나의 값을 골라야 합니다. !
        COMMERCE_11ST_SERVICE_ERROR,                                                        // 11번가 서버 응답오류 !
        COMMERCE_11ST_CREATE_ORDER_PROCESS_API_ERROR,                                       // API call error !
        COMMERCE_11ST_CREATE_ORDER_PROCESS_ERROR,                                           // 주문 정보 처리 중 입니다. !
        COMMERCE_11ST_IOT_ERROR,                                                            // 11번가 검색시 API 오류 IOT API에러  !
        COMMERCE_11ST_SYSTEM_AUTHENTICATION_TOKEN_ERROR,                                    // 11번가 유효하지 않은 토큰
        COMMERCE_11ST_USER_AUTHENTICATION_TOKEN_ERROR,                                      // 사용자 유효하지 않은 토큰 !
        COMMERCE_11ST_START_DATE_FORMAT_ERROR,                                              // 서비스 시작일시 형식이 맞지 않습니다. !
        COMMERCE_11ST_END_DATE_FORMAT_ERROR,                                                // 서비스 종료일시 형식이 맞지 않습니다. !
        COMMERCE_11ST_EXPIRE_PERIOD_ERROR,                                                  // 시작, 종료 기간 설정 오류   !
        COMMERCE_11ST_DISCARD_AUTHENTICATION_TOKEN_ERROR,                                   // 11번가 사용자 정보가 장애가 있음   !
        COMMERCE_11ST_NOT_REGIST_USER_ERROR,                                                // 사용자 미등록 사용자 (서버 등록오류)   !
        COMMERCE_11ST_ORDER_PRODUCT_ERROR,                                                  // 주문 실패.  !
        COMMERCE_11ST_SERVICE_UNKNOWN_ERROR,                                                // 11번가 접근 오류 !
        COMMERCE_11ST_ORDER_PRODUCT_SOLD_OUT_ERROR,                                         // 죄송합니다. 구매하신 기프트콘의 수량이 부족 합니다. !
        COMMERCE_11ST_ORDER_NOT_PAYMENT_INFO_ERROR,                                         // 반품 보류 중인 주문입니다. !
        COMMERCE_11ST_ORDER_NOT_DELIVERY_INFO_ERROR,                                        // 배송 준비중 입니다. !
        COMMERCE_11ST_NOT_PAYMENT_DELIVERY_INFO_ERROR,                                      // 최근 주문 내역은 아직 결제 이전입니다. ? / 고객님, 결제전인 주문입니다. 결제를 진행하시면 주문정보를 확인 하실 수 있습니다 !
        COMMERCE_11ST_NOT_RESULT_PAYMENT_INFO_ERROR,                                        // 주문하신 결제 정보 없음 !
        COMMERCE_11ST_NOT_RESULT_DELIVERY_INFO_ERROR,                                       // 주문하신 배송 정보 없음 !
        /**
         * This name is compared letter for letter with the server code, so changing its spelling
         * would send that code to CLIENT_UNKNOWN.
         */
        COMMERCE_11ST_NOT_CONNECTED_DEIVCE_ERROR,                                           // Interface exception   !
        COMMERCE_11ST_CHECK_SERVER_ERROR,                                                   // 접속 오류.  !
        COMMERCE_11ST_USER_FAILURE_AUTHENTICATION_ERROR,                                    // 회원 인증 오류(회원관련) !
        COMMERCE_11ST_ORDER_APPROVE_FAIL,                                                   // 주문 접수 승인이 거부되었습니다. !
        COMMERCE_11ST_ORDER_BUY_LIMIT_FAIL,                                                 // 구매가능한 수량은 최대 n개 입니다. !
        COMMERCE_11ST_TOKEN_EXPIRED,                                                        // 회원인증이 만료되었습니다. 로그인이 필요한 서비스입니다. !
        COMMERCE_11ST_SYSTEM_ERROR,                                                         // 11번가 시스템에 오류가 발생하였습니다. !
        COMMERCE_11ST_INVALID_USER,                                                         // 찾을 수 없는 사용자입니다.. !
        COMMERCE_11ST_SERVER_UNDER_MAINTENANCE,                                             // 서버 점검 중입니다. 이용에 불편을 드려 죄송합니다. !

        // AUDIEN 도메인
        AUDIEN_SERVER_CHECK_ERROR,                                                          // 오디언서버 접근 오류    !
        AUDIEN_STREAMING_SERVICE_ERROR,                                                     // 스트리밍서비스 접근오류    !
        AUDIEN_NOT_VALID_AUTHENTICATION_TOKEN_ERROR,                                        // 오디언 유효하지 않은 토큰    !
        AUDIEN_DISCARD_TOKEN_EXPIRE_TIME_ERROR,                                             // 오디언 토큰 만료 오류   !
        AUDIEN_NOT_VALID_AUTHENTICATION_ORDER_TOKEN_ERROR,                                  // 정액제 주문내역 오류 / 오디언 유효하지 않은 주문토큰    !
        AUDIEN_DISCARD_ORDER_TOKEN_EXPIRE_TIME_ERROR,                                       // 오디언 토큰만료 주문내역 오류   !
        AUDIEN_CREATE_NOT_VALID_AUTHENTICATION_LICENCE_ERROR,                               // / 오디언 유효하지 않은 라이센스   !
        AUDIEN_CREATE_ALREADY_USED_LICENCE_ERROR,                                           // / 오디언 이미 사용된 라이센스   !
        AUDIEN_CREATE_NOT_VALID_AUTHENTICATION_ORDER_TOKEN_ERROR,                           // / 오디언 유효하지 않은 주문토큰   !
        AUDIEN_USED_NO_LICENCE_ERROR,                                                       // / 오디언 사용가능한 라이센스 없음   !
        AUDIEN_CHECK_NO_DISCARD_LICENCE_ERROR,                                              // / 오디언 라이센스 없음   !
        AUDIEN_LIKE_DUPLICATE_CONTENTS_ERROR,                                               // 즐겨찾기 오류 / 오디언 좋아요 중복 데이터    !
        AUDIEN_LIKE_DELETE_NOT_RESULT_ERROR,                                                // 오디언 좋아요 데이터 없음    !
        AUDIEN_BOOKMARK_CREATE_ERROR,                                                       // 북마크 등록오류 !
        AUDIEN_BOOKMARK_DELETE_NOT_RESULT_ERROR,                                            // 북마크 등록 데이터 없음   !
        AUDIEN_SERVICE_UNKNOWN_ERROR,                                                       // 오디언 접근 오류 !
        AUDIEN_NOT_REGIST_USER_ERROR,                                                       // 정액제 미결제 사용자    !
        AUDIEN_DUPLICATE_STREAMING_SERVICE_ERROR,                                           // 중복 인증 사용자   !

        // CPS WEATHER 도메인
        CPS_WEATHER_NOT_VALID_URI_ERROR,                                                    // 지원되지 않는 요청    !
        CPS_WEATHER_NOT_VALID_PARAMETER_ERROR,                                              // 월간 실황은 1일부터 말일까지만 조회 가능합니다.  !
        CPS_WEATHER_NOT_VALID_API_ERROR,                                                    // 유효하지 않은 API 접근   !
        CPS_WEATHER_NOT_VALID_AUTHENTICATION_CLIENT_ERROR,                                  // 클라이언트 서비스 API 인증 에러   !
        CPS_WEATHER_EXPIRE_SERVICE_PERIOD_ERROR,                                            // 서비스 기간이 만료되었습니다.  !
        CPS_WEATHER_NOT_VALID_HEADER_VALUE_ERROR,                                           // 응용프로그램 코드 No Apps   !
        CPS_WEATHER_NOT_VALID_AUTHENTICATION_APPLICATION_ERROR,                             // 클라이언트 IP 미등록이나 도메인, 응용프로그램 코드/ 비밀키 인증 에러   !
        CPS_WEATHER_NOT_SUPPORT_LOCATION_ERROR,                                             // 지원되지 않는 지역, 위치정보가 없습니다.   !
        CPS_WEATHER_CENTER_DELAY_WEATHER_INFORMATION_ERROR,                                 // 기상청 지연으로 인한 날씨정보를 업데이트하지 못했습니다.    !
        CPS_WEATHER_PLANET_DELAY_WEATHER_INFORMATION_ERROR,                                 // 플래닛 시스템 지연으로 인한 날씨정보를 업데이트하지 못했습니다.   !
        CPS_WEATHER_NOT_SMOOTH_SERVICE_ERROR,                                               // 원활한 서비스가 어렵습니다. 플래닛 서버 장애   !
        /**
         * This name is compared letter for letter with the server code, so changing its spelling
         * would send that code to CLIENT_UNKNOWN.
         */
        CPS_WEATHER_EXCESS_TRAFIC_ERROR,                                                    // 과도한 Traffic 사용 : 동일 데이터를 반복적으로 요청시 사용을 제한하는 경우가 있음   !
        CPS_WEATHER_LIMIT_TEN_DAY_ERROR,                                                    // 실황날씨 시간 요청의 경우 10일 전 날짜만으로 요청할 수 있습니다. !
        CPS_WEATHER_LIMIT_PAST_ERROR,                                                       // 과거는 조회 불가능합니다. !
        /**
         * This entry has no trailing description, but it still matches only a server code spelled
         * exactly like its name.
         */
        CPS_WEATHER_AUTHORIZATION_SERVICE_ERROR,


        // CPS GOOGLE 도메인
        CPS_GOOGLE_OAUTH2_NOT_RECEIVE_TOKEN,                                                // 액세스 토큰을 수신하지 못함    !
        CPS_GOOGLE_OAUTH2_INTERFACE_UNKNOWN_ERROR,                                          // 연동에러! 도메인별로 다시 확인해야함.  !
        CPS_GOOGLE_NOT_VALID_PARAMETER_ERROR,                                               // 파라미터(grant_type) 미입력   !
        CPS_GOOGLE_USED_LIMIT_COUNT_OVER_ERROR,                                             // 사용량이 많아서, 이용이 어렵습니다. 다른 날에 이용해 주세요.   !
        CPS_GOOGLE_NOT_VALID_REQUEST_API_ERROR,                                             // 인터페이스 URL 오류   !
        CPS_GOOGLE_DUPLICATE_USER_ERROR,                                                    // 중복 사용자    !
        CPS_GOOGLE_DISCARD_TOKEN_EXPIRE_TIME_ERROR,                                         // 토큰 기간 만료 오류  !
        CPS_GOOGLE_CALENDAR_SERVICE_ERROR,                                                  // 캘린더 에러  !
        CPS_GOOGLE_CALENDAR_NOT_RESULT,                                                     // 결과 없음   !

        // 전화번호부 도메인
        CALL_ADDRESSBOOK_MAIN_YESNO_MULTIPLE_ERROR,                                         // 두개 이상의 대표 전화번호입니다. 대표번호를 수정하세요   !

        // 주문상담 도메인
        ONESTOP_USER_SERVICE_DUPLICATE_ORDER_SEQUENCE_NUMBER_ERROR,                         // 중복된 주문번호 발생 오류   !

        // 셋팅 도메인
        SETTING_NOT_CONNECTED_DEVICE_ERROR,                                                 // 장치에 연결되어 있지 않습니다  !
        SETTING_NOT_FIND_DEVICE_FIRMWARE_INFO_ERROR,                                        // 펌웨어 정보를 불러오지 못했습니다   !

        // 유저 도메인
        USER_DEVICE_SYNCHRONIZE_ERROR,                                                      // 디바이스와 사용자간의 동기화 오류   !

        // 기념일
        ANNIVERSARY_NOT_VALID_DUE_DAY_NO_MULTI_SELECT,                                      // 기념일 상세 오류 - 이 공휴일엔 알림을 선택할 수 없습니다 !
        ANNIVERSARY_NOT_VALID_REQUEST_DATE,                                                 // 기념일 오류 - 알림 일시가 현재를 기준으로 24일 이상일 경우 !
        // 알람
        ALARM_DUPLICATE_ALARM_TIME_ERROR,                                                   // 중복된 알람 설정 오류 !
        // 영화
        CPS_MOVIE_SERVER_CHECK_ERROR,                                                       // 영화 서버 접근 오류 !
        CPS_MOVIE_LINK_ERROR,                                                               // 영화 연계 오류 !
        // 커머스 Juso Store
        COMMERCE_SEARCH_DELIVERY_STORE_ERROR,                                               // 장소 도메인의 request값에 address 값이 없습니다. 장소 API 확인 필요 !
        // 커머스 공통 API
        COMMERCE_COMMON_NO_RESULT_DELIVERY_INFO,                                            // 배글 현재 가게가 주문이 가능하지 않은 상태입니다. 최소주문금액을 확인하세요 !
        COMMERCE_COMMON_NO_RESULT_DELIVERY_PRODUCT,                                         // 배글 해당하는 상품을 찾을 수 없습니다. !
        COMMERCE_COMMON_NO_RESULT_DELIVERY_STORE,                                           // 배글 해당하는 가게를 찾을 수 없습니다. !
        /**
         * This name is compared letter for letter with the server code, so changing its spelling
         * breaks the match. The numbers in the comment are not compared.
         */
        COMMERCE_COMMON_REQUEST_ORDER_CANCLE,                                               // (엔주, 코드: 30208, 메세지: 13016) 주문 실패. !(배달의 명수 - 서비스 에러 : 주문취소 (종료 화행 내리지 않고 그냥 실패)
        COMMERCE_COMMON_ORDER_ALREADY_EXISTS,                                               // 이미 주문한 음식입니다. !
        // 커머스 CPS API
        COMMERCE_CPS_DOMINO_INTERFACE_UNKNOWN_ERROR,                                        // 연동에러! 도메인별로 다시 확인해야함. !
        COMMERCE_CPS_DOMINO_OUTSIDE_BUSINESS_HOURS,                                         // 영업시간이 아닙니다.(피자) !
        COMMERCE_CPS_DOMINO_REQUEST_ORDER_ERROR,                                            // 주문 걸기 오류 !
        COMMERCE_CPS_DOMINO_DO_NOT_ALLOW_ORDER,                                             // 허용되지 않은 주문입니다. (피자)
        COMMERCE_CPS_DOMINO_REQUEST_PIZZA_ERROR,                                            // 피자 목록 요청 실패 !
        COMMERCE_CPS_DOMINO_REQUEST_DRINK_COUNT_ERROR,                                      // 2개까지 주문이 가능합니다. !
        COMMERCE_CPS_BBQ_NOT_MATCH_ORDER_AMOUNT,                                            // 음식 수량이 맞지 않다. (0개, 500개)
        COMMERCE_CPS_BBQ_NOT_MATCH_SERVICE_CODE,                                            // 서비스코드가 맞지 않다.
        COMMERCE_CPS_BBQ_REQUEST_ORDER_ERROR,                                               // 치킨 주문 실패 !

        // 커머스 Juso API
        COMMERCE_JUSO_INTERFACE_IO_ERROR,                                                   // 연동에러! 도메인별로 다시 확인해야함. !

        // 운세 도메인
        INQUIRE_NOT_PARENT_RESULT,                                                          // 미니머그의 경우 응답값이 그대로 전달됨, 엔주의 경우 결과를 어떻게 처리할지 몰라 시나리오가 아닌 서버 내부에서 대응되는 메세지를 결과로 매칭해서 떨굼 !

        // 앱 관련 에러
        PROCEED_APP_UPDATE,

        // 필수약관 도메인
        TERMS_MANDATORY_UPDATE_ERROR,                                                       // 미동의된 약관이 있어 동의 후 진행해 주세요 !
        TERMS_MANDATORY_INFO_ERROR,                                                         // 사용자별 약관조회 결과 없음 !

        // 금융 도메인
        FINANCE_NOT_RESULT_CI_INFO,                                                         // CI 정보를 찾을 수 없습니다. !
        /**
         * This name is compared letter for letter with the server code, so changing its spelling
         * would send that code to CLIENT_UNKNOWN.
         */
        FINANCE_NOT_CONNECTED_DEIVCE_ERROR,                                                 // Interface exception !
        FINANCE_SERVICE_UNKNOWN_ERROR,                                                      // 금융 접근 오류  !
        FINANCE_NOT_SERVICE_PROCEED_BANK_ERROR,                                             // [%1$s] 해당 금융사는 서비스 준비중입니다. !
        FINANCE_NOT_SUPPORT_SERVICE_ERROR,                                                  // [%1$s] 해당 금융 기능이 지원되지 않습니다. !
        /**
         * This name is compared letter for letter with the server code, so changing its spelling
         * would send that code to CLIENT_UNKNOWN.
         */
        FINANCE_ACOUNT_CONNECT_CI_FAIL_ERROR,                                               // CI 정보가 없어 계정을 연결하지 못하였습니다. !
        FINANCE_ACOUNT_CONNECT_ETC_FAIL_ERROR,                                              // 잠시 후 다시 시도해 주시기 바랍니다. !
        FINANCE_NOT_VALID_TOKEN_ID_ERROR,                                                   // 적절하지 않은 인증 토큰 입니다. !
        FINANCE_DISCARD_TOKEN_ID_ERROR,                                                     // 인증이 되지 않는 계정입니다. !
        FINANCE_NUGU_CONNECTED_FAIL_ERROR,                                                  // 잠시 후 다시 시도해 주시기 바랍니다. Nugu Fintech API 통신 장애 !
        FINANCE_NUGU_RESULT_FAIL_ERROR,                                                     // 장시 후 다시 시도해 주시기 바랍니다. Nugu Fintech API 처리 실패 !
        FINANCE_CONNECT_CI_FAIL_ERROR,                                                      // 잠시 후 다시 시도해 주시기 바랍니다. [%s] 은행 서버 장애 !
        FINANCE_NOT_USED_DEVICE_ERROR,                                                       // 디바이스에 연결되어 있지 않습니다. (에이브릴에서만 보내는 응답입니다.)
        FINANCE_NOT_ACCOUNT_RESULT,                                                         // 일치 하는 계좌가 없습니다. 계좌 정보가 제대로 되었나요? !
        FINANCE_NOT_SUPPORT_BANK_USER_ERROR,                                                // %1$s고객님이십니겨? 앗..% 1$s 에서는 미처 대비를 못했네요. ㅠㅠ !
        FINANCE_NOT_SUPPORT_SERVICE_USER_ERROR,                                             // [%1$s] 해당 서비스를 지원하지 않습니다.(서비스에서만 쓰는 응답입니다.) !
        FINANCE_CONNECTED_NOT_ACCOUNT_ERROR,                                                // 금융계좌 연결이 되어 있지 않습니다. !
        /**
         * This name is compared letter for letter with the server code, so changing its spelling
         * would send that code to CLIENT_UNKNOWN.
         */
        FINANCE_NOT_REGIST_BANK_BARANCH,                                                    // 미등록 거래 데이터. !
        FINANCE_NOT_SUPPORT_SERVICE_CODE,                                                   // 미인증 계좌, 지원 안되는 은행 코드. !
        FINANCE_NOT_EXIST_BRANCH,                                                           // 인근의 %1$s 이용 가능한 %2$s 이 존재하지 않습니다. !
        FINANCE_NOT_BANK_BUSINESS_TIME,                                                     // 해당 기능은 %1$s만 가능하며 %2$s 영업 시간이 아닙니다.!
        FINANCE_UNAVAILABLE_BRANCH_TICKET,                                                  // %1$s 이용 가능한 %2$s이 존재하지 않습니다.!
        FINANCE_UNAVAILABLE_WORK_TICKET,                                                    // 해당 기능은 %1$s만 가능합니다. 이용할 수 있는 %2$s 번호 티켓이 존재하지 않습니다.!
        FINANCE_DUPLICATE_WORK_TICKET,                                                      // 해당 기능은 %1$s만 가능합니다. 이미 %2$s 번호 티켓을 발급하셨습니다.!
        FINANCE_PROVIDER_RESULT_FAIL,                                                       // %1$s 의 응답 값 오류가 발생하였습니다. !

        // 멤버쉽 도메인
        MEMBERSHIP_NOT_FOUND,
        /**
         * The membership constants carry no descriptions, but each one still maps only from a
         * server code equal to its name.
         */
        MEMBERSHIP_VALID_ERROR,
        MEMBERSHIP_VALID_CARDTYPE,
        MEMBERSHIP_NOT_SAME_USER,
        MEMBERSHIP_NOT_VALID_CARD_NUMBER,

        /**
         * These AUTH_TID constants sit apart from the other AUTH_TID entries. Placement has no
         * effect, because lookup goes by name alone.
         */
        AUTH_TID_NOT_USED_REALNAME,                                                         // 통합계정 미사용자

        AUTH_TID_USER_INFO_NOT_RESULT,                                                       // 약관등급 및 사용자그룹 정보 미존재

        AUTH_TID_NOT_USED_TERM_INFO,                                                            //동이 미사용자

        // ========================= 여기 아래로는 외부 통신 관련임.  ========================= //
        // ========================= No Protocol Error 하나의 곳에서 정의.  ========================= //
        COMMON_INTERNAL_SERVER_ERROR,

        // 커머스 Juso Store 외부 토신
        COMMERCE_JUSO_NEED_DETAIL_ADDRESS_ERROR,                                            // 상세주소를 입력해주세요 !

        // 초대 도메인 외부 통신
        CALL_INVITATION_COUNT_IN_DAY,                                                       // 존재하지 않는 사용자입니다.(서버에서 못 잡고 공통 모듈에서 처리) !

        // 디바이스 도메인 외부 통신
        CALL_DEVICE_NOT_EXISTS_ERROR,                                                       // 디바이스가 존재하지 않습니다. !

        // HTTP Client 연결 오류
        CLIENT_NETWORK_CONNECTION_ERROR,

        /**
         * This is the fallback target of fromResultCode, so it must stay in the enum. A server
         * that sends the literal "CLIENT_UNKNOWN" also lands here, and that case cannot be told
         * apart from an unmatched code.
         */
        CLIENT_UNKNOWN,

        // Gift 도메인 외부 통신 4000 번대
        CPS_CJO_SIGNIN_NOT_EXIST_CUSTOMER,                                                  // 유효하지 않은 고객 정보입니다. CJO(씨제이오) !
        CPS_SKSTOA_SIGNIN_NOT_EXIST_CUSTOMER,                                               // 유효하지 않은 고객 정보입니다. SKIMSK(스톨) !

        // SMS 인증번호 요청 횟수 초과((3442 / sms0001)
        SMS_AUTH_TRY_CNT_LIMIT_ERROR,

        //하루기준 인증번호 시도 5회 초과(3442 / smsAvrl0001=
        SMS_AUTH_TRY_CNT_LIMIT_IN_A_DAY_ERROR,

        // 이메일 도메인 확인
        INVALID_EMAIL_PATTERN,

        // 임직원인증
        INVALID_SK_COMPANY_EMPLOYEE,

        // 본인인증 메세지 검증 실패 에러
        VERIFICATION_MESSAGE_VALIDATION_ERROR,

        // 인증유효시간 만료(유효시간 3분 초과)
        ADDRESS_VERIFICATION_TIME_EXPIRED;

        /**
         * The server code is matched against the constant name itself, so each constant must be
         * spelled exactly as the server sends it, case included. Renaming a constant silently
         * sends that code to CLIENT_UNKNOWN. The section a constant sits in and its position in
         * the list play no part in matching.
         */
        val resultCode: String
            get() = name

        companion object {
            // Codes that match no entry map to CLIENT_UNKNOWN.
            fun fromResultCode(resultCode: String?): ResultCode {
                // Null, empty, lower-case or space-padded codes never equal a constant name, so
                // they also fall through to CLIENT_UNKNOWN. values() builds a fresh array on every
                // call, and the scan is linear over a few hundred entries on each lookup. Names
                // are unique, so scan order never changes the result.
                return values().firstOrNull { it.resultCode == resultCode } ?: CLIENT_UNKNOWN
            }
        }

    }

    /**
     * This is recomputed on every read, not cached. It is never null, because a null or unmatched
     * resultCode yields CLIENT_UNKNOWN. resultCode is a non-open val, so repeated reads return the
     * same constant.
     */
    val resultCodeType: ResultCode
        get() = ResultCode.fromResultCode(resultCode)
}
